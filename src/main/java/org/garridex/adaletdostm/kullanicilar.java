/*
 * Downloads the list of program users from a server as XML, shows them as rows with an avatar from
 * external storage, and filters the rows live as the user types or speaks. onCreate reads the
 * stored member number and password from a local table and hashes the password with md5. It then
 * checks connectivity and, if connected, calls yuklex, which builds the request URL and runs
 * DownloadXML on a worker thread. onPostExecute joins each field into a comma-separated string,
 * splits the strings into index-aligned arrays (a displayed set and an "x" master set) and binds
 * them with listeyuklex. The text watcher rebuilds the displayed set from the master set, and both
 * the mic button and a shake start speech recognition, whose result onActivityResult writes into
 * the search box.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class kullanicilar extends ActionBarActivity {
	WebView web1,islembrowser2;
	/**
	 * Static accumulators: each holds one field per row joined with a trailing comma, and the "x"
	 * variants are the same strings with every "null" substring removed before splitting.
	 */
	static String uyekimliktopla,uyekisinotopla, uyeayrintitopla,aktiftopla,uyeteltopla,uyesifretopla,uyekimliktopla1,uyekisinotopla1,uyeayrintitopla1,aktiftopla1,uyekimliktopla1x,uyekisinotopla1x,aktiftoplax,uyesifretoplax,uyeayrintitoplax,uyekimliktoplax,uyekisinotoplax,uyeteltoplax,aktiftoplax1,uyeayrintitoplax1;
	private SQLiteDatabase db,db4;
	private girisveritabani databaseHelper1;
	private DatabaseHelper databaseHelper;
	/**
	 * internetkont is 1 when internetErisimi found a connected network and 0 otherwise; varmix is
	 * set to 1 when the current filter pass matched at least one row.
	 */
	private int sayix,internetkont,varmix,listekontno;
	EditText et;
	protected static final int RESULT_SPEECH = 1;
	private ImageButton btnSpeak,guncelx1;
	TextView baslik,error,textview;
	EditText sorgukelime,mesajlarx,sorgukelime1,listesayix,pw,numara,yuklemetext;
	ListView list;
	int textlength=0;
	Button smsonayx,aktifx,aktifdx,okz1,onaylax,tumux;
	ImageButton yenilex;
	CheckBox aktifotochc,aktifotobilchc;
	ImageView imageView;
	NodeList nodelist;
	final Context context = this;
	ProgressDialog pDialog;
	/**
	 * fsx1 holds the md5 hex of the stored password and fkx1 the stored member number; yuklex
	 * sends both as query parameters.
	 */
	static String fsx1,fkx1;
    private SensorManager mSensorManager;
    private sallasensor mSensorListener;  
    String[] bol;
    /**
     * Displayed arrays, index-aligned so the same index is the same user; each successful filter
     * pass replaces them.
     */
    String[] diziuyekisino,diziuyeayrinti,diziuyekimlik,diziaktif;
    /**
     * Master arrays from the last download; the filter reads only these, so both narrowing and
     * widening the query always start from the full list.
     */
    String[] diziuyekisinox,diziuyeayrintix,diziuyekimlikx,diziaktifx;
    /**
     * sec selects which list the server returns and is set to "aktif" before the first download.
     */
    static String sec,URL;
    static int nerden1,sayacx,yuksecenek;
    static String uyeno,as = "PLACEHOLDER_SECRET";
    private FileOutputStream fos;
    private ActionBar actionBar;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kullanici);
		baslik=(TextView)findViewById(R.id.baslik);

        
		web1 = (WebView) findViewById(R.id.webView);
        // myWebClient keeps every link this view follows inside the view.
        web1.setWebViewClient(new myWebClient());
        web1.getSettings().setJavaScriptEnabled(true);
        web1.getSettings().setSaveFormData(false);
        web1.getSettings().setAppCacheEnabled(false);
        web1.getSettings().setDefaultFontSize(50);
        web1.getSettings().setAllowFileAccess(true);
        web1.getSettings().setLoadWithOverviewMode(true);
        web1.getSettings().setUseWideViewPort(true);
        web1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        mSensorListener = new sallasensor();
          
        et=(EditText)findViewById(R.id.aramax);
        btnSpeak=(ImageButton)findViewById(R.id.btnSpeak);
        databaseHelper = new DatabaseHelper(this);
		db = databaseHelper.getWritableDatabase();
		databaseHelper1 = new girisveritabani(this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        // If the table has several rows, the last one wins; with no rows, fsx1 and fkx1 keep
        // whatever static values they already held.
        Cursor cx = db3.query("adaletkisi1",new String[] {"_id","sifre","uyeno","kont","aktifoto","aktifotobil" },null,null,null,null,null);
        this.startManagingCursor(cx);
        while (cx.moveToNext()) {
        	     fsx1=cx.getString(cx.getColumnIndex("sifre"));
        	     fkx1=cx.getString(cx.getColumnIndex("uyeno"));
        	     // The password is replaced by its 32-character lowercase hex digest before it
        	     // goes into the URL.
        	     fsx1=md5(fsx1);
	  	    	}
        // The download runs only when connected; otherwise internetErisimi has already shown a
        // toast and the list stays empty.
        internetErisimi(); 
        if (internetkont==1){
        	sec="aktif";
        	yuklex();
        	
        	 }  
        
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	EditText et=(EditText)findViewById(R.id.aramax);
                // The button and the shake listener both launch the same recognizer with request
                // code RESULT_SPEECH, so onActivityResult routes the transcript back into the
                // search box.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");
                startActivityForResult(intent, RESULT_SPEECH);
                et.setText("");
            }
        });
        
        // Shake events arrive only between onResume and onPause, while the listener is registered.
        mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {
            @Override
            public void onShake() {
            	EditText et=(EditText)findViewById(R.id.aramax);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");
                startActivityForResult(intent, RESULT_SPEECH);
                et.setText("");
                              
            }
        });
        
        et.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                        int count,int after){
            }
            public void onTextChanged(CharSequence s, int start,
                            int before, int count){
            	
            	// A row matches when its kimlik starts with the typed text ignoring case, or when
            	// the lowercased kimlik contains the typed text as typed. Example: typing "ali"
            	// matches "Ali Veli" both ways, while typing "Veli" fails because it is not a
            	// prefix and the uppercase V is not found in "ali veli". Rows shorter than the
            	// typed text are skipped.
            	textlength=et.getText().length();
            	varmix=0;
            	aktiftopla1="";
            	aktiftoplax1="";
            	uyekimliktopla1="";
            	uyekimliktopla1x="";
            	uyekisinotopla1="";
            	uyekisinotopla1x="";
            	uyeayrintitopla1="";
            	uyeayrintitoplax1="";
                // diziuyekimlikx stays null until the first download finishes, so typing before
                // then matches nothing and changes nothing.
                for (int x=0;diziuyekimlikx!=null&&x<diziuyekimlikx.length;x++){
               
                 if (textlength <=diziuyekimlikx[x].length()) {
                 String ab=diziuyekimlikx[x].toLowerCase();
                 if(et.getText().toString().equalsIgnoreCase((String)diziuyekimlikx[x].subSequence(0, textlength)) ||
                 ab.indexOf(et.getText().toString()) != -1) {
                	 aktiftopla1=aktiftopla1+diziaktifx[x]+",";
                     uyekimliktopla1=uyekimliktopla1+diziuyekimlikx[x]+",";
                     uyekisinotopla1=uyekisinotopla1+diziuyekisinox[x]+",";
                  	 uyeayrintitopla1=uyeayrintitopla1+diziuyeayrintix[x]+",";
                     varmix=1;
                   } 
                }  
              }
                // With no match varmix stays 0, and the previous list and title remain on screen.
                // Clearing the box gives textlength 0, where every row matches the empty prefix
                // and the full list returns.
                if (varmix==1){
                
                    // Removing "null" also strips that substring from any real value that contains
                    // it.
                    uyekimliktopla1x=uyekimliktopla1.replace("null", "");
                    aktiftoplax1=aktiftopla1.replace("null", "");
                	uyekisinotopla1x=uyekisinotopla1.replace("null", "");
                	uyeayrintitoplax1=uyeayrintitopla1.replace("null", "");                
                	
                	diziaktif=aktiftoplax1.split(",");
                	// The limit -1 keeps trailing empty strings: "a,b," becomes [a, b, ""] here
                	// but [a, b] in the other splits. The adapter's row count follows
                	// diziuyekisino, so this array's extra final element is never shown.
                	diziuyeayrinti=uyeayrintitoplax1.split(",", -1);
                	diziuyekimlik=uyekimliktopla1x.split(",");
                	diziuyekisino=uyekisinotopla1x.split(",");
                   // The title shows how many rows matched.
                   String baslikxx="Bulunan:"+diziuyekimlik.length;
                    	  setTitle(baslikxx);
                       listeayar4 adapter = new listeayar4(kullanicilar.this,diziuyekisino,diziuyekimlik,diziuyeayrinti,diziaktif);
                       list = (ListView)findViewById(R.id.list);
                       list.setAdapter(adapter);				    
               
                }
            }
        });  
	}
	/**
	 * Stores the result in internetkont as well as returning it, and shows a toast when there is
	 * no connected network.
	 */
	public boolean internetErisimi() {
		boolean baglantivar;
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {//Internet tamamdir
			internetkont = 1;
			baglantivar = true;
		} else {//Internet yok
			Toast.makeText(this,"internet ba?lant?n?z yok.", Toast.LENGTH_LONG).show();
			internetkont = 0;
			baglantivar = false;
		}
		return baglantivar;
		
	}
	/**
	 * Returns the text of the first child of the first element with the given tag, or "" when that
	 * element has no children; the tag must be present in eElement.
	 */
	private static String getNode(String sTag, Element eElement) {

		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		Node nValue = nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}
	protected void yuklex(){
		// Parameters are appended as they stand, without URL encoding.
		URL = "https://www.server.example/app/bilgi/kullanicilar.php?fkx1="+fkx1+"&fsx1="+fsx1+"&sec="+sec;
		new DownloadXML().execute(URL);
	}
	@Override
	public void onBackPressed() {
	   Intent secondActivity = new Intent(getBaseContext(), ana.class);
  	   startActivity(secondActivity);
       finish();
	}
	
	/**
	 * Binds the current displayed arrays. The click listener reads diziuyekisino when it is
	 * tapped, so after a filter pass a position still maps to the member number of the row shown
	 * there, and it hands that number to webkisi through its static uyeno1.
	 */
	protected void listeyuklex(){
        
                		    listeayar4 adapter = new listeayar4(kullanicilar.this,diziuyekisino,diziuyekimlik,diziuyeayrinti,diziaktif);
                		    list = (ListView)findViewById(R.id.list);
                		    list.setAdapter(adapter);	
                		    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                		        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                		        	Intent secondActivity = new Intent(getBaseContext(), webkisi.class);
             						startActivity(secondActivity);
             						webkisi.uyeno1=diziuyekisino[position];
              		        }
              		      });
             }
	 /**
	  * The row count comes from diziuyekisino passed to super, but getView reads the outer fields
	  * diziuyekimlik, diziuyeayrinti and diziaktif rather than the constructor arguments, so those
	  * fields must be at least as long as diziuyekisino.
	  */
	 public class listeayar4 extends ArrayAdapter<String>{
			private final Activity context;
		  public listeayar4(Activity context, String[] diziuyekisino, String[] diziuyekimlik, String[] diziuyeayrinti, String[] diziaktif) {
		    super(context, R.layout.prokisiayarx, diziuyekisino);
		    this.context = context;
		  }
		  @Override
		  public View getView(int position, View view, ViewGroup parent) {
		    LayoutInflater inflater = context.getLayoutInflater();
		    // A new row is inflated on every call; the recycled view parameter is not reused.
		    View rowView = inflater.inflate(R.layout.prokisiayarx, null, true);
		    TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		    TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
		    bol=diziaktif[position].split("x");
		    ImageView imageView=(ImageView)rowView.findViewById(R.id.imageView4);
	        // The avatar is the member number plus ".jpg" in the adaletorg folder of external
	        // storage, with a bundled drawable when no such file exists.
	        File imageFile = new File(Environment.getExternalStorageDirectory(),"/adaletorg/"+diziuyekisino[position]+".jpg");
	        if(imageFile.exists()){
	        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
	        imageView.setImageBitmap(bitmap);
	        } else{
		    imageView.setImageResource(R.drawable.adaletorgx);
	        }

			txtTitle.setText(diziuyekimlik[position]+"("+diziuyeayrinti[position]+")");
		    txtTitle1.setText(diziaktif[position]);
		    return rowView;
		  }
		}
	public class myWebClient extends WebViewClient {
         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
                 super.onPageStarted(view, url, favicon);
         }
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // Every URL is loaded in the same WebView, and returning true tells the view that
                 // the load has already been handled.
                 view.loadUrl(url);
                 return true;
         }
         @Override
         public void onPageFinished(WebView view, String url) {
                 super.onPageFinished(view, url);
         }
	}
	/**
	 * doInBackground fetches and parses on a worker thread and leaves its result in the shared
	 * nodelist field, which onPostExecute reads on the UI thread. Any exception is only logged, so
	 * nodelist keeps its earlier value, which is null on the first run, and onPostExecute then
	 * reports that no records were found.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Void> {
    	
    	@Override
    	protected void onPreExecute() {
    	super.onPreExecute();
    	 pDialog = new ProgressDialog(kullanicilar.this);
    	 pDialog.setTitle("Programı kulllananlar");
    	 pDialog.setMessage("Program kullanıcılari yükleniyor.Lütfen bekleyiniz..");
    	 pDialog.setProgressStyle(5);
    	 pDialog.setIndeterminate(false);
    	 pDialog.show();
    	 
    	}

    	@Override
    	protected Void doInBackground(String... Url) {

    	try {

    	URL url = new URL(Url[0]);
    	DocumentBuilderFactory dbf = DocumentBuilderFactory
    	.newInstance();

    	DocumentBuilder db = dbf.newDocumentBuilder();
    	// External entities are never fetched
    	db.setEntityResolver(new EntityResolver() {
    		@Override
    		public InputSource resolveEntity(String publicId, String systemId) {
    			// An empty source makes any external entity reference resolve to nothing instead
    			// of failing the parse.
    			return new InputSource(new StringReader(""));
    		}
    	});

    	Document doc = db.parse(new InputSource(url.openStream()));
    	// normalize merges adjacent text nodes, so the first child that getNode reads holds the
    	// whole text of a field.
    	doc.getDocumentElement().normalize();

    	// Get all FORUM items in XML
    	nodelist = doc.getElementsByTagName("forum");

    	} catch (Exception e) {
    	Log.e("Error", String.valueOf(e.getMessage()));
    	e.printStackTrace();
    	}
    	return null;
    	}
    	

    	@Override
    	protected void onPostExecute(Void args) {
    	String sonuc;
    	// Get the number of forum items read
        int sayi =nodelist == null ? 0 : nodelist.getLength();
    	
    	sonuc= sayi+" kayıt bulundu";
    	
    	// The count is zero when the download failed or the server returned no forum elements; the
    	// progress dialog is dismissed in both branches.
    	if (sayi==-1||sayi==0){
    		Toast.makeText(kullanicilar.this,"Herhangi bir kayıt bulunmamad?.", Toast.LENGTH_LONG).show();
    		pDialog.dismiss();
    	}
    	else{
    		aktiftopla="";
    		aktiftoplax="";
    		uyekimliktopla="";
    		uyekisinotopla="";
    		uyeteltopla="";
    		uyeteltoplax="";
    		uyeayrintitopla="";
    		uyeayrintitoplax="";
    		uyesifretopla="";
    		uyesifretoplax="";
    		// Non-element nodes are skipped. Field values must not contain commas, since the later
    		// split on commas would shift the columns. The two dates are merged into one "Kayıt
    		// tarihi…-Bağlantı Tarihi…" string per row.
    		for (int temp1 = 0; temp1 < nodelist.getLength() ; temp1++) {
    			
    			Node nNode = nodelist.item(temp1);

    			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
    				Element eElement = (Element) nNode;
    				
    			    String kimlik = getNode("kimlik", eElement);
    			    String meslek = getNode("meslek", eElement);
    			    String cep= getNode("cep", eElement);
    			    String eposta=getNode("eposta", eElement);
    			    String uyeno= getNode("uyeno", eElement);
    			    String sifretopla= getNode("onaysifre", eElement);
    			    String bagtar= getNode("bagtar", eElement);
    			    String kayittar= getNode("kayittar", eElement);
    			    aktiftopla=aktiftopla+"Kayıt tarihi:"+kayittar+"-Bağlantı Tarihi:"+bagtar+",";
    			    uyesifretopla=uyesifretopla+sifretopla+",";
    			    uyekimliktopla=uyekimliktopla+kimlik+",";
    			    uyekisinotopla=uyekisinotopla+uyeno+",";
    			    uyeteltopla=uyeteltopla+cep+",";
    			    uyeayrintitopla=uyeayrintitopla+meslek+",";
    			}
    		}
    		aktiftoplax=aktiftopla.replace("null", "");
    		uyesifretoplax=uyesifretopla.replace("null", "");
    		uyeayrintitoplax=uyeayrintitopla.replace("null", "");
    		uyekimliktoplax=uyekimliktopla.replace("null", "");
    		uyekisinotoplax=uyekisinotopla.replace("null", "");
    		uyeteltoplax=uyeteltopla.replace("null", "");
    		
    		// The same strings are split twice so that the displayed arrays and the master arrays
    		// are separate objects, and filtering can replace the first set without touching the
    		// second.
    		diziuyeayrinti=uyeayrintitoplax.split(",", -1);
    		diziaktif=aktiftoplax.split(",");
    		diziuyekimlik=uyekimliktoplax.split(",");
    		diziuyekisino=uyekisinotoplax.split(",");
    		
    		diziuyeayrintix=uyeayrintitoplax.split(",", -1);
    		diziaktifx=aktiftoplax.split(",");
    		diziuyekimlikx=uyekimliktoplax.split(",");
    		diziuyekisinox=uyekisinotoplax.split(",");
    		// The header counts every downloaded forum element, including ones that were not
    		// elements and so were skipped.
    		baslik.setText("Programı kullanan toplam kisi:"+nodelist.getLength());
    		pDialog.dismiss();
    		listeyuklex();
    	}
    	}

    	}
	 /**
	  * Returns the lowercase hex MD5 of the UTF-8 bytes, zero-padded to two digits per byte.
	  * Example: byte 0x0A yields "0" and then "a", giving "0a"; without the padding a 16-byte
	  * digest could come out shorter than 32 characters. Missing algorithm or charset errors are
	  * rethrown unchecked.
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
		        if ((b & 0xFF) < 0x10) hex.append("0");
		        hex.append(Integer.toHexString(b & 0xFF));
		    }
		    return hex.toString();
		}
	 @Override
	   protected void onResume()
	   {
	      super.onResume();
	      // Registering here and unregistering in onPause pairs the accelerometer listener with
	      // the visible lifecycle, so no shakes are handled while paused.
	      mSensorManager.registerListener(mSensorListener,
	        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
	   }
	   @Override
	   protected void onPause()
	   {
	      mSensorManager.unregisterListener(mSensorListener);
	      super.onPause();
	   }
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		 
		        switch (requestCode) {
		            case RESULT_SPEECH: {
		                // The first recognition hypothesis is written into the search box, which
		                // fires onTextChanged and filters the list.
		                if (resultCode == RESULT_OK && null != data) {
		 
		                    EditText et=(EditText)findViewById(R.id.aramax);
		                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		                    et.setText(text.get(0));
		                }
		                 // A RESULT_OK reply that carries no data ends the whole process.
		                 if (resultCode == RESULT_OK && null == data) {
		                     System.exit(0);
		                            }
		                  }
		 
		        }
		    }
}
