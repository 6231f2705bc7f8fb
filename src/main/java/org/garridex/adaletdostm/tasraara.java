/*
 * Searches a remote directory of provincial staff by a typed or spoken word and shows the matches
 * as a list. A search button builds a URL from stored credentials, the ISO-8859-9 encoded word and
 * one criterion picked from five mutually exclusive checkboxes, then DownloadXML fetches and
 * parses the XML reply off the UI thread. onPostExecute joins each "adliye" element's fields into
 * comma-separated strings, splits them into parallel arrays, and listeyuklex binds them to
 * listeayar4. Tapping a row hands that row's sicil and auyeno to webkisi through static fields.
 * Shaking the device or the mic button starts speech recognition, whose first result fills the
 * search box.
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
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class tasraara extends ActionBarActivity{
	EditText et;
	static String mesaj;
	/**
	 * web, imageId, web1 and web2 are parallel arrays indexed by list position: "name-sicil",
	 * auyeno, "ilceadi-Unvan" and sicil, all rebuilt by onPostExecute.
	 */
	String[] web;
	String[] imageId;
	String[] web1 ;
	String[] web2;
	String[] webx;
	String[] imageIdx;
	String[] web1x ;
	String[] web2x;
	static String eposta;
	static String konux;
	static String gonno;
	static String adix;
	static String soyadix;
	static String meslek;
	static String meslekx;
	static String sonuc;
	static String yazannox;
	static String yazanx;
	static String yazinox;
	static String websorgu;
	static String sitesorgu;
	static String kritersorgus;
	static String mesajtopla;
	static String benimadliyeno;
static String q;
static String axyz3;
static String axyz2;
int textlength=0;
static int nerden1;
static String toplamx;
static String 	yazannotopla;
static String	yazannotoplax;
static String okusecenek;
static String 	uyenotopla;
static String 	uyenotoplax;
	static String 	ilceunvan;
	static String 	ilceunvanx;
static String	guncelle;
static String axyz1;
static String	gorustoplax;
static String	gorustopla;
static String	dahilitoplaxs;
static String	dahilitoplas;
	static String	kayitkont;
	static String	checkkont;
	static String	Haricixtoplas;
static String	Haricix;
	static String	Haricixs;
	static String	dahilixs;
	static String	isimkimintopla;
	static String	isimkiminxtopla;
	static String	isimtopla;
	static String	isimtoplax;
	static String	siciltopla;
	static String	sicilxtopla;
	static String	Haricitoplas;

		static String	TelKiminxtoplas;
	static String	TelKiminx;
		static String	TelKiminxs;
		static String	TelKimintoplas;
			static String	telkodxs;

			static String	telkodxtoplas;
				static String	telkodx;

				static String	telkodtoplas;
				/**
				 * Column name sent as the kriter query parameter; it is reset to "isim" on every
				 * search and then replaced by the checked box.
				 */
				static String	kriter;

	static String	tarihx;
EditText mesajlarx;
/**
 * Filled from the last row of the local adaletkisi1 table in onCreate; the search URL reads
 * ana.fkx1 and ana.fsx1 instead.
 */
static String	fkx1;
static String	fsx1;
	static String	gorusx;
	static String	ilceadial;
	static String	kimno;
	static String	ilceno;
static String URL;
	private girisveritabani databaseHelper1;
	private tasrakisilerveritabani databaseHelper2;
	private SQLiteDatabase db;
	private sallasensor mSensorListener;
private int varmix;
	private int sayix;
	/**
	 * Set to 1 or 0 by internetErisimi; the search button reads this field rather than the
	 * method's return value.
	 */
	private int internetkont;
Button kaydetx;
	ImageView imageView;
Button arkadas1;
Button okz1;
	ProgressDialog pDialog;
	/**
	 * Written by DownloadXML on a worker thread and read in onPostExecute on the UI thread; null
	 * after any download or parse failure.
	 */
	NodeList nodelist;

	static String 	auyenoxtopla;
	static	String 	auyenotopla;
