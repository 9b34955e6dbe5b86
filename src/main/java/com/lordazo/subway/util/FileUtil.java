/*
 * Copies bundled data out of the app: raw text resources into strings, the raw coredata resource
 * over a .db file in the app's external files directory, and share images from assets or a
 * drawable into external storage. A lazily created singleton stores the Context from its first get
 * call in the static mCtx. copyDatabase, getSnsImagePath, writeImageFromDrawable and install all
 * read mCtx, so get must run before any of them. Later get calls return the same instance and do
 * not replace that Context. readRawTextFile and createFileFromInputStream take their inputs as
 * parameters and need no instance.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FileUtil {
    private static FileUtil instance;
    private static Context mCtx;

    public static FileUtil get(Context ctx) {
        if(instance == null) {
            // The lock with the second null check keeps two threads racing on first use from
            // creating two instances.
            synchronized(FileUtil.class) {
                if(instance == null) {
                    instance = new FileUtil();
                    mCtx = ctx;
                }
            }
        }

        return instance;
    }

    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader inputreader = null;
        try {
            inputreader = new InputStreamReader(inputStream, "utf-8");
        }  catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            // readLine strips each line terminator and a newline is appended after every line, so
            // a CRLF between a and b becomes a, newline, b, newline, and any non-empty result ends
            // with a newline.
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            // A read failure returns null rather than partial text, so callers must handle null.
            return null;
        }
        return text.toString();
    }

    public void copyDatabase() throws Exception{
        String DATABASE_PATH = Utils.getExternalFilesDir(mCtx);
        // Default target name, used only when the directory holds no .db file.
        String file = new File(DATABASE_PATH, "seoulsubway.db").getPath();
        File pathfile = new File(DATABASE_PATH);
        if(!pathfile.exists()) {
            pathfile.mkdir();
        }

        // The first regular file ending in .db, in listFiles order, becomes the target instead, so
        // an existing database under another name is overwritten in place rather than kept beside
        // a new seoulsubway.db.
        File[] files = new File(DATABASE_PATH).listFiles();
        for(File f: files) {
            if (f.isFile()) {
                if (f.getPath().endsWith(".db")) {
                    file = f.getPath();
                    break;
                }
            }
        }

        File dbfile = new File(file);

        File dir = dbfile.getParentFile();
        if (!dir.exists()){
            dir.mkdirs();
        }

        // Any existing file at the target is removed, then recreated by the FileOutputStream
        // below.
        if(dbfile.exists()){
            dbfile.delete();
        }

        InputStream is = mCtx.getResources().openRawResource(R.raw.coredata);
        FileOutputStream fos = new FileOutputStream(dbfile);

        // here's the actual copy
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
        while ((length = is.read(buffer)) > 0) {
            fos.write(buffer, 0, length);
        }
        fos.flush();
        fos.close();
        is.close();
    }
    public static File createFileFromInputStream(InputStream inputStream) {

        try{
            String dirPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Image";
            File file = new File(dirPath);
            if(!file.exists()){
                file.mkdirs();
            }

            // The file name never changes, so each call overwrites the previous share image.
            File f = new File(dirPath + "/share_image.png");

            OutputStream outputStream = new FileOutputStream(f);

            byte buffer[] = new byte[1024];
            int length = 0;

            while((length=inputStream.read(buffer)) > 0) {
                outputStream.write(buffer,0,length);
            }

            outputStream.close();
            // On success the input stream is closed here, so the caller must not reuse it.
            inputStream.close();

            return f;
        }catch (IOException e) {

            // Any IOException yields null instead of a File.
            return null;
        }
    }

    public String getSnsImagePath() {
        String shareAppImage = "";
        try {
            String shareImage = "";

            // Picks the asset name from SystemConst.language codes 0 to 3.
            if(SystemConst.language == 0){
                shareImage = "sns_send_img.png";
            }
            else if(SystemConst.language == 1) {
                shareImage = "sns_send_img_.png";
            }
            else if(SystemConst.language == 2) {
                shareImage = "sns_send_img_j.png";
            }
            else if(SystemConst.language == 3) {
                shareImage = "sns_send_img_e.png";
            }

            // If the open or copy fails, the exception is printed and the empty path set above is
            // returned.
            InputStream inputStream = mCtx.getAssets().open(shareImage);
            File file = createFileFromInputStream(inputStream);
            shareAppImage = file.getAbsolutePath();

        } catch(Exception e) {
            e.printStackTrace();
        }

        return shareAppImage;
    }
    public void writeImageFromDrawable() {
        Bitmap bm = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.sns_send_img);
        String directory = Environment.getExternalStorageDirectory().toString();
        File file = new File(directory, "share_img.png");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // The quality argument of 100 is ignored for PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // the stream is null when the file could not be opened
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the asset named s to the path d through move; an error opening the asset is printed
     * and otherwise ignored.
     */
    private static void install(String s, String d) {

        try {
            InputStream is = mCtx.getAssets().open(s);
            move(is, d);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean move(InputStream is, String dest) {

        // Copies in 4096-byte chunks until read returns -1, returning true once both streams are
        // closed and false on any IOException.
        byte[] buf = new byte[4096];
        int size;

        try {
            FileOutputStream fos = new FileOutputStream(dest);
            while((size=is.read(buf))!=-1) {
                fos.write(buf,0,size);
            }
            is.close();
            fos.close();
            return true;

        } catch(IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
