package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;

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
		barolar b = barolariYukle(oturumAc("1001", "adalet1"));
		assertEquals("Barolar:203", b.getTitle().toString());
		assertEquals(Arrays.asList("Ankara", "Il1"), satirlar(b).subList(0, 2));
		tikla(b, 0);
		assertEquals(barokisilert.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", barokisilert.barono1);
		assertEquals("Ankara", barokisilert.baroadi);
		b.onBackPressed();
		assertEquals(ana.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void baroAvukatlariIndirilirAranirGuncellenirKartAcilir() throws Exception {
		barolar b = barolariYukle(oturumAc("1001", "adalet1"));
		tikla(b, 0);
		// ilk acilista avukatlar indirilir
		barokisileryukle y = ac((barokisilert) ac(b));
		barokisilert k = ac(y);
		assertEquals("Ankara Barosu:3", metin(k, R.id.durumxara));
		assertEquals(Arrays.asList("Ayşe Demir-Avukat", "Mert Aydın-Avukat", "Selin Kurt-Avukat"), satirlar(k));
		yaz(k, R.id.aramax, "Se");
		assertEquals("Bulunan:1", metin(k, R.id.durumxara));
		assertEquals(Arrays.asList("Selin Kurt-Avukat"), satirlar(k));
		// guncelleme yeniden indirir: 110 yeni avukatla 100'luk iki sayfa
		sunucu.guncelle("INSERT INTO avukat SELECT 20000 + X, 2, 'Zeki', 'Yeni' || X, '-', '-', '-', '1990.1.1', 'Ankara', '0', '-' FROM SYSTEM_RANGE(1, 110)");
		shadowOf(k).clickMenuItem(R.id.guncelx1);
		evet();
		k = ac((barokisileryukle) ac(k));
		assertEquals("Ankara Barosu:113", metin(k, R.id.durumxara));
		tikla(k, 0);
		localkisi l = ac(k);
		assertEquals("baro", localkisi.gelenyer);
		assertEquals("Ayşe Demir", metin(l, R.id.kimlik));
		assertEquals("ayse@ornek.example", metin(l, R.id.eposta));
		assertEquals("Ankara", metin(l, R.id.bagtarihi));
		l.onBackPressed();
		assertTrue(l.isFinishing());
	}
}
