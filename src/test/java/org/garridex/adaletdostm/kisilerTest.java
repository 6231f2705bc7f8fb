/*
 * Covers member profiles and friendship actions against the test server. A profile is reached
 * through member search or provincial search, and its menu items invite, block, unblock or remove
 * a friend, dial, message or add to contacts. Each action is confirmed and its WebView post is
 * replayed, then the arkadas row on the server is checked through tek. The invitations list
 * accepts or rejects invitations and stores accepted friends locally. Privacy settings are saved
 * and then reloaded from the server.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Kişi profili, arkadaşlık davetleri, gizlilik ayarları. */
@Config(shadows = postWebView.class)
public class kisilerTest extends temel {
	/**
	 * Works only when the ImageView holds a BitmapDrawable; any other drawable fails the cast.
	 */
	static Bitmap resim(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** ana → Hukukçu arama: adı böyle başlayan üyenin profili; menu verilirse ekran onu kurar. */
	static webkisi profil(ana a, String ad, Menu m) throws Exception {
		arama s = menuden(a, "Hukukçu arama");
		aramaTest.ara(s, ad);
		// Row 0 is the first member whose name starts with ad.
		tikla(s, 0);
		// A given menu lets the caller check which items the profile shows.
		return ac(s, m);
	}

	@Test
	public void profilAlanlariVeResmiGosterilirResimAcilir() throws Exception {
		webkisi w = profil(oturumAc("1001", "adalet1"), "Ayş", null);
		assertEquals("Ayşe Demir", metin(w, R.id.kimlik));
		assertEquals("Avukat", metin(w, R.id.meslek));
		assertEquals("05334445566", metin(w, R.id.telefon));
		assertEquals("ayse@ornek.example", metin(w, R.id.eposta));
		assertNotNull(resim(w, R.id.imageView));
		w.findViewById(R.id.imageView).performClick();
		resimgosterweb r = ac(w);
		assertNotNull(resim(r, R.id.imageView3));
	}

	@Test
	public void uyeOlmayanTasraKisisininProfiliKapanir() throws Exception {
		tasraara t = menuden(oturumAc("1001", "adalet1"), "Taşra arama");
		tasraTest.ara(t, "zeynep");
		tikla(t, 0);
		webkisi w = ac(t);
		// A person found by provincial search who is not a member gets a toast, and the profile
		// finishes.
		assertEquals("portal.example sitesinde kayıtlı değil veya adliye bilgilerini girmemiş", ShadowToast.getTextOfLatestToast());
		assertTrue(w.isFinishing());
	}

	/** Sunucuda kimden'den kime olan arkadaşlık satırının durumu. */
	static final String DURUM = "SELECT durum FROM arkadas WHERE kimden=? AND kime=?";

	/** Menüden seçer, açılan soruya Evet der, WebView'in gönderisini yapar. */
	static String evetGonder(webkisi1 w, int menu) throws Exception {
		shadowOf(w).clickMenuItem(menu);
		evet();
		// Returns the page the server answers, so callers can check its message.
		return postWebView.golge(w.web).gonder();
	}

	@Test
	public void profildenDavetEngelVeArkadasliktanCikarma() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		// arkadas ekleme yalniz arkadas olmayana gorunur
		Menu m = new RoboMenu();
		webkisi w = profil(a, "Meh", m);
		assertTrue(m.findItem(R.id.kdegistirx).isVisible());
		assertTrue(evetGonder(w, R.id.kdegistirx).contains("daveti gönderildi"));
		// Each confirmed action moves the row on the server from invited to blocked; unblocking
		// then deletes it.
		assertEquals("davet", tek(DURUM, "1001", "1003"));
		evetGonder(w, R.id.arengel);
		assertEquals("engel", tek(DURUM, "1001", "1003"));
		evetGonder(w, R.id.arengelkal);
		assertNull(tek(DURUM, "1001", "1003"));
		w = profil(a, "Ayş", m = new RoboMenu());
		assertEquals("Arkadaşsınız.", ShadowToast.getTextOfLatestToast());
		// For an existing friend, the add item is hidden and a toast says they are already
		// friends.
		assertFalse(m.findItem(R.id.kdegistirx).isVisible());
		evetGonder(w, R.id.arsil);
		// Removing the friend deletes the row on the server.
		assertNull(tek(DURUM, "1001", "1002"));
	}

