/*
 * Exercises the forum browsers garridex (classic) and adaletm (mobile) through the WebView shadow
 * postWebView. Tests check the address and form body of each load, replay that request against the
 * test server and read the page it returns. The drawer is built from the site guide downloaded by
 * siteklavuzyukle, and tests step through its category and site rows. Other tests cover menu
 * actions, voice search started by a shake, and the forum notification list that opens a topic.
 * The session cookie lives in cerez between sayfa calls, so within a test the order of calls
 * matters.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.speech.RecognizerIntent;
import android.webkit.WebView;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Forum tarayıcısı: forum ve konu sayfaları, site klavuzu, mobile geçiş, sesle gitme, forum bildirimleri. */
@Config(shadows = postWebView.class)
public class forumTest extends temel {
	/**
	 * Every forum page address checked below is this base plus a page name.
	 */
	static final String FORUM = "https://www.forum.example/forum2/";

	/**
	 * Only the cookie's name=value part, sent with each replayed request. It is null until a
	 * response sets it.
	 */
	String cerez;

	static String govde(WebView w) {
		return postWebView.golge(w).govde();
	}

	/** WebView'in işi: son adres, gönderildiyse gövdesiyle, oturum çereziyle. */
	String sayfa(WebView w) throws Exception {
		// Replays the WebView's last request with the stored cookie, the way the WebView would.
		HttpURLConnection c = postWebView.golge(w).baglan(cerez);
		String yeni = c.getHeaderField("Set-Cookie");
		// A response without Set-Cookie keeps the old value. Splitting on ';' drops attributes
		// such as the path.
		if (yeni != null) cerez = yeni.split(";")[0];
		// The page is decoded as UTF-8 so that Turkish text matches the assertions.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** ana'dan Forum: klavuz bos, siteklavuzyukle indirir ve klasik tarayiciyi acar. */
	static garridex klasik(ana a) throws Exception {
		garridex g = menuden(a, "Forum");
		siteklavuzyukle s = ac(g);
		return ac(s);
	}

	@Test
	public void forumGirisliAcilir() throws Exception {
		garridex g = menuden(oturumAc("1001", "adalet1"), "Forum");
		// The classic browser opens first and logs in at once by posting the member number and the
		// giriskont.md5 hash of the password.
		assertEquals("Klasik", g.getTitle());
		assertEquals(FORUM + "girisizinm.php", shadowOf(g.web).getLastLoadedUrl());
		assertEquals("id1=1001&sifre1=" + giriskont.md5("adalet1"), govde(g.web));
		String s = sayfa(g.web);
		assertTrue(s, s.contains("Hoş geldiniz Ahmet Yılmaz"));
		assertTrue(s, s.contains("Tutukluluk süresi</a> (Ceza Hukuku) 1 cevap, 1 yeni"));
	}

	@Test
	public void oturumCereziAyarlariAcarYenileYenidenGirer() throws Exception {
		garridex g = klasik(oturumAc("1001", "adalet1"));
		sayfa(g.web);
		// The settings page loads with no form body, so it depends on the cookie set by the
		// earlier sayfa call.
		shadowOf(g).clickMenuItem(R.id.bayar);
		assertEquals(FORUM + "degistir1.php", shadowOf(g.web).getLastLoadedUrl());
		assertNull(govde(g.web));
		assertTrue(sayfa(g.web).contains("<p>1001 Ahmet Yılmaz</p>"));
		// oturum kaybolsa da yenile kimlik bilgisini ayni sayfaya yeniden gonderir
		cerez = null;
		shadowOf(g).clickMenuItem(R.id.refyenile);
		assertEquals(FORUM + "degistir1.php", shadowOf(g.web).getLastLoadedUrl());
		assertEquals("id1=1001&sifre1=" + giriskont.md5("adalet1"), govde(g.web));
		assertTrue(sayfa(g.web).contains("<p>1001 Ahmet Yılmaz</p>"));
	}

	@Test
	public void bosKlavuzIndirilirKategoriVeSiteAcilir() throws Exception {
		// siralamasi bos bir site de, adinda virgul olan bir site de klavuza girer
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE klavuz SET siralama=NULL WHERE webadi='Danıştay'");
		sunucu.guncelle("UPDATE klavuz SET webadi='Yargıtay, daireler' WHERE webadi='Yargıtay'");
		garridex g = menuden(oturumAc("1001", "adalet1"), "Forum");
		siteklavuzyukle s = ac(g);
		// An empty classic guide is downloaded with type a; the mobile guide uses m.
		assertEquals("a", siteklavuzyukle.klavuzssec);
		garridex g2 = ac(s);
		ListView l = (ListView) g2.findViewById(R.id.left_drawer);
		// The first drawer level lists categories only.
		assertEquals(Arrays.asList("Yüksek mahkemeler", "Mevzuat"), satirlar(l, R.id.txt));
		l.performItemClick(null, 1, 1);
		l = (ListView) g2.findViewById(R.id.left_drawer);
		// Inside a category, row 0 goes back, row 1 returns to the forum and sites start at row 2.
		assertEquals(Arrays.asList("<--", "Foruma dön", "Resmi Gazete"), satirlar(l, R.id.txt));
		l.performItemClick(null, 2, 2);
		// sunucunun q yazdigi & geri gelir
		assertEquals("http://www.resmigazete.example/ara.php?yil=2026&sayi=5", shadowOf(g2.web).getLastLoadedUrl());
		// Row 1 loads the forum's home page.
		l.performItemClick(null, 1, 1);
		assertEquals(FORUM + "giris.php", shadowOf(g2.web).getLastLoadedUrl());
		l.performItemClick(null, 0, 0);
		l = (ListView) g2.findViewById(R.id.left_drawer);
		assertEquals(Arrays.asList("Yüksek mahkemeler", "Mevzuat"), satirlar(l, R.id.txt));
		l.performItemClick(null, 0, 0);
		l = (ListView) g2.findViewById(R.id.left_drawer);
		// The site with a comma in its name stays one row. The site with no sort value still
		// appears, listed after the sorted one.
		assertEquals(Arrays.asList("<--", "Foruma dön", "Yargıtay, daireler", "Danıştay"), satirlar(l, R.id.txt));
		l.performItemClick(null, 3, 3);
		assertEquals("http://www.danistay.example/", shadowOf(g2.web).getLastLoadedUrl());
		l.performItemClick(null, 2, 2);
		assertEquals("http://www.yargitay.example/", shadowOf(g2.web).getLastLoadedUrl());
	}

	@Test
	public void mobileGecisSaklanirForumlarMobildeAcilir() throws Exception {
		garridex g = klasik(oturumAc("1001", "adalet1"));
		// Switching to mobile is stored, so ana's Forum entry later opens adaletm.
		shadowOf(g).clickMenuItem(R.id.madaletx);
		adaletm m = ac(g);
		assertEquals("Mobil", m.getTitle());
		assertEquals(FORUM + "girisizinm.php", shadowOf(m.web).getLastLoadedUrl());
		// mobil klavuz bos: 'm' turu indirilir
		siteklavuzyukle s = ac(m);
		assertEquals("m", siteklavuzyukle.klavuzssec);
		adaletm m2 = ac(s);
		// The mobile drawer shows only the mobile guide's categories.
		assertEquals(Arrays.asList("Mobil mahkemeler", "Mobil mevzuat"), satirlar((ListView) m2.findViewById(R.id.left_drawer), R.id.txt));
		shadowOf(m2).clickMenuItem(R.id.bkapat);
		ana a = ac(m2);
		Activity forum = menuden(a, "Forum");
		assertEquals(adaletm.class, forum.getClass());
		forumbildirim f = menuden(a, "Forum bildirimleri");
		// Row 0 is the member's forum notification, and it opens its topic in the mobile browser.
		f.list.performItemClick(null, 0, 0);
		adaletm k = ac(f);
		assertEquals(FORUM + "yazigoster.php", shadowOf(k.web).getLastLoadedUrl());
	}

	@Test
	public void bildirimdenYaDaYenidenKurulanTarayiciKayitliUyeyleAcilir() throws Exception {
		oturumAc("1001", "adalet1");
		// bildirim 4 uygulama kapaliyken: statikler bos
		ana.fkx1 = null;
		ana.fsx1 = null;
		garridex.gonderen = null;
		adaletm m = ac(adaletm.class);
		assertEquals(FORUM + "girisizinm.php", shadowOf(m.web).getLastLoadedUrl());
		assertEquals("id1=1001&sifre1=" + giriskont.md5("adalet1"), govde(m.web));
		assertTrue(sayfa(m.web).contains("1 cevap, 1 yeni"));
		// surec oldu, sistem klasik tarayiciyi yeniden kurar: statikler yine bos
		ana.fkx1 = null;
		ana.fsx1 = null;
		garridex.gonderen = null;
		garridex g = ac(garridex.class);
		assertEquals(FORUM + "girisizinm.php", shadowOf(g.web).getLastLoadedUrl());
		assertEquals("id1=1001&sifre1=" + giriskont.md5("adalet1"), govde(g.web));
	}

	@Test
	public void klavuzGuncellemesiGelmezseEskisiKalirGelinceYerineGecer() throws Exception {
		garridex g = klasik(oturumAc("1001", "adalet1"));
		// sunucuda klavuz kalmadi: guncelleme bos doner, eski klavuz silinmez
		sunucu.guncelle("DELETE FROM klavuz");
		shadowOf(g).clickMenuItem(R.id.yuklexa);
		// Confirms the update prompt before siteklavuzyukle starts.
		evet();
		siteklavuzyukle s = ac(g);
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		s.onBackPressed();
		// The old guide was kept, and its two categories still fill the drawer.
		garridex g2 = menuden(ac(s), "Forum");
		ListView l = (ListView) g2.findViewById(R.id.left_drawer);
		assertEquals(Arrays.asList("Yüksek mahkemeler", "Mevzuat"), satirlar(l, R.id.txt));
		// yeni klavuz gelince eskisinin yerine gecer
		sunucu.guncelle("INSERT INTO klavuz VALUES ('Anayasa Mahkemesi', 'http://www.anayasa.example/', 'Yüksek mahkemeler', 3, 1, 'a')");
		shadowOf(g2).clickMenuItem(R.id.yuklexa);
		evet();
		// Goes through siteklavuzyukle again, which now replaces the old guide with the single new
		// category.
		garridex g3 = ac((Activity) ac(g2));
		l = (ListView) g3.findViewById(R.id.left_drawer);
		assertEquals(Arrays.asList("Yüksek mahkemeler"), satirlar(l, R.id.txt));
		l.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("<--", "Foruma dön", "Anayasa Mahkemesi"), satirlar((ListView) g3.findViewById(R.id.left_drawer), R.id.txt));
	}

