/*
 * An activity that downloads address-book records from a server as XML pages and inserts them into
 * a local SQLite table, and opens other upload screens once a network connection is confirmed. A
 * button sets websorgu and resimyuklesec, internetErisimi records connectivity in internetkont,
 * and yuklex builds the request URL from websorgu and the paging fields limitx and baslangic.
 * DownloadXML parses the response off the UI thread into nodelist, and onPostExecute inserts every
 * row. It then advances the paging fields and calls yuklex again while records remain, so one
 * click can run several requests in a row. When none remain, it resets the paging state for the
 * next run.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class rehberyukle extends Activity {
	/**
	 * Chooses what happens after the last page: 1 shows a toast and opens resimyukle, 0 only shows
	 * a toast.
	 */
	private int resimyuklesec;
	private int yuklenen;
	/**
	 * Sent as the limit parameter of every request and raised by 100 after each page.
	 */
	private int limitx;
	/**
	 * Offset sent with every request, advanced by 100 per page and reset to 0 when loading ends.
	 */
	private int baslangic;
	/**
	 * Written by the background task and read in onPostExecute; null after a failed download, so
	 * an old page is never inserted again.
	 */
	NodeList nodelist;
	private String izlex;
	Button adyukx;
	Button baroyukx;
	RadioButton avukat;
	RadioButton hsyk;
	RadioButton arkadas;
	RadioButton ilhakim;
	RadioButton danistay;
	RadioButton yargitay;
	/**
	 * Selects which server endpoint yuklex builds; the arkadas button sets "arkadas".
	 */
	static String websorgu;
	static String sonuc;
	ProgressDialog pDialog;
	static String sitesorgu;
	private int toplam;
	private String toplamx;
	private int kalan;
	private String kalanx;
	private int sayix;
	static String q;
	TextView error;
	EditText sorgukelime;
	Button okz1;
	EditText pw;
	static String URL;
	// Yuklenecek tablo adi
	static String tableName="hukukcular689m";
	private DatabaseHelper databaseHelper;
	private girisveritabani databaseHelper1;
	private SQLiteDatabase db;
	static String fsx;
	static String fkx;
	static String fsx1;
	static String fkx1;
	static String checkkont;
	static String checkkont1;
	static String guncelle;
	EditText numara;
	ImageView imageView;
	TextView textview;
	EditText yuklemetext;
	private FileOutputStream fos;
	/**
	 * Set by internetErisimi to 1 when connected and 0 otherwise; click handlers read this field
	 * rather than the return value.
	 */
	private int internetkont;
	Button ilhakim1;
	Button danistay1;
	Button ilavukat1;
	Button yargitay1;
	Button hsyk1;
	Button tasrarehberi;
	Button siteklavuzx;
	Button tasrehtel;
	Button rehdon1;
	Button arkadas1;
	Button resimyuklex;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rehberyukle);
		yuklenen=0;
		limitx=100;
		baslangic=0;
		izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
		// Adliyeden arkadaş bilgisi çekme simgesi
		adyukx = (Button) findViewById(R.id.adyukx);
		arkadas1 = (Button) findViewById(R.id.arkadas1);
		databaseHelper = new DatabaseHelper(this);
		db = databaseHelper.getWritableDatabase();
		databaseHelper1 = new girisveritabani(this);
		SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
		// Reads the stored login rows; the loop leaves fsx1 and fkx1 holding the last row's sifre
		// and uyeno, and they are unchanged when the table is empty.
		Cursor cx = db3.query ("adaletkisi1" ,
				new String [] {
			    		"_id",
						"sifre" ,
						"uyeno",
						"kont"},
						null,
						null,
						null,
						null,
						null);
		startManagingCursor(cx);
		while(cx.moveToNext())
		{
			fsx1 = cx.getString(cx.getColumnIndex("sifre"));
			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
			
		}
		//Arkadaş rehberinden bilgi getirme simgesi
		arkadas1 = (Button) findViewById(R.id.arkadas1);
		arkadas1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resimyuklesec=1;
				websorgu="arkadas";
				internetErisimi();
				// Loading starts only when the connectivity check just passed.
				if (internetkont==1){
				yuklex();
				}
		}});
		
		
		
		//Adliye rehberi yükleme ekranına geçiş simgesi
 		adyukx = (Button) findViewById(R.id.adyukx);
		adyukx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				internetErisimi();
				if (internetkont==1){
				Intent secondActivity = new Intent(getBaseContext(),adliyeyukle.class);
				startActivity(secondActivity);
				}
			}});
			
			//Baro rehberi yükleme ekranına geçiş simgesi
			baroyukx = (Button) findViewById(R.id.baroyukx);
			baroyukx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					internetErisimi();
					if (internetkont==1){
					Intent secondActivity = new Intent(getBaseContext(),baroyukle.class);
					startActivity(secondActivity);
					}
				}});	
				
				//Resim yukle simgesi
				resimyuklex = (Button) findViewById(R.id.resimyuklex);
				resimyuklex.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						internetErisimi();
						if (internetkont==1){
						Intent secondActivity = new Intent(getBaseContext(),resimyukle.class);
						startActivity(secondActivity);
						finish();
						}
					}});			
	}
	public boolean internetErisimi() {
		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean inetOk;
		
		// Requires an active network that is both available and connected; otherwise a toast is
		// shown.
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			inetOk=true;
			internetkont=1;
		} else {
			Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
			inetOk=false;
			internetkont=0;
		}
		return inetOk;
	}

	/**
	 * Returns the text of the first child of the first element with the given tag, or "" when that
	 * element is empty; if the tag is absent, item(0) is null and a NullPointerException follows.
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
            Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}
	protected void yuklex() {
		// Three URL shapes exist: ilhakim passes websorgu as xyz, arkadas and avukat use a page
		// named after websorgu, and danistay, yargitay and hsyk share the rehber page with
		// websorgu as sitesorgu. Any other value leaves URL as it was.
		if (websorgu == "ilhakim") {
			URL = "https://www.sunucu.example/uygulama/index1.php?fkx1="
					+ ana.fkx1 + "&xyz=" + websorgu
					+ "&fsx1=" + ana.fsx1 + "&limit="+limitx+"&baslangic="+baslangic;
		
		} else {
			if (websorgu == "arkadas"){
			URL = "https://www.sunucu.example/uygulama/" + websorgu
					+ ".php?fkx1=" + ana.fkx1  + "&fsx1="
					+ ana.fsx1+ "&limit="+limitx+"&baslangic="+baslangic;
	
			} else {
				if(websorgu=="avukat"){
				URL = "https://www.sunucu.example/uygulama/" + websorgu
					+ ".php?fkx1=" + ana.fkx1+ "&fsx1="
					+ ana.fsx1+ "&limit="+limitx+"&baslangic="+baslangic;
	
				} else {
				  if (websorgu == "danistay") {
				
						URL = "https://www.sunucu.example/uygulama/" + "rehber"
								+ ".php?fkx1=" + ana.fkx1 + "&sitesorgu=" + websorgu
								+ "&fsx1=" + ana.fsx1 + "&limit="+limitx+"&baslangic="+baslangic;
						
					} else {
				        if (websorgu == "yargitay") {
					
						URL = "https://www.sunucu.example/uygulama/" + "rehber"
								+ ".php?fkx1=" + ana.fkx1 + "&sitesorgu=" + websorgu
								+ "&fsx1=" + ana.fsx1 + "&limit="+limitx+"&baslangic="+baslangic;
						

					} else {
				   if (websorgu == "hsyk") {
							
						URL = "https://www.sunucu.example/uygulama/" + "rehber"
								+ ".php?fkx1=" + ana.fkx1 + "&sitesorgu=" + websorgu
								+ "&fsx1=" + ana.fsx1 + "&limit="+limitx+"&baslangic="+baslangic;
										
							}				
						}
					}
				}
			}
		}
		(new DownloadXML()).execute(URL);
		
	}
    @Override
    public void onBackPressed() {
                // Always returns to the ana screen and closes this one.
                Intent secondActivity = new Intent(getBaseContext(),ana.class);
                startActivity(secondActivity);
                finish();
        }
	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
			// A new dialog is made for each page; izlex holds the start text or, after the first
			// page, the total and remaining counts.
			pDialog = new ProgressDialog(rehberyukle.this);
			// Not: Başlığı ve mesajı internetten kayıt sayısı alınıp ona göre
			// güncellenebilir.
			pDialog.setTitle(izlex);
			pDialog.setMessage(izlex);
			pDialog.setProgressStyle(5);
			pDialog.setIndeterminate(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... Url) 
		{
		
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				doc.getDocumentElement().normalize();
			         // Store all rows of the table from the input XML doc to a nodelist
				nodelist = doc.getElementsByTagName("row");
			    
			} catch (Exception e) {
				// mesaj adresi ve sifreyi icerebilir, sadece hata turu yazilir
				Log.e("Error", e.getClass().getName());
				// onceki sayfanin listesi yeniden yuklenmesin
				nodelist = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args)
		{
			
	        // Check if XML contains some data/rows
		int sayi= nodelist == null ? 0 : nodelist.getLength();
		String s = sayi + " kayıt bulundu";
	        // On an empty or failed page the dialog is closed but the paging fields are not reset.
	        if (sayi == -1 || sayi == 0)
	        {
	    	Toast.makeText(rehberyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
	    	pDialog.dismiss();
	        }
	        else{
	      guncelle="no";
		for (int temp = 0; temp < nodelist.getLength(); temp++) 
		{

			Node nNode = nodelist.item(temp);
			
			// Text and other non-element nodes in the row list are skipped.
			if (nNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				Element eElement = (Element) nNode;
		         ContentValues values = new ContentValues();

		     	// Maps each child tag of a row to a column of tableName; rows are inserted one at
		     	// a time with no transaction.
		     	values.put("idx",getNode("id", eElement));
				values.put("adi", getNode("adix", eElement));
				values.put("soyadi",getNode("soyadix", eElement));
				values.put("meslek",getNode("mesx", eElement));
				values.put("tel",getNode("telx", eElement));
				values.put("adres",getNode("adresx", eElement));
				values.put("eposta",getNode("epostax", eElement));
				values.put("dogumtarihi", getNode("dogumtarihix", eElement));
				values.put("ilceadi", getNode("ilceadix", eElement));
				values.put("iladi", getNode("iladix", eElement));
				values.put("ilceno", getNode("ilcenox", eElement));
				values.put("ilkod", getNode("ilkodx", eElement));
				values.put("sinifx", getNode("sinifx", eElement));
				values.put("resim", getNode("resimx", eElement));
				// Overwritten for every row, so the total used below comes from the last element
				// processed.
				toplamx=getNode("toplamx", eElement);
			    db.insert(tableName, null, values);
			    if (guncelle=="yes"){
				db.update(tableName, values, "idx=?", new
			                String[] {getNode("idx", eElement)});
			    }
	
			}
		}
		
		toplam = Integer.valueOf(toplamx);
		// Example with a total of 250: after page one, baslangic=100 and kalan=150; after page
		// two, 200 and 50; after page three, 300 and -50, so loading stops.
		baslangic=baslangic+100;
		kalan=toplam-baslangic;	
		limitx=limitx+100;
		izlex="Toplam"+toplam+" Kalan:"+kalan;
		if (kalan>0){
		// The old dialog is kept because yuklex replaces pDialog through onPreExecute; closing it
		// only afterwards keeps a dialog on screen between pages.
		ProgressDialog onceki = pDialog;
		pDialog.show();
		yuklex();
		onceki.dismiss();
		} else{
		pDialog.dismiss();
		if (resimyuklesec==0){
		Toast.makeText(rehberyukle.this, "Yükleme tamamlandı.Arkadaş rehberinde yüklenen kayıtları görebilirsiniz.", Toast.LENGTH_LONG).show();
		}
		if (resimyuklesec==1){
		Toast.makeText(rehberyukle.this, "Yükleme tamamlandı.Şimdi arkadaşlarınızın resimlerini yükleyiniz.", Toast.LENGTH_LONG).show();
		Intent secondActivity = new Intent(getBaseContext(),resimyukle.class);
		startActivity(secondActivity);
		finish();
		}
		//Yüklem değişkenlerinin varsayılan değerlerini atıyoruz
		yuklenen=0;
		limitx=100;
		baslangic=0;
		izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
		}  
	        }
		}
	
	}
}
