/*
 * Opens the barokisiler.db database, creating its baroavukat table on first use; the schema
 * version stays 1 and onUpgrade does nothing.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class barokisilerveritabani extends SQLiteOpenHelper {
     public static final String DB_NAME = "barokisiler.db";
     public static final String TABLE_NAME9 = "baroavukat";
     public static int countx;
     public barokisilerveritabani(Context context) {
     super(context, DB_NAME, null, 1);
 	}

 @Override
 public void onCreate(SQLiteDatabase db) {
 // idx is unique, so inserting a second row with the same idx fails; per-bar queries filter on the
 // text barono column.
 db.execSQL("CREATE TABLE " + TABLE_NAME9 + "(_id INTEGER PRIMARY KEY,sinifx TEXT,adi TEXT,soyadi TEXT,meslek TEXT,tel TEXT,adres TEXT,eposta TEXT,dogumtarihi DATE,iladi TEXT,ilceadi TEXT,ilceno TEXT,ilkod TEXT,barono TEXT,gkonum TEXT,resim TEXT, idx int unique)");}

 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {} }
