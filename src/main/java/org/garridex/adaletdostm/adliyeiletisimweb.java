/*
 * Downloads one court unit's phone directory as XML, shows it in a filterable list, and can copy
 * it into a local SQLite table for offline use. onCreate reads the member credentials from a local
 * table, checks connectivity and starts DownloadXML through yuklex. The background task stores the
 * parsed row nodes in nodelist, and onPostExecute turns them into index-aligned arrays for the
 * list. Typing, a speech result or a shake narrows the list by rebuilding those arrays from the
 * unfiltered x copies. The save button, or a static kayitkont of "1" when the download ends,
 * replaces the unit's rows in the local table from the same nodelist.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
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
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class adliyeiletisimweb extends ActionBarActivity {
	
	  private FileOutputStream fos;

	private SensorManager mSensorManager;
		private sallasensor mSensorListener;
		protected static final int RESULT_SPEECH = 1;
		private ImageButton btnSpeak;
		EditText et;
		 Button arkadas1 ;
		static String as = "hukukcular689m";
		static String as1 = "tasratelefontablo";
		
		/**
		 * Static buffers for the download and filter passes. Being static, they outlive a single
		 * activity instance, so each pass clears the ones it appends to before it starts.
		 */
		static String URL, ilceno,kimno,konux,isimtopla,dahilitopla,dahilitoplas,dahilix,dahilixs,telkodxtopla,telkodxtoplas,telkodtoplas
		,telkodtopla,TelKimintopla,TelKimintoplas,TelKiminx,TelKiminxs,TelKiminxtopla,TelKiminxtoplas,Haricitopla,Haricitoplas
		,Haricix,Haricixs,Haricixtopla,Haricixtoplas,isimtoplax,gorustopla,gorustoplax,meslek,eposta,meslekx,gorusx
		,dahilitoplax,dahilitoplaxs,telkodx,telkodxs,mesaj,mesajtopla
		,ilkods,yazanx,yazinox,yazannox,yazannotopla,yazannotoplax,uyenotopla,uyenotoplax,adix,soyadix
		,kritersorgu,kritersorgus,sitesorgu,websorgu,benimadliyeno,gonno,alankod,sonuc,kaydet,guncelle,q,checkkont;
		static int ekleneceksayi;
		static String fkx1;
		static String fsx1;
		static String axyz1,axyz2,axyz3;
		
		private int sayix,internetkont;
		static int varmix;
		/**
		 * Unfiltered copies of the downloaded columns. The filter reads only these and writes web,
		 * web1, web2 and imageId, so clearing the search box brings back the full list.
		 */
		String [] web1x;String [] web2x;String [] webx;String [] imageIdx;
		NodeList nodelist;
		 String [] web2;
		private DatabaseHelper databaseHelper;
		 static int nerden1;private girisveritabani databaseHelper1;
		 private SQLiteDatabase db;
		 
		String [] web1;int textlength=0;
			static String okusecenek,tarihx;
			 EditText  mesajlarx,  pw,  numara, sorgukelime  ;
			 ImageView  image;
				final Context context = this;
			
				/**
				 * Index-aligned arrays shown by the list: web is TelKimin, web1 is Harici, web2 is
				 * dahili and imageId is telkod, all for the same row.
				 */
				String [] web,imageId;
			 private ImageButton  yenitelnox;
			 ListView  list ;
			 ImageView imageView ;private ImageButton kaydetx;
			 ProgressDialog pDialog;
			 TextView error ;private ImageButton yeninoeklex;
			 private ActionBar actionBar;
		 private MenuItem item,item1,item2;
		  Menu menu;
		  
		  Button okz1,buttontelefon;
			  WebView islembrowser3;
			  
			 private tasratelefonveritabani databaseHelper2;
				static String kayitkont="0";
				TextView textview;
				/**
				 * One ContentValues is reused for every insert. Each row puts all seven keys
				 * again, so no value from the previous row is carried into the next insert.
				 */
				ContentValues values = new ContentValues();
				Button telresim;
				EditText yuklemetext;
	/**
	 * Builds the query from ana.fkx1, ana.fsx1 and the static ilceno as they are at call time. A
	 * null value is concatenated as the text "null". The download runs off the UI thread and
	 * continues in onPostExecute.
	 */
	protected void yuklex(){
			
				 okusecenek="0";
					URL="https://www.garridex.org/adaletdostm/adliye/adliyeiletisim.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&ilceno="+ilceno;
					
					new DownloadXML().execute(new String[]{URL});
				
		 }
	
		@Override
	    public void onBackPressed() {
		     finish() ;
	    }
	
		  /**
		   * Returns the text of the first child of the first element named sTag. If that element
		   * has no children, it returns an empty string.
		   */
		  private static String getNode(String sTag, Element eElement) 
		  {
			
		   NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes(); 
		      
		    Node nValue = nlList.item(0); 
		  
			 return nValue == null ? "" : nValue.getNodeValue(); 
		 }
	
		  
	 /**
	  * Replaces the unit's local rows with the downloaded ones and then hands off to
	  * adliyeiletisim. The delete runs before the count is checked, so an empty download still
	  * clears the unit's rows.
	  */
	 protected void birimtelkaydet(){
		 SQLiteDatabase db2 = databaseHelper2.getWritableDatabase();
			// Removes rows whose SiraNo equals adliyeler.axyz, except rows with kayitno 20000, so
			// those survive every refresh. The table name held in as1 is the same table the
			// inserts below use.
			db2.delete(as1,"SiraNo="+adliyeler.axyz+ " and kayitno<>20000",  null);
			int sayi = nodelist.getLength();
			ekleneceksayi=nodelist.getLength();
			 String sonuc=sayi + " kayıt bulundu";
		      String baslikxx = "web " + adliyeler.adliyeadi+":"+sayi ; 
		      setTitle(baslikxx);
	      
		   Toast.makeText (this,sonuc, Toast.LENGTH_LONG  ).show();
				// With no rows, only the progress dialog is closed. Nothing is inserted and the
				// activity stays open.
				if(sayi==-1||sayi==0){
					pDialog.dismiss();
					
				}
				else {  
					
					dahilitopla="";
					dahilitoplax="";
					telkodxtopla="";
					telkodtopla="";
			TelKimintopla="";
					TelKiminxtopla="";Haricitopla="";Haricixtopla="";
				for(int temp = 0; temp<nodelist.getLength(); temp++)
				{
			    Node nNode =  nodelist.item(temp);
			         
			    if(nNode.getNodeType() == Node.ELEMENT_NODE)  
			     
			     {
			    	
			     	  Element eElement = (Element) nNode;
			   values.put("TelKimin",getNode("TelKiminx", eElement));
				values.put("Harici", getNode("Haricix", eElement));
			
				
				values.put("telkod", getNode("telkodx", eElement));
				values.put("SiraNo", getNode("SiraNox", eElement));
				values.put("dahili", getNode("dahilix", eElement));
				values.put("kayitno", getNode("kayitnox", eElement));
				values.put("ilkod", getNode("ilkodx", eElement));
			   
		        // A writable handle is requested for each row. Each insert is separate, so a
		        // failure partway through leaves the earlier rows stored.
		        SQLiteDatabase db3 = databaseHelper2.getWritableDatabase();
				db3.insert("tasratelefontablo", null,values );
				 
			    }
				}
			    kayitkont="0";
				Intent secondActivity = new Intent(getBaseContext(),adliyeiletisim.class);
				startActivity(secondActivity);
				adliyeiletisim.kayitkont="0";adliyeiletisim.gosterno=ilceno;adliyeiletisim.kayitvarmi=1;
				finish();
			}
	     
	      }
	 
		
		 /**
		  * Called only from onPostExecute, so none of these listeners exist until a download has
		  * finished. Without a connection the screen stays inert.
		  */
		 protected void listeyuklex() { 
			 listeayar4 adapter = new 
						listeayar4(adliyeiletisimweb.this, web, imageId,web1, web2);
						list=(ListView)findViewById(R.id.list);
						
						list.setAdapter(adapter);
						

			 // Reads web and web2 at the clicked position. Those are the currently filtered
			 // arrays, which is why the filter replaces the adapter together with them.
			 list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			 { 
						
						public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) { 
						
							 axyz1 = webadliye.gorevlilernox;
							 axyz2 = web[position];
						     axyz3 = web2[position];nerden1=2;
					
						    Intent secondActivity = new Intent(getBaseContext(),webadliye.class);
			    		      startActivity(secondActivity); 
			  
				}});
				
			// Starts speech recognition with "tr" as the language model extra and clears the
			// search box. The recognized text comes back through onActivityResult.
			btnSpeak.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						EditText et = (EditText) findViewById(R.id.aramax);

						Intent intent = new Intent(
								RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
				intent.putExtra(
								RecognizerIntent.EXTRA_LANGUAGE_MODEL,
								"tr");

						startActivityForResult(intent, RESULT_SPEECH); 
						et.setText("");

					}
				});
			// Does the same as the speech button. mSensorListener must already be created in
			// onCreate, or this line would fail.
			mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {

				@Override
				public void onShake() {

					EditText et = (EditText) findViewById(R.id.aramax);

					Intent intent = new Intent(
							RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

					intent.putExtra(
							RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							"tr");

					startActivityForResult(intent, RESULT_SPEECH);
					et.setText("");
				}

			});
			  
			  kaydetx = (ImageButton) findViewById(R.id.kaydetx);
			  // Asks for confirmation before storing the current download. "Hayır" only closes the
			  // dialog.
			  kaydetx.setOnClickListener (new View.OnClickListener() {
						public void onClick(View v) {
				
				    			  
				    			  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				 alertDialogBuilder.setTitle("Kayıt");
				 alertDialogBuilder
				 .setMessage("Bu birime ait iletişim bilgilerini kayıt etmek istiyormusunuz.Kayıt etmeniz halinde internet bağlantınız olmasa da bu kayıtlara ulaşabileceksiniz.")
				 .setCancelable(false)
				 .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog,int id) {
				 SQLiteDatabase db2 = databaseHelper2.getWritableDatabase();
				 // Unlike birimtelkaydet, this delete does not spare kayitno 20000, and afterwards
				 // the activity stays open with no navigation.
				 db2.delete(as1,"SiraNo="+adliyeler.axyz,  null);
					
						int sayi = nodelist.getLength();
						ekleneceksayi=nodelist.getLength();
					      String sonuc=sayi + " kayıt bulundu";
					      String baslikxx =  "web " + adliyeler.adliyeadi+":"+sayi ; 
					      setTitle(baslikxx);
	      
					     Toast.makeText (adliyeiletisimweb.this,sonuc, Toast.LENGTH_LONG  ).show();
								if(sayi==-1||sayi==0){
									pDialog.dismiss();
							
								}
								else {  
									 
								
									dahilitopla="";
									dahilitoplax="";
									telkodxtopla="";
									telkodtopla="";
							TelKimintopla="";
									TelKiminxtopla="";Haricitopla="";Haricixtopla="";
								for(int temp = 0; temp<nodelist.getLength(); temp++)
								{
							    Node nNode =  nodelist.item(temp);
							         
							    if(nNode.getNodeType() == Node.ELEMENT_NODE)  
							     
							     {
							    	
							     	  Element eElement = (Element) nNode;
							    	 values.put("TelKimin",getNode("TelKiminx", eElement));
										values.put("Harici", getNode("Haricix", eElement));
									
										
										values.put("telkod", getNode("telkodx", eElement));
										values.put("SiraNo", getNode("SiraNox", eElement));
										values.put("dahili", getNode("dahilix", eElement));
										values.put("kayitno", getNode("kayitnox", eElement));
										values.put("ilkod", getNode("ilkodx", eElement));
									   
								        SQLiteDatabase db3 = databaseHelper2.getWritableDatabase();
										db3.insert("tasratelefontablo", null,values );
										 
									    }
								
								    }
									      
							}
				
				 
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

					});
			  
			  // Refilters on every keystroke. A search result from speech also comes through here,
			  // because setText changes the text.
			  et.addTextChangedListener(new TextWatcher() {	
					@Override
					public void afterTextChanged(Editable s) {
						
						
					}

					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}

					
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						
							
						 textlength = et.getText().length();
						 varmix=0;
						 dahilitoplas="";telkodtoplas="";TelKimintoplas="";Haricitoplas="";
						 dahilitoplaxs="";
						 telkodxtoplas="";TelKiminxtoplas="";Haricixtoplas="";
					 
						// Entries shorter than the typed text are skipped. An entry matches when
						// it starts with the text, ignoring case, or contains it in lower case.
						// For example, "mü" matches "Müdürlük". Empty text matches every entry,
						// because an empty prefix equals an empty string.
						for (int i = 0; i < webx.length; i++)
				        {
				    
				             if (textlength <= webx[i].length())
				             {
				            	 String ab = webx[i].toLowerCase();
				            	
				                 if ((et.getText().toString().equalsIgnoreCase((String) webx[i].subSequence(0, textlength))) ||
				                 (ab.indexOf(et.getText().toString().toLowerCase())) != -1)
				                 {
				                	 
				                	 // Matching rows are appended with a "#" after each value. The
				                	 // four strings therefore keep one slot per matched row, in
				                	 // the same order.
				                	 dahilitoplas = dahilitoplas + web2x[i] + "#";
				            		 telkodtoplas = telkodtoplas + imageIdx[i] + "#";
				            		 TelKimintoplas = TelKimintoplas + webx[i] + "#";
				            		 Haricitoplas = Haricitoplas + web1x[i] + "#";
				                	 varmix=1;
				                 }        
				             }
				           
				         }
						 if(varmix==1){
							 dahilitoplaxs = dahilitoplas.replace("null","");
							 telkodxtoplas = telkodtoplas.replace("null","");
							 TelKiminxtoplas = TelKimintoplas.replace("null","");
							 Haricixtoplas = Haricitoplas.replace("null","");
							 
							 // For example, "A#B#" splits into [A, B]. Trailing empty strings are
							 // dropped.
							 web = TelKiminxtoplas.split("#");
								web1 = Haricixtoplas.split("#");
								// The -1 limit keeps trailing empty slots, so "5##" gives [5, "",
								// ""]. An empty dahili value still fills its position, and web2 is
								// never shorter than web.
								web2 = dahilitoplaxs.split("#", -1);
								imageId = telkodxtoplas.split("#");
						 }
						 else { web = web1 = web2 = imageId = new String[0]; }
								
							 // A new adapter is built for each change. Its row count comes from
							 // web, the first array.
							 listeayar4 adapter = new 
										listeayar4(adliyeiletisimweb.this, web, imageId, web1, web2);
										list=(ListView)findViewById(R.id.list);
									
										list.setAdapter(adapter);
					}
				}); 
		 
		 }
		
         @Override
	        public boolean onCreateOptionsMenu(Menu menu) {

	                // Inflate the menu; this adds items to the action bar if it is present.
	                getMenuInflater().inflate(R.menu.adliyetelefonmenu, menu);

	                // Only keeps a reference to the menu item. Taps are not handled here:
	                // onOptionsItemSelected passes every item to the superclass.
	                item =menu.findItem(R.id.adliyetel);

	                return true;
	        }
	
         @Override
         public boolean onOptionsItemSelected(MenuItem item) {
                 item.getItemId();
                 return super.onOptionsItemSelected(item);
         }
	 
		 
		 
			   /**
			    * Returns false and shows a toast when there is no active, available and connected
			    * network. It also records the result in internetkont, which is what onCreate
			    * actually checks.
			    */
			   public boolean internetErisimi() {
			  	
			    boolean kontrol = true;
			    ConnectivityManager conMgr = (ConnectivityManager) this
			      .getSystemService(Context.CONNECTIVITY_SERVICE);
			    if (conMgr.getActiveNetworkInfo() != null
			      && conMgr.getActiveNetworkInfo().isAvailable()
			      && conMgr.getActiveNetworkInfo().isConnected()) {
			      internetkont=1;
			    } else {
			     Toast.makeText(this, "İnternet bağlantınız yok.",
			       Toast.LENGTH_LONG).show();  
			      internetkont=0;
			      kontrol = false;
			    }
			    return kontrol;
			    
			   }
			   
				@Override
		 		protected void onResume() {
		 			// Registered here and unregistered in onPause, so shake detection runs only
		 			// while the activity is in the foreground.
		 			super.onResume();
		 			// Register the shake listener
		 			mSensorManager.registerListener(mSensorListener,mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
		 		}
		 		
		 		@Override
		 		protected void onPause() {
		 			// Unregister the shake listener
		 			mSensorManager.unregisterListener(mSensorListener);
		 			super.onPause();
		 		}
			 
		 	@Override
			public void onCreate(Bundle savedInstanceState) {

				super.onCreate(savedInstanceState);

				
				setContentView(R.layout.adliyeiletisim1); 

				
				
				// The sensor listener, speech button and search box must exist before listeyuklex
				// attaches listeners to them.
				mSensorManager = ((SensorManager)getSystemService(SENSOR_SERVICE));mSensorListener = new sallasensor();
				btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
				 et = (EditText) findViewById(R.id.aramax);arkadas1 = (Button) findViewById(R.id.arkadas1); 
				  
					 kaydetx = (ImageButton) findViewById(R.id.kaydetx);
					 databaseHelper = new DatabaseHelper(this);
						 db = databaseHelper.getWritableDatabase();
						databaseHelper1 = new girisveritabani(this);
					 SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
					 databaseHelper2 = new tasratelefonveritabani(this);
				
					 // Reads the stored member rows. Only the sifre, uyeno, ilceno and alankod
					 // columns are used.
					 Cursor cx = db3.query("adaletkisi1", new String[] { "_id",//0
	                    		"sifre",//1
	                    		"uyeno",//2
	                    		"kont",//3
	                    		"ilceno",//4
	                    		"alankod"},//5
	                    		null, null, null, null,null);
	                   	 	startManagingCursor(cx);
	                   	
	                   	// Every row overwrites the same fields, so with several rows the last one
	                   	// wins.
	                   	while (cx.moveToNext()) {
	                   	  fsx1 = cx.getString(cx.getColumnIndex("sifre"));
	                			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));benimadliyeno = cx.getString(cx.getColumnIndex("ilceno"));
	                 	 alankod = cx.getString(cx.getColumnIndex("alankod"));
	                   	}
				
				 // The boolean return is ignored. The download starts only when internetkont was
				 // set to 1.
				 internetErisimi();
				  if(internetkont==1){
			yuklex();
				  }
		 	}
		 	
			@Override
		 		protected void onActivityResult(int requestCode, int resultCode,
		 				Intent data) {

		 			super.onActivityResult(requestCode, resultCode, data);

		 			switch (requestCode) {
		 			
		 			case RESULT_SPEECH: {

		 				// The first recognition result replaces the search text, which triggers
		 				// the filter.
		 				if (resultCode == RESULT_OK && null != data) {

		 					
		 					EditText et = (EditText) findViewById(R.id.aramax);
		 					
		 					ArrayList<String> text = data
		 							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

		 					et.setText(text.get(0));
		 					
		 				}
		 				if (resultCode == RESULT_OK && null == data) {
		 					 System.exit(0);
		 				}

		 				break;
		 			}

		 			}
		 		}
			

				/**
				 * Fetches and parses the XML off the UI thread. Its results are handed to the UI
				 * only through the nodelist field, which onPostExecute reads after doInBackground
				 * returns.
				 */
				private class DownloadXML extends AsyncTask<String, Void, Void> {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						// Create a progressbar
						pDialog = new ProgressDialog(adliyeiletisimweb.this);
						// Set progressbar title
						
						pDialog.setTitle("Adliye iletişim bilgileri");
						// Set progressbar message
						pDialog.setMessage("Yükleniyor lütfen bekleyiniz..");
						pDialog.setProgressStyle(5);
						pDialog.setIndeterminate(false);
						// Show progressbar
						pDialog.show();
				}
	 
					@Override
					protected Void doInBackground(String... Url) {
				 		try {
				  			URL url = new URL(Url[0]);
				 			DocumentBuilderFactory dbf = DocumentBuilderFactory
				 					.newInstance();
				  			DocumentBuilder db = dbf.newDocumentBuilder();
				 			// Parses straight from the URL stream. Any network or parse error is
				 			// caught below.
				 			Document doc = db.parse(new InputSource(url.openStream()));
				  			doc.getDocumentElement().normalize();
				 			// Keeps every "row" element in document order. Each one becomes one
				 			// list entry or one table row.
				 			nodelist = doc.getElementsByTagName("row");
				  			
				  		}
				 		catch (Exception e) {
		 					Log.e("Error", e.getMessage());
		 					e.printStackTrace();
		 			}
		 			return null;
		 		}
		 
		 		@Override
		 		protected void onPostExecute(Void args) {
		 			
		 			// A failed download leaves no node list; treat it as no records
		 			int sayi = nodelist == null ? 0 : nodelist.getLength();
		 			ekleneceksayi=sayi;
		 		   String sonuc=sayi + " kayıt bulundu";
		 	      String baslikxx = "web " + adliyeler.adliyeadi+":"+sayi ; 
		 	      setTitle(baslikxx);
		     
		 		   Toast.makeText (adliyeiletisimweb.this,sonuc, Toast.LENGTH_LONG  ).show();
		 				// With no rows, the user is sent to adliyeiletisim with its static flags
		 				// set, and this activity closes.
		 				if(sayi==-1||sayi==0){
		 					pDialog.dismiss();
		 	           	    kayitkont="0";
		 					Intent secondActivity = new Intent(getBaseContext(),adliyeiletisim.class);
		 					startActivity(secondActivity);
		 					adliyeiletisim.kayitkont="0";adliyeiletisim.gosterno=ilceno;adliyeiletisim.kayitvarmi=1;
		 					finish();
		 					Toast.makeText(getBaseContext(), "Taşra rehberinde  bu birime ait bir telefon numarası yok", Toast.LENGTH_SHORT).show();
		 				}
		 				else {  
		 					
		 					 dahilitopla="";
		 						dahilitoplax="";
		 						telkodxtopla="";
		 						telkodtopla="";
		 						 TelKimintopla="";
		 						TelKiminxtopla="";Haricitopla="";Haricixtopla="";
		 					// Joins each column into a comma-terminated string, one slot per row.
		 					// Rows that are not element nodes add no slot.
		 					for(int temp = 0; temp<nodelist.getLength(); temp++)
		 					{
		 				    Node nNode =  nodelist.item(temp);
		 				         
		 				    if(nNode.getNodeType() == Node.ELEMENT_NODE)  
		 				     
		 				     {
		 				    	
		 				     	  Element eElement = (Element) nNode;
		 				     	         
		 				     	 TelKiminx= getNode("TelKiminx", eElement);
		 				     	 Haricix= getNode("Haricix", eElement); 
		 				         telkodx  = getNode("telkodx", eElement); 
		 				         dahilix   = getNode("dahilix", eElement); 
		 			          
		 			        	 // For example, two rows with telkod 212 and 312 give "212,312,".
		 			        	 telkodtopla = telkodtopla + telkodx + ",";
		 		            		 TelKimintopla = TelKimintopla + TelKiminx + ",";
		 		            		 Haricitopla = Haricitopla + Haricix + ",";
		 		            		 dahilitopla  = dahilitopla + dahilix + ",";
		 				     
		 					}
		 					dahilitoplax = dahilitopla.replace("null", "");
		 					telkodxtopla = telkodtopla.replace("null", "");
		 					TelKiminxtopla = TelKimintopla.replace("null", "");
		 					Haricixtopla = Haricitopla.replace("null", "");
		 					 
		 					// Splitting "212,312," gives [212, 312]. With the -1 limit on the
		 					// dahili column, trailing empty values are kept as slots.
		 					web = TelKiminxtopla.split(",");
		 					web1 = Haricixtopla.split(",");
		 					web2 = dahilitoplax.split(",", -1);
		 					imageId = telkodxtopla.split(",");
		 					
		 					
		 					// The same data is split a second time into separate arrays. The
		 					// filter's source therefore stays complete even after web and the
		 					// others are replaced.
		 					webx = TelKiminxtopla.split(",");
		 					web1x = Haricixtopla.split(",");
		 					web2x = dahilitoplax.split(",", -1);
		 					imageIdx = telkodxtopla.split(",");
		 					}
		 				
		 				pDialog.dismiss();
		 				 
		 				   // When kayitkont is "1", the rows are stored and the activity moves on
		 				   // without showing a list. Otherwise the list and its listeners are set
		 				   // up.
		 				   if(kayitkont.equals("1")){ 
		 					   birimtelkaydet();}
		 					     else{ 
		 				   listeyuklex();}
		 				}
		 				
		 			}

			      }

		 
		 	/**
		 	 * List adapter for one directory entry per row. getView reads the activity's current
		 	 * web, web1, web2 and imageId fields, not the arrays passed to the constructor.
		 	 */
		 	public class listeayar4 extends ArrayAdapter<String>{
				private final Activity context;
			public listeayar4(Activity context,String[] web,String[] imgid,String[] web1,String[] web2)   {
					   
					   // Passing web makes the row count equal to web's length. The other arrays
					   // must be at least that long at every position.
					   super(context, R.layout.listeayar4, web);
					   this.context = context;
				
				}
				@Override
				public View getView(final int position, View view, ViewGroup parent)
				{
					LayoutInflater inflater = context.getLayoutInflater();
					// Inflates a fresh row on every call, without reusing a previous view.
					View rowView=inflater.inflate(R.layout.listeayar4, null, true);
					TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
					TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
					TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txt2);
					
					txtTitle.setText("");
					txtTitle1.setText("");
					txtTitle2.setText("Dahili No:");
					// Shows "Dahili No:" followed by web2 at this position. An empty value leaves
					// only the label.
					String dahiliyazi=txtTitle2.getText().toString()+web2[position];
					 txtTitle2.setText(dahiliyazi);
					txtTitle.setText(web[position]);
					
					txtTitle1.setText(web1[position]);
					Button telefonet = (Button) rowView.findViewById(R.id.buttontelefon);
					telefonet.setOnClickListener (new View.OnClickListener() {
							public void onClick(View v) {
								
								 Intent callIntent = new Intent(Intent.ACTION_DIAL);
								    // Dials telkod followed by Harici. For example, "212" and
								    // "5551234" open the dialer with tel:2125551234. ACTION_DIAL
								    // only fills in the number; the user still has to place the
								    // call.
								    callIntent.setData(Uri.parse("tel:"+imageId[position]+web1[position]));
								    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								  startActivity(callIntent);
						}
						
						 });
					return rowView;
		 		}
		 	}
		 	
		 	/**
		 	 * Loads every requested URL in the same WebView and returns true, so no link is passed
		 	 * to another app.
		 	 */
		 	public class myWebClient extends WebViewClient {
		 		@Override
		 		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 			super.onPageStarted(view, url, favicon);
		 		}

		 		@Override
		 		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 			view.loadUrl(url);
		 			return true;
		 		}
		 	}
		
}
