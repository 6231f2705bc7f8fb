/*
 * Lists message contacts and friends for the signed-in member, filters that list as the user
 * types, and opens a selected conversation. On creation it reads the stored member number and
 * password from a local login table and hashes the password. If a network is up, a background task
 * downloads an XML list of message entries and splits it into parallel arrays of names, member
 * numbers, emails and phones, which one of three row adapters then shows. Menu items reload from
 * the server, load friends from a local table, delete messages, or post delete requests through a
 * WebView that reloads the list when done. State passes through many static fields, so the
 * parallel arrays must be rebuilt together before a list is bound.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class mesajlar extends ActionBarActivity {
    private int listekontno=0;
    private sallasensor mSensorListener;
    private SensorManager mSensorManager;
    /**
     * Comma-joined accumulators built row by row; the "x" variants are the same strings with
     * literal "null" text removed, ready to split into arrays.
     */
    static String telnotoplax,telnotopla,epostatoplax,epostatopla,uyenotopla,isimtopla,guncelle,uyenotoplax,isimtoplax,kimden,konux;
    int textlength = 0;
    ListView list;
    /**
     * Parallel arrays indexed by list position: web holds display names, imageId the member
     * numbers (also used as photo file names), and the two dizin arrays emails and phones; webx
     * and imageIdx keep a copy that the search filter scans.
     */
    String[] web;
    String[] imageId;
    String[] webx;
    String[] imageIdx;
    String[] telnotopladizin;
    String[] epostatopladizin;
    String[] telnotopladizinx;
    String[] epostatopladizinx;
    /**
     * fkx1 receives the stored member number and fsx1 the MD5 hex of the stored password, both
     * sent to the server with every request.
     */
    static String fsx,fkx,fsx1,fkx1,q,websorgu;
    /**
     * URL is set by yuklex; axyz1 and axyz2 hold the member number and name of the last tapped
     * row.
     */
    static String URL,sonuc,axyz1,axyz2,axyzp,adliyeadigoster,ilceadial,axyz3;
    WebView web1;
    WebView islembrowser2;
    static String sitesorgu,telkodx,adix,soyadix,gonno,gosterno,meslek,meslekx,kritersorgu,tarihx,bagtarihx;
    static String sicilxtopla,Haricitoplas,Haricix,Haricixs,Haricixtoplas,dahilitoplas,TelKimintoplas,TelKiminx;
    static String TelKiminxs,TelKiminxtoplas,dahilitoplaxs,dahilixs,telkodtoplas,telkodxtoplas,telkodxs;
    static String sontarihtopla,sontarihtoplax,mesajtopla,okundutopla,okundutoplax,kimno,uyenotopla1,isimtopla1,uyenotoplax1,isimtoplax1,auyenotopla,auyenoxtopla;
    static String kritersorgus,mesaj,epostatopla1,epostatopla1x,ilceunvan,ilceunvanx,eposta;
    static String telnotopla1,telnotopla1x,benimadliyeno,siciltopla;
    static String gorusx,gorustopla,gorustoplax;
    private girisveritabani databaseHelper1;
    private mesajveritabani databaseHelper2;
    private SQLiteDatabase db,db4;
    /**
     * Local table names: as is the friend table read by yuklex1, and as1 the saved-message table
     * emptied from the menu.
     */
    static String as = "hukukcular689m";
    static String as1 = "mesajtablo";
    static String yazannotopla;
    private int sayix;
    TextView textview;
    ProgressDialog pDialog;
    EditText mesajlarx,pw;
    EditText listesayix;
    private FileOutputStream fos;
    String[] diziokundutoplax;
    String[] dizisontarihtoplax;
    String[] diziokundutoplax1;
    String[] dizisontarihtoplax1;
    TextView error;
    static int sayacx;
    /**
     * 1 when internetErisimi last found a connected network, else 0; callers test this field
     * rather than the method's return value.
     */
    private int internetkont;
    static String yazanx,yazannox;
    static String yazinox;
    protected static final int RESULT_SPEECH = 1;
    private ImageButton btnSpeak;
    EditText numara,sorgukelime,sorgukelime1;
    /**
     * Written on the background thread by DownloadXML and read back on the main thread in
     * onPostExecute.
     */
    NodeList nodelist;
    private ActionBar actionBar;
    static int nerden1;
    /**
     * Selects the download endpoint in yuklex: 0 or 1; it stays set, so later reloads reuse the
     * last choice.
     */
    static int yuksecenek;
    static String emailtopla,emailtoplax,isimkimintopla;
    static String isimkiminxtopla,yazannotoplax,okusecenek;
    EditText yuklemetext;
    RadioButton hsyk,danistay,yargitay,avukat,ilhakim;
    String[] gelenibol;
    private DatabaseHelper databaseHelper;
    ImageView imageView;
    EditText et;
    Button hsyk1,danistay1,yargitay1,ilavukat1,ilhakim1,rehdon1,arkadas1,okz1,resimyuklex;
    final Context context = this;
    RadioButton arkadas;
    /**
     * Set to 1 during a filter pass once at least one name matches.
     */
    private int varmix;
    static String checkkont,checkkont1;
    /**
     * Filtered name and member-number arrays built by the search box and shown by listeayar4x.
     */
    String[] webx1;
    String[] imageIdx1;
    /**
     * Wires up the sensor, WebView and databases, loads credentials, starts the first download
     * when online, and installs the shake and search listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesajlar);
        // The shake listener is only created here; onResume registers it and onPause removes it.
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        mSensorListener = new sallasensor();
        et=(EditText) findViewById(R.id.aramax);
        // This WebView is used only to post delete requests; its client reloads the list after
        // each page finishes.
        web1 = (WebView) findViewById(R.id.webView);  
        web1.setWebViewClient(new  myWebClient1());
        web1.getSettings().setJavaScriptEnabled(true); 
        web1.getSettings().setSaveFormData(false);
        web1.getSettings().setAppCacheEnabled(false);
        web1.getSettings().setBuiltInZoomControls(true);
        web1.getSettings().setDefaultFontSize(50);
        web1.getSettings().setSupportZoom(true);
        web1.getSettings().setAllowFileAccess(true);
        web1.getSettings().setLoadWithOverviewMode(true);
        web1.getSettings().setUseWideViewPort(true);
        web1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        arkadas1 = (Button)findViewById(R.id.arkadas1);
        // db4 is used later to empty the saved-message table, and db backs the friend list.
        databaseHelper2 = new mesajveritabani(this);
        db4 = databaseHelper2.getReadableDatabase();
        
        databaseHelper = new DatabaseHelper(this);
       db = databaseHelper.getWritableDatabase();
        
        databaseHelper1 = new girisveritabani(this);
        SQLiteDatabase db3=databaseHelper1.getReadableDatabase();
        // Every row overwrites the two values, so only the last row counts; with no rows fsx1 and
        // fkx1 keep whatever they held before.
        Cursor cx=db3.query("adaletkisi1", new String [] { "_id","sifre","uyeno","kont" }, null, null, null, null, null);
        startManagingCursor(cx);
        while (cx.moveToNext()){
          
        	
        	fsx1 = cx.getString(cx.getColumnIndex("sifre"));
                         fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
                         // Hashed here once so the query strings built in yuklex and the delete
                         // posts carry the digest, not the stored text.
                         fsx1=md5(fsx1);
        	   }
        
          
      // The download runs only when a network is up; otherwise the list stays empty until a menu
      // reload.
      internetErisimi();
          if(internetkont==1){
             
              yuksecenek=0;
             yuklex();
          }
          // Shaking starts speech recognition; the recognized text arrives in onActivityResult and
          // is written into the search box.
          mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener()
            {
                public void onShake()
                {
                	
                        EditText et=(EditText) findViewById(R.id.aramax);
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");
                        startActivityForResult(intent, RESULT_SPEECH);
                        // Emptying the box fires onTextChanged with length 0, which matches every
                        // name and rebinds the full filtered list.
                        et.setText("");
                }
        });
          
          
            et.addTextChangedListener(new TextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                    int after){}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){
                	   // Rebuilds the filtered arrays on each keystroke. All accumulators are
                	   // reset first so results never mix with the previous pass.
                	   textlength = et.getText().length();
                	   varmix=0;
                	     uyenotopla1="";
                    	 isimtopla1="";
                    	 uyenotoplax1="";
                    	 isimtoplax1="";
                    	 epostatopla1="";
                    	 epostatopla1x="";
                    	 telnotopla1="";
                    	 telnotopla1x="";
                	     // liste henüz yüklenmediyse aranacak kayıt yok
                	     if (webx==null) return;
                	     // Each name is scanned in order; the match test uses index i1 to pick the
                	     // same row from every parallel array.
                	     for (int i1=0;i1<webx.length;i1++)
                   	  {
                   	  // Names shorter than the typed text are skipped, which also keeps
                   	  // subSequence below from running past the name's end.
                   	  if (textlength<=webx[i1].length())
                   	  {
                   	  String kucukharfli= webx[i1].toLowerCase();
                   	     
                   	     
                   	   // A name matches on a case-insensitive prefix or when the lowercased name
                   	   // contains the typed text as typed; for example typing "al" matches "Ali
                   	   // Can" by prefix and "Halil" by the contains test.
                   	   if ( et.getText().toString().equalsIgnoreCase((String) webx[i1].subSequence(0, textlength)) || kucukharfli.indexOf(et.getText().toString())!=-1)
                   	   {
                   		   uyenotopla1=uyenotopla1+imageIdx[i1]+",";
                         	 isimtopla1=isimtopla1+webx[i1]+",";
                         	epostatopla1=epostatopla1+epostatopladizin[i1]+",";
                         	telnotopla1=telnotopla1+telnotopladizin[i1]+",";
                         	varmix=1;
                   	    }
                   	  }
                   	  }
                     // When nothing matches, the list keeps showing the previous result rather
                     // than going empty.
                     if (varmix==1)
                     {
                  	 // Null column values were concatenated as the text "null", so it is removed
                  	 // before splitting.
                  	 telnotopla1x=telnotopla1.replace("null","");
                     	epostatopla1x=epostatopla1.replace("null","");
                	 uyenotoplax1=uyenotopla1.replace("null","");
                    	 isimtoplax1=isimtopla1.replace("null","");
                    	 // Names and numbers split without a limit, which drops the trailing empty
                    	 // item; emails and phones use -1 and keep it, so "a,b," gives two names
                    	 // but three phone slots, and positions still line up from the start.
                    	 webx1= isimtoplax1.split(",");
                     	 imageIdx1=uyenotoplax1.split(",");
                     	 epostatopladizinx=epostatopla1x.split(",", -1);
                         telnotopladizinx=telnotopla1x.split(",", -1);
                    	 
                      listeyuklex1();
                     }
               
                }
                
                
                
             });
   }
   /**
    * Listens to the accelerometer at UI rate only while the screen is in front.
    */
   @Override
   protected void onResume() 
    {
       super.onResume();
       mSensorManager.registerListener(mSensorListener, 
           mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
           SensorManager.SENSOR_DELAY_UI);
   }
 
   /**
    * Unregistered before the superclass pause so no shake events arrive while the activity is
    * paused.
    */
   @Override
   protected void onPause() 
   {
       mSensorManager.unregisterListener(mSensorListener);
       super.onPause();
   }
 

   
   
  /**
   * Checks the active network three ways, since getActiveNetworkInfo returns null with no network.
   * It records the outcome in internetkont and shows a toast when offline.
   */
  public boolean internetErisimi() {
      boolean donen = true;
          ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
   
          if (conMgr.getActiveNetworkInfo() != null
                  && conMgr.getActiveNetworkInfo().isAvailable()
                  && conMgr.getActiveNetworkInfo().isConnected()) {
              donen = true;
              internetkont=1;
              
             
          } else {
              Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
              internetkont=0;
              donen = false;
             
          }
     
          return donen;
      }
   
    /**
     * Returns the text of the first child of the first element named sTag, or an empty string when
     * that element has no children. A missing tag makes item(0) null and the call throws.
     */
    private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue == null ? "" : nValue.getNodeValue();
      }
 

        
 /**
  * Builds the request URL from yuksecenek and the stored credentials, then starts an asynchronous
  * download; the list is filled later in DownloadXML.onPostExecute. Any other yuksecenek value
  * leaves the previous URL in place.
  */
 protected void yuklex(){
	 
	if (yuksecenek==0) URL="https://www.mesajsunucu.example/bilgi/mesaj.php?fkx1="+fkx1+"&fsx1="+fsx1;
      if (yuksecenek==1) URL="https://www.mesajsunucu.example/bilgi/mesaj1.php?fkx1="+fkx1+"&fsx1="+fsx1;
     
      new DownloadXML().execute(URL);
      
    }
 
 
 /**
  * Loads the friend list from the local table into the same parallel arrays the server list uses,
  * then binds it with listeayar5. Only rows with sinifx '1' are read, in descending name order.
  */
 protected void yuklex1(){
	    guncelle = "no";
        uyenotopla = "";
       isimtopla = "";
         uyenotoplax = "";
        isimtoplax = "";
        emailtoplax="";
        emailtopla="";
        telnotoplax="";
        telnotopla="";
    

 
 // Shadows the db field but opens the same helper's writable database.
 SQLiteDatabase  db = databaseHelper.getWritableDatabase();
 sayacx=0;
 
 kritersorgu="SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx,eposta "+" FROM "+ as+" where sinifx='1' ORDER By adi desc";

 Cursor c = db.rawQuery (kritersorgu, null);
 sayix = c.getCount();
 
 while (c.moveToNext()){
sayacx++;	
          
         int idx = c.getInt(c.getColumnIndex("idx"));
         String adi = c.getString(c.getColumnIndex("adi"));
         String soyadi = c.getString(c.getColumnIndex("soyadi"));
         String epostax = c.getString(c.getColumnIndex("eposta"));
         String telnox = c.getString(c.getColumnIndex("tel"));
         // Each row contributes its member number and its first and last name joined by a space to
         // the comma lists.
         kimno=Integer.toString(idx);
         kimden=adi+" "+soyadi;
         emailtopla=emailtopla+epostax+",";
         telnotopla=telnotopla+telnox+",";
         uyenotopla=uyenotopla+kimno+",";
         isimtopla=isimtopla+kimden+",";
          
     
 }
  c.close();
  // With no friend rows, the arrays and the visible list are left unchanged.
  if (sayix>=1)
  {
	 telnotoplax=telnotopla.replace("null",""); 
  emailtoplax=emailtopla.replace("null","");
uyenotoplax=uyenotopla.replace("null","");
        isimtoplax=isimtopla.replace("null","");
  epostatopladizin=emailtoplax.split(",", -1);
  telnotopladizin=telnotoplax.split(",", -1);
        web=isimtoplax.split(",");
        imageId=uyenotoplax.split(",");
        // webx and imageIdx are refreshed as well, so the search box then filters the friend list.
        webx=isimtoplax.split(",");
        imageIdx=uyenotoplax.split(",");
      
        epostatopladizinx=emailtoplax.split(",", -1);
        telnotopladizinx=telnotoplax.split(",", -1);
     
 listeyuklex2();
  }		

    
 } 
 /**
  * Back always returns to ana and closes this screen instead of popping the stack.
  */
 @Override
 public void onBackPressed() {
     Intent secondActivity = new Intent(getBaseContext(), ana.class);
     startActivity(secondActivity);
     finish();
 }
 

