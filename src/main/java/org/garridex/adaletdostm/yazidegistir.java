/*
 * Edits or creates a court article, depending on the static islemsec set by the calling screen.
 * For "d", onCreate downloads the court's article list, and onPostExecute copies the matching
 * article's title and text into the form. The save button form-encodes both fields and posts them
 * with the member credentials through the WebView, which then displays the server's reply.
 */
package org.garridex.adaletdostm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Writes a court article: islemsec "k" a new one for the court webadliye.gorevlilernox, "d" a
 * change of article adliyeyazilari.axyz1, whose current title and text are read from the
 * court's article list first. The server's answer shows in the WebView; Back reopens the article
 * list, which downloads it again.
 */
public class yazidegistir extends ActionBarActivity {
	/**
	 * Must be set before the activity starts; a null value fails at the equals call in onCreate.
	 */
	static String islemsec;
	static String URL;
	EditText konux,gorusx;
	Button kaydetx;
	WebView web;
	NodeList nodelist;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yazidegistir);
		konux = (EditText) findViewById(R.id.konux);
		gorusx = (EditText) findViewById(R.id.gorusx);
		web = (WebView) findViewById(R.id.islembrowser);
		web.setWebViewClient(new WebViewClient());

		// Only "d" downloads existing text; any other value, such as "k", starts with an empty
		// form.
		if (islemsec.equals("d")) {
			setTitle("Yazı değiştirme");
			URL = "https://www.lawapp.example/adaletdostm/adliye/adliyeyazilari.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&ilceno="+webadliye.gorevlilernox;
			new DownloadXML().execute(URL);
		} else {
			setTitle("Yeni yazı");
		}

		kaydetx = (Button) findViewById(R.id.kaydetx);
		kaydetx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String konu = "";
				String gorus = "";
				try {
					// Both fields are percent-encoded in ISO-8859-9 (Turkish Latin-5). If the
					// charset is rejected, the value stays "" and an empty field is sent.
					konu = URLEncoder.encode(konux.getText().toString(), "iso-8859-9");
					gorus = URLEncoder.encode(gorusx.getText().toString(), "iso-8859-9");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// yazino counts only for "d"
				String urlx = "fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&ilceno="+webadliye.gorevlilernox+"&islemsec="+islemsec+"&yazino="+adliyeyazilari.axyz1+"&konu="+konu+"&gorus="+gorus;
				// The WebView posts the form body itself and shows the page that comes back.
				web.postUrl("https://www.server.example/app/adliye/yazidegistir.php", EncodingUtils.getBytes(urlx, "BASE64"));
			}
		});
	}

	/**
	 * Returns the text of the first child of the first sTag element, or "" when that element is
	 * empty.
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP closes the screens above the open article list and opens it anew
		Intent secondActivity = new Intent(getBaseContext(), adliyeyazilari.class);
		secondActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(secondActivity);
		finish();
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(yazidegistir.this);
			pDialog.setTitle("Adliye yazısı");
			pDialog.setMessage("Yükleniyor lütfen bekleyiniz..");
			pDialog.setProgressStyle(5);
			pDialog.setIndeterminate(false);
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
				nodelist = doc.getElementsByTagName("row");
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// A failed download leaves nodelist null; sayi is then 0, and the form stays empty
			// while the dialog still closes.
			int sayi = nodelist == null ? 0 : nodelist.getLength();
			for (int temp = 0; temp < sayi; temp++) {
				Node nNode = nodelist.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					// Only the row whose yazinox equals adliyeyazilari.axyz1 fills the form; if
					// several match, the last one wins.
					if (getNode("yazinox", eElement).equals(adliyeyazilari.axyz1)) {
						konux.setText(getNode("konux", eElement));
						gorusx.setText(getNode("gorusx", eElement));
					}
				}
			}
			// The dialog is dismissed only after the form is filled, so the user cannot type into
			// fields that are about to be overwritten.
			pDialog.dismiss();
		}
	}
}
