/*
 * Tests the friend directory: downloading friends and their photos into the local DatabaseHelper
 * table, then rehber's filter menus, speech search and the contact card. arkadaslariYukle is the
 * shared path that other test classes use to fill the directory. Tests prepare edge cases by first
 * editing server rows through sunucu.guncelle. These cases include birthdays relative to today, a
 * comma inside an occupation, empty elements, and a second page that cannot be read.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Arkadaş rehberi: arkadaşları ve resimlerini indirme, rehberin süzgeçleri, arama, kişi kartı. */
public class rehberTest extends temel {
	/** Siteden yükle → arkadaşlarım → resim yükleme → geri: rehber. */
	static rehber arkadaslariYukle(ana a) throws Exception {
		// Follows the screen order the app uses: rehberyukle downloads friends and starts
		// resimyukle, resimyukle downloads photos, and going back opens the rehber list that is
		// returned.
		rehberyukle y = menuden(a, "Siteden yükle");
		y.findViewById(R.id.arkadas1).performClick();
		bekle();
		resimyukle r = ac(y);
		r.findViewById(R.id.resimyuklex1).performClick();
		bekle();
		r.onBackPressed();
		return ac(r);
	}

	@Test
	public void arkadaslarVeResimleriIndirilir() throws Exception {
		// e-postasi bos oge olarak gelen arkadas
		sunucu.bosGonder = true;
		// Because 1503's e-mail is null on the server and bosGonder is set, the download must
		// still store that friend.
		sunucu.guncelle("UPDATE uye SET eposta=NULL WHERE uyeno='1503'");
		ana a = oturumAc("1001", "adalet1");
		// bos rehber yukleme ekranini bir kez acar
		rehber r = menuden(a, "Rehberim");
		rehberyukle y = ac(r);
		// With an empty directory, rehber starts the load screen once. A second started activity
		// here would mean it opened the screen again.
		assertNull(shadowOf(r).getNextStartedActivity());
		y.findViewById(R.id.arkadas1).performClick();
		bekle();
		resimyukle ry = ac(y);
		// iki yondeki arkadasliklar; davet edilen 1506 yok
		Cursor c = new DatabaseHelper(ry).getReadableDatabase().rawQuery("SELECT idx FROM hukukcular689m WHERE sinifx='1' ORDER BY idx", null);
		List<String> idx = new ArrayList<>();
		while (c.moveToNext()) idx.add(c.getString(0));
		assertEquals(Arrays.asList("1002", "1502", "1503", "1504", "1505"), idx);
		// Photos are not downloaded yet, so the folder under external storage must not exist.
		File klasor = new File(Environment.getExternalStorageDirectory(), "adaletorg");
		assertFalse(klasor.exists());
		// resimler cihazdaki gibi ayri bir is parcaciginda iner; 1002 listenin sonuncusu
		ayriIsParcacigi();
		ry.findViewById(R.id.resimyuklex1).performClick();
		bekle();
		// The saved file is compared byte for byte with the server's stub image, so the file must
		// be complete by the time bekle returns.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/veri/resimler/1002.jpg")), Files.readAllBytes(new File(klasor, "1002.jpg").toPath()));
	}

