/*
 * Android search screen for a directory of legal professionals. The user types or dictates a query
 * of at least three characters, picks a first-name or surname criterion and profession checkboxes,
 * and the search button builds an encoded request URL. DownloadXML fetches and parses the XML
 * reply off the UI thread and leaves its "row" elements in the shared nodelist field.
 * onPostExecute then joins each row's fields into comma-separated strings and splits them into the
 * parallel arrays web, web1 and imageId. listeyuklex binds those arrays to the ListView through
 * listeayar4, and tapping a row opens webkisi for that row's id.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.provider.BaseColumns;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class arama extends ActionBarActivity {
	/**
	 * Static fields keep their values across instances of the screen; fsx1, fkx1 and benimadliyeno
	 * are filled in onCreate from the adaletkisi1 table, the rest by the search and result code.
	 */
	static String URL,q,websorgu,as1="tasrakisilert",sitesorgu,dahilixs,sonuc,sicilxtopla,siciltopla,isimkiminxtopla
	,isimkimintopla,ilceunvanx,ilceunvan,fkx1,fsx1,benimadliyeno,mesleksec,mesajtopla,adix,soyadix,kriter,kritersorgus,checkkont;
	WebView islembrowser3;
	private FileOutputStream fos;
	private SQLiteDatabase db;
	ContentValues values = new ContentValues();
	int textlength = 0;
	EditText numara,sorgukelime,mesajlarx,et,pw,yuklemetext;
	static String telkodxtoplas,yazanx,yazinox,yazannox,dahilitoplas,Haricitoplas,telkodxs,yazannotopla;
	static String yazannotoplax,telkodtoplas,Haricixtoplas,TelKiminx,Haricix,TelKimintoplas,TelKiminxtoplas;
	static String telkodx,axyz1,axyz2,axyz3,eposta,konux,Haricixs,TelKiminxs;
	static String aranankelime,guncelle,okusecenek,isimtopla;
	static String isimtoplax,meslekx,uyenotopla,uyenotoplax,mesaj,meslek,gonno,kimno,ilceadial,dahilitoplaxs,gorustopla;
	static String gorustoplax,tarihx,gorusx,toplamx,auyenoxtopla,auyenotopla;
	static int nerden1;
	ProgressDialog pDialog;
	NodeList nodelist;
	String[] webx,imageIdx,web,web1,web1x,web2,web2x;
	String[] imageId;
	ImageView imageView;
	ListView list;
	CheckBox adxchb,soyadichb,savcichb,hakimchb,avukatchb;
	TextView error,textview;
	private ImageButton arabulx;
	private MenuItem item,item1,item2;
	Menu menu;
	Button kaydetx,arkadas1,okz1;
	private ImageButton btnSpeak;
	protected static final int RESULT_SPEECH = 1;
	private SensorManager mSensorManager;
	private sallasensor mSensorListener;
	private DatabaseHelper databaseHelper;
	private tasrakisilerveritabani databaseHelper2;
	private girisveritabani databaseHelper1;
	private ActionBar actionBar;
	/**
	 * internetkont is written by internetErisimi as 1 or 0 and read immediately after that call in
	 * the search click handler.
	 */
	private int sayix,internetkont,varmix;
	final Context context= this;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.arama);
	String baslikxx="Hukukçular rehberinde arama";
	setTitle(baslikxx);
	adxchb=(CheckBox) findViewById(R.id.checkBox5);
	soyadichb=(CheckBox) findViewById(R.id.checkBox6);

	hakimchb=(CheckBox) findViewById(R.id.checkBox2);
	avukatchb=(CheckBox) findViewById(R.id.checkBox4);
	savcichb=(CheckBox) findViewById(R.id.checkBox3);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorListener = new sallasensor();

		btnSpeak=(ImageButton) findViewById(R.id.btnSpeak);
		et=(EditText) findViewById(R.id.aramax);
		kaydetx=(Button) findViewById(R.id.kaydetx);
	    databaseHelper = new DatabaseHelper(this);
	    db = databaseHelper.getWritableDatabase();

	    databaseHelper1=new girisveritabani(this);
	    // Only the cursor from this read-only database is used below; databaseHelper2 is opened
	    // but its database is not kept.
	    SQLiteDatabase db3=databaseHelper1.getReadableDatabase();

	    databaseHelper2=new tasrakisilerveritabani(this);
	    databaseHelper2.getReadableDatabase();
        // The query has no selection, so every row is read and each pass overwrites the three
        // static fields; after the loop they hold the last row's values, and an empty table leaves
        // whatever they held before.
        Cursor cx   = db3.query("adaletkisi1",new String[]{BaseColumns._ID,"sifre","uyeno","kont","ilceno"}, null, null, null, null,null);
        startManagingCursor(cx);
        while (cx.moveToNext()) {
            fsx1=cx.getString(cx.getColumnIndex("sifre"));
            fkx1=cx.getString(cx.getColumnIndex("uyeno"));
            benimadliyeno=cx.getString(cx.getColumnIndex("ilceno"));
        }
        // The two criterion boxes act like radio buttons, but both can be unchecked, in which case
        // the search falls back to the default criterion "adi".
        adxchb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	soyadichb.setChecked(false);
            }
          });
        soyadichb.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	adxchb.setChecked(false);
            }
          });
        // Shaking starts the same Turkish speech recognition as the microphone button; shakes are
        // only detected between onResume and onPause, where the accelerometer listener is
        // registered.
        mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {
          public void onShake() {
			    EditText et = (EditText) findViewById(R.id.aramax);
			    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"tr");
			    startActivityForResult(intent, RESULT_SPEECH);
			    et.setText("");
          }
      });
		btnSpeak.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
			    EditText et = (EditText) findViewById(R.id.aramax);
			    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"tr");
			    startActivityForResult(intent, RESULT_SPEECH);
			    et.setText("");
			    }
		    });
        
        arabulx=(ImageButton) findViewById(R.id.arabulx);
        arabulx.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
        	// The checks run in order and later matches overwrite earlier ones, so combinations
        	// win over single boxes: Hakim plus Avukat goes Hakim, then Avukat, then "avhakim";
        	// all three end as "avsavcihakim"; no box leaves "Hepsi".
        	mesleksec="Hepsi";
        	kriter="adi";
            if (adxchb.isChecked()) {
                 kriter="adi";}
            // If both name boxes were checked, "soyadi" would win because it is tested last.
            if (soyadichb.isChecked()) {
                 kriter="soyadi";}
            if (hakimchb.isChecked()) {
                mesleksec = "Hakim";}
            if (savcichb.isChecked()) {
                	mesleksec = "C.Savcısı";}
            if (avukatchb.isChecked()) {
              	 mesleksec = "Avukat";}
            if(avukatchb.isChecked()&&savcichb.isChecked()) {
           	 mesleksec = "avsavci";}
            if(avukatchb.isChecked()&&hakimchb.isChecked()) {
              	 mesleksec = "avhakim";}
            if(savcichb.isChecked()&&hakimchb.isChecked()) {
           	 mesleksec = "savcihakim";}
            if(savcichb.isChecked()&&hakimchb.isChecked()&&avukatchb.isChecked()) {
             	 mesleksec = "avsavcihakim";}
					final String mesaj1=et.getText().toString();
					final String mesaj2=mesleksec;
					// The length test is on the raw text before encoding, so "ab" only shows a
					// toast and sends no request.
					if(mesaj1.length()<3) {
						Toast.makeText(arama.this,"en az 3 harf  yazınız", Toast.LENGTH_LONG).show();
					} else {
						try {
						    // Encoding uses the Turkish ISO-8859-9 charset rather than UTF-8; if
						    // it throws, aranankelime and mesleksec keep their previous values and
						    // the request still goes out.
						    aranankelime=URLEncoder.encode(mesaj1,"iso-8859-9");
						    mesleksec=URLEncoder.encode(mesaj2,"iso-8859-9");
				   		} catch (UnsupportedEncodingException e1) {
					         e1.printStackTrace();
			            }

						 // Without a connection internetErisimi shows its own toast and sets
						 // internetkont to 0, so no request is started.
						 internetErisimi();
	   					 if(internetkont==1) {
	   							// The two leading parameters come from the static fields of ana,
	   							// not from this class's fkx1 and fsx1; kriter is added unencoded
	   							// because it is always the plain ASCII "adi" or "soyadi".
	   							URL="https://www.hukukrehberi.example/rehberdostm/arama.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+
									 "&aranankelime="+aranankelime+"&mesleksec="+mesleksec+"&kriter="+kriter;
								 new DownloadXML().execute(URL);
	   					 }
						// The keyboard is hidden whether or not the request was started, but not
						// when the query was too short.
						hideKeyboard();
       			 	}
        }
    });
        }