/**
 * Inflates the message menu and sets the screen title each time the menu is built.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mesajlarmenu, menu);
    setTitle("Mesajlaşma");
    return true;
}

/**
 * Handled items return true at the end; any unknown id goes to the superclass. The two reload
 * items use endpoint 0, the two gongelmeyen items endpoint 1, and the two arkadasx items the local
 * friend list.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
     if (id == R.id.yenilex)
    {
    	 internetErisimi();
         if(internetkont==1){
              yuksecenek=0;
              yuklex();
         }
    }
     else  if (id == R.id.kayitsilx)
     {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
      // set title
      alertDialogBuilder.setTitle("Kayıtlı mesajları silme:");
      // set dialog message
      alertDialogBuilder
          .setMessage("Telefona kayıtlı tüm mesajlarınızı silmek istiyormusunuz?.")
          .setCancelable(false)
          .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int id) {

               // Empties the whole saved-message table once the user confirms; the visible list is
               // not refreshed.
               String silsorgu = "DELETE FROM  " + as1 ;
           
                     db4.execSQL(silsorgu);
                  }
            })
          .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int id) {
                  dialog.cancel();
              }
          });
 
       AlertDialog alertDialog = alertDialogBuilder.create();
       alertDialog.show();
      
     
                     
           
           
      
    }     
      else  if (id == R.id.gongelmeyen)
     {
    	 
          
             internetErisimi();
             if(internetkont==1){
                 
                  yuksecenek=1;
                 yuklex();
             }
           
     }


        else  if (id == R.id.gongelmeyen1)
        {

            internetErisimi();
            if(internetkont==1){

                yuksecenek=1;
                yuklex();
            }

        }
else  if (id == R.id.yenilex1)
{
    Toast.makeText(this, "Mesajlaştıklarınız..", Toast.LENGTH_LONG).show();
    internetErisimi();
    if(internetkont==1){

        yuksecenek=0;
        yuklex();
    }
  
    }
else  if (id == R.id.arkadasx)
{
    Toast.makeText(this, "Arkadaş listenizdekilere mesaj gönderme", Toast.LENGTH_LONG).show();
    yuklex1();
      
  
    }
else  if (id == R.id.arkadasx1)
{
    Toast.makeText(this, "Arkadaş listenizdekilere mesaj gönderme", Toast.LENGTH_LONG).show();
    yuklex1();

}
            else  if (id == R.id.silx3)
            {




              AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
              // set title
                alertDialogBuilder.setTitle("Gelen mesajların tümünü sil:");
                // set dialog message
                            alertDialogBuilder
                       .setMessage("Size gönderilen tüm mesajları silmek istiyormusun?.")
                       .setCancelable(false)
                       .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,int id) {
                               web1.setWebViewClient(new  myWebClient1());
                               // axyz1 carries the member number of the last tapped row. The page
                               // load finishes in myWebClient1, which then calls yuklex to reload
                               // the list.
                               String urlx="fkx1="+fkx1+"&fsx1="+fsx1+"&kimno="+axyz1+"&sec=1";
                               web1.postUrl("https://www.mesajsunucu.example/bilgi/mesajokunmussil.php", EncodingUtils.getBytes(urlx, "BASE64"));
                           }
                         })
                       .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,int id) {
                               dialog.cancel();
                           }
                       });

                          AlertDialog alertDialog = alertDialogBuilder.create();
                          alertDialog.show();




            }
            else  if (id == R.id.silx4)
            {




                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set title
                alertDialogBuilder.setTitle("Gönderdiğim tüm mesajları sil:");
                // set dialog message
                alertDialogBuilder
                        .setMessage("Gönderdiğiniz tüm mesajları silmek istiyormusunuz?.")
                        .setCancelable(false)
                        .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                web1.setWebViewClient(new  myWebClient1());
                                String urlx="fkx1="+fkx1+"&fsx1="+fsx1+"&kimno="+axyz1+"&sec=1";
                                // Same request body as the delete above but sent to a different
                                // script; the reload again comes from onPageFinished.
                                web1.postUrl("https://www.mesajsunucu.example/bilgi/mesajsildost.php", EncodingUtils.getBytes(urlx, "BASE64"));
                            }
                        })
                        .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();




            }
     else  if (id == R.id.bkapat)
            {
               
                // Same navigation as the back key.
                Intent secondActivity = new Intent(getBaseContext(), ana.class);
                startActivity(secondActivity);
                finish();
         }   
     
     
   else {
        return super.onOptionsItemSelected(item);
    }
    
    return true;
}

/**
 * Binds the downloaded list with listeayar4. A tap opens mesajgoster with that row's number, name,
 * email and phone.
 */