	@Test
	public void profildenAramaMesajVeRehbereEkleme() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		webkisi w = profil(a, "Meh", null);
		shadowOf(w).clickMenuItem(R.id.telefonara);
		Intent i = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:05357778899", i.getDataString());
		shadowOf(w).clickMenuItem(R.id.smsmail);
		mesajgoster m = ac(w);
		assertEquals("1003", mesajgoster.kisino);
		assertEquals("Mehmet Kaya", mesajgoster.kimlik);
		shadowOf(w).clickMenuItem(R.id.rehekle);
		ekle1 e = ac(w);
		assertTrue(e.isFinishing());
		ContentValues ad = null, tel = null;
		for (ContentProviderOperation o : shadowOf(e.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY)) {
			// The back reference to the new contact's id is filled from a placeholder result, so
			// the values can be read.
			ContentValues v = o.resolveValueBackReferences(new ContentProviderResult[] { new ContentProviderResult(Uri.parse("content://x/1")) }, 1);
			// The name and phone rows are picked out by MIME type, whatever their order.
			if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) ad = v;
			if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) tel = v;
		}
		assertEquals("Mehmet Kaya", ad.getAsString(StructuredName.DISPLAY_NAME));
		assertEquals("05357778899", tel.getAsString(Phone.NUMBER));
		// telefonu ve e-postasi gizli uye: gosterilmez, aranamaz
		w = profil(a, "Sel", null);
		// Hidden fields show a dash.
		assertEquals("-", metin(w, R.id.telefon));
		assertEquals("-", metin(w, R.id.eposta));
		shadowOf(w).clickMenuItem(R.id.telefonara);
		// Dialling refuses a dash instead of a number: a toast appears and no dialler starts.
		assertEquals("Geçersiz telefon numarası", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(w).getNextStartedActivity());
		// sunucu gizli alanlari bos oge olarak gonderirse de
		sunucu.bosGonder = true;
		w = profil(a, "Sel", null);
		// Hidden fields sent as empty elements show as empty text, not a dash.
		assertEquals("", metin(w, R.id.telefon));
		assertEquals("", metin(w, R.id.eposta));
	}

	/** Davet listesinde sıradaki daveti açar, Kabul ya da Red'e basıp Evet der; davetlere dönülür. */
	static ardavetedenx davetiYanitla(ardavetedenx d, int dugme, String kimlik) throws Exception {
		tikla(d, 0);
		arkadaskred k = ac(d);
		assertEquals(kimlik, metin(k, R.id.kimlik));
		k.findViewById(dugme).performClick();
		evet();
		postWebView.golge(k.web).gonder();
		return ac(k);
	}

	@Test
	public void davetKabulArkadasYapar() throws Exception {
		// e-postasi bos, bos oge olarak gelir
		sunucu.bosGonder = true;
		// The null e-mail arrives as an empty element and is stored as an empty string.
		sunucu.guncelle("UPDATE uye SET eposta=NULL WHERE uyeno='1002'");
		ardavetedenx d = menuden(oturumAc("1301", "avukat13"), "Arkadaşlık davetlerim");
		// Two pending invitations are listed.
		assertEquals(2, satirlar(d).size());
		d = davetiYanitla(d, R.id.kabulx, "Ayşe Demir");
		Cursor c = new DatabaseHelper(d).getReadableDatabase().rawQuery("SELECT adi, sinifx, eposta FROM hukukcular689m WHERE idx=1002", null);
		assertTrue(c.moveToFirst());
		assertEquals("Ayşe", c.getString(0));
		// The accepted friend is stored locally with sinifx 1.
		assertEquals("1", c.getString(1));
		assertEquals("", c.getString(2));
		assertEquals("arkadas", tek(DURUM, "1002", "1301"));
		assertEquals(1, satirlar(d).size());
		// Rejecting deletes the invitation row on the server.
		davetiYanitla(d, R.id.redx, "Mehmet Kaya");
		assertNull(tek(DURUM, "1003", "1301"));
		// With no invitations left, the list screen shows this toast.
		assertEquals("Bekleyen arkadaşlık davetiniz yok.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profiliGelmeyenDavetKabulEdilirTelefonaKaydedilmez() throws Exception {
		ardavetedenx d = menuden(oturumAc("1301", "avukat13"), "Arkadaşlık davetlerim");
		// davet eden uyeligini kapatti: profili gelmez
		sunucu.guncelle("DELETE FROM uye WHERE uyeno='1002'");
		tikla(d, 0);
		arkadaskred k = ac(d);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		k.findViewById(R.id.kabulx).performClick();
		evet();
		// The acceptance saves nothing locally, and the screen finishes.
		assertEquals(0, new DatabaseHelper(k).getReadableDatabase().rawQuery("SELECT * FROM hukukcular689m", null).getCount());
		assertTrue(k.isFinishing());
	}

	@Test
	public void gizlilikAyarlariKaydedilirYenidenYuklenir() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		izinayarlar izin = menuden(a, "Gizlilik ayarları");
		CheckBox tel = (CheckBox) izin.findViewById(R.id.telefonchc);
		assertFalse(tel.isChecked());
		tel.performClick();
		// A checked box shows EVET as its text.
		assertEquals("EVET", metin(izin, R.id.telefonchc));
		izin.findViewById(R.id.kaydetx).performClick();
		// Replays the post so the server stores the setting, which reopening then loads back.
		postWebView.golge(izin.web).gonder();
		izin = menuden(a, "Gizlilik ayarları");
		assertTrue(((CheckBox) izin.findViewById(R.id.telefonchc)).isChecked());
		assertEquals("EVET", metin(izin, R.id.telefonchc));
		// Only the toggled setting changed.
		assertFalse(((CheckBox) izin.findViewById(R.id.mesajchc)).isChecked());
	}

	@Test
	public void bildirimdenAcilanDavetlerGirisSatiriniOkurBildirimiKaldirir() throws Exception {
		ana a = oturumAc("1301", "avukat13");
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(2, new Notification());
		// With the static member cleared, the list must read the member from the stored login row.
		ana.fkx1 = null;
		ardavetedenx d = ac(ardavetedenx.class);
		assertEquals(2, satirlar(d).size());
		// Opening the list cancels invitation notification 2.
		assertNull(shadowOf(nm).getNotification(2));
	}
}