/**
 * Returns the text of the first child of the first element named sTag, or "" when that element is
 * empty. Every row must contain the tag, because a missing one makes item(0) null and the next
 * call throws outside any try.
 */
private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes(); 
        Node nValue = nlList.item(0); 
        return nValue == null ? "" : nValue.getNodeValue();    
      } 
   @Override
    public void onBackPressed()  { finish(); } 
/**
 * Builds a fresh adapter over the current web, web1 and imageId arrays each time results arrive,
 * replacing the previous list.
 */
protected void listeyuklex(){
		    listeayar4 adapter=new listeayar4(this,web,imageId,web1);
		    list=(ListView)findViewById(R.id.list);
		    list.setAdapter(adapter);
		    list.setOnItemClickListener(new OnItemClickListener(){
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		                Intent secondActivity = new Intent(getBaseContext(),webkisi.class);
		                startActivity(secondActivity);
		                // The static id is set after startActivity returns; the new activity is
		                // created later on the main thread, so webkisi sees the tapped row's id.
		                webkisi.uyeno1=imageId[position];
		            }
		        });
			}
/**
 * The row count comes from the web array passed to super. getView reads the outer class's web,
 * web1 and imageId fields rather than the constructor's arguments, so all three arrays must have
 * at least as many entries as web.
 */
