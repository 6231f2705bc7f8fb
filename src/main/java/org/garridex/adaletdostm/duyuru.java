/*
 * Loads the announcement page into a WebView with a POST of the member credentials, then removes
 * notification 5. Back leaves through a fresh ana.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.util.EncodingUtils;

/**
 * Bildirim 5: sitenin duyurusunu gosterir. Sayfa duyuruyu okundu sayar, bir sonraki
 * kontbilgi sorgusunda yonetx 0 gelir.
 */
public class duyuru extends Activity {
	WebView web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adyazigoster);
		setTitle("Duyuru");
		// Bildirimden acildiginda uygulama kapanmis olabilir: uye bilgisi adaletkisi1'den okunur.
		ana.uyeoku(this);
		web=(WebView) findViewById(R.id.islembrowser);
		// With its own WebViewClient, links open inside this WebView instead of an outside
		// browser.
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSaveFormData(false);
		// Skips the cache, so every open fetches the current announcement.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		String urlx="fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1;
		web.postUrl("https://www.garridex.org/adaletdostm/bilgi/duyuru.php", EncodingUtils.getBytes(urlx, "BASE64"));
		NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(5);
	}

	@Override
	public void onBackPressed() {
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
