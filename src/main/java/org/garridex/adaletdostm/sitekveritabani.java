/*
 * SQLite helper for the sitekveri.db file holding the sitek table of guide entries, which both
 * siteklavuzyukle connections open.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class sitekveritabani extends SQLiteOpenHelper {
	
	public static int countx;

	
	//Veritabanımızın adı
	public static final String DB_NAME = "sitekveri.db";
	
	
	//Tablomuzun adı
	public static final String TABLE_NAME5 = "sitek";
	
	private String alanlarx;

	public sitekveritabani(Context context) {
		// Version 1 is passed, so onCreate runs only when the database file does not yet exist.
		super(context,DB_NAME, null, 1);
		

	}

	/**
	 * ssayi is an INTEGER PRIMARY KEY, so inserts that omit it get a row id from SQLite.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
				//Tablonun oluşturulması
		db.execSQL("CREATE TABLE "+TABLE_NAME5+"(ssayi INTEGER PRIMARY KEY,webadi TEXT,webadres TEXT,alan TEXT,tur TEXT,siralama int,alanno int)");	
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		
	}
}
