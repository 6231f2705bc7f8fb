/*
 * Shows the profile of the person whose request the user is answering, and lets the user accept or
 * reject it. onCreate sets up the WebView and the form fields, reads stored credentials from the
 * local adaletkisi1 table and, when a network is available, calls yuklex. yuklex starts
 * DownloadXML, whose onPostExecute fills the fields and the static strings and then starts
 * DownloadImage for the picture. Accepting saves the shown profile through kaydetx, posts the
 * accept form through the WebView and returns to ardavetedenx; rejecting only posts the reject
 * form. Most fields are static, so their values outlive this activity and are seen by later
 * instances.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class arkadaskred extends Activity{
	final Context context = this;
	WebView web;
	EditText sorgukelime;
	 private ImageView imageView;
static String as="hukukcular689m";
private DatabaseHelper databaseHelper;
private girisveritabani databaseHelper1;
private SQLiteDatabase db;
 EditText yuklemetext;
 private FileOutputStream fos;
 /**
  * These views and strings are static, so a value written by one instance stays visible to the
  * next one until it is overwritten.
  */
 static EditText kimlikx,bagtarihi,meslekx,telefonx,adresx,epostax,dogumgunux,resimx;static String resimno,websorgu;
 static EditText yazinox;
 static EditText adix,soyadix;
 static EditText kisinox;
 static String kimlik,guncelle;
 static String kadix,ksoyadix;
 static String kisinox1;
 static String sinifkont,resimler,resimurl,resimyol,yazilanno;
 ImageView image;
 
EditText numara,pw;
Button rehekle,telefonet,veriguncel,redx,kabulx,arkadasx;
/**
 * nodelist is filled on the background thread by DownloadXML and read in its onPostExecute.
 * internetkont is 1 after a positive network check and 0 otherwise.
 */
