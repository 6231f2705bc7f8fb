/*
 * Settings screen with four checkboxes (message, friend, phone, email) whose labels carry EVET or
 * HAYIR. On start, if a connection exists, DownloadXML fetches an XML document for the account
 * given by ana.fkx1 and ana.fsx1. It reads the mesaj elements and sets each checkbox's label and
 * checked state from them. Ticking a box rewrites its label. The save button posts the four
 * labels, together with the same account fields, to the server through the WebView, which then
 * shows the reply. The static *kayit strings carry the current four values between these steps.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class izinayarlar extends Activity {
	final Context context = this;
	static int sayixxx;
	/**
	 * Set by internetErisimi; onCreate reads it right after calling it to decide whether to
	 * download.
	 */
	static int internetkont;
	TextView topla;
	static long idno;
	/**
	 * Current value of each setting, filled from the download and refilled from the checkbox
	 * labels on save.
	 */
	static String epostakayit,telefonkayit,arkadaskayit,mesajkayit;
	static String epostaengel1,telefonengel1,arkadasaengel1,mesajengel1;
	String[] dizinengeltelefon,dizinengeleposta,dizinarkadasaengel,dizinengelmesaj,dizinrehberengel;
	// veritabani tanimlari
	static String epostaengelx,telefonengelx,arkadasaengelx,mesajengelx;
	private DatabaseHelper databaseHelper3;
	private tasratelefonveritabani databaseHelper4;
	private tasrakisilerveritabani databaseHelper5;
	private girisveritabani databaseHelper,databaseHelper6;
	private adliyeveritabani databaseHelper2;
	private FileOutputStream fos;
	private String resimno;
	ImageView imageView;
	ListView list;
	EditText kayitnox, uyenox, adix, soyadix, telefonx, adresx, epostax,
			dogumgunux, meslekx, resimx, aciklama;
	Button yenigirisx,verisilx,verisilx1,bilguncel, kaydetx, tasrakisisil, telefonsilx;
	CheckBox epostachc,telefonchc,arkadaschc,mesajchc;
	/**
	 * Written on the background thread by doInBackground and read on the UI thread in
	 * onPostExecute; it stays null if the download or parsing failed.
	 */
	NodeList nodelist;
	 // URL address to parse
    static String URL;
 // ProgressDialog
 	ProgressDialog pDialog;
 	/**
 	 * Shows the server's reply to a save, and myWebClient keeps any followed link inside it.
 	 */
 	WebView web;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.izinayarlar);
		mesajchc = (CheckBox) findViewById(R.id.mesajchc);
		arkadaschc = (CheckBox) findViewById(R.id.arkadaschc);
		telefonchc = (CheckBox) findViewById(R.id.telefonchc);
		epostachc = (CheckBox) findViewById(R.id.epostachc);
		web=(WebView) findViewById(R.id.webView);
		web.setWebViewClient( new myWebClient());
		// JavaScript stays on for the reply page, and LOAD_NO_CACHE with app cache off makes every
		// load go to the network.
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSaveFormData(false);
		web.getSettings().setAppCacheEnabled(false);
		web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	
		// web yukle biter
		databaseHelper = new girisveritabani(this);
		
		// Opening the database creates adaletkisi1 on first use, so the query below works even on
		// a fresh install.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		databaseHelper2 = new adliyeveritabani(this);
		databaseHelper3 = new DatabaseHelper(this);
		databaseHelper4 = new tasratelefonveritabani(this);
		databaseHelper5 = new tasrakisilerveritabani(this);
		databaseHelper6 = new girisveritabani(this);
		
		
		// bilgilere ulasma tanimli veritabani bilgi tablosu
		final Cursor cursor = db.query("adaletkisi1", new String[] { "_id",
				"sifre", "uyeno", "adi", "soyadi", "meslek", "tel", "eposta",
				"dogumtarihi", "adres", "resim" }, null, null, null, null,
				null);

		// The activity takes over the cursor's lifecycle, deactivating and closing it along with
		// itself.
		startManagingCursor(cursor);
		while (cursor.moveToNext()) {

		}
		internetErisimi();
		// Without a connection the checkboxes keep their layout defaults, and internetErisimi has
		// already shown its toast.
		if (internetkont == 1) {
			yuklex();
		}
		
		kaydetx = (Button) findViewById(R.id.kaydetx);
		kaydetx.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The labels, not the checked states, are sent; they read EVET or HAYIR
						// once a listener or the download has set them, and until then hold the
						// layout's text.
						arkadaskayit=arkadaschc.getText().toString();
						epostakayit=epostachc.getText().toString();
						mesajkayit=mesajchc.getText().toString();
						telefonkayit=telefonchc.getText().toString();
						// The body is name=value pairs joined with &, for example
						// fkx1=A&fsx1=B&arkadaskayit=EVET&epostakayit=HAYIR&mesajkayit=EVET&telefonkayit=HAYIR.
						String urlx = "fkx1="
								+ ana.fkx1 + "&fsx1="
								+ ana.fsx1
					      		+ "&arkadaskayit="
					      		+ arkadaskayit 
					      		+ "&epostakayit="
					      		+ epostakayit
					      		+ "&mesajkayit="
					      		+ mesajkayit 
					      		+ "&telefonkayit="
					      		+ telefonkayit 
					      		;
						
						// postUrl sends the bytes as a POST body and loads the server's response
						// into the WebView.
						web.postUrl("https://www.app-server.example/app/bilgi/izinguncelle.php", 
								EncodingUtils.getBytes(urlx, "BASE64"));

					}
				});
		// This and the three listeners below keep each label in step with its box, so save sends
		// what the user sees; they also fire when onPostExecute calls setChecked, but only if that
		// call changes the state.
		epostachc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(epostachc.isChecked()){
			epostachc.setText("EVET");
	      
	        }else{
	        epostachc.setText("HAYIR");
	                 }
	       }
		});
		arkadaschc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(arkadaschc.isChecked()){
				arkadaschc.setText("EVET");
		      
		        }else{
		        	arkadaschc.setText("HAYIR");
		                 }
		       }
			});
		mesajchc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(mesajchc.isChecked()){
				mesajchc.setText("EVET");
		      
		        }else{
		        	mesajchc.setText("HAYIR");
		                 }
		       }
			});
		 telefonchc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(telefonchc.isChecked()){
				telefonchc.setText("EVET");
		      
		        }else{
		        	telefonchc.setText("HAYIR");
		                 }
		       }
			});
	}
	/**
	 * Back opens ana and finishes this screen, so it does not stay on the back stack.
	 */
	@Override
	  public void onBackPressed() {
		//Etkinliği sonlandır		
		Intent secondActivity= new Intent(getBaseContext(), ana.class);			  
		startActivity(secondActivity);		
		  finish();
}
	/**
	 * The account fields go into the query string, and the download runs off the UI thread.
	 */
	protected void yuklex() {
		URL = "https://www.app-server.example/app/bilgi/izinayar.php?fkx1="
				+ ana.fkx1 + "&fsx1=" + ana.fsx1;
		new DownloadXML().execute(URL);
	}

	// Get element value
	private static String getNode(String sTag, Element eElement) {
		// Takes the first element with the tag and returns its first child's value; a tag missing
		// from the element makes item(0) null and throws NullPointerException.
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		Node nValue = nlList.item(0);
		// An element with no content gives "", which onPostExecute then treats as HAYIR.
		return nValue == null ? "" : nValue.getNodeValue();
	}

	// DownloadXML AsyncTask
	private class DownloadXML extends AsyncTask<String, Void, Void> {
		/**
		 * Runs on the UI thread before the download starts; the dialog stays up until
		 * onPostExecute dismisses it, whether or not the download succeeded.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			pDialog = new ProgressDialog(izinayarlar.this);
			// Set progressdialog title
			pDialog.setTitle("Kontrol");
			// Set progressdialog message
			pDialog.setMessage("Yeni mesaj ve arkadaş daveti olup olmadığı kontrol ediliyor");
			pDialog.setProgressStyle(5);
			pDialog.setIndeterminate(false);
			// Show progressdialog
			pDialog.show();
		}

		/**
		 * Only the first URL is used; the whole reply is parsed into a DOM and every mesaj element
		 * is kept.
		 */
		@Override
		protected Void doInBackground(String... Url) {

			try {
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// entity references are not expanded
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				// Normalising merges adjacent text nodes, so the first child that getNode reads
				// holds an element's whole text.
				doc.getDocumentElement().normalize();
				// Locate the Tag Name
				nodelist = doc.getElementsByTagName("mesaj");

			} catch (Exception e) {
				// Any network or parse failure ends up here, leaving nodelist as it was before
				// this call.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread once doInBackground returns, so it may touch the checkboxes.
		 */
		@Override
		protected void onPostExecute(Void args) {
			// nodelist stays null when the download failed
			if (nodelist != null) {
			// Each mesaj element is applied in turn, so when there are several, the last one's
			// values win.
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
				Node nNode = nodelist.item(temp);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) nNode;	
					// Labels first receive the raw server text; the checks below then reduce each
					// value to EVET or HAYIR, and setChecked rewrites a label only when it changes
					// the box's state.
					mesajchc.setText(getNode("mesajengelx", eElement));
					arkadaschc.setText(getNode("arkadasengelx", eElement));
					telefonchc.setText(getNode("telefonengelx", eElement));
					epostachc.setText(getNode("epostaengelx", eElement));
					arkadaskayit=getNode("arkadasengelx", eElement);
					epostakayit=getNode("epostaengelx", eElement);
					mesajkayit=getNode("mesajengelx", eElement);
					telefonkayit=getNode("telefonengelx", eElement);
					// The match is exact and case-sensitive, so anything other than EVET,
					// including "", checks nothing and stores HAYIR; for example, "evet" on an
					// already unchecked box sets epostakayit to HAYIR while the label keeps
					// showing "evet".
					if (epostakayit.equals("EVET")) {
						epostachc.setChecked(true);
						epostakayit="EVET";
					}
					else {
						epostachc.setChecked(false);
						epostakayit="HAYIR";
					}
					if (arkadaskayit.equals("EVET")) {
						arkadaschc.setChecked(true);
						arkadaskayit="EVET";
					}
					else {
						arkadaschc.setChecked(false);
						arkadaskayit="HAYIR";
					}
					if (mesajkayit.equals("EVET")) {
						mesajchc.setChecked(true);
						mesajkayit="EVET";
					}
					else {
						mesajchc.setChecked(false);
						mesajkayit="HAYIR";
					}
					if (telefonkayit.equals("EVET")) {
						telefonchc.setChecked(true);
						telefonkayit="EVET";
					}
					else {
						telefonchc.setChecked(false);
						telefonkayit="HAYIR";
					}
				}
			}
			}
			// Close the progressdialog
			pDialog.dismiss();
		}
	}
	  /**
	   * Same test as on the login screen: online only if an active network exists, is available
	   * and is connected; otherwise a toast, and 0 is stored in internetkont.
	   */
	  public boolean internetErisimi() {
			 ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			  
			 if (conMgr.getActiveNetworkInfo() != null  
			   && conMgr.getActiveNetworkInfo().isAvailable()  
			   && conMgr.getActiveNetworkInfo().isConnected())  
			 {  
			  internetkont = 1;
			  return true;  
			 }  
			 else{  
				Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show(); 
			  internetkont = 0;
			  return false;
			 }
			 	 
		 }	  
/**
 * Builds and posts the same body as the save button's listener, taking the values from the current
 * checkbox labels.
 */
protected void ayarkeydet() {
				arkadaskayit=arkadaschc.getText().toString();
				epostakayit=epostachc.getText().toString();
				mesajkayit=mesajchc.getText().toString();
				telefonkayit=telefonchc.getText().toString();
				String urlx = "fkx1="
						+ ana.fkx1 + "&fsx1="
						+ ana.fsx1
			      		+ "&arkadaskayit="
			      		+ arkadaskayit 
			      		+ "&epostakayit="
			      		+ epostakayit
			      		+ "&mesajkayit="
			      		+ mesajkayit 
			      		+ "&telefonkayit="
			      		+ telefonkayit 
			      		;
				
				web.postUrl("https://www.app-server.example/app/bilgi/izinguncelle.php", 
						EncodingUtils.getBytes(urlx, "BASE64"));
	}
public class myWebClient extends WebViewClient
{
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }
    
    /**
     * Loading the URL into the same WebView and returning true keeps followed links inside this
     * screen rather than handing them to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }   
}
}