private DatabaseHelper databaseHelper;
static String as1 = "tasrakisilert";
	ListView list;


	Menu menu;
	final Context context = this;

	ContentValues values = new ContentValues();

	CheckBox isim;
	CheckBox sicil;
	CheckBox unvan;
	CheckBox plaka;
	CheckBox il;



	private MenuItem item;
	private MenuItem item1, item2;
	private ActionBar actionBar;
	private ImageButton arabulx;
	/**
	 * Search word after URL encoding, so Turkish letters travel as ISO-8859-9 percent escapes.
	 */
	static	String 	aranankelime;
	EditText 	sorgukelime;
	TextView textview,error;
	EditText yuklemetext,pw,numara;

	WebView islembrowser3;

	private FileOutputStream fos;
	private ImageButton btnSpeak;
	/**
	 * Request code that lets onActivityResult tell the speech recognizer's reply apart from other
	 * results.
	 */
	protected static final int RESULT_SPEECH = 1;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasraarama);
		String baslikxx="Taşra rehberinde arama";
		setTitle(baslikxx);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorListener = new sallasensor();
		isim=(CheckBox)findViewById(R.id.isim);
		sicil=(CheckBox)findViewById(R.id.sicil);
		unvan=(CheckBox)findViewById(R.id.unvan);
		il=(CheckBox)findViewById(R.id.il);
		plaka=(CheckBox)findViewById(R.id.plaka);
		btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
		et=(EditText)findViewById(R.id.aramax);
		kaydetx=(Button)findViewById(R.id.kaydetx);
		 databaseHelper = new DatabaseHelper(this );

	         // The helper constructors only build objects; these get*Database calls open or create
	         // the databases.
	         db = databaseHelper.getWritableDatabase();
		databaseHelper1 = new girisveritabani(this );

		SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
		databaseHelper2 = new tasrakisilerveritabani(this );

		databaseHelper2.getReadableDatabase();

		// Every column of every row is read, but each loop pass overwrites the statics, so the
		// last row wins; with no rows they keep whatever they held before.
		Cursor cx = db3.query("adaletkisi1", new String[] {  "_id", "sifre","uyeno","kont","ilceno"}, null, null, null, null, null);
		// The activity closes and requeries this cursor with its own lifecycle.
		startManagingCursor(cx);

		while (cx.moveToNext())
		{

			fsx1 = cx.getString(cx.getColumnIndex("sifre"));
			fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
benimadliyeno = cx.getString(cx.getColumnIndex("ilceno"));
}

		// The shake and the mic button start the same recognizer; its text arrives later in
		// onActivityResult under RESULT_SPEECH.
		mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {

			@Override
			public void onShake() {
				EditText et=(EditText)findViewById(R.id.aramax);


				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");

				startActivityForResult(intent, RESULT_SPEECH);
				// startActivityForResult returns at once, so the box is emptied while the
				// recognizer is still showing and is refilled only on a successful result.
				et.setText("");

			}
		});

		btnSpeak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText et=(EditText)findViewById(R.id.aramax);


				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");

				startActivityForResult(intent, RESULT_SPEECH);
				et.setText("");
			}
		});




		
		// Together these five listeners make the checkboxes behave like a radio group. Unchecking
		// the other boxes fires their listeners too, but those see isChecked false and do nothing,
		// so the calls don't recurse.
		isim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (isim.isChecked()) {
					unvan.setChecked(false);
					sicil.setChecked(false);
					plaka.setChecked(false);
					il.setChecked(false);

				}

			}
		});

		unvan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (unvan.isChecked()) {
					isim.setChecked(false);
					sicil.setChecked(false);
					plaka.setChecked(false);
					il.setChecked(false);

				}}

		});

		sicil.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (sicil.isChecked()) {
					isim.setChecked(false);
					unvan.setChecked(false);
					plaka.setChecked(false);
					il.setChecked(false);

				}}
		});

		plaka.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (plaka.isChecked()) {
					isim.setChecked(false);
					unvan.setChecked(false);
					sicil.setChecked(false);
					il.setChecked(false);

				}}
		});

		il.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{

				if (il.isChecked()) {
					plaka.setChecked(false);
					unvan.setChecked(false);
					sicil.setChecked(false);
					isim.setChecked(false);

				}}
		});

		arabulx=(ImageButton)findViewById(R.id.arabulx);
		
		arabulx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

	// When no box is checked the search uses "isim". The ifs run in order, so if several boxes
	// were checked the last one, plaka, would win.
	kriter="isim";

	isim=(CheckBox)findViewById(R.id.isim);
	sicil=(CheckBox)findViewById(R.id.sicil);
	unvan=(CheckBox)findViewById(R.id.unvan);
	il=(CheckBox)findViewById(R.id.il);
	plaka=(CheckBox)findViewById(R.id.plaka);
	if (isim.isChecked()   )
	{
kriter="AdiSoyadi";
	}
	if (sicil.isChecked()   )
	{
		kriter="Sicil";
	}

	if (unvan.isChecked() )
	{
		kriter="Unvan";

	}
	if (il.isChecked())
	{
		kriter="ilceadi";

	}
	if (plaka.isChecked() )
	{
		kriter="ilkod";
	}
				// Input of zero or one character only shows a toast and sends no request: "a" is
				// rejected, "ab" is searched.
				String mesaj1 = et.getText().toString();
