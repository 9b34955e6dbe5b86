/*
 * Shrinks and rotates a photo in place. resizedFile decodes the image and, if asked, scales it so
 * its width, or else its height, becomes 640. It applies the rotation from the EXIF orientation
 * tag and writes the result back over the same path as a JPEG at quality 100. get only creates the
 * shared instance and records a context; resizedFile is static and uses neither.
 */
package com.lordazo.subway.util.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    private static Context mCtx;
    private static FileUtil instance;
    public static FileUtil get(Context ctx) {
        if(instance==null) {

            synchronized (FileUtil.class) {

                if(instance==null) {

                    instance = new FileUtil();
                    // Only the context from the first call is kept; later calls return the same
                    // instance and ignore their argument.
                    mCtx = ctx;
                }
            }
        }
        return instance;
    }

    public static File resizedFile(String sourceImagePath, boolean limitSize) {

        Bitmap sourceImage = BitmapFactory.decodeFile(sourceImagePath);
        // If the path cannot be decoded, the file is returned untouched.
        if (sourceImage == null) {
            return new File(sourceImagePath);
        }

        float sourceWidth = sourceImage.getWidth();
        float sourceHeight = sourceImage.getHeight();

        if(limitSize) {
            if (sourceWidth > 640) {
                // ratioPer reduces to 640 / width: a 1280×960 image gives 640 / 12.8 / 100 = 0.5,
                // so it becomes 640×480.
                float ratioPer = (640 / (sourceWidth / 100)) / 100;
                sourceWidth = sourceWidth * ratioPer;
                sourceHeight = sourceHeight * ratioPer;
            } else if (sourceHeight > 640) {
                float ratioPer = (640 / (sourceHeight / 100)) / 100;
                sourceHeight = sourceHeight * ratioPer;
                sourceWidth = sourceWidth * ratioPer;
            }
        }

        boolean orientation = false;
        FileOutputStream output;
        try {
            Bitmap scaledTarget = Bitmap.createScaledBitmap(sourceImage, (int) sourceWidth, (int) sourceHeight, true);
            Bitmap rotatedTarget = null;

            ExifInterface exif = new ExifInterface(sourceImagePath);
            String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int exifCode = exifOrientation != null ? Integer.parseInt(exifOrientation) : 0;
            // EXIF orientation 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value, or a
            // missing tag, leaves the image unrotated.
            int degrees = exifCode == 6 ? 90 : exifCode == 3 ? 180 : exifCode == 8 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                rotatedTarget = Bitmap.createBitmap(scaledTarget, 0, 0, scaledTarget.getWidth(), scaledTarget.getHeight(), matrix, true);
                orientation = true;
            }

            // Opening the stream truncates the source file, so the file is replaced by the
            // re-encoded image even when limitSize is false and nothing was scaled.
            output = new FileOutputStream(sourceImagePath);

            if (orientation) {
                rotatedTarget.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } else {
                scaledTarget.compress(Bitmap.CompressFormat.JPEG, 100, output);
            }
            output.flush();
            output.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new File(sourceImagePath);
    }

}