NodeList nodelist;private int internetkont;private int sayix;
TextView error,textview;static String ilkodx,ilcenox,ilceadix;
static String fsx1,fkx1;
  	ProgressDialog pDialog;
  	ProgressDialog mProgressDialog;
  	static String URL,URL2;
  	/**
  	 * URL1 is empty until a profile row is loaded, so a tap on the image before that passes an
  	 * empty path to resimgosterweb.
  	 */
  	String URL1="";
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webkisi);
		
	web=(WebView)findViewById(R.id.islembrowser);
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
    String htmlx="<font size=6>En son site bilgileri</font>";
	// Placeholder page; the bytes are interpreted with the ISO-8859-9 charset given in the MIME
	// type, and the WebView later shows the pages returned by the posts.
	web.loadData(htmlx,  "text/html; charset=iso-8859-9", null);
	this.image = (ImageView) findViewById(R.id.imageView);
	bagtarihi=(EditText)findViewById(R.id.bagtarihi);
	kimlikx=(EditText)findViewById(R.id.kimlik);
	yazinox=(EditText)findViewById(R.id.yazinox1);
	meslekx=(EditText)findViewById(R.id.meslek);
	 telefonx=(EditText)findViewById(R.id.telefon);
	adresx=(EditText)findViewById(R.id.adres);
	epostax=(EditText)findViewById(R.id.eposta);
	dogumgunux=(EditText)findViewById(R.id.dogumgunu);
	resimx=(EditText)findViewById(R.id.resim);
	kisinox=(EditText) findViewById(R.id.kisino);
	databaseHelper = new DatabaseHelper(this);  
    db = databaseHelper.getWritableDatabase(); 
    databaseHelper1 = new girisveritabani(this);  
	// The number of the member whose profile is requested in yuklex and sent as kimno in both
	// posts.
	yazilanno=ardavetedenx.axyz1;
	SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
    // The loop keeps only the last row's sifre and uyeno. An empty table leaves fsx1 and fkx1 as
    // they were, because they are static. The requests below read ana.fkx1 and ana.fsx1, not these
    // fields.
    Cursor cx=db3.query("adaletkisi1", new String[]{"_id","sifre","uyeno","kont" },null,null,null,null, null);
    startManagingCursor( cx );
	  while ( cx.moveToNext() ) {
          fsx1 = cx.getString( cx.getColumnIndex("sifre" ));
          fkx1 = cx.getString( cx.getColumnIndex("uyeno" ));
	  }
	  kabulx=(Button)findViewById(R.id.kabulx);
	  kabulx.setVisibility(View.VISIBLE); 
	  kabulx.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( 
					context); 
			alertDialogBuilder.setTitle("Arkadaş ekleme");
			alertDialogBuilder
					.setMessage(kimlik+" isimli kişinin arkadaşlık davetini kabul ediyormusunuz?")
					.setCancelable(false)
					.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									// The local insert runs before the post and does not depend on
									// the server's answer. kaydetx does nothing when no profile
									// was loaded.
									kaydetx();
									String urlx="fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+ardavetedenx.axyz1;
									// The WebView acts as the HTTP client here: postUrl sends the
									// given bytes as the POST body, and the response loads into
									// the view.
									web.postUrl("https://www.portal.example/app/bilgi/aonay.php",EncodingUtils.getBytes(urlx, "BASE64"));
					            	Intent secondActivity=new Intent(getBaseContext(),ardavetedenx.class);
					            	startActivity(secondActivity);
					            	finish();
								}
							  })
					.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,  int id) {
									dialog.cancel();
								}
							  });
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
			
		}
	});
	  redx=(Button)findViewById(R.id.redx);
	  redx.setVisibility(View.VISIBLE);
	  redx.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( 
					context); 
			alertDialogBuilder.setTitle("Arkadaş ekleme");
			alertDialogBuilder
					.setMessage(kimlik+"isimli kişinin arkadaşlık teklifini red etmek istiyormusunuz.Red etmeniz halinde kendisine bilgi verilmeyecektir?")
					.setCancelable(false)
					.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									// Same form body as the accept path, but nothing is written to
									// the local database.
									String urlx="fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+ardavetedenx.axyz1;
									web.postUrl("https://www.portal.example/app/bilgi/ared.php",EncodingUtils.getBytes(urlx, "BASE64"));
					            	Intent secondActivity=new Intent(getBaseContext(),ardavetedenx.class);
					            	startActivity(secondActivity);
					            	finish();
								}
							  })
					.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							  });
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
			
		}
	});
	  image.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {

           	 	Intent secondActivity=new Intent(getBaseContext(),resimgosterweb.class);
        		 startActivity(secondActivity);
        		 // The static fields are assigned after startActivity, but the new activity is
        		 // created later on the main thread, so it reads these values.
        		 resimgosterweb.resimadi=kisinox1+".jpg";
        		 resimgosterweb.resimwebyol=URL1;
          }
      });
 // The boolean result is not used; the decision goes through internetkont, which internetErisimi
 // sets.
 internetErisimi();
	if(internetkont==1){
		yuklex();
	}
}
/**
 * Downloads the profile picture on a background thread and puts it into image. Any failure returns
 * a null bitmap, which clears the ImageView, and the dialog is still dismissed.
 */
