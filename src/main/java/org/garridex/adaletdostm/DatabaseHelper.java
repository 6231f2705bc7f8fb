/*
 * Opens the SQLite file garridex.db at schema version 1 and, when that file is first created,
 * builds one table of person records keyed by _id.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public static final String DB_NAME = "garridex.db";
	public static final String TABLE_NAME = "hukukcular689m";
	public static int countx;
	
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Every column but _id is TEXT, the birth-date column and idx included, and idx is UNIQUE,
        // so inserting a second row with an existing idx fails.
        String sqlCommand = "CREATE TABLE " + TABLE_NAME + "(" +
                "_id INTEGER PRIMARY KEY" +
                ",sinifx TEXT" +
                ",adi TEXT" +
                ",soyadi TEXT" +
                ",meslek TEXT" +
                ",tel TEXT" +
                ",adres TEXT" +
                ",eposta TEXT" +
                ",dogumtarihi datetime" +
                ",iladi TEXT" +
                ",ilceadi TEXT" +
                ",ilceno TEXT" +
                ",ilkod TEXT" +
                ",gkonum TEXT" +
                ",resim TEXT" +
                ", idx int unique)";
       // Runs only when the database file does not exist yet, so later changes here never reach an
       // existing database.
       database.execSQL(sqlCommand);
    }


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