public  class listeayar4 extends ArrayAdapter<String>{
private final Activity context;
public listeayar4(Activity context, String[] web,String[] imageId,String[] web1) {
		            super(context, R.layout.listayarrehberkisi, web);
		            this.context = context;
                    }
@Override
public View getView(int position, View view, ViewGroup parent) {
		            LayoutInflater inflater = context.getLayoutInflater();
		            View rowView= inflater.inflate(R.layout.listayarrehberkisi, null, true);
		            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
					TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
		            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
		            // A locally stored photo at <external storage>/hukukrehberi/<id>.jpg is used
		            // when present, otherwise the bundled default drawable is shown.
		            File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/hukukrehberi/"+imageId[position]+".jpg");
		            if(imageFile2.exists()) {
		            Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
		            imageView.setImageBitmap(bitmap2);
            } else {
                    imageView.setImageResource(R.drawable.adaletorgx);
            }
		            txtTitle.setText(web[position]);
		            txtTitle1.setText(web1[position]);
		            return rowView;
                    }
        }
@Override
public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.adliyeyazimenu, menu);

				item=menu.findItem(R.id.silyazi);
				item1=menu.findItem(R.id.degistirx);
				item2=menu.findItem(R.id.yeniyazix);

				// All three menu items start hidden, and only the new-text item is shown, when the
				// stored ilceno equals webadliye.gorevlilernox.
				item.setVisible(false);
				item1.setVisible(false);
				item2.setVisible(false);
				if(benimadliyeno.equals(webadliye.gorevlilernox)) {
						item2.setVisible(true);}

						return true;
		        }
		        @Override
		        public boolean onOptionsItemSelected(MenuItem item) {
		                int id = item.getItemId();
		                boolean islendi;
		                if (id == R.id.yeniyazix) {
					        	Intent k= new Intent(getBaseContext(),yazidegistir.class);
					        	startActivity(k);
					        	// The static mode flag is set after the start call; it is read
					        	// when yazidegistir is created later on the main thread.
					        	yazidegistir.islemsec="k";
					        	islendi=true;
 			            }
					   else {
		                    islendi=super.onOptionsItemSelected(item);
		                }
		                return islendi;
		        }
 		/**
 		 * Counts as online only when an active network exists and is both available and connected.
 		 * The result is returned and also stored in internetkont, which is what the search handler
 		 * actually reads.
 		 */
 		public boolean internetErisimi(){
		   		boolean baglantivar=true;				        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						        if (conMgr.getActiveNetworkInfo() != null
						                        && conMgr.getActiveNetworkInfo().isAvailable()
						                        && conMgr.getActiveNetworkInfo().isConnected()) {
	   							   		   internetkont=1;}
					            else {
					            	 Toast.makeText(this,"İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
									   		   internetkont=0;
									   		   baglantivar=false;
						        }
				return baglantivar;
		   		}
	@Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps shake detection, and the
        // accelerometer, active only while this screen is in front.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }
	@Override
    protected void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
			super.onActivityResult(requestCode, resultCode, data);		        
			switch (requestCode) {		        
			case RESULT_SPEECH: {		                
			                if (resultCode == RESULT_OK && null != data) {		 
			                    EditText et = (EditText) findViewById(R.id.aramax);		                    
			                    // Only the first, highest-ranked recognition result is copied into
			                    // the search box; the user still has to press the search button.
			                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);		                    et.setText(text.get(0));		                    
			                    }		                
			                // A successful result without data ends the whole process through
			                // System.exit instead of just returning to the screen.
			                if (resultCode == RESULT_OK && null == data) {
				                    System.exit(0);
			    	            }		                
			    break;		            
			   }		        
			default:
			    break;
			}    
		}
	private void hideKeyboard(){
	    View view = this.getCurrentFocus();
	    if (view != null) {
	        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
    }
	/**
	 * Loads every clicked link inside the same WebView by calling loadUrl itself and returning
	 * true, so no external browser is opened.
	 */
	public class myWebClient1 extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	private class DownloadXML extends AsyncTask<String, Void, Void> {
	   	@Override protected void onPreExecute() {
		   	super.onPreExecute();
		   	// Create a progressbar
		   	pDialog = new ProgressDialog(arama.this);
		   	// Set progressbar title
		   	pDialog.setTitle("Hukukrehberi arama");
		   	// Set progressbar message
		   	pDialog.setMessage("Aramanız yapılıyor..");
		   	pDialog.setProgressStyle(5);
		   	// Set progressbar indeterminate false
		   	pDialog.setIndeterminate(false);
		   	// Show progressbar
		   	pDialog.show();
	   	}
	   	@Override
	   	protected Void doInBackground(String... Url) {
			   	try {
			        	URL url = new URL(Url[0]);
			         	// Create a new factory for the parser
			         	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			         	// Get a new DocumentBuilder
			         	DocumentBuilder db = dbf.newDocumentBuilder();
			         	// Parse the xml data from the desired url
			         	Document doc = db.parse(new InputSource(url.openStream()));
			         	// normalize merges adjacent text nodes, so the first child that getNode
			         	// reads holds the whole field text.
			         	doc.getDocumentElement().normalize();
			         	// Get all row elements.
			         	nodelist = doc.getElementsByTagName("row");
				         	} catch (Exception e) {
				         	nodelist = null;
				         	Log.e("Error", String.valueOf(e.getMessage()));
				         	e.printStackTrace();
				         	}
				         	return null;
		   	}
	   	@Override
	   	protected void onPostExecute(Void args) {
		   	// nodelist stays null when the download or parsing failed
		   	int sayi=nodelist==null?0:nodelist.getLength();
 		   	// Zero rows, or a failed download, clears the list and restores the default title.
 		   	if (sayi==-1||sayi==0) {pDialog.dismiss();
 		   		((ListView)findViewById(R.id.list)).setAdapter(null);
 		   		setTitle("Hukukçular rehberinde arama");}
            else{
   			// The accumulators are static, so they are reset here; without this a new search would
   			// append to the previous results.
   			sicilxtopla="";siciltopla="";isimkimintopla="";isimkiminxtopla="";ilceunvan="";ilceunvanx="";
   			auyenoxtopla="";auyenotopla="";					
   					         	// Loop through each item
   					         	for (int temp = 0; temp < nodelist.getLength(); temp++) {
   						         Node nNode = nodelist.item(temp);
   						         if (nNode.getNodeType() == Node.ELEMENT_NODE) {
   						                 	Element eElement = (Element) nNode;
   						         				String kimlik=getNode("kimlikx", eElement);
   						        				String meslek=getNode("meslekx", eElement);
   						        				String iladi=getNode("iladix", eElement);
   						         				String auyeno=getNode("idx", eElement);
   						        				String ilceadi=getNode("ilceadix", eElement);
   						        				// Overwritten on every row, so the title shows the
   						        				// last row's toplamx value as the total found.
   						        				toplamx=getNode("toplamx", eElement);
   						         				// Each row adds one comma-terminated entry, e.g.
   						         				// kimlik "Ali Kaya" and meslek "Avukat" add "Ali
   						         				// Kaya-Avukat,".
   						         				isimkimintopla=isimkimintopla+kimlik+"-"+meslek+",";
   						        				ilceunvan=ilceunvan+iladi+"-"+ilceadi+",";
   						        				auyenotopla=auyenotopla+auyeno+",";
   						         				}
   						        				// This removes the literal text "null" wherever it
   						        				// appears, including inside real values, not only
   						        				// empty fields.
   						        				auyenoxtopla=auyenotopla.replace("null", "");
   						         				isimkiminxtopla=isimkimintopla.replace("null", ""); 
   						        				ilceunvanx=ilceunvan.replace("null", "");
   						         				// These splits sit inside the loop, so the arrays
   						         				// are rebuilt on every row and the last pass wins.
   						         				// split drops the trailing empty piece, so
   						         				// "A-x,B-y," gives two entries. Field values must
   						         				// not contain commas, or the three arrays lose their
   						         				// row-by-row alignment.
   						         				web=isimkiminxtopla.split(",");
   						         				web1=ilceunvanx.split(",");
   						       				    imageId=auyenoxtopla.split(",");
			    	   					         	}
                                                int sayiz=nodelist.getLength();
			    	   					        // The title pairs the reported total with the number
			    	   					        // of rows received, e.g. a reply of 20 rows whose
			    	   					        // last toplamx is 120 shows "Bulunan:120
			    	   					        // Gösterilen:20".
			    	   					        String baslikxx="Bulunan:"+toplamx+" Gösterilen:"+sayiz;
												setTitle(baslikxx);
   							               	// The dialog is dismissed before the list is rebuilt,
   							               	// and listeyuklex runs only after the arrays above are
   							               	// complete.
   							               	pDialog.dismiss();
   							            	listeyuklex();
            }
   	}
	}
	}
