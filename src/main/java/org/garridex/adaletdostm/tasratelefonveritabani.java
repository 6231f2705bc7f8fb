/*
 * Creates the SQLite database tasratelefonveri.db holding one telephone table, at schema version
 * 1.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class tasratelefonveritabani extends SQLiteOpenHelper {
	
	public final static String DB_NAME = "tasratelefonveri.db";
	public final static String TABLE_NAME4="tasratelefontablo";
	static public int countx;
	private String alanlarx;

	public tasratelefonveritabani(Context context) {
		super(context, DB_NAME, null, 1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the integer primary key; the remaining columns are int or TEXT fields with no
		// constraints.
		db.execSQL("CREATE TABLE " + TABLE_NAME4
			    + "("
			    + "_id INTEGER PRIMARY KEY,"
			    + "SiraNo"+" int," 
			    + "TelKimin"+" TEXT," 
			    + "Harici"+" TEXT," 
			    + "telkod"+" TEXT," 
			    + "ilkod"+" TEXT," 
			    + "dahili"+" TEXT," 
			    + "ikincisira"+" int," 
			    + "kayitno"+" int" 
			    +")");
	
	}	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
