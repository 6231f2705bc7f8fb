package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/**
 * Adliyeler: rehberin yuklenmesi, il listesi, adliye sayfasi ve yazilari, birim kisileri. Conscrypt kapali: https
 * sayfalari (court-portal) ile JDK'nin TLS'i konusur.
 */
@Config(shadows = postWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class adliyeTest extends temel {
	static String tek(String sql, Object... degerler) throws Exception {
		try (ResultSet rs = sunucu.sorgu(sql, degerler)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static void evet() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		bekle();
	}

	@Before
	public void sifirla() {
		postWebView.son = null;
	}

	/** Bos tablo: adliyeler yuklemeyi sorar, adliyeyukle indirir, adliyeler listeler. */
	static adliyeler yukle(ana a) throws Exception {
		adliyeler.ilkodx1z = null;
		adliyeler l = menuden(a, "Adliyeler");
		evet();
		adliyeyukle y = ac(l);
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		return ac(y);
	}

	static String[] satirlar(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		String[] s = new String[list.getAdapter().getCount()];
		for (int i = 0; i < s.length; i++) s[i] = (String) list.getAdapter().getItem(i);
		return s;
	}

	@Test
	public void rehberIkiYuzerYuklenirIlimListelenir() throws Exception {
		// 250 birim daha: iki sayfa
		sunucu.guncelle("INSERT INTO adliye(No, ilceadi, iladi, ilkod, AlanKodu) SELECT 10000+X, 'Birim'||X, 'Deneme', 99, '999' FROM SYSTEM_RANGE(1, 250)");
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		assertEquals(253, DatabaseUtils.queryNumEntries(new adliyeveritabani(l).getReadableDatabase(), "adliyeler"));
		assertEquals("Adliyeler:2", l.getTitle().toString());
		assertEquals("Ankara-Ankara,Sincan-Ankara", String.join(",", satirlar(l)));
	}

	@Test
	public void adliyeSecilinceSayfasiKisileriTelefonlariAcilir() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		Class<?>[] ekranlar = { webadliye.class, adliyekisilert.class, adliyeiletisim.class };
		for (int i = 0; i < 3; i++) {
			((ListView) l.findViewById(R.id.list)).performItemClick(null, 1, 1);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			assertEquals(ekranlar[i].getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("603", adliyeler.axyz);
		assertEquals("Sincan-Ankara", adliyeler.adliyeadi);
		assertEquals("603", adliyekisilert.gosterno);
		assertEquals("Sincan-Ankara", adliyekisilert.adliyeadigoster);
		assertEquals("603", adliyeiletisim.gosterno);
	}

	static String alan(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/**
	 * Cihazdaki sira: once ekran ve menusu kurulur (menu verilirse ekran onu kurar), sonra agdan cevap gelir.
	 */
	static <T extends Activity> T menuyleAc(Class<T> ekran, Menu menu) {
		List<Runnable> ag = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(ag::add);
		T a = Robolectric.buildActivity(ekran, new Intent()).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a.onCreateOptionsMenu(menu);
		for (Runnable r : ag) r.run();
		bekle();
		return a;
	}

	@Test
	public void adliyeSayfasiYoneticiOlunurBilgileriGuncellenir() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		((ListView) l.findViewById(R.id.list)).performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		webadliye w = ac(l);
		assertEquals("Ankara-Ankara", w.getTitle().toString());
		assertEquals("03124171000", alan(w, R.id.telefonx));
		assertEquals("120", alan(w, R.id.kachakimx));
		assertNotNull(((BitmapDrawable) ((ImageView) w.findViewById(R.id.imageView)).getDrawable()).getBitmap());
		// sorumlusu yok, kendi adliyem: yonetici olabilirim
		assertEquals(View.VISIBLE, w.findViewById(R.id.beniatax).getVisibility());
		w.findViewById(R.id.beniatax).performClick();
		evet();
		assertEquals("https://www.court-portal.example/app/adliye/ayt.php", postWebView.son.getLastLoadedUrl());
		assertTrue(postWebView.son.gonder().contains("sorumlusu oldunuz"));
		assertEquals("1001", tek("SELECT asorumlu FROM adliye WHERE No=601"));

		// yonetici olarak yeniden: guncelleme menusu acik
		RoboMenu m = new RoboMenu();
		w = menuyleAc(webadliye.class, m);
		assertTrue(m.findItem(R.id.degistirx).isVisible());
		yaz(w, R.id.telefonx, "03124179999");
		yaz(w, R.id.kachakimx, "130");
		shadowOf(w).clickMenuItem(R.id.degistirx);
		evet();
		assertTrue(postWebView.son.gonder().contains("güncellendi"));
		w = menuyleAc(webadliye.class, new RoboMenu());
		assertEquals("03124179999", alan(w, R.id.telefonx));
		assertEquals("130", alan(w, R.id.kachakimx));
	}

	/** Ilimdeki adliyelerden ilkinin (Ankara, 601) yazilari. */
	static adliyeyazilari yazilar(ana a) throws Exception {
		adliyeler l = yukle(a);
		((ListView) l.findViewById(R.id.list)).performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(webadliye.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		return yazilar();
	}

	/** Secili adliyenin sayfasi, oradan yazilari. */
	static adliyeyazilari yazilar() throws Exception {
		webadliye w = menuyleAc(webadliye.class, new RoboMenu());
		shadowOf(w).clickMenuItem(R.id.bilgi);
		return ac(w);
	}

	@Test
	public void yazilarOkunurYazilirDegistirilirSilinir() throws Exception {
		adliyeyazilari y = yazilar(oturumAc("1001", "adalet1"));
		assertEquals("Ankara-Ankara Tanıtım yazıları:2", y.getTitle().toString());
		assertEquals("Adliyemiz hakkında,Otopark", String.join(",", satirlar(y)));
		// kendi yazim: okunur, degistirilir
		((ListView) y.findViewById(R.id.list)).performItemClick(null, 1, 1);
		adyazigoster g = ac(y);
		assertTrue(postWebView.son.gonder().contains("Adliye otoparkı sabah yedide açılır"));
		shadowOf(g).clickMenuItem(R.id.degistirx);
		yazidegistir d = ac(g);
		assertEquals("Adliye otoparkı sabah yedide açılır", alan(d, R.id.gorusx));
		yaz(d, R.id.konux, "Otopark saatleri");
		d.findViewById(R.id.kaydetx).performClick();
		assertTrue(postWebView.son.gonder().contains("kaydedildi"));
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
		((ListView) y.findViewById(R.id.list)).performItemClick(null, 1, 1);
		g = ac(y);
		shadowOf(g).clickMenuItem(R.id.silyazi);
		evet();
		assertEquals("http://www.server.example/app/adliye/yazisil.php", postWebView.son.getLastLoadedUrl());
		assertTrue(postWebView.son.gonder().contains("silindi"));
		assertEquals("1", tek("SELECT COUNT(*) FROM adliyeyazi WHERE ilceno=601 AND yazanno='1001'"));
	}

	/** Ilimdeki adliyelerden secilenin kisileri (bos tablo: once indirilir). */
	static adliyekisilert kisiler(ana a, int sira) throws Exception {
		adliyeler l = yukle(a);
		((ListView) l.findViewById(R.id.list)).performItemClick(null, sira, sira);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		return ac(l);
	}

	@Test
	public void birimKisileriIndirilirAranirYenilenirKisiAcilir() throws Exception {
		adliyekisilert k = kisiler(oturumAc("1001", "adalet1"), 0);
		assertEquals("Henüz bu birime ait kişiler yüklenmemiş.Şimdi yüklenecek", ShadowToast.getTextOfLatestToast());
		k = ac((Activity) ac(k));
		assertEquals("Ankara-Ankara:2", k.getTitle().toString());
		assertEquals("Zeynep Ak-5002,Ahmet Yılmaz-5001", String.join(",", satirlar(k)));
		yaz(k, R.id.aramax, "zey");
		assertEquals("Bulunan:1", k.getTitle().toString());
		assertEquals("Zeynep Ak-5002", String.join(",", satirlar(k)));
		// sitede yeni biri: web'den yenilenir
		sunucu.guncelle("INSERT INTO tasrakisi VALUES (5401, 'Can Er', 'Hakim', 601, 'Ankara', 6, '-', '2026.12.01', '0')");
		k.findViewById(R.id.guncelx1).performClick();
		evet();
		k = ac((Activity) ac(k));
		assertEquals("Can Er-5401,Zeynep Ak-5002,Ahmet Yılmaz-5001", String.join(",", satirlar(k)));
		// kisi: webkisi1 Sicil ile acar
		((ListView) k.findViewById(R.id.list)).performItemClick(null, 2, 2);
		assertEquals("5001", webkisi1.sicilnox);
		assertEquals("0", webkisi1.uyeno1);
		assertEquals(webkisi1.class.getName(), ac(k).getClass().getName());
	}

	@Test
	public void baskasininYazisiniYalnizYoneticiSiler() throws Exception {
		adliyeyazilari y = yazilar(oturumAc("1001", "adalet1"));
		// 1002'nin yazisi: silme ve degistirme yok; kendi adliyem: yeni yazi var
		((ListView) y.findViewById(R.id.list)).performItemClick(null, 0, 0);
		adyazigoster g = ac(y);
		RoboMenu m = new RoboMenu();
		g.onCreateOptionsMenu(m);
		assertFalse(m.findItem(R.id.silyazi).isVisible());
		assertFalse(m.findItem(R.id.degistirx).isVisible());
		assertTrue(m.findItem(R.id.yeniyazix).isVisible());
		// adliyenin yoneticisi olunca silebilir
		sunucu.guncelle("UPDATE adliye SET asorumlu='1001' WHERE No=601");
		y = yazilar();
		((ListView) y.findViewById(R.id.list)).performItemClick(null, 0, 0);
		g = ac(y);
		m = new RoboMenu();
		g.onCreateOptionsMenu(m);
		assertTrue(m.findItem(R.id.silyazi).isVisible());
		shadowOf(g).clickMenuItem(R.id.silyazi);
		evet();
		assertTrue(postWebView.son.gonder().contains("silindi"));
		assertEquals("0", tek("SELECT COUNT(*) FROM adliyeyazi WHERE yazanno='1002'"));
	}

	@Test
	public void baskaAdliyedeYoneticilikVeGuncellemeYok() throws Exception {
		adliyeler l = yukle(oturumAc("1001", "adalet1"));
		((ListView) l.findViewById(R.id.list)).performItemClick(null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		RoboMenu m = new RoboMenu();
		webadliye w = menuyleAc(webadliye.class, m);
		assertEquals("Sincan-Ankara", w.getTitle().toString());
		assertEquals(View.GONE, w.findViewById(R.id.beniatax).getVisibility());
		assertFalse(m.findItem(R.id.degistirx).isVisible());
	}

	@Test
	public void seciliIlVarsaOIlinAdliyeleri() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		yukle(a);
		adliyeler.ilkodx1z = "34";
		assertEquals("Bakırköy-İstanbul", String.join(",", satirlar(menuden(a, "Adliyeler"))));
	}

	@Test
	public void kisisiOlmayanBirimAdliyelereDoner() throws Exception {
		sunucu.guncelle("DELETE FROM tasrakisi WHERE SiraNo=603");
		adliyekisilerweb w = ac(kisiler(oturumAc("1001", "adalet1"), 1));
		assertEquals("Bu birime ait kişiler yüklenemedi.", ShadowToast.getTextOfLatestToast());
		assertEquals(adliyeler.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
	}
}
