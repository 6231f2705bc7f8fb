/*
 * Shows the friend invitations waiting for the member. The notification with id 2 is removed
 * first. If the device is online, a background task downloads the XML "row" elements and fills
 * three parallel arrays. Those arrays feed a list with a picture per row. Tapping a row stores
 * that invitation's id in axyz1 and opens arkadaskred, which accepts or refuses it.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// Bana gelen arkadaşlık davetleri; seçilen davet arkadaskred'de kabul veya red edilir
public class ardavetedenx extends ActionBarActivity {
	/**
	 * axyz1 is read by arkadaskred after a row is tapped.
	 */
	static String axyz1, URL;
	/**
	 * Parallel arrays by position. imageId holds idx, which is used both as the invitation id and
	 * as the picture file name.
	 */
	String[] web, web1, imageId;
	ListView list;
	NodeList nodelist;
	ProgressDialog pDialog;
	/**
	 * 1 when internetErisimi found a connection, 0 otherwise.
	 */
	private int internetkont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ardavetedenx);
		setTitle("Arkadaşlık davetleri");
		// bildirimden açıldığında ana'dan geçilmemiş olabilir
		ana.uyeoku(this);
		bildirimGonder2x();
		internetErisimi();
		// Without a connection no request is made, and the screen stays empty after the offline
		// toast.
		if (internetkont == 1) {
			yuklex();
		}
	}

	protected void yuklex() {
		URL = "https://www.portal.example/app/bilgi/ardavet.php?fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1;
		new DownloadXML().execute(URL);
	}

	/**
	 * Returns the text of the first child of the first sTag element, or an empty string if that
	 * element has no child. The tag must exist.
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
			pDialog = new ProgressDialog(ardavetedenx.this);
			pDialog.setTitle("Arkadaşlık davetleri");
			pDialog.setMessage("Davetler yükleniyor lütfen bekleyiniz..");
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
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Both a null list and an empty list lead to the "no invitations" toast.
			int sayi = nodelist == null ? 0 : nodelist.getLength();
			pDialog.dismiss();
			if (sayi == 0) {
				Toast.makeText(ardavetedenx.this, "Bekleyen arkadaşlık davetiniz yok.", Toast.LENGTH_LONG).show();
			} else {
				web = new String[sayi];
				web1 = new String[sayi];
				imageId = new String[sayi];
				for (int temp = 0; temp < sayi; temp++) {
					// Each node is cast to Element; nodes from getElementsByTagName are elements.
					Element eElement = (Element) nodelist.item(temp);
					// For example, kimlikx "A B" and meslekx "Avukat" give "A B-Avukat".
					web[temp] = getNode("kimlikx", eElement) + "-" + getNode("meslekx", eElement);
					web1[temp] = "Davet tarihi:" + getNode("tarihx", eElement);
					imageId[temp] = getNode("idx", eElement);
				}
				listeyuklex();
			}
		}
	}

	/**
	 * Called only after the arrays are filled. The adapter and the click handler index into them
	 * by list position.
	 */
	protected void listeyuklex() {
		listeayar4 adapter = new listeayar4(this, web);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				axyz1 = imageId[position];
				Intent secondActivity = new Intent(getBaseContext(), arkadaskred.class);
				startActivity(secondActivity);
				// Closed so that arkadaskred replaces this list. Back from there does not return
				// to a stale copy.
				finish();
			}
		});
	}

	public class listeayar4 extends ArrayAdapter<String> {
		private final Activity context;

		public listeayar4(Activity context, String[] web) {
			super(context, R.layout.listayarrehberkisi, web);
			this.context = context;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call; the recycled view argument is not used.
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.listayarrehberkisi, null, true);
			TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
			txtTitle.setText(web[position]);
			txtTitle1.setText(web1[position]);
			// Looks for adaletorg/<idx>.jpg under external storage and falls back to the bundled
			// drawable when the file is missing.
			File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position] + ".jpg");
			if (imageFile2.exists()) {
				Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
				imageView.setImageBitmap(bitmap2);
			} else {
				imageView.setImageResource(R.drawable.adaletorgx);
			}
			return rowView;
		}
	}

	@Override
	public void onBackPressed() {
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}

	public void bildirimGonder2x() {
		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(2);
	}

	/**
	 * Online means an active network that is both available and connected. The result is returned
	 * and also stored in internetkont, which onCreate reads.
	 */
	public boolean internetErisimi() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			internetkont = 1;
			return true;
		}
		Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
		internetkont = 0;
		return false;
	}
}