protected void listeyuklex(){

	        listeayar4 adapter = new
	        listeayar4(mesajlar.this, web, imageId,epostatopladizinx,telnotopladizinx);
	        
	        list =  (ListView)findViewById(R.id.list);
	        list.setAdapter(adapter);
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	            	 axyz1 = imageId[position];
	               	 axyz2=web[position];    
	               	// Downloaded names can carry "#"-separated parts; only the part before the
	               	// first "#" is passed as the name.
	               	if(axyz2.indexOf("#")!=-1)
                        {
                        
                        gelenibol=axyz2.split("#");
                        axyz2=gelenibol[0];
                        
                        }
	               	 
                        nerden1=2;
                     	Intent secondActivity = new Intent(getBaseContext(), mesajgoster.class);
                        startActivity(secondActivity); 
                     	
                     	// Assigned just after startActivity, which still precedes the new
                     	// activity's onCreate because that runs later on the main thread.
                     	mesajgoster.kisino=axyz1;
                     	mesajgoster.kimlik=axyz2;
                     	mesajgoster.eposta=epostatopladizinx[position];
                        mesajgoster.telefonno =telnotopladizinx[position];
                     	
                      
	            }
	          });
	        
	     
      
      }
  
            
   

/**
 * Binds the friend list from yuklex1. Names there have no "#", so they are passed unsplit.
 */
