/*
 * Login screen that reads the member record from the local adaletkisi1 table and fills the
 * member-number and password fields from it. It skips straight to the ana activity when the row's
 * kont column equals the MD5 hex of its stored password and guncelnox is null. Otherwise the user
 * taps ekleButton1, which trims and length-checks the fields, confirms a network connection
 * through internetErisimi, and opens probilgi. The static kul1 and sif1 keep the last member
 * number and password read or typed. The close button and Back both end the process.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class giriskont extends Activity {
	// veritabani tanimlari
	private girisveritabani databaseHelper;
	private FileOutputStream fos;
	static String aktifsifre;
	ImageView imageView;
	EditText kayitnox, uyenox, sifrex, adix, soyadix, telefonx, adresx, epostax,
			dogumgunux, meslekx, resimx, aciklama, aktifkodx;
	Button ekleButton1,anagiris,kapat, kaydetx, yenikayit, kayitGosterButton;
	/**
	 * When this is 1, onCreate turns off the automatic jump for that one launch and resets it to
	 * 0; being static and package-visible, it keeps its value across instances of this activity
	 * within the process.
	 */
	static int sayixxx;
	static long idno;
	// aktif guncel uye numarasi - sifre tespit etme
	static String kul1, sif1;
	TextView kayitlar;
	private String resimno;
	TextView uyelabel, sifrelabel;
	/**
	 * Copied from girisbilgi.guncelkont in onCreate; any non-null value stops the automatic jump
	 * to ana.
	 */
	private String guncelnox;
	/**
	 * Set by internetErisimi to 1 when a connected network exists and 0 otherwise; the login click
	 * reads it right after that call.
	 */
	private int internetkont;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giriskont);
		databaseHelper = new girisveritabani(this);
		// Opening the helper creates the adaletkisi1 table on first use, so on a fresh install the
		// query below returns no rows instead of failing.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    kayitnox = (EditText) findViewById(R.id.kayitno);
		uyenox = (EditText) findViewById(R.id.uyeno);
		sifrex = (EditText) findViewById(R.id.sifre);
		adix = (EditText) findViewById(R.id.adi);
		soyadix = (EditText) findViewById(R.id.soyadi);
		meslekx = (EditText) findViewById(R.id.meslek);
		telefonx = (EditText) findViewById(R.id.telefon);
		adresx = (EditText) findViewById(R.id.adres);
		epostax = (EditText) findViewById(R.id.eposta);
		dogumgunux = (EditText) findViewById(R.id.dogumgunu);
		adresx = (EditText) findViewById(R.id.adres);
		resimx = (EditText) findViewById(R.id.resim);
		ekleButton1 = (Button) findViewById(R.id.ekleButton1);
		kapat = (Button) findViewById(R.id.kapat);
		guncelnox = girisbilgi.guncelkont;
		// bilgilere ulasma tanimli veritabani bilgi tablosu
		Cursor cursor = db.query("adaletkisi1", new String[] { "_id", "sifre","onaysifre", "uyeno", "adi", "soyadi", "meslek", "tel","eposta",
				"dogumtarihi","adres","resim","kont" }, null, null, null, null, null);
		// Every row is visited, so with several rows the fields end up holding the last row's
		// values; with no rows they stay empty and the screen waits for input.
		while (cursor.moveToNext()) {
			String uyenoq = cursor.getString(cursor
					.getColumnIndex("uyeno"));
			String sifreq=cursor.getString(cursor.getColumnIndex("sifre"));
            String kontq=cursor.getString(cursor.getColumnIndex("kont"));
            cursor.getString(cursor.getColumnIndex("onaysifre"));
            uyenox.setText(uyenoq);
            sifrex.setText(sifreq);
            kul1 = uyenox.getText().toString();
       		sif1 = sifrex.getText().toString();
       		// kont is compared with the MD5 hex of sifre, and only a match allows the automatic
       		// login below.
       		String kontq1=md5(sifreq);
       		
          // With sayixxx at 1, guncelnox gets a non-null value and the flag is cleared, so only
          // this pass skips the automatic login.
          if(sayixxx==1){
        	  guncelnox="ssasa";
        	  sayixxx=0;
        	  }
          // Automatic login needs both a non-null kont and a null guncelnox; a row whose kont is
          // null never triggers it.
          if(kontq != null ){
        	 if(guncelnox != null){
        		 
        	 }else{
        		 if (kontq.equals(kontq1)){
            	  Intent secondActivity= new Intent(getBaseContext(), ana.class);
     			  startActivity(secondActivity);
     			  onDestroy();
     			  // Returning here leaves onCreate before any click listener is attached.
     			  return;
        	 }}
        				
             }
		}
		
             ekleButton1.setOnClickListener(new Button.OnClickListener() {					
					@Override
					public void onClick(View v) {
						kul1 = uyenox.getText().toString();
						sif1 = sifrex.getText().toString();
						//BOSLUK TEMİZLEME
						kul1=kul1.trim();
						sif1=sif1.trim();
					    // Only upper bounds are checked, at most 6 characters for the member
					    // number and 12 for the password, so empty fields pass; for example
					    // "1234567" is rejected, while "  12345 " trims to 5 characters and
					    // passes.
					    if (kul1.length() > 6){
					    	Toast.makeText(giriskont.this, "Üye numaranız en fazla 6 rakamdan oluşabilir", Toast.LENGTH_LONG).show();
					    }else
					    if (sif1.length() > 12){
					    	Toast.makeText(giriskont.this, "Şifreniz çok uzun.En fazla 12 karakter olmalıdır.", Toast.LENGTH_LONG).show();
					    }else{ 
					    	internetErisimi();
					    	// probilgi opens only with a connection; without one internetErisimi
					    	// has already shown its toast and the click does nothing more.
					    	if(internetkont == 1){   					    	   	
					    	Intent secondActivity= new Intent(getBaseContext(), probilgi.class);
			    			startActivity(secondActivity);		    			
			    			onDestroy();
					    } 
					    }
		    		}			
				});

		            kapat = (Button) findViewById(R.id.kapat);
		            kapat.setOnClickListener(new android.view.View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							// The task goes to the back first, then the app's own process is
							// killed, so none of its activities keep running.
							moveTaskToBack(true);
						    android.os.Process.killProcess(android.os.Process.myPid());
						    System.exit(1);			
						}		
						});		
	}

	/**
	 * Returns the lowercase 32-character hex MD5 of the input's UTF-8 bytes; a null input throws
	 * NullPointerException. The checked exceptions are rethrown unchecked because every Java
	 * platform must support both MD5 and UTF-8.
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
	        // Integer.toHexString drops leading zeros, so a byte below 0x10 gets an explicit 0 to
	        // keep two digits per byte: 0x0A becomes "0a", not "a". The & 0xFF turns a negative
	        // byte such as -1 into 255, giving "ff".
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	
	@Override
	  public void onBackPressed() {
		//Etkinliği sonlandır
		moveTaskToBack(true);
	    System.exit(1);
	  }
	
	 /**
	  * Counts the device as online only if an active network exists, is available and is
	  * connected; otherwise it shows a toast. The answer is also stored in internetkont because
	  * the caller reads that field rather than the return value.
	  */
	 public boolean internetErisimi() {
		 ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		 if (conMgr.getActiveNetworkInfo() != null  
		   && conMgr.getActiveNetworkInfo().isAvailable()  
		   && conMgr.getActiveNetworkInfo().isConnected())  
		 {  
		  internetkont = 1;
		  return true;  
		 }  
		 else{  
			Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show(); 
		  internetkont = 0;
		  return false;
		 }
		 	 
	 }

}
