/*
 * Downloads photos for the records of a local SQLite table into external storage, one file per
 * record. On creation yuklex1 reads the rows whose sinifx is '1' into resimdizin as "image#id"
 * strings and keeps their count in sayix. The button refuses to start until that count is at least
 * one, checks the network through internetErisimi, and then runs DownloadFile. DownloadFile walks
 * resimdizin on a background thread, saving each image as <id>.jpg and reporting byte progress and
 * a running count on a progress dialog.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class resimyukle extends Activity {
	ListView list;
	EditText listesayix;
	TextView durumxara;
	TextView error;
	Button button;
	RadioButton rhepsi;
	RadioButton rad;
	RadioButton rmeslek;
	RadioButton rsoyad;
	RadioButton radliye;
	Button rehber;
	EditText sorgukelime1;
	String[] resimdizin;
	private SensorManager mSensorManager;
	private sallasensor mSensorListener;
	protected static final int RESULT_SPEECH = 1;
	private ImageButton btnSpeak;
	ProgressDialog mProgressDialog;
	private int sayacx;
	private int sayix;
	Button hsk;
	Button tk;
	Button siteklex1;
	Button av;
	String URL;
	static String kisino;
	public String resimtopla;
	public String resimtoplax;
	
	static String baslikxx;
	
	
	static String kritersorgu;
	static String kritersorgu1;
	
	static String kritersorguq1;
	static String kritersorguq2;
	static String kritersorguq3;
	
	static String kimno;
	static String resimdosya;
	static String as="hukukcular689m";
	static String kontrolxa;
	
	
	static int toplamx;
	static int kalan1x;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resimyukle);
		
		
		// databaseHelper must be assigned before yuklex1 runs, because yuklex1 opens its database
		// through it.
		databaseHelper = new DatabaseHelper(this);
		databaseHelper.getWritableDatabase();
		
		
		// Resim listesini hafızaya al
		   yuklex1();
		
		
		
		button = (Button) findViewById(R.id.resimyuklex1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				
				
				// sayix is the row count from yuklex1. Zero means resimdizin was never filled, so
				// the user is sent to rehberyukle instead of starting a download over no entries.
				if (sayix < 1) {
					setTitle(baslikxx);
					Toast.makeText(resimyukle.this, "İlk önce arkadaş listesini yükleyiniz!!",
							Toast.LENGTH_LONG).show();
					Intent secondActivity = new Intent(getBaseContext(),
							rehberyukle.class);
					startActivity(secondActivity);
				} else {
					// The decision reads the static internetkont that internetErisimi sets, not
					// its return value; both come from the same check.
					internetErisimi();
					if (1 == internetkont) {
						new DownloadFile().execute(URL);
					}
				}																		
			}			
		});		
		
		
	}
	
	

	// Resim listesini hafızada tut
    protected void yuklex1() {
	resimtopla="";
	resimtoplax="";
	SQLiteDatabase db = databaseHelper.getWritableDatabase();
	sayacx = 0;
	sayix = 0;
	
	// The table name comes from as. Only rows with sinifx equal to '1' are read, ordered by adi
	// descending.
	kritersorgu = "SELECT  " + "idx" + "," + "resim"+ ","+ "sinifx"+ "  FROM "
			+ as + " where sinifx='1'" + " ORDER By "
			+ "adi desc";
	
	Cursor c = db.rawQuery(kritersorgu, null);
		sayix = c.getCount();
		while (c.moveToNext()) {
			sayacx++;
			int idx = c.getInt(c.getColumnIndex("idx"));
			String resim = c.getString(c.getColumnIndex("resim"));
			kimno = Integer.toString(idx);
			// Her kayıt "resim#idx," biçiminde eklenir
			resimtopla=resimtopla+resim+"#"+kimno+",";
			}
		c.close();
		if (sayix>=1){
	    // Concatenating a null resim yields the text "null", which this replace strips. Example:
	    // rows (a.jpg, 5) and (b.jpg, 7) give "a.jpg#5,b.jpg#7,". split then drops the trailing
	    // empty piece, leaving two entries. With no rows, resimdizin is left untouched.
	    resimtoplax=resimtopla.replace("null", "");
		resimdizin=resimtoplax.split(",");
		}
    }
	
	
	
	// Internet erişimkontrolü
	static int internetkont;

	/**
	 * Needs an active network that reports itself both available and connected. Otherwise it shows
	 * a toast, sets internetkont to 0 and returns false.
	 */
	public boolean internetErisimi() {
		boolean status = true;
		ConnectivityManager conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			internetkont = 1;
		} else {
			Toast.makeText(resimyukle.this, "İnternet bağlantınız yok.",
					Toast.LENGTH_LONG).show();
			internetkont = 0;
			status = false;
		}

		return status;
	}

	
	
	
	
	@Override
	public void onBackPressed() {

		// Back always leads to rehber and finishes this activity.
		Intent secondActivity = new Intent(getBaseContext(),
				rehber.class);
		startActivity(secondActivity);
		finish();
	}

	static String ilkodx1z;
	static String axyz;
	static String dogkont;
	static final int idb1 = 2;
	static int nerden1;
	private String listsayix;
	private DatabaseHelper databaseHelper;
	private girisveritabani databaseHelper1;


	

	// Resim indir ve yükle

	private class DownloadFile extends AsyncTask<String, Integer, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progress butunu başlat
			mProgressDialog = new ProgressDialog(resimyukle.this);
			mProgressDialog
					.setTitle("Arkadaş resimleri yükleme");
			mProgressDialog
					.setMessage("Resimleriniz yükleniyor lütfen bekleyiniz...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... imagex) {
			
			sayacx=0;
			
			// toplamx is the entry total, and kalan1x counts only files whose copy loop completed.
			toplamx=resimdizin.length;
			kalan1x=0;
			for (int i = 0; i < resimdizin.length; i++) {
			try{
				
				
				sayacx=sayacx + 1;
				// On the last index the title switches to the finished message before that file is
				// fetched. The count message set after the download then replaces it.
				if (i == resimdizin.length-1) {
					baslikx("Yükleme işlemi bitti şimdi geri dönün.");
					}
				
		        	
				
				    // Part 0 names the file on the server and part 1 names the local file.
				    String[] partsx = resimdizin[i].split("#");
				    
				    String toplamyazi=Integer.toString(resimdizin.length);
				    int kalan=resimdizin.length -i;
				    String kalanyazi=Integer.toString(kalan);
				    
				    resimdosya = partsx[0];
					kisino = partsx[1];
				URL url = new URL("http://www.photos-host.example/forum2/resimler/"+resimdosya);
			
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream());

				// Output stream to write file
				
				String path = Environment.getExternalStorageDirectory().getPath();
				// Files are saved as adaletorg/<id>.jpg, so downloading a record again overwrites
				// its earlier photo.
				new File(path + "/adaletorg").mkdirs();
				
				OutputStream output = new FileOutputStream(path + "/"+
				"adaletorg/" +kisino+".jpg");
				
				byte data[] = new byte[1024];

				long total = 0;

				int count;
				while ((count = input.read(data)) != -1) {
					// Progress is bytes so far times 100 over the reported length: 512 of 2048
					// bytes publishes 25.
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress((int) (total * 100 / lengthOfFile));

					// writing data to file
					output.write(data, 0, count);
					}
				// This line is reached only when the copy finished without an exception, so a
				// failed image leaves the count short of toplamx.
				kalan1x=kalan1x + 1;
				
				baslikx("Toplam:"+toplamx+"Eklenen:"+kalan1x);
				
				if (toplamx==kalan1x){
					baslikx("Yükleme bitti geri dönün.");	
				}
				
				
				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
						
				
			 }catch(Exception e){
				// Errors are caught per entry, so a failed image is logged and the loop moves on
				// to the next one.
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			 }
			
			// kalan1x equals toplamx only after every entry succeeded, which is the last
			// iteration. This break therefore never ends the loop earlier than the for condition
			// would.
			if (toplamx==kalan1x){
				break;
			}
			}//for

			return null;
		}

		// doInBackground'dan: pencere başlığı yalnız ana iş parçacığında değişir
		void baslikx(final String baslik) {
			runOnUiThread(new Runnable() {
				public void run() {
					mProgressDialog.setTitle(baslik);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			// Resim indirirken progresstaki barı güncelle
			mProgressDialog.setProgress(progress[0]);
		}
	}

}
