/*
 * Opens barolar.db and creates its single barolar table the first time it is used. Other screens
 * obtain the database through this helper to read or fill the table.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Barolar listesi: baroyukle doldurur, barolar ve barokisilert okur.
 */
public class baroveritabani extends SQLiteOpenHelper {

	public static final String DB_NAME = "barolar.db";
	public static final String TABLE_NAME8 = "barolar";

	public baroveritabani(Context context) {
		// Version 1. onUpgrade does nothing, so a higher version number leaves the existing table
		// unchanged.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// barono unique: aynı baro ikinci kez indirilince eklenmez
		db.execSQL("CREATE TABLE " + TABLE_NAME8 + "(_id INTEGER PRIMARY KEY,iladi TEXT,ilkod TEXT,AlanKodu TEXT,barono TEXT unique,telefon TEXT,faks TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