private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Create a progressdialog
        mProgressDialog = new ProgressDialog(arkadaskred.this);
        // Set progressdialog title
        mProgressDialog.setTitle("Resim yükleme");
        // Set progressdialog message
        mProgressDialog.setMessage("Resim yükleniyor..");
        mProgressDialog.setIndeterminate(false);
        // Show progressdialog
        mProgressDialog.show();
    }
 
    @Override
    protected Bitmap doInBackground(String... URL1) {
        String imageURL = URL1[0];
        Bitmap bitmap = null;
        try {
            // Download Image from URL
            InputStream input = new java.net.URL(imageURL).openStream();
            // Decode Bitmap
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
 
    @Override
    protected void onPostExecute(Bitmap result) {
        // Set the bitmap into ImageView
        image.setImageBitmap(result);
        // Close progressdialog
        mProgressDialog.dismiss();
    }
	
}
/**
 * Returns the text of the first child of the first sTag element under eElement, or "" when that
 * element has no children. A row without sTag makes item(0) null and throws NullPointerException.
 */
private static String getNode(String sTag, Element eElement) {
    NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
    Node nValue = nlList.item(0);
    return nValue == null ? "" : nValue.getNodeValue();
}
private class DownloadXML extends AsyncTask<String, Void, Void>{
	
	
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	pDialog = new ProgressDialog(arkadaskred.this);
    	pDialog.setTitle("Portal.example sitesinden kayıt ekleme");
    	pDialog.setMessage("Bilgiler yükleniyor lütfen bekleyiniz..");
    	pDialog.setProgressStyle(5);
    	pDialog.setIndeterminate(false);
    	pDialog.show();
    	
    }

    @Override
    protected Void doInBackground(String... Url) {
    	
    	try{
    		java.net.URL url = new URL(Url[0]);
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		// Do not expand entity references from the downloaded document
    		dbf.setExpandEntityReferences(false);
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		// If opening or parsing fails, nodelist keeps its previous value, which is null on the
    		// first run, and onPostExecute treats null as zero rows.
    		Document doc = db.parse(new InputSource(url.openStream()));
    		doc.getDocumentElement().normalize();
    		nodelist = doc.getElementsByTagName("row");
    		} catch (     Exception e) {
    		Log.e("Error", e.getMessage());
    		e.printStackTrace();
    		}
    		return null;
    }

    @Override
    protected void onPostExecute(Void args) {
    	// No list when the download or parsing failed
    	int sayi = nodelist == null ? 0 : nodelist.getLength();
    	if (sayi==-1){
    		
    		
    	}else{
    		// No rows: the dialog closes, the fields stay empty and no picture is requested.
    		if(sayi==0){
    			pDialog.dismiss();
    		}else{
    			guncelle="no";
    		  	// Every row overwrites the same fields and statics, so with several rows the last
    		  	// one is what is shown and later saved.
    		  	for (int temp = 0; temp < nodelist.getLength(); temp++){
    		  		Node nNode = nodelist.item(temp);
    		  		if(nNode.getNodeType() == Node.ELEMENT_NODE){
    		  			final Element eElement = (Element) nNode;	
    		  			ContentValues values = new ContentValues();
    	    			values.put("idx",getNode("id",  eElement));
    	    			values.put("adi",getNode("adix",  eElement));
    	    			values.put("soyadi",getNode("soyadix",  eElement));
    	    			values.put("meslek",getNode("mesx",  eElement));
    	    			values.put("tel",getNode("telx",  eElement));
    	    			values.put("adres",getNode("adresx",  eElement));
    	    			values.put("eposta",getNode("epostax",  eElement));
    	    			values.put("dogumtarihi",getNode("dogumtarihix",  eElement));
    	    			values.put("ilceadi",getNode("ilceadix",  eElement));
    	    			values.put("ilceno",getNode("ilcenox",  eElement));
    	    			values.put("ilkod",getNode("ilkodx",  eElement));
    	    			values.put("sinifx",getNode("sinifx",  eElement));
    	    			values.put("resim",getNode("resimx",  eElement));
    	    			yazinox.setText(getNode("id",  eElement));
    	    			meslekx.setText(getNode("mesx",  eElement));
    	    			telefonx.setText(getNode("telx",  eElement));
    	    			epostax.setText(getNode("epostax",  eElement));
    	    			dogumgunux.setText(getNode("dogumtarihix",  eElement));
    	    			resimx.setText(getNode("resimx",  eElement));
    	    			resimyol=getNode("resimx",  eElement);
    	    			String durumx="En son bağlantı:"+getNode("tarihx",  eElement);
    	    			bagtarihi.setText(durumx);
    	    			sinifkont=getNode("sinifx",  eElement);
    	    			 // The picture URL is the fixed folder plus the row's resimx value. An
    	    			 // empty resimx gives the bare folder URL.
    	    			 URL1="http://www.portal.example/forum2/resimler/"+resimyol;
    	    			 URL2="http://www.portal.example/forum2/resimler/"+resimyol;
    	    			 ilceadix=getNode("ilceadix",  eElement);
    	    			 adresx.setText(ilceadix);
    	    			 ilcenox=getNode("ilcenox",  eElement);
    	    			 ilkodx=getNode("ilkodx",  eElement);
    	    			 kimlik=getNode("adix",  eElement)+" " +getNode("soyadix",  eElement);
    	    			 kadix=getNode("adix",  eElement);
    	    			 ksoyadix=getNode("soyadix",  eElement);
    	    			 kimlikx.setText(kimlik);
    	    			 // kisinox1 is used as the picture file name on image tap (for example id
    	    			 // 42 gives "42.jpg") and as idx in kaydetx.
    	    			 kisinox1=getNode("id",  eElement);
    	    			}
    	    		}  
    		  	pDialog.dismiss();
    		  	// Started only after the fields are set, so it uses the last row's picture URL.
    		  	new DownloadImage().execute(URL1);
    		}
    	}  		
    }
}
protected void yuklex(){
	// The query carries the values read from ana and the member number taken from ardavetedenx in
	// onCreate.
	URL="https://www.portal.example/app/webprofil.php?fkx1="+ana.fkx1+"&uyeno="+yazilanno+"&fsx1="+ana.fsx1;
	new DownloadXML().execute(URL);
}
//----------Back tuşuna basıldığındaki işlem
public void onBackPressed(){
	// Back always opens ardavetedenx and finishes this screen, whatever screen came before.
	Intent secondActivity=new Intent(getBaseContext(),ardavetedenx.class);
	startActivity(secondActivity);
	finish();
}
protected void kaydetx(){
	// profil bu ekranda yüklenmediyse kaydedilecek kişi yok
	if (yazinox.getText().length()==0) return;
	SQLiteDatabase db1 = databaseHelper.getWritableDatabase(); 	
	final String zamanx;
	// zamanx reads yazinox, which holds the downloaded row id.
	zamanx=yazinox.getText().toString();
	final String adiz,soyadiz,telz,meslekz,adresz,epostaz,dogumtarihiz,resimz,kisiid;
	adiz=kadix;
	soyadiz=ksoyadix;
	telz=telefonx.getText().toString();
	meslekz=meslekx.getText().toString();
	adresz=adresx.getText().toString();
	epostaz=epostax.getText().toString();
	dogumtarihiz=dogumgunux.getText().toString();
	resimz=resimx.getText().toString();
	// DownloadXML sets yazinox and kisinox1 from the same id, so after the guard above kisinox1
	// has been assigned.
	kisiid=kisinox1.toString();
	ContentValues values = new ContentValues();
    values.put("adi", adiz);
    values.put("soyadi", soyadiz);
    values.put("meslek", meslekz);
    values.put("tel", telz);
    values.put("adres", adresz);
    values.put("eposta", epostaz);
    values.put("dogumtarihi", dogumtarihiz);
    values.put("resim", resimz);
    // District and province values come from the static fields set by DownloadXML, not from the
    // form.
    values.put("ilceno", ilcenox);
    values.put("ilkod", ilkodx);
    values.put("ilceadi", ilceadix);
    // The class flag is stored as "1" regardless of the downloaded sinifx value.
    values.put("sinifx", "1");
    values.put("idx", kisiid);
    // The row is inserted with the db handle opened in onCreate, and db1 is closed afterwards.
    db.insert("hukukcular689m", null, values);
	db1.close();
}

public boolean internetErisimi() {
	boolean baglantivar=true;
    ConnectivityManager conMgr = (ConnectivityManager)
       getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when there is no active network, so the null check must
    // come before the other two calls.
    if (conMgr.getActiveNetworkInfo() != null
            && conMgr.getActiveNetworkInfo().isAvailable()
            && conMgr.getActiveNetworkInfo().isConnected()) {
    	internetkont=1;
    } else {
    	Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
    	internetkont=0;
    	baglantivar=false;
    }
	return baglantivar;
}
/**
 * Keeps navigation inside the WebView: shouldOverrideUrlLoading loads every link itself and
 * returns true, so no external browser opens.
 */
public class myWebClient extends WebViewClient 
{
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) 
    { 
        super.onPageStarted(view, url, favicon);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
    	
        view.loadUrl(url);
        return true;
    }
}
}