int mesajx=mesaj1.length();
if (mesajx<2)
{
	Toast.makeText(tasraara.this, "en az 3 harf  yazınız", Toast.LENGTH_LONG).show();
}
else {
	try {

		// If the charset were unsupported, the trace is printed and aranankelime keeps the
		// previous search's value.
		aranankelime = URLEncoder.encode(mesaj1, "iso-8859-9");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	// When offline this shows its own toast and leaves internetkont at 0, so no request is
	// started.
	internetErisimi();
	if (internetkont==1)
	{

		// kriter goes in unencoded; that is only possible because it always holds one of the fixed
		// column names set above.
		URL = "https://www.rehber.example/mobil/tasraara.php?fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1 + "&aranankelime=" + aranankelime + "&kriter=" + kriter;
		new DownloadXML().execute(URL);
	}
						// Runs whether or not a request was started, but not when the input was
						// too short.
						hideKeyboard();
}
			}
		});

		
	
	}

	/**
	 * Returns the text of the first child of the first sTag element under eElement, or "" if that
	 * element has no children. The tag must exist, because item(0) would otherwise be null.
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue=nlList.item(0);
		return nValue == null ? "" : nValue.getNodeValue();
	}


	/**
	 * Ends the activity instead of running the default back handling.
	 */
	@Override
	public void onBackPressed() {

		finish();

	}

	protected void listeyuklex() {


		// The constructor passes only web to the base class, so the row count is web.length.
		// getView reads the outer activity's current arrays, not the arguments.
		listeayar4 adapter = new
				listeayar4(this, web, imageId,web1,web2);
		list=(ListView)findViewById(R.id.list);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				Intent secondActivity =
						new Intent(getBaseContext(),webkisi.class);


				// startActivity only queues the launch, so the statics assigned next are already
				// set when webkisi is created on this same thread.
				startActivity(secondActivity);
				webkisi.sicilnox=web2[position] ;
				webkisi.uyeno1=imageId[position];
			}
		});
	}


	/**
	 * Counts as online only if an active network exists and reports both available and connected.
	 * The result is given both as the return value and in internetkont.
	 */
	public boolean internetErisimi(){
		boolean var=true;

		ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
		{
var=true;
			internetkont=1;

		}
		else
		{
			Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
			internetkont=0;
			var=false;

		}
return var;
	}


	public class listeayar4 extends ArrayAdapter<String> {

		private final Activity context;


		public listeayar4(Activity context, String[] web, String[] imageId,String[] web1,String[] web2) {
			super(context, R.layout.listayarrehberkisix, web);
			this.context = context;

		}

		/**
		 * Each call inflates a new row and ignores the recycled view.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView= inflater.inflate(R.layout.listayarrehberkisix, null, true);

			TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
			// The title turns yellow when the row's auyeno is "0" and green otherwise.
			if (imageId[position].equals("0"))
			{
				txtTitle.setTextColor(Color.YELLOW);

			}
			else
			{txtTitle.setTextColor(Color.GREEN);

			}



			ImageView imageView = (ImageView)rowView.findViewById(R.id.imageView4);



			// Photos are looked up as <auyeno>.jpg in the adaletorg folder on external storage.
			// For auyeno "0" that is 0.jpg; if the file is missing the bundled default image is
			// shown.
			File imageFile2 = new File(
					Environment.getExternalStorageDirectory(), "/adaletorg/"+imageId[position]+".jpg");


			if (imageFile2.exists()){
				Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
				imageView.setImageBitmap(bitmap2);


			}
			else{
	       imageView.setImageResource( R.drawable.adaletorgx);}

			txtTitle.setText(web[position]);
			txtTitle1.setText(web1[position]);

			return rowView;
		};
	}






	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created on the UI thread before the download starts and dismissed in both branches
			// of onPostExecute.
			pDialog = new ProgressDialog(tasraara.this);
			pDialog.setTitle("Taşra rehberinde arama yapılıyor");
			pDialog.setMessage("Arama sonuçları yükleniyor lütfen bekleyiniz..");
			pDialog.setProgressStyle(5);
			pDialog.setIndeterminate(false);
			pDialog.show();

		}
		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// Parses the HTTP response body into a DOM tree in memory. Any failure, network or
				// XML, falls into the catch below.
				Document doc = db.parse(new InputSource(url.openStream()));
				// Merges adjacent text nodes, so getNode's first child holds a field's full text.
				doc.getDocumentElement().normalize();
				nodelist = doc.getElementsByTagName("adliye");}

			catch (Exception e) {
				nodelist = null;
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// nodelist stays null when the download or parsing failed
			int sayi = nodelist == null ? 0 : nodelist.getLength();

			// Any result with at least one element is listed; otherwise the list and title are
			// cleared.
			if (sayi != -1 && sayi != 0) {


				// The accumulators are static, so they are emptied here to keep the previous
				// search's entries out of the new list.
				sicilxtopla="";
				siciltopla="";
				isimkimintopla="";
				isimkiminxtopla="";

				ilceunvan="";
				ilceunvanx="";
				auyenoxtopla="";
				auyenotopla="";



				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					Node nNode = nodelist.item(temp);


					if (nNode.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) nNode;

						String Sicil = getNode("Sicilx", eElement);
						String AdiSoyadi = getNode("AdiSoyadix", eElement);
						String Unvan = getNode("Unvanx", eElement);
						getNode("SiraNox", eElement);
						getNode("Sicilx", eElement);
						String ilceadial = getNode("ilceadix", eElement);
						String auyeno = getNode("auyenox", eElement);
						// Overwritten for each element, so the title shows the value from the last
						// element.
						toplamx = getNode("toplamx", eElement);

						// Every field gets a trailing comma so that index i in all four strings
						// belongs to the same element; a comma inside a field would break that
						// line-up.
						siciltopla =siciltopla+ Sicil+",";
					isimkimintopla =isimkimintopla+ AdiSoyadi+"-"+Sicil+",";
					ilceunvan =ilceunvan+ ilceadial+"-"+Unvan+",";
						auyenotopla =auyenotopla+ auyeno+",";



					}
					// Removes every literal "null" substring, even inside a name. This and the
					// splits run on each pass, so only the last pass's arrays remain.
					auyenoxtopla=auyenotopla.replace("null","");
					sicilxtopla=siciltopla.replace("null","");
					isimkiminxtopla=isimkimintopla.replace("null","");
					ilceunvanx=ilceunvan.replace("null","");

					// split drops trailing empty strings. Two elements "Ali"/"12" and "Ayse"/"34"
					// give "Ali-12,Ayse-34," and then ["Ali-12","Ayse-34"].
					web = isimkiminxtopla.split(",");
					web1 = ilceunvanx.split(",");

					web2 = sicilxtopla.split(",");
					imageId=auyenoxtopla.split(",");
					webx = isimkiminxtopla.split(",");
					web1x = ilceunvanx.split(",");

					web2x = sicilxtopla.split(",");
					imageIdx=auyenoxtopla.split(",");



				}

				pDialog.dismiss();
				int sayiz=nodelist.getLength();
				// For example, a server total of 120 with 50 elements returned gives "Bulunan:120
				// Gösterilen:50".
				String baslikxx="Bulunan:"+toplamx+" Gösterilen:"+sayiz;

				setTitle(baslikxx);
				listeyuklex();
			}
			else
			{
				pDialog.dismiss();
				((ListView)findViewById(R.id.list)).setAdapter(null);
				setTitle("Taşra rehberinde arama");
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the accelerometer listens for shakes only
		// while this screen is in front.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI );

	}

	@Override
	protected void onPause() {
		mSensorManager.unregisterListener(mSensorListener);

		super.onPause();

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case RESULT_SPEECH: {

				// Only the first, highest-ranked recognition candidate is put into the search box.
				if (resultCode == RESULT_OK && null != data) {

					EditText et=(EditText)findViewById(R.id.aramax);

					ArrayList<String> text = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					et.setText(text.get(0));

				}
				// A successful result with no data intent ends the whole process.
				if  (resultCode == RESULT_OK && null == data)
				{

					System.exit(0);
				}
				break;

			}




		}
	}
	/**
	 * Assigned in onCreate, which always runs before onResume registers the listener.
	 */
	private SensorManager mSensorManager;


	/**
	 * The keyboard is closed through the focused view's window token; if no view has focus,
	 * nothing happens.
	 */
	private void hideKeyboard() {
		// Check if no view has focus:
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	}