protected void listeyuklex2(){

    listeayar5 adapter = new
            listeayar5(mesajlar.this, web, imageId,telnotopladizin);

    list =  (ListView)findViewById(R.id.list);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            axyz1 = imageId[position];
            axyz2=web[position];



            nerden1=2;
            Intent secondActivity = new Intent(getBaseContext(), mesajgoster.class);
            startActivity(secondActivity);

            // epostatopladizin and telnotopladizinx were split from the same strings in yuklex1,
            // so they index identically.
            mesajgoster.eposta=epostatopladizin[position];
            mesajgoster.kisino=axyz1;
            mesajgoster.kimlik=axyz2;
            mesajgoster.telefonno =telnotopladizinx[position];


        }
    });



}

/**
 * Binds the search results with listeayar4x; positions index the filtered arrays, not the full
 * list.
 */
protected void listeyuklex1(){

    listeayar4x adapter = new
            listeayar4x(mesajlar.this, webx1, imageIdx1,epostatopladizinx,telnotopladizinx);

    list =  (ListView)findViewById(R.id.list);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            axyz1 = imageIdx1[position];
            axyz2=webx1[position];
            if(axyz2.indexOf("#")!=-1)
            {

                gelenibol=axyz2.split("#");
                axyz2=gelenibol[0];

            }

            nerden1=2;
            Intent secondActivity = new Intent(getBaseContext(), mesajgoster.class);
            startActivity(secondActivity);

            mesajgoster.kisino=axyz1;
            mesajgoster.kimlik=axyz2;
            mesajgoster.eposta=epostatopladizinx[position];
            mesajgoster.telefonno =telnotopladizinx[position];


        }
    });



} 
/**
 * Row adapter for the friend list. getView reads the activity's web and imageId fields, not the
 * constructor arguments, so those fields must hold the bound arrays.
 */
