/*
 * Shows the people stored for one courthouse as a list that can be searched by typed or spoken
 * text, and opens a person's details when a row is tapped. onCreate looks up the courthouse row in
 * adliyeler using the static gosterno. veriyuklex then loads its people from tasrakisilert,
 * joining each column into a comma-separated string and splitting it into parallel arrays indexed
 * by row. listeyuklex binds those arrays to the list through listeayar4 and installs the click,
 * speech, shake, update and search handlers. The search rebuilds the shown arrays from full copies
 * kept alongside them, and values pass to other screens through static fields set around
 * startActivity.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;

public class adliyekisilert   extends ActionBarActivity {
	static String benimadliyeno,ilceadial,meslek,meslekx,tarihx,uyenotopla,uyenotoplax,isimtopla,isimtoplax;
	static String dogkont;
	/**
	 * Courthouse number read in onCreate; it is spliced into both queries, matching adliyeler.No
	 * and tasrakisilert.SiraNo.
	 */
	static String gosterno;
	static String baslikxx;
	static String mesaj;
	static String telkodx;
	static String kritersorgu1,kritersorgu,sonuc;
	static String alankods,websorgu;
	static String ilkods,ilcenos,adix,soyadix,gonno;
	/**
	 * Title prefix, shown as name:count and restored when the search text drops below three
	 * characters.
	 */
	static String adliyeadigoster;
	static String URL;
	 static String isimkimintopla,siciltopla;
	 /**
	  * sayix first holds the adliyeler row count, then veriyuklex overwrites it with the number of
	  * people, which the title shows.
	  */
	 private int sayix,sayacx;
	 private  girisveritabani databaseHelper1;
	 private adliyeveritabani adliyeveri,databaseHelper;
	 private tasrakisilerveritabani kisilerveri;
     private   ImageButton guncelx1 ;
	 Button siteklex1,av,hsk,rehber,tk;
	 EditText sorgukelime1;
	private ImageButton btnSpeak;
	/**
	 * Request code checked in onActivityResult to recognise speech results.
	 */
	protected static final int RESULT_SPEECH = 1;
	 RadioButton radres,rhepsi,radliye,rmeslek,rsoyad,rad;
	 EditText et ,listesayix;
	 private SensorManager mSensorManager;
     private sallasensor mSensorListener;	
	 ListView list; 
	 private int varmix;
	 int textlength = 0;
	 TextView error;
	 Menu menu;
	private MenuItem item1,item ;
	private String listesayix1,listsayix;
/**
 * Activity context for the update dialog, reachable from the anonymous listeners.
 */
