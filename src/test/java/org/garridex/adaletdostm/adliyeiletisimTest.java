/*
 * Robolectric tests for a courthouse's phone book, both as downloaded from the web and as stored
 * on the device. They cover searching, dialing, saving the web list locally, adding, changing and
 * deleting numbers, and importing from typed text and from a CSV file picked in dosyac. Helpers
 * reach a courthouse's phone list through adliyeTest, read the dial intent a row's call button
 * starts, and count local rows for unit 601.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Birim telefon rehberi: web'de ve cihazda; ekleme, degistirme, silme, metinden ve dosyadan aktarma. */
public class adliyeiletisimTest extends temel {
	/** Ilimdeki adliyelerden secilenin rehberi; cihazda yoksa once web'den indirilip kaydedilir. */
	static adliyeiletisim telefonlar(ana a, int sira) throws Exception {
		// Action 2 opens the local list; if that list is empty, the web screen downloads and
		// stores the numbers, then returns to it.
		adliyeiletisim i = adliyeTest.sec(adliyeTest.yukle(a), sira, 2, null);
		adliyeiletisimweb w = ac(i);
		return ac(w);
	}

	/** Satirin arama dugmesinin actigi cevirici adresi. */
	static String ara(Activity a, int sira) {
		ListView list = (ListView) a.findViewById(R.id.list);
		// The row view is built straight from the adapter, so rows that are not on screen can be
		// clicked too.
		list.getAdapter().getView(sira, null, list).findViewById(R.id.buttontelefon).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		return i.getDataString();
	}

	/** Dosya secicide o adli satira dokunur. */
	static void sec(dosyac c, String ad) {
		int sira = 0;
		while (!ad.equals(c.getListAdapter().getItem(sira))) sira++;
		c.getListView().performItemClick(null, sira, sira);
	}

	static long yerelSayi(Activity a) {
		return DatabaseUtils.queryNumEntries(new tasratelefonveritabani(a).getReadableDatabase(), "tasratelefontablo", "SiraNo=601");
	}

	@Test
	public void webRehberiListelenirSuzulurAranirKaydedilir() throws Exception {
		adliyeiletisim i = telefonlar(oturumAc("1001", "adalet1"), 0);
		// dahilisi olmayan yeni numara: sunucu bos oge yollar
		sunucu.bosGonder = true;
		sunucu.guncelle("INSERT INTO tasratel(SiraNo, ilkod, TelKimin, Harici, telkod, dahili) VALUES (601, 6, 'Nöbetçi Savcılık', '4171050', '0312', NULL)");
		shadowOf(i).clickMenuItem(R.id.iletisimweb);
		adliyeiletisimweb w = ac(i);
		assertEquals("web Ankara-Ankara:3", w.getTitle().toString());
		assertEquals("Santral,Yazı İşleri,Nöbetçi Savcılık", String.join(",", satirlar(w)));
		// The dial address joins telkod and Harici: "0312" + "4171050" gives tel:03124171050.
		assertEquals("tel:03124171050", ara(w, 2));
		yaz(w, R.id.aramax, "nöb");
		assertEquals("Nöbetçi Savcılık", String.join(",", satirlar(w)));
		assertEquals("tel:03124171050", ara(w, 0));
		// buyuk harfle ortadaki kelime de bulunur; bulunmayanda liste bosalir
		yaz(w, R.id.aramax, "Savcılık");
		assertEquals("Nöbetçi Savcılık", String.join(",", satirlar(w)));
		yaz(w, R.id.aramax, "xyz");
		assertEquals("", String.join(",", satirlar(w)));
		// Saving the web list stores the new third number locally, raising the count from 2 to 3.
		assertEquals(2, yerelSayi(w));
		w.findViewById(R.id.kaydetx).performClick();
		evet();
		assertEquals(3, yerelSayi(w));
	}

