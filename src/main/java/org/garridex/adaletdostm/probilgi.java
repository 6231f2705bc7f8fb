/*
 * Completes login from the values giriskont left in kul1 and sif1. DownloadXML asks the site for
 * the member's profile and parses it on a background thread into nodelist. On the UI thread,
 * onPostExecute either sends the user back to giriskont or stores the first row in adaletkisi1 and
 * goes on. It goes to benresim when the member has a picture and to ana when not. The screen has
 * no layout; it shows only the progress dialog.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
 * Login step after giriskont: checks giriskont.kul1/sif1 with the site and stores the member's row in adaletkisi1.
 */
public class probilgi extends Activity {
	private girisveritabani databaseHelper;
	NodeList nodelist;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		databaseHelper = new girisveritabani(this);
		// The member number goes out both as fkx1 and as uyeno; the password is sent as
		// giriskont.md5 of sif1.
		new DownloadXML().execute("https://www.portal.example/app/webprofil.php?fkx1=" + giriskont.kul1 + "&uyeno="
				+ giriskont.kul1 + "&fsx1=" + giriskont.md5(giriskont.sif1));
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

	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(probilgi.this);
			pDialog.setTitle("Giriş");
			pDialog.setMessage("Üyelik bilgileriniz kontrol ediliyor lütfen bekleyiniz..");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are kept as reference nodes rather than being replaced by
				// their text.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(new URL(Url[0]).openStream()));
				doc.getDocumentElement().normalize();
				// The profile arrives as row elements; only the first one is used below.
				nodelist = doc.getElementsByTagName("row");
			} catch (Exception e) {
				Log.e("Error", "" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			pDialog.dismiss();
			// A null list means the connection or parse failed; an empty list means the site
			// answered without a row, which is treated as wrong credentials. Either way the user
			// goes back to giriskont.
			if (nodelist == null || nodelist.getLength() == 0) {
				Toast.makeText(probilgi.this, nodelist == null ? "Siteye bağlanılamadı." : "Üye numaranız veya şifreniz yanlış.",
						Toast.LENGTH_LONG).show();
				startActivity(new Intent(getBaseContext(), giriskont.class));
				finish();
				return;
			}
			Element eElement = (Element) nodelist.item(0);
			ContentValues values = new ContentValues();
			values.put("uyeno", giriskont.kul1);
			values.put("sifre", giriskont.sif1);
			values.put("kont", giriskont.md5(giriskont.sif1));
			values.put("adi", getNode("adix", eElement));
			values.put("soyadi", getNode("soyadix", eElement));
			values.put("meslek", getNode("mesx", eElement));
			values.put("tel", getNode("telx", eElement));
			values.put("adres", getNode("adresx", eElement));
			values.put("eposta", getNode("epostax", eElement));
			values.put("dogumtarihi", getNode("dogumtarihix", eElement));
			values.put("ilceadi", getNode("ilceadix", eElement));
			values.put("ilceno", getNode("ilcenox", eElement));
			values.put("ilkod", getNode("ilkodx", eElement));
			values.put("resim", getNode("resimx", eElement));
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// ayni uyenin ayarlari kalir; baska bir uye girerse onceki satir silinir
			if (db.update("adaletkisi1", values, "uyeno=?", new String[] { giriskont.kul1 }) == 0) {
				db.delete("adaletkisi1", null, null);
				values.put("bildirimaktif", "EVET");
				values.put("bildirimses", "EVET");
				values.put("bildirimtitresim", "EVET");
				values.put("bildirimisik", "EVET");
				values.put("bildirimsure", "5");
				values.put("sesler", "Varsayılan ses");
				values.put("websec", "a");
				db.insert("adaletkisi1", null, values);
			}
			// uyenin kendi resmi once forumresimleri'ne kaydedilir (benresim), sonra ana; resmi yoksa dogrudan ana
			String resim = getNode("resimx", eElement);
			// "-" marks a member without a picture. Otherwise benx gets the picture path and the
			// file name, for example "123.jpg" for member 123.
			if (resim.equals("-")) {
				startActivity(new Intent(getBaseContext(), ana.class));
			} else {
				benx.resimyolx = resim;
				benx.resimno = giriskont.kul1 + ".jpg";
				startActivity(new Intent(getBaseContext(), benresim.class));
			}
			// The screen is finished on every path, so Back never returns to this step.
			finish();
		}
	}
}
