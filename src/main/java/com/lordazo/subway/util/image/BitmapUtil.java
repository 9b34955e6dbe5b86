/*
 * Stateless static helpers that convert sp and dp sizes to pixels, read a photo's EXIF rotation,
 * and draw small bitmaps. The bitmaps are a line-coloured circle with centred bold text, a solid
 * or dashed vertical stroke, and a dimming wash over an existing bitmap.
 */
package com.lordazo.subway.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;

import com.lordazo.subway.R;

import java.io.File;

public class BitmapUtil {
    /**
     * Scales by scaledDensity, then adds 0.5 before the int cast to round to the nearest pixel: 14
     * sp at 2.75 gives 38.5 + 0.5 = 39 px.
     */
    public static int getPxFromSp(Context context, int size) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (size * scale + 0.5f);
    }

    /**
     * Same rounding with density: 3.5 dp at 3.0 gives 10.5 + 0.5 = 11 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns only 0, 90, 180 or 270. Flipped or transposed EXIF orientations, a missing tag and
     * any read error all yield 0.
     */
    public static int getCameraPhotoOrientation(String image_file) {
        int rotate = 0;
        try {
            File imageFile = new File(image_file);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public static Bitmap getBigCircle(Context context, String lineName, String text) {
        Bitmap newBitmap;
        Resources resources = context.getResources();
        Bitmap bitmapCircle = Bitmap.createBitmap(BitmapFactory.decodeResource(resources, LineDetailUtil.getLineCircle(context, lineName, true)));
        // Canvas can draw only on a mutable bitmap, so the decoded resource is copied into a
        // mutable ARGB_8888 one.
        newBitmap = bitmapCircle.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(LineDetailUtil.getLineColor(context, lineName));

        float size = context.getResources().getDimension(R.dimen.transmode_font_size);
        paint.setTextSize(size);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);

        // With center alignment the x is the horizontal middle, and y is the text baseline, placed
        // 10 px below the vertical middle.
        canvas.drawText(text, newBitmap.getWidth() / 2, newBitmap.getHeight() / 2 + 10, paint);
        return newBitmap;
    }

    public static Bitmap getLine(int color, int height) {
        // Fixed 30 px wide, 10 px taller than asked. The stroke is centred on x = 0, so only its
        // right 10 px of 20 fall inside the bitmap.
        Bitmap newBitmap = Bitmap.createBitmap(30, height + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawLine(0, 0, 0, height + 3, paint);

        return newBitmap;
    }

    public static Bitmap getDottedLine(int height) {
        // A zero height is replaced by a fixed default instead of producing an empty bitmap.
        if (height == 0) height = 272;
        Bitmap newBitmap = Bitmap.createBitmap(30, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        // Dashes of 5 px drawn and 5 px gap, starting with no phase offset.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.STROKE);

        // The line ends 3 px past the bitmap's bottom edge, and the canvas clips the overflow.
        canvas.drawLine(0, 0, 0, height + 3, paint);

        return newBitmap;
    }

    /**
     * Paints the dim colour over the whole bitmap in place and returns the same object, so mb must
     * be mutable.
     */
    public static Bitmap darkenBitMap(Context context, Bitmap mb) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(mb);
        canvas.drawColor(context.getColor(R.color.bg_dim));
        return mb;
    }
}
