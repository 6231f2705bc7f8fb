/*
 * Covers login: the login screen's fields, a correct password that stores a single local row and
 * opens ana, and a wrong password that stores nothing and returns to the login screen. It also
 * covers the automatic pass to ana when a valid row is stored, the profile screen with its update
 * path, and the voice command help text. Each test starts from oturumAc or from giriskont and
 * checks statics, the local row, toasts and the next started activity.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Başlangıç: giriş ekranı, giriş, kendiliğinden giriş, bilgilerim, sesli komut yardımı. */
public class girisTest extends temel {
	/**
	 * Columns are read by index in the assertions below: 2 is the stored password hash, 3 the
	 * first name, 4 the district number, 5 the birth date and 6 the interval.
	 */
	static Cursor uyeSatiri(android.content.Context c) {
		return new girisveritabani(c).getReadableDatabase().rawQuery("SELECT uyeno, sifre, kont, adi, ilceno, dogumtarihi, bildirimsure FROM adaletkisi1", null);
	}

	@Test
	public void girisEkraniAcilir() {
		giriskont g = ac(giriskont.class);
		for (int id : new int[] { R.id.uyeno, R.id.sifre, R.id.ekleButton1, R.id.kapat }) {
			assertEquals(View.VISIBLE, g.findViewById(id).getVisibility());
		}
	}

	@Test
	public void dogruSifreyleGirisSatiriSaklarVeAnayiAcar() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		assertEquals("1001", ana.fkx1);
		// The static keeps the giriskont.md5 hash, not the typed password.
		assertEquals(giriskont.md5("adalet1"), ana.fsx1);
		Cursor c = uyeSatiri(a);
		assertTrue(c.moveToFirst());
		// Exactly one row is stored for the signed-in member.
		assertEquals(1, c.getCount());
		assertEquals(giriskont.md5("adalet1"), c.getString(2));
		assertEquals("Ahmet", c.getString(3));
		assertEquals("601", c.getString(4));
		assertEquals("1975.3.5", c.getString(5));
		assertEquals("5", c.getString(6));
	}

	@Test
	public void yanlisSifreSatirSaklamazGiriseDoner() throws Exception {
		giriskont g = ac(giriskont.class);
		yaz(g, R.id.uyeno, "1001");
		yaz(g, R.id.sifre, "yanlis");
		g.findViewById(R.id.ekleButton1).performClick();
		// The check happens in probilgi, which shows the toast and goes back to giriskont.
		probilgi p = ac(g);
		assertEquals("Üye numaranız veya şifreniz yanlış.", ShadowToast.getTextOfLatestToast());
		assertEquals(giriskont.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// A failed login stores no row, so giriskont will not pass straight to ana later.
		assertEquals(0, uyeSatiri(p).getCount());
	}

	@Test
	public void kayitliGecerliSatirlaDogrudanAnayaGecer() throws Exception {
		oturumAc("1001", "adalet1");
		giriskont g = ac(giriskont.class);
		// With a stored valid row, giriskont opens ana without waiting for input.
		assertEquals(ana.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bilgilerimProfiliGosterirGuncelleGiristenGecer() throws Exception {
		girisbilgi b = menuden(oturumAc("1001", "adalet1"), "Bilgilerim");
		assertEquals("Yılmaz", metin(b, R.id.soyadi));
		assertEquals("ahmet@ornek.example", metin(b, R.id.eposta));
		b.findViewById(R.id.bilguncel).performClick();
		giriskont g = ac(b);
		// guncelleme icin kendiliginden girilmez, form dolu gelir
		assertEquals(null, shadowOf(g).getNextStartedActivity());
		assertEquals("1001", metin(g, R.id.uyeno));
	}

	@Test
	public void sesliKomutlarAnadanAcilir() throws Exception {
		seslikomut s = menuden(oturumAc("1001", "adalet1"), "Sesli komutlar");
		assertEquals(View.VISIBLE, s.findViewById(R.id.aciklama).getVisibility());
		String yardim = metin(s, R.id.aciklama);
		// The help text must name each spoken punctuation word and mention shaking.
		for (String kelime : new String[] { "\"nokta\"", "\"virgül\"", "\"alt satır\"", "\"paragraf\"", "sallay" })
			assertTrue(kelime, yardim.contains(kelime));
		s.onBackPressed();
		assertEquals(ana.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}
}
