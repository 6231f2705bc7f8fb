/*
 * Shows one text item fetched from the server in a WebView and offers delete, edit and new-item
 * actions depending on the member. onCreate configures the WebView and reads the stored member
 * row, including its ilceno, from the adaletkisi1 table. onCreateOptionsMenu compares that data
 * and the ana credentials with static values set by webadliye and adliyeyazilari to decide which
 * menu items are visible. It also posts the request that loads the item. The menu handlers either
 * post a delete request after confirmation or open yazidegistir after setting its islemsec.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.NodeList;

public class adyazigoster extends ActionBarActivity {

	
	
	private FileOutputStream fos;
	
	
	
	
	
	
	EditText pw;
	
	
	

	
static String eposta,sonuc,meslek;

	
	ProgressDialog pDialog;

	Menu menu;
	
	NodeList nodelist;
	
	
	static String sitesorgu;
	
	RadioButton hsyk,yargitay,danistay,avukat,arkadas,ilhakim;
	
	static String websorgu;
	
	EditText sorgukelime;
	
	EditText numara;
	
	EditText yuklemetext;
	
	
	TextView konubasx;
	
	TextView metinx;
	
	
	
	WebView islembrowser3;
	
	
	private ActionBar actionBar;
	
	

	final Context context = this;
	
	private int sayix;
	

	
	TextView error;
	TextView textview;
	
	
	//***********************SQLITE DATA KODLARI
	private DatabaseHelper databaseHelper;
	private girisveritabani databaseHelper1;
	private SQLiteDatabase db;
	
	Button hsyk1,yargitay1,danistay1,arkadas1,ilhakim1,ilavukat1;

	ImageView imageView;
	
	Button rehdon1;
	
	Button okz1,resimyuklex;
	
	
	static String tarihx,kimno,duzenleyazino;
	
	static String yazinox,yazanx,yazannox,konux;
	
	private MenuItem item;
	private MenuItem item1;
	private MenuItem item2;
	
	
	
	static String  adix,soyadix,gorusx;
	
	static String meslekx;
	
	static String axyz1,axyz2;
	
	static String checkkont,checkkont1;
	
	static String gonno;
	
	
	
	
	static String as="hukukcular689m";
	

	WebView web;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adyazigoster);

		// The selected item number is copied from the list activity's static field.
		duzenleyazino=adliyeyazilari.axyz1;
		
		web=(WebView) findViewById(R.id.islembrowser);
		// myWebClient keeps link navigation inside this WebView.
		web.setWebViewClient(new myWebClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSaveFormData(false);
		web.getSettings().setAppCacheEnabled(false);
		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);
		// With the app cache off and LOAD_NO_CACHE set, every post reaches the server instead of
		// reusing a stored response.
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.getSettings().setDefaultFontSize(40);
		
		databaseHelper = new DatabaseHelper(this);
		db = databaseHelper.getWritableDatabase();
		
	    databaseHelper1 = new girisveritabani(this);
		SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();

		
			Cursor cx = db3.query("adaletkisi1",
		            new String[] { "_id", "sifre", "uyeno", "kont","ilceno" }, 
		            null, null, null, null, null);
		
		// The activity closes this cursor as part of its own lifecycle.
		startManagingCursor(cx);
	
	// With several rows the last one wins; benimadliyeno is compared in onCreateOptionsMenu, so a
	// row must have been read by then.
	while(cx.moveToNext()){
	fsx1 = cx.getString(cx.getColumnIndex("sifre"));
	fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
	benimadliyeno = cx.getString(cx.getColumnIndex("ilceno"));
	}
	
	}
	
	static String gorustopla,isimtopla;
	
	
	static String gorustoplax,isimtoplax;
	static String guncelle;
	
	static String mesaj;
	static String mesajtopla;
	
	static String uyenotopla,uyenotoplax;
    
    static String islemsec;
    
    static String fkx,fsx;
    
    static int nerden1;
    
    static String q;
    static String fkx1,fsx1;
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.adliyeyazimenu, menu);
	    item=menu.findItem(R.id.silyazi);
	    item1=menu.findItem(R.id.degistirx);
	    item2=menu.findItem(R.id.yeniyazix);
	    
	    
	    // All three items start hidden, and each check below can only make items visible, so the
	    // permissions add up. A matching page owner or a matching author gets delete, edit and
	    // new. An adliyeiktey of 1 gives delete and edit. A member whose ilceno matches
	    // gorevlilernox gets only new.
	    item.setVisible(false);
	    item1.setVisible(false);
	    item2.setVisible(false);
	    
	    if(webadliye.asorumluno.equals(ana.fkx1)){
	    	Toast.makeText(adyazigoster.this, "Bu adliyenin web sayfası sorumlusu sizsiniz", Toast.LENGTH_LONG).show();
	    	item.setVisible(true);
	    	item1.setVisible(true);
	    	item2.setVisible(true);
	    }
	    if(webadliye.adliyeiktey.equals("1")){
	    	item.setVisible(true);
	    	item1.setVisible(true);
	    	Toast.makeText(adyazigoster.this, "Genel yetkilisiniz", Toast.LENGTH_LONG).show();
	    }
	    if(benimadliyeno.equals(webadliye.gorevlilernox))
	    {
	    	item2.setVisible(true);
	    	Toast.makeText(adyazigoster.this, "Bu birimdensiniz.", Toast.LENGTH_LONG).show();
	    	}
	    if(ana.fkx1.equals(adliyeyazilari.axyz3))
	    	{
	    	item.setVisible(true);
	    	item1.setVisible(true);
	    	item2.setVisible(true);
	    	Toast.makeText(adyazigoster.this, "Bu birimdensiniz.", Toast.LENGTH_LONG).show();
	    	}
	    
	    
	    // The item is loaded here rather than in onCreate, so the content request is sent once the
	    // options menu is created; the body carries the credentials from ana, the item number and
	    // the unit number.
	    String urlx = "fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&yazino="+adliyeyazilari.axyz1+"&ilceno="+webadliye.gorevlilernox;
	
		web.postUrl("https://www.server.example/app/adliye/adyazigoster.php", EncodingUtils.getBytes(urlx, "BASE64"));
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean islendi=true;
		
		 int id = item.getItemId();
		
		if (id == R.id.yeniyazix) {
			  Intent secondActivity = new Intent(getBaseContext(), yazidegistir.class);
			  startActivity(secondActivity);
			  // islemsec gets k here and d in the edit branch; these are the only values this
			  // class assigns to it.
			  yazidegistir.islemsec="k";
		      
		} else if(id == R.id.silyazi){
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			alertDialogBuilder.setTitle("Yazı silme");
		    alertDialogBuilder.setMessage("Bu yazıyı silmek istiyormusunuz ?").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
						// Delete sends the same body as the load request, and the server's reply
						// is shown in the WebView, which stays on screen.
						String urlx = "fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&yazino="+adliyeyazilari.axyz1+"&ilceno="+webadliye.gorevlilernox;
					
						web.postUrl("https://www.server.example/app/adliye/yazisil.php", EncodingUtils.getBytes(urlx, "BASE64"));
						
					}
				    })
				  .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog,int id) {
				            dialog.cancel();
				  }});
				AlertDialog alertDialog = alertDialogBuilder.create();
				
				// Showing Alert Message
				
				alertDialog.show();
		} else if(id == R.id.degistirx){
			
			 Intent secondActivity = new Intent(getBaseContext(), yazidegistir.class);
			  startActivity(secondActivity);
			  yazidegistir.islemsec="d";
				
			
		} else {
			// Other items go to the default handling, and its result is returned.
			islendi=super.onOptionsItemSelected(item);
			
		}
		return islendi;
		
	}
	
	

	@Override
	public void onBackPressed() {
	
		// Closes only this screen, so the previous activity resumes.
		finish();
       
	}
	

	public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            
        }
     @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
              // Links load in the same WebView, and returning true marks the navigation as handled
              // here.
              view.loadUrl(url);
            return true;
        }
    }
    
	
    static String benimadliyeno;

static String URL;
static String okusecenek;

}
