/*
 * Gives the app one shared access point to a SQLite database. The database holds stations
 * (tbl_station), timetables (table_stationtime), beacon pushes, click statistics, alarms, tour
 * spots, and map-drawing data. Callers get the single instance through get(Context). That call
 * also builds the helper and opens the writable database held in the static db field, so it must
 * run before any data method, the static alarm helpers included. Most readers open a transaction,
 * copy cursor rows into demo objects by column name, mark success and end the transaction in
 * finally. Failures are printed and swallowed, so callers may get a partial list or null. Many
 * queries choose their name column from SystemConst.language or a language argument, and several
 * filter by SystemConst.location.
 */
package com.lordazo.subway.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.Alarm;
import com.lordazo.subway.demo.BeaconDemo;
import com.lordazo.subway.demo.LandmarkDemo;
import com.lordazo.subway.demo.LineDemo;
import com.lordazo.subway.demo.NameDrawDemo;
import com.lordazo.subway.demo.StationDemo;
import com.lordazo.subway.demo.StationTimeDemo;
import com.lordazo.subway.demo.TourSpotDemo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Singleton data-access object. Every station reader copies tbl_station columns into StationDemo
 * with the same field-by-field block, so adding a station column means editing save, update and
 * each of those blocks.
 */
public class StationSQLOperator {
	/**
	 * Created once by get and returned by every later call to get, until setNull clears it.
	 */
	private static StationSQLOperator instance;
	/**
	 * Set only in get. getStationTimeDataCount uses it to open a separate readable handle.
	 */
	private static DBInitHelper helper;
	/**
	 * Static so the static alarm methods can share it with the instance methods. It is assigned
	 * only in get, so any method called before get fails on a null reference.
	 */
	private static SQLiteDatabase db;

