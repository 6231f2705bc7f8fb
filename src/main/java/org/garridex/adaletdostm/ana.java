/*
 * Main menu: reads the saved member from adaletkisi1, restarts the notification service when
 * enabled, and starts the screen that matches the tapped row. With no saved member it goes to
 * giriskont instead. Other screens read the static fkx1 and fsx1 to build their requests. uyeoku
 * fills the same fields for screens reached without passing through here.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Context;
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
	String[] menux = { "Bilgilerim", "Mesajlarım", "Arkadaşlık davetlerim", "Rehberim", "Siteden yükle", "Hukukçu arama",
			"Programı kullananlar", "Adliyeler", "Barolar", "Taşra arama", "Taşra kişilerini yükle", "Taşra rehberi",
			"Taşra telefonlarını yükle", "Forum", "Forum bildirimleri", "Rehber yedekleme", "Resimli e-posta",
			"Siteye resim yükle", "Bildirim ayarları", "Gizlilik ayarları", "Sesli komutlar" };
	/**
	 * Matches menux by index; both arrays have 21 entries. For example, position 7, "Adliyeler",
	 * opens adliyeler.class. Adding a menu item means adding a class at the same index.
	 */
	Class<?>[] ekranx = { girisbilgi.class, mesajlar.class, ardavetedenx.class, rehber.class, rehberyukle.class, arama.class,
			kullanicilar.class, adliyeler.class, barolar.class, tasraara.class, tasrakisileryukle.class, tasrarehber.class,
			tasrailetisimyukle.class, garridex.class, forumbildirim.class, yedekle.class, mailgonderme.class,
			siteyeresimyukleyedek.class, bildirimayarlar.class, izinayarlar.class, seslikomut.class };
	String websec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHelper = new girisveritabani(this);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = db.query("adaletkisi1", new String[] { "uyeno", "sifre", "websec", "bildirimaktif" }, null, null, null, null, null);
		// Reset so the check below reflects only what the table holds now, not a value left from
		// an earlier run.
		fkx1 = null;
		// If there are several rows, the last row read supplies the member.
		while (cursor.moveToNext()) {
			fkx1 = cursor.getString(cursor.getColumnIndex("uyeno"));
			fsx1 = giriskont.md5(cursor.getString(cursor.getColumnIndex("sifre")));
			websec = cursor.getString(cursor.getColumnIndex("websec"));
			// ayar ekranlari bildirim servisini durdurur; bildirimler aciksa yeniden baslar
			if ("EVET".equals(cursor.getString(cursor.getColumnIndex("bildirimaktif")))) {
				startService(new Intent(getBaseContext(), benimservis.class));
			}
		}
		cursor.close();
		// No member row means no login yet, so the login screen replaces the menu.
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
				Class<?> ekran = ekranx[position];
				// The forum entry, at position 13, sets gonderen to "xxx". When websec is "m", it
				// opens the mobile subclass instead of garridex.
				if (ekran == garridex.class) {
					// forum: secilen tarayici, websec "m" ise mobil
					garridex.gonderen = "xxx";
					if ("m".equals(websec)) {
						ekran = adaletm.class;
					}
				}
				startActivity(new Intent(getBaseContext(), ekran));
			}
		});
	}

	/** A screen opened without ana (from a notification after the process died) reads the member itself. */
	static void uyeoku(Context c) {
		// Returns early while the static fields are still set. After the process has been killed
		// they are null again, and the table is read.
		if (fkx1 != null) {
			return;
		}
		Cursor cx = new girisveritabani(c).getReadableDatabase().query("adaletkisi1", new String[] { "sifre", "uyeno" }, null, null, null, null, null);
		while (cx.moveToNext()) {
			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
			fsx1 = giriskont.md5(cx.getString(cx.getColumnIndex("sifre")));
		}
		cx.close();
	}

	@Override
	public void onBackPressed() {
		// giriskont gibi programdan cik
		moveTaskToBack(true);
		// Ends the process, which clears every static field. Screens reached later from a
		// notification must therefore call uyeoku.
		System.exit(1);
	}
}
