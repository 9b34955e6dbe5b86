package com.lordazo.subway.util.db;

import android.content.Context;

import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.TabActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * For tests of the code that reads the subway database: the shipped database (R.raw.coredata) put
 * in place and taken into use with the server's version, as DownloadService leaves it after a
 * download, in a fresh process (no screen open yet, no database opened).
 */
public final class SubwayDatabase {
    private SubwayDatabase() {
    }

    public static void install(Context app) throws IOException {
        StationSQLOperator.setNull();
        TabActivity.mCurrentActivity = null;
        File file = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        try (InputStream in = app.getResources().openRawResource(R.raw.coredata)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        StationSQLOperator.setDBFile(app, file, "1");
    }
}
