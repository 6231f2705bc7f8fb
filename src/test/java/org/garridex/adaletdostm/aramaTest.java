/*
 * Robolectric tests for the lawyer search screen and the list of the program's users. Both tests
 * go through the server handlers in sunucu.sayfalar, and a removed handler makes a download fail.
 * ara types a word, presses search and waits with bekle for the background download.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Hukukçular rehberinde arama ve programı kullananlar; ikisi de web profilini açar. */
public class aramaTest extends temel {
	static void ara(arama s, String kelime) {
		yaz(s, R.id.aramax, kelime);
		s.findViewById(R.id.arabulx).performClick();
		bekle();
	}

	@Test
	public void hukukcuAramasiMeslekSecimiVeProfil() throws Exception {
		arama s = menuden(oturumAc("1001", "adalet1"), "Hukukçu arama");
		ara(s, "Tü");
		// Two letters is below the three-letter minimum, so no download happens and no adapter is
		// set.
		assertEquals("en az 3 harf  yazınız", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) s.findViewById(R.id.list)).getAdapter());
		ara(s, "Tül");
		assertEquals("Bulunan:2 Gösterilen:2", s.getTitle().toString());
		assertEquals(Arrays.asList("Tülay Ergin-Hakim", "Tülin Sezer-Avukat"), satirlar(s));
		((CheckBox) s.findViewById(R.id.checkBox4)).setChecked(true);
		ara(s, "Tül");
		assertEquals(Arrays.asList("Tülin Sezer-Avukat"), satirlar(s));
		// soyadina gore, avukat ve hakim
		((CheckBox) s.findViewById(R.id.checkBox2)).setChecked(true);
		s.findViewById(R.id.checkBox6).performClick();
		ara(s, "erg");
		assertEquals(Arrays.asList("Tülay Ergin-Hakim"), satirlar(s));
		tikla(s, 0);
		assertEquals("Tülay Ergin", metin(ac(s), R.id.kimlik));
	}

	@Test
	public void hukukcuAramasiIndirilemezseEskiSonucGosterilmez() throws Exception {
		arama s = menuden(oturumAc("1001", "adalet1"), "Hukukçu arama");
		ara(s, "Tül");
		// Removing the handler makes the second search fail, and it is put back in finally.
		sunucu.sayfa p = sunucu.sayfalar.remove("arama.php");
		try {
			ara(s, "Tülay");
		} finally {
			sunucu.sayfalar.put("arama.php", p);
		}
		// A failed search clears the earlier "Tül" results and resets the title, instead of
		// leaving the old list.
		assertNull(((ListView) s.findViewById(R.id.list)).getAdapter());
		assertEquals("Hukukçular rehberinde arama", s.getTitle().toString());
	}

	@Test
	public void kullananlarTarihleriyleSuzulurProfilAcilir() throws Exception {
		// bos alanlar bos oge olarak gelir: 1002'nin telefonu, en son siradaki 1003'un meslegi yok
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE uye SET tel=NULL WHERE uyeno='1002'");
		sunucu.guncelle("UPDATE uye SET meslek=NULL WHERE uyeno='1003'");
		kullanicilar k = menuden(oturumAc("1001", "adalet1"), "Programı kullananlar");
		// The expected total is read from the same database, so it follows any rows that other
		// tests add.
		assertEquals("Programı kullanan toplam kisi:" + tek("SELECT COUNT(*) FROM uye WHERE tarih IS NOT NULL"), metin(k, R.id.baslik));
		// en son baglanan 1001 basta
		ListView l = (ListView) k.findViewById(R.id.list);
		assertEquals("Ahmet Yılmaz(Hakim)", satirlar(l, R.id.txt).get(0));
		assertTrue(satirlar(l, R.id.txt1).get(0).startsWith("Kayıt tarihi:2025.01.10-Bağlantı Tarihi:"));
		// The last row shows empty brackets because the NULL profession arrives as an empty
		// element.
		assertEquals("Mehmet Kaya()", satirlar(l, R.id.txt).get(l.getCount() - 1));
		yaz(k, R.id.aramax, "kaya");
		assertEquals(Arrays.asList("Mehmet Kaya()"), satirlar(l, R.id.txt));
		// soyadi da bulunur
		yaz(k, R.id.aramax, "ergin");
		assertEquals("Bulunan:1", k.getTitle().toString());
		// satirlar on the activity reads the row's member number, while satirlar(l, R.id.txt)
		// reads the name.
		assertEquals(Arrays.asList("1507"), satirlar(k));
		tikla(k, 0);
		assertEquals("Tülay Ergin", metin(ac(k), R.id.kimlik));
	}

	@Test
	public void kullananlarIndirilemezseKayitYokDer() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		sunucu.sayfa s = sunucu.sayfalar.remove("kullanicilar.php");
		try {
			kullanicilar k = menuden(a, "Programı kullananlar");
			assertEquals("Herhangi bir kayıt bulunmamad?.", ShadowToast.getTextOfLatestToast());
			// bos listede arama kutusuna yazmak cokertmez
			yaz(k, R.id.aramax, "ergin");
			// With no adapter set, typing in the search box must not crash.
			assertNull(((ListView) k.findViewById(R.id.list)).getAdapter());
		} finally {
			sunucu.sayfalar.put("kullanicilar.php", s);
		}
	}
}
