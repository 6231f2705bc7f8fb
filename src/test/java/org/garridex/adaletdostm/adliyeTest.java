/*
 * Robolectric tests for the courthouse screens: loading the list page by page, one courthouse's
 * page and its posts, and a unit's people. Tests set up data by editing the sunucu database with
 * sunucu.guncelle, or by swapping a handler in sunucu.sayfalar, which is put back in finally. With
 * bosGonder, NULL columns arrive as empty elements. The postWebView shadow keeps the last WebView
 * in postWebView.son, and tests check its URL and the page it sends. yukle goes from the menu
 * through the load prompt to the list, and sec builds on it to open one action of a chosen row.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/**
 * Adliyeler: rehberin yuklenmesi, il listesi, adliye sayfasi ve yazilari, birim kisileri. Conscrypt kapali: https
 * sayfalari (court-portal) ile JDK'nin TLS'i konusur.
 */
@Config(shadows = postWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class adliyeTest extends temel {
	/**
	 * Clearing son before each test makes the assertions see only WebViews created in that test.
	 */
	@Before
	public void sifirla() {
		postWebView.son = null;
	}

	/** Bos tablo: adliyeler yuklemeyi sorar, adliyeyukle indirir, adliyeler listeler. */
	static adliyeler yukle(ana a) throws Exception {
		// Clearing the selected province code makes the list show the user's own province;
		// seciliIlVarsaOIlinAdliyeleri sets "34" to check filtering.
		adliyeler.ilkodx1z = null;
		adliyeler l = menuden(a, "Adliyeler");
		// The first evet answers the prompt an empty table shows, and the second confirms the
		// download started by tasrakisiyukle.
		evet();
		adliyeyukle y = ac(l);
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		return ac(y);
	}

	/** Listede siradaki adliyeyi secer, islemini (0 sayfa, 1 kisiler, 2 telefonlar) acar. */
	static <T extends Activity> T sec(adliyeler l, int sira, int islem, Menu m) throws Exception {
		tikla(l, sira);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(islem);
		// When m is given, the opened activity's options menu goes into it, so tests can check
		// which items are visible.
		return ac(l, m);
	}

	@Test
	public void rehberIkiYuzerYuklenirIlimListelenir() throws Exception {
		// 250 birim daha: iki sayfa
		sunucu.guncelle("INSERT INTO adliye(No, ilceadi, iladi, ilkod, AlanKodu) SELECT 10000+X, 'Birim'||X, 'Deneme', 99, '999' FROM SYSTEM_RANGE(1, 250)");
		adliyeler.ilkodx1z = null;
		adliyeler l = menuden(oturumAc("1001", "adalet1"), "Adliyeler");
		evet();
		adliyeyukle y = ac(l);
		// ikinci sayfa gelmezse ilk sayfa bir kez kalir, yukleme bitti denmez; yeniden basinca kalan gelir
		sunucu.sayfa s = sunucu.sayfalar.get("adliyeler.php");
		// The handler answers only the request whose baslangic is "0"; any later page gets null,
		// as if the download had failed.
		sunucu.sayfalar.put("adliyeler.php", (p, x) -> "0".equals(p.get("baslangic")) ? s.yanit(p, x) : null);
		try {
			y.findViewById(R.id.tasrakisiyukle).performClick();
			evet();
		} finally {
			sunucu.sayfalar.put("adliyeler.php", s);
		}
		// With the second page missing, the app reports no records and does not open the list, but
		// it keeps the 200 rows from the first page.
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		assertEquals(200, DatabaseUtils.queryNumEntries(new adliyeveritabani(y).getReadableDatabase(), "adliyeler"));
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		l = ac(y);
		// A second press downloads only the remaining 53 rows, giving 253 with no duplicates.
		assertEquals(253, DatabaseUtils.queryNumEntries(new adliyeveritabani(l).getReadableDatabase(), "adliyeler"));
		// her sayfanin bekleme penceresi kapandi
		pencerelerKapali();
		// The title counts only the user's province, Ankara, so the 250 "Deneme" rows are not
		// listed.
		assertEquals("Adliyeler:2", l.getTitle().toString());
		assertEquals("Ankara-Ankara,Sincan-Ankara", String.join(",", satirlar(l)));
	}

	@Test
	public void adliyeSayfasiYoneticiOlunurBilgileriGuncellenir() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		// faksi yok: sunucu bos oge yollar
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE adliye SET faks=NULL WHERE No=601");
		webadliye w = sec(l, 0, 0, null);
		assertEquals("Ankara-Ankara", w.getTitle().toString());
		assertEquals("03124171000", metin(w, R.id.telefonx));
		assertEquals("120", metin(w, R.id.kachakimx));
		assertEquals("", metin(w, R.id.faksx));
		assertNotNull(((BitmapDrawable) ((ImageView) w.findViewById(R.id.imageView)).getDrawable()).getBitmap());
		// sorumlusu yok, kendi adliyem: yonetici olabilirim
		assertEquals(View.VISIBLE, w.findViewById(R.id.beniatax).getVisibility());
		w.findViewById(R.id.beniatax).performClick();
		evet();
		assertEquals("https://www.court-portal.example/app/adliye/ayt.php", postWebView.son.getLastLoadedUrl());
		assertTrue(postWebView.son.gonder().contains("sorumlusu oldunuz"));
		assertEquals("1001", tek("SELECT asorumlu FROM adliye WHERE No=601"));

		// yonetici olarak yeniden: guncelleme menusu acik
		Menu m = new RoboMenu();
		// Reopening as manager makes the degistirx menu item visible, and the edits below are
		// saved and read back on the next open.
		w = sec(l, 0, 0, m);
		assertTrue(m.findItem(R.id.degistirx).isVisible());
		yaz(w, R.id.telefonx, "03124179999");
		yaz(w, R.id.kachakimx, "130");
		yaz(w, R.id.faksx, "+90 312 417 10 99");
		shadowOf(w).clickMenuItem(R.id.degistirx);
		evet();
		assertTrue(postWebView.son.gonder().contains("güncellendi"));
		w = sec(l, 0, 0, null);
		assertEquals("03124179999", metin(w, R.id.telefonx));
		assertEquals("130", metin(w, R.id.kachakimx));
		assertEquals("+90 312 417 10 99", metin(w, R.id.faksx));
	}

	/** Ilimdeki ilk adliyenin (Ankara, 601) sayfasindan yazilari. */
	static adliyeyazilari yazilar(adliyeler l) throws Exception {
		webadliye w = sec(l, 0, 0, null);
		shadowOf(w).clickMenuItem(R.id.bilgi);
		return ac(w);
	}

	@Test
	public void yazilarOkunurYazilirDegistirilirSilinir() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		// tarihsiz yazilar: sunucu bos oge yollar
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE adliyeyazi SET tarih=NULL");
		adliyeyazilari y = yazilar(l);
		assertEquals("Ankara-Ankara Tanıtım yazıları:2", y.getTitle().toString());
		assertEquals("Adliyemiz hakkında,Otopark", String.join(",", satirlar(y)));
		// kendi yazim: okunur, degistirilir
		tikla(y, 1);
		adyazigoster g = ac(y);
		assertTrue(postWebView.son.gonder().contains("Adliye otoparkı sabah yedide açılır"));
		shadowOf(g).clickMenuItem(R.id.degistirx);
		yazidegistir d = ac(g);
		assertEquals("Adliye otoparkı sabah yedide açılır", metin(d, R.id.gorusx));
		yaz(d, R.id.konux, "Otopark saatleri");
		d.findViewById(R.id.kaydetx).performClick();
		assertTrue(postWebView.son.gonder().contains("kaydedildi"));
		// Going back from the editor reopens the list, which shows the renamed subject.
		d.onBackPressed();
		y = ac(d);
		assertEquals("Adliyemiz hakkında,Otopark saatleri", String.join(",", satirlar(y)));
		// yeni yazi
		shadowOf(y).clickMenuItem(R.id.yeniyazix);
		d = ac(y);
		yaz(d, R.id.konux, "Çay ocağı");
		yaz(d, R.id.gorusx, "Kantin zemin katta");
		d.findViewById(R.id.kaydetx).performClick();
		assertTrue(postWebView.son.gonder().contains("kaydedildi"));
		d.onBackPressed();
		y = ac(d);
		assertEquals("Adliyemiz hakkında,Otopark saatleri,Çay ocağı", String.join(",", satirlar(y)));
		// silme
		tikla(y, 1);
		g = ac(y);
		shadowOf(g).clickMenuItem(R.id.silyazi);
		evet();
		assertEquals("https://www.server.example/app/adliye/yazisil.php", postWebView.son.getLastLoadedUrl());
		assertTrue(postWebView.son.gonder().contains("silindi"));
		// Of the user's two posts at 601, "Otopark saatleri" is deleted, so only "Çay ocağı" is
		// left: count 1.
		assertEquals("1", tek("SELECT COUNT(*) FROM adliyeyazi WHERE ilceno=601 AND yazanno='1001'"));
	}

	@Test
	public void birimKisileriIndirilirAranirYenilenirKisiAcilir() throws Exception {
		adliyekisilert k = sec(yukle(oturumAc("1001", "adalet1")), 0, 1, null);
		// With no people stored, the toast appears and the download screen opens; the second ac
		// follows it back to the list.
		assertEquals("Henüz bu birime ait kişiler yüklenmemiş.Şimdi yüklenecek", ShadowToast.getTextOfLatestToast());
		k = ac((Activity) ac(k));
		assertEquals("Ankara-Ankara:2", k.getTitle().toString());
		assertEquals("Zeynep Ak-5002,Ahmet Yılmaz-5001", String.join(",", satirlar(k)));
		yaz(k, R.id.aramax, "zey");
		assertEquals("Bulunan:1", k.getTitle().toString());
		assertEquals("Zeynep Ak-5002", String.join(",", satirlar(k)));
		// buyuk harfle soyadi da bulunur; bulunmayanda liste bosalir, arama silinince hepsi doner
		yaz(k, R.id.aramax, "Yılmaz");
		assertEquals("Ahmet Yılmaz-5001", String.join(",", satirlar(k)));
		yaz(k, R.id.aramax, "xyz");
		assertEquals("Bulunan:0", k.getTitle().toString());
		assertEquals("", String.join(",", satirlar(k)));
		yaz(k, R.id.aramax, "");
		assertEquals("Ankara-Ankara:2", k.getTitle().toString());
		assertEquals("Zeynep Ak-5002,Ahmet Yılmaz-5001", String.join(",", satirlar(k)));
		// sitede yeni biri ve uye numarasi bos biri (sunucu bos oge yollar): web'den yenilenir
		sunucu.bosGonder = true;
		// 5401 has member number '0' and 4001 has NULL, which arrives empty; both must still be
		// listed after the refresh.
		sunucu.guncelle("INSERT INTO tasrakisi VALUES (5401, 'Can Er', 'Hakim', 601, 'Ankara', 6, '-', '2026.12.01', '0'),"
				+ " (4001, 'Ali Er', 'Katip', 601, 'Ankara', 6, '-', '2026.12.02', NULL)");
		k.findViewById(R.id.guncelx1).performClick();
		evet();
		k = ac((Activity) ac(k));
		assertEquals("Can Er-5401,Zeynep Ak-5002,Ahmet Yılmaz-5001,Ali Er-4001", String.join(",", adlar(k)));
		// "er-" matches only where a name ends in "Er" before the dash, so the row text including
		// "-number" is searched.
		yaz(k, R.id.aramax, "er-");
		assertEquals("Can Er-5401,Ali Er-4001", String.join(",", adlar(k)));
		yaz(k, R.id.aramax, "");
		// kisi: webkisi1 Sicil ile acar, uye olan kisinin profili gelir
		tikla(k, 2);
		webkisi1 w = ac(k);
		assertEquals("Ahmet Yılmaz", metin(w, R.id.kimlik));
	}

	/** Listede gorunen adlar: her satir cizilir. */
	static List<String> adlar(Activity a) {
		// Reads the R.id.txt view of every row the adapter draws, not only the rows on screen.
		return satirlar((ListView) a.findViewById(R.id.list), R.id.txt);
	}

	@Test
	public void baskasininYazisiniYalnizYoneticiSiler() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		adliyeyazilari y = yazilar(l);
		// 1002'nin yazisi: silme ve degistirme yok; kendi adliyem: yeni yazi var
		tikla(y, 0);
		Menu m = new RoboMenu();
		adyazigoster g = ac(y, m);
		assertFalse(m.findItem(R.id.silyazi).isVisible());
		assertFalse(m.findItem(R.id.degistirx).isVisible());
		assertTrue(m.findItem(R.id.yeniyazix).isVisible());
		// adliyenin yoneticisi olunca silebilir
		sunucu.guncelle("UPDATE adliye SET asorumlu='1001' WHERE No=601");
		y = yazilar(l);
		tikla(y, 0);
		g = ac(y, m = new RoboMenu());
		assertTrue(m.findItem(R.id.silyazi).isVisible());
		shadowOf(g).clickMenuItem(R.id.silyazi);
		evet();
		assertTrue(postWebView.son.gonder().contains("silindi"));
		assertEquals("0", tek("SELECT COUNT(*) FROM adliyeyazi WHERE yazanno='1002'"));
	}

	@Test
	public void baskaAdliyedeYoneticilikVeGuncellemeYok() throws Exception {
		Menu m = new RoboMenu();
		webadliye w = sec(yukle(oturumAc("1001", "adalet1")), 1, 0, m);
		assertEquals("Sincan-Ankara", w.getTitle().toString());
		// Row 1, Sincan, is not the user's own courthouse, so both the manager button and the
		// update item stay hidden.
		assertEquals(View.GONE, w.findViewById(R.id.beniatax).getVisibility());
		assertFalse(m.findItem(R.id.degistirx).isVisible());
	}

	@Test
	public void seciliIlVarsaOIlinAdliyeleri() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		yukle(a);
		// Set after yukle, so the table is already loaded; province 34 lists only Bakırköy.
		adliyeler.ilkodx1z = "34";
		assertEquals("Bakırköy-İstanbul", String.join(",", satirlar(menuden(a, "Adliyeler"))));
	}

	@Test
	public void kisisiOlmayanBirimAdliyelereDoner() throws Exception {
		// Deleting the people of unit 603, which is row 1, makes the download fail, so the app
		// returns to adliyeler.
		sunucu.guncelle("DELETE FROM tasrakisi WHERE SiraNo=603");
		adliyekisilerweb w = ac((Activity) sec(yukle(oturumAc("1001", "adalet1")), 1, 1, null));
		assertEquals("Bu birime ait kişiler yüklenemedi.", ShadowToast.getTextOfLatestToast());
		assertEquals(adliyeler.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}
}
