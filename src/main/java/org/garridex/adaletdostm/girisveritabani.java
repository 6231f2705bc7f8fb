/*
 * SQLite helper for the database file adaletbilgi1.db at version 1. Its single table, adaletkisi1,
 * holds the member record that giriskont and izinayarlar read. The table is created the first time
 * the database is opened.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class girisveritabani extends SQLiteOpenHelper{
	public static final String DB_NAMEx = "adaletbilgi1.db";
	public static final String TABLE_NAMEx = "adaletkisi1";

	public girisveritabani(Context context) {
		// A null cursor factory selects the default cursor, and onUpgrade runs only if the version
		// argument 1 is raised.
		super(context, DB_NAMEx, null, 1);
	}
		// tabloları olustur
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// uyeno is declared unique, so a second row with the same member number is rejected; every
		// column except _id may be null.
		sqLiteDatabase.execSQL("CREATE TABLE adaletkisi1(_id INTEGER PRIMARY KEY AUTOINCREMENT, sifre TEXT,onaysifre TEXT, uyeno text unique,adi TEXT,soyadi TEXT,meslek TEXT,tel TEXT,adres TEXT,eposta TEXT,dogumtarihi DATE,ilceno TEXT,ilkod TEXT,alankod TEXT,barono TEXT,ilceadi TEXT,iladi TEXT,resim TEXT,kont TEXT,bildirimaktif TEXT,bildirimses TEXT,bildirimtitresim TEXT,bildirimisik TEXT,yonet TEXT,aktifoto TEXT,aktifotobil TEXT,bildirimsure TEXT,websec TEXT,sesler TEXT)");
	
		
	}
	// upgrade islemi
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}
}
