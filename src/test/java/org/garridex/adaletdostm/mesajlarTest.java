/*
 * Drives the messaging screens end to end against the shared sunucu server: the conversation list
 * (mesajlar), one conversation (mesajgoster), saving a conversation to the phone database and
 * composing a message by speech (metinyazdirma). Tests log in with oturumAc, reach screens through
 * menuden and read rows straight from the list adapter using the static helpers below. Posts the
 * app makes through a WebView reach the server only when the test calls postWebView.gonder, so
 * server-side assertions must come after that call. Some tests first set sunucu.bosGonder and null
 * out server columns, so that empty values reach the app as empty elements.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Konuşmalarım, bir konuşma, telefona kaydetme, sesle mesaj yazma. */
// https sayfalari (sesliyaziguncel) icin JDK'nin TLS'i: Robolectric'in Conscrypt'i sunucuya baglanamaz
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = postWebView.class)
public class mesajlarTest extends temel {
	/**
	 * Every screen tested here keeps its list under R.id.list; the cast fails if that id holds
	 * another view type.
	 */
	static ListView liste(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/**
	 * Passes null as the recycled view, so each call builds a new row from the adapter's current
	 * data rather than reading what is on screen.
	 */
	static View satir(Activity a, int i) {
		return liste(a).getAdapter().getView(i, null, liste(a));
	}

	static String satirYazi(Activity a, int i) {
		return ((TextView) satir(a, i).findViewById(R.id.txt)).getText().toString();
	}

	/**
	 * Tests expect Color.rgb(200, 0, 0) for a conversation or message that is still unread and
	 * 0xffbdbdbd for read messages and friend rows.
	 */
	static int yaziRengi(Activity a, int i) {
		return ((TextView) satir(a, i).findViewById(R.id.txt)).getCurrentTextColor();
	}

	/** Konuşmalarımda Ayşe Demir'in satırını açar. */
	static mesajgoster ayseyleKonusma(ana a) throws Exception {
		// With the seeded server data, Ayşe Demir's conversation is row 1. The assertion stops the
		// helper early if that order changes.
		mesajlar m = menuden(a, "Mesajlarım");
		assertEquals("Ayşe Demir-Saat on dörtte", satirYazi(m, 1));
		tikla(m, 1);
		return ac(m);
	}

	@Test
	public void konusmalarOkunmamisIsaretliAramaVeDigerSuzgec() throws Exception {
		// son satirin e-postasi bos, bos oge olarak gelir
		sunucu.bosGonder = true;
		// Clearing 1002's e-mail on the server is what makes mesajgoster.eposta the empty string
		// asserted further down.
		sunucu.guncelle("UPDATE uye SET eposta=NULL WHERE uyeno='1002'");
		mesajlar m = menuden(oturumAc("1001", "adalet1"), "Mesajlarım");
		// There are two conversations. Row 0 is transparent and row 1 red, and the red row is the
		// one the gongelmeyen filter keeps, so red marks unread messages.
		assertEquals(2, liste(m).getCount());
		assertEquals("Selin Aras-Dilekçe hazır", satirYazi(m, 0));
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) satir(m, 0).getBackground()).getColor());
		assertEquals(Color.RED, ((ColorDrawable) satir(m, 1).getBackground()).getColor());
		// Typing "ayş" narrows the list to one row, and that row keeps the unread text colour.
		yaz(m, R.id.aramax, "ayş");
		assertEquals(1, liste(m).getCount());
		assertEquals("Ayşe Demir-Saat on dörtte", satirYazi(m, 0));
		assertEquals(Color.rgb(200, 0, 0), yaziRengi(m, 0));
		// Clicking a row leaves the peer's number and e-mail in static fields of mesajgoster. They
		// outlast the screen, which is why later tests can read them after navigating.
		tikla(m, 0);
		assertEquals("1002", mesajgoster.kisino);
		assertEquals("", mesajgoster.eposta);
		// okunmamis mesaji olanlar
		shadowOf(m).clickMenuItem(R.id.gongelmeyen);
		// The filter's result is only counted after bekle, so any work it started has finished
		// first.
		bekle();
		assertEquals(1, liste(m).getCount());
		assertEquals("Ayşe Demir-Saat on dörtte", satirYazi(m, 0));
	}

	@Test
	public void arkadasaMesajKayitlilariVeSunucudakileriSilme() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		// Loading friends first fills the local directory. The friends menu then lists the same
		// five people that rehberTest downloads for 1001.
		rehberTest.arkadaslariYukle(a);
		mesajlar m = menuden(a, "Mesajlarım");
		shadowOf(m).clickMenuItem(R.id.arkadasx);
		assertEquals(5, liste(m).getCount());
		// arkadas satirlarinda '#' yok
		yaz(m, R.id.aramax, "ay");
		assertEquals("Ayşe Demir", satirYazi(m, 0));
		assertEquals(0xffbdbdbd, yaziRengi(m, 0));
		tikla(m, 0);
		ac(m);
		assertEquals("1002", mesajgoster.kisino);
		assertEquals("05334445566", mesajgoster.telefonno);

		// The row is written straight into mesajtablo so that kayitsilx has something to delete.
		// The query after confirming must find the table empty.
		ContentValues k = new ContentValues();
		k.put("idno", 7);
		k.put("gorus", "Eski mesaj");
		new mesajveritabani(m).getWritableDatabase().insert("mesajtablo", null, k);
		shadowOf(m).clickMenuItem(R.id.kayitsilx);
		evet();
		assertEquals(0, new mesajveritabani(m).getReadableDatabase().rawQuery("SELECT * FROM mesajtablo", null).getCount());

		// Clearing the search brings back the full conversation list before the server-side
		// deletes run.
		yaz(m, R.id.aramax, "");
		// silx3 deletes only received messages. After the request is sent, the single message 1001
		// sent to Ayşe is left.
		shadowOf(m).clickMenuItem(R.id.silx3);
		evet();
		postWebView.golge(m.web1).gonder();
		// gelenler silindi, gonderdigim kaldi
		assertEquals(1, liste(m).getCount());
		assertEquals("Ayşe Demir-Duruşma saat kaçta", satirYazi(m, 0));
		// silx4 deletes the remaining sent messages. With nothing left, the list shows the
		// no-records toast, and the server count over both directions drops to 0.
		shadowOf(m).clickMenuItem(R.id.silx4);
		evet();
		postWebView.golge(m.web1).gonder();
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		assertEquals("0", tek("SELECT COUNT(*) FROM mesaj WHERE (kime='1001' AND alansildi=0) OR (kimden='1001' AND gonderensildi=0)"));
	}

	@Test
	public void konusmaOkunurTelefonaKaydedilir() throws Exception {
		// Ayse'nin okumadigi mesajin okunma tarihi bos, bos oge olarak gelir
		sunucu.bosGonder = true;
		// Message 1 is made unread with no read date. This makes its conversation row red and
		// leaves okutarih empty in the first saved row.
		sunucu.guncelle("UPDATE mesaj SET okundu=0, okutarih=NULL WHERE idno=1");
		ana a = oturumAc("1001", "adalet1");
		mesajgoster g = ayseyleKonusma(a);
		assertEquals(2, liste(g).getCount());
		assertEquals("Duruşma saat kaçta", satirYazi(g, 0));
		assertEquals(Color.rgb(200, 0, 0), yaziRengi(g, 0));
		assertEquals("Saat on dörtte", satirYazi(g, 1));
		assertEquals(0xffbdbdbd, yaziRengi(g, 1));
		// Saving goes through mesajkaydet and returns to a mesajgoster. The saved rows are then
		// read from the local database in idno order.
		shadowOf(g).clickMenuItem(R.id.konusmakaydet);
		mesajkaydet k = ac(g);
		mesajgoster g2 = ac(k);
		assertEquals("1002", mesajgoster.kisino);
		Cursor c = new mesajveritabani(g2).getReadableDatabase().rawQuery("SELECT gorus, kimyazdi, id, okutarih FROM mesajtablo ORDER BY idno", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("", c.getString(3));
		c.moveToLast();
		assertEquals("Saat on dörtte", c.getString(0));
		// For the reply row, both kimyazdi and id hold the peer 1002.
		assertEquals(1002, c.getInt(1));
		assertEquals(1002, c.getInt(2));
		// okunan konusma artik isaretli degil
		mesajlar m = menuden(a, "Mesajlarım");
		// Opening the conversation marked it read, so the red background from the unread message
		// is gone.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) satir(m, 1).getBackground()).getColor());
	}

	@Test
	public void sesleYazilanMesajGonderilirKonusmadaGorunur() throws Exception {
		mesajgoster g = ayseyleKonusma(oturumAc("1001", "adalet1"));
		shadowOf(g).clickMenuItem(R.id.seslimesaj);
		metinyazdirma y = ac(g);
		// Clicking aramax on metinyazdirma starts speech recognition. The test plays the
		// recogniser by returning one result.
		y.findViewById(R.id.aramax).performClick();
		Intent tani = shadowOf(y).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, tani.getAction());
		shadowOf(y).receiveResult(tani, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("dosya hazır virgül yarın gel"))));
		// The spoken word "virgül" becomes a spaced comma and the first letter is capitalised:
		// "dosya hazır virgül yarın gel" gives "Dosya hazır , yarın gel".
		assertEquals("Dosya hazır , yarın gel", metin(y, R.id.mesajmetin));
		y.findViewById(R.id.gonderx).performClick();
		// The send reaches the server only through gonder, and the returned page must say the
		// message was sent.
		assertTrue(postWebView.golge(y.islembrowser2).gonder().contains("gönderildi"));
		// After refreshing, the new message appears as the third row.
		shadowOf(g).clickMenuItem(R.id.yenilex);
		bekle();
		assertEquals(3, liste(g).getCount());
		assertEquals("Dosya hazır , yarın gel", satirYazi(g, 2));
	}

	@Test
	public void bosMesajKonusmadaVeKonusmalardaGorunur() throws Exception {
		// With bosGonder set, a message sent with no text comes back as an empty element. It shows
		// as an empty row, and as "Ayşe Demir-" with nothing after the dash.
		sunucu.bosGonder = true;
		ana a = oturumAc("1001", "adalet1");
		mesajgoster g = ayseyleKonusma(a);
		shadowOf(g).clickMenuItem(R.id.seslimesaj);
		metinyazdirma y = ac(g);
		y.findViewById(R.id.gonderx).performClick();
		postWebView.golge(y.islembrowser2).gonder();
		shadowOf(g).clickMenuItem(R.id.yenilex);
		bekle();
		assertEquals(3, liste(g).getCount());
		assertEquals("", satirYazi(g, 2));
		mesajlar m = menuden(a, "Mesajlarım");
		assertEquals("Ayşe Demir-", satirYazi(m, 0));
		yaz(m, R.id.aramax, "ayş");
		assertEquals("Ayşe Demir-", satirYazi(m, 0));
	}

	@Test
	public void mesajiOlmayanAramaYazabilir() throws Exception {
		// Member 1003 has no messages, so the list shows the no-records toast and sets no adapter.
		mesajlar m = menuden(oturumAc("1003", "savci33"), "Mesajlarım");
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		yaz(m, R.id.aramax, "ay");
		// Typing in the search box with no data must not create an adapter.
		assertEquals(null, liste(m).getAdapter());
	}

	@Test
	public void profildenAcilanKonusmaKendiKisisineYazarVeSiler() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		// once mesajlar'da baska biri acilir
		ayseyleKonusma(a);
		// The earlier call left 1002 in mesajgoster's static fields. The conversation opened from
		// 1003's profile must replace them, as the posted body containing &kimno=1003& shows.
		webkisi w = kisilerTest.profil(a, "Meh", null);
		shadowOf(w).clickMenuItem(R.id.smsmail);
		mesajgoster g = ac(w);
		shadowOf(g).clickMenuItem(R.id.seslimesaj);
		metinyazdirma y = ac(g);
		yaz(y, R.id.mesajmetin, "Merhaba");
		y.findViewById(R.id.gonderx).performClick();
		postWebView.golge(y.islembrowser2).gonder();
		assertEquals("1", tek("SELECT COUNT(*) FROM mesaj WHERE kimden='1001' AND kime='1003' AND metin='Merhaba'"));
		shadowOf(g).clickMenuItem(R.id.silx4);
		evet();
		// The delete body has to name 1003, not the 1002 left over from the first conversation.
		assertTrue(postWebView.golge(g.web1).govde().contains("&kimno=1003&"));
		postWebView.golge(g.web1).gonder();
		assertEquals("0", tek("SELECT COUNT(*) FROM mesaj WHERE kimden='1001' AND gonderensildi=0"));
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
	}
}
