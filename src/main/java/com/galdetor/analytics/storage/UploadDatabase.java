package com.galdetor.analytics.storage;

import android.content.Context;

import com.galdetor.core.util.Logger;

public class UploadDatabase extends PayloadDatabase {

	public UploadDatabase(Context context) {
		super(context, "analytics_upload_database.db");
	}

	// Rejects inserts once the file exceeds 20 MB and holds more than 300 rows
	@Override
	public synchronized long insert(byte[] data) {
		// 20971520 is 20 × 1024 × 1024 bytes. Both limits must be passed, so a 25 MB file with 200
		// rows still accepts inserts. The base space check follows.
		if (fileSize() > 20971520L && count() > 300) {
			Logger.error(tag, "Database is not available, db file size: " + fileSize());
			return 0;
		}
		
		return super.insert(data);
	}
}
