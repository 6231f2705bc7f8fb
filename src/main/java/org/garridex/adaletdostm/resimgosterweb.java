/*
 * Shows a photo downloaded from the address in the static resimwebyol, titled with the name and
 * surname from localkisi. onCreate first checks connectivity through internetErisimi, which stores
 * its answer in internetkont. Only when that value is 1 does a DownloadImage task start. The task
 * shows a progress dialog, fetches and decodes the image off the UI thread, then puts the bitmap
 * into the view and dismisses the dialog.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;

public class resimgosterweb extends Activity {
	ImageView imageView,imageView1; 
	private DatabaseHelper databaseHelper;
	static String secenek, gosterxx1, baslik;
	private String kimlik;
	private String URL1;
	ProgressDialog mProgressDialog;
    private int internetkont;
    static String resimwebyol, resimadi;
	protected static final String TABLE_NAME = null;
	ImageView image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.resimgoster);
		
		kimlik=localkisi.radi+" "+localkisi.rsoyadi;
		setTitle(kimlik);
		
		  
		// The boolean result is not used; onCreate reads the internetkont field set as a side
		// effect, so this call must come before the check.
		internetErisimi();

		
	
		 if (internetkont==1)
		 {
			URL1=resimwebyol; 
			 new DownloadImage().execute(URL1);
		 }
		 
	}

	@Override
	public void onBackPressed() {   
	    finish();    
	}

	private class DownloadImage extends AsyncTask<String, Void, Bitmap>{

		@Override

		protected void onPreExecute() {

		 super.onPreExecute();

		 // To display a progress bar of download process

		 mProgressDialog = new ProgressDialog(resimgosterweb.this);

		 mProgressDialog.setTitle("Resim yükleme");

		 mProgressDialog.setMessage("Resim yükleniyor..");

		 mProgressDialog.setIndeterminate(false);

		 mProgressDialog.show();

		}


		@Override

		protected Bitmap doInBackground(String... URL) {

		 String imageURL = URL[0];

		 Bitmap bitmap = null;

		 // Any failure, including a bad address or unreadable data, is printed and leaves bitmap
		 // null.
		 try {

		 // Download Image from URL

		 InputStream input = new java.net.URL(imageURL).openStream();

		 bitmap = BitmapFactory.decodeStream(input);

		 } catch (Exception e) {

		 e.printStackTrace();

		 }

		 return bitmap;

		}


		@Override

		protected void onPostExecute(Bitmap result) {

		 // Set the bitmap into ImageView

		 imageView= (ImageView) findViewById(R.id.imageView3);

		 // A null result clears the image view, and the dialog is dismissed either way.
		 imageView.setImageBitmap(result);

		 // Close progressdialog

		 mProgressDialog.dismiss();

		}

		}
	public boolean internetErisimi() {
	    boolean kontrol = false;

	    final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // All three checks must pass: a network must exist, be available and be connected.
	    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
	         && conMgr.getActiveNetworkInfo().isConnected())
	     {
	        internetkont=1;
	        kontrol = true;
	     }
	     else
	     {
	          kontrol = false;
	          internetkont=0;
	          Toast.makeText(this, "İnternet bağlantınız yok.",Toast.LENGTH_LONG).show(); 
	     }       
	    return kontrol;
	 }


}
