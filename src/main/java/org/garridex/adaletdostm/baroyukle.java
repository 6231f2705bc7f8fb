/*
 * Downloads a directory of bar associations page by page from a web service and copies each record
 * into the local "barolar" table. A button opens a confirmation dialog. If a network is connected,
 * yuklex builds a request from the current offset and page size and starts DownloadXML. That task
 * parses the reply on a background thread and inserts the rows on the UI thread. It then either
 * starts the next page or opens the barolar screen and finishes. The offset, the limit and the
 * progress text are activity fields that carry state from one page to the next.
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
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class baroyukle extends ActionBarActivity { 
	
	/**
	 * The most recent request address built by yuklex; it is static, so every instance shares it.
	 */
	static String URL;
	/**
	 * Written by doInBackground and read by onPostExecute; it is set to null when the download or
	 * parse fails, so a failed page never re-inserts the previous page's rows.
	 */
	NodeList nodelist;
	static String fsx1;
	static String fkx1;
	static String fsx;
	static String fkx;
	static String okusecenek;
	TextView textview,error;
	static String axyz1;
	static String axyz2;
	static String gonno;
	ListView list;
	String[] web;
	
	
	Button yargitay1;
	Button danistay1;
	Button hsyk1;
	Button ilhakim1;
	Button ilavukat1;
	Button arkadas1;
	
	RadioButton yargitay;
	RadioButton danistay;
	RadioButton hsyk;
	RadioButton ilhakim;
	RadioButton avukat;
	RadioButton arkadas;
	
	static String mesaj;
	static String uyenotopla;
	static String uyenotoplax;
	
	static String isimtopla;
	static String isimtoplax;
	static String mesajtopla;
	static String checkkont1;
	static String checkkont;
	
	static String ilceadi;
	static String ilceno;
	
	static String bagtarihx;
	static String eposta;
	static String meslek;
	static String q;
	static String sitesorgu;
	String[] imageId;
	ImageView imageView;
	WebView islembrowser3;
	private ActionBar actionBar;
	
	EditText numara,mesajlarx,sorgukelime;
	
	/**
	 * Progress text that the next DownloadXML shows in its dialog; onPostExecute replaces it with
	 * the total and remaining counts before starting the next page.
	 */
	private String izlex;
	static String websorgu;
	static String sonuc;
	EditText pw; 
	
	static int nerden1;
	final Context context = this;
	ProgressDialog pDialog;
	Button tasrakisiyukle,okz1;
	EditText yuklemetext;
	
	private FileOutputStream fos;
	/**
	 * Opened once in onCreate and used by every page's inserts, so all pages write through the
	 * same writable connection.
	 */
	private baroveritabani databaseHelper;
	private SQLiteDatabase db; 
	
	private girisveritabani databaseHelper1;
	  
	private String toplamx, kalanx;
	static String guncelle;
	static String as = "barolar";
	/**
	 * Sent as the limit parameter; it starts at ceksayi and grows by ceksayi after each page.
	 */
	private int limitx;
	/**
	 * Offset of the next page; it is advanced by ceksayi after each page and compared with the
	 * server's total to decide whether to continue.
	 */
	private int baslangic;
	private int toplam;
	private int kalan,sayix,yuklenen;	
	/**
	 * Set by internetErisimi: 1 means connected. The confirm button starts a download only on 1.
	 */
	private int internetkont;
	/**
	 * Page size. It is used both as the initial limit and as the step for the offset and the
	 * limit.
	 */
	final int ceksayi=200;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.baroyukle);
        
        yuklenen=0;
        limitx = ceksayi;
        baslangic = 0;
        izlex = "Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
        
        databaseHelper = new baroveritabani(this);
        
		db = databaseHelper.getWritableDatabase();
		
		 databaseHelper1 = new girisveritabani(this);
	       
		 	// Reads every stored login row and keeps the sifre and uyeno of the last one in the
		 	// static fsx1 and fkx1; with no rows they keep their earlier values.
		 	SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
			String[] columns1= new String[] {"_id","sifre","uyeno","kont"};
			Cursor cx= db3.query("adaletkisi1",columns1,null,null,null,null,null);
			startManagingCursor(cx);
			 while (cx.moveToNext()){
				 fsx1 = cx.getString(cx.getColumnIndex("sifre"));
				 fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
				 
			 }      		
        
			tasrakisiyukle = (Button) findViewById(R.id.tasrakisiyukle);
			tasrakisiyukle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle("Barolar rehberi yükleme");
					alertDialogBuilder
						.setMessage("Barolar rehberini yüklemek istiyormusunuz.İnternet bağlantınızın hızına,sitenin durumuna göre uzun zaman alabilir.Ve sonra bu işlemden vazgeçmeniz mümkün değildir.Yükleme başlasın mı?")
						.setCancelable(false)
						.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// The connectivity check runs before each download start, so no
								// request is made while offline.
								internetErisimi();
								
								if (internetkont == 1) {
								  yuklex();
								}
													
							}
						  })
							.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// iptal denildiği için
									dialog.cancel();
								}
							});
		 
						// alert dialog oluştur
						AlertDialog alertDialog = alertDialogBuilder.create();
		 
						// göster
						alertDialog.show();
				}
			});  
			
    }

	 /**
	  * Returns the text of the first sTag element under eElement, or "" when that element has no
	  * child node. The tag itself must exist, because item(0) is dereferenced directly.
	  */
	 private static String getNode(String sTag, Element eElement) {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValue = nlList.item(0);
			return nValue == null ? "" : nValue.getNodeValue();
		}
	
	  protected void yuklex() {
		okusecenek = "0";
		// The request takes its credentials from ana's static fields, not from this class's fsx1
		// and fkx1. It also takes the current limit and offset, so the same method serves every
		// page.
		URL = "https://api.example/baro/barolar.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&okusecenek="+okusecenek+"&limit="+limitx+"&baslangic="+baslangic;
		 
		new DownloadXML().execute(URL);
	
		  }

