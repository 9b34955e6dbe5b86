/*
 * Decodes a drawable resource into a mutable bitmap on an AsyncTask worker, but waits for the
 * result, so the caller blocks until decoding ends. The task's options halve each dimension, and
 * they use the lighter RGB_565 format when the heap is small or the mode is not MAJOR. A failure
 * while waiting yields null instead of an exception.
 */
package com.lordazo.subway.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.TypedValue;

import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.util.Utils;

public class BitmapFactoryExtend {
    private static final int INTERVAL_Y = 25;
    private static final int MAJOR_STATION_TEXT_SIZE = 17;

    public static Bitmap decodeResource(Context context, Resources resources, int id, int mode, Dialog dialog) {
        Bitmap bitmap = null;
        try {
            // get() blocks until doInBackground finishes. An interruption or an error in the task
            // lands in the catch and leaves the result null.
            bitmap = new Task(context, resources, id, mode, dialog).execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    static class Task extends AsyncTask<Void, Void, Bitmap> {
        Context context;
        Resources resources;
        int id;
        int mode;
        Dialog dialog;

        public Task(Context context, Resources resource, int id, int mode, Dialog dialog) {
            this.context = context;
            this.resources = resource;
            this.id = id;
            this.mode = mode;
            this.dialog = dialog;
            // Utils is initialised with the context when the task is built, before the heap check
            // in doInBackground runs.
            Utils.init(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            //create bitmap Area
            TypedValue typedValue = new TypedValue();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inTargetDensity = typedValue.density;
            // A heap of 200 or less, as Utils reports it, or any mode other than MAJOR uses 2
            // bytes per pixel instead of the default 4.
            if(Utils.getHeapMemorySize() <= 200 || mode != SubwaymapImageView.MODE.MAJOR.ordinal()){
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            opt.inPurgeable = true;
            opt.inDither = true;
            opt.inMutable = true;
            opt.inScaled = false;
            // Halves each side, so a 4000x3000 image decodes as 2000x1500 with a quarter of the
            // pixels. Because inScaled is false, density does not resize it further.
            opt.inSampleSize = 2;
            Bitmap loadBitmap = BitmapFactory.decodeResource(resources, id, opt);
            return loadBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
        }
    }
}
