/*
 * Downloads a site guide as XML, stores its entries in the sitek table and then opens the next
 * screen. onCreate opens the sitek database and reads login columns from adaletkisi1. Only when a
 * network is connected does it call yuklex, which builds the request from ana.fkx1, ana.fsx1 and
 * the static klavuzssec and hands it to DownloadXML. That task parses on a background thread into
 * the shared nodelist field. onPostExecute then runs on the UI thread: it deletes the old rows
 * whose tur matches klavuzssec, inserts one row per klavuz element and starts adaletm for "m" or
 * garridex otherwise. klavuzssec must be set before this activity starts, because it is compared
 * with equals.
 */
package org.garridex.adaletdostm;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;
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
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint({ "NewApi", "ShowToast" })
public class siteklavuzyukle extends ActionBarActivity {
	
	
	WebView islembrowser3;
	static int nerden1;
	EditText yuklemetext;

	   static String alannotopla;     
	   static String isimtopla;
	   static String alannotoplax;     
	   static String isimtoplax;
	   static String q;  
	
	   
	private ActionBar actionBar;
	static String webadi,sonuc,websorgu, alanno, bagtarihx,mesaj;
	ListView list;
	String web[];
	static String fsx,fkx,fsx1,fkx1,axyz1,axyz2,kritersorgu,okusecenek,URL;
	EditText sorgukelime;
	private sitekveritabani databaseHelper;
	 private  girisveritabani databaseHelper1;
	private  sitekveritabani databaseHelper5;
	
	
     RadioButton   hsyk;
	RadioButton ilhakim;
	RadioButton arkadas;
	 RadioButton avukat;
	 RadioButton yargitay;
	 RadioButton danistay;
	NodeList nodelist;
	ProgressDialog pDialog;
	private int sayix;
	private SQLiteDatabase db;
    private int internetkont;
    private FileOutputStream fos;
	static String eposta , meslek,checkkont,checkkont1 ,gonno;
	EditText  mesajlarx ;
	static String mesajtopla;
	static String guncelle,klavuzssec;
	   TextView textview;
	   EditText pw,numara;   
	   Button yargitay1,danistay1,hsyk1,ilavukat1,ilhakim1,resimyuklex,rehdon1,okz1,arkadas1;
	   TextView error;
	   static String as1="sitek";
	static String as="PLACEHOLDER_SECRET";
	       
	 String[] imageId;
		 
	   ImageView imageView;
	   
