/*
 * Shows a searchable list of people from the tasrakisilert table. onCreate picks a stored ilceno
 * from the login database, loads the matching rows through veriyuklex and hands the resulting
 * arrays to listeayar4 through listeyuklex. veriyuklex runs kritersorgu, joins each column into a
 * comma-separated string and splits it back into the parallel arrays web, web1, web2 and imageId,
 * whose positions must stay aligned. Typing three or more characters in the search box, by hand or
 * from a speech result, rebuilds kritersorgu from the checked radio button and repeats the load.
 * Speech recognition starts from the microphone button or a shake, and tapping a row opens webkisi
 * with that row's Sicil.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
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

import java.io.File;
import java.util.ArrayList;

public class tasrarehber extends ActionBarActivity {
	private ImageButton btnSpeak; 
	private SensorManager mSensorManager; 
	static final int idb1 = 2;
	/**
	 * Request code for speech recognition; onActivityResult only handles results that carry this
	 * code.
	 */
	protected static final int RESULT_SPEECH = 1; 
	static String TelKiminx;
	static String telkodx;
	static String Haricix;
	static String auyenotopla;
	static String auyenoxtopla;
	static String axyz;
	static String axyz1;
	static String axyz2;
	static String axyz3;
	static String siciltopla;
	static String sicilxtopla;
	static String kontrolxa;
	static String sitesorgu;
	static String checkkont;
	static String ilcekodx1z;
	static String ilkodx1z;
	static String tarihx;
	static String sonuc;
	static String kritersorgu;
	static String fkx1;
	static String fsx1;
	static String dogkont;		
	static String okusecenek;	
	static String adix;
	static String gonno;
	static String meslek;
	static String gorusx;
	private String listsayix;
	static String soyadix;
	static String meslekx;
	static String kritersorgu1;
	static String websorgu;
	static String yazannotopla;
	static String yazannotoplax;
	static String yazannox;
	static String uyenotopla;
	static String uyenotoplax;
	static String eposta;
	static String guncelle;
	static String yazinox;
	static String mesaj;
	static int nerden1;
	static String mesajtopla;
	static String gorustopla;
	static String gorustoplax;
	static String benimadliyeno;
	static String yazanx;
	/**
	 * Table name spliced into every query this activity builds.
	 */
	static String as = "tasrakisilert";	   
	static String kritersorguq1;
	static String kritersorguq2;
	static String kritersorguq3;
	static String kimno;
	static String konux;
	static String q;	
	private adliyeveritabani databaseHelper;
	private girisveritabani databaseHelper1;
	static String baslikxx;
	EditText sorgukelime1;
	EditText listesayix;
	RadioButton rad,rmeslek,radliye,radres,rsoyad,rhepsi;
	Button siteklex1;
	Button av,hsk,rehber,tk;
	TextView error;
	ListView list;
	static String URL;
	private String resimyolx;
	private String adrestopla;
	private tasrakisilerveritabani kisilerveri;
	/**
	 * Photo ids, one per row, taken from the auyeno column; getView picks the row color and the
	 * photo file by these.
	 */
	String[] imageId;
	private int sayix;
	private int sayacx;
	private int sayixx;
	private String listesayix1;
	static String ilceunvan;
	static String ilceadial;
	static String ilceunvanx;
	private sallasensor mSensorListener;
	/**
	 * Parallel row arrays filled by veriyuklex: web holds name-Sicil labels, web1 ilceadi-Unvan
	 * labels and web2 Sicil values, and index i in each refers to the same query row.
	 */
	String[] web;  
	String[] web1;  
	String[] web2;  
	static String isimtopla;
	static String isimtoplax;
	static String isimkimintopla;
	static String isimkiminxtopla;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasrarehber);
		initTextAction();
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mSensorListener = new sallasensor();
		btnSpeak = (ImageButton) findViewById(R.id.btnSpeak); 
		rad=(RadioButton) findViewById(R.id.rad);
		radliye=(RadioButton) findViewById(R.id.radliye);
		rhepsi=(RadioButton) findViewById(R.id.rhepsi);		
		kisilerveri=new tasrakisilerveritabani(this);
		ImageView img = (ImageView) findViewById(R.id.imageView);
		sorgukelime1 = (EditText) findViewById(R.id.aramax);		
		listesayix = (EditText) findViewById(R.id.listesayix);		
		ImageView img1 = (ImageView) findViewById(R.id.dgunu);
		   databaseHelper1 = new girisveritabani(this);
	       SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
	       // Every row of adaletkisi1 is read, but each pass overwrites the values, so only the
	       // last row's ilceno survives.
	       Cursor cx = db3.query("adaletkisi1", new String[] {"_id","sifre","ilkod","ilceno"},null,null,null,null, null);
	       startManagingCursor(cx);	  	      
	       while(cx.moveToNext()) {
	         ilcekodx1z = cx.getString(cx.getColumnIndex("ilceno"));
	         ilkodx1z = cx.getString(cx.getColumnIndex("ilceno"));
	         }  
	     // Initial query lists the people whose SiraNo equals that ilceno, highest Sicil first.
	     kritersorgu="SELECT  siranox,AdiSoyadi,Notlar,Unvan,Tarih,SiraNo,Sicil,ilceadi,ilkod,auyeno  FROM "+ as + " where  SiraNo='"+ ilcekodx1z+"'  " + "ORDER By Sicil desc";					    				   

	       veriyuklex();
    	    // The title shows the count either way; the list and all the listeners below are set
    	    // up only when at least one row was found.
    	    if (sayix<1){
    	   		baslikxx="Bulunan:"+sayix;
    	   		setTitle(baslikxx);

    	    }
    	    else {
      	   		baslikxx="Bulunan:"+sayix;
    	   		setTitle(baslikxx);
	   	    	listeyuklex();


   	    	// The three radio buttons are not grouped, so each click listener unchecks the other
   	    	// two to keep a single search mode active.
   	    	rad.setOnClickListener(new View.OnClickListener() {
  	    	@Override
	    		public void onClick(View v){
    	    	((RadioButton)findViewById(R.id.rhepsi)).setChecked(false);
    	    	((RadioButton)findViewById(R.id.radliye)).setChecked(false);
    	  
	    		}
	    		});			
	        
    		// Launches speech recognition and clears the search box; the recognized text comes
    		// back in onActivityResult under RESULT_SPEECH.
    		btnSpeak.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
			EditText et = (EditText) findViewById(R.id.aramax); 
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr"); 
			startActivityForResult(intent, RESULT_SPEECH); 
			et.setText(""); 
			} }); 	    	    	
    	    	
	    	// A shake reported by sallasensor starts the same recognition flow as the microphone
	    	// button.
	    	mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() { 
			@Override public void onShake() { 
			EditText et = (EditText) findViewById(R.id.aramax); 
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr"); 
			startActivityForResult(intent, RESULT_SPEECH); 
			et.setText("");
			} }); 
	        
	    	radliye.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v){
  	    	((RadioButton)findViewById(R.id.rhepsi)).setChecked(false);
  	    	((RadioButton)findViewById(R.id.rad)).setChecked(false);
    		}
    		});
	    	rhepsi.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v){
	    	   	((RadioButton)findViewById(R.id.radliye)).setChecked(false);
	    	  	((RadioButton)findViewById(R.id.rad)).setChecked(false);
	    	  
		    		}
    		});	    	
    	    }//else
	}//end onCreate	
	@Override
	protected void onResume() { 
		super.onResume();
		// The accelerometer listener is registered here and removed in onPause, so shakes are only
		// detected while the activity is in the foreground.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI); 
		} 
	
	@Override
	protected void onPause() { mSensorManager.unregisterListener(mSensorListener); 
	super.onPause();
		}	
