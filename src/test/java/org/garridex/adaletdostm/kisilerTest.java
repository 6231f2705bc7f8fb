package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.sql.ResultSet;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Kişi profili, arkadaşlık davetleri, gizlilik ayarları. */
@Config(shadows = postWebView.class)
public class kisilerTest extends temel {
	static String yazi(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	static Bitmap resim(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** arama ve kullanicilar gibi: uyeno1 verilir, webkisi açılır. */
	static webkisi profil(ana a, String uyeno, String sicil) throws Exception {
		a.startActivity(new Intent(a, webkisi.class));
		webkisi.uyeno1 = uyeno;
		webkisi.sicilnox = sicil;
		return ac(a);
	}

	@Test
	public void profilAlanlariVeResmiGosterilirResimAcilir() throws Exception {
		webkisi w = profil(oturumAc("1001", "adalet1"), "1002", null);
		assertEquals("Ayşe Demir", yazi(w, R.id.kimlik));
		assertEquals("Avukat", yazi(w, R.id.meslek));
		assertEquals("05334445566", yazi(w, R.id.telefon));
		assertEquals("ayse@ornek.example", yazi(w, R.id.eposta));
		assertNotNull(resim(w, R.id.imageView));
		w.findViewById(R.id.imageView).performClick();
		resimgosterweb r = ac(w);
		assertNotNull(resim(r, R.id.imageView3));
	}

	@Test
	public void sicilleUyeBulunurUyeOlmayanKapanir() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		// tasrarehber gibi: sicil ve uyeno1="0"
		assertEquals("Mehmet Kaya", yazi(profil(a, "0", "5004"), R.id.kimlik));
		webkisi w = profil(a, "0", "5002");
		assertEquals("portal.example sitesinde kayıtlı değil veya adliye bilgilerini girmemiş", ShadowToast.getTextOfLatestToast());
		assertTrue(w.isFinishing());
	}

	/** Sunucuda kimden'den kime olan arkadaşlık satırının durumu, yoksa null. */
	static String durum(String kimden, String kime) throws Exception {
		try (ResultSet rs = sunucu.sorgu("SELECT durum FROM arkadas WHERE kimden=? AND kime=?", kimden, kime)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Menüden seçer, açılan soruya Evet der, WebView'in gönderisini yapar. */
	static String evetGonder(webkisi1 w, int menu) throws Exception {
		shadowOf(w).clickMenuItem(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		bekle();
		return postWebView.golge(w.web).gonder();
	}

	/** Menü indirmeden sonra kurulunca: arkadaş ekleme yalnız arkadaş olmayana görünür. */
	/** Davet menusunun ogesi, indirme bittiginde ekranin gosterdigi gibi. */
	static boolean davetGorunur(webkisi w) throws Exception {
		java.lang.reflect.Field f = webkisi1.class.getDeclaredField("item");
		f.setAccessible(true);
		return ((android.view.MenuItem) f.get(w)).isVisible();
	}

	@Test
	public void profildenDavetEngelVeArkadasliktanCikarma() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		webkisi w = profil(a, "1003", null);
		assertTrue(davetGorunur(w));
		assertTrue(evetGonder(w, R.id.kdegistirx).contains("daveti gönderildi"));
		assertEquals("davet", durum("1001", "1003"));
		evetGonder(w, R.id.arengel);
		assertEquals("engel", durum("1001", "1003"));
		evetGonder(w, R.id.arengelkal);
		assertNull(durum("1001", "1003"));
		w = profil(a, "1002", null);
		assertEquals("Arkadaşsınız.", ShadowToast.getTextOfLatestToast());
		assertFalse(davetGorunur(w));
		evetGonder(w, R.id.arsil);
		assertNull(durum("1001", "1002"));
	}

	@Test
	public void profildenAramaMesajVeRehbereEkleme() throws Exception {
		webkisi w = profil(oturumAc("1001", "adalet1"), "1003", null);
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
			ContentValues v = o.resolveValueBackReferences(new ContentProviderResult[] { new ContentProviderResult(Uri.parse("content://x/1")) }, 1);
			if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) ad = v;
			if (Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) tel = v;
		}
		assertEquals("Mehmet Kaya", ad.getAsString(StructuredName.DISPLAY_NAME));
		assertEquals("05357778899", tel.getAsString(Phone.NUMBER));
	}

	@Test
	public void gizliTelefonVeEpostaGosterilmezAranamaz() throws Exception {
		webkisi w = profil(oturumAc("1001", "adalet1"), "1301", null);
		assertEquals("-", yazi(w, R.id.telefon));
		assertEquals("-", yazi(w, R.id.eposta));
		shadowOf(w).clickMenuItem(R.id.telefonara);
		assertEquals("Geçersiz telefon numarası", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(w).getNextStartedActivity());
	}

	/** Davet listesinde sıradaki daveti açar, Kabul ya da Red'e basıp Evet der; davetlere dönülür. */
	static ardavetedenx davetiYanitla(ardavetedenx d, int dugme, String kimlik) throws Exception {
		((ListView) d.findViewById(R.id.list)).performItemClick(null, 0, 0);
		arkadaskred k = ac(d);
		assertEquals(kimlik, yazi(k, R.id.kimlik));
		k.findViewById(dugme).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		bekle();
		postWebView.golge(k.web).gonder();
		return ac(k);
	}

	@Test
	public void davetKabulArkadasYapar() throws Exception {
		ardavetedenx d = menuden(oturumAc("1301", "avukat13"), "Arkadaşlık davetlerim");
		assertEquals(2, ((ListView) d.findViewById(R.id.list)).getAdapter().getCount());
		d = davetiYanitla(d, R.id.kabulx, "Ayşe Demir");
		Cursor c = new DatabaseHelper(d).getReadableDatabase().rawQuery("SELECT adi, sinifx FROM hukukcular689m WHERE idx=1002", null);
		assertTrue(c.moveToFirst());
		assertEquals("Ayşe", c.getString(0));
		assertEquals("1", c.getString(1));
		assertEquals("arkadas", durum("1002", "1301"));
		assertEquals(1, ((ListView) d.findViewById(R.id.list)).getAdapter().getCount());
		davetiYanitla(d, R.id.redx, "Mehmet Kaya");
		assertNull(durum("1003", "1301"));
		assertEquals("Bekleyen arkadaşlık davetiniz yok.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gizlilikAyarlariKaydedilirYenidenYuklenir() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		izinayarlar z = menuden(a, "Gizlilik ayarları");
		CheckBox tel = (CheckBox) z.findViewById(R.id.telefonchc);
		assertFalse(tel.isChecked());
		tel.performClick();
		assertEquals("EVET", tel.getText().toString());
		z.findViewById(R.id.kaydetx).performClick();
		postWebView.golge(z.web).gonder();
		z = menuden(a, "Gizlilik ayarları");
		assertTrue(((CheckBox) z.findViewById(R.id.telefonchc)).isChecked());
		assertEquals("EVET", ((CheckBox) z.findViewById(R.id.telefonchc)).getText().toString());
		assertFalse(((CheckBox) z.findViewById(R.id.mesajchc)).isChecked());
	}

	@Test
	public void bildirimdenAcilanDavetlerGirisSatiriniOkurBildirimiKaldirir() throws Exception {
		ana a = oturumAc("1301", "avukat13");
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(2, new Notification());
		ana.fkx1 = null;
		ardavetedenx d = ac(ardavetedenx.class);
		assertEquals(2, ((ListView) d.findViewById(R.id.list)).getAdapter().getCount());
		assertNull(shadowOf(nm).getNotification(2));
	}
}