	/**
	 * Lazily builds the instance. Only the first successful call uses the context argument; later
	 * calls ignore it and return the existing object with its already opened database.
	 */
	public static StationSQLOperator get(Context context) {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both passed the outer
			// check from each creating an instance and opening the database twice.
			synchronized (AnimationHelper.class) {
				if (instance == null) {
					instance = new StationSQLOperator();
					helper = new DBInitHelper(context);
					// The writable handle is kept in the static field and is not closed anywhere
					// in this class, so all methods share one open connection.
					db = helper.getWritableDatabase();

				}
			}
		}
		return instance;
	}

	/**
	 * Clears only the instance reference; helper and db still point at the previous database. The
	 * next get call creates a new instance and helper, opens the database again and overwrites
	 * both static fields.
	 */
	public static void setNull() {
		instance = null;
	}

	/**
	 * Inserts one tbl_station row built from the station's getters, keyed by the column names the
	 * readers below also use. No transaction is opened here, so the insert commits on its own.
	 */
	public void save(StationDemo station) {
		ContentValues values = new ContentValues();
		values.put("code", station.getCode());
		values.put("extracode", station.getExtraCode());
		values.put("line", station.getLine());
		values.put("simplechinese", station.getSimpleChinese());
		values.put("tradChinese", station.getTradChinese());
		values.put("posx", station.getPosX());
		values.put("posy", station.getPosY());
		values.put("cantransfer", station.getCanTransfer());
		values.put("usetime", station.getUsetime());
		values.put("coordinate", station.getCoordinate());
		values.put("pinyin", station.getPinyin());
		values.put("bookmark", station.getBookmark());
		values.put("city", station.getCity());
		values.put("korean", station.getKorean());
		values.put("platform", station.getPlatform());
		values.put("gate", station.getGate());
		values.put("toilet", station.getToilet());
		values.put("prevstation", station.getPrevStation());
		values.put("nextstation", station.getNextStation());
		values.put("japanese", station.getJapanese());
		values.put("english", station.getEnglish());
		values.put("frcode", station.getFrCode());
		values.put("japanese", station.getJapanese());
		values.put("english", station.getEnglish());
		// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, instead of
		// throwing; that return value is not examined here.
		db.insert("tbl_station", null, values);
	}

	/**
	 * Removes every tbl_station row whose code equals the argument, not just one. The code is
	 * bound as a parameter, so quotes in it need no escaping.
	 */
	public void delete(String code) {
		db.delete("tbl_station", "code=?", new String[] { code });
	}

	/**
	 * Overwrites the columns listed below in every row whose code matches station.getCode();
	 * japanese and english are not in the values, so those stored columns keep their current
	 * contents. An update that matches no row adds nothing, so new stations must go through save.
	 */
	public void update(StationDemo station) {
		ContentValues values = new ContentValues();
		values.put("code", station.getCode());
		values.put("extracode", station.getExtraCode());
		values.put("line", station.getLine());
		values.put("simplechinese", station.getSimpleChinese());
		values.put("tradChinese", station.getTradChinese());
		values.put("posx", station.getPosX());
		values.put("posy", station.getPosY());
		values.put("cantransfer", station.getCanTransfer());
		values.put("usetime", station.getUsetime());
		values.put("coordinate", station.getCoordinate());
		values.put("pinyin", station.getPinyin());
		values.put("bookmark", station.getBookmark());
		values.put("city", station.getCity());
		values.put("korean", station.getKorean());
		values.put("platform", station.getPlatform());
		values.put("gate", station.getGate());
		values.put("toilet", station.getToilet());
		values.put("frcode", station.getFrCode());
		values.put("prevstation", station.getPrevStation());
		values.put("nextstation", station.getNextStation());
		// The code is both written and used as the match key, so a station cannot be given a new
		// code through this method; the old code would be needed in the WHERE clause.
		db.update("tbl_station", values, "code=?",
				new String[] { station.getCode() });
	}

	/**
	 * Stores one beacon push as a row of tbl_beacon. The insert runs in its own transaction; if
	 * anything throws, the stack trace is printed and endTransaction rolls back, because
	 * setTransactionSuccessful was never reached.
	 */
	public void insertBeacon(String push_id, String ticker, String content,
			String picture, String contents, String end_date) {
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("push_id", push_id);
			values.put("ticker_title", ticker);
			values.put("content_text", content);
			values.put("big_picture", picture);
			values.put("contents", contents);
			values.put("end_date", end_date);
			db.insert("tbl_beacon", null, values);
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns every tbl_beacon row as a BeaconDemo. The list is created before the try, so the
	 * caller gets an empty list, never null, when the table is empty or the read fails early.
	 */
	public ArrayList<BeaconDemo> getBeacon() {

		String sql = "SELECT * FROM tbl_beacon";
		// The query is issued before the transaction starts, so an error in rawQuery propagates to
		// the caller instead of being caught below.
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<BeaconDemo> list = new ArrayList<BeaconDemo>();
		
		try {
			db.beginTransaction();
			if (cursor != null) {
				while (cursor.moveToNext()) {

					// Columns are read by position 0 to 5, not by name, so this depends on
					// tbl_beacon's physical column order matching the BeaconDemo constructor's
					// parameter order.
					BeaconDemo beaconDemo = new BeaconDemo(
							cursor.getString(0), cursor.getString(1),
							cursor.getString(2), cursor.getString(3),
							cursor.getString(4), cursor.getString(5));
					list.add(beaconDemo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return list;
	}
	
	/**
	 * Deletes beacons whose end_date sorts before the given value. The comparison is done by
	 * SQLite on the stored values, so the argument must use the same format as the stored end_date
	 * values for older dates to compare as smaller.
	 */
	public void deleteBeacon(String date){
		
		String SQL = "delete from tbl_beacon where end_date < ?";
		db.execSQL(SQL, new Object[] { date });
	}
	

	/**
	 * Increments the click counter for one station: it reads the current value, adds one and
	 * writes it back inside one transaction, so the read and the write commit together. Example: a
	 * stored click of 4 becomes 5.
	 */
	public void updateClick(String statioin_code) {
		String sql = "SELECT click FROM tbl_stats WHERE station_code=?";
		Log.i("zest",  "update Click :" +  sql);
		Cursor cursor = null;
		int click = 0;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { statioin_code });
			if (cursor != null) {
				// If several tbl_stats rows share the code, the loop leaves click holding the last
				// row's value, and the update below then writes that value plus one to all of
				// them.
				while (cursor.moveToNext()) {
					click = cursor.getInt(cursor.getColumnIndex("click"));
				}
			}
			cursor.close();
			// With no matching row, click stays 0 and becomes 1, but the update below matches
			// nothing, so no counter row is created; rows must already exist in tbl_stats.
			click++;
			ContentValues values = new ContentValues();
			values.put("click", click);
			db.update("tbl_stats", values, "station_code=?",
					new String[] { statioin_code });
			db.setTransactionSuccessful();
			Log.i("zest", "ok :: " + click);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Resets every nonzero counter in tbl_stats to 0 in one transaction. Rows already at 0 are
	 * excluded by the WHERE clause, so they are not rewritten.
	 */
	public void initClick() {
		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("click", 0);
			db.update("tbl_stats", values, "click!=?", new String[] {"0"});
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// 통계 데이터를 요구하기 위한 함수.
	public String getClick() throws Exception{
		// Serialises every nonzero counter as "station_code:click," pairs. Example: rows (A1, 3)
		// and (B2, 1) give "A1:3,B2:1," with a trailing comma. With no nonzero counters the result
		// is the empty string.
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		String sql = "SELECT * FROM tbl_stats WHERE click!='0'";
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					sb.append(cursor.getString(cursor.getColumnIndex("station_code")) + ":"
						    + cursor.getInt(cursor.getColumnIndex("click")) +",");
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The finally block checks inTransaction before ending, so it does not call
			// endTransaction when beginTransaction itself threw and no transaction is open.
			if(db.inTransaction()){
				db.endTransaction();	
			}
		}
		return sb.toString();
	}
	
	/**
	 * Lists stations from the whole table, one row per distinct simplechinese name, because the
	 * fifth query argument is the GROUP BY clause.
	 */
	public List<StationDemo> findAll() {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();
			// In query(table, columns, selection, args, groupBy, having, orderBy), "simplechinese"
			// is the groupBy slot; there is no WHERE and no ORDER BY here.
			cursor = db.query("tbl_station", null, null, null, "simplechinese",
					null, null);
			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					// posx and posy are read as strings and trimmed before parsing, so padded
					// numbers still parse. Null or blank leaves the StationDemo default. A
					// non-numeric value throws NumberFormatException, which ends the loop and
					// sends control to the catch.
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}
					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));
					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			// The normal path returns here, after the transaction is marked successful; the
			// finally block still runs endTransaction before the value reaches the caller.
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Reached only after an exception was caught. stations is null if the failure came before
		// the list was created, otherwise it holds the rows copied so far.
		return stations;
	}

	/**
	 * Finds stations in the given city whose map position lies inside an open square of half-width
	 * 55 around the given point. Coordinates are compared as integers, even though the stored posx
	 * and posy may be text.
	 */
	public List<StationDemo> findByPosition(String city, int lastPosx, int lastPosy) {
		Cursor cursor = null;
		int posx = lastPosx;
		int posy = lastPosy;
		// Half-widths of the search box in map units. The bounds are exclusive on both sides, so a
		// station exactly 55 away on either axis is left out.
		int include_posx = 55;
		int include_posy = 55;
		// CAST on both sides forces numeric comparison; compared as text, "1000" would sort before
		// "300". Example: lastPosx 300 and lastPosy 200 keep stations with posx 246 to 354 and
		// posy 146 to 254.
		cursor = db.query(
				"tbl_station",
				null,
				"city=? and CAST(posx AS INTEGER)>CAST(? AS INTEGER) and CAST(posx AS INTEGER)<CAST(? AS INTEGER)"
						+ " and CAST(posy AS INTEGER)>CAST(? AS INTEGER) and CAST(posy AS INTEGER)<CAST(? AS INTEGER)",
				new String[] { city,
						String.valueOf(posx - include_posx),
						String.valueOf(posx + include_posx),
						String.valueOf(posy - include_posy),
						String.valueOf(posy + include_posy) }, null, null, null);

		List<StationDemo> stations = null;
		try {
			// The query above runs before this transaction, so an exception thrown by db.query is
			// not caught here and reaches the caller.
			db.beginTransaction();
			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					Log.i("zest", "position :" +station.getKorean());
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));

					String s_posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (s_posx != null && !"".equals(s_posx.trim())) {
						station.setPosX(Integer.parseInt(s_posx.trim()));
					}
					String s_posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (s_posy != null && !"".equals(s_posy.trim())) {
						station.setPosY(Integer.parseInt(s_posy.trim()));
					}
					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Looks up stations by their exact name in the display language chosen by
	 * SystemConst.language: 0 simplechinese, 1 tradChinese, 2 japanese, 3 english.
	 */
	public List<StationDemo> findByName(String stationName) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();
			String sql = "";
			String[] args = null;
			if(SystemConst.language == 0) {
				// The WHERE fixes the grouped column to a single value, so GROUP BY collapses all
				// matches into at most one row.
				sql = "select * from tbl_station where simplechinese=? GROUP BY simplechinese";
				args = new String[] { stationName };
			} else if (SystemConst.language == 1) {
				sql = "select * from tbl_station where tradChinese=? GROUP BY tradChinese";
				args = new String[] { stationName };
			} else if (SystemConst.language == 2) {
				sql = "select * from tbl_station where japanese=? GROUP BY japanese";
				args = new String[] { stationName };
			} else if (SystemConst.language == 3) {
				sql = "select * from tbl_station where english=? GROUP BY english";
				args = new String[] { stationName };
			}
			// For a SystemConst.language value outside 0 to 3, sql is still the empty string at
			// this point.
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					// Keeps only the first station for each simplechinese name by scanning the
					// list built so far, which is quadratic in the number of rows. A kept station
					// whose simplechinese is null makes equals throw, and the catch then returns
					// the partial list.
					boolean isin = true;
					for (StationDemo tmp : stations) {
						if (tmp.getSimpleChinese().equals(
								station.getSimpleChinese())) {
							isin = false;
							break;
						}
					}
					if (isin)
						stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Like the single-argument findByName, but restricted to one city and driven by an explicit
	 * language code numbered from 1: 1 simplechinese, 2 tradChinese, 3 japanese, 4 english, 5
	 * pinyin prefix.
	 */
	public List<StationDemo> findByName(String city, String stationName, int language) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();
			String sql = "";
			String[] args = null;
			// These codes are shifted by one from SystemConst.language, so a caller must not pass
			// that value here unchanged.
			if(language == 1) {
				sql = "select * from tbl_station where city=? and simplechinese=? GROUP BY simplechinese";
				args = new String[] { city, stationName };
			} else if (language == 2) {
				sql = "select * from tbl_station where city=? and tradChinese=? GROUP BY tradChinese";
				args = new String[] { city, stationName };
			} else if (language == 3) {
				sql = "select * from tbl_station where city=? and japanese=? GROUP BY japanese";
				args = new String[] { city, stationName };
			} else if (language == 4) {
				if(stationName.contains("'")) {
					new StringBuilder(stationName).indexOf("'");
				}
				sql = "select * from tbl_station where city=? and english=? GROUP BY english";
				args = new String[] { city, stationName };
			} else if (language == 5) {
				// Language 5 is a case-insensitive prefix match: both the column and the argument
				// are lowercased. Example: "Xi" becomes the pattern "xi%", matching pinyin
				// "Xidan". Without GROUP BY, several rows can match, and the loop below then keeps
				// one per simplechinese name.
				sql = "select * from tbl_station where city=? and LOWER(pinyin) like ? ";
				args = new String[] { city, stationName.toLowerCase() + "%" };
			}
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					// Same first-wins de-duplication by simplechinese as in findByName(String).
					boolean isin = true;
					for (StationDemo tmp : stations) {
						if (tmp.getSimpleChinese().equals(
								station.getSimpleChinese())) {
							isin = false;
							break;
						}
					}
					if (isin)
						stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Search-as-you-type variant of findByName: the text may appear anywhere in the chosen column.
	 * Example: "men" becomes "%men%". It uses the same 1 to 5 language codes, and language 5 also
	 * lowercases both sides for pinyin.
	 */
	public List<StationDemo> findBySerchName(String city, String stationName,
			int language) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();
			String sql = "";
			String[] args = null;
			if (language == 1) {
				sql = "select * from tbl_station where city=? and simplechinese like ? GROUP BY simplechinese";
				args = new String[] { city, "%" + stationName + "%" };
			} else if (language == 2) {
				sql = "select * from tbl_station where city=? and tradChinese like ? GROUP BY tradChinese";
				args = new String[] { city, "%" + stationName + "%" };
			} else if (language == 3) {
				sql = "select * from tbl_station where city=? and japanese like ? GROUP BY japanese";
				args = new String[] { city, "%" + stationName + "%" };
			} else if (language == 4) {
				// SQLite's default LIKE ignores case only for ASCII letters, so English search is
				// case-insensitive while the other scripts match exactly.
				sql = "select * from tbl_station where city=? and english like ? GROUP BY english";
				args = new String[] { city, "%" + stationName + "%" };
			} else if (language == 5) {
				sql = "select * from tbl_station where city=? and LOWER(pinyin) like ? ";
				args = new String[] { city, "%" + stationName.toLowerCase() + "%" };
			}
			Log.i("zest", "sql : " +sql);
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					// The grouped query already returns one row per matched name; this loop
					// further collapses rows that differ in the searched column but share a
					// simplechinese name.
					boolean isin = true;
					for (StationDemo tmp : stations) {
						if (tmp.getSimpleChinese().equals(
								station.getSimpleChinese())) {
							isin = false;
							break;
						}
					}
					if (isin)
						stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}
	
	/**
	 * Finds stations in a city whose frcode starts with the given text. Example: "A1" matches
	 * "A10" and "A12". The query returns one row per frcode, then first-wins de-duplication by
	 * simplechinese.
	 */
	public List<StationDemo> findBySerchFrCode(String city, String frcode) {
        Cursor cursor = null;
        List<StationDemo> stations = null;
        try {
            db.beginTransaction();
            String sql = "select * from tbl_station where city=? and frcode like ? GROUP BY frcode";
            cursor = db.rawQuery(sql, new String[] { city, frcode + "%" });

            if (cursor != null) {
                stations = new ArrayList<StationDemo>();
                while (cursor.moveToNext()) {
                    StationDemo station = new StationDemo();
                    station.setCode(cursor.getString(cursor
                            .getColumnIndex("code")));
                    station.setExtraCode(cursor.getInt(cursor
                            .getColumnIndex("extracode")));
                    station.setLine(cursor.getString(cursor
                            .getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor
                            .getColumnIndex("simplechinese")));
                    station.setTradChinese(cursor.getString(cursor
                            .getColumnIndex("tradChinese")));
                    String posx = cursor.getString(cursor
                            .getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }
                    String posy = cursor.getString(cursor
                            .getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor
                            .getColumnIndex("cantransfer")));
                    station.setUsetime(cursor.getDouble(cursor
                            .getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor
                            .getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor
                            .getColumnIndex("pinyin")));
                    station.setBookmark(cursor.getInt(cursor
                            .getColumnIndex("bookmark")));
                    station.setCity(cursor.getString(cursor
                            .getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor
                            .getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor
                            .getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor
                            .getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor
                            .getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor
                            .getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor
                            .getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor
                            .getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor
                            .getColumnIndex("english")));

                    boolean isin = true;
                    for (StationDemo tmp : stations) {
                        if (tmp.getSimpleChinese().equals(
                                station.getSimpleChinese())) {
                            isin = false;
                            break;
                        }
                    }
                    if (isin)
                        stations.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
            return stations;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stations;
    }
	
	/**
	 * Lists tour spots for the city in SystemConst.location, one row per name in the current
	 * display language. Language 3, or any value other than 0 to 2, groups by english.
	 */
	public List<TourSpotDemo> getAllTourSpot() {
		Cursor cursor = null;
		String sql = "";
		List<TourSpotDemo> arrTourList = null;
		try {
			db.beginTransaction();
			if (SystemConst.language == 0) {
				// The location is concatenated inside single quotes rather than bound, so a
				// location containing a quote changes the SQL text.
				sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY simplechinese";
			} else if (SystemConst.language == 1) {
				sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY tradechinese";
			} else if (SystemConst.language == 2) {
				sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY japanese";
			} else {
				sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY english";
			}
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null) {
				arrTourList = new ArrayList<TourSpotDemo>();
				while (cursor.moveToNext()) {
					TourSpotDemo demo = new TourSpotDemo();
					demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
					demo.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
					// tbl_tourlistspot spells this column tradechinese, unlike tbl_station's
					// tradChinese, so the column names are not interchangeable between the two
					// tables.
					demo.setTradChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					demo.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					demo.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					demo.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
					
					arrTourList.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return arrTourList;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return arrTourList;
	}
	
	/**
	 * Despite the parameter name, the argument is the search text matched anywhere in
	 * simplechinese; the city filter always comes from SystemConst.location. The query returns one
	 * row per simplechinese name.
	 */
	public List<TourSpotDemo> findBySerchTourSpot(String city){
		Cursor cursor = null;
		String sql = "";
		List<TourSpotDemo> arrTourList = null;
		try {
			db.beginTransaction();
			sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' and simplechinese like ? GROUP BY simplechinese";
			cursor = db.rawQuery(sql, new String[] { "%" + city + "%" });
			
			if (cursor != null) {
				arrTourList = new ArrayList<TourSpotDemo>();
				while (cursor.moveToNext()) {
					TourSpotDemo demo = new TourSpotDemo();
					demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
					demo.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
					demo.setTradChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					demo.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					demo.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					demo.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
					
					arrTourList.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return arrTourList;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return arrTourList;
	}

	/**
	 * Exact simplechinese match within a city, returning one row per distinct code. No
	 * de-duplication by name is done here, so a name shared by several codes yields several
	 * stations.
	 */
	public List<StationDemo> findByName(String city, String stationName) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();

			String sql = "select * from tbl_station where city=? and simplechinese = ? group by code";

			cursor = db.rawQuery(sql, new String[] { city, stationName });

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);

				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Same filter as findByName(city, stationName), but without GROUP BY, so rows with a repeated
	 * code are all returned.
	 */
	public List<StationDemo> findByNameNoneGroup(String city, String stationName) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();

			String sql = "select * from tbl_station where city=? and simplechinese = ?";

			cursor = db.rawQuery(sql, new String[] { city, stationName });

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
							.getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);

				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Returns the stations of exactly one line in a city, sorted by extracode. Example: line "2"
	 * does not include rows tagged "2A"; findByLineAll does.
	 */
	public List<StationDemo> findByLine(String city, String line) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();

			String sql = "select * from tbl_station where city=? and line = ?"
					+ " order by extracode";
			Log.i("zest","sql : " + sql);
			cursor = db.rawQuery(sql, new String[] { city, line });

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);

				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Like findByLine, but a main line and its lettered branches are returned together, sorted by
	 * extracode. Any other line value falls through to the exact-match query.
	 */
	public List<StationDemo> findByLineAll(String city, String line) {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {
			db.beginTransaction();
			String sql = "select * from tbl_station where city=? and line = ?";
			String[] args = new String[] { city, line };
			// Branch lines are listed together with their main line
			if ("1".equals(line) || "1A".equals(line) || "1B".equals(line)
					|| "1C".equals(line)) {
				sql = "select * from tbl_station where city=?"
						+ " and (line = '1' or line = '1A' or line = '1B' or line = '1C')";
				args = new String[] { city };
			} else if ("2".equals(line) || "2A".equals(line) || "2B".equals(line)) {
				sql = "select * from tbl_station where city=?"
						+ " and (line = '2' or line = '2A' or line = '2B')";
				args = new String[] { city };
			} else if ("K".equals(line) || "KA".equals(line)) {
				sql = "select * from tbl_station where city=?"
						+ " and (line = 'K' or line = 'KA')";
				args = new String[] { city };
			} else if ("5".equals(line) || "5A".equals(line)) {
				sql = "select * from tbl_station where city=?"
						+ " and (line = '5' or line = '5A')";
				args = new String[] { city };
			}

			// Appended after the branch choice, so every variant of the query is sorted the same
			// way.
			sql = sql + " order by extracode";
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));
					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Returns the station whose code matches. The result is never null: when no row matches, or an
	 * exception is caught, the caller gets a StationDemo with default fields. If several rows
	 * share the code, only the first is read.
	 */
	public StationDemo getById(String stationCode) {
		Cursor cursor = null;
		StationDemo station = new StationDemo();

		try {
			db.beginTransaction();
			// get station by station code
			cursor = db.query("tbl_station", null, "code=?",
					new String[] { stationCode }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				station.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				station.setExtraCode(cursor.getInt(cursor
						.getColumnIndex("extracode")));
				station.setLine(cursor.getString(cursor
						.getColumnIndex("line")));
				station.setSimpleChinese(cursor.getString(cursor
						.getColumnIndex("simplechinese")));
				station.setTradChinese(cursor.getString(cursor
						.getColumnIndex("tradChinese")));

				String posx = cursor.getString(cursor
						.getColumnIndex("posx"));
				if (posx != null && !"".equals(posx.trim())) {
					station.setPosX(Integer.parseInt(posx.trim()));
				}
				String posy = cursor.getString(cursor
						.getColumnIndex("posy"));
				if (posy != null && !"".equals(posy.trim())) {
					station.setPosY(Integer.parseInt(posy.trim()));
				}

				station.setCanTransfer(cursor.getString(cursor
						.getColumnIndex("cantransfer")));
				station.setUsetime(cursor.getDouble(cursor
						.getColumnIndex("usetime")));
				station.setCoordinate(cursor.getString(cursor
						.getColumnIndex("coordinate")));
				station.setPinyin(cursor.getString(cursor
						.getColumnIndex("pinyin")));
				station.setBookmark(cursor.getInt(cursor
						.getColumnIndex("bookmark")));
				station.setCity(cursor.getString(cursor
						.getColumnIndex("city")));
				station.setKorean(cursor.getString(cursor
						.getColumnIndex("korean")));
				station.setPlatform(cursor.getString(cursor
						.getColumnIndex("platform")));
				station.setGate(cursor.getString(cursor
						.getColumnIndex("gate")));
				station.setToilet(cursor.getString(cursor
						.getColumnIndex("toilet")));
				station.setPrevStation(cursor.getString(cursor
						.getColumnIndex("prevstation")));
				station.setNextStation(cursor.getString(cursor
						.getColumnIndex("nextstation")));
				station.setFrCode(cursor.getString(cursor
                        .getColumnIndex("frcode")));
				station.setJapanese(cursor.getString(cursor
						.getColumnIndex("japanese")));
				station.setEnglish(cursor.getString(cursor
						.getColumnIndex("english")));
			}
			cursor.close();
			db.setTransactionSuccessful();
			return station;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}

	/**
	 * Lists stations whose bookmark column equals 1, one row per code, across all cities.
	 */
	public List<StationDemo> findByBookMark() {
		Cursor cursor = null;
		List<StationDemo> stations = null;
		try {

			db.beginTransaction();
			String sql = "select * from tbl_station where bookmark = 1 group by code";

			cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				stations = new ArrayList<StationDemo>();
				while (cursor.moveToNext()) {
					StationDemo station = new StationDemo();
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setExtraCode(cursor.getInt(cursor
							.getColumnIndex("extracode")));
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setSimpleChinese(cursor.getString(cursor
							.getColumnIndex("simplechinese")));
					station.setTradChinese(cursor.getString(cursor
							.getColumnIndex("tradChinese")));

					String posx = cursor.getString(cursor
							.getColumnIndex("posx"));
					if (posx != null && !"".equals(posx.trim())) {
						station.setPosX(Integer.parseInt(posx.trim()));
					}
					String posy = cursor.getString(cursor
							.getColumnIndex("posy"));
					if (posy != null && !"".equals(posy.trim())) {
						station.setPosY(Integer.parseInt(posy.trim()));
					}

					station.setCanTransfer(cursor.getString(cursor
							.getColumnIndex("cantransfer")));
					station.setUsetime(cursor.getDouble(cursor
							.getColumnIndex("usetime")));
					station.setCoordinate(cursor.getString(cursor
							.getColumnIndex("coordinate")));
					station.setPinyin(cursor.getString(cursor
							.getColumnIndex("pinyin")));
					station.setBookmark(cursor.getInt(cursor
							.getColumnIndex("bookmark")));
					station.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					station.setKorean(cursor.getString(cursor
							.getColumnIndex("korean")));
					station.setPlatform(cursor.getString(cursor
							.getColumnIndex("platform")));
					station.setGate(cursor.getString(cursor
							.getColumnIndex("gate")));
					station.setToilet(cursor.getString(cursor
							.getColumnIndex("toilet")));
					station.setPrevStation(cursor.getString(cursor
							.getColumnIndex("prevstation")));
					station.setNextStation(cursor.getString(cursor
							.getColumnIndex("nextstation")));
					station.setFrCode(cursor.getString(cursor
                            .getColumnIndex("frcode")));
					station.setJapanese(cursor.getString(cursor
							.getColumnIndex("japanese")));
					station.setEnglish(cursor.getString(cursor
							.getColumnIndex("english")));

					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Counts all tbl_station rows. The result is 0 when the table is empty and also when the query
	 * fails, so the two cases cannot be told apart.
	 */
	public int getDataCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			db.beginTransaction();
			cursor = db.rawQuery("select count(*) from tbl_station", null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return count;
	}

	/**
	 * Counts table_stationtime rows through a separate readable handle obtained from helper. The
	 * local db shadows the static field, and no transaction or exception handling is used, so
	 * errors propagate.
	 */
	private int getStationTimeDataCount() {
		int count = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.rawQuery("select count(*) from table_stationtime", null);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns each distinct line value in tbl_station as a LineDemo with only its line set. There
	 * is no ORDER BY, so the order is whatever SQLite produces.
	 */
	public List<LineDemo> getAllLine() {
		Cursor cursor = null;
		List<LineDemo> lines = null;
		try {
			db.beginTransaction();
			String sql = "select distinct(line) from tbl_station";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {

				lines = new ArrayList<LineDemo>();
				while (cursor.moveToNext()) {
					LineDemo line = new LineDemo();
					line.setLine(cursor.getString(0));
					lines.add(line);
				}
			}
			cursor.close();

			db.setTransactionSuccessful();
			return lines;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return lines;
	}

	/**
	 * Lists a station's timetable for one weektag, sorted by time. Each row's destination code is
	 * joined to tbl_station to read its name in the current display language. That name is stored
	 * through setTostation, replacing the code.
	 */
	public List<StationTimeDemo> getTimeList(String stationCode, int weekFlag) {
		Cursor cursor = null;
		String sql = "";
		String[] args = null;
		List<StationTimeDemo> stations = null;
		try {
			db.beginTransaction();
			if (SystemConst.language == 0) {
				 // weekFlag is concatenated as a quoted literal. Example: weekFlag 2 produces
				 // a.weektag='2'. Only stationCode is bound.
				 sql = "select a.line, a.code, b.simplechinese, a.time, a.weektag, a.iotag, a.express from table_stationtime a inner join tbl_station b on a.[toStation] = b.[code] where a.code = ?"
						+ " and a.weektag='" + weekFlag + "' order by time asc";
				 args = new String[] { stationCode };
			}
			else if (SystemConst.language == 1){
				sql = "select a.line, a.code, b.tradChinese, a.time, a.weektag, a.iotag, a.express from table_stationtime a inner join tbl_station b on a.[toStation] = b.[code] where a.code = ?"
						+ " and a.weektag='" + weekFlag + "' order by time asc";
				args = new String[] { stationCode };
			} else if (SystemConst.language == 2){
				sql = "select a.line, a.code, b.japanese, a.time, a.weektag, a.iotag, a.express from table_stationtime a inner join tbl_station b on a.[toStation] = b.[code] where a.code = ?"
						+ " and a.weektag='" + weekFlag + "' order by time asc";
				args = new String[] { stationCode };
			} else if (SystemConst.language == 3){
				sql = "select a.line, a.code, b.english, a.time, a.weektag, a.iotag, a.express from table_stationtime a inner join tbl_station b on a.[toStation] = b.[code] where a.code = ?"
						+ " and a.weektag='" + weekFlag + "' order by time asc";
				args = new String[] { stationCode };
			} 
		
			Log.i("zest", "time : " + sql);
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					// Columns are read by position, so these indexes must stay aligned with the
					// select list: line, code, localized name, time, weektag, iotag, express.
					station.setLine(cursor.getString(0));
					station.setCode(cursor.getString(1));
					station.setTostation(cursor.getString(2));
					station.setTime(cursor.getString(3));
					station.setWeektag(cursor.getInt(4));
					station.setIotag(cursor.getInt(5));
					station.setExpress(cursor.getString(6));
					stations.add(station);
				}
			}
			cursor.close();

			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}
	

	/**
	 * 현재 시간에 맞게 검색해야 함.
	 */
	public List<StationTimeDemo> getStationTimeList(String city, String stationCode, int iotag) {
		// Returns today's remaining departures for one station and direction flag, after the
		// current clock time, using the weekday rule below to choose the weektag.
		Cursor cursor = null;
		
		Date now = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		// Calendar numbers days from SUNDAY 1 to SATURDAY 7. Monday to Friday therefore map to
		// weektag 1, Saturday to 2 and Sunday to 3. Example: a Wednesday (4) queries weektag 1.
		int week = c.get(Calendar.DAY_OF_WEEK);
		if(week >= 2 && week <= 6) week = 1;
		else if(week == 7) week = 2;
		else if(week == 1) week = 3;
		// Zero-padded 24-hour text compares correctly as strings. Example: "09:05:00" <
		// "14:30:00". This is what the time>'...' filter below depends on.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String time = sdf.format(now);
	
		List<StationTimeDemo> stations = null;
		String sql = "";
		try {
			String tablename = "table_stationtime";
			sql = "select * from "+tablename+" where code = ?"
					+ " and weektag=" + week + " and iotag=" + iotag;
			
			// The formatter always yields non-empty text, so this branch is always taken. GROUP BY
			// time then keeps one row per departure time.
			if(time != null && !"".equals(time)) {
				sql +=" and time>'" + time+"' group by time";
			}
			
			sql += " order by time asc";
			Log.i("zest", "sql : " +sql);
			// This overload opens no transaction and has no finally; on an exception the cursor is
			// left open and the caller receives null or the rows read so far.
			cursor = db.rawQuery(sql, new String[] { stationCode });

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setTime(cursor.getString(cursor
							.getColumnIndex("time")));
					station.setFromstation(cursor.getString(cursor
							.getColumnIndex("fromstation")));
					station.setTostation(cursor.getString(cursor
							.getColumnIndex("tostation")));
					station.setWeektag(cursor.getInt(cursor
							.getColumnIndex("weektag")));
					station.setIotag(cursor.getInt(cursor
							.getColumnIndex("iotag")));
					station.setExpress(cursor.getString(cursor
							.getColumnIndex("express")));

					stations.add(station);
				}
			}
			cursor.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return stations;
	}
	
	/**
	 * Timetable rows for a station, weektag and iotag. When time is non-empty, only rows after
	 * that time are kept, one per distinct time. The time is bound as a parameter, while weektag
	 * and iotag are concatenated as numbers.
	 */
	public List<StationTimeDemo> getStationTimeList(String city, String code, int weektag, String time, int iotag) {
		Cursor cursor = null;
		
		String tablename = "table_stationtime";
		String sql = "select * from "+tablename+" where code = ?"
				+ " and weektag=" + weektag + " and iotag=" + iotag;
		String[] args = new String[] { code };

		if(time != null && !"".equals(time)) {
			sql +=" and time>? group by time";
			args = new String[] { code, time };
		}
		
		List<StationTimeDemo> stations = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setTime(cursor.getString(cursor
							.getColumnIndex("time")));
					station.setFromstation(cursor.getString(cursor
							.getColumnIndex("fromstation")));
					station.setTostation(cursor.getString(cursor
							.getColumnIndex("tostation")));
					station.setWeektag(cursor.getInt(cursor
							.getColumnIndex("weektag")));
					station.setIotag(cursor.getInt(cursor
							.getColumnIndex("iotag")));
					station.setExpress(cursor.getString(cursor
							.getColumnIndex("express")));

					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Same lookup as getById, written with rawQuery. It returns a default StationDemo, never null,
	 * when no row matches.
	 */
	public StationDemo getBycode(String code) {
		Cursor cursor = null;
		StationDemo station = new StationDemo();
		String sql = "select * from tbl_station where code = ?";
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { code });
			if (cursor != null && cursor.moveToFirst()) {

				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
				station.setExtraCode(cursor.getInt(cursor
						.getColumnIndex("extracode")));
				station.setLine(cursor.getString(cursor.getColumnIndex("line")));
				station.setSimpleChinese(cursor.getString(cursor
						.getColumnIndex("simplechinese")));
				station.setTradChinese(cursor.getString(cursor
						.getColumnIndex("tradChinese")));
				String posx = cursor.getString(cursor.getColumnIndex("posx"));
				if (posx != null && !"".equals(posx.trim())) {
					station.setPosX(Integer.parseInt(posx.trim()));
				}
				String posy = cursor.getString(cursor.getColumnIndex("posy"));
				if (posy != null && !"".equals(posy.trim())) {
					station.setPosY(Integer.parseInt(posy.trim()));
				}

				station.setCanTransfer(cursor.getString(cursor
						.getColumnIndex("cantransfer")));
				station.setUsetime(cursor.getDouble(cursor
						.getColumnIndex("usetime")));
				station.setCoordinate(cursor.getString(cursor
						.getColumnIndex("coordinate")));
				station.setPinyin(cursor.getString(cursor
						.getColumnIndex("pinyin")));
				station.setBookmark(cursor.getInt(cursor
						.getColumnIndex("bookmark")));
				station.setCity(cursor.getString(cursor.getColumnIndex("city")));
				station.setKorean(cursor.getString(cursor
						.getColumnIndex("korean")));
				station.setPlatform(cursor.getString(cursor
						.getColumnIndex("platform")));
				station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
				station.setToilet(cursor.getString(cursor
						.getColumnIndex("toilet")));
				station.setPrevStation(cursor.getString(cursor
						.getColumnIndex("prevstation")));
				station.setNextStation(cursor.getString(cursor
						.getColumnIndex("nextstation")));
				station.setFrCode(cursor.getString(cursor
                        .getColumnIndex("frcode")));
				station.setJapanese(cursor.getString(cursor
						.getColumnIndex("japanese")));
				station.setEnglish(cursor.getString(cursor
						.getColumnIndex("english")));
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}

	/**
	 * Timetable rows for a station and weektag, ordered by time. A non-empty time is used as a
	 * prefix, not a bound. Example: "08" becomes "08%", matching every departure from 08:00:00 to
	 * 08:59:59, one row per distinct time.
	 */
	public List<StationTimeDemo> getStationTimeList1(String city,
			String stationcode, int weektag, String time) {
		Cursor cursor = null;
		String tablename = "table_stationtime";
		String sql = "select * from "+tablename+" where code = ?"
				+ " and weektag=" + weektag;
		String[] args = new String[] { stationcode };
		
		if(time != null && !"".equals(time)) {
			sql +="  and  time like ? group by time";
			args = new String[] { stationcode, time + "%" };
		}
		
		sql += " order by time  ";

		List<StationTimeDemo> stations = null;
		try {
			db.beginTransaction();

			cursor = db.rawQuery(sql, args);

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setTime(cursor.getString(cursor
							.getColumnIndex("time")));
					station.setFromstation(cursor.getString(cursor
							.getColumnIndex("fromstation")));
					station.setTostation(cursor.getString(cursor
							.getColumnIndex("tostation")));
					station.setWeektag(cursor.getInt(cursor
							.getColumnIndex("weektag")));
					station.setIotag(cursor.getInt(cursor
							.getColumnIndex("iotag")));
					station.setExpress(cursor.getString(cursor
							.getColumnIndex("express")));
					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return stations;
	}

	/**
	 * First trains per destination. The inner query keeps morning times for the station and
	 * weektag, before '12:00:00' and excluding '00:00:00', ordered latest first. The outer query
	 * returns one row per tostation, sorted by time.
	 */
	public ArrayList<StationTimeDemo> getFirstList(String stationcode,
			int weektag) {
		Cursor cursor = null;
		String sql = "select A.* from (select * from table_stationtime where code=?"
				+ " and weektag='"
				+ weektag
				+ "' and time != '00:00:00' and time < '12:00:00' order by time desc) as A group by  tostation order by time";

		ArrayList<StationTimeDemo> stations = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { stationcode });

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setTime(cursor.getString(cursor
							.getColumnIndex("time")));
					station.setFromstation(cursor.getString(cursor
							.getColumnIndex("fromstation")));
					station.setTostation(cursor.getString(cursor
							.getColumnIndex("tostation")));
					station.setWeektag(cursor.getInt(cursor
							.getColumnIndex("weektag")));
					station.setIotag(cursor.getInt(cursor
							.getColumnIndex("iotag")));
					station.setExpress(cursor.getString(cursor
							.getColumnIndex("express")));

					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Last trains per destination. It keeps times after '15:00:00', excluding the literal
	 * '25:00:00', then returns one row per tostation, sorted by time.
	 */
	public ArrayList<StationTimeDemo> getLastList(String stationcode,
			int weektag) {
		Cursor cursor = null;
		String sql = "select A.* from (select * from table_stationtime where code=?"
				+ " and weektag='"
				+ weektag
				+ "' and time > '15:00:00' and time != '25:00:00' order by time) as A group by  tostation order by time";

		ArrayList<StationTimeDemo> stations = null;
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { stationcode });

			if (cursor != null) {
				stations = new ArrayList<StationTimeDemo>();
				while (cursor.moveToNext()) {
					StationTimeDemo station = new StationTimeDemo();
					station.setLine(cursor.getString(cursor
							.getColumnIndex("line")));
					station.setCode(cursor.getString(cursor
							.getColumnIndex("code")));
					station.setTime(cursor.getString(cursor
							.getColumnIndex("time")));
					station.setFromstation(cursor.getString(cursor
							.getColumnIndex("fromstation")));
					station.setTostation(cursor.getString(cursor
							.getColumnIndex("tostation")));
					station.setWeektag(cursor.getInt(cursor
							.getColumnIndex("weektag")));
					station.setIotag(cursor.getInt(cursor
							.getColumnIndex("iotag")));
					station.setExpress(cursor.getString(cursor
							.getColumnIndex("express")));
					stations.add(station);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return stations;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return stations;
	}

	/**
	 * Reads one timetable row by its id column. It returns an empty StationTimeDemo rather than
	 * null when the id is not found or the read fails.
	 */
	private StationTimeDemo getstationById(String city, String stationId) {
		Cursor cursor = null;
		StationTimeDemo station = new StationTimeDemo();
		String tablename = "table_stationtime";
		String sql = "select * from " + tablename + " where id=?";
		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { stationId });
			if (cursor != null && cursor.moveToFirst()) {

				station.setLine(cursor.getString(cursor
						.getColumnIndex("line")));
				station.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				station.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				station.setFromstation(cursor.getString(cursor
						.getColumnIndex("fromstation")));
				station.setTostation(cursor.getString(cursor
						.getColumnIndex("tostation")));
				station.setWeektag(cursor.getInt(cursor
						.getColumnIndex("weektag")));
				station.setIotag(cursor.getInt(cursor.getColumnIndex("iotag")));
				station.setExpress(cursor.getString(cursor
						.getColumnIndex("express")));

			}
			cursor.close();
			db.setTransactionSuccessful();
			return station;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}

	/**
	 * Reads the first timetable row matching both an exact time string and a station code. The
	 * time must match the stored text exactly, for example "08:15:00", not "8:15".
	 */
	private StationTimeDemo getstationBycode(String city, String stationId,
			String time_value) {

		Cursor cursor = null;
		StationTimeDemo station = new StationTimeDemo();
		String tablename = "table_stationtime";
		String sql = "select * from "+tablename+" where time=? and  code = ?";

		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { time_value, stationId });
			if (cursor != null && cursor.moveToFirst()) {

				station.setLine(cursor.getString(cursor
						.getColumnIndex("line")));
				station.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				station.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				station.setFromstation(cursor.getString(cursor
						.getColumnIndex("fromstation")));
				station.setTostation(cursor.getString(cursor
						.getColumnIndex("tostation")));
				station.setWeektag(cursor.getInt(cursor
						.getColumnIndex("weektag")));
				station.setIotag(cursor.getInt(cursor.getColumnIndex("iotag")));
				station.setExpress(cursor.getString(cursor
						.getColumnIndex("express")));

			}
			cursor.close();
			db.setTransactionSuccessful();
			return station;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}
	
	/**
	 * Returns the first row of the station's timetable for a weektag and iotag after grouping by
	 * tostation. weektag and updown are bound as strings, so SQLite compares them using the
	 * column's type affinity.
	 */
	private StationTimeDemo getLast(String city, String stationId,String weektag,String updown) {
		
		Cursor cursor = null;
		StationTimeDemo station = new StationTimeDemo();
		
		String tablename = "table_stationtime";
		String sql = "select * from "+tablename+" where code = ?"
				+ " and weektag = ? and iotag=? group by tostation";

		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { stationId, weektag, updown });
			if (cursor != null && cursor.moveToFirst()) {

				station.setLine(cursor.getString(cursor
						.getColumnIndex("line")));
				station.setCode(cursor.getString(cursor
						.getColumnIndex("code")));
				station.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				station.setFromstation(cursor.getString(cursor
						.getColumnIndex("fromstation")));
				station.setTostation(cursor.getString(cursor
						.getColumnIndex("tostation")));
				station.setWeektag(cursor.getInt(cursor
						.getColumnIndex("weektag")));
				station.setIotag(cursor.getInt(cursor
						.getColumnIndex("iotag")));
				station.setExpress(cursor.getString(cursor
						.getColumnIndex("express")));

			}
			cursor.close();
			db.setTransactionSuccessful();
			return station;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}
	
	/**
	 * Returns the first table_stationtime row for a code, with no day, direction or time filter.
	 * It returns an empty object when none exists.
	 */
	public StationTimeDemo getstationBycode_new(String city, String stationId) {

		Cursor cursor = null;
		StationTimeDemo station = new StationTimeDemo();
		String tablename = "table_stationtime";
		String sql = "select * from "+tablename+" where code = ?";

		try {
			db.beginTransaction();
			cursor = db.rawQuery(sql, new String[] { stationId });
			if (cursor != null && cursor.moveToFirst()) {
				station.setLine(cursor.getString(cursor.getColumnIndex("line")));
				station.setCode(cursor.getString(cursor.getColumnIndex("code")));
				station.setTime(cursor.getString(cursor.getColumnIndex("time")));
				station.setFromstation(cursor.getString(cursor.getColumnIndex("fromstation")));
				station.setTostation(cursor.getString(cursor.getColumnIndex("tostation")));
				station.setWeektag(cursor.getInt(cursor.getColumnIndex("weektag")));
				station.setIotag(cursor.getInt(cursor.getColumnIndex("iotag")));
				station.setExpress(cursor.getString(cursor.getColumnIndex("express")));
			}
			cursor.close();
			db.setTransactionSuccessful();
			return station;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return station;
	}

	/**
	 * Inserts an alarm inside a transaction. Unlike the readers, it has no catch: an SQL error
	 * rolls back in finally and the exception propagates to the caller.
	 */
	public void add(Alarm alarms) {
		db.beginTransaction();
		try {
			// VALUES lists eight columns positionally, with null first, so the call depends on the
			// alarm table's exact column count and order.
			db.execSQL(
					"INSERT INTO alarm VALUES(null, ?, ?, ? , ? , ? , ?, ?)",
					new Object[] { alarms.getLine(),
							alarms.getAlarm_time(), alarms.getMinute(),
							alarms.getSimpleChinese(),
							alarms.getTradChinese(),
							alarms.getJapanese(), alarms.getEnglish() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Static, so it relies on get having set db. It deletes every alarm with the same alarm_time,
	 * not just the one passed in.
	 */
	public static void deleteAlarm(Alarm alarms) {
		db.delete("alarm", "alarm_time = ?",
				new String[] { String.valueOf(alarms.getAlarm_time()) });
	}

	public static void deleteAllAlarm() {
		// The always-true condition matches every row, so this empties the alarm table while
		// keeping its schema.
		String SQL = "delete from alarm where 1 = 1";
		db.execSQL(SQL);
	}


	/**
	 * Reads all alarms without a transaction. An empty table gives an empty list, and any
	 * exception propagates to the caller.
	 */
	public static List<Alarm> query_list() {
		ArrayList<Alarm> alarms = new ArrayList<Alarm>();
		Cursor c = db.rawQuery("SELECT * FROM alarm ", null);

		while (c.moveToNext()) {
			Alarm alarm = new Alarm();
			alarm._id = c.getInt(c.getColumnIndex("_id"));
			alarm.setLine(c.getString(c.getColumnIndex("line")));
			alarm.setAlarm_time(c.getString(c.getColumnIndex("alarm_time")));
			alarm.setMinute(c.getInt(c.getColumnIndex("minute")));
			alarm.setSimpleChinese(c.getString(c.getColumnIndex("simpleChinese")));
			alarm.setTradChinese(c.getString(c.getColumnIndex("tradChinese")));
			alarm.setJapanese(c.getString(c.getColumnIndex("japanese")));
			alarm.setEnglish(c.getString(c.getColumnIndex("english")));
			alarms.add(alarm);
		}
		c.close();

		return alarms;
	}

	/**
	 * Looks up alarms by exact alarm_time. With several matches, each iteration overwrites the
	 * same object, so the last row's values are returned. With none, a default Alarm comes back.
	 * The con parameter is not read.
	 */
	public static Alarm query(Context con, String time) {
		Alarm alarm = new Alarm();
		Cursor c = db.rawQuery("SELECT * FROM alarm where alarm.alarm_time=?  ", new String[] { time });
		
		while (c.moveToNext()) {
			alarm._id = c.getInt(c.getColumnIndex("_id"));
			alarm.setLine(c.getString(c.getColumnIndex("line")));
			alarm.setAlarm_time(c.getString(c.getColumnIndex("alarm_time")));
			alarm.setMinute(c.getInt(c.getColumnIndex("minute")));
			alarm.setSimpleChinese(c.getString(c.getColumnIndex("simpleChinese")));
			alarm.setTradChinese(c.getString(c.getColumnIndex("tradChinese")));
			alarm.setJapanese(c.getString(c.getColumnIndex("japanese")));
			alarm.setEnglish(c.getString(c.getColumnIndex("english")));
		}

		c.close();
		return alarm;
	}

	
	
	/**
	 * Loads the map label layout for the city in SystemConst.location from tbl_draw. name_x and
	 * name_y fill DirHor and DirVer, and the _e columns fill their _e variants. Like the tour
	 * queries, the location is spliced into the SQL text.
	 */
	public ArrayList<NameDrawDemo> getNameDrawDate() {
		Cursor cursor = null;
		ArrayList<NameDrawDemo> arrTourList = null;
		try {
			db.beginTransaction();
			String sql = "select * from tbl_draw where city = '" + SystemConst.location + "'";
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null) {
				arrTourList = new ArrayList<NameDrawDemo>();
				while (cursor.moveToNext()) {
					NameDrawDemo demo = new NameDrawDemo();
					demo.setCode(cursor.getString(cursor.getColumnIndex("code")));
					demo.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
					demo.setCity(cursor.getString(cursor.getColumnIndex("city")));
					demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
					demo.setLine(cursor.getString(cursor.getColumnIndex("line")));
					demo.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
					demo.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));
					demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					demo.setDirHor(cursor.getString(cursor.getColumnIndex("name_x")));
					demo.setDirVer(cursor.getString(cursor.getColumnIndex("name_y")));
					demo.setDirHor_e(cursor.getString(cursor.getColumnIndex("name_x_e")));
					demo.setDirVer_e(cursor.getString(cursor.getColumnIndex("name_y_e")));
					demo.setPosX_k(cursor.getInt(cursor.getColumnIndex("posx_k")));
					demo.setPosX(cursor.getInt(cursor.getColumnIndex("posx")));
					demo.setPosY(cursor.getInt(cursor.getColumnIndex("posy")));
					demo.setExchange(cursor.getString(cursor.getColumnIndex("exchange")));
					demo.setPosX_e(cursor.getInt(cursor.getColumnIndex("posx_e")));
					demo.setPosY_e(cursor.getInt(cursor.getColumnIndex("posy_e")));
					demo.setMajorStation(cursor.getString(cursor.getColumnIndex("major_station")));
					
					arrTourList.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return arrTourList;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return arrTourList;
	}
	
	/**
	 * Loads landmark drawing data for SystemConst.location, ordered by id. The s_ columns are
	 * stored through the short setters setSimp, setTrad, setKor, setEng and setJap.
	 */
	public ArrayList<LandmarkDemo> getLandmarkData() {
		
		Cursor cursor = null;
		ArrayList<LandmarkDemo> mapList = null;
		try {
			db.beginTransaction();
			
			String sql = "select * from tbl_draw_landmark where city = '" + SystemConst.location + "' order by id";
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null) {
				mapList = new ArrayList<LandmarkDemo>();
				while (cursor.moveToNext()) {
					LandmarkDemo demo = new LandmarkDemo();
					
					demo.setId(cursor.getInt(cursor.getColumnIndex("id")));
					// The column is named order, an SQL keyword, but it is only looked up by name
					// in the cursor; SELECT * avoids quoting it in the query.
					demo.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
					demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
					demo.setSimplechinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
					demo.setTradchinese(cursor.getString(cursor.getColumnIndex("tradchinese")));
					demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
					demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
					demo.setStation_name(cursor.getString(cursor.getColumnIndex("station_name")));
					demo.setScode(cursor.getString(cursor.getColumnIndex("scode")));
					demo.setPosx(cursor.getInt(cursor.getColumnIndex("posx")));
					demo.setPosy(cursor.getInt(cursor.getColumnIndex("posy")));
					demo.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
					demo.setCity(cursor.getString(cursor.getColumnIndex("city")));
					
					demo.setNamex(cursor.getInt(cursor.getColumnIndex("namex")));
					demo.setNamey(cursor.getInt(cursor.getColumnIndex("namey")));
					
					demo.setSimp(cursor.getString(cursor.getColumnIndex("s_simplechinese")));
					demo.setTrad(cursor.getString(cursor.getColumnIndex("s_tradechinese")));
					demo.setKor(cursor.getString(cursor.getColumnIndex("s_korean")));
					demo.setEng(cursor.getString(cursor.getColumnIndex("s_english")));
					demo.setJap(cursor.getString(cursor.getColumnIndex("s_japanese")));
					
					mapList.add(demo);
				}
			}
			cursor.close();
			db.setTransactionSuccessful();
			return mapList;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return mapList;
	}
}