protected void veriyuklex()
	{
		// The accumulators are static and are reset on every load; without this a new search would
		// append to the previous results.
		sicilxtopla="";
		siciltopla="";
		isimkimintopla="";
		isimkiminxtopla="";
		ilceunvan = "";
		ilceunvanx = "";
		auyenoxtopla="";
		auyenotopla="";
		SQLiteDatabase db = kisilerveri.getWritableDatabase();
     	sayacx=0;

		Cursor c = db.rawQuery(kritersorgu,null);		
		int Sicil;
		String Unvan;
		String SiraNo;
		String Notlar;
		String Tarih;
		String AdiSoyadi;
		String sicilk;
		String ilceadial;
		String auyeno;
		// The count is read before iterating; sayix drives the title and decides whether the
		// arrays get rebuilt.
		sayix = c.getCount();
			while (c.moveToNext()) {
		sayacx=sayacx+1;
		    Sicil = c.getInt(c.getColumnIndex("Sicil"));
		    AdiSoyadi = c.getString(c.getColumnIndex("AdiSoyadi"));
		    Unvan = c.getString(c.getColumnIndex("Unvan"));
		    SiraNo = c.getString(c.getColumnIndex("SiraNo"));
			sicilk= Integer.toString(Sicil);
		    Notlar = c.getString(c.getColumnIndex("Notlar"));
		    Tarih = c.getString(c.getColumnIndex("Tarih"));
		    auyeno = c.getString(c.getColumnIndex("auyeno"));
		    ilceadial=c.getString(c.getColumnIndex("ilceadi"));
		  	// Each value is appended with a trailing comma, and a null column turns into the text
		  	// null, which the replace calls below strip out. Example: rows (Ali, 5) and (Veli, 7)
		  	// give isimkimintopla Ali-5,Veli-7, and siciltopla 5,7,.
		  	siciltopla=siciltopla+Sicil+",";
			isimkimintopla=isimkimintopla+AdiSoyadi+"-"+Sicil+",";
			ilceunvan=ilceunvan+ilceadial+"-"+Unvan +",";
		    auyenotopla=auyenotopla+auyeno+",";
		   }
			c.close();
			// With no rows the arrays are left untouched, so the previous list data remains.
			if (sayix>=1) {
			auyenoxtopla=auyenotopla.replace("null", "");
		    
			sicilxtopla=siciltopla.replace("null","");
			isimkiminxtopla=isimkimintopla.replace("null","");
			ilceunvanx=ilceunvan.replace("null","");
						
			// split drops the trailing empty piece, so Ali-5,Veli-7, becomes two entries, one per
			// row.
			web = (isimkiminxtopla).split(",");
			web1 = (ilceunvanx).split(",");
			web2 = (sicilxtopla).split(",");
			// keep empty entries so every row still has an image id
			imageId=(auyenoxtopla).split(",", -1);	
			}
	}
