package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Kişi profili, arkadaşlık davetleri, gizlilik ayarları. */
@Config(shadows = kisilerTest.postaGolgesi.class)
public class kisilerTest extends temel {
	/** Robolectric'in WebView'i postUrl'i saklamaz: burada saklanır. */
	@Implements(WebView.class)
	public static class postaGolgesi extends ShadowWebView {
		String url;
		byte[] govde;

		@Implementation
		protected void postUrl(String url, byte[] govde) {
			this.url = url;
			this.govde = govde;
		}
	}

	/** WebView'in işi: uygulamanın verdiği gövdeyi sunucuya gönderir, sayfa bitince istemcisine haber verir. */
	static String gonder(WebView w) throws Exception {
		postaGolgesi g = Shadow.extract(w);
		assertNotNull("gönderi yok", g.url);
		HttpURLConnection c = (HttpURLConnection) new URL(g.url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(g.govde);
		String sayfa = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		g.url = null;
		shadowOf(w).getWebViewClient().onPageFinished(w, g.url);
		bekle();
		return sayfa;
	}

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
}
