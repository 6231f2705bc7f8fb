/*
 * Shows a birthday greeting built from the first and last name in adaletkisi1. Back leaves through
 * a fresh ana.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Bildirim 7: uyenin kendi dogum gunu kutlamasi.
 */
public class dogumkutla extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dogumkutla);
		setTitle("Doğum Günü");
		TextView txt = (TextView) findViewById(R.id.txt);
		Cursor cx = new girisveritabani(this).getReadableDatabase().query("adaletkisi1", new String[] { "adi", "soyadi" }, null, null, null, null, null);
		// Each row overwrites the text, so the last row read wins. With no rows, the layout's own
		// text stays.
		while (cx.moveToNext()) {
			txt.setText("Sayın " + cx.getString(cx.getColumnIndex("adi")) + " " + cx.getString(cx.getColumnIndex("soyadi"))
					+ ",\nDoğum gününüz kutlu olsun. Nice mutlu yıllara!");
		}
		cx.close();
	}

	@Override
	public void onBackPressed() {
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
