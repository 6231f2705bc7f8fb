/*
 * Creates the SQLite file adliye.db with the single table adliyeler on first open; the schema
 * version stays 1 and onUpgrade changes nothing.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class adliyeveritabani extends SQLiteOpenHelper {
    
	public static final String DB_NAME = "adliye.db";
	public static final String TABLE_NAME2 = "adliyeler";
    private String alanlarx;
    public static int countx;



	public adliyeveritabani(Context context) {
        super(context, DB_NAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No is unique, so a second insert with the same No fails; sirano INTEGER PRIMARY KEY
        // aliases the rowid.
        db.execSQL("CREATE TABLE "+TABLE_NAME2+"(sirano INTEGER PRIMARY KEY,ilceadi TEXT,iladi TEXT,agirceza TEXT,abolge int,ilkod int,AlanKodu TEXT,ayrim int,No int unique)");

        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
