/*
 * Stores and reads route bookmarks (city, name, startCode, endCode) in tbl_bookmark through one
 * shared writable database opened from DontDeleteDBHelper. get opens that database once, when it
 * creates the instance. setNull drops only the instance, so the next get makes a new helper and
 * opens the database again.
 */
package com.lordazo.subway.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordazo.subway.demo.BookmarkDemo;
import com.lordazo.subway.util.db.DontDeleteDBHelper;

import java.util.ArrayList;

public class BookmarkSQLOperator{
	private static BookmarkSQLOperator instance;
	private static SQLiteDatabase db;

	public static BookmarkSQLOperator get(Context $ctx) {
		if (instance == null) {
			synchronized (AnimationHelper.class) {
				if (instance == null) {
					instance = new BookmarkSQLOperator();
					DontDeleteDBHelper dbHelper = new DontDeleteDBHelper($ctx);
					db = dbHelper.getWritableDatabase();
				}
			}
		}
		return instance;
	}
	
	public static void setNull(){
		instance = null;
	}
	/**
	 * Nothing checks for duplicates, so saving the same name twice gives two rows.
	 */
	public void saveBookmarkDB(String city,String name,String startCode,String endCode){
		ContentValues contentValues = new ContentValues();
		contentValues.put("city", city);
		contentValues.put("name", name);
		contentValues.put("startCode", startCode);
		contentValues.put("endCode", endCode);
		db.insert("tbl_bookmark", null, contentValues);	
	}
	
	/**
	 * Removes every row whose name matches, including duplicates.
	 */
	public void deleteBookmark(String name){
		String sql = "delete from tbl_bookmark where name = ?";
		db.execSQL(sql, new Object[]{name});
	}

	public void deleteAllBookmark(){
		db.execSQL("delete from tbl_bookmark");
	}
	
	/**
	 * Reads all rows inside a transaction. An empty table gives an empty list. On any exception
	 * the stack trace is printed and the rows collected up to that point are returned.
	 */
	public ArrayList<BookmarkDemo> getBookmark(){
		ArrayList<BookmarkDemo> bookmarks = new ArrayList<BookmarkDemo>();
		String sql = "select * from tbl_bookmark";
		try {
			
			db.beginTransaction();

			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				BookmarkDemo bookmark = new BookmarkDemo();
				bookmark.setCity(cursor.getString(cursor
						.getColumnIndex("city")));
				bookmark.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				bookmark.setStartCode(cursor.getString(cursor
						.getColumnIndex("startCode")));
				bookmark.setEndCode(cursor.getString(cursor
						.getColumnIndex("endCode")));
				bookmarks.add(bookmark);
			}
			cursor.close();

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		
		return bookmarks;
		
	}


}
