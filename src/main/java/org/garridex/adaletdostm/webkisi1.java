/*
 * Shows one person's profile, fetched as XML from a remote service, in this screen. It also offers
 * menu actions to dial, open messaging, add a contact, or post friend and block requests through
 * the embedded WebView. onCreate sets up the WebView, binds the EditTexts, reads stored login
 * values from the local table and checks connectivity; only when online does it call yuklex.
 * yuklex starts DownloadXML, whose onPostExecute copies each row into static fields and views and
 * then chains DownloadImage with the picture URL it built. The menu handlers and the activities
 * they open read those static fields (kimlik, kisinox1, durumx1, URL1), so they expect the
 * download to have finished.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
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

public class webkisi1 extends ActionBarActivity{

	private  ActionBar actionBar;
	private MenuItem item, item1, item2;
	/**
	 * Keeps link navigation inside the WebView, so pages returned by the posted requests stay in
	 * this screen instead of opening a browser.
	 */
	public class myWebClient extends WebViewClient
	{
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	    }
       
	    /**
	     * Loading the URL here and returning true tells the WebView the app has handled the
	     * navigation itself.
	     */
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	        view.loadUrl(url);
	        return true;
	    }
    }
	/**
	 * Kept as a field so the AlertDialog builders inside the menu handlers can use the activity as
	 * their context.
	 */
	final Context context = this;
	/**
	 * These EditTexts are static, so each new instance of this activity rebinds them to its own
	 * views in onCreate.
	 */
	static EditText kisinox, soyadix, adix, resimx, dogumgunux, kimlikx, telefonx, epostax, adresx, bagtarihi,
	yazinox, meslekx;
	private SQLiteDatabase  db;
	private girisveritabani databaseHelper1;
	WebView web;
	private DatabaseHelper  databaseHelper;
	private FileOutputStream fos;
	static String kimlikgon, resimno, resimurl, websorgu, guncelle, fsx1, fkx1, adix1, soyadix1, kisinox1, sinifkont,
	kimlik, ilceadix, uyeno1, yazilanno, ilcenox,ilkodx;
	EditText sorgukelime;
	static String URL,URL2;
	String  URL1 = "";

	Button arkadasx, iptal, gonder, epostgonder, rehekle, epost1, telefonet, veriguncel, verisil;
	/**
	 * Set by internetErisimi: 1 when a connected network was found, 0 otherwise; onCreate reads it
	 * right after that call.
	 */
	private int  internetkont;
	NodeList nodelist;
	    ProgressDialog pDialog, mProgressDialog;

	   Menu menu;
	   TextView textview;
	   ImageView image;
	   EditText numara, pw, yuklemetext;
	   static String resimler, sicilnox, durumx1, as="YOUR_SECRET_HERE";
	   static String resimyol;
	   private ImageView imageView;
	   TextView error;
	   private int sayix;
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
		  String htmlx;
		  setContentView(R.layout.webkisi);
		  web = (WebView) findViewById(R.id.islembrowser);   
		 
		  web.setWebViewClient(new myWebClient());
		  web.getSettings().setJavaScriptEnabled(true);
		  web.getSettings().setSaveFormData(false);
		  web.getSettings().setAppCacheEnabled(false);
		  web.getSettings().setBuiltInZoomControls(true);
		  web.getSettings().setSupportZoom(true);
		  web.getSettings().setAllowFileAccess(true);
		  web.getSettings().setLoadWithOverviewMode(true);
		  web.getSettings().setUseWideViewPort(true);
		  web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		  htmlx = "<font size=6>En son site bilgileri</font>";
		  // Placeholder heading shown until a posted request replaces the WebView content.
		  web.loadData(htmlx, "text/html; charset=iso-8859-9", null);
		  image = (ImageView) findViewById(R.id.imageView);
		  bagtarihi = (EditText) findViewById(R.id.bagtarihi);
		  kimlikx = (EditText) findViewById(R.id.kimlik);
		  yazinox = (EditText) findViewById(R.id.yazinox1);
		  meslekx = (EditText) findViewById(R.id.meslek);
		  telefonx = (EditText) findViewById(R.id.telefon);
		  adresx = (EditText) findViewById(R.id.adres);
		  epostax = (EditText) findViewById(R.id.eposta);
		  dogumgunux = (EditText) findViewById(R.id.dogumgunu);
		  resimx = (EditText) findViewById(R.id.resim);
		  kisinox = (EditText) findViewById(R.id.kisino);
		  databaseHelper = new DatabaseHelper(this);
		  db = databaseHelper.getWritableDatabase();
		
		databaseHelper1 = new girisveritabani(this);
		yazilanno = adliyekisilert.axyz1;
		SQLiteDatabase db1 = databaseHelper1.getReadableDatabase();
		// Walks every row of the local login table; fsx1 and fkx1 end up holding the last row's
		// sifre and uyeno, and keep their earlier values when the table is empty.
		Cursor cx = db1.query("adaletkisi1", new String[] { "_id", "sifre","uyeno", "kont" },
				null, null, null, null, null);
		// Ties the cursor's lifecycle to this activity, so it is deactivated and closed along with
		// it.
		startManagingCursor(cx);
		while (cx.moveToNext()) {
			fsx1 = cx.getString(cx.getColumnIndex("sifre"));
			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
		}
		
	image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			// The static fields on resimgosterweb are assigned after startActivity, but the new
			// activity is created only after this handler returns, so it sees them. With kisinox1
			// "42" the name becomes "42.jpg".
			Intent secondActivity = new Intent(getBaseContext(),resimgosterweb.class); 
			startActivity(secondActivity);
			resimgosterweb.resimadi = kisinox1+".jpg";
			resimgosterweb.resimwebyol = URL1;
			};
			});
			// The profile download starts only when internetErisimi found a connection; offline,
			// the screen keeps the placeholder and empty fields.
			internetErisimi();
			if(internetkont==1){
				yuklex();
			}
		
	 }
	 /**
	  * Stores the menu items in fields so DownloadXML can later show or hide the add-friend item
	  * (kdegistirx) depending on sinifx.
	  */
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu)
	 {
		   getMenuInflater().inflate(R.menu.kisimenu, menu);
		   item = menu.findItem(R.id.kdegistirx);
		   item1 = menu.findItem(R.id.telefonara);
		   item2 = menu.findItem(R.id.webdenkisi);
		   item.setVisible(false);
		   item1.setVisible(true);
		   item2.setVisible(false);
		   return true;
		 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	 // Handle item selection
	 int id = item.getItemId();
	 // Each confirmed action posts a form body through the WebView, so the server's reply page is
	 // shown in it. The body uses ana.fkx1, ana.fsx1 and the id kisinox1 from the last parsed row.
	 if (id==R.id.kdegistirx) {
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
          
 		// set title
 		alertDialogBuilder.setTitle("Arkadaş ekleme");
      
 		// set dialog message
 		alertDialogBuilder
 			.setMessage(kimlik+ " isimli kişiye arkadaş daveti göndermek istiyormusunuz ?")
 			.setCancelable(false)
 			.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					String urlx;
 					// With kisinox1 "42" the body ends in "&kimno=42".
 					urlx = "fkx1=" + ana.fkx1+ "&fsx1=" + ana.fsx1+ "&kimno="+kisinox1;
  			      	web.postUrl("https://www.portal.example/app/bilgi/arkadasekle.php", EncodingUtils.getBytes(urlx, "BASE64"));
 				
 				}
 			  })
 			.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					// if this button is clicked, just close
 					// the dialog box and do nothing
 					dialog.cancel();
 				}
 			});
  
 			// create alert dialog
 			AlertDialog alertDialog = alertDialogBuilder.create();
  
 			// show it
 			alertDialog.show();
 	 }
	 else if (id==R.id.telefonara) {
		 
		 // length() counts the characters in the field's text, so a number such as "555123" (6
		 // characters) is rejected with a toast.
		 if(telefonx.length()<10){
		 Toast.makeText(getApplicationContext(), "Geçersiz telefon numarası" , Toast.LENGTH_LONG).show();
		 }
		 else {
			 // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			 // the call.
			 Intent callIntent = new Intent(Intent.ACTION_DIAL);
			 callIntent.setData(Uri.parse("tel:" + telefonx.getText().toString()));
			 callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(callIntent);
			 Toast.makeText(getApplicationContext(),telefonx.getText().toString(), Toast.LENGTH_SHORT).show(); 
		 }
	 }
	 else if (id==R.id.smsmail) {
		 
		 // mesajgoster reads these static fields when it is created after this handler returns.
		 // kimlik is set only by DownloadXML, so this path expects the download to have completed.
		 Intent secondActivity = new Intent(getBaseContext(),mesajgoster.class); 
		 startActivity(secondActivity);
		 
		 mesajgoster.bagtarihi1 = durumx1;
		 mesajgoster.kisino=kisinox1;
		 mesajgoster.kimlik = kimlik.toString();
		 mesajgoster.eposta = epostax.getText().toString();
		 mesajgoster.telefonno = telefonx.getText().toString();
		 
		
	 }
	 
	 else if (id==R.id.rehekle) {
		 Intent secondActivity = new Intent(getBaseContext(),ekle1.class); 
		 startActivity(secondActivity);
		
			
		}
	 else if (id==R.id.arsil) {
		 
		 // Called here only for its offline toast; the confirmation dialog is shown whether or not
		 // a connection exists.
		 internetErisimi();
		 try {
			// Percent-encodes the name in the same ISO-8859-9 charset used for the WebView text,
			// so Turkish letters travel safely in the form body. On failure kimlikgon keeps its
			// previous value.
			kimlikgon = URLEncoder.encode(kimlik, "iso-8859-9");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 
			 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
	          
		 		// set title
		 		alertDialogBuilder.setTitle("Arkadaşlıkdan çıkarma.");
	      
		 		// set dialog message
		 		alertDialogBuilder
		 			.setMessage(kimlik+ " isimli kişiyi arkadaşlık listenizden çıkarmak istiyormsunuz?")
		 			.setCancelable(false)
		 			.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
		 				public void onClick(DialogInterface dialog,int id) {
		 					String urlx;
		 					// Only the remove-friend request also sends the encoded full name as
		 					// kimlik.
		 					urlx = "fkx1=" + ana.fkx1+ "&fsx1=" + ana.fsx1+ "&kimno="+kisinox1+"&kimlik="+kimlikgon;
		  			        web.postUrl("https://www.portal.example/app/bilgi/arsil.php", EncodingUtils.getBytes(urlx, "BASE64"));		
		 				}
		 			  })
		 			.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
		 				public void onClick(DialogInterface dialog,int id) {
		 					// if this button is clicked, just close
		 					// the dialog box and do nothing
		 					dialog.cancel();
		 				}
		 			});
		  
		 			// create alert dialog
		 			AlertDialog alertDialog = alertDialogBuilder.create();
		  
		 			// show it
		 			alertDialog.show();
		 			 }
	 else if (id==R.id.arengel) {
		 
		 
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
          
 		// set title
 		alertDialogBuilder.setTitle("Kişi engelleme.");
      
 		// set dialog message
 		alertDialogBuilder
 			.setMessage(kimlik+ " isimli kişiyi engellemek istiyormusunuz.?")
 			.setCancelable(false)
 			.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					String urlx;
 					urlx = "fkx1=" + ana.fkx1+ "&fsx1=" + ana.fsx1+ "&kimno="+kisinox1;
  			        web.postUrl("https://www.portal.example/app/bilgi/arengel.php", EncodingUtils.getBytes(urlx, "BASE64"));
 				}
 			  })
 			.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					// if this button is clicked, just close
 					// the dialog box and do nothing
 					dialog.cancel();
 				}
 			});
  
 			// create alert dialog
 			AlertDialog alertDialog = alertDialogBuilder.create();
  
 			// show it
 			alertDialog.show();
			}
	 else if (id==R.id.arengelkal) {
		 
		 
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
          
 		// set title
 		alertDialogBuilder.setTitle("Kişi engeli kaldırma.");
      
 		// set dialog message
 		alertDialogBuilder
 			.setMessage(kimlik+ " isimli kişinin engelini kaldırmak istiyormusunuz.?")
 			.setCancelable(false)
 			.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					String urlx;
 					urlx = "fkx1=" + ana.fkx1+ "&fsx1=" + ana.fsx1+ "&kimno="+kisinox1;
  			        web.postUrl("https://www.portal.example/app/bilgi/arengelkal.php", EncodingUtils.getBytes(urlx, "BASE64"));
 				}
 			  })
 			.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog,int id) {
 					// if this button is clicked, just close
 					// the dialog box and do nothing
 					dialog.cancel();
 				}
 			});
  
 			// create alert dialog
 			AlertDialog alertDialog = alertDialogBuilder.create();
  
 			// show it
 			alertDialog.show();
			}
	 else {
	   // Unhandled ids go to the superclass; every id handled above returns true.
	   return super.onOptionsItemSelected(item);}
	 return true;
	 }
	
	 /**
	  * Returns the value of the first child node of the first sTag element, or "" when that
	  * element is empty. If the row has no sTag element, item(0) is null and the call throws a
	  * NullPointerException.
	  */
	 private static String getNode( String sTag, Element eElement) {
	  NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
	  Node nValue = nlList.item(0);
	  return nValue == null ? "" : nValue.getNodeValue();
	 }
	    
	
	 
	/**
	 * Builds the query from ana.fkx1, ana.fsx1 and the static sicilnox and uyeno1, which must be
	 * set before this activity starts. Parsing then runs off the UI thread.
	 */
	protected void yuklex(){
	
	
	URL = "https://www.portal.example/app/webprofilt.php?fkx1="+ana.fkx1+"&sicilno="+sicilnox+"&fsx1="+ana.fsx1+"&uyeno="+uyeno1;
	
	
    // Downloading data in non-ui thread
    new DownloadXML().execute(URL);

 
	}
	
	/**
	 * Shares its result through the nodelist field rather than a return value: doInBackground
	 * fills it and onPostExecute, back on the UI thread, reads it and updates the views.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Void> {
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        
	        
	        pDialog = new ProgressDialog(webkisi1.this);
	        pDialog.setTitle("Portal.example sitesinden kayıt ekleme");
	        pDialog.setMessage("Bilgiler yükleniyor lütfen bekleyiniz..");
	        pDialog.setProgressStyle(5);
	        pDialog.setIndeterminate(false);
	        pDialog.show();
	        
	    }
	    @SuppressWarnings("deprecation")
		@Override
	    protected Void doInBackground(String... Url) {
	        try {
	            URL url = new URL(Url[0]);
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            // Parses straight from the connection stream. normalize() merges adjacent text
	            // nodes so that getNode's first child holds the whole value.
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
	    	// a failed download leaves nodelist unset; treat it as no record
	    	int sayi = nodelist == null ? 0 : nodelist.getLength();
	    	
	    	// No rows means no profile: the dialog is dismissed and the activity closes, with a
	    	// toast explaining why.
	    	if(sayi==-1 || sayi==0){
	    		pDialog.dismiss();
	    		finish();
	    		Toast.makeText(webkisi1.this, "portal.example sitesinde kayıtlı değil veya adliye bilgilerini girmemiş", Toast.LENGTH_LONG).show();
	    	}
	    	
	    	else {
	    		guncelle="no";
			
	    		// Every row writes the same static fields and views, so with several rows the last
	    		// one is what stays on screen and in the fields.
	    		for (int temp = 0; temp < nodelist.getLength(); temp++) {
	    			Node nNode = nodelist.item(temp);
	    			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
	    				Element eElement = (Element) nNode;

	    				ContentValues values = new ContentValues();
					
	    				values.put("idx", getNode("id", eElement));
					
	    				values.put("adi", getNode( "adix", eElement));
					
	    				values.put("soyadi", getNode( "soyadix", eElement));
					
	    				values.put("meslek", getNode( "mesx", eElement));
					
	    				values.put("tel", getNode( "telx", eElement));
					
	    				values.put("adres", getNode("adresx", eElement));
					
	    				values.put("eposta", getNode( "epostax", eElement));
					
	    				values.put("dogumtarihi", getNode( "dogumtarihix", eElement));
					
	    				values.put("ilceadi", getNode("ilceadix", eElement));
					
	    				values.put("ilceno", getNode("ilcenox", eElement));
					
	    				values.put("ilkod", getNode("ilkodx", eElement));
					
	    				values.put("sinifx", getNode("sinifx", eElement));
									
	    				values.put("resim", getNode( "resimx", eElement));
					
	    				yazinox.setText( getNode("id", eElement));
	    				soyadix1 = getNode( "soyadix", eElement); 
	    				adix1 = getNode( "adix", eElement); 
					
	    				meslekx.setText( getNode("mesx", eElement));
					
	    				// The address field shows the district name (ilceadix), not the adresx
	    				// value.
	    				adresx.setText( getNode("ilceadix", eElement));	
	    				telefonx.setText( getNode( "telx", eElement));
					
	    				epostax.setText( getNode( "epostax", eElement));
					
	    				dogumgunux.setText( getNode("dogumtarihix", eElement));
					
	    				resimx.setText( getNode("resimx", eElement));
					
	    				resimyol = getNode("resimx", eElement);
	    				String durumx="En son bağlantı:" + getNode("tarihx", eElement);
	    				durumx1 = getNode("tarihx", eElement);
	    				bagtarihi.setText(durumx);
					
					
	    				sinifkont = getNode( "sinifx", eElement); 
	    				// Appends the picture file name from resimx to a fixed image directory.
	    				// URL1 is passed to DownloadImage below and to resimgosterweb on image
	    				// tap.
	    				URL1 = "http://www.portal.example/forum2/resimler/" + resimyol ;
	    				URL2 = "http://www.portal.example/forum2/resimler/" + resimyol ;
	    				ilceadix = getNode("ilceadix", eElement);
	    				ilcenox = getNode("ilcenox", eElement);
	    				ilkodx = getNode("ilkodx", eElement);
	    				// Full name as first and last name joined by a space, e.g. "X" and "Y"
	    				// give "X Y". The dialogs and mesajgoster use it.
	    				kimlik =  getNode( "adix", eElement)+ " "+ getNode( "soyadix", eElement) ;
	    				kisinox1 = getNode( "id", eElement);
	    				kimlikx.setText(kimlik);
	    				String baslikxxx="";
	    				setTitle(baslikxxx);
						
										 
	    				// A sinifx of "1" leads to the "you are friends" toast and hides the
	    				// add-friend item; any other value shows it. This relies on
	    				// onCreateOptionsMenu having already filled item.
	    				if(sinifkont.equals("1")){
	    					Toast.makeText(webkisi1.this, "Arkadaşsınız.", Toast.LENGTH_LONG).show();
	    					item.setVisible(false);}
						 
	    				else {
							
	    					item.setVisible(true);
						 
							 
	    				}
					
                    	
	    			}}
	    		
	    		pDialog.dismiss();
	    		// Started only after parsing, so URL1 already holds the last row's picture URL;
	    		// the empty-result branch never reaches it.
	    		new DownloadImage().execute(URL1);
	    	}  
	    }
	    }
	 
	/**
	 * Downloads and decodes the profile picture off the UI thread, then shows it in the ImageView
	 * and dismisses its own progress dialog.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap>{
		 
	    //Before starting background thread Show Progress Dialog
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        mProgressDialog = new ProgressDialog(webkisi1.this);
	        mProgressDialog.setTitle("Resim yükleme");
	        mProgressDialog.setMessage("Resim yükleniyor..");
	        mProgressDialog.setIndeterminate(false);
	        mProgressDialog.show();
	    }
	 
	    @Override
	    protected Bitmap doInBackground(String... URL1) {
	 
	        String imageURL = URL1[0];
	 
	        Bitmap bitmap = null;
	        try {

	            InputStream input = new java.net.URL(imageURL).openStream();

	            // decodeStream returns null for data it cannot decode, and an exception also
	            // leaves bitmap null. onPostExecute then sets a null bitmap, leaving the ImageView
	            // empty.
	            bitmap = BitmapFactory.decodeStream(input);
	             
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return bitmap;
	    }
	 
	    @Override
	    protected void onPostExecute(Bitmap result) {
	        image.setImageBitmap(result);
	        mProgressDialog.dismiss();
	    }
	}
	/**
	 * Back simply closes this screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Returns true and sets internetkont to 1 only when an active network is both available and
	 * connected. Otherwise it shows a toast, sets internetkont to 0 and returns false.
	 */
	public boolean internetErisimi(){
	boolean internet1 = false;
	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo can return null with no network, so the null test must come first
		// for the other two calls to be reached.
		if (conMgr.getActiveNetworkInfo() != null
			    && conMgr.getActiveNetworkInfo().isAvailable()
			    && conMgr.getActiveNetworkInfo().isConnected()) {

		} else {
			Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
			internet1 = false;
			internetkont = 0;
			return internet1;
		
		}
		internetkont = 1;
		return internet1=true;
		}

}