	@Test
	public void rehberSuzgecleriSesliAramaVeKart() throws Exception {
		// bugun 1505'in dogum gunu, oteki arkadaslarin yarin
		SimpleDateFormat f = new SimpleDateFormat("1980.M.d");
		// The dates use the pattern 1980.M.d without padding, e.g. 1980.3.7. Adding 86400000 ms,
		// one day, gives tomorrow for the other four friends, so exactly one birthday shows today.
		sunucu.guncelle("UPDATE uye SET dogumtarihi=CASE uyeno WHEN '1505' THEN ? ELSE ? END WHERE uyeno IN ('1002','1502','1503','1504','1505')",
				f.format(new Date()), f.format(new Date(System.currentTimeMillis() + 86400000L)));
		// meslekte virgul
		sunucu.guncelle("UPDATE uye SET meslek='Hakim, Üye' WHERE uyeno='1504'");
		rehber r = arkadaslariYukle(oturumAc("1001", "adalet1"));
		// The opening view lists only today's birthdays: one row, for 1505.
		assertEquals("Doğum günü olanlar:1", metin(r, R.id.durumxara));
		// Rows read as name-occupation--city#number.
		assertEquals(Arrays.asList("Can Öztürk-Avukat--Şişli#1505"), satirlar(r));
		int[] menu = { R.id.tmm, R.id.arm, R.id.hsilm, R.id.avm, R.id.danm, R.id.hsykm, R.id.yarm };
		String[] baslik = { "Toplam kayıt:5", "Arkadaş:5", "İlinizden hakim-savcı:4", "İlinizden Avukatlar:1", "Danıştay:1",
				"HSYK:1", "Yargıtay:1" };
		// For each filter, the count in the header must equal the row count. The digits are
		// stripped out of the header, so "İlinizden hakim-savcı:4" gives 4 rows. A comma in 1504's
		// occupation that split a row would break this.
		for (int i = 0; i < menu.length; i++) {
			shadowOf(r).clickMenuItem(menu[i]);
			assertEquals(baslik[i], metin(r, R.id.durumxara));
			assertEquals(baslik[i], Integer.parseInt(baslik[i].replaceAll("\\D", "")), satirlar(r).size());
		}
		// The last filter applied is Yargıtay, which leaves only 1502.
		assertEquals(Arrays.asList("Elif Şahin-Hakim--Yargıtay#1502"), satirlar(r));
		// sesli arama: tanima istegi gider, donen soz arama kutusuna yazilir ve listeyi suzer
		shadowOf(r).clickMenuItem(R.id.seslikomutx);
		Intent i = shadowOf(r).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, i.getAction());
		shadowOf(r).receiveResult(i, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Ayşe"))));
		// The recognised word is written into the search box, and the search box filters the list
		// to one match.
		assertEquals("Ayşe", metin(r, R.id.aramax));
		assertEquals("Bulunan:1", metin(r, R.id.durumxara));
		assertEquals(Arrays.asList("Ayşe Demir-Avukat--Ankara#1002"), satirlar(r));
		tikla(r, 0);
		localkisi k = ac(r);
		assertEquals("Ayşe Demir", metin(k, R.id.kimlik));
		assertEquals("05334445566", metin(k, R.id.telefon));
		// The card shows the city in bagtarihi.
		assertEquals("Ankara", metin(k, R.id.bagtarihi));
		// indirilen resim, varsayilan degil
		assertNotEquals(R.drawable.adaletorgx, shadowOf(((ImageView) k.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
		k.findViewById(R.id.imageView).performClick();
		resimgoster g = ac(k);
		assertEquals("Ayşe Demir", g.getTitle().toString());
		// localkisi.rresim holds the file name of the picture shown on the card.
		assertEquals("1002.jpg", localkisi.rresim);
	}

	@Test
	public void indirilecekKayitYoksaUyariVerirPencereKapanir() throws Exception {
		// 1003'un arkadasi yok, Izmir barosunun avukati yok
		ana a = oturumAc("1003", "savci33");
		rehberyukle y = menuden(a, "Siteden yükle");
		y.findViewById(R.id.arkadas1).performClick();
		bekle();
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		// After the no-records toast, the progress dialog must be closed, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		barolar b = baroTest.barolariYukle(a);
		tikla(b, 2);
		// Row 2 of the bar list opens a screen that in turn starts barokisileryukle, for bar
		// number 3, which has no lawyers for 1003.
		barokisileryukle by = ac((Activity) ac(b));
		assertEquals("3", barokisileryukle.barono1);
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void arkadaslarinSonrakiSayfasiOkunamazsaYuklemeBittiDenmez() throws Exception {
		// 100 arkadas daha: 100'luk iki sayfa; ikinci sayfadaki bir adreste kelime islemciden gelen satir sonu (CHAR(11))
		sunucu.guncelle("INSERT INTO uye SELECT 2000 + X, 's', 'Zeki', 'Yeni' || X, 'Avukat', '-', CASE X WHEN 100 THEN 'Ulus' || CHAR(11) || 'Ankara'"
				+ " ELSE '-' END, '-', '1990.1.1', '0', 'Ankara', '6', 'Ankara', '-', NULL, '0' FROM SYSTEM_RANGE(1, 100)");
		// Links 100 more friends to 1001. Per the comment above, this makes two pages of 100, with
		// a vertical-tab character inside one address on the second page.
		sunucu.guncelle("INSERT INTO arkadas SELECT '1001', 2000 + X, 'arkadas', '2026.11.01' FROM SYSTEM_RANGE(1, 100)");
		rehberyukle y = menuden(oturumAc("1001", "adalet1"), "Siteden yükle");
		y.findViewById(R.id.arkadas1).performClick();
		bekle();
		// If the second page cannot be read, the whole download counts as empty. resimyukle is not
		// started, and no window stays open.
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(y).getNextStartedActivity());
		baroTest.pencerelerKapali();
	}

	@Test
	public void bosSuzgecOncekiListeyiGostermez() throws Exception {
		// 1002'nin tek arkadasi 1001, Yargitay'da kimse yok
		rehber r = arkadaslariYukle(oturumAc("1002", "hukuk22"));
		assertEquals(Arrays.asList("Ahmet Yılmaz-Hakim--Ankara#1001"), satirlar(r));
		shadowOf(r).clickMenuItem(R.id.yarm);
		assertEquals("Yargıtay:0", metin(r, R.id.durumxara));
		// A filter with no matches removes the adapter instead of leaving the previous rows on
		// screen.
		assertNull(((ListView) r.findViewById(R.id.list)).getAdapter());
	}
}
