/*
 * Uploads the photo taken in resimcek as the member's picture on the site. Returning from resimcek
 * fills the statics picturePath, cekilenresim and resimgos1, and onCreate shows the photo when
 * resimgos1 is "Tamam". The upload button checks for a photo, then for a network through
 * internetErisimi, and only then runs resimgonder. resimgonder posts the file bytes and counts the
 * resim elements in the reply.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * resimcek ile çekilen resmi siteye üyenin resmi olarak yükler.
 */
public class siteyeresimyukleyedek extends Activity {
	// resimcek'ten dönüşte doldurulur
	static String picturePath, cekilenresim, resimgos1;
	/**
	 * Holds the last upload URL; it is rebuilt on each upload press.
	 */
	static String URL;
	ImageView imageView;
	ProgressDialog pDialog;
	NodeList nodelist;
	/**
	 * Set to 1 or 0 by internetErisimi and read immediately after that call.
	 */
	private int internetkont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resimcek);
		setTitle("Siteye resim yükleme");
		imageView = (ImageView) findViewById(R.id.imageView1);
		if ("Tamam".equals(resimgos1)) {
			imageView.setImageBitmap(resimcek.new_decode(new File(picturePath)));
		}

		Button resimcekx = (Button) findViewById(R.id.button1);
		resimcekx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the round trip as started from this screen; this screen is finished and
				// rebuilt on return.
				resimcek.nerdengeldi = "site";
				Intent secondActivity = new Intent(getBaseContext(), resimcek.class);
				startActivity(secondActivity);
				finish();
			}
		});

		Button yuklex = (Button) findViewById(R.id.resimx);
		yuklex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a photo taken in this round trip, only a toast appears and nothing is
				// sent.
				if (!"Tamam".equals(resimgos1)) {
					Toast.makeText(siteyeresimyukleyedek.this, "Önce resim çekiniz.", Toast.LENGTH_LONG).show();
				} else {
					// The boolean result is not used; the decision below reads internetkont, which
					// this call has just set.
					internetErisimi();
					if (internetkont == 1) {
						// The file name sent as resimadi is cekilenresim, while the bytes come
						// from picturePath.
						URL = "https://www.portal.example/app/bilgi/resimyukle.php?fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1 + "&resimadi=" + cekilenresim;
						new resimgonder().execute(URL);
					}
				}
			}
		});
	}

	/**
	 * Returns true and sets internetkont to 1 only when an active network exists, is available and
	 * is connected. Otherwise it shows a toast, sets 0 and returns false.
	 */
	public boolean internetErisimi() {
		boolean erisim = true;
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			internetkont = 1;
		} else {
			Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
			internetkont = 0;
			erisim = false;
		}
		return erisim;
	}

	/**
	 * Resim dosyasının baytlarını olduğu gibi POST eder; site kaydettiği resmi <resim> olarak
	 * döndürür, üye bilgileri yanlışsa boş liste döner.
	 */
	private class resimgonder extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears the previous upload's result, so a failure this time cannot read an old list
			// as success.
			nodelist = null;
			pDialog = new ProgressDialog(siteyeresimyukleyedek.this);
			pDialog.setTitle("Resim yükleme");
			pDialog.setMessage("Resminiz siteye yükleniyor lütfen bekleyiniz...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				HttpURLConnection baglanti = (HttpURLConnection) new URL(Url[0]).openConnection();
				baglanti.setDoOutput(true);
				baglanti.setRequestMethod("POST");
				// The body is the raw file and not a multipart form, so the JPEG content type is
				// its only label.
				baglanti.setRequestProperty("Content-Type", "image/jpeg");
				OutputStream cikis = baglanti.getOutputStream();
				FileInputStream giris = new FileInputStream(picturePath);
				byte data[] = new byte[1024];
				int count;
				// The file is copied in 1024-byte chunks; read returns -1 at end of file.
				while ((count = giris.read(data)) != -1) {
					cikis.write(data, 0, count);
				}
				giris.close();
				// The request body is complete once the output is closed; the response is read
				// only after that.
				cikis.close();
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(baglanti.getInputStream()));
				doc.getDocumentElement().normalize();
				// Success is judged later by whether at least one resim element came back.
				nodelist = doc.getElementsByTagName("resim");
				baglanti.disconnect();
			} catch (Exception e) {
				// Only the exception class is logged; nodelist stays null, which leads to the
				// failure toast.
				Log.e("Error", e.getClass().getName());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			pDialog.dismiss();
			// A null list counts as zero, so both a failed request and an empty answer show "Resim
			// yüklenemedi."
			int sayi = nodelist == null ? 0 : nodelist.getLength();
			if (sayi > 0) {
				Toast.makeText(siteyeresimyukleyedek.this, "Resminiz siteye yüklendi.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(siteyeresimyukleyedek.this, "Resim yüklenemedi.", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// bir sonraki açılışta eski resim görünmesin
		resimgos1 = "";
		// cekilenresim and picturePath keep their values; clearing resimgos1 alone stops them
		// being shown or uploaded.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
