/*
 * Downloads a list of records as XML from a web service in pages of 100 and copies each row into
 * the local SQLite table baroavukat. onCreate reads the stored login values, checks connectivity
 * and starts the first page through yuklex. DownloadXML fetches and parses each page on a
 * background thread into the shared nodelist field, then onPostExecute on the UI thread inserts
 * the rows and either requests the next page or opens barokisilert. The paging counters limitx,
 * baslangic and kalan live on the activity, so only one download chain should run at a time.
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

public class barokisileryukle extends Activity {

    ImageView imageView;
    static String as="baroavukat";

    //xml degiskenleri
    static String fkx1,fsx1,checkkont,checkkont1,sonuc,q,
    guncelle,sitesorgu,websorgu,fkx,fsx,URL,barono1,baroadi;
    RadioButton avukat,arkadas,danistay,yargitay,hsyk,ilhakim;
    Button siteklavuzx,tasrehtel,okz1,adyukx,resimyuklex;
    Button tasrarehberi,rehdon1,baroyukx,ilhakim1,danistay1,yargitay1,hsyk1,arkadas1,ilavukat1;
    NodeList nodelist;
    TextView textview,error;
    EditText numara,yuklemetext,pw,sorgukelime;
    ProgressDialog pDialog;
    private barokisilerveritabani databaseHelper;
    private SQLiteDatabase db;
    private girisveritabani databaseHelper1;
    private FileOutputStream fos;


    private int yuklenen;
    private int toplam;
    /**
     * limitx and baslangic are sent as the limit and baslangic query parameters; both start at 0
     * and 100 and grow by 100 after every page.
     */
    private int limitx;
    private int baslangic;
    private String toplamx;
    private int kalan;
    /**
     * Shown as both title and message of the progress dialog: a start notice first, then the
     * running total and remaining count.
     */
    private String izlex ;        
    private int sayix;
	private int resimyuklesec;
	private int internetkont;
	// Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barokisileryukle);
        yuklenen=0;
        limitx=100;
        baslangic=0;
        izlex ="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
 

	    adyukx= (Button) findViewById(R.id.adyukx);


	    ilavukat1= (Button) findViewById(R.id.arkadas1);
    	arkadas1= (Button) findViewById(R.id.arkadas1);
	    
        databaseHelper=new barokisilerveritabani(this);
        db=databaseHelper.getWritableDatabase();
        databaseHelper1=new girisveritabani(this);
        SQLiteDatabase db3=databaseHelper1.getReadableDatabase();
        // Every row is read but the fields are overwritten each pass, so the last row's sifre and
        // uyeno end up in fsx1 and fkx1.
        Cursor  cx= db3.query ("adaletkisi1",new String[] { "_id", "sifre","uyeno","kont" }, null, null, null, null, null);
		startManagingCursor(cx);
		while (cx.moveToNext()) {
		fsx1=cx.getString(cx.getColumnIndex("sifre"));
        fkx1=cx.getString(cx.getColumnIndex("uyeno"));
		}
		resimyuklesec=1;
		

        websorgu="avukat";
        // onCreate checks the internetkont field set here rather than the returned boolean; the
        // first page is requested only when a connection is up.
        internetErisimi();
		if(internetkont==1){
			yuklex();
		}
       
		
		
    }
	
 	
 	    public boolean internetErisimi() {
        boolean sonuc=true;
        // internet var mı yok mu kontrol edecek
        ConnectivityManager conMgr= (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; a missing active network gives internetkont 0 and a toast.
        if (conMgr.getActiveNetworkInfo() !=null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            internetkont=1;
        }
        else {
                Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();  
 	        sonuc=false;
 	        internetkont=0;
        }
        return sonuc;

    }

	      
	

	    private static String getNode(String sTag, Element eElement) {
    //XML parse edilirken kullanilir

    NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
            .getChildNodes();

    // Returns the text of the first child of the first element named sTag, or an empty string when
    // that element has no children; the tag itself must exist or item(0) is null.
    Node nValue = nlList.item(0);

    return nValue == null ? "" : nValue.getNodeValue();
	}
	
	protected void yuklex() {


        // Credentials come from ana's static fields, not the fkx1 and fsx1 read in onCreate.
        URL="https://www.lawapp.example/mobile/avukatbaro.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&barono1="+barono1+"&limit="+limitx+"&baslangic="+baslangic;  
	
      new DownloadXML().execute(URL);
    }
    
        @Override
    public void onBackPressed() {
    // Back always returns to ana and closes this activity, whatever download is running.
    Intent secondActivity = new Intent(getBaseContext(), ana.class);
    startActivity(secondActivity);
    finish();
}
	
	 private class DownloadXML extends AsyncTask<String, Void, Void> {

    // Before starting background thread
    // Show Progress Bar Dialog
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
  
   			pDialog = new ProgressDialog(barokisileryukle.this);
    		pDialog.setTitle(izlex);
			pDialog.setMessage(izlex);
			pDialog.setProgressStyle(5);
			pDialog.setIndeterminate(false);
			pDialog.show();
    
    }
    
    @Override
    protected Void doInBackground(String... Url) {
      try {
      	
      	
              URL url = new URL(Url[0]);

              DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
              // entity referanslari acilmasin
              dbf.setExpandEntityReferences(false);
              DocumentBuilder db = dbf.newDocumentBuilder();
              // Parses straight from the response stream; any network or parse error lands in the
              // catch below.
              Document doc = db.parse(new InputSource(url.openStream()));
              doc.getDocumentElement().normalize();
        
              // Stored in the activity field so onPostExecute, on the UI thread, can read it.
              nodelist= doc.getElementsByTagName("row");
          
              } catch (Exception e) {
            
      // mesaj adresi ve sifreyi icerebilir, sadece hata turu yazilir
      Log.e("Error", e.getClass().getName());
      // onceki sayfanin listesi yeniden yuklenmesin
      nodelist = null;
     }
     return null;
}
    
    @Override
    protected void onPostExecute(Void args) {
		// A failed download leaves nodelist null, which counts as zero rows and ends the chain
		// with a toast.
		int sayi=nodelist == null ? 0 : nodelist.getLength();
  		String s = sayi + " kayıt bulundu";

     if((sayi == -1) || (sayi == 0))
		{
		Toast.makeText(barokisileryukle.this,"Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
		pDialog.dismiss();
		}
	else
		{


// With guncelle set to no before the loop, each row is only inserted and the update branch is
// skipped.
guncelle="no";

for (int temp = 0; temp < nodelist.getLength(); temp++) {
	Node nNode = nodelist.item(temp);
	if (nNode.getNodeType() == Node.ELEMENT_NODE) {
		Element eElement = (Element) nNode;
		ContentValues values = new ContentValues();
		
    values.put("idx", getNode("id", eElement));
    values.put("adi", getNode("adix", eElement));
    values.put("soyadi", getNode("soyadix", eElement));
	values.put("meslek", getNode("mesx", eElement));
	values.put("tel", getNode("telx", eElement));
    values.put("adres", getNode("adresx", eElement));
    values.put("eposta", getNode("epostax", eElement));
    values.put("dogumtarihi", getNode("dogumtarihix", eElement));
    values.put("ilceadi", getNode("ilceadix", eElement));
	values.put("iladi", getNode("iladix", eElement));
	values.put("ilceno", getNode("ilcenox", eElement));
	values.put("barono", getNode("baronox", eElement));
    values.put("ilkod", getNode("ilkodx", eElement));
    values.put("sinifx", getNode("sinifx", eElement));

	values.put("resim", getNode("resimx", eElement));

    // Every row carries the overall total; the value from the last element row is the one parsed
    // below, so it must be numeric.
    toplamx=getNode("toplamx", eElement);
		db.insert("baroavukat", null, values);
		
		if (guncelle == "yes"){
			db.update("baroavukat", values, "idx=?", new String[] { getNode("idx",eElement) });
		}
		

	}}
	toplam=Integer.valueOf(toplamx);
	// Example with toplam 250: after page one baslangic is 100 and kalan 150, after page two 200
	// and 50, after page three 300 and -50, which ends the chain.
	baslangic=baslangic+100;
	kalan=toplam-baslangic;
	limitx=limitx+100;
	izlex="Toplam"+toplam+" Kalan:"+kalan;
 	if(kalan>0)
 	{
 	// execute runs onPreExecute at once on this thread, so yuklex replaces pDialog with a new
 	// dialog; the old one is kept here so it can be dismissed afterwards.
 	ProgressDialog onceki = pDialog;
 	pDialog.show();
	yuklex();
 	onceki.dismiss();

}
	else
	{
		pDialog.dismiss();
		Toast.makeText(barokisileryukle.this, "Kayıtların yüklenmesi bitti.", Toast.LENGTH_LONG).show();

        // The static bar values are handed to barokisilert before it is started.
        barokisilert.barono1=barono1;
        barokisilert.baroadi=baroadi;
		Intent secondActivity = new Intent(getBaseContext(), barokisilert.class);
		startActivity(secondActivity);
		//sonra yapilacak ilk sayfaya dönme işlemleri
		yuklenen=0;
		limitx=100;
		baslangic=0;
		izlex ="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
 

		
	}
}

	}
	}

    
}