	@Test
	public void telefonEklenirDegistirilirSilinir() throws Exception {
		adliyeiletisim i = telefonlar(oturumAc("1001", "adalet1"), 0);
		assertEquals("Ankara:2", i.getTitle().toString());
		assertEquals("Santral,Yazı İşleri", String.join(",", satirlar(i)));
		shadowOf(i).clickMenuItem(R.id.yenitelno);
		teldegistirsil t = ac(i);
		yaz(t, R.id.kimx, "Nöbetçi");
		yaz(t, R.id.telx, "4171099");
		yaz(t, R.id.dahilix, "109");
		t.findViewById(R.id.kaydetx).performClick();
		evet();
		// Saving closes the editor; the list reopens with the new row at the end.
		assertTrue(t.isFinishing());
		i = ac(t);
		assertEquals("Santral,Yazı İşleri,Nöbetçi", String.join(",", satirlar(i)));
		// degistir
		tikla(i, 2);
		t = ac(i);
		assertEquals("4171099", metin(t, R.id.telx));
		yaz(t, R.id.telx, "4171098");
		t.findViewById(R.id.degistirx).performClick();
		evet();
		i = ac(t);
		assertEquals("tel:03124171098", ara(i, 2));
		// sil
		tikla(i, 0);
		t = ac(i);
		t.findViewById(R.id.silx).performClick();
		evet();
		assertTrue(t.isFinishing());
		i = ac(t);
		assertEquals("Yazı İşleri,Nöbetçi", String.join(",", satirlar(i)));
	}

	@Test
	public void numaralarMetindenVeDosyadanEklenir() throws Exception {
		adliyeiletisim i = telefonlar(oturumAc("1001", "adalet1"), 0);
		shadowOf(i).clickMenuItem(R.id.dosyadanekle);
		dosya d = ac(i);
		assertEquals("Ankara", metin(d, R.id.adliyeadix));
		// bos satir ve numarasiz satir atlanir
		yaz(d, R.id.aciklama, "Zabıt,417 10 20,120\n\nMüdür,4171030\nKapı\n");
		d.findViewById(R.id.kaydetx).performClick();
		evet();
		assertEquals("Ankara birimine 2 telefon numarası eklendi.", ShadowToast.getTextOfLatestToast());
		// depolama okunamazken secici bos acilir
		File depo = Environment.getExternalStorageDirectory(), yok = new File(depo.getPath() + ".yok");
		// With the storage folder renamed away, the chooser cannot list it and opens empty; the
		// folder is renamed back right after.
		assertTrue(depo.renameTo(yok));
		d.findViewById(R.id.csvac).performClick();
		dosyac c = ac(d);
		assertEquals(0, c.getListAdapter().getCount());
		assertTrue(yok.renameTo(depo));
		c.onBackPressed();
		d = ac(c);
		// csv: noktali virgullu satirlar, bir klasorde; klasore ve dosyaya dokunmak uyari vermez
		File f = new File(depo, "rehber/telefonlar.csv");
		f.getParentFile().mkdirs();
		// The file is written in ISO-8859-9 with semicolons, and is expected back in the text box
		// with commas.
		Files.write(f.toPath(), "Kalem;4171040;140\n".getBytes(Charset.forName("ISO-8859-9")));
		d.findViewById(R.id.csvac).performClick();
		c = ac(d);
		// Storing the toast count first proves that tapping the folder and the file shows no
		// warning.
		int uyari = ShadowToast.shownToastCount();
		sec(c, "rehber/");
		sec(c, "telefonlar.csv");
		assertEquals(uyari, ShadowToast.shownToastCount());
		d = ac(c);
		assertEquals("Kalem,4171040,140\n", metin(d, R.id.aciklama));
		d.findViewById(R.id.kaydetx).performClick();
		evet();
		d.onBackPressed();
		i = ac(d);
		assertEquals("Santral,Yazı İşleri,Zabıt,Müdür,Kalem", String.join(",", satirlar(i)));
		assertEquals("tel:03124171020", ara(i, 2));
	}

	@Test
	public void telefonuOlmayanBirimDonguyeGirmez() throws Exception {
		sunucu.guncelle("DELETE FROM tasratel WHERE SiraNo=603");
		adliyeiletisim i = telefonlar(oturumAc("1001", "adalet1"), 1);
		// The double space is part of the app's own message.
		assertEquals("Taşra rehberinde  bu birime ait bir telefon numarası yok", ShadowToast.getTextOfLatestToast());
		assertEquals("Sincan:0", i.getTitle().toString());
		// No activity is started, so the empty result does not send the user back to download
		// again.
		assertNull(shadowOf(i).getNextStartedActivity());
	}
}
