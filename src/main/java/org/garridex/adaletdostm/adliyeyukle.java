/*
 * Downloads records from a server in pages of ceksayi rows, parses each XML "adliye" element and
 * inserts its fields into the local SQLite table "adliyeler". onCreate opens both databases and
 * reads the stored member row. The button asks for confirmation, internetErisimi checks the
 * network, and yuklex starts a DownloadXML task for the current page. onPostExecute inserts that
 * page, advances baslangic and limitx, and calls yuklex again until the server's reported total is
 * covered. It then opens the adliyeler activity and finishes. The paging counters, izlex and
 * pDialog are instance state that each task in the chain reads and updates in turn.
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
import android.widget.AdapterView;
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

public class adliyeyukle extends ActionBarActivity {

	ListView list;
	
	Button hsyk1,yargitay1,danistay1,arkadas1,ilhakim1,ilavukat1;

	Button okz1;


	
	private FileOutputStream fos;
	
	ImageView imageView;
	
	TextView error;
	TextView textview;
	
	
	//***********************SQLITE DATA KODLARI
	private adliyeveritabani databaseHelper;
	private girisveritabani databaseHelper1;
	private SQLiteDatabase db;
	

	static String uyenotopla,isimtopla;
	static String okusecenek;
	static String uyenotoplax,isimtoplax;
	static String guncelle;
	static String mesaj;
	static String mesajtopla;
	
	static String checkkont,checkkont1;
	static String fkx,fsx;
	
	
	EditText pw;
	
	
	
	static String eposta,sonuc,fsx1,fkx1,meslek;

	
	String[] web;
	String[] imageId;

NodeList nodelist;
	
	ProgressDialog pDialog;
	
	static String axyz1;
	static String axyz2;
	

	static String gonno;
	
	
	static String sitesorgu;
	
	RadioButton hsyk,yargitay,danistay,avukat,arkadas,ilhakim;
	
	static String websorgu;
	
	EditText sorgukelime;
	
	EditText numara;
	
	EditText yuklemetext;
	
	EditText mesajlarx;
	
	
	
	WebView islembrowser3;
	
	
	private ActionBar actionBar;
	
	

	final Context context = this;
	
	/**
	 * Page size: after every page both the offset and the limit sent to the server grow by this
	 * amount.
	 */
	final int ceksayi = 200;
	
	/**
	 * baslangic is sent as the baslangic parameter and limitx as the limit parameter; onCreate
	 * sets them to 0 and ceksayi, and the final page resets them to the same values.
	 */
	private int limitx,baslangic,yuklenen;
	private int toplam,kalan,sayix;
	/**
	 * izlex is the progress dialog's title and message; after the first page it becomes a total
	 * and remaining count.
	 */
	private String izlex,kalanx;
	private String toplamx;
	
	static String as = "adliyeler";
	
	@SuppressWarnings("deprecation")
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adliyeyukle);
		
		// Initial paging state, so the first request asks for offset 0 with limit 200.
		yuklenen = 0;
		limitx = ceksayi;
		baslangic = 0;
		izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
		
		
		//***********************SQLITE DATA KODLARI
		databaseHelper = new adliyeveritabani(this);
		// This writable handle is kept in db for the inserts done in onPostExecute.
		db = databaseHelper.getWritableDatabase();
		
	    databaseHelper1 = new girisveritabani(this);
		SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
		
		
					Cursor cx = db3.query("adaletkisi1",
		            new String[] { "_id","sifre","uyeno","kont" }, 
		            null, null,null, null, null);
		
		// The activity deactivates and closes this cursor as part of its own lifecycle.
		startManagingCursor(cx);
	
	// If the table holds several rows, fsx1 and fkx1 end up set from the last one; with no rows
	// they keep their earlier values.
	while(cx.moveToNext()){
	fsx1 = cx.getString(cx.getColumnIndex("sifre"));
	fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
	}
	
	 tasrakisiyukle = (Button)findViewById(R.id.tasrakisiyukle);
	 tasrakisiyukle.setOnClickListener(new View.OnClickListener() {
		   @Override
		public void onClick(View v) {
		   
		   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Adliyeler rehberi yükleme");
		    alertDialogBuilder.setMessage("Adliyeler rehberini yüklemek istiyormusunuz."+"İnternet bağlantınızın hızına,sitenin durumuna göre uzun zaman alabilir.Ve sonra bu işlemden vazgeçmeniz mümkün değildir."+"Yükleme başlasın mı?").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					
						// internetErisimi stores its outcome in internetkont, and that field is
						// read here instead of the return value; with no connection a toast is
						// shown and no download starts.
						internetErisimi();
						if(internetkont==1){
						yuklex();
						}
						
					}
				    })
				  .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog,int id) {
				            dialog.cancel();
				           
				  }});
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				
				

				alertDialog.show();
		   
		    }
		    });
	}
	
	    
	
	private int internetkont;
	Button tasrakisiyukle;
	/**
	 * Needs an active network that reports both available and connected; each call overwrites
	 * internetkont with 1 or 0.
	 */
	public boolean internetErisimi(){
	    ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	 
	    if (conMgr.getActiveNetworkInfo() != null
	            && conMgr.getActiveNetworkInfo().isAvailable()
	            && conMgr.getActiveNetworkInfo().isConnected()) {
	    	internetkont=1;
	        return true;
	    } else {
	        Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
	        internetkont=0;
	        return false;
	        
	    }
	 
		
	}
	

	static String q;
	static String bagtarihx;
	static String ilceno;
	static String ilceadi;
	
	
	protected void yuklex(){
		okusecenek="0";
		// The page request is built from the credentials held in ana and the current offset and
		// limit; for the first page these are baslangic=0 and limit=200.
		URL ="https://www.server.example/app/adliye/adliyeler.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&okusecenek="+okusecenek+"&limit="+limitx+"&baslangic="+baslangic ;
		// execute runs DownloadXML.onPreExecute on this thread before it returns, so the progress
		// dialog for this page is already showing when yuklex returns.
		new DownloadXML().execute(URL);
		}
	
	/**
	 * Returns the text of the first child of the first sTag element under eElement, or an empty
	 * string when that element has no children.
	 */
	private static String getNode(String sTag, Element eElement) {		
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes(); 								
		Node nValue = nlList.item(0); 								
		return nValue == null ? "" : nValue.getNodeValue();
	}
	
	@Override
	public void onBackPressed() {
	
	 // Back navigation opens the adliyeler activity and closes this one, rather than returning to
	 // the previous stack entry.
	 Intent secondActivity = new Intent(getBaseContext(), adliyeler.class);
	     
	      startActivity(secondActivity);
	      finish();
	}
	
