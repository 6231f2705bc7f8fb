/*
 * Downloads the XML staff list of one unit on a background task and writes each "adliye" element
 * as a row of tasrakisilert. The caller sets kayitkont and ilceno before starting the screen.
 * onCreate builds the request and starts the task. The task parses the XML off the UI thread, then
 * on the UI thread either saves the rows and opens adliyekisilert, or reports failure and leaves.
 */
package org.garridex.adaletdostm;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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
 * Downloads the staff of unit ilceno into tasrakisilert (replacing that unit's rows when
 * kayitkont is "1") and goes back to adliyekisilert. With no rows it goes to adliyeler instead,
 * because adliyekisilert would open this screen again at once.
 */
public class adliyekisilerweb extends ActionBarActivity {
	/**
	 * kayitkont "1" deletes the unit's old rows before inserting the new ones. Any other value
	 * keeps the old rows and replaces them by Sicil.
	 */
	static String kayitkont,ilceno;
	static String URL;
	private tasrakisilerveritabani kisilerveri;
	NodeList nodelist;
	ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Birim kişileri yükleme");
		kisilerveri = new tasrakisilerveritabani(this);
		// Sends the member number and password hash from ana and asks for at most 1000 rows,
		// starting at row 0, for unit ilceno.
		URL = "https://www.server.example/app/adliye/tasrakisiler.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&okusecenek=0&limit=1000&baslangic=0&ilceno="+ilceno;
		new DownloadXML().execute(URL);
	}

	/**
	 * Returns the text of the first child node of the first sTag element. An element with no child
	 * returns an empty string. The tag must be present in eElement.
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}

	@Override
	public void onBackPressed() {
		Intent secondActivity = new Intent(getBaseContext(), adliyeler.class);
		startActivity(secondActivity);
		finish();
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(adliyekisilerweb.this);
			pDialog.setTitle("Birim kişileri");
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
				nodelist = doc.getElementsByTagName("adliye");
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// a failed download leaves no list; treat it as no records
			int sayi = nodelist == null ? 0 : nodelist.getLength();
			pDialog.dismiss();
			if (sayi == 0) {
				Toast.makeText(adliyekisilerweb.this, "Bu birime ait kişiler yüklenemedi.", Toast.LENGTH_LONG).show();
				onBackPressed();
				return;
			}
			SQLiteDatabase db = kisilerveri.getWritableDatabase();
			if (kayitkont.equals("1")) {
				db.delete("tasrakisilert", "SiraNo=?", new String[] {ilceno});
			}
			// sayi counts every matched node, and only element nodes are saved. The toast reports
			// sayi.
			for (int temp = 0; temp < sayi; temp++) {
				Node nNode = nodelist.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					ContentValues values = new ContentValues();
					values.put("ilceadi", getNode("ilceadix", eElement));
					values.put("AdiSoyadi", getNode("AdiSoyadix", eElement));
					values.put("Unvan", getNode("Unvanx", eElement));
					values.put("SiraNo", getNode("SiraNox", eElement));
					values.put("Sicil", getNode("Sicilx", eElement));
					values.put("Notlar", getNode("Notlarx", eElement));
					values.put("Tarih", getNode("Tarihx", eElement));
					values.put("auyeno", getNode("auyenox", eElement));
					values.put("ilkod", getNode("ilkodx", eElement));
					// Sicil is unique: a person who moved here from another unit replaces the old row
					db.replace("tasrakisilert", null, values);
				}
			}
			Toast.makeText(adliyekisilerweb.this, sayi+" kişi yüklendi", Toast.LENGTH_LONG).show();
			// Makes adliyekisilert show the unit that was just downloaded.
			adliyekisilert.gosterno = ilceno;
			Intent secondActivity = new Intent(getBaseContext(), adliyekisilert.class);
			startActivity(secondActivity);
			finish();
		}
	}
}
