/*
 * Stream helpers for reading a stream whole, writing bytes or UTF-8 text, and closing quietly.
 */
package com.galdetor.core.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {

    /** Null-safe and quiet. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only an IOException is swallowed; other exceptions still propagate.
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        // Reads in 8 KiB chunks until end of stream and leaves closing to the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Null bytes write nothing. */
    public static void writeBytes(OutputStream out, byte[] bytes) throws IOException {
        if (bytes != null) {
            // Flushes after each write, so buffered bytes leave at once.
            out.write(bytes);
            out.flush();
        }
    }

    public static void writeString(OutputStream out, String text) throws IOException {
        writeBytes(out, text.getBytes(StandardCharsets.UTF_8));
    }
}