final Context context = this;
static String ilkodx1z,ilceadis,ilceunvan,ilceunvanx;
static String isimkiminxtopla,auyenoxtopla,sicilxtopla;
	private String adrestopla,resimyolx;
	static final int idb1 = 2;
	 /**
	  * web, web1, web2 and imageId are the arrays currently shown: AdiSoyadi-Sicil, ilceadi-Unvan,
	  * sicil numbers and auyeno values, all indexed by list position.
	  */
	 String[] web; 
	 String[] imageId;
	 String[] web1; 
	 String[] web2; 
	 /**
	  * The x arrays keep the full unfiltered columns so that clearing the search can restore them.
	  */
	 String[] webx; 
	 String[] imageIdx;
	 String[] web1x;
	 String[] web2x;
	
	static String kontrolxa;
	static String dahilixs,Haricix,Haricixs,Haricixtoplas,TelKiminx,TelKiminxs,TelKiminxtoplas;
	static String telkodxs;
	static String dahilitoplas;
	static String Haricitoplas;
	static String dahilitoplaxs;
	static String telkodtoplas;
	static String TelKimintoplas;
	static String telkodxtoplas;
	static String sitesorgu;
	static String kritersorguq1,kritersorguq2,kritersorguq3,kritersorgus;
	static String okusecenek,axyz,axyz1,axyz2,axyz3,q,kimno,gorustopla,gorustoplax,gorusx;
	static String yazannox,yazinox,konux,yazanx,eposta,checkkont,guncelle,kayitkont;
	static String fkx1,fsx1;
	static String ilcekodx1z;
	/**
	 * Table names used to build the two queries.
	 */
	static String as1="adliyeler",as="tasrakisilert";
	static String auyenotopla,yazannotopla,yazannotoplax,mesajtopla;
	static int nerden1=0;

    /**
     * Runs the lookups in order: the adliyeler query fills ilkods, ilcenos, alankods and ilceadis,
     * then veriyuklex loads the people. The list and all its handlers are set up only when at
     * least one person was found.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.tasrarehber1);
       
     // ShakeDetector initialization
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorListener = new sallasensor();
        guncelx1= (ImageButton) findViewById(R.id.guncelx1);
        et = (EditText) findViewById(R.id.aramax);
        btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
        kisilerveri= new tasrakisilerveritabani(this);
    	ImageView imgView1 = (ImageView) findViewById(R.id.imageView);   
             	               
                sorgukelime1 = (EditText) findViewById(R.id.aramax);      
                listesayix = (EditText) findViewById(R.id.listesayix);      
                databaseHelper1 = new girisveritabani(this); 
                
             adliyeveri= new adliyeveritabani(this);
               
                kritersorgu1="SELECT sirano,ilceadi,iladi,agirceza,abolge,ilkod,AlanKodu,ayrim,No FROM "+as1+" where No="+gosterno+" ORDER By ilceadi asc" ;   
                
                SQLiteDatabase db3 = adliyeveri.getReadableDatabase();
        		   Cursor c = db3.rawQuery(kritersorgu1, null);   
            
        		    sayix=  c.getCount(); 
        		    while (c.moveToNext()) {
        		    	// If several rows matched, each one overwrites these values, so the last
        		    	// row read is kept.
        		    	int ilcenow = c.getInt(c.getColumnIndex("No"));
          		    	int ilkodw = c.getInt(c.getColumnIndex("ilkod"));
        		        String ilceadi = c.getString(c.getColumnIndex("ilceadi"));
        		        String iladi = c.getString(c.getColumnIndex("iladi"));
        		         alankods =c.getString(c.getColumnIndex("AlanKodu"));
        		          ilceadis =c.getString(c.getColumnIndex("ilceadi"));
        		   	   			
        		   	   			ilkods= Integer.toString(ilkodw);
        		   	   			ilcenos= Integer.toString(ilcenow);
        		    }
        		    
        		    c.close();
                
                    // Sicil desc puts the highest sicil first, and this order becomes the list
                    // order.
                    kritersorgu="SELECT  siranox,AdiSoyadi,Notlar,Unvan,Tarih,SiraNo,Sicil,ilceadi,ilkod,auyeno  FROM "+as+" where  SiraNo='"+gosterno+"'  ORDER By Sicil desc";
                
                veriyuklex();
                
                // The zero case is also reached after veriyuklex has opened the download screen
                // and called finish, so the title is set but no list or handlers are installed.
                if(sayix<1)
                {
                 	baslikxx=adliyeadigoster+":"+sayix ;
                    setTitle(baslikxx);   
                           
                }    
                else 
                {
                	baslikxx=adliyeadigoster+":"+sayix ;
                  setTitle(baslikxx);    
                
                  listeyuklex();
                
                 } 
           
    }
    
    /**
     * The accumulators are reset first so that a repeated call does not append to earlier results.
     */
    protected void veriyuklex() {
  		
  		   sicilxtopla="";
  		   siciltopla="";
  		   isimkimintopla="";
  		   isimkiminxtopla="";
  		   ilceunvan="";
  		   ilceunvanx="";
  		 auyenoxtopla="";
  		 auyenotopla="";
  		 
           SQLiteDatabase db = kisilerveri.getWritableDatabase();
		    
  		    sayacx=0;
  			 Cursor c = db.rawQuery(kritersorgu, null);
  	 	      		    
  			   sayix=  c.getCount(); 
  			   
  			     // With no people stored, opens adliyekisilerweb with kayitkont "1" and the
  			     // courthouse number in its static fields and finishes this screen; the loop below
  			     // then runs zero times.
  			     if (sayix==0){
  				 
  				 Toast.makeText(adliyekisilert.this, "Henüz bu birime ait kişiler yüklenmemiş.Şimdi yüklenecek",   Toast.LENGTH_LONG).show() ;

            			Intent secondActivity = new Intent(getBaseContext(), adliyekisilerweb.class);
              			startActivity(secondActivity); 
              			adliyekisilerweb.kayitkont="1";
              			adliyekisilerweb.ilceno=gosterno;
            			finish();
  			   
  			   } 
  			    
  			    // looping through all rows and adding to list
  			    while (c.moveToNext()) {
  			
  			    	sayacx=sayacx+1;
  	  			       
  	  				int Sicil = c.getInt(c.getColumnIndex("Sicil"));
  	  				 String AdiSoyadi   = c.getString(c.getColumnIndex("AdiSoyadi"));
  	  				 String Unvan = c.getString(c.getColumnIndex("Unvan"));
  	  				 String aadliyeno = c.getString(c.getColumnIndex("SiraNo"));
  	  		   	   			
  	  		   	   			String siciltx= Integer.toString(Sicil);
  	  		   	   		 String Notlar = c.getString(c.getColumnIndex("Notlar"));
  	  		   	   		 String Tarihx = c.getString(c.getColumnIndex("Tarih"));
  	  		   	   		String auyeno = c.getString(c.getColumnIndex("auyeno"));
  	  		   	   		String ilceadial = c.getString(c.getColumnIndex("ilceadi"));
  	  		   	   			
  	  		   	   			    // Each row appends one value with a trailing comma, e.g. sicils
  	  		   	   			    // 123 and 45 give "123,45,"; the default split drops the final
  	  		   	   			    // empty piece and yields two entries.
  	  		   	   			    siciltopla=siciltopla+Sicil+",";	
  	  		   	   			    // Name entries look like "Ali Veli-123", and the search matches
  	  		   	   			    // against this text.
  	  		   	   			    isimkimintopla=isimkimintopla+AdiSoyadi+"-"+Sicil+",";	
  	  		   	   			 // Second line of each row, as ilceadi-Unvan.
  	  		   	   			 ilceunvan=ilceunvan+ilceadial+"-"+Unvan+",";
  	  		   	   			auyenotopla=auyenotopla+auyeno+",";	
  	  			}
  			    
  			  c.close();  
  			    
  			    if(sayix>=1)
  			     {	
  					// A null column is printed as "null" during concatenation, and this strips it.
  					// auyeno may be empty, so its split keeps trailing empty strings and stays as
  					// long as the others.
  					auyenoxtopla = auyenotopla.replace("null", "");
  					sicilxtopla = siciltopla.replace("null", "");
  					isimkiminxtopla = isimkimintopla.replace("null", "");
  					ilceunvanx = ilceunvan.replace("null", "");
  				 
  				 // The default limit drops trailing empty pieces, so these arrays have one entry
  				 // per row as long as no value contains a comma.
  				 String[] isimler = isimkiminxtopla.split(",");   
  				String[] unvanlar = ilceunvanx.split(","); 
  				 
  				 String[] siciller =sicilxtopla.split(",");   
  				 String[] uyenolar =auyenoxtopla.split(",", -1);   
  				   
  				 // Shown and full arrays start as the same array objects; the filter only
  				 // reassigns the shown references and never writes into them, so the full copies
  				 // stay intact.
  				 web =isimler;    
  			    web1 =unvanlar; 
  				 
  				 web2 =siciller; 
  				imageId = uyenolar; 
  				   
  				   webx =isimler;    
  			    web1x =unvanlar; 
  				 
  				 web2x =siciller; 
  				imageIdx = uyenolar; 
  			     } 
    }
    
    protected void listeyuklex() {
    	// The adapter's row count is the length of the web array passed here; the fields were
    	// assigned the same arrays in veriyuklex, so the count and the fields read in getView
    	// agree.
    	listeayar4 adapter = new listeayar4(adliyekisilert.this, web,imageId,web1,web2);
 		 list=(ListView)findViewById(R.id.list);
 		 
 		 list.setAdapter(adapter);
 		      
 		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
            	
          	 // Hands webkisi1 the tapped row's sicil and uyeno1 "0" through static fields;
          	 // position indexes web2, which is the filtered array while a search is active.
          	 Intent secondActivity = new Intent(getBaseContext(), webkisi1.class);
			  startActivity(secondActivity); 
			  webkisi1.sicilnox=web2[position];
			  webkisi1.uyeno1="0";
            }
      });
 		
 		 // Starts speech recognition; the recognised text comes back to onActivityResult under
 		 // RESULT_SPEECH.
 		 btnSpeak.setOnClickListener(new View.OnClickListener() {  
 	            @Override
 	            public void onClick(View v) {
 	                 
 	            	 EditText et=(EditText)findViewById(R.id.aramax);
 	            	 
 	                Intent intent = new Intent(
 	                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
 	                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
 	                        "tr");
 	                startActivityForResult(intent, RESULT_SPEECH);
 	                // Clearing the field fires the text watcher with length 0, so the full list is
 	                // shown again.
 	                et.setText("");
 	            }
 	             
 	        });
        
     	   // A shake does the same as the speech button; it can only fire while the listener is
     	   // registered between onResume and onPause.
     	   mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {

                    @Override
                    public void onShake() {
                    	
                    	EditText et=(EditText)findViewById(R.id.aramax);
  	            	   Intent intent = new Intent(
  	     	                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
  	     	                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
  	     	                        "tr");
  	     	                startActivityForResult(intent, RESULT_SPEECH);
  	     	                 et.setText("");
                    }	
           	
             });  
     	
        // Confirms before refreshing from the web: Evet takes the same path as an empty
        // courthouse, and Hayır only closes the dialog.
        guncelx1.setOnClickListener(new View.OnClickListener() {

         	@Override
               public void onClick(View v) {
            	
            	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                 
        		// set title
        		alertDialogBuilder.setTitle("Birim rehberi güncelleme:");
         
        		// set dialog message
        		alertDialogBuilder
        			.setMessage("Birimdeki hakim ve savcıları rehber.example sitesinden güncellemek istiyormusunuz.")
        			.setCancelable(false)
        			.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog,int id) {
       			    	 		Intent secondActivity = new Intent(getBaseContext(), adliyekisilerweb.class);
       		        			startActivity(secondActivity); 
       		        			adliyekisilerweb.kayitkont="1";
       		        			adliyekisilerweb.ilceno=gosterno;
       		      			finish();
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
     	
		et.addTextChangedListener(new TextWatcher() {

            // filters the list by the typed text once more than two characters are entered
            public void onTextChanged(CharSequence c, int start, int before, int count) {
          	 // The length of the whole field, not of the change, decides whether to filter.
          	 textlength = et.getText().length();
            	
          	 varmix=0;
          	 
          	// The # accumulators are cleared on every change, so matches never carry over from an
          	// earlier search.
          	dahilitoplas="";
			 telkodtoplas="";
			 TelKimintoplas="";
			 Haricitoplas="";

			  dahilitoplaxs=""; 
			  telkodxtoplas="";
			  TelKiminxtoplas="";
			  Haricixtoplas="";
			  
				 // Filtering starts at three characters. With fewer, the full list and its title
				 // are shown again.
				 if(textlength>2)
				 {  
					     for (int i=0;i<webx.length;i++){
					     // Entries shorter than the typed text are skipped, which also keeps the
					     // subSequence call below within bounds.
					     if (textlength <= webx[i].length())
					     {
					       String ab=webx[i].toLowerCase() ;
					       
						     // An entry matches when it starts with the typed text or contains it,
						     // ignoring case. For "Ali Veli-123", typing "ali", "veli" or "Veli"
						     // matches.
						     if(et.getText().toString().equalsIgnoreCase((String) webx[i].subSequence(0, textlength))
						    		 || ab.indexOf(et.getText().toString().toLowerCase())!=-1 ) 
						     {
		      			    	    // Marks that at least one entry matched, which chooses the
		      			    	    // split branch below.
		      			    	    varmix=1;  
		      			      
		      			     // A match copies the same position from each full array, keeping the
		      			     // four filtered columns aligned.
		      			     dahilitoplas=dahilitoplas+web2x[i]+"#";	
		      				 telkodtoplas =telkodtoplas+imageIdx[i]+"#";			
		      				    TelKimintoplas=TelKimintoplas+webx[i]+"#";;		
		      				  Haricitoplas=Haricitoplas+web1x[i]+"#";
		      				     } 
					 }
					     }
						
						    // When nothing matches, varmix stays 0 and the list is emptied.
						    if(varmix==1) {
				        	  
				        	  dahilitoplaxs = dahilitoplas.replace("null","");   
				        	  telkodxtoplas = telkodtoplas.replace("null","");   
				        	  TelKiminxtoplas=TelKimintoplas.replace("null",""); 

				        	  Haricixtoplas=Haricitoplas.replace("null","");
				        	  
				        	 // The default split drops the trailing #, so two matches give two
				        	 // entries; imageId uses limit -1 and keeps a trailing empty piece,
				        	 // making it one entry longer.
				        	 web =TelKiminxtoplas.split("#");;    
				        	 web1 =Haricixtoplas.split("#");;    
				        	 web2 =dahilitoplaxs.split("#");;    
				        	imageId =telkodxtoplas.split("#", -1);
						    }
						    else { web = web1 = web2 = imageId = new String[0]; }
				        	
				        	// The title counts the matches, e.g. "Bulunan:2" for two.
				        	baslikxx = "Bulunan:" + web1.length  ;         	   
					    	setTitle(baslikxx);
					    	
         // A new adapter is set each time because the row count is fixed when the adapter is
         // built.
         listeayar4 adapter = new listeayar4(adliyekisilert.this, web,imageId,web1,web2);
		 list=(ListView)findViewById(R.id.list);
		 
		 list.setAdapter(adapter);
						   }
				 else {
					 // Under three characters the shown references point back to the full arrays,
					 // and the original title and count return.
					 web = webx; web1 = web1x; web2 = web2x; imageId = imageIdx;
					 baslikxx = adliyeadigoster + ":" + sayix;
					 setTitle(baslikxx);
					 list.setAdapter(new listeayar4(adliyekisilert.this, web,imageId,web1,web2));
				 }

                    }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
          
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    
    /**
     * Builds each row from the outer activity's current arrays: the name is yellow when auyeno is
     * "0" and green otherwise, and a photo named after auyeno is loaded from external storage,
     * with a bundled drawable used when the file is missing.
     */
    public class listeayar4 extends ArrayAdapter<String>{
    	private final Activity context;
    	  
    	  /**
    	   * Only context and web are used here; getView reads the outer fields with the same names
    	   * rather than these arguments.
    	   */
    	  public listeayar4(Activity context,String[] web,String[] imageId,String[] web1,String[] web2) {
    	    super(context, R.layout.listayarrehberkisix1, web);
    	    this.context = context;
    	  }
    	  
    	@Override
    	public View getView(int position, View view, ViewGroup parent) {
    		LayoutInflater inflater = context.getLayoutInflater();
    		View rowView = inflater.inflate(R.layout.listayarrehberkisix1, null, true);
    		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
    		TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
    		
    		if (imageId[position].equals("0" ) ) {
    		    txtTitle.setTextColor(Color.YELLOW);
    		   } else {
    			   txtTitle.setTextColor(Color.GREEN);  
    		   }

    	    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
    		// For auyeno 7 the path is adaletorg/7.jpg under the external storage directory.
    		File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position] + ".jpg");
    		// If the file exists
    		if (imageFile2.exists())
    		{
    			Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
    			imageView.setImageBitmap(bitmap2);
    			
    		} else {
    			imageView.setImageResource(R.drawable.adaletorgx);
    		}
    	    // Each row shows the name entry on the first line and ilceadi-Unvan on the second.
    	    txtTitle.setText(web[position]);
    	    txtTitle1.setText(web1[position]);
    	 
    	    return rowView;
    	  }
    }

    /**
     * Accelerometer events reach the shake listener only while this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }
  
    @Override
    protected void onPause() {
        // Removing the listener here stops shakes from starting recognition while the screen is
        // paused.
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
     
    /**
     * Back opens adliyeler, hands it this courthouse's ilkod as ilkodx1z, and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
  		 Intent secondActivity = new Intent(getBaseContext(), adliyeler.class);
  		 startActivity(secondActivity); 
 		adliyeler.ilkodx1z=ilkods;
  		
	    finish();    
      }
         
  	@Override   
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   
      switch (requestCode) {
      case RESULT_SPEECH: {
          if (resultCode == RESULT_OK && null != data) {
         	  
         	   EditText et=(EditText)findViewById(R.id.aramax);
        	   
              ArrayList<String> text = data
                      .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
              
              // Only the first result is used; setting it fires the text watcher, which filters
              // the list when it has three or more characters.
              et.setText(text.get(0));
          }
          // An OK result without data ends the whole process.
          if (resultCode == RESULT_OK && null == data) {
        	   System.exit(0);
	          }
          break;
      }
   
      }
  }
    }
