/*
 * Shows the member profile stored in the local adaletkisi1 table. onCreate reads the rows into the
 * name, surname, profession, phone, address, e-mail and birth-date fields and loads the member's
 * photo from external storage. The update button sets the static guncelkont flag to "evet", opens
 * giriskont and finishes this screen. Back always opens ana instead.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

public class girisbilgi extends Activity {
	private girisveritabani databaseHelper;
	EditText adix;
	EditText soyadix;
	EditText meslekx;
	EditText telefonx;
	EditText adresx;
	EditText epostax;
	EditText dogumgunux;
	EditText kayitnox;
	EditText uyenox;
	EditText resimx;
	EditText aciklama;
	private String resimno;
	Button bilguncel;
	static long idno;
	static int sayixxx;

	 
	ImageView imageView;
	private FileOutputStream fos;
	static String guncelkont;
 
@Override
public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.girisbilgi);

   databaseHelper = new girisveritabani(this);

   SQLiteDatabase db = databaseHelper.getReadableDatabase();
   
   
   adix = (EditText) findViewById(R.id.adi);
   soyadix = (EditText) findViewById(R.id.soyadi);
   meslekx = (EditText) findViewById(R.id.meslek);
   telefonx = (EditText) findViewById(R.id.telefon);
   adresx = (EditText) findViewById(R.id.adres);
   epostax = (EditText) findViewById(R.id.eposta);
   dogumgunux = (EditText) findViewById(R.id.dogumgunu);
   adresx = (EditText) findViewById(R.id.adres);

  
    
    Cursor cursor = db.query("adaletkisi1", new String[] { "_id", "sifre",
            "uyeno","adi","soyadi","meslek","tel","eposta","dogumtarihi","adres","resim" }, null,
        null, null, null, null);
    // Managing the cursor ties its life to this activity, so it is not closed by hand here.
    startManagingCursor(cursor);
   
    // Each row overwrites the fields, so with several rows the last one is shown; with no rows the
    // fields stay empty and no photo is looked up.
    while (cursor.moveToNext()) {
    	
        String uyenoq = cursor.getString(cursor.getColumnIndex("uyeno"));
        String sifre = cursor.getString(cursor.getColumnIndex("sifre"));
        String adi = cursor.getString(cursor.getColumnIndex("adi"));
        String soyadi = cursor.getString(cursor.getColumnIndex("soyadi"));
        String meslek = cursor.getString(cursor.getColumnIndex("meslek"));
        String adres = cursor.getString(cursor.getColumnIndex("adres"));
        String telefon = cursor.getString(cursor.getColumnIndex("tel"));
        String eposta = cursor.getString(cursor.getColumnIndex("eposta"));
        String dogumgunu = cursor.getString(cursor.getColumnIndex("dogumtarihi"));
        String resim = cursor.getString(cursor.getColumnIndex("resim"));
       
      
       
        soyadix.setText(soyadi);
        adix.setText(adi);
        meslekx.setText(meslek);
        adresx.setText(adres);
        epostax.setText(eposta);
        telefonx.setText(telefon);
        dogumgunux.setText(dogumgunu);
   // The photo file is named after the member number: uyeno 42 gives /adaletorg/42.jpg under the
   // external storage root.
   resimno=uyenoq+".jpg";
   
 	  imageView = (ImageView) findViewById(R.id.imageView);
	   imageView.setScaleType(ImageView.ScaleType.FIT_XY);
 
   final File imageFile2 = new File(Environment.getExternalStorageDirectory(),
	      
			  "/adaletorg" + (("/" + resimno) ));
   if(imageFile2.exists()){
	      
  	   imageView = (ImageView) findViewById(R.id.imageView);
  	   imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  	  
  	   Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
  	   imageView.setImageBitmap(bitmap2);
  	
  	  } else{
  		   imageView = (ImageView) findViewById(R.id.imageView);
  		   imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  		
  		  }
   
     }//.while

    
   
   bilguncel=(Button)findViewById(R.id.bilguncel);
   bilguncel.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				
			
			  // Being static, the flag outlives this activity after finish(), so the next screen
			  // can read it.
			  guncelkont="evet"; 
			  				
				Intent secondActivity = new Intent(getBaseContext(), giriskont.class);							
				startActivity(secondActivity);				
				finish();
			}
    	
    });
   
   
   
}//.oluştur
@Override
public void onBackPressed() {
	Intent secondActivity = new Intent(getBaseContext(), ana.class);							
	startActivity(secondActivity);	

	// do not call super
	finish();
}
}
