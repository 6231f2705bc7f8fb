package org.garridex.adaletdostm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Resim çekme: resimli e-posta ve siteye resim yükleme. */
public class resimcekTest extends temel {
	/** Medya tarayıcısı: file:// adresli istekler dışarı verilirken (kamera, e-posta) sorulur. */
	public static class medyax extends yedekleTest.kisilerx {
		/**
		 * Ignores the method name and extras, and answers with the given path as a file URI under
		 * EXTRA_STREAM.
		 */
		public Bundle call(String m, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
	}

	@Before
	public void kur() {
		// Registers medyax under MediaStore's authority, so the app's provider calls reach it in
		// every test.
		Robolectric.buildContentProvider(medyax.class).create(MediaStore.AUTHORITY);
	}

	/** Kamera uygulamasının işi: istenen dosyaya tam boy bir JPEG yazar ve döner. */
	static File cek(resimcek r) throws Exception {
		r.findViewById(R.id.button1).performClick();
		Intent kamera = shadowOf(r).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.getAction());
		// The app chooses the output file, and the test writes wherever EXTRA_OUTPUT points.
		File foto = new File(((Uri) kamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 1600 by 1200 JPEG is wide enough to check that the app scales the picture down when
		// loading it.
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", foto);
		// A camera that writes to EXTRA_OUTPUT returns RESULT_OK with no data Intent, so null is
		// passed here.
		shadowOf(r).receiveResult(kamera, Activity.RESULT_OK, null);
		return foto;
	}

	static Bitmap resim(Activity a) {
		// The image view must hold a BitmapDrawable, or the cast fails.
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	/** Seçicinin içindeki gönderme isteği. */
	static Intent gonder(mailgonderme m) {
		m.findViewById(R.id.gonderx).performClick();
		// The send button wraps an ACTION_SEND inside a chooser. Tests inspect the inner Intent.
		Intent secici = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
		Intent e = secici.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, e.getAction());
		return e;
	}

	@Test
	public void resimCekilipEpostaylaGonderilir() throws Exception {
		// Clears static state left by other tests, so that no earlier photo or message is
		// attached.
		mailgonderme.resimgos1 = mailgonderme.gelenx = null;
		mailgonderme m = menuden(oturumAc("1001", "adalet1"), "Resimli e-posta");
		yaz(m, R.id.konu, "Duruşma");
		yaz(m, R.id.mesajmetin, "Tutanak ekte");
		m.findViewById(R.id.button1).performClick();
		resimcek r = ac(m);
		File foto = cek(r);
		// tam boy resim küçültülerek okunur, bellek dolmasın
		assertTrue(shadowOf(resim(r)).getCreatedFromBitmap().getWidth() < 1600);
		// resimx returns to mailgonderme. The subject and body typed before taking the photo must
		// survive the round trip.
		r.findViewById(R.id.resimx).performClick();
		m = ac(r);
		assertEquals("Duruşma", metin(m, R.id.konu));
		assertEquals("Tutanak ekte", metin(m, R.id.mesajmetin));
		assertNotNull(resim(m));
		Intent e = gonder(m);
		assertEquals("Duruşma", e.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Tutanak ekte", e.getStringExtra(Intent.EXTRA_TEXT));
		// Comparing canonical paths makes the check independent of relative or linked forms of the
		// same file.
		assertEquals(foto.getCanonicalPath(), new File(((Uri) e.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getCanonicalPath());
	}

	@Test
	public void resimsizEpostaEksizGider() throws Exception {
		mailgonderme.resimgos1 = mailgonderme.gelenx = null;
		mailgonderme m = menuden(oturumAc("1001", "adalet1"), "Resimli e-posta");
		yaz(m, R.id.konu, "Duruşma");
		Intent e = gonder(m);
		assertEquals("Duruşma", e.getStringExtra(Intent.EXTRA_SUBJECT));
		// With no photo taken, no stream is attached.
		assertEquals(null, e.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void resimCekilipSiteyeYuklenir() throws Exception {
		siteyeresimyukleyedek.resimgos1 = null;
		ana a = oturumAc("1001", "adalet1");
		siteyeresimyukleyedek s = menuden(a, "Siteye resim yükle");
		s.findViewById(R.id.button1).performClick();
		resimcek r = ac(s);
		File foto = cek(r);
		r.findViewById(R.id.resimx).performClick();
		s = ac(r);
		assertNotNull(resim(s));
		// On the upload screen, resimx starts the upload of the photo just taken.
		s.findViewById(R.id.resimx).performClick();
		bekle();
		assertEquals("Resminiz siteye yüklendi.", ShadowToast.getTextOfLatestToast());
		// bir sonraki profil indirmesi (Bilgilerim, Guncelle, giris) yeni resmi getirir
		girisbilgi b = menuden(a, "Bilgilerim");
		b.findViewById(R.id.bilguncel).performClick();
		giriskont g = ac(b);
		g.findViewById(R.id.ekleButton1).performClick();
		ac(g);
		Cursor c = new girisveritabani(a).getReadableDatabase().rawQuery("SELECT resim FROM adaletkisi1", null);
		c.moveToFirst();
		// The stored picture name must match cekilenresim, and the server must serve exactly the
		// bytes cek wrote.
		assertEquals(siteyeresimyukleyedek.cekilenresim, c.getString(0));
		try (InputStream in = new URL("http://www.portal.example/forum2/resimler/" + c.getString(0)).openStream()) {
			assertArrayEquals(Files.readAllBytes(foto.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void resimYuklenemezse() throws Exception {
		siteyeresimyukleyedek.resimgos1 = null;
		ana a = oturumAc("1001", "adalet1");
		siteyeresimyukleyedek s = menuden(a, "Siteye resim yükle");
		// Uploading before taking a photo only shows a warning.
		s.findViewById(R.id.resimx).performClick();
		assertEquals("Önce resim çekiniz.", ShadowToast.getTextOfLatestToast());
		// sifresi sitede degismis uye
		sunucu.sunucu.guncelle("UPDATE uye SET sifre='yeni1' WHERE uyeno='1001'");
		s.findViewById(R.id.button1).performClick();
		resimcek r = ac(s);
		cek(r);
		r.findViewById(R.id.resimx).performClick();
		s = ac(r);
		s.findViewById(R.id.resimx).performClick();
		bekle();
		// With the password changed on the server, the upload is refused, and the member keeps the
		// old picture name.
		assertEquals("Resim yüklenemedi.", ShadowToast.getTextOfLatestToast());
		assertEquals("1001.jpg", tek("SELECT resim FROM uye WHERE uyeno='1001'"));
	}
}