@Override
public void onBackPressed() {
				       
	this.finish();

	}

/**
 * Requires an active network that is both available and connected; any other state shows a toast
 * and clears internetkont.
 */
public boolean internetErisimi() {
	boolean erisim=true;	
	ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	   if (conMgr.getActiveNetworkInfo() != null
	           && conMgr.getActiveNetworkInfo().isAvailable()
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
 * Keeps every navigation inside the same WebView and starts a bar association download each time a
 * page finishes loading.
 */
public class myWebClient1 extends WebViewClient {
	

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		super.onPageStarted(view, url, favicon);
		
	}

    	// Override page so it's load on my view only
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	
		yuklex();
	}

}


	private class  DownloadXML extends AsyncTask<String, Void, 
	Void > {
	  @Override
	  protected void  onPreExecute() {
	      super.onPreExecute();
	      
	      	// A new dialog is created for each page, so the previous page's dialog must be
	      	// dismissed by whoever started this task.
	      	pDialog = new ProgressDialog(baroyukle.this);
    	  	pDialog.setTitle(izlex);
		    pDialog.setMessage(izlex);
    	  	pDialog.setProgressStyle(5);
    	  	pDialog.setIndeterminate(false);
      	  	pDialog.show();
	      
	  }
	  @Override
	  protected  Void doInBackground(String... Url) {
	      try {
	
	          	URL url = new  URL(Url[0]);
	          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	          DocumentBuilder db = dbf.newDocumentBuilder();
	          // The whole reply is parsed into a DOM, and only the "baro" elements are kept for
	          // onPostExecute.
	          Document doc = db.parse(new  InputSource(url.openStream()));
	          doc.getDocumentElement().normalize();
	          // Locate the Tag Name
	          nodelist = doc.getElementsByTagName("baro");
	         
	      }  catch (Exception e) {
	          // mesaj adresi ve sifreyi icerebilir, sadece hata turu yazilir
	          Log.e("Error", e.getClass().getName());
	          // onceki sayfanin listesi yeniden yuklenmesin
	          nodelist = null;
	      }
	      return  null;
	  }
	  @Override
	  protected  void onPostExecute(Void args) {
		
		// the download may have failed before any list was parsed
		int sayi = nodelist != null ? nodelist.getLength() : 0;
		
		  String s = sayi + " kayıt bulundu";
			if (sayi != -1) {
				if (sayi != 0) {
			  
			guncelle = "no";
			  uyenotopla="";
			  isimtopla="";
			  uyenotoplax="";
			  isimtoplax="";
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
						
						Node nNode = nodelist.item(temp);
						if (nNode.getNodeType() == Node.ELEMENT_NODE) {
							Element eElement = (Element) nNode;
							 
							
							// The db used here is the activity's SQLite connection, not the parser
							// variable of the same name in doInBackground.
							ContentValues values = new ContentValues();
							
							values.put("iladi",getNode("iladix", eElement));
							values.put("ilkod", getNode("ilkodx", eElement));
							values.put("AlanKodu",getNode("AlanKodux", eElement));
							values.put("barono", getNode("baronox", eElement));
							values.put("telefon", getNode("telefonx", eElement));
							values.put("faks", getNode("faksx", eElement));
						 	// Every record carries the server's total; the value from the last
						 	// parsed element is the one used.
						 	toplamx =getNode("toplamx", eElement);
						  	 	
							db.insert("barolar", null, values);
						 
						}
				   
				}	
				  
				  // Example with a total of 450: the first page moves the offset from 0 to 200,
				  // leaving 250. The second moves it to 400, leaving 50. The third moves it to
				  // 600, which gives -150, so the loading stops.
				  toplam = Integer.valueOf(toplamx);
				
				  baslangic = baslangic + ceksayi;
				  kalan = toplam - baslangic;
				  limitx=limitx+ceksayi;
				  izlex="Toplam"+toplam+" Kalan:"+kalan;
				 
				if(kalan > 0) {
					 
						// kaç tane olduğunu bulur 200er 200er çeker.
						ProgressDialog onceki = pDialog;
						pDialog.show();
						yuklex();
						onceki.dismiss();
				} else {
					  
					pDialog.dismiss();
					
					
					Toast.makeText(baroyukle.this,"Yükleme tamamlandı", Toast.LENGTH_LONG).show();	
					Intent secondActivity=new Intent(getBaseContext(),barolar.class);  
					  
				startActivity(secondActivity);
				    
				// The counters and text are put back to their starting values before finishing, so
				// a later instance starts again from offset 0.
				yuklenen=0;
				limitx = ceksayi;
				baslangic = 0;
				izlex = "Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
			 finish();
					
				}
			
			} else {
				Toast.makeText(baroyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
			} else {
				Toast.makeText(baroyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
	
		 
	  }
	
	}
	
}