static String URL;
protected void listeyuklex(){
	
	// Binds the parallel arrays web and imageId to the list; a click indexes both by the same
	// position, so they must be the same length.
	listeayar1 adapter = new
			listeayar1(adliyeyukle.this, web, imageId);
			list=(ListView)findViewById(R.id.list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
				// The chosen row reaches mesajgoster through static fields, with nerden1 set to 2,
				// before that activity is started.
				axyz1=imageId[position];
				axyz2=web[position];
				nerden1=2;
				  Intent secondActivity = new Intent(getBaseContext(), mesajgoster.class);
			      startActivity(secondActivity);
			}
			});
}

private class DownloadXML extends AsyncTask<String, Void, Void> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(adliyeyukle.this);
		pDialog.setTitle(izlex);
		pDialog.setMessage(izlex);
		pDialog.setProgressStyle(5);
		pDialog.setIndeterminate(false);
		pDialog.show();
	}
	@Override
	protected Void doInBackground(String...
	Url) {
		// Cleared first so that a failed download or parse leaves nodelist null, which
		// onPostExecute treats as zero records.
		nodelist = null;
		try {
			URL url = new URL(Url[0]);
			DocumentBuilderFactory dbf =
					DocumentBuilderFactory.newInstance();
			// Entity references stay as reference nodes instead of being expanded while the
			// server's XML is parsed.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc =
					db.parse(new
							InputSource(url.openStream()));
				doc.getDocumentElement().normalize();
				// Only elements named adliye are kept, and each one becomes one database row.
				nodelist = doc.getElementsByTagName("adliye");
				
				}catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				}
			return null;
			}
	
	
	