public class listeayar5 extends ArrayAdapter<String> {
    	private final Activity context;
    	public listeayar5(Activity context, String[] web, String[] imageId,String[] telnotopladizin ) {
    		super(context, R.layout.listayarrehberkisi, web);
    		this.context = context;
    	}
     
    	/**
    	 * Inflates a new row on every call without reusing the passed view. It shows the name and
    	 * the photo file named after the member number if one exists, else the default image.
    	 */
    	public View getView(int position, View view, ViewGroup parent) {
    		LayoutInflater inflater = context.getLayoutInflater();
   	  		View rowView = inflater.inflate(R.layout.mesajlistayar, null, true);
  	  	  
                  TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
    		  ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
                  
               
                  txtTitle.setText(web[position]);
                  
                     File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position]+".jpg");
                    
                    if(imageFile2.exists())
                    {
                   	 
                   	 Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
                         imageView.setImageBitmap(bitmap2);
   	     		 } else
   	     		 {
   	    	 		
   	    	 		imageView.setImageResource(R.drawable.adaletorgx);
   	    	 		
   	    	 		     } 
                    
     		
     		
    		return rowView;
    	}
    } 

/**
 * Row adapter for the downloaded list, which reads the activity's web and imageId fields directly.
 */
public class listeayar4 extends ArrayAdapter<String> {
    private final Activity context;
    public listeayar4(Activity context, String[] web, String[] imageId,String[] epostadizin,String[] telnodizin ) {
        super(context, R.layout.listayarrehberkisi, web);
        this.context = context;
    }

