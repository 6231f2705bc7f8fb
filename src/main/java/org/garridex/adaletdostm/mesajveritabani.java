/*
 * Opens the local mesaj.db SQLite database at schema version 1 and creates its mesajtablo table on
 * first use; onUpgrade does nothing, so raising the version leaves the existing table as it is.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class mesajveritabani extends SQLiteOpenHelper {
    private String alanlarx;
    public static final String DB_NAME = "mesaj.db";
    public static final String TABLE_NAME6 = "mesajtablo";
    public static int countx;

    public mesajveritabani(Context context) {
        super(context, DB_NAME, null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // idno is unique, so inserting a second row with the same idno fails.
        db.execSQL("CREATE TABLE " + TABLE_NAME6 + "(siranox INTEGER PRIMARY KEY,id int,kimlik TEXT,email TEXT,gorus TEXT,tarih TEXT,okutarih TEXT,konu TEXT,okundu int,kimyazdi int,zamanx TEXT,idno int unique)");


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
