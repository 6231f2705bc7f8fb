/*
 * Drives the notification service benimservis against the test server. Tests cover starting it
 * from a login or from the boot broadcast, the notifications one poll posts and a later poll
 * withdraws, and the screens their content intents open. They also check how the stored settings
 * (enabled, sound, vibration, light, interval) shape each notification, and the login path that
 * saves the member's own picture. Each test seeds server rows through sunucu, works the screens,
 * and then reads back notifications, started intents and the local row. calistir must finish
 * before notifications are inspected, and durdur stops the service's timer after each test.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import sunucu.sunucu;

/** Bildirimler: servisin yoklamasi, acilista baslamasi, kendi resmim, bildirim ve ses ayarlari, bildirim ekranlari. */
@Config(shadows = postWebView.class)
public class bildirimTest extends temel {
	/**
	 * The service the current test built, kept so durdur can cancel its timer and tests can call
	 * its poll or onDestroy directly.
	 */
	benimservis servis;

	@After
	public void durdur() {
		// Null checks are needed because many tests never build a service. Cancelling keeps one
		// test's timer thread from polling into the next test.
		if (servis != null && servis.timer != null) servis.timer.cancel();
	}

	/** Baslatilan servisi kurar; zamanlayicisinin ilk isleri (yoklama, dogum gunu) bitene dek bekler. */
	benimservis calistir(Intent i) throws Exception {
		assertEquals(benimservis.class.getName(), i.getComponent().getClassName());
		// Only create() runs, so the service starts its timer but is never bound or destroyed by
		// the controller.
		servis = Robolectric.buildService(benimservis.class, i).create().get();
		CountDownLatch bitti = new CountDownLatch(1);
		// java.util.Timer runs its tasks one at a time on a single thread, in order of due time.
		// This marker, due 100 ms from now, therefore runs only after the jobs due before it have
		// returned.
		servis.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				bitti.countDown();
			}
		}, 100);
		// A false result means the first jobs did not finish within 30 seconds, and the test fails
		// here.
		assertTrue(bitti.await(30, TimeUnit.SECONDS));
		return servis;
	}

	/** Telefon yeniden acildi: acilis yayini gider; alicinin baslattigi servisin niyeti doner. */
	static Intent acilis() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the broadcast reach its receiver before the started-service queue is read.
		bekle();
		// Null if the receiver started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	static Notification bildirim(int id) {
		// Reads the notification that the code under test posted under this id, or null if none
		// was posted or it was cancelled.
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}

	static String hedef(int id) {
		// The activity class the notification's tap would launch. Fails with a
		// NullPointerException if no notification has this id.
		return shadowOf(bildirim(id).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	static Cursor satir(Context c) {
		// Columns 0 to 5 are read by index in the assertions below, so this column order must stay
		// in step with them.
		Cursor k = new girisveritabani(c).getReadableDatabase().rawQuery(
				"SELECT bildirimaktif, bildirimses, bildirimtitresim, bildirimisik, bildirimsure, sesler FROM adaletkisi1", null);
		// The login stores exactly one row; moveToFirst fails if none was saved.
		assertTrue(k.moveToFirst());
		return k;
	}

	static String sonraki(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void yoklamaBildirimleriAcarYoklukKapatir() throws Exception {
		// Month and day without zero padding, in the same dotted form used for the stored birth
		// date, so the server sees today's birthday.
		String bugun = new SimpleDateFormat(".M.d").format(new Date());
		// benim ve rehberdeki bir arkadasin bugun dogum gunu
		sunucu.guncelle("UPDATE uye SET dogumtarihi=? WHERE uyeno IN ('1001', '1002')", "1975" + bugun);
		ana a = oturumAc("1001", "adalet1");
		// The service intent that the login queued, taken before other screens add more.
		Intent servisi = shadowOf(a).getNextStartedService();
		rehberTest.arkadaslariYukle(a);
		calistir(servisi);

		// Notification ids and the screens their taps must open are paired by index, for example
		// id 5 with duyuru and id 11 with guncelleme.
		int[] no = { 1, 2, 4, 5, 6, 7, 11 };
		Class<? extends Activity>[] ekran = new Class[] { mesajlar.class, ardavetedenx.class, adaletm.class, duyuru.class,
				rehber.class, dogumkutla.class, guncelleme.class };
		Intent[] acar = new Intent[no.length];
		for (int i = 0; i < no.length; i++) {
			acar[i] = shadowOf(bildirim(no[i]).contentIntent).getSavedIntent();
			assertEquals(ekran[i].getName(), acar[i].getComponent().getClassName());
		}
		assertEquals("bilx", adaletm.gonderen);
		assertEquals("Forumdan 1 yeni bildiriminiz var.", shadowOf(bildirim(4)).getContentText());
		Notification n = bildirim(1);
		// With every setting at its default, the notification carries the device's default sound,
		// the 500/500/1000/1000 ms vibration pattern and a yellow light.
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
		assertArrayEquals(new long[] { 500, 500, 1000, 1000 }, n.vibrate);
		assertEquals(0xFFFFFF00, n.ledARGB);

		// duyuru bildirimden acilir, uygulama kapanmisken: uyeyi kendisi okur, duyuru okunmus olur
		ana.fkx1 = null;
		// acar[3] is notification 5's intent, the one that opens duyuru.
		duyuru d = kur(duyuru.class, acar[3], null);
		String sayfa = postWebView.golge(d.web).gonder();
		assertTrue(sayfa, sayfa.contains("Site bakımı cumartesi yapılacaktır"));
		// Opening the announcement marks it read on the server.
		assertEquals("1", tek("SELECT okundu FROM duyuru WHERE uyeno='1001'"));
		d.onBackPressed();
		assertEquals(ana.class.getName(), sonraki(d));
		// mesaj okundu, davet kabul edildi, forum cevabi goruldu: sonraki yoklama kapatir
		sunucu.guncelle("UPDATE mesaj SET okundu=1");
		sunucu.guncelle("UPDATE arkadas SET durum='arkadas'");
		sunucu.guncelle("DELETE FROM forumbildirim");
		// Runs one poll directly on the test thread. The server now has nothing pending for ids 1,
		// 2, 4 and 5, so those notifications are cancelled.
		servis.yuklex1();
		for (int id : new int[] { 1, 2, 4, 5 }) {
			assertNull(bildirim(id));
		}
		// acar[5] is the birthday notification's intent.
		dogumkutla k = kur(dogumkutla.class, acar[5], null);
		assertTrue(metin(k, R.id.txt).startsWith("Sayın Ahmet Yılmaz"));
		// acar[6] opens the update screen, which shows the server's version and file name.
		String surum = metin(kur(guncelleme.class, acar[6], null), R.id.txt);
		assertTrue(surum, surum.contains("AdaletDost 1.1 (1.1)") && surum.contains("adaletdost11.apk"));
	}

	@Test
	public void surumAyniysaSurumDogumTarihiYoksaDogumGunuBildirimiYok() throws Exception {
		// The server version now matches the app's, so no update notification (id 11) should
		// appear.
		sunucu.guncelle("UPDATE surum SET versionno='1.0'");
		// uye dogum tarihini girmemis
		sunucu.guncelle("UPDATE uye SET dogumtarihi=NULL WHERE uyeno='1001'");
		calistir(shadowOf(oturumAc("1001", "adalet1")).getNextStartedService());
		// The message notification still appears, so the service did run its poll.
		assertEquals(mesajlar.class.getName(), hedef(1));
		assertNull(bildirim(11));
		assertNull(bildirim(7));
	}

	@Test
	public void acilistaServisBaslarKendiBilgisiyleYoklar() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		// Drops the login's start request, so the next started service comes from the boot
		// broadcast.
		shadowOf(a).clearStartedServices();
		// telefon yeniden acildi: ana calismadi
		ana.fkx1 = null;
		ana.fsx1 = null;
		calistir(acilis());
		assertEquals(mesajlar.class.getName(), hedef(1));
		assertEquals(guncelleme.class.getName(), hedef(11));
	}

	@Test
	public void acilistaBildirimKapaliysaYaDaUyeYoksaServisDurur() throws Exception {
		// kimse girmeden telefon yeniden acildi
		benimservis s = Robolectric.buildService(benimservis.class, acilis()).create().get();
		assertTrue(shadowOf(s).isStoppedBySelf());
		// The test plays the system's part by destroying the stopped service, which ends its
		// timer.
		s.onDestroy();
		// bildirimler kapatildi, sonra telefon yeniden acildi: bekleyen mesaj bildirilmez
		bildirimayarlar b = menuden(oturumAc("1001", "adalet1"), "Bildirim ayarları");
		((CheckBox) b.findViewById(R.id.bildirimaktifchc)).performClick();
		b.findViewById(R.id.kaydetx).performClick();
		// Clears earlier start requests so only the boot broadcast's intent is picked up.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		s = Robolectric.buildService(benimservis.class, acilis()).create().get();
		// The row now says bildirimaktif is HAYIR, so the service stops at once even though a
		// member is stored.
		assertTrue(shadowOf(s).isStoppedBySelf());
		bekle();
		// A message is pending on the server, but no notification 1 is posted.
		assertNull(bildirim(1));
	}

	/** 1001 giriskont ve probilgi'den gecer; resmi oldugundan benresim'e gelir. */
	static benresim resimle() throws Exception {
		giriskont g = ac(giriskont.class);
		yaz(g, R.id.uyeno, "1001");
		yaz(g, R.id.sifre, "adalet1");
		g.findViewById(R.id.ekleButton1).performClick();
		return ac((Activity) ac(g));
	}

	@Test
	public void giristeResmimKaydedilirSonraAna() throws Exception {
		benresim b = resimle();
		// Only the file name is kept in the static; the image itself goes under the forumresimleri
		// folder in external storage.
		assertEquals("1001.jpg", benx.resimyolx);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "forumresimleri/1001.jpg").length() > 0);
		assertEquals(ana.class.getName(), sonraki(b));
	}

	@Test
	public void resmimYazilamazsaDaAnayaGecer() throws Exception {
		// forumresimleri klasor degil dosya: resim yazilamaz, giris yine ana'ya gecer
		File klasor = new File(Environment.getExternalStorageDirectory(), "forumresimleri");
		// The parent folder may not exist in the test's storage, and createNewFile needs it.
		klasor.getParentFile().mkdirs();
		assertTrue(klasor.createNewFile());
		benresim b = resimle();
		// The write failure leaves no progress dialog showing, and the login goes on to ana.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ana.class.getName(), sonraki(b));
	}

	@Test
	public void resmiOlmayanUyeDogrudanAnayaGecer() throws Exception {
		giriskont g = ac(giriskont.class);
		// Member 1801 has no picture, so probilgi goes straight to ana and benresim is never
		// opened.
		yaz(g, R.id.uyeno, "1801");
		yaz(g, R.id.sifre, "bildirim8");
		g.findViewById(R.id.ekleButton1).performClick();
		assertEquals(ana.class.getName(), sonraki(ac(g)));
	}

	@Test
	public void ayarlarKaydedilirAnadaServisOnlarlaCalisir() throws Exception {
		bildirimayarlar b = menuden(oturumAc("1001", "adalet1"), "Bildirim ayarları");
		b.findViewById(R.id.bildirimtitresimchc).performClick();
		b.findViewById(R.id.bildirimisikchc).performClick();
		((Spinner) b.findViewById(R.id.sampleSpinner)).setSelection(4);
		bekle();
		// Clears older start requests so the stopped service checked next comes from saving.
		shadowOf(b).clearStartedServices();
		b.findViewById(R.id.kaydetx).performClick();
		// Saving stops the service so that it restarts with the new settings.
		assertEquals(benimservis.class.getName(), shadowOf(b).getNextStoppedService().getComponent().getClassName());
		Cursor c = satir(b);
		// Sound stays EVET; the two clicked checkboxes turn vibration and light from EVET to
		// HAYIR.
		assertEquals("EVET HAYIR HAYIR 10", c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));

		ana a = ac(b);
		calistir(shadowOf(a).getNextStartedService());
		// The restarted service read the interval of 10 from the row.
		assertEquals("10", benimservis.bildirimsurex);
		Notification n = bildirim(1);
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
		// With vibration and light off, there is no vibration pattern and no light colour, but the
		// default sound remains.
		assertNull(n.vibrate);
		assertEquals(0, n.ledARGB);
	}

	@Test
	public void kapatilanBildirimlerServisiDurdururAnaBaslatmaz() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		calistir(shadowOf(a).getNextStartedService());
		bildirimayarlar b = menuden(a, "Bildirim ayarları");
		((CheckBox) b.findViewById(R.id.bildirimaktifchc)).performClick();
		b.findViewById(R.id.kaydetx).performClick();
		assertEquals("HAYIR", satir(b).getString(0));
		assertEquals(benimservis.class.getName(), shadowOf(b).getNextStoppedService().getComponent().getClassName());
		// sistemin payi: durdurulan servis yok edilir, yoklamasi biter
		servis.onDestroy();
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled. Reaching
			// fail would mean polling had not stopped.
			servis.timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("yoklama suruyor");
		} catch (IllegalStateException e) {
		}
		// With notifications off, ana no longer starts the service.
		assertNull(shadowOf((ana) ac(b)).getNextStartedService());
	}

	@Test
	public void secilenSesDinlenirKaydedilirBildirimdeCalar() throws Exception {
		// Gives every sound source a 1000 ms duration so the player can prepare and play it.
		ShadowMediaPlayer.setMediaInfoProvider(k -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		bildirimayarlar b = menuden(oturumAc("1001", "adalet1"), "Bildirim ayarları");
		b.findViewById(R.id.sesx).performClick();
		sesler1 s = ac(b);
		ListView l = (ListView) s.findViewById(R.id.list1);
		// Position 2 is the ringtone stored below as amazing_ringtone. Position 0 is the default
		// sound and position 1 is silent.
		l.performItemClick(null, 2, 2);
		assertTrue(s.mPlayer.isPlaying());
		s.findViewById(R.id.kaydetx).performClick();
		// Saving the sound also stops the service so the choice takes effect.
		assertEquals(benimservis.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
		Cursor c = satir(s);
		assertEquals("EVET amazing_ringtone", c.getString(1) + " " + c.getString(5));

		b = ac(s);
		assertEquals("amazing_ringtone", metin(b, R.id.sesadix));
		b.onBackPressed();
		shadowOf(b).clearStartedServices();
		calistir(shadowOf((ana) ac(b)).getNextStartedService());
		// The stored name resolves to a raw resource in the app's own package, used as the
		// notification sound.
		assertEquals(Uri.parse("android.resource://org.garridex.adaletdostm/" + R.raw.amazing_ringtone), bildirim(1).sound);
	}

	@Test
	public void sesSecmedenKaydetUyarirSessizSesiKapatir() throws Exception {
		// cihazin varsayilan bildirim sesi acilamiyor
		DataSource varsayilan = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_NOTIFICATION_URI);
		// A null MediaInfo for the default notification sound makes that source fail to prepare,
		// as on a device that cannot open it.
		ShadowMediaPlayer.setMediaInfoProvider(k -> k.equals(varsayilan) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
		oturumAc("1001", "adalet1");
		// Clears the static sesler1 keeps, since this test opens the screen directly rather than
		// from bildirimayarlar.
		sesler1.mesaj = null;
		sesler1 s = ac(sesler1.class);
		s.findViewById(R.id.kaydetx).performClick();
		assertEquals("Bir ses seçiniz.", ShadowToast.getTextOfLatestToast());
		// Saving with nothing chosen only shows the toast and keeps the screen open; the row still
		// holds the default sound and sound on.
		assertNull(shadowOf(s).getNextStartedActivity());
		Cursor c = satir(s);
		assertEquals("EVET Varsayılan ses", c.getString(1) + " " + c.getString(5));

		ListView l = (ListView) s.findViewById(R.id.list1);
		// varsayilan ses calamaz; bir ses dinlenir, sessiz secilir, durdurulur
		l.performItemClick(null, 0, 0);
		// The default sound failed to prepare, so no player is kept.
		assertNull(s.mPlayer);
		l.performItemClick(null, 2, 2);
		// cihazdaki gibi: birakilmis oynaticiyi durdurmak hata verir
		shadowOf(s.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		l.performItemClick(null, 1, 1);
		s.findViewById(R.id.stopx).performClick();
		s.findViewById(R.id.kaydetx).performClick();
		c = satir(s);
		// Choosing silent turns the sound setting off and stores sessiz as the sound name.
		assertEquals("HAYIR sessiz", c.getString(1) + " " + c.getString(5));
		calistir(new Intent(s, benimservis.class));
		assertEquals(mesajlar.class.getName(), hedef(1));
		// A silent choice still posts the notification, but without a sound.
		assertNull(bildirim(1).sound);
	}
}
