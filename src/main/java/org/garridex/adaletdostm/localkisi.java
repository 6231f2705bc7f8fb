/*
 * Shows one stored person's card. The calling screen sets the statics yazilanno and gelenyer
 * before starting this activity. onCreate picks the database helper and table from gelenyer, reads
 * the row whose idx equals yazilanno, and fills the read-only fields. It then loads the photo file
 * named after yazilanno. radi, rsoyadi and rresim remain in static fields after onCreate.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

/**
 * Yerel tablodaki bir kişinin kartı: gelenyer "rehber" ise hukukcular689m, "baro" ise baroavukat
 * tablosundan idx'i yazilanno olan kayıt gösterilir. Resme dokununca resimgoster açılır.
 */
public class localkisi extends Activity {
	/**
	 * yazilanno and gelenyer must be set before start; a null gelenyer fails at the equals call
	 * below.
	 */
	static String yazilanno, gelenyer, radi, rsoyadi, rresim;
	ImageView image;
	EditText kimlikx, yazinox, meslekx, telefonx, adresx, epostax, dogumgunux, resimx, bagtarihi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webkisi);
		image = (ImageView) findViewById(R.id.imageView);
		bagtarihi = (EditText) findViewById(R.id.bagtarihi);
		kimlikx = (EditText) findViewById(R.id.kimlik);
		yazinox = (EditText) findViewById(R.id.yazinox1);
		meslekx = (EditText) findViewById(R.id.meslek);
		telefonx = (EditText) findViewById(R.id.telefon);
		adresx = (EditText) findViewById(R.id.adres);
		epostax = (EditText) findViewById(R.id.eposta);
		dogumgunux = (EditText) findViewById(R.id.dogumgunu);
		resimx = (EditText) findViewById(R.id.resim);

		SQLiteOpenHelper databaseHelper;
		String as;
		// Only the exact value "baro" selects barokisilerveritabani; "rehber" and every other
		// value fall through to DatabaseHelper.
		if (gelenyer.equals("baro")) {
			databaseHelper = new barokisilerveritabani(this);
			as = "baroavukat";
		} else {
			databaseHelper = new DatabaseHelper(this);
			as = "hukukcular689m";
		}
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		// The query filters on idx=? with yazilanno as its argument, so normally at most one row
		// is returned. With no match the loop body never runs, and the fields and title keep their
		// layout defaults.
		Cursor c = db.query(as, new String[] { "idx", "adi", "soyadi", "meslek", "tel", "adres", "eposta",
				"dogumtarihi", "ilceadi", "gkonum", "resim" }, "idx=?", new String[] { yazilanno }, null, null, null);
		while (c.moveToNext()) {
			radi = c.getString(c.getColumnIndex("adi"));
			rsoyadi = c.getString(c.getColumnIndex("soyadi"));
			kimlikx.setText(radi + " " + rsoyadi);
			yazinox.setText(c.getString(c.getColumnIndex("idx")));
			meslekx.setText(c.getString(c.getColumnIndex("meslek")));
			telefonx.setText(c.getString(c.getColumnIndex("tel")));
			adresx.setText(c.getString(c.getColumnIndex("adres")));
			epostax.setText(c.getString(c.getColumnIndex("eposta")));
			dogumgunux.setText(c.getString(c.getColumnIndex("dogumtarihi")));
			resimx.setText(c.getString(c.getColumnIndex("resim")));
			String gkonum = c.getString(c.getColumnIndex("gkonum"));
			// A null gkonum leaves only ilceadi; for example, gkonum "A" and ilceadi "B" give
			// "A-B".
			bagtarihi.setText((gkonum == null ? "" : gkonum + "-") + c.getString(c.getColumnIndex("ilceadi")));
			setTitle(radi + " " + rsoyadi);
		}
		c.close();

		// resimyukle kişinin resmini adaletorg/<idx>.jpg olarak kaydeder
		rresim = yazilanno + ".jpg";
		// The photo is looked up by yazilanno even when no database row was found.
		File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + rresim);
		// FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		if (imageFile2.exists()) {
			Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
			image.setImageBitmap(bitmap2);
		} else {
			image.setImageResource(R.drawable.adaletorgx);
		}

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras are passed, so resimgoster works only from static state.
				Intent secondActivity = new Intent(getBaseContext(), resimgoster.class);
				startActivity(secondActivity);
			}
		});
	}

}
