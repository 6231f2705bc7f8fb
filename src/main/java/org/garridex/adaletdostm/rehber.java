/*
 * Shows a searchable list of people from the local SQLite table named by `as`, and opens on those
 * whose birthday is today. Each query path first sets the shared static `kritersorgu` and then
 * calls `dogumgunuveri` or `veriyuklex`. Those methods run the query, store the row count in
 * `sayix` and rebuild the `web` and `imageId` arrays. `listeyuklex` then binds `web` to the
 * ListView through the inner adapter `listeayar1`, while the title text travels through `baslikxx`
 * into `durumxara`. The filter menu items, typing two or more characters in the search box, and
 * speech results all end in this same query-then-list path, and a shake starts a speech search;
 * tapping a row passes its idx on to `localkisi`.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class rehber extends ActionBarActivity {

	/**
	 * Display lines of the last query that returned rows, each in the form "adi
	 * soyadi-meslek-gkonum-ilceadi#idx" and sorted by Turkish collation. Both the row title and
	 * the tapped record's idx are read back from this text, split at '#'.
	 */
	String[] web;
	/**
	 * The idx values of the same rows, taken from comma-separated text and kept in query order
	 * rather than in the sorted order of `web`.
	 */
	String[] imageId;
	ListView list;

    private sallasensor mSensorListener;
    private SensorManager mSensorManager;

	RadioButton rad, radliye, rsoyad, rmeslek, rhepsi;
	Button rehber_2, av, hsk, tk, siteklex1;
	protected static final int RESULT_SPEECH = 1;
	private ImageButton btnSpeak;
	/**
	 * `sayix` is the row count of the last query run. `sayacx` counts the rows accepted by the
	 * loop, which in `dogumgunuveri` means only exact birthday matches.
	 */
	private int sayix, sayacx;
	static int nerden1;
	private String resimyolx, listsayix, listesayix1;
	EditText sorgukelime1, listesayix;
	public String isimtopla, resimtopla, soyisimtopla,
			epostatopla, telefontopla,
			soyisimtoplax,
			epostatoplax, telefontoplax,
			resimtoplax, isimtoplax;
	private String adrestopla;
	/**
	 * `kritersorgu` holds the SQL that `dogumgunuveri` and `veriyuklex` run, so every caller must
	 * assign it before calling them. `ilkodx1z` is the code used by the `ilkod` filters.
	 */
	static String ilkodx1z, kritersorgu, kritersorgu1, kritersorguq1,
			kritersorguq2, kritersorguq3, kontrolxa, dogkont, baslikxx;
	static final int idb1 = 2;
	TextView error, durumxara;
	static String axyz;

	private DatabaseHelper databaseHelper;
    private girisveritabani databaseHelper1;
	/**
	 * The table name that is concatenated into every query.
	 */
	static String as = "hukukcular689m";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rehber);
        
        // The sensor manager and shake listener are created here, but they are only registered in
        // `onResume` and only given a shake action in `listeyuklex`.
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        mSensorListener = new sallasensor();
        // The watcher is attached before any list exists. It runs nothing until the field holds at
        // least two characters.
        initTextAction();
		btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
		databaseHelper = new DatabaseHelper(this);
        ImageView img = (ImageView) findViewById(R.id.imageView);
		sorgukelime1 = (EditText) findViewById(R.id.aramax);
		listesayix=(EditText) findViewById(R.id.listesayix);
		durumxara = (TextView) findViewById(R.id.durumxara);
		setTitle("");

	        ImageView dgunu = (ImageView) findViewById(R.id.dgunu);
			
		databaseHelper1 = new girisveritabani(rehber.this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        // Every row is read, but only the last row's `ilkod` survives the loop. With no rows, the
        // static `ilkodx1z` keeps its earlier value, which is null on first start, and the `ilkod`
        // filters then compare against the text null.
        Cursor cx = db3.query("adaletkisi1", new String[] {"_id", "sifre" ,"ilkod"}, null, null, null, null, null);
        // Hands the cursor's lifecycle to the activity, so it is managed and closed together with
        // the activity.
        startManagingCursor(cx);
        while(cx.moveToNext()) {
        	ilkodx1z=cx.getString(cx.getColumnIndex("ilkod"));
        }

	        Date now = new Date();
	        // Gives today as ".M.d" with no zero padding, e.g. ".3.5" for March 5, to match the
	        // part of `dogumtarihi` after its four-digit year.
	        SimpleDateFormat sdf = new SimpleDateFormat(".M.d");
	        String tarih1 = sdf.format(now);
	        
    		// The LIKE is only a prefilter. For example, '%.1.1%' also matches "1980.1.12", which
    		// the exact comparison in `dogumgunuveri` then rejects.
    		kritersorgu = "SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx  FROM "
        			+ as+ "  where dogumtarihi LIKE '%"+ tarih1 + "%' and sinifx='1' ORDER By adi asc";
    		
    		dogumgunuveri();
    		// Shows whatever title `dogumgunuveri`, or the `kayitkont` call it falls back to, left
    		// in `baslikxx`.
    		durumxara.setText(baslikxx);	
    		
    		// With no birthday dogumgunuveri has already run kayitkont, so sayix is then the count of
    		// all records and an empty table has already gone to rehberyukle.
    		if(sayix<1)
    		{
    		baslikxx="Toplam Arkada\u015f:" + sayix;
    		durumxara.setText(baslikxx);	
    		} else {
    			
    			// Reached when the birthday prefilter matched rows. `web` then holds today's
    			// birthdays, or all records if none matched exactly, because `kayitkont` has
    			// replaced them.
    			listeyuklex();
    			if (kritersorgu == "") {
    				dogkont = "yok";
    			kritersorgu = "SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx  FROM "
    					+ as + " where sinifx='1' ORDER By adi asc";
    			veriyuklex();
    			
    			if(sayix<1)
    			{
    				
    			baslikxx="Toplam Arkada\u015f:" + sayix;
    			durumxara.setText(baslikxx);	
    			} else {

    				baslikxx="Arkada\u015f:" + sayix;
        			durumxara.setText(baslikxx);	
        			 listeyuklex();
    			
    			}
    			
    		}    	
    			
    		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.rehber_menu, menu);
		return true;
	}

	/**
	 * Each list filter assigns `kritersorgu`, runs `veriyuklex` and shows the count in the title.
	 * On a zero count most filters clear the adapter, because `veriyuklex` leaves `web` holding
	 * the previous query's rows. Navigation items start another activity and finish this one.
	 * Filter items return true, and ids not listed here go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.tmm) {

			try {
				dogkont = "yok";
				// Unfiltered, so it covers every record. If the table is empty, the previous list
				// stays on screen under the zero title.
				kritersorgu = "SELECT _id,idx,resim,adi,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
						+ as + " ORDER By adi asc";
				veriyuklex();
				
				
				if(sayix<1)
				{
					
				baslikxx="Toplam kay\u0131t:" + sayix;
				durumxara.setText(baslikxx);	
				} else {

					baslikxx="Toplam kay\u0131t:" + sayix;
	    			 durumxara.setText(baslikxx);	
	    			 listeyuklex();
				
	         } 
		} catch (Exception e) {
			System.out.println(e);
			}
		
		} else if (id == R.id.hsilm) {
			
			try {
				dogkont = "yok";
	            // Selects rows with a nonzero `ilceno` that share the `ilkod`. The ORDER BY has no
	            // visible effect, because `veriyuklex` re-sorts `web` by the full display line.
	            kritersorgu = "SELECT _id,idx,resim,adi,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
	                    + as
	                    + " where ilceno<>'0' and ilkod='"+ilkodx1z+"'   ORDER By ilceadi,meslek,dogumtarihi desc";
	            
	            veriyuklex();
				
				
				if(sayix<1)
				{
					
				baslikxx="\u0130linizden hakim-savc\u0131:" + sayix;
				durumxara.setText(baslikxx);	
				// the previous list is not shown under this title
				list.setAdapter(null);
				} else {

					baslikxx="\u0130linizden hakim-savc\u0131:" + sayix;
	    			 durumxara.setText(baslikxx);	
	    			 
	    			 listeyuklex();
	               
	             } 
			
	} catch (Exception e) {
		System.out.println(e);
		}
		
	} else if (id == R.id.sityuk) {
		Intent secondActivity = new Intent(getBaseContext(),	rehberyukle.class);
		 startActivity(secondActivity);
		finish();
		return super.onOptionsItemSelected(item);

	} else if (id == R.id.telekle) {
		Intent secondActivity = new Intent(getBaseContext(),	resimekle.class);
		 startActivity(secondActivity);
		finish();
		return super.onOptionsItemSelected(item);

	} else if (id == R.id.seslikomutx) {
		
		EditText et = (EditText) findViewById(R.id.aramax);
		
		// Starts speech recognition with language model "tr". The result arrives in
		// `onActivityResult` under `RESULT_SPEECH` and is typed into `aramax`, which starts a
		// search.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				"tr");
		startActivityForResult(intent,
		RESULT_SPEECH);
		// Clearing the field fires the TextWatcher, which runs no query because the text is
		// shorter than two characters.
		et.setText("");
		return super.onOptionsItemSelected(item);
		
	}else if (id == R.id.dogumgunux) {
		
		try {
			Date now = new Date();
	        SimpleDateFormat sdf = new SimpleDateFormat(".M.d");
	        String tarih1 = sdf.format(now);
			
	        
		    kritersorgu = "SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx  FROM "
	    			+ as+ "  where dogumtarihi LIKE '%"+ tarih1 + "%' and sinifx='1' ORDER By adi asc";
	        
	        // If no record matches today's date exactly, `dogumgunuveri` falls back to
	        // `kayitkont`, which lists every record. The `listeyuklex` call below then rebinds
	        // that list.
	        dogumgunuveri();
		
			
			if(sayix<1)
				{
				}
			
				     listeyuklex();
				
		} catch (Exception e) {
			System.out.println(e);
		}
		
	
	} else if (id == R.id.avm) {
		
			
			try {
				dogkont = "yok";
	            // Selects rows whose `meslek` is 'Avukat' and that share the `ilkod`.
	            kritersorgu = "SELECT _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
	                    + as
	                    + " where meslek='Avukat' and ilkod='"+ilkodx1z+"' ORDER By adi asc";
	            
	            veriyuklex();
				
				if(sayix<1)
				{
					
				baslikxx="\u0130linizden Avukatlar:" + sayix;
				durumxara.setText(baslikxx);	
				list.setAdapter(null);
				} else {

					baslikxx="\u0130linizden Avukatlar:" + sayix;
	    			 durumxara.setText(baslikxx);	
	    			 listeyuklex();
	              } 
			
	} catch (Exception e) {
		System.out.println(e);
		}
	
	} else if (id == R.id.danm) {
		
		try {
			dogkont = "yok";
            // These fixed `ilceno` filters sort by `gkonum` in SQL, but the rows appear in name
            // order after `veriyuklex` sorts `web`.
            kritersorgu = "SELECT _id,idx,resim,adi,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
                    + as
                    + " where ilceno='947' ORDER By gkonum desc";
            
            veriyuklex();
			
			
			if(sayix<1)
			{
				
			baslikxx="Dan\u0131\u015ftay:" + sayix;
			durumxara.setText(baslikxx);	
			list.setAdapter(null);
			} else {

				baslikxx="Dan\u0131\u015ftay:" + sayix;
    			 durumxara.setText(baslikxx);	
    			 listeyuklex();
              } 
			
	} catch (Exception e) {
		System.out.println(e);
		}
	
	} else if (id == R.id.yarm) {
		
		try {
			dogkont = "yok";
            kritersorgu = "SELECT _id,idx,resim,adi,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
                    + as
                    + " where ilceno='932' ORDER By gkonum desc";
            
            veriyuklex();
			
			
			if(sayix<1)
			{
				
			baslikxx="Yarg\u0131tay:" + sayix;
			durumxara.setText(baslikxx);	
			list.setAdapter(null);
			} else {
			
			baslikxx="Yarg\u0131tay:" + sayix;
			 durumxara.setText(baslikxx);	
			 listeyuklex();
              }
			
	} catch (Exception e) {
		System.out.println(e);
		}
	
	} else if (id == R.id.arm) {
		
		try {
			dogkont = "yok";
			// Selects rows with `sinifx` '1', the same set the birthday query draws from.
			kritersorgu = "SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx  FROM "
	    			+ as+ " where sinifx='1' ORDER By adi asc";

				veriyuklex();
				
				
				if(sayix<1)
				{
					
				baslikxx="Arkada\u015f:" + sayix;
				durumxara.setText(baslikxx);	
				list.setAdapter(null);
				
				} else {

					baslikxx="Arkada\u015f:" + sayix;
	    			 durumxara.setText(baslikxx);	
	    			 listeyuklex();
	              } 
		} catch (Exception e) {
				System.out.println(e);
			}
		
	
	} else if (id == R.id.hsykm) {
		
		try {
			dogkont = "yok";
            kritersorgu = "SELECT _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
                    + as
                    + " where ilceno='936' ORDER By gkonum desc";
            
            veriyuklex();
			
			
			if(sayix<1)
			{
				
			baslikxx="HSYK:" + sayix;
			durumxara.setText(baslikxx);	
			list.setAdapter(null);
			} else {

				baslikxx="HSYK:" + sayix;
    			 durumxara.setText(baslikxx);	
    			 listeyuklex();
              } 
			
	} catch (Exception e) {
		System.out.println(e);
		}
	
	} else if (id == R.id.aryuk) {
		
		try {
			Intent secondActivity = new Intent(getBaseContext(),	resimekle.class);
			 startActivity(secondActivity);
			finish();

		} catch (Exception e) {
			System.out.println(e);
		}
	
	} else {
		return super.onOptionsItemSelected(item);
	}

		return true;
	}
	
	
	/**
	 * Runs `kritersorgu` and keeps only rows whose `dogumtarihi`, with its first four characters
	 * removed, equals today's ".M.d". `sayix` becomes the number of rows returned and `sayacx` the
	 * number of matches. With no match it shows a toast and hands over to `kayitkont`, which
	 * replaces `kritersorgu` and the arrays. Otherwise `web` and `imageId` are built from the
	 * matches, as in `veriyuklex`.
	 */
	protected void dogumgunuveri() {

		resimtopla = "";
		isimtopla = "";
		resimtoplax="";
        isimtoplax="";
        
        SQLiteDatabase db = databaseHelper
				.getWritableDatabase();
		
		sayacx = 0;
		Cursor c = db.rawQuery(kritersorgu, null);
		sayix = c.getCount();
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(".M.d");
        String tarih1 = sdf.format(now);
			while (c.moveToNext()) {

				String dogumtarihixx= c.getString(c.getColumnIndex("dogumtarihi"));
				
				// strip the year part and compare the remaining ".M.d" with today
				String yil=dogumtarihixx.substring(0, 4);
				// For "1980.3.5", `yil` is "1980" and `aygun` is ".3.5", which equals `tarih1` on
				// March 5. `replace` removes every occurrence of the year text.
				String aygun=dogumtarihixx.replace(yil, "");


               if (aygun.equals(tarih1)) {
				
				sayacx = sayacx + 1;

				int idx = c.getInt(c.getColumnIndex("idx"));
				String adi = c.getString(c.getColumnIndex("adi"));

				String soyadi = c.getString(c.getColumnIndex("soyadi"));
				String meslek = c.getString(c.getColumnIndex("meslek"));
				resimyolx = c.getString(c.getColumnIndex("resim"));

				String resimnox = Integer.toString(idx);
				String ilceadi = c.getString(c.getColumnIndex("ilceadi"));
				String gkonum = c.getString(c.getColumnIndex("gkonum"));
				
				String urlfoto ="http://www.photo-forum.example/forum2/resimler/"+resimyolx;

				resimtopla = resimtopla + resimnox + ",";
				isimtopla = isimtopla + adi + " " + soyadi + "-" + meslek + "-"
						+ gkonum + "-" + ilceadi + "#" + resimnox + "\n";
				
				}
               
               			
			// The title is rewritten on each pass with the running match count, so it ends on the
			// final count whenever the query returned rows.
			baslikxx="Do\u011fum g\u00fcn\u00fc olanlar:" + sayacx;
			durumxara.setText(baslikxx);	
			
			} 
			c.close();
			
			if(sayacx < 1){
				
				Toast.makeText(this, "Bu g\u00fcn do\u011fum g\u00fcn\u00fc olan arkada\u015f\u0131n\u0131z yok" , Toast.LENGTH_LONG).show();
				kayitkont();
				
			} else {
				// Concatenating a null column gives the text null, and these replaces remove it.
				// For example, a null `soyadi` turns "Ali null-Avukat" into "Ali -Avukat".
				resimtoplax=resimtopla.replace("null", "");
		        isimtoplax=isimtopla.replace("null", "");
		        web = isimtoplax.split("\n");
				imageId = resimtoplax.split(",");

		        Collator col = Collator.getInstance(new Locale("tr", "TR"));
		         
		        //Ordering according to Turkish Alphabet rules
		         java.util.Arrays.sort(web, col);
			
			}
	
	}

	
	/**
	 * Runs `kritersorgu` and rebuilds `web` and `imageId` from every row, with `sayix` as the row
	 * count. On zero rows both arrays are left as they were, so callers decide whether to clear
	 * the list. The final sort puts `web` in Turkish collation order of the whole line, which
	 * means by name, whatever the query's ORDER BY was.
	 */
	protected void veriyuklex() {

		resimtopla = "";
		isimtopla = "";
		resimtoplax="";
        isimtoplax="";
        SQLiteDatabase db = databaseHelper
				.getWritableDatabase();
		
		sayacx = 0;
		Cursor c = db.rawQuery(kritersorgu, null);
		sayix = c.getCount();

			while (c.moveToNext()) {

				sayacx = sayacx + 1;

				int idx = c.getInt(c.getColumnIndex("idx"));
				String adi = c.getString(c.getColumnIndex("adi"));

				String soyadi = c.getString(c.getColumnIndex("soyadi"));
				String meslek = c.getString(c.getColumnIndex("meslek"));
				resimyolx = c.getString(c.getColumnIndex("resim"));

				String resimnox = Integer.toString(idx);
				String ilceadi = c.getString(c.getColumnIndex("ilceadi"));
				String gkonum = c.getString(c.getColumnIndex("gkonum"));
				
				String urlfoto ="http://www.photo-forum.example/forum2/resimler/"+resimyolx;

						resimtopla = resimtopla + resimnox + ",";
						isimtopla = isimtopla + adi + " " + soyadi + "-" + meslek + "-"
								+ gkonum + "-" + ilceadi + "#" + resimnox + "\n";
			
			} 
			
			c.close();
			
			// On an empty result, `web` and `imageId` keep the previous query's rows.
			if(sayix < 1){
				
				
			} else {
				resimtoplax=resimtopla.replace("null", "");
		        isimtoplax=isimtopla.replace("null", "");
		        // split drops trailing empty strings, so "a#1\nb#2\n" gives two entries and web has
		        // one entry per row.
		        web = isimtoplax.split("\n");
				imageId = resimtoplax.split(",");

		        Collator col = Collator.getInstance(new Locale("tr", "TR"));
		         
		        //Ordering according to Turkish Alphabet rules
		         java.util.Arrays.sort(web, col);
			
			}
					
		
	}

	
	
	/**
	 * Fallback that loads every record. An empty table sends the user to `rehberyukle` and
	 * finishes this activity; otherwise the full list is shown with its count.
	 */
	protected void kayitkont() {
		 
		 kritersorgu = "SELECT _id,idx,resim,adi,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx FROM "
	  				     + as + " ORDER By adi asc";
		 veriyuklex();
		 if (sayix < 1) {
			 
		 Toast.makeText(this, "Arkada\u015f listenizde kimse yok.Siteden arkada\u015f listenizi y\u00fckleyin." , Toast.LENGTH_LONG).show();
		 
		 Intent secondActivity = new Intent(getBaseContext(),	rehberyukle.class);
		 startActivity(secondActivity);
		finish();
		
		
		 } else {
		 baslikxx="Toplam arkada\u015f:" + sayix;
	        	durumxara.setText(baslikxx);
	        	listeyuklex();
	        	
		 }

	}
	/**
	 * The accelerometer listener is registered here and released in `onPause`, so shakes are only
	 * detected while this screen is in the foreground.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
	
	/**
	 * Binds the current `web` and `imageId` to the list through a new `listeayar1`, and installs
	 * the row-tap and shake handlers. Call it only after a query has filled `web`.
	 */
	protected void listeyuklex() {
		final listeayar1 adapter = new listeayar1(this, web,imageId);
		
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Every entry has the form "adi soyadi-meslek-gkonum-ilceadi#idx", so index 1 is
				// the record's idx. This holds only if no field contains '#' or a line break.
				String[] satirstring = web[position].split("#");

				axyz =satirstring[1];

                nerden1=1;
			
				
				// `startActivity` only queues the launch, so the static fields assigned after it
				// are set before this handler returns and before `localkisi` is created.
				Intent secondActivity = new Intent(getBaseContext(),	localkisi.class);
				 startActivity(secondActivity);
				 localkisi.yazilanno=satirstring[1];
				 localkisi.gelenyer="rehber";
			}
		});
		mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener(){

            // A shake starts the same speech search as the voice menu item.
            public void onShake() {
            	EditText et = (EditText) findViewById(R.id.aramax);
        		
        		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        				"tr");
        		startActivityForResult(intent,
        		RESULT_SPEECH);
        		et.setText("");
            }
        	
        });
	}

	/**
	 * Searches on every edit of `aramax`, matching the text as a prefix of `adi`, `soyadi`,
	 * `ilceadi` or `meslek`. With fewer than two characters nothing runs, and with no hits the
	 * title and list keep their previous state.
	 */
	private void initTextAction() {
		EditText et = (EditText) findViewById(R.id.aramax);
		et.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String value = ((EditText) findViewById(R.id.aramax))
						.getText().toString();
				// escape quotes so the typed text stays inside the SQL literal
				String safeValue = value.replace("'", "''");

				kritersorgu = "SELECT _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,eposta,ilceadi,ilceno,dogumtarihi,sinifx FROM "
						+ as
						+ " where adi LIKE '"
						+ safeValue
						+ "%' or soyadi LIKE '"
						+ safeValue
						+ "%' or ilceadi LIKE '"
						+ safeValue
						+ "%' or meslek LIKE '"
						+ safeValue
						+ "%'  ORDER By adi asc";

				// For example, "A" builds the query but does not run it, while "Ay" runs it. Typed
				// '%' and '_' still act as LIKE wildcards.
				if (value.length() > 1) {

		SQLiteDatabase db = databaseHelper
								.getReadableDatabase();
						veriyuklex();
						baslikxx="Bulunan:" + sayix;
						// Zero hits leave the previous list and title in place, since `veriyuklex`
						// did not rebuild `web`.
						if (sayix < 1) {
						} else {
							durumxara.setText(baslikxx);	
							listeyuklex();

						}
					}
			
			}
		});
	}

	/**
	 * Back always goes to `ana` and finishes this activity, instead of returning to the previous
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Intent secondActivity = new Intent(getBaseContext(),	ana.class);
		startActivity(secondActivity);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case RESULT_SPEECH:{
		// The first recognition candidate is put into `aramax`, which triggers the TextWatcher
		// search.
		if (resultCode == RESULT_OK && null != data){
		EditText et = (EditText) findViewById(R.id.aramax);
		ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		et.setText(text.get(0));}
		if (resultCode == RESULT_OK && null == data){
		System.exit( 0 ) ;}
		break;
		}
		}
		}

	/**
	 * Crops the bitmap to the oval inscribed in its bounds, which is a circle for square images.
	 * The oval is drawn opaque on a transparent canvas, and SRC_IN then keeps the photo's pixels
	 * only where the oval is, so the red color only supplies alpha. The input bitmap is recycled,
	 * so the caller must not use it afterwards.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		bitmap.recycle();

		return output;
	}
	/**
	 * Adapter whose rows show the text before '#' in each `web` entry, with a circular photo from
	 * external storage named after the idx after '#'. When no such file exists, it shows a bundled
	 * drawable instead.
	 */
	public class listeayar1 extends ArrayAdapter<String> {

		private final Activity context;
		private final String[] web;
		private final String[] imageId;

		public listeayar1(Activity context, String[] web, String[] imageId) {
			super(context, R.layout.listeayar, web);
			this.context = context;
			this.web = web;
			this.imageId = imageId;

		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			// A new row is inflated on every call, and the recycled view passed in is not reused.
			View rowView = inflater.inflate(R.layout.listeayar, null, true);

			TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

			String[] satirstring = web[position].split("#");

			txtTitle.setText(satirstring[0]);

			// For example, the entry "Ali Kaya-Avukat-...#42" looks for adaletorg/42.jpg in
			// external storage.
			File imageFile1 = new File(Environment.getExternalStorageDirectory(),
					"/adaletorg/"+satirstring[1]+".jpg");
			if (imageFile1.exists()) {
				Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile1.getAbsolutePath());
					imageView.setImageBitmap(getCircleBitmap(bitmap2));

				} else {
					imageView.setImageResource(R.drawable.adaletorgx);


			}

			return rowView;
		}

	}
}
