/*
 * Lists the courts of one province, sorted by name, from the local adliyeler table. If the table
 * is empty, it asks the user whether to download it. Each row's text and court number sit at the
 * same index of two parallel arrays. A tap stores the court in the static fields, then a choice
 * dialog hands those values to the statics of the next screen.
 */
package org.garridex.adaletdostm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the courts of one province from the local adliyeler table: ilkodx1z when set, else the
 * member's own ilkod. A tapped court sets axyz (its No) and adliyeadi, and opens its page, its
 * staff or its phone book.
 */
public class adliyeler extends ActionBarActivity {
	/**
	 * axyz and adliyeadi hold the last tapped court. ilkodx1z is set by another screen to pick a
	 * province other than the member's own.
	 */
	static String axyz,adliyeadi,ilkodx1z;
	private adliyeveritabani adliyeveri;
	private girisveritabani databaseHelper1;
	ListView list;
	String[] web;
	String[] adliyenolar;
	private int sayix;
	/**
	 * Stored so the anonymous listeners can build dialogs against this activity.
	 */
	final Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adliyeler);
		adliyeveri = new adliyeveritabani(this);
		SQLiteDatabase db = adliyeveri.getReadableDatabase();

		// An empty table asks for the download. adliyeyukle's Back opens this screen again, so
		// starting it without asking would never let the user leave.
		if (DatabaseUtils.queryNumEntries(db, "adliyeler") == 0) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Adliyeler rehberi");
			alertDialogBuilder.setMessage("Adliyeler rehberi henüz yüklenmemiş.Şimdi yüklemek istiyormusunuz?").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					Intent secondActivity = new Intent(getBaseContext(), adliyeyukle.class);
					startActivity(secondActivity);
					finish();
				}
			})
			.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Refusing leaves through this screen's Back, which opens ana.
					onBackPressed();
				}
			});
			alertDialogBuilder.create().show();
			return;
		}

		// A null ilkodx1z falls back to the member's province in adaletkisi1. If that table has
		// several rows, the last one read is used.
		String ilkod = ilkodx1z;
		if (ilkod == null) {
			databaseHelper1 = new girisveritabani(this);
			Cursor cx = databaseHelper1.getReadableDatabase().query("adaletkisi1", new String[] {"ilkod"}, null, null, null, null, null);
			while (cx.moveToNext()) {
				ilkod = cx.getString(cx.getColumnIndex("ilkod"));
			}
			cx.close();
		}

		Cursor c = db.query("adliyeler", new String[] {"No","ilceadi","iladi"}, "ilkod=?", new String[] {ilkod}, null, null, "ilceadi asc");
		sayix = c.getCount();
		web = new String[sayix];
		adliyenolar = new String[sayix];
		int i = 0;
		while (c.moveToNext()) {
			// No is read as an int and turned back into text, because the child screens take it as
			// a String.
			adliyenolar[i] = Integer.toString(c.getInt(c.getColumnIndex("No")));
			// The name as webadliye shows it: ilceadi-iladi
			web[i] = c.getString(c.getColumnIndex("ilceadi"))+"-"+c.getString(c.getColumnIndex("iladi"));
			i++;
		}
		c.close();
		setTitle("Adliyeler:"+sayix);

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, web));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before the dialog opens, so each of the three choices reads the same court.
				axyz = adliyenolar[position];
				adliyeadi = web[position];
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				alertDialogBuilder.setTitle(adliyeadi);
				alertDialogBuilder.setItems(new String[] {"Adliye sayfası","Adliye kişileri","Telefon rehberi"}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int secim) {
						if (secim == 0) {
							Intent secondActivity = new Intent(getBaseContext(), webadliye.class);
							// The court page opens on top, and this list stays underneath it.
							startActivity(secondActivity);
						} else if (secim == 1) {
							adliyekisilert.gosterno = axyz;
							adliyekisilert.adliyeadigoster = adliyeadi;
							Intent secondActivity = new Intent(getBaseContext(), adliyekisilert.class);
							startActivity(secondActivity);
							// adliyekisilert's Back opens a new adliyeler
							finish();
						} else {
							// Resetting kayitvarmi to 0 lets an empty phone book start its
							// download.
							adliyeiletisim.gosterno = axyz;
							adliyeiletisim.kayitvarmi = 0;
							Intent secondActivity = new Intent(getBaseContext(), adliyeiletisim.class);
							// This screen is not finished. adliyeiletisim has no Back override, so
							// Back returns here.
							startActivity(secondActivity);
						}
					}
				});
				alertDialogBuilder.create().show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back always starts a fresh ana rather than returning through the back stack.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
