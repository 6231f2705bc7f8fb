package org.garridex.adaletdostm;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads nothing and drops postUrl: this one keeps the address and the body the app hands it,
 * and a test does the WebView's part with gonder().
 */
@Implements(WebView.class)
public class postWebView extends ShadowWebView {
	/** the WebView the app last posted to */
	static postWebView son;
	byte[] govde;

	@Implementation
	protected void loadUrl(String url) {
		govde = null;
		super.loadUrl(url);
	}

	@Implementation
	protected void postUrl(String url, byte[] veri) {
		super.loadUrl(url);
		govde = veri;
		son = this;
	}

	static postWebView golge(WebView w) {
		return Shadow.extract(w);
	}

	/** The body last posted, as text; null when the page was loaded without one. */
	String govde() {
		return govde == null ? null : new String(govde, StandardCharsets.UTF_8);
	}

	/** Opens the last page on the stand-in, posted with its body if it was posted, with a session cookie if given. */
	HttpURLConnection baglan(String cerez) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(getLastLoadedUrl()).openConnection();
		if (cerez != null) c.setRequestProperty("Cookie", cerez);
		if (govde != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream o = c.getOutputStream()) {
				o.write(govde);
			}
		}
		return c;
	}

	/** Does the WebView's part: the page from the stand-in, then the app's client hears that it has finished. */
	String gonder() throws Exception {
		String sayfa = new String(baglan(null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		WebView w = (WebView) realView;
		if (getWebViewClient() != null) getWebViewClient().onPageFinished(w, getLastLoadedUrl());
		temel.bekle();
		return sayfa;
	}
}