@Override
protected void onPostExecute(Void args) {
	
	 
	
		
		// A null nodelist counts as zero records and goes to the else branch, which only shows a
		// toast and closes the dialog.
		int sayi = nodelist != null ? nodelist.getLength() : 0;
		String s=sayi +" kayıt bulundu";
		
		
		
		if(sayi!=-1&&sayi!=0){
			
			
			guncelle="no";//no:Veritabanı eklemesi yapılacak.
			uyenotopla="";
			isimtopla="";
			uyenotoplax="";
			isimtoplax="";
			for (int temp = 0; temp < nodelist.getLength(); temp++) {
	
	                    Node nNode = nodelist.item(temp);
	                          if (nNode.getNodeType() == Node.ELEMENT_NODE) {
	                                   Element eElement = (Element) nNode;                        
			//**********************SQLITE EKLEME KODLARI
			ContentValues values = new ContentValues();
	//ValueÇekme
			
			values.put("ilceadi",getNode("ilceadix", eElement));
			values.put("iladi",getNode("iladix", eElement));
			values.put("agirceza",getNode("agircezax", eElement));
			values.put("abolge",getNode("abolgex", eElement));
			values.put("ilkod",getNode("ilkodx", eElement));
			values.put("AlanKodu",getNode("AlanKodux", eElement));
			// The server's ilcenox value is stored in the No column; every other column takes its
			// tag name without the trailing x.
			values.put("No",getNode("ilcenox", eElement));
			values.put("ayrim",getNode("ayrimx", eElement));
			
			
			
	             // Every element carries the total count, but only the value from the last element
	             // processed survives the loop, and it must parse as an integer after the loop.
	             toplamx=(getNode("toplamx", eElement));
			
	
			
			// Each element is inserted as a new row; insert returns -1 on failure instead of
			// throwing.
			db.insert("adliyeler", null, values);
			
		
	                          }
			    }
			
			// Worked case: with toplam 450, the first page leaves baslangic 200 and kalan 250, the
			// second 400 and 50, the third 600 and -150, so three requests are made with limit
			// values 200, 400 and 600.
			toplam=Integer.valueOf(toplamx);
			baslangic=baslangic+ceksayi;
			kalan=toplam-baslangic;
			limitx=limitx+ceksayi;
			
			// The next DownloadXML.onPreExecute reads this izlex as its dialog title and message.
			izlex="Toplam"+toplam+" Kalan:"+kalan;
			
			
			if(kalan>0){
				// The current dialog is kept in onceki because yuklex replaces pDialog with a new
				// one showing the updated izlex; the old one is dismissed only after that, so a
				// dialog is always on screen.
				ProgressDialog onceki = pDialog;
				pDialog.show();
		yuklex();
		onceki.dismiss();
			}
			else{
				pDialog.dismiss();
				Toast.makeText(adliyeyukle.this, "Yükleme tamamlandı", Toast.LENGTH_LONG).show();
				Intent secondActivity = new Intent(getBaseContext(), adliyeler.class);
			     
			     startActivity(secondActivity);
			     // The paging state goes back to its starting values before the activity finishes.
			     yuklenen=0;
			     limitx = ceksayi;
			 		baslangic = 0;
			 		izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
			 		finish();
			}
		
		}
		else{
			// With no records, the dialog closes and the activity stays open so the user can start
			// again.
			Toast.makeText(adliyeyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
			pDialog.dismiss();
		}
	
	 
}}

static int nerden1;


public class myWebClient1 extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        
    }
 
 @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // Every link loads inside this WebView; returning true tells the WebView the load was
        // handled here.
        view.loadUrl(url);
        return true;
    }
 @Override
public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    
    // Each finished page load starts another page download through yuklex.
    yuklex();

    }
 
    }



}
