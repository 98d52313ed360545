/*
 * Stores one Data per calendar day in a SQLite table. Rows are keyed by the integer year*10000 +
 * month*100 + day, and the record column holds the getValues text. save updates or inserts the row
 * for a date. loadToday builds a new Data for the current day. nextDay and previousDay move the
 * shared _data to the nearest stored date after or before its own date, and lastDay seeds _data
 * from the latest row on or before today.
 */
package com.melverio.fish.diary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

public class DataProvider extends SQLiteOpenHelper implements DataConstant {

	private static final String DATABASE_NAME = "fishrecord.db";

	private static final int VERSION = 1;

	/**
	 * The single bind argument for each query; every query method overwrites it before querying.
	 */
	private static final String[] PARAM = new String[1];
	
	
	
	/**
	 * The instance returned by nextDay, previousDay and lastDay, so callers get the same object
	 * each time and each call overwrites it.
	 */
	private Data _data;

	public DataProvider(final Context context) {

		super(context, DATABASE_NAME, null, VERSION);
		
		_data = new Data();
		
	}
	
	/**
	 * Checks for an existing row first, because the table has no uniqueness constraint. That check
	 * is what keeps one row per date.
	 */
	public void save(Data cell) {
		int year = cell._year;
		int month = cell._month;
		int day = cell._day;
		SQLiteDatabase db = getWritableDatabase();
		PARAM[0] = getDateStr(year, month, day);
		Cursor cursor = db.query("record", new String[] { "record" }, "date=?", PARAM,
				null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("record", cell.getValues());
			db.update("record", values, "date=?", PARAM);
		} else {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("date", getDate(year, month, day));
			values.put("record", cell.getValues());
			db.insert("record", null, values);
		}
	}
	
	public Data loadToday() {
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it is stored as month + 1 below.
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Clearing drops the time of day, so adding one day gives the next midnight, which is when
		// today's record ends.
		cal.clear();
		cal.set(year, month, day);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		long todayEnds = cal.getTimeInMillis();
		Data data = new Data();
		// If no row exists, only the date is set and all counters stay zero.
		if (!loadDay(data, year, month + 1, day)) {
			data._year = year;
			data._month = month + 1;
			data._day = day;
		}
		data._dayEnds = todayEnds;
		return data;
	}

	private boolean loadDay(Data cell, int year, int month, int day) {
		SQLiteDatabase db = getWritableDatabase();
		PARAM[0] = getDateStr(year, month, day);
		Cursor cursor = db.query("record", new String[] { "record" }, "date=?", PARAM,
				null, null, null);
		if (cursor.moveToFirst()) {
			cell.init(cursor.getString(0));
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	private String getDateStr(int year, int month, int day) {
		return "" + getDate(year, month, day);
	}

	public Data nextDay() {
		int year = _data._year;
		int month = _data._month;
		int day = _data._day;
		SQLiteDatabase db = getWritableDatabase();
		PARAM[0] = getDateStr(year, month, day);
		// SQLite applies the column's integer affinity to the text argument, so the comparison is
		// numeric. Limit "0,1" returns one row from offset 0.
		Cursor cursor = db.query("record", new String[] { "record" }, "date>?", PARAM,
				null, null, "date asc", "0,1");
		if (cursor.moveToFirst()) {
			_data.init(cursor.getString(0));
			cursor.close();
			return _data;
		}
		cursor.close();
		// When no later row exists, _data keeps its current date.
		return null;
	}
	

	public Data previousDay() {
		int year = _data._year;
		int month = _data._month;
		int day = _data._day;
		SQLiteDatabase db = getWritableDatabase();
		PARAM[0] = getDateStr(year, month, day);
		Cursor cursor = db.query("record", new String[] { "record" }, "date<?", PARAM,
				null, null, "date desc", "0,1");
		if (cursor.moveToFirst()) {
			_data.init(cursor.getString(0));
			cursor.close();
			return _data;
		}
		cursor.close();
		return null;
	}
	
	public Data lastDay() {
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Converts to one-based so the key matches those written by save.
		month++;
		SQLiteDatabase db = getWritableDatabase();
		PARAM[0] = getDateStr(year, month, day);
		Cursor cursor = db.query("record", new String[] { "record" }, "date<=?", PARAM,
				null, null, "date desc", "0,1");
		if (cursor.moveToFirst()) {
			_data.init(cursor.getString(0));
			cursor.close();
			return _data;
		}
		cursor.close();
		// Nothing stored on or before today, so _data becomes an empty record for today with
		// dayEnds 0.
		_data.reset(year, month, day, 0);
		return _data;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table record(date INTEGER,"
				+ "record text not null" + ");");
		db.execSQL("CREATE INDEX IF NOT EXISTS record_id ON record(date);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * For example, month 12 and day 31 add 1231, so sorting the keys numerically matches sorting
	 * by date.
	 */
	private int getDate(int year, int month, int day) {
		return year * 10000 + month * 100 + day;
	}
	
	/**
	 * Adds one to a counter slot chosen by the given index. Only indexes 0, 1 and 8 map to their
	 * own slot; for example, index 2 increments INDEX_LANSE and index 12 increments INDEX_YAOYU.
	 * Any other index changes nothing.
	 */
	public static void count(int[] numbers, int index) {
		switch (index) {
		case INDEX_XIAOCHOU:
			numbers[INDEX_XIAOCHOU]++;
			break;
		case INDEX_LANBAI:
			numbers[INDEX_LANBAI]++;
			break;
		case INDEX_ANKANG:
			numbers[INDEX_LANSE]++;
			break;
		case INDEX_HAIGUI:
			numbers[INDEX_ANKANG]++;
			break;
		case INDEX_DABAISHA:
			numbers[INDEX_HUANGSE]++;
			break;
		case INDEX_LANSE:
			numbers[INDEX_HAIGUI]++;
			break;
		case INDEX_HUANGSE:
			numbers[INDEX_SHUIMU]++;
			break;
		case INDEX_YAOYU:
			numbers[INDEX_SHUIMULONG]++;
			break;
		case INDEX_WUZEI:
			numbers[INDEX_WUZEI]++;
			break;
		case INDEX_HUTOUSHA:
			numbers[INDEX_MEIRENYU]++;
			break;
		case INDEX_SHUIMU:
			numbers[INDEX_DABAISHA]++;
			break;
		case INDEX_SHUIMULONG:
			numbers[INDEX_HUTOUSHA]++;
			break;
		case INDEX_MEIRENYU:
			numbers[INDEX_YAOYU]++;
			break;
		}
	}
	
	public static void count(Data data, int index) {
		count(data._numbers, index);
	}
}
