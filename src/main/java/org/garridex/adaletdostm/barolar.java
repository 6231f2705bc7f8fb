/*
 * Reads every bar association from the local barolar table in province-name order into two
 * parallel arrays. When the table is empty it hands over to baroyukle. Otherwise it lists the
 * names, and a tap passes the matching number and name through barokisilert's static fields before
 * opening it.
 */
package org.garridex.adaletdostm;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Yerel barolar tablosundaki baroları listeler. Tablo boşsa baroyukle ile indirilir; bir baroya
 * dokunulunca o baronun avukatları barokisilert ile açılır.
 */
public class barolar extends ActionBarActivity {
	ListView list;
	String[] baroadlari;
	String[] baronolari;
	private baroveritabani databaseHelper;
	private int sayix;
	/**
	 * The table name used in the query, equal to baroveritabani.TABLE_NAME8.
	 */
	static String as = "barolar";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barolar);
		databaseHelper = new baroveritabani(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// Sorted by iladi, so position i in both arrays refers to the same row.
		Cursor c = db.query(as, new String[] { "iladi", "barono" }, null, null, null, null, "iladi asc");
		sayix = c.getCount();
		// baroadlari il adlarıdır, baronolari aynı sıradaki baro numaraları
		baroadlari = new String[sayix];
		baronolari = new String[sayix];
		int i = 0;
		while (c.moveToNext()) {
			baroadlari[i] = c.getString(c.getColumnIndex("iladi"));
			baronolari[i] = c.getString(c.getColumnIndex("barono"));
			i++;
		}
		c.close();
		if (sayix < 1) {
			Toast.makeText(this, "Barolar listesi henüz yüklenmemiş,şimdi yüklenecek", Toast.LENGTH_LONG).show();
			Intent secondActivity = new Intent(getBaseContext(), baroyukle.class);
			startActivity(secondActivity);
			// Closed, so Back from baroyukle does not return to this empty screen.
			finish();
		} else {
			setTitle("Barolar:" + sayix);
			list = (ListView) findViewById(R.id.list);
			list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, baroadlari));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Both values come from the same index, so the opened screen gets a matching
					// number and name.
					barokisilert.barono1 = baronolari[position];
					barokisilert.baroadi = baroadlari[position];
					Intent secondActivity = new Intent(getBaseContext(), barokisilert.class);
					startActivity(secondActivity);
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back always starts a fresh ana.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