	@Test
	public void sesliAramaKlavuzSitesiniYoksaAramayiAcar() throws Exception {
		garridex g = klasik(oturumAc("1001", "adalet1"));
		SensorManager sm = (SensorManager) g.getSystemService(Context.SENSOR_SERVICE);
		String[] sozler = { "danıştay", "ceza kanunu" };
		String[] adresler = { "http://www.danistay.example/", "http://www.google.com/search?q=ceza kanunu" };
		for (int i = 0; i < 2; i++) {
			// The clock moves forward before each shake, so the two shakes are spaced apart in
			// time.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
			// Two strong readings in opposite directions count as a shake, and the browser then
			// asks for speech recognition.
			shadowOf(sm).sendSensorEventToListeners(sallasensorTest.ivme(30));
			shadowOf(sm).sendSensorEventToListeners(sallasensorTest.ivme(-30));
			Intent istek = shadowOf(g).getNextStartedActivityForResult().intent;
			assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, istek.getAction());
			// A spoken name matching a guide site loads that site; otherwise a web search for the
			// words is loaded.
			shadowOf(g).receiveResult(istek, Activity.RESULT_OK,
					new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(sozler[i]))));
			assertEquals(adresler[i], shadowOf(g.web).getLastLoadedUrl());
		}
	}

	@Test
	public void ikiVeFazlaBildirimListelenirDokununcaKonusuAcilir() throws Exception {
		NotificationManager nm = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A stale forum notification, posted so the test can check that opening the list cancels
		// it.
		nm.notify(4, new Notification());
		// virgullu bir cevap ve yazisi bos son cevap: satirlar kaymaz
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE forumcevap SET metin=? WHERE metin='Uzlaştırmacı atanır'", "Uzlaştırmacı atanır, dosya gönderilir");
		sunucu.guncelle("UPDATE forumcevap SET metin='' WHERE metin='Savcılık kararı gerekir'");
		forumbildirim f = menuden(oturumAc("1701", "forum77"), "Forum bildirimleri");
		assertNull(shadowOf(nm).getNotification(4));
		// Each reply is its own row: topic, reply count in parentheses, then the area. The first
		// topic has 1 reply and the second has 2.
		assertEquals(Arrays.asList("Kıdem tazminatı(1)-İş Hukuku", "Uzlaştırma(2)-Ceza Hukuku", "Uzlaştırma(2)-Ceza Hukuku"),
				satirlar(f.list, R.id.txt));
		// The reply with a comma stays whole, and the empty reply keeps its row, so the two lists
		// stay aligned.
		assertEquals(Arrays.asList("Yargıtay 9. HD kararına bakınız", "Uzlaştırmacı atanır, dosya gönderilir", ""),
				satirlar(f.list, R.id.txt2));
		f.list.performItemClick(null, 2, 2);
		garridex k = ac(f);
		assertEquals(FORUM + "yazigoster.php", shadowOf(k.web).getLastLoadedUrl());
		// The tapped row's area, topic id and reply count are appended to the login form body.
		assertEquals("id1=1701&sifre1=" + giriskont.md5("forum77") + "&alan=Ceza Hukuku&fid=702&cevapsayi=2", govde(k.web));
		String s = sayfa(k.web);
		assertTrue(s, s.contains("<h1>Uzlaştırma</h1>"));
		assertTrue(s, s.contains("Ayşe Demir</b> 2026.12.14 11:00<br>Uzlaştırmacı atanır, dosya gönderilir"));
		// konu acilinca bildirimleri gorulmus olur, oteki konununki kalir
		assertEquals("1", tek("SELECT COUNT(*) FROM forumbildirim WHERE uyeno='1701'"));
	}
}
