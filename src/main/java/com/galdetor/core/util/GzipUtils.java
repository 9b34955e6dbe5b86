/*
 * Compresses and expands byte arrays in memory with gzip; gunzipToString is the non-throwing form
 * and turns a failure into null.
 */
package com.galdetor.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        try {
            gzip.write(data);
        } finally {
            // Closing writes the gzip trailer; reading the bytes before close would give a stream
            // without its end.
            gzip.close();
        }
        return bytes.toByteArray();
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            // Reads to end of stream, so the whole expanded payload is held in memory.
            return StreamUtils.readBytes(in);
        } finally {
            StreamUtils.close(in);
        }
    }

    /** Returns null when the data is not gzip. */
    public static String gunzipToString(byte[] data) {
        try {
            return new String(gunzip(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A bad header or truncated data ends here: it is logged and the caller gets null.
            Logger.exception(e);
            return null;
        }
    }
}
