/*
 * Robolectric tests for the bar associations: the list downloaded page by page, one association's
 * lawyers (download, search, re-download) and the contact card of a lawyer. The last test runs
 * each background download by hand through ShadowPausedAsyncTask, so it can break the server table
 * between pages and check that a partial download neither counts as finished nor writes the
 * password to the log.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sunucu.sunucu;

/** Barolar: listenin indirilmesi, bir baronun avukatları (indirme, arama, güncelleme) ve kişi kartı. */
public class baroTest extends temel {
	/** Barolar → boş liste baroyukle'yi açar → yükle, evet → barolar. */
	static barolar barolariYukle(ana a) throws Exception {
		baroyukle y = ac((barolar) menuden(a, "Barolar"));
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		return ac(y);
	}

	@Test
	public void barolarSayfaSayfaIndirilirListelenir() throws Exception {
		// 203 baro: 200'luk iki sayfa
		sunucu.guncelle("INSERT INTO baro SELECT X + 10, 'Il' || X, X, '0', '-', '-' FROM SYSTEM_RANGE(1, 200)");
		// faksi ve telefonu bos baro bos oge olarak gelir
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE baro SET faks=NULL, telefon='' WHERE barono=1");
		barolar b = barolariYukle(oturumAc("1001", "adalet1"));
		pencerelerKapali();
		assertEquals("Barolar:203", b.getTitle().toString());
		// The sorted list starts with Ankara, then Il1.
		assertEquals(Arrays.asList("Ankara", "Il1"), satirlar(b).subList(0, 2));
		tikla(b, 0);
		assertEquals(barokisilert.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		// Tapping a row sets the static barono1 and baroadi before barokisilert starts.
		assertEquals("2", barokisilert.barono1);
		assertEquals("Ankara", barokisilert.baroadi);
		b.onBackPressed();
		assertEquals(ana.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void baroAvukatlariIndirilirAranirGuncellenirKartAcilir() throws Exception {
		// soyadinda virgul olan avukat; telefonu ve e-postasi bos oge olarak gelen avukat
		sunucu.guncelle("UPDATE avukat SET soyadi='Aydın, Kaya' WHERE id='1501'");
		sunucu.bosGonder = true;
		sunucu.guncelle("UPDATE avukat SET tel=NULL, eposta='' WHERE id='1590'");
		barolar b = barolariYukle(oturumAc("1001", "adalet1"));
		tikla(b, 0);
		// ilk acilista avukatlar indirilir
		barokisileryukle y = ac((barokisilert) ac(b));
		barokisilert k = ac(y);
		assertEquals("Ankara Barosu:3", metin(k, R.id.durumxara));
		assertEquals(Arrays.asList("Ayşe Demir-Avukat", "Mert Aydın, Kaya-Avukat", "Selin Kurt-Avukat"), satirlar(k));
		yaz(k, R.id.aramax, "Se");
		assertEquals("Bulunan:1", metin(k, R.id.durumxara));
		assertEquals(Arrays.asList("Selin Kurt-Avukat"), satirlar(k));
		// guncelleme yeniden indirir: 110 yeni avukatla 100'luk iki sayfa
		sunucu.guncelle("INSERT INTO avukat SELECT 20000 + X, 2, 'Zeki', 'Yeni' || X, '-', '-', '-', '1990.1.1', 'Ankara', '0', '-' FROM SYSTEM_RANGE(1, 110)");
		shadowOf(k).clickMenuItem(R.id.guncelx1);
		evet();
		k = ac((barokisileryukle) ac(k));
		pencerelerKapali();
		assertEquals("Ankara Barosu:113", metin(k, R.id.durumxara));
		tikla(k, 0);
		localkisi l = ac(k);
		// gelenyer records that the card was opened from a bar list.
		assertEquals("baro", localkisi.gelenyer);
		assertEquals("Ayşe Demir", metin(l, R.id.kimlik));
		assertEquals("ayse@ornek.example", metin(l, R.id.eposta));
		assertEquals("Ankara", metin(l, R.id.bagtarihi));
		l.onBackPressed();
		assertTrue(l.isFinishing());
	}

	@Test
	public void sonrakiSayfaInmezseYuklemeBittiDenmez() throws Exception {
		// 203 baro: ikinci sayfada sunucu hata verir
		sunucu.guncelle("INSERT INTO baro SELECT X + 10, 'Il' || X, X, '0', '-', '-' FROM SYSTEM_RANGE(1, 200)");
		baroyukle y = ac((barolar) menuden(oturumAc("1001", "adalet1"), "Barolar"));
		List<Runnable> ag = new ArrayList<>();
		// Tasks are kept in ag instead of running, so the first page can finish before the table
		// is renamed and the second page fails.
		ShadowPausedAsyncTask.overrideExecutor(ag::add);
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		ag.remove(0).run();
		bekle();
		sunucu.guncelle("ALTER TABLE baro RENAME TO baro0");
		ag.remove(0).run();
		bekle();
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		// After the failed second page, the list is not opened.
		assertNull(shadowOf(y).getNextStartedActivity());
		// hatanin iletisindeki adres sifreyi tasir, kayda yazilmaz
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Error")) assertFalse(l.msg, l.msg.contains("fsx1"));
		// yeniden yukleme kalan sayfayi indirir
		sunucu.guncelle("ALTER TABLE baro0 RENAME TO baro");
		// Tasks run at once again, so the second load completes inside performClick.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		y.findViewById(R.id.tasrakisiyukle).performClick();
		evet();
		barolar b = ac(y);
		assertEquals("Barolar:203", b.getTitle().toString());
		// Ankara'nin 110 yeni avukati: ikinci sayfadaki bir adreste kelime islemciden gelen satir sonu (CHAR(11)) sayfayi okunmaz yapar
		sunucu.guncelle("INSERT INTO avukat SELECT 20000 + X, 2, 'Zeki', 'Yeni' || X, '-', CASE X WHEN 110 THEN 'Ulus' || CHAR(11) || 'Ankara'"
				+ " ELSE '-' END, '-', '1990.1.1', 'Ankara', '0', '-' FROM SYSTEM_RANGE(1, 110)");
		tikla(b, 0);
		barokisileryukle by = ac((barokisilert) ac(b));
		// The unreadable second page stops the load with the same toast, and the lawyer list is
		// not opened.
		assertEquals("Herhangi bir kayıt bulunmamadı.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(by).getNextStartedActivity());
		pencerelerKapali();
	}
}