    /**
     * Each name is expected as three "#" parts; for example "Ali#0#12:30" shows "Ali-12:30" on a
     * red row, while a second part of "1" keeps the row transparent. A name with fewer than three
     * parts throws here.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.mesajlistayar, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);

        // This writes the shared gelenibol field, which the click handler in listeyuklex also
        // overwrites.
        gelenibol = web[position].split("#", -1);
      String bolyaz= gelenibol[0]+"-"+gelenibol[2];
        txtTitle.setText(bolyaz);
            
        if (gelenibol[1].equals("1")) {
            rowView.setBackgroundColor(Color.TRANSPARENT);

        } else {
            rowView.setBackgroundColor(Color.RED);
        }
        // Rows whose member number equals the user's own fkx1 are always transparent, whatever the
        // second part says.
        if (imageId[position].equals(fkx1)) {

            rowView.setBackgroundColor(Color.TRANSPARENT);

        }


        File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position]+".jpg");

        if(imageFile2.exists())
        {

            Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
            imageView.setImageBitmap(bitmap2);
        } else
        {

            imageView.setImageResource(R.drawable.adaletorgx);

        }
        return rowView;
    }
}

/**
 * Row adapter for search results, reading the activity's webx1 and imageIdx1 fields.
 */
public class listeayar4x extends ArrayAdapter<String> {
    private final Activity context;
    public listeayar4x(Activity context, String[] webx1, String[] imageIdx1,String[] epostadizin1,String[] telnodizin1 ) {
        super(context, R.layout.listeayarrehberkisi1, webx1);
        this.context = context;
    }

