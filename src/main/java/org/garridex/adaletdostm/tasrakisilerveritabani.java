/*
 * Creates and opens tasrakisilerv.db at version 1, holding the tasrakisilert table that
 * tasrakisileryukle fills with downloaded people records.
 */
package org.garridex.adaletdostm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class tasrakisilerveritabani extends SQLiteOpenHelper
{

    public static final String DB_NAME="tasrakisilerv.db";
	public  static final String TABLE_NAME3 = "tasrakisilert";
    public static int countx;
      private String alanlarx;

    public tasrakisilerveritabani(Context context)
    {  

        super(context,DB_NAME,null,1);
    }
    public void onCreate(SQLiteDatabase db)
    {


		// Sicil is unique, so inserting a second row with the same Sicil fails and
		// SQLiteDatabase.insert returns -1 instead of adding it.
		db.execSQL("CREATE TABLE "+TABLE_NAME3 +"(siranox INTEGER PRIMARY KEY,"+
				 "AdiSoyadi TEXT," +
				 "ilceadi TEXT," +
				 "Notlar TEXT," +
				 "Unvan TEXT," +
				 "Tarih TEXT," +
				 "SiraNo int,"+
				 "auyeno int,"+
				 "ilkod int,"+
				 "Sicil int unique)");


	}
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {



    }

}
