/*
 * Tests the provincial (taşra) screens against the shared server: online search on tasraara,
 * downloading the user's province staff to a local database and searching it in tasrarehber, and
 * downloading the phone list. Two tests temporarily remove or wrap a page handler in
 * sunucu.sayfalar and restore it in finally, because the map is shared by every test in the JVM.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Taşra: çevrimiçi arama, ilimin kişilerini indirip yerelde arama, telefon rehberini indirme. */
public class tasraTest extends temel {
	/**
	 * Types the word, presses search and waits for the result before the caller checks the list.
	 */
	static void ara(tasraara t, String kelime) {
		yaz(t, R.id.aramax, kelime);
		t.findViewById(R.id.arabulx).performClick();
		bekle();
	}

	@Test
	public void tasraAramasiIsimVePlakaylaProfilAcar() throws Exception {
		// unvani bos gelen kisi de listelenir
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE tasrakisi SET Unvan=NULL WHERE Sicil=5002");
		tasraara t = menuden(oturumAc("1001", "adalet1"), "Taşra arama");
		ara(t, "zeynep");
		// The title counts both the rows found and the rows shown.
		assertEquals("Bulunan:1 Gösterilen:1", t.getTitle().toString());
		assertEquals(Arrays.asList("Zeynep Ak-5002"), satirlar(t));
		// The second text line is city, a dash, then title. The null Unvan shows as nothing after
		// the dash.
		assertEquals(Arrays.asList("Ankara-"), satirlar((ListView) t.findViewById(R.id.list), R.id.txt1));
		((CheckBox) t.findViewById(R.id.plaka)).setChecked(true);
		// With plaka checked, "34" is searched as a plate code. The wanted row's index is looked
		// up rather than fixed, because more than one person may match.
		ara(t, "34");
		assertTrue(satirlar(t).contains("Mehmet Kaya-5004"));
		tikla(t, satirlar(t).indexOf("Mehmet Kaya-5004"));
		assertEquals("Mehmet Kaya", metin(ac(t), R.id.kimlik));
	}

	@Test
	public void tasraAramasiIndirilemezseEskiSonucGosterilmez() throws Exception {
		tasraara t = menuden(oturumAc("1001", "adalet1"), "Taşra arama");
		ara(t, "zeynep");
		// Without its handler the next search fails. finally puts the handler back so later tests
		// still see the page.
		sunucu.sayfa s = sunucu.sayfalar.remove("tasraara.php");
		try {
			ara(t, "hasan");
		} finally {
			sunucu.sayfalar.put("tasraara.php", s);
		}
		// A failed search must drop the earlier results and reset the title.
		assertNull(((ListView) t.findViewById(R.id.list)).getAdapter());
		assertEquals("Taşra rehberinde arama", t.getTitle().toString());
	}

	@Test
	public void tasraKisileriIndirilirRehberdeAranir() throws Exception {
		// notu ve tarihi bos gelen kisi de yuklenir
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE tasrakisi SET Notlar=NULL, Tarih=NULL WHERE Sicil=5003");
		tasrakisileryukle y = menuden(oturumAc("1001", "adalet1"), "Taşra kişilerini yükle");
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		tasrarehber r = ac(y);
		Cursor c = new tasrakisilerveritabani(r).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM tasrakisilert", null);
		c.moveToFirst();
		// Every staff row for ilkod 6 is stored locally, including the one with a null note and
		// date.
		assertEquals(tek("SELECT COUNT(*) FROM tasrakisi WHERE ilkod=6"), c.getString(0));
		// acilista kendi birimim (601)
		assertEquals("Bulunan:" + tek("SELECT COUNT(*) FROM tasrakisi WHERE SiraNo=601"), r.getTitle().toString());
		r.findViewById(R.id.rad).performClick();
		yaz(r, R.id.aramax, "Hasan");
		assertEquals(Arrays.asList("Hasan Can-5003"), satirlar(r));
		// Sicil ile acilir, uye olan kisinin profili gelir
		yaz(r, R.id.aramax, "Ahmet");
		tikla(r, 0);
		assertEquals("Ahmet Yılmaz", metin(ac(r), R.id.kimlik));
	}

	@Test
	public void tasraKisilerininIkinciSayfasiIndirilemezseTamamlandiDemez() throws Exception {
		// ilimde 1003 kisi: iki sayfa; ikincisi indirilemez
		sunucu.guncelle("INSERT INTO tasrakisi SELECT 6000+X, 'Katip '||X, 'Zabıt Katibi', 601, 'Ankara', 6, 'Ceza', '2026.05.01', '0'"
				+ " FROM SYSTEM_RANGE(1, 1000)");
		sunucu.sayfa s = sunucu.sayfalar.get("tasrakisiler.php");
		// The wrapper answers only for baslangic "0" and returns null for any later offset, so the
		// first page arrives and the second fails.
		sunucu.sayfalar.put("tasrakisiler.php", (p, x) -> "0".equals(p.get("baslangic")) ? s.yanit(p, x) : null);
		try {
			tasrakisileryukle y = menuden(oturumAc("1001", "adalet1"), "Taşra kişilerini yükle");
			y.findViewById(R.id.tasrakisiyukle).performClick();
			evet();
			// A partial download counts as empty and must not open tasrarehber.
			assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(y).getNextStartedActivity());
		} finally {
			sunucu.sayfalar.put("tasrakisiler.php", s);
		}
	}

	@Test
	public void tasraTelefonlariIndirilir() throws Exception {
		// harici numarasi bos gelen telefon da yuklenir
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE tasratel SET Harici=NULL WHERE dahili='101'");
		tasrailetisimyukle t = menuden(oturumAc("1001", "adalet1"), "Taşra telefonlarını yükle");
		t.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		// The phone download completes even though one Harici value arrives empty.
		assertEquals("Yükleme tamamlandı", ShadowToast.getTextOfLatestToast());
		Cursor c = new tasratelefonveritabani(t).getReadableDatabase().rawQuery(
				"SELECT TelKimin, Harici, telkod, dahili, kayitno FROM tasratelefontablo WHERE SiraNo=601 AND ilkod='6' ORDER BY dahili", null);
		assertEquals(tek("SELECT COUNT(*) FROM tasratel WHERE SiraNo=601"), "" + c.getCount());
		c.moveToFirst();
		// In the first row by dahili, TelKimin, Harici, telkod and dahili, joined with spaces,
		// must equal the expected string.
		assertEquals("Santral 4171000 0312 100", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
		// The whole table holds every province row, so numbers for all units are stored, not only
		// unit 601.
		assertEquals(tek("SELECT COUNT(*) FROM tasratel WHERE ilkod=6"),
				"" + new tasratelefonveritabani(t).getReadableDatabase().rawQuery("SELECT * FROM tasratelefontablo", null).getCount());
	}
}