	   static String sitesorgu;
	   
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.siteklavuzyukle);
		
		 arkadas1=(Button) findViewById(R.id.arkadas1);
		
		 databaseHelper=new sitekveritabani(this);
		 
		 
		 // This connection is kept in a field because onPostExecute inserts through it, while the
		 // deletes there go through a separate connection from databaseHelper5.
		 db = databaseHelper.getWritableDatabase();
		 
		 databaseHelper1=new girisveritabani(this);
		 
		 databaseHelper5=new sitekveritabani(this);
		 
		 		SQLiteDatabase db3 = databaseHelper1.getReadableDatabase(); 
		 		// Only the last row's values survive the loop. With no rows, fsx1 and fkx1 keep
		 		// whatever static values they already held.
		 		Cursor cx = db3.query("adaletkisi1",new String[]{ "_id","sifre","uyeno", "kont"}, null, null, null, null, null); 
		 		startManagingCursor(cx); 
		 		while(cx.moveToNext()){ 
		 			fsx1 = cx.getString(cx.getColumnIndex("sifre"));
		 			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
		 		} 
		 		
		
		 // internetErisimi sets internetkont as a side effect. Without a connection nothing is
		 // downloaded and the activity stays open after the toast.
		 internetErisimi();
			if (internetkont == 1){
	     yuklex();
			}
		
	}

	public boolean internetErisimi() {
		boolean baglantivar = false;
		ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			baglantivar = true;
			internetkont=1;
		} else {
			baglantivar = false;
			Toast.makeText(this,"İnternet bağlantınız yok.", Toast.LENGTH_LONG)
					.show();
			internetkont=0;
		}
		return baglantivar;

	}
	
	 // Returns the text of the first child of the first descendant with that tag, or "" when that
	 // element has no children, as for an empty <alanx/>.
	 private static String getNode(String sTag, Element eElement) {
	        NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
	 
	        Node nValue = nlList.item(0);
	 
	        return nValue == null ? "" : nValue.getNodeValue();
	    }
	 // klavuzssec is concatenated as text, so a null value is sent as the string "null".
	 protected void yuklex(){
		 okusecenek="0";
		 URL = "https://www.kilavuzsunucu.example/uygulama/bilgi/klavuz.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&okusecenek="+okusecenek+"&klavuzssec="+klavuzssec+"";
		 
	        // Calling async task to download the guide XML
		 new DownloadXML().execute(URL);
		 
	 }
	@Override
	public void onBackPressed() {
		// Back always starts ana and finishes this activity, instead of just popping the back
		// stack.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
	
	  private class DownloadXML extends AsyncTask<String, Void, Void> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Showing progress dialog
	            pDialog = new ProgressDialog(siteklavuzyukle.this);
	            pDialog.setTitle("Site klavuzu");
	            pDialog.setMessage("Site klavuzu yükleniyor lütfen bekleyiniz..");
	            pDialog.setProgressStyle(5);
	            pDialog.setIndeterminate(false);
	            pDialog.show();
	        }

	        @Override
	        protected Void doInBackground(String... Url) {
	            try {
	            	
	                URL url = new URL(Url[0]);
	                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                // Refuse DOCTYPE declarations so the downloaded XML cannot pull in external entities
	                try {
	                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	                } catch (ParserConfigurationException pce) {
	                    // If the factory does not support that feature, entity references are at
	                    // least left unexpanded.
	                    dbf.setExpandEntityReferences(false);
	                }
	                DocumentBuilder db = dbf.newDocumentBuilder();
	                // A network or parse failure lands in the catch below and leaves nodelist as
	                // it was, which is null on a first run, so onPostExecute then counts zero
	                // entries.
	                Document doc = db.parse(new InputSource(url.openStream()));
	                doc.getDocumentElement().normalize();
	                nodelist = doc.getElementsByTagName("klavuz");

	            } catch (Exception e) {
	                Log.e("Error", e.getMessage());
	                e.printStackTrace();
	            }
	            return null;
	        }

	        @SuppressLint({ "SimpleDateFormat", "UseSparseArrays", "UseSparseArrays" })
			@SuppressWarnings("null")
			@Override
	        protected void onPostExecute(Void result) {

	        	 // A null nodelist counts as 0, so a failed download takes the no-record branch
	        	 // instead of the loop.
	        	 int sayi = nodelist != null ? nodelist.getLength() : 0;
	        	String sonuc=sayi+" menü bulundu";
	        	
	        	Toast.makeText(siteklavuzyukle.this, sonuc, Toast.LENGTH_LONG).show();
	        	
	        // Only a non-empty result touches the database; with zero entries the previously
	        // stored guide is kept.
	        if (sayi!=-1 && sayi!=0){	
	        	
	        	guncelle="no";
		 		// The new guide has come: clear the previously stored guide entries of the selected type
		 		if (klavuzssec.equals("m")){
				 SQLiteDatabase db5 = databaseHelper5.getWritableDatabase();
			  	db5.delete("sitek", "tur = ?", new String[]{"m"});
				
				db5.close();
		 		} else{
		 			SQLiteDatabase db5 = databaseHelper5.getWritableDatabase();
				  	db5.delete("sitek", "tur = ?", new String[]{"a"});
		 		db5.close();}
	    	
	    	// The accumulators are static and would otherwise still hold names from an earlier
	    	// run.
	    	alannotopla="";
	        isimtopla="";
	        alannotoplax="";
	        isimtoplax="";
	    	
	        for (int temp = 0; temp < nodelist.getLength(); temp++) {
	            Node nNode = nodelist.item(temp);
	            
	           if (nNode.getNodeType() == Node.ELEMENT_NODE) {
	        	   	Element eElement = (Element) nNode;
	        	   	
	        	   	
	        	   	String adresdegistir;
	        	   	
	        	   	adresdegistir = getNode("webadresx",eElement);
	        	   	
	        	   	
	        	   	// Every q in the address becomes &, so "x=1qy=2" is stored as "x=1&y=2".
	        	   	adresdegistir=adresdegistir.replace("q","&");
	        	   
	        	   	ContentValues values = new ContentValues();
    	            values.put("webadi", getNode("webadix",eElement));
    	            values.put("webadres",    adresdegistir   );
    	            values.put("alan", getNode("alanx",eElement));
    	            values.put("alanno", getNode("alannox",eElement));
    	            values.put("siralama", getNode("siralamax",eElement));
    	            values.put("tur", getNode("turx",eElement));
    	
    	         // The insert goes through the long-lived db field, not db5, which is already
    	         // closed. ssayi is omitted, so SQLite assigns it.
    	         db.insert("sitek", null, values);

    	         alanno=getNode("alannox",eElement);
    	         
    	        	
    	         webadi=getNode("webadix",eElement);
    	     
    	     
    	         // Each entry appends its value plus a comma. With entries A and B, isimtopla
    	         // becomes "A,B,".
    	         alannotopla=alannotopla+alanno+",";
    	         isimtopla=isimtopla+webadi+",";   
	        	   	
    	     }
	           
    	     // A missing node value concatenates as the text "null". Stripping it turns "null,"
    	     // into ",", leaving an empty slot so web and imageId stay aligned.
    	     alannotoplax=alannotopla.replace("null", "");
    	     isimtoplax=isimtopla.replace("null", "");   
    	     
    	     // split drops the trailing empty string left by the final comma, so "A,B," yields two
    	     // names.
    	     web = isimtoplax.split(",");
    	     imageId =  alannotoplax.split(",");
	        	   
	        }
	        
	        // The dialog must be closed before this activity finishes and the next screen opens.
	        pDialog.dismiss();
	        
	        
	        // klavuzssec picks the next screen: "m" opens adaletm, anything else opens garridex.
	        // Finishing keeps Back from returning to this loader.
	        if (klavuzssec.equals("m")) {
				 Intent intstart = new Intent(siteklavuzyukle.this.getBaseContext(), adaletm.class);
	    	        startActivity(intstart);
	    	        
	    	       Toast.makeText(siteklavuzyukle.this, "Site klavuzunuz yüklenmiştir.Bu klavuz sol menü olarak tarayıcınıza eklenmiştir.Sol taraftan çekerek kullanabilirsiniz.", Toast.LENGTH_LONG).show();
		    	 siteklavuzyukle.this.finish();
				}else{
					 Intent intst = new Intent(siteklavuzyukle.this.getBaseContext(), garridex.class);
		    	        startActivity(intst); 
		    	        
		    	        Toast.makeText(siteklavuzyukle.this, "Site klavuzunuz yüklenmiştir.Bu klavuz sol menü olarak tarayıcınıza eklenmiştir.Sol taraftan çekerek kullanabilirsiniz.", Toast.LENGTH_LONG).show();
		    	        siteklavuzyukle.this.finish();
				}	
	        	}
	        
else {Toast.makeText(siteklavuzyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
	        	
	        	// The dialog is also closed on this path, where the activity stays open.
	        	pDialog.dismiss();}
	     
	        }

	  }

}
