/*
 * Shadows WebView so that the app's loadUrl and postUrl calls are recorded rather than dropped. A
 * test then calls gonder to perform the recorded request for real and to tell the app's
 * WebViewClient that the page finished. loadUrl clears the stored body, so a plain load after a
 * post is not sent as a POST.
 */
package org.garridex.adaletdostm;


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
 * Robolectric'in WebView'i hiçbir şey yüklemez, postUrl'i atar: bu, uygulamanın verdiği adresi ve gövdeyi saklar;
 * WebView'in işini test gonder() ile yapar.
 */
@Implements(WebView.class)
public class postWebView extends ShadowWebView {
	/** uygulamanın en son gönderi yaptığı WebView */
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
		// The body is stored after the load is recorded, so baglan pairs it with this URL.
		govde = veri;
		son = this;
	}

	static postWebView golge(WebView w) {
		return Shadow.extract(w);
	}

	/** Son gönderilen gövde, yazı olarak; gövdesiz yüklendiyse null. */
	String govde() {
		return govde == null ? null : new String(govde, StandardCharsets.UTF_8);
	}

	/** Son sayfayı sunucuda açar: gönderildiyse gövdesiyle, çerez verilirse onunla. */
	HttpURLConnection baglan(String cerez) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(getLastLoadedUrl()).openConnection();
		if (cerez != null) c.setRequestProperty("Cookie", cerez);
		// A non-null body turns the request into a form POST, and the bytes the app supplied are
		// written unchanged.
		if (govde != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream o = c.getOutputStream()) {
				o.write(govde);
			}
		}
		return c;
	}

	/** WebView'in işi: sayfa sunucudan alınır, sonra uygulamanın istemcisi yüklendiğini duyar. */
	String gonder() throws Exception {
		// The response is read in full before onPageFinished runs, so the app's callback sees the
		// server changes already applied.
		String sayfa = new String(baglan(null).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		WebView w = (WebView) realView;
		if (getWebViewClient() != null) getWebViewClient().onPageFinished(w, getLastLoadedUrl());
		// bekle runs after the callback so that work the app queues there finishes before the page
		// text is returned.
		temel.bekle();
		return sayfa;
	}
}
