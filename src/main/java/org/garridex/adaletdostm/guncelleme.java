/*
 * Fetches and shows the newest release of the app. onCreate first reloads the member credentials
 * into ana, then starts DownloadXML with them in the query string. The task shows a progress
 * dialog and parses the response on a background thread into the shared field nodelist. It then
 * writes each guncelp element's versionx, versionnox and dosyaismix into txt on the UI thread, or
 * shows a toast when nothing came back.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Bildirim 11: sitedeki yeni surumun numarasini ve dosya adini gosterir.
 */
public class guncelleme extends Activity {
	TextView txt;
	/**
	 * Written only by doInBackground and read by onPostExecute; it stays null when the download or
	 * parse throws.
	 */
	NodeList nodelist;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guncelleme);
		setTitle("Güncel sürüm");
		txt = (TextView) findViewById(R.id.txt);
		// Bildirimden acildiginda uygulama kapanmis olabilir: uye bilgisi adaletkisi1'den okunur.
		ana.uyeoku(this);
		// Must run after ana.uyeoku, because the URL is built from ana.fkx1 and ana.fsx1 at this
		// moment.
		new DownloadXML().execute("https://www.garridex.org/adaletdostm/bilgi/guncelbilgi.php?fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1);
	}

	/**
	 * Returns the text of the first child of the first sTag element under eElement. An element
	 * with no child, such as <versionx/>, gives "".
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(guncelleme.this);
			pDialog.setMessage("Sürüm bilgisi yükleniyor lütfen bekleyiniz..");
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				doc.getDocumentElement().normalize();
				nodelist = doc.getElementsByTagName("guncelp");
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			pDialog.dismiss();
			// A null list means doInBackground failed; a zero length means the server answered
			// with no guncelp element. Both cases end with the toast.
			if (nodelist == null || nodelist.getLength() == 0) {
				Toast.makeText(guncelleme.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
				return;
			}
			// Every guncelp element overwrites txt, so when there are several only the last one
			// stays visible.
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
				Node nNode = nodelist.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					txt.setText("Programınızın yeni bir sürümü var.\nSürüm: " + getNode("versionx", eElement)
							+ " (" + getNode("versionnox", eElement) + ")\nDosya: " + getNode("dosyaismix", eElement));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always starts ana and closes this screen, instead of returning to whatever screen
		// lay below it.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
