package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Main menu. Holds the member number (fkx1) and the md5 of the password (fsx1) that the other screens send.
 */
public class ana extends Activity {
	static String fkx1, fsx1, yonetx;
	private girisveritabani databaseHelper;
	ListView list;
	// menu basliklari ve actiklari ekranlar
	String[] menux = { "Bilgilerim", "Sesli komutlar" };
	Class<?>[] ekranx = { girisbilgi.class, seslikomut.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHelper = new girisveritabani(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.query("adaletkisi1", new String[] { "uyeno", "sifre" }, null, null, null, null, null);
		fkx1 = null;
		while (cursor.moveToNext()) {
			fkx1 = cursor.getString(cursor.getColumnIndex("uyeno"));
			fsx1 = giriskont.md5(cursor.getString(cursor.getColumnIndex("sifre")));
		}
		cursor.close();
		if (fkx1 == null) {
			startActivity(new Intent(getBaseContext(), giriskont.class));
			finish();
			return;
		}
		setContentView(R.layout.ana);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, menux));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getBaseContext(), ekranx[position]));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// giriskont gibi programdan cik
		moveTaskToBack(true);
		System.exit(1);
	}
}