protected void listeyuklex(){  			
	// The adapter takes its row count from web, while getView reads the activity's current
	// imageId, web and web1 fields because listeayar4 is an inner class.
	listeayar4 adapter = new listeayar4(this,web, imageId,web1,web2);
	   list=(ListView)findViewById(R.id.list);
	   list.setAdapter(adapter);
	   list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	   // The tapped row's Sicil reaches webkisi through its static fields rather than
		    	   // Intent extras, and uyeno1 is set to 0.
		    	   Intent secondActivity = new Intent(getBaseContext(), webkisi.class);
                   startActivity(secondActivity);		    	      
		    	  webkisi.sicilnox =web2[position];
		    	  webkisi.uyeno1="0";
		      }
		    });    				
}	
    private void initTextAction()
    {
    	EditText et = (EditText) findViewById(R.id.aramax);    	
    // Every edit re-runs the search, which is also how speech results written into the box get
    // searched.
    et.addTextChangedListener(new TextWatcher() { 
    @Override 
    	public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
    @Override 
    	public void afterTextChanged(Editable s) { } 
    @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) { 
						EditText et = (EditText) findViewById(R.id.aramax);
						String editTextIcerik = et.getText().toString();
						// quotes are doubled so the search text stays inside the SQL literal
						String aranan = editTextIcerik.replace("'", "''");
						// rad matches names containing the text and radliye matches district names
						// containing it; with no button checked, the previous kritersorgu is
						// reused.
						if (rad.isChecked()) {
							kritersorgu="SELECT  siranox,AdiSoyadi,Notlar,Unvan,Tarih,SiraNo,Sicil,ilceadi,ilkod,auyeno  FROM "+ as + " where AdiSoyadi LIKE '%"+ aranan+"%'  "+"ORDER By AdiSoyadi asc";
							    }
			       		if (radliye.isChecked()) {
			       			kritersorgu="SELECT  siranox,AdiSoyadi,Notlar,Unvan,Tarih,SiraNo,Sicil,ilceadi,ilkod,auyeno  FROM "+ as + " where ilceadi LIKE '%"+ aranan+"%'  "+"ORDER By AdiSoyadi asc";
							  																		 }
			       		if (rhepsi.isChecked()) {
					       	// rhepsi matches ilceadi anywhere but AdiSoyadi only as a prefix: with
					       	// the text Ali, the name Ali Kaya matches while Veli Ali does not.
					       	kritersorgu="SELECT  siranox,AdiSoyadi,Notlar,Unvan,Tarih,SiraNo,Sicil,ilceadi,ilkod,auyeno  FROM "+ as + " where ilceadi LIKE '%"+ aranan+"%' or AdiSoyadi LIKE '"+ aranan+"%' " + "ORDER By AdiSoyadi asc";
						}				
			  		    	// Searches run only from three characters on: Al leaves the list
			  		    	// unchanged, while Ali runs the query.
			  		    	if (editTextIcerik.length()>2) 
			  		    	{
		 		    			kisilerveri.getReadableDatabase();
			    				veriyuklex();
			    			  		   			baslikxx="Bulunan:"+sayix;
			    			// When nothing matches, the title and the list keep showing the
			    			// previous result.
			    			if (sayix>=1) 
			    			{
			    			setTitle(baslikxx);
							listeyuklex();					
					    	}
					    }
					     
	    		}
    		}); 

    	}