    /**
     * Handles both name forms: "#" names show first and third parts, plain names show as they are.
     * Red text marks a second part of "0", and grey is used otherwise.
     */
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.mesajlistayar, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
        if(webx1[position].indexOf("#")!=-1)
        {

            gelenibol = webx1[position].split("#", -1);
            String bolyaz= gelenibol[0]+"-"+gelenibol[2];
            txtTitle.setText(bolyaz);
        }
        else
        {
            txtTitle.setText(webx1[position]);
        }
        // The "#" check comes first so gelenibol, possibly left from another row, is read only
        // when this row was just split.
        if (webx1[position].indexOf("#")!=-1 && gelenibol[1].equals("0")) {
            txtTitle.setTextColor(Color.rgb(200, 0, 0));
        } else {
            txtTitle.setTextColor(0xffbdbdbd);
        }



        File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageIdx1[position]+".jpg");

        if(imageFile2.exists())
        {

            Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
            imageView.setImageBitmap(bitmap2);
        } else
        {

            imageView.setImageResource(R.drawable.adaletorgx);

        }
        return rowView;
    }
}



/**
 * Receives speech results: the first candidate goes into the search box, whose TextWatcher then
 * filters the list. A successful result with no data ends the process.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	     switch (requestCode) {
	    case RESULT_SPEECH:
	        if(resultCode == RESULT_OK && null != data){
	                     EditText et=(EditText) findViewById(R.id.aramax);
	                 ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	           et.setText(text.get(0));
	        }
	        else if (resultCode == RESULT_OK && null == data){
	                 System.exit(0);
	        }
	        break;
	    }
	}
      
	/**
	 * Keeps every navigation inside the WebView and reloads the message list each time a page
	 * finishes loading.
	 */
	public class myWebClient1 extends WebViewClient
	{
	  @Override
	  public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	     
	  }
	  @Override
	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
	       view.loadUrl(url);
	       return true;
	   }
	
	 /**
	  * Runs after the delete posts' responses, and after any later page or redirect, calling
	  * yuklex with the current yuksecenek.
	  */
	 @Override
	public void onPageFinished(WebView view, String url){   
	  super.onPageFinished(view, url); 
	  yuklex();
	
	}
	}
    /**
     * Downloads and parses the message XML off the main thread, then rebuilds the arrays and list
     * on the main thread.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {
      
        /**
         * Shows a progress dialog that onPostExecute dismisses on both the empty and the filled
         * path.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(mesajlar.this);
            pDialog.setTitle("mesajlar");
            pDialog.setMessage("Mesajlar yükleniyor lütfen bekleyiniz..");
            pDialog.setProgressStyle(5);
            pDialog.setIndeterminate(false);
            pDialog.show();
     
        }
     
        /**
         * Parses the response and keeps every mesaj element. On any exception the error is logged
         * and nodelist keeps its earlier value, which is null before the first success.
         */
        @Override
        protected Void doInBackground(String... Url) {
           try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                nodelist = doc.getElementsByTagName("mesaj");
             
           } catch (Exception e) {
              Log.e("Error", e.getMessage());
              e.printStackTrace();
           }
           
           return null;  
        }
     
        /**
         * Shows how many entries arrived; with zero only the dialog closes and the previous list
         * stays on screen.
         */
        @Override
        protected void onPostExecute(Void args) {
        
           // a failed download leaves no list; treat it as no records
           int sayi=nodelist!=null ? nodelist.getLength() : 0;
              String sonuc=sayi+" kayıt bulundu";
              Toast.makeText(mesajlar.this,sonuc, Toast.LENGTH_LONG).show();
              if(sayi==-1 || sayi==0)
              {
         Toast.makeText(mesajlar.this,"Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
              	pDialog.dismiss();
              }  
          else
           {
                // Accumulators are reset so a reload does not append to the previous download's
                // entries.
                guncelle = "no";
                  uyenotopla = "";
                 isimtopla = "";
                   uyenotoplax = "";
                  isimtoplax = "";
                  okundutopla="";
                   sontarihtopla="";
                   okundutoplax="";
                   sontarihtoplax="";
                epostatoplax="";
                epostatopla="";
           telnotopla="";
           telnotoplax="";
          
  // Each element adds one item to every accumulator, keeping the lists aligned; non-element nodes
  // add nothing.
  for (int temp = 0; temp < nodelist.getLength(); temp++) {
              
        Node nNode = nodelist.item(temp);
     
           if (nNode.getNodeType() == Node.ELEMENT_NODE) {
      
              Element eElement = (Element) nNode;
              kimno =  getNode("numarasi", eElement);
              kimden =  getNode("kimden", eElement);
              String okundu= getNode("okundu", eElement);
              String sontarih= getNode("sontarih", eElement);
              String email=getNode("email", eElement);
              String tel=getNode("tel", eElement);
              telnotopla=telnotopla+tel+",";
              epostatopla=epostatopla+email+",";
              uyenotopla=uyenotopla+kimno+",";
              // virgül ayırıcıdır; son mesajın metnindeki virgül boşluk olur
              isimtopla=isimtopla+kimden.replace(",", " ")+",";
              okundutopla=okundutopla+okundu+",";
              sontarihtopla=sontarihtopla+sontarih+",";
              
           } 	
           
           // Removal and splitting run after every element, so the arrays hold the full list only
           // after the final pass.
           telnotoplax=telnotopla.replace("null","");
           epostatoplax=epostatopla.replace("null","");
           okundutoplax=okundutopla.replace("null","");
           sontarihtoplax=sontarihtopla.replace("null","");       
        uyenotoplax=uyenotopla.replace("null","");
          isimtoplax=isimtopla.replace("null","");
         
          
          // Read and date lists split without a limit, so trailing empty values drop out and these
          // arrays can be shorter than the phone and email arrays.
          diziokundutoplax=okundutoplax.split(",");
          dizisontarihtoplax=sontarihtoplax.split(",");
         web=isimtoplax.split(",");
         imageId=uyenotoplax.split(",");
        
         telnotopladizin=telnotoplax.split(",", -1);
         telnotopladizinx=telnotoplax.split(",", -1);
         epostatopladizin=epostatoplax.split(",", -1);
         epostatopladizinx=epostatoplax.split(",", -1);
         // The unfiltered copies that the search box scans are refreshed from the same download.
         webx=isimtoplax.split(",");
         imageIdx=uyenotoplax.split(",");
       
         diziokundutoplax1=okundutoplax.split(",");
          dizisontarihtoplax1=sontarihtoplax.split(",");
     
      }
   
        // Inside the non-empty branch: closes the dialog and binds the new list with listeayar4.
        pDialog.dismiss();
        listeyuklex();
           }	
  
     }
       
    }
/**
 * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex digits. Each byte is masked to
 * 0–255 so negative bytes print correctly, e.g. -1 gives "ff". Values below 16 get a leading zero,
 * so 10 gives "0a", not "a".
 */
public static String md5(String string) {
  byte[] hash;

  try {
      hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
  } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException("Huh, MD5 should be supported?", e);
  } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Huh, UTF-8 should be supported?", e);
  }

  StringBuilder hex = new StringBuilder(hash.length * 2);
  for (byte b : hash) {
      int i = (b & 0xFF);
      if (i < 0x10) hex.append('0');
      hex.append(Integer.toHexString(i));
  }

  return hex.toString();
  }
}
