/*
 * Decodes a subway map drawable into a mutable bitmap on an AsyncTask and, in MAJOR mode, paints
 * landmark names onto it. decodeResource builds a Task, starts it and waits on get(), so the
 * caller receives the finished bitmap synchronously. The Task reads landmark rows in onPreExecute,
 * which runs on the thread that called execute() before doInBackground uses them. A private helper
 * can write a bitmap to a JPEG file.
 */
package com.lordazo.subway.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.TypedValue;

import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.LandmarkDemo;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.StationSQLOperator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BitmapFactoryExtend {
    
    /**
     * Text size for landmark labels, and also the vertical step between the lines of a multi-line
     * name.
     */
    private static final int MAJOR_STATION_TEXT_SIZE = 35;
    private static final int INTEVAL_X = 10;
    /**
     * Downward offset added to each landmark's stored name y, so the label baseline sits below
     * that point.
     */
    private static final int INTERVAL_Y = 25;

    /**
     * Decodes the resource on an AsyncTask and blocks until the bitmap is ready.
     */
    public static Bitmap decodeResource(Context context,Resources resources,int id,int mode,Dialog dialog){
        // Stays null if the task throws or the wait is interrupted.
        Bitmap result = null;
        
        Task task = new Task(context, resources, id, mode, dialog);
        try {
            // get() blocks until doInBackground returns; any exception from execution or waiting
            // is printed and null is returned.
            result = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    static class Task extends AsyncTask<Void, Void, Bitmap>{

        ArrayList<LandmarkDemo> lmDemoList;
        Context context;
        Resources resources;
        int id;
        int mode;
        Dialog dialog;
        
        public Task(Context context,Resources resources,int id,
                int mode,Dialog dialog){
            this.context = context;
            this.resources = resources;
            this.id = id;
            this.mode = mode;
            this.dialog = dialog;
            
            // Initialises CommonUtil with the context ahead of the getHeapMemorySize check in
            // doInBackground.
            CommonUtil.init(context);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Landmark rows are read here, on the thread that called execute(), before the
            // background step starts; doInBackground iterates this list only in MAJOR mode.
            lmDemoList = StationSQLOperator.get(context).getLandmarkData();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            TypedValue value = new TypedValue();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inTargetDensity = value.density;
            // RGB_565 stores two bytes per pixel instead of the default four. It is chosen when
            // the heap size reported by CommonUtil is at most 200, or for any mode other than
            // MAJOR, so only a MAJOR decode with a larger heap keeps the default config.
            if(CommonUtil.getHeapMemorySize() <= 200
                    || mode != SubwaymapImageView.MODE.MAJOR.ordinal()){
                opts.inPreferredConfig = Bitmap.Config.RGB_565; 
            }
            opts.inPurgeable = true;
            opts.inDither = true;
            // inMutable is needed because the MAJOR branch draws text on the decoded bitmap
            // through a Canvas; inScaled false keeps the pixel dimensions free of density scaling,
            // and getNamex/getNamey are applied in that space.
            opts.inMutable = true;
            opts.inScaled= false;
            Bitmap bmp = BitmapFactory.decodeResource(resources, id, opts);
            
            if (mode == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                Canvas canvas = new Canvas(bmp);
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(MAJOR_STATION_TEXT_SIZE);
                for(int i=0;i<lmDemoList.size();i++){
                    int fx = 0,fy = 0;
                    LandmarkDemo lmDemo = lmDemoList.get(i);
                    // When SystemConst.language is 3, landmarks with the listed scode values get
                    // fixed pixel shifts, mostly to the left; every other landmark keeps fx and fy
                    // at 0.
                    if(SystemConst.language == 3){
                        switch(lmDemo.getScode()){
                            case "485":
                                fx = -70;
                                break;
                            case "412":
                                fx = -20;
                                break;
                            case "170":
                                fx = -150;
                                break;
                            case "106":
                                fx = -50; fy=-20;
                                break;
                            case "174":
                                fx = -30;
                                break;
                            case "315":
                                fx = -20;
                                break;
                            case "207":
                                fx = -50;
                                break;
                            case "575":
                                fx = -50;
                                break;
                            case "180":
                                fx = -20;
                                break;
                        }
                    }
                    
                    // A name may hold several lines separated by newlines, and each line is drawn
                    // one MAJOR_STATION_TEXT_SIZE lower than the last. Example: a two-line name at
                    // (400, 300) with scode 106 under language 3 draws its first line at (350,
                    // 305) and its second at (350, 340).
                    String[] total = lmDemo.getName().split("\n");
                    int position = 0;
                    for(String aTotal:total){
                        canvas.drawText(aTotal, lmDemo.getNamex()+fx, lmDemo.getNamey() + INTERVAL_Y+ fy+position, paint);
                        position = position + MAJOR_STATION_TEXT_SIZE;
                    }
                }
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }
    }
    
    /**
     * Writes bmp as a JPEG at quality 100 to strFilePath and does nothing if a file already exists
     * there. Errors while creating or writing are printed, and the stream is closed in finally.
     */
    private static void SaveBitmapToFileCache(Bitmap bmp, String strFilePath) {

        File fileCacheItem = new File(strFilePath);
        if (fileCacheItem.exists())
            return;
        OutputStream out = null;
        try {
            try {
                fileCacheItem.createNewFile();
                out = new FileOutputStream(fileCacheItem);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