@Override
public void onBackPressed() {
    // Back opens ana as a new activity and closes this one.
    Intent secondActivity = new Intent(getBaseContext(), ana.class);
startActivity(secondActivity);
finish();
}    
@Override 
protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{ super.onActivityResult(requestCode, resultCode, data); switch (requestCode) 
{ 
	case RESULT_SPEECH: { 
						// The first recognition candidate replaces the search text, which fires
						// onTextChanged and so runs a search.
						if (resultCode == RESULT_OK && null != data) { 
						EditText et = (EditText) findViewById(R.id.aramax); 
						ArrayList<String> text = data .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS); 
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
 * Builds each row from the outer activity's arrays; of its constructor arguments, only web is
 * used, and only to set the row count.
 */
public class listeayar4 extends ArrayAdapter<String>{
	private final Activity context;
	public listeayar4(Activity context, String[] web, String[] imageId,String[] web1,String[] web2) {
		super(context,R.layout.listayarrehberkisi, web);
		this.context = context;
	}
	@Override
	      public View getView(int position, View view, ViewGroup parent) {
	    		View  rowView= context.getLayoutInflater().inflate(R.layout.listayarrehberkisi, null,true);
			    TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			    TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
			    // An id of 0 colors the name yellow; any other value, including an empty entry,
			    // colors it green.
			    if (imageId[position].equals("0")){  
			    	txtTitle.setTextColor(Color.YELLOW);
			    	}
				if (!imageId[position].equals("0")){  
			    	txtTitle.setTextColor(Color.GREEN);
			    	}		    
	    	
	    	ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
		    // The row photo is looked up by id under adaletorg on external storage, with a bundled
		    // drawable as the fallback.
		    File imageFile2 = new File(Environment.getExternalStorageDirectory(),"/adaletorg/"+imageId[position]+".jpg");	
		    if(imageFile2.exists()){	
	    	Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
	    	imageView.setImageBitmap(bitmap2);
	    }
	    else
	    {
	    	imageView.setImageResource(R.drawable.adaletorgx);
	    }
	        txtTitle.setText(web[position]);
	        txtTitle1.setText(web1[position]);
	        return rowView;
	      }
}
}
