/*
 * Loads "name#number" contact entries and splits them into numbers seen before and numbers seen
 * first. The entries come either from the phone's contacts, read in a background task, or from the
 * static string uyekimliktoplax when kriterx is "1". The walk runs on the main thread, taking one
 * entry every 25 ms. Entries move between steps as comma-joined strings in static fields, which
 * are split into arrays for display and saving, so the '#' and ',' separators carry the structure
 * throughout. A side drawer shows the duplicates, saves the list with or without them to a file
 * under the external yedekrehber folder in a format chosen by dosyaadi's extension, or reloads the
 * phone book; saving and the back key both clear the shared strings here and in yedekle before
 * returning to yedekle.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Nearly all state sits in static fields, so it outlives this activity instance. onCreate reads
 * kriterx before this class ever sets it, and in list mode it also reads dosyaadi and
 * uyekimliktoplax, so these must be set before the activity starts.
 */
public class kontgiris1 extends ActionBarActivity {
ProgressBar yukleniyorx;
/**
 * Main-thread handler holding the queued steps of the duplicate walk; removing its callbacks stops
 * a walk part way.
 */
Handler handler1;
TextView harfx;
private int nox2;
TextView durumx;
private MenuItem item1;
private MenuItem item;
DrawerLayout dLayout;
/**
 * Index of the entry the walk is on; it starts at -1 and each queued step raises it before
 * reading, so step k handles entry k.
 */
static int ix=0;
Menu menu;
int nox;
Button csvkaydetx;
int textlength=0;
private listeayar4 adapter;
private static final int FILE_SELECT_CODE = 0;
static final int RQS_OPEN_AUDIO_MP3 = 1;
  static String adliyeadi;
     static String acilnumara;
     static String acilnumarax;
     static int acx;
     /**
      * Output file name under yedekrehber and also the format switch: the save actions look for
      * .csv, .txt or .vcf in it.
      */
     static  String dosyaadi;
	 static String dosyaadix;
	 static String String;
	 static String URL;
	 static String dosyaadix1;
	 static String kayitliliste;
	 static String kayitlilistex;
	 private String tummetin;
	 private CheckBox secenektel;
	 /**
	  * Set to "csv", "txt" or "vcf" by the drawer just before the matching save.
	  */
	 static String kriter;
	 /**
	  * "1" means the list is taken from uyekimliktoplax; any other value loads the phone contacts.
	  */
	 static String kriterx;
	 String email;
     String subject;
     String message;
     String stringData = null;
     Button metinkaydet;
     Button vcfxkaydet;
     Button noeklex;
     Button emailx;
     Button vcfalx;
     Button csvalx;
     Button kaydetx;
     static String yonetx="0";
     static String isimtopla;
     /**
      * Comma-joined "name#number," entries: the raw contacts after loading, then rebuilt by the
      * walk with every entry in walk order.
      */
     static String uyekimliktopla;
     /**
      * Walk output holding only the entries whose number already appeared earlier in the walk.
      */
     static String uyekimliktopla1;
     static String uyekimliktopla1x;
	 static String uyekimliktoplax1;
     static String uyeteltopla;;
     static String uyeteltoplax;	 
	 static String uyekimliktoplax;	 
     static String isimtoplax;
     static String silinmistoplax;
	 /**
	  * Walk output holding each entry whose number was new when reached, that is, the list without
	  * duplicates; silinmistoplax receives its final copy.
	  */
	 static 	String silinmistopla;
     static String dosyaismi;
 /**
  * Duplicates as an array; it stays null until the walk's last step, and the drawer uses that as
  * its readiness signal.
  */
 String[] diziuyekimlik1;
     static String adicvs;
     static int varmix;
     Button telkaydet;
	 static int dosyavar;;
	 private ProgressDialog pDialog;

ContentValues values   = new ContentValues();
final Context context  = this;
     private ImageButton btnSpeak;
     Button dosyaopen;
     Button listbosx;
     Button dosyacx;
     static int listkont;
	 /**
	  * Array the walk reads by index and the save methods and listeayar4 read from; each entry has
	  * the form "name#number".
	  */
	 String[] diziuyekimlik;

     Button telefonnoal;
     ListView list;
     TextView listsayix;
     EditText et;
 static String fsx1;
 static String fkx1;
 static String epostax;
	 static String benimadliyeno;
	 static String benimadliyeilno;
	  FileOutputStream fOut;
      FileInputStream  myOutWriter;
   /**
    * Accepts an address that starts with a word character, continues with word characters, dots or
    * dashes, then has '@', one or more dot-ended labels and a final 2 to 6 lowercase letters.
    */
   private static final Pattern epostaPattern = Pattern.compile("^\\w[\\w\\.-]*@([\\w\\-]+\\.)+[a-z]{2,6}$");
     static String alankont;
	 static String mesajkont;
	 static String arkadaskont;
   String[] bol;
   static String menutopla;
   static String menutoplax;
   static String dosyayolx;
   /**
    * Numbers already met in the current walk; it is emptied before each walk and by the save and
    * back actions.
    */
   static String topla;
   static String toplax;
   static String szFirstname;
   static String szFullname;
   static String szMobile;
   static String szPhone;
   String[] menux;
   String[] dizikayitliliste;
   private CheckBox chkAndroid,chkWindows;
   String[] dizisilinmis;
   String[] isimtekrar;
   String[] numaratekrar;
   String[] diziacilnumara;
   TextView konumx1;
   private SensorManager mSensorManager;
   ListView dList;
   private listeayar3 adapter1;
	/**
	 * Count of contact rows read; rehberiGetir11 forces it to 1 so a supplied list always starts
	 * the walk.
	 */
	private int rehbersayi;
	static String dosyaisim;
	EditText aciklama;
	protected static final int RESULT_SPEECH = 1;
	String[] diziuyekimlikx;
	String[] bolunenmetin;
	EditText editText2;


	/**
	 * Reads the contacts off the main thread behind a progress dialog, then, back on the main
	 * thread, splits the result and starts the duplicate walk.
	 */
	class deneme1x extends AsyncTask<Void, Void, Void> {
		ProgressDialog Asycdialog = new ProgressDialog(
				kontgiris1.this);




		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Asycdialog.setMessage("Telefon rehberinizden kayıtlar alınacak lütfen bekleyiniz...");
			Asycdialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			rehberiGetir1();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Removes the literal text "null" before splitting on commas; split drops the trailing
			// empty piece, so "A#1,B#2," gives two entries.
			uyekimliktoplax=uyekimliktopla.replace("null" , "");
			diziuyekimlik=uyekimliktoplax.split(",");

			int nox1=diziuyekimlik.length;
			String sayigos=Integer.toString(nox1);
			Toast.makeText(getApplicationContext(),sayigos,Toast.LENGTH_LONG).show();
			// an empty phonebook still splits into one empty entry
			if(nox1<1 || uyekimliktoplax.length()==0) {

				Toast.makeText(getApplicationContext(),"rehberinizde kayıtlı numara bulunmuyor",Toast.LENGTH_LONG).show();
				Asycdialog.dismiss();

			}else {
				Asycdialog.dismiss();
				if (nox1 > 0) {
					konttekrar1();
				}
			}

		}
	}
	

	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.kontgiris1);
	        dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			listsayix = (TextView) findViewById(R.id.listsayix);
			konumx1 = (TextView) findViewById(R.id.konumx1);
			harfx = (TextView) findViewById(R.id.harfx);
			harfx.setGravity(Gravity.CENTER);
			String dosyayolu = kontgiris1.dosyayolx + "/" + kontgiris1.dosyaadix;
			// The trailing comma yields exactly four menu items after split; their order must
			// match the position checks below and the icons in listeayar1.
			menutopla = "Aynı olanları göster,Aynı olanları sil ve kaydet,Aynı olanlarla birlikte kaydet,Telefon rehberini yükle,";
			menutoplax = menutopla.replace("null", "");
			menux = menutoplax.split(",");
			 // These fields are static, so they are cleared here to keep lists from an earlier
			 // visit out of the drawer's readiness check.
			 diziuyekimlik=null;
			diziuyekimlik1=null;
			uyekimliktopla = "";
			listeayar1 adapter = new listeayar1(this, menux);
			list = (ListView) findViewById(R.id.left_drawer);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dLayout.closeDrawers();
					Bundle b = new Bundle();
					// diziuyekimlik1 is built by the last step of konttekrar1; until then the lists
					// are partial, so nothing is shown or saved.
					if (position < 3 && diziuyekimlik1 == null) return;
					if (position == 0) {
						int nox1 = diziuyekimlik1.length;
						String sayigos = Integer.toString(nox1);
						// A first entry shorter than four characters is read as no duplicates: an
						// empty duplicates string splits to [""], whose length 0 shows a count of
						// 0.
						if (diziuyekimlik1[0].length()<4) {
							listsayix.setText("0");
						}else {
							listsayix.setText(sayigos);
							adapter1 = new listeayar3(kontgiris1.this, diziuyekimlik1);
							list = (ListView) findViewById(R.id.list);
							list.setAdapter(adapter1);
						}
					}
					
					else if (position == 1) {
						// Saves only the entries whose number was new when reached: with A#111,
						// B#222, C#111 this writes A and B.
						uyekimliktoplax=silinmistoplax.replace("null", "");
						diziuyekimlik= uyekimliktoplax.split(",");
						// In phone-book mode dosyaadi is telefonrehberi.txt, so the text writer is
						// the one that runs.
						if (dosyaadi.indexOf(".csv") != -1) {
							kontgiris1.kriter = "csv";
							otocvskaydet();
						}
						if (dosyaadi.indexOf(".txt") != -1) {
							kontgiris1.kriter = "txt";
							otometinkaydet();
						}
						if (dosyaadi.indexOf(".vcf") != -1) {
							kontgiris1.kriter = "vcf";
							otovcfkaydet();
					
						}
						
						topla="";
						toplax="";
						uyekimliktopla1="";
						uyekimliktopla="";
						silinmistoplax="";
						// startActivity only queues the launch, so yedekle is created after this
						// callback returns and already sees its static lists emptied.
						Intent  secondActivity = new  Intent(kontgiris1.this.getBaseContext(), yedekle.class);     
						startActivity(secondActivity);
						yedekle.uyekimliktopla="";
						yedekle.uyekimliktopla="";
						yedekle.uyekimliktoplax="";
						yedekle.isimtopla="";
						yedekle.isimtoplax="";
						finish();
						
					}
					
					else if (position == 2) {
						// Saves every walked entry, duplicates included, because uyekimliktopla
						// holds all entries in walk order.
						uyekimliktoplax=uyekimliktopla.replace("null", "");
						diziuyekimlik= uyekimliktoplax.split(",");
						if (dosyaadi.indexOf(".csv") != -1) {
							kontgiris1.kriter = "csv";
							otocvskaydet();
						}
						if (dosyaadi.indexOf(".txt") != -1) {
							kontgiris1.kriter = "txt";
							otometinkaydet();
						}
						if (dosyaadi.indexOf(".vcf") != -1) {
							kontgiris1.kriter = "vcf";
							otovcfkaydet();
					
						}
						
						topla="";
						toplax="";
						uyekimliktopla1="";
						uyekimliktopla="";
						silinmistoplax="";
						Intent  secondActivity = new  Intent(kontgiris1.this.getBaseContext(), yedekle.class);     
						startActivity(secondActivity);
						yedekle.uyekimliktopla="";
						yedekle.uyekimliktopla="";
						yedekle.uyekimliktoplax="";
						yedekle.isimtopla="";
						yedekle.isimtoplax="";
						finish();
				
					}
					else if (position == 3) {
						list.setAdapter(null);
						// a walk still running would read the lists the reload clears
						if (handler1 != null) handler1.removeCallbacksAndMessages(null);
						// Switches back to contacts mode before the reload, matching the else
						// branch of onCreate.
						kontgiris1.kriterx = "0";
						setTitle("Telefon rehberi");
						kontgiris1.dosyaadi = "telefonrehberi.txt";
						setTitle("Telefon rehberi");
						kontgiris1.dosyaadi = "telefonrehberi.txt";
					      new deneme1x().execute();
					}
					}
			
			});
			// When kriterx is "1", uyekimliktoplax already holds entries, so the walk starts at
			// once on the UI thread with no loading dialog.
			if (kriterx.equals("1")) {
				setTitle(dosyaadi);
				rehberiGetir11();
				if(rehbersayi<1) {
					Toast.makeText(getApplicationContext(),"rehberinizde kayıtlı numara bulunmuyor",Toast.LENGTH_LONG).show();
				}else 
			if(rehbersayi>0) 
				{
			              konttekrar1();
				}
			} else {
				setTitle("Telefon rehberi");
				dosyaadi = "telefonrehberi.txt";
	          new deneme1x().execute();
			}

	    }
	 

	/**
	 * Inflates the action-bar menu whose solmenu item opens and closes the drawer.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yedeklemenu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu button toggles the side drawer.
		if (item.getItemId() == R.id.solmenu) {
			if (dLayout.isDrawerOpen(Gravity.START))
				dLayout.closeDrawers();
			else
				dLayout.openDrawer(Gravity.START);
		}
		
		
		return super.onOptionsItemSelected(item);
	}

	
	// Walks the contacts one by one (25 ms apart), collecting duplicates and the list without duplicates.
	protected void konttekrar1() {
		// The walk rebuilds these strings from scratch, so they are emptied first.
		topla="";
		toplax="";
		uyekimliktopla1="";
		uyekimliktopla="";
		silinmistoplax="";
		silinmistopla="";
		// The step count comes from uyekimliktoplax, so that string must split into as many
		// entries as diziuyekimlik holds for the index to stay in range.
		nox = uyekimliktoplax.split(",").length;
		handler1 = new Handler();
		kontgiris1.ix = -1;
		harfx.setVisibility(View.VISIBLE);
		for (int a = 0; a < nox; a++)
		{
			// Steps are posted at 0, 25, 50 ms and so on, so they run in order and the screen can
			// redraw between them; 400 entries take about 10 seconds.
			handler1.postDelayed(new Runnable() {
				@Override
				public void run() {
					kontgiris1.ix = kontgiris1.ix + 1;
					String[] bolx = diziuyekimlik[kontgiris1.ix].split("#");
					String adi = bolx[0];
					String tel = bolx[1];
					konumx1.setText(adi);
					// The name must not be empty here.
					String ilkharf=String.valueOf(adi.charAt(0));
					ilkharf=ilkharf.toUpperCase();
			        harfx.setText(ilkharf); 
					String sayigos = Integer.toString(kontgiris1.ix);
					listsayix.setText(sayigos);
					// Numbers are compared after "+9" and spaces are removed, so "+90 555 12" and
					// "0555 12" both become "055512" and count as the same number.
					tel = tel.replace("+9" ,"").replace(" ", "");
					// topla holds every earlier number as ",number,", so only an equal number
					// matches.
					if (topla.indexOf(","+tel+",")!=-1) {
						uyekimliktopla1=uyekimliktopla1+adi+"#"+tel+",";
						uyekimliktopla=uyekimliktopla+adi+"#"+tel+",";	
					}
					if (topla.indexOf(","+tel+",")==-1) {
						uyekimliktopla=uyekimliktopla+adi+"#"+tel+",";	
						silinmistopla=silinmistopla+adi+"#"+tel+",";	
					}
					
					// Example: for A#111, B#222, C#111, topla grows to ",111,,222,,111,"; C goes
					// to the duplicates, while A and B go to the list of new numbers.
					topla=topla+","+tel+",";
					// Only the last step builds the arrays, counts the duplicates and shows the
					// full list, so diziuyekimlik1 stays null until then.
					if (kontgiris1.ix == nox - 1)
					{
					   silinmistoplax=silinmistopla.replace("null","");
					uyekimliktoplax1=uyekimliktopla1.replace("null","");
					diziuyekimlik1=uyekimliktoplax1.split(",");
					uyekimliktoplax=uyekimliktopla.replace("null","");
					diziuyekimlik=uyekimliktoplax.split(",");	
					Collator col = Collator.getInstance(new Locale("tr", "TR"));
					// diziuyekimlik is sorted only after the walk, because the walk reads it by
					// index in its earlier order.
					Arrays.sort(diziuyekimlik, col);
					int nox1x = diziuyekimlik1.length;
					String ayni = Integer.toString(nox1x);
					String toplam=Integer.toString(nox);
					
					if (diziuyekimlik1[0].length()<4) {
						ayni="0";
					}
					konumx1.setText("Toplam:"+toplam+"-Aynı olan:"+ayni);
						if (nox <= 0) {
							listsayix.setText("0");
						} else {
							adapter = new listeayar4(kontgiris1.this, diziuyekimlik);
							list = (ListView) findViewById(R.id.list);
							list.setAdapter(adapter);
							listsayix.setText(toplam);
							harfx.setVisibility(View.INVISIBLE);
							handler1.sendEmptyMessageDelayed(0 ,0);
						}
					}
				}
			}, a * 25);
		}
	}
	
	
	/**
	 * Prepares a supplied list for the walk by splitting uyekimliktoplax into diziuyekimlik and
	 * sorting it with Turkish collation. The walk then visits entries in this sorted order, so
	 * among equal numbers the entry that sorts first is kept as the new one.
	 */
	public void rehberiGetir11() {
	  listkont = 0;
      rehbersayi = 1;
		diziuyekimlik=uyekimliktoplax.split(",");
		Collator col = Collator.getInstance(new Locale("tr", "TR"));
		Arrays.sort(diziuyekimlik, col);
		int nox1 = diziuyekimlik.length;

	}

	
		
		
		/**
		 * Runs on deneme1x's background thread. It queries the contacts' phone rows, where a
		 * contact with several numbers gives several rows, and appends each row as "name#number,"
		 * to uyekimliktopla, counting rows in rehbersayi.
		 */
		public void rehberiGetir1() {
			diziuyekimlik1=null;
	        diziuyekimlik=null;
	        topla="";
	        toplax="";
	        uyekimliktopla1="";
	        uyekimliktopla="";
	        listkont = 0;
	        uyekimliktopla = "";
	        rehbersayi = 0;
				
		        // Any exception in the query or loop is swallowed, so uyekimliktopla keeps
		        // whatever was appended before it.
		        try {
		            Cursor c = getContentResolver().query(
		                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		            
		                    null,
		                    null,
		                    null, null);
		            while (c.moveToNext()) {
		            	rehbersayi=rehbersayi+1;
		                String contactName = c.getString(c
		                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		            	
		                String phNumber = c.getString(c
		                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		                
		 

		                String telefonNumarasi = phNumber == null ? "" : phNumber;
		                String adi_soyadi;
		                adi_soyadi = contactName == null ? "" : contactName;
		                // Commas are removed because they separate entries: "Doe, Jo" becomes "Doe
		                // Jo".
		                adi_soyadi=adi_soyadi.replace(",","");
		                telefonNumarasi=telefonNumarasi.replace(",","");
		                int isimboyut=adi_soyadi.length();
		                     int telofonboyut=telefonNumarasi.length();
		                     // Empty or missing values get placeholders so each row still yields a
		                     // "name#number" pair with both parts present.
		                     if(telofonboyut<=0) {
		                    	         telefonNumarasi="111";
		                                   }
		                     if(isimboyut<=0) {
		                    	         adi_soyadi="Geçersiz kayıt";
		                                   }
		                                       
		                  isimboyut=adi_soyadi.length();   
		                if(telefonNumarasi.length()>0  && isimboyut>0 ) {	          
		                uyekimliktopla=uyekimliktopla+adi_soyadi+"#"+telefonNumarasi+",";
		      } }  
		            c.close();
		            if(rehbersayi<1) {
		            	 
	                     }
		            }
	     		    catch(Exception e) {}
		        }
		
	
	  /**
	   * Shows the duplicate count from diziuyekimlik1, which must be non-null, then fills the
	   * result list with diziuyekimlik. With no duplicates the split gives one empty entry, so the
	   * count shows 1.
	   */
	  protected void listeyuklex() {
			int nox1=diziuyekimlik1.length;
			String sayigos=Integer.toString(nox1);
			listsayix.setText(sayigos);
			if (nox1>=1) {
				adapter=new listeayar4(this,diziuyekimlik);
				list=(ListView) findViewById(R.id.list);
				list.setAdapter(adapter);
				listsayix.setText(sayigos);
		
			}
		}
	  
	  
	/**
	 * Builds the sorted full list from uyekimliktopla without a walk and hands off to listeyuklex,
	 * whose count replaces the one set here.
	 */
	protected void konttekrar() {
		  uyekimliktoplax=uyekimliktopla.replace("null" ,"");
			diziuyekimlik=uyekimliktoplax.split(",");
			Collator col= Collator.getInstance(new Locale("tr", "TR"));
			Arrays.sort(diziuyekimlik,col);
			
			int nox1=diziuyekimlik.length;
			String sayigos=Integer.toString(nox1);
			listsayix.setText(sayigos);
				listeyuklex();
	      }
	
	
	
	//////////////////////////////////////////////silme ve kaydetme
	  protected void otocvskaydet() {
			// Writes diziuyekimlik as "name;number" lines in ISO-8859-9 to yedekrehber/<dosyaadi>
			// on external storage, creating the folder if needed; numbers get the same "+9" and
			// space stripping as the walk.
			File folder = new File(Environment.getExternalStorageDirectory()	.toString() + "/yedekrehber");
			folder.mkdirs();

			
			// The caller has just split uyekimliktoplax into diziuyekimlik, so this count matches
			// the array.
			nox=uyekimliktoplax.split(",").length;
			try {
				File myFile1 = new File(Environment.getExternalStorageDirectory()	.toString()+ "/yedekrehber/", kontgiris1.dosyaadi);
				// An existing file is replaced because FileOutputStream opens without append; the
				// broadcast asks the media scanner to index the file's path.
				myFile1.createNewFile();
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(myFile1)));
				FileOutputStream fOut = new FileOutputStream(myFile1);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,"iso-8859-9");
			StringBuffer csv_cikti=new StringBuffer();
			       	for (int i=0;i<=nox-1;i++)
					{
					String[] bolx=diziuyekimlik[i].split("#");
					String adi=bolx[0]; 
					String tel=bolx[1].replace("+9" , "").replace(" ", "");
					String birles=adi+";"+tel+"\n";
					csv_cikti.append(birles);
					}
					myOutWriter.append(csv_cikti);
				myOutWriter.close();
				fOut.close();


			} catch (Exception e) {
				// Any failure shows the exception message as a toast, and the file keeps whatever
				// was written before it.
				Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
			}
		}

		///////////////////vcf kaydet
		protected void otovcfkaydet() {
			// Writes each entry as a vCard 2.1 block in UTF-8, with the name in FN, the number in
			// TEL;WORK and the structured N field left empty; the path rules match otocvskaydet.
			File folder = new File(Environment.getExternalStorageDirectory()	.toString() + "/yedekrehber");
			folder.mkdirs();
			nox=uyekimliktoplax.split(",").length;

			try {
				File myFile1 = new File(Environment.getExternalStorageDirectory()	.toString()+ "/yedekrehber/", kontgiris1.dosyaadi);
				myFile1.createNewFile();
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(myFile1)));
				FileOutputStream fOut = new FileOutputStream(myFile1);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,	"utf-8");
				StringBuffer vcf_cikti=new StringBuffer();
				for (int i=0;i<=nox-1;i++)
				{
					String[] bolx=diziuyekimlik[i].split("#");
					String adi=bolx[0]; 
					String tel=bolx[1].replace("+9" , "").replace(" ", "");
					// Example: "Ali#0555 12" becomes FN:Ali and TEL;WORK:055512.
					String birles="BEGIN:VCARD\nVERSION:2.1\nN:;;;;\nFN:"+ adi + "\n"+ "TEL;WORK:"+tel+"\nEND:VCARD"+"\n";
					vcf_cikti.append(birles);
					}
					myOutWriter.append(vcf_cikti);
				myOutWriter.close();
				fOut.close();


			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();

			}

		}

		//////////////////////metin kaydet
		protected void otometinkaydet() {
			// Works like the CSV writer, but the row count is diziuyekimlik's own length and name
			// and number are separated by a comma.
			File folder = new File(Environment.getExternalStorageDirectory()	.toString() + "/yedekrehber");
			folder.mkdirs();
			nox=uyekimliktoplax.split(",").length;
		     StringBuffer metin_cikti=new StringBuffer();
			try {
				File myFile1 = new File(Environment.getExternalStorageDirectory()	.toString()+ "/yedekrehber/", kontgiris1.dosyaadi);
				myFile1.createNewFile();
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(myFile1)));
				FileOutputStream fOut = new FileOutputStream(myFile1);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,"iso-8859-9");
				for (int i=0;i<=diziuyekimlik.length-1;i++)
				{
				String[] bolx=diziuyekimlik[i].split("#");
				String adi=bolx[0]; 
				String tel=bolx[1].replace("+9" , "").replace(" ", "");
				// Example: "Ali#+90 555" is written as "Ali,0555".
				String birles=adi+","+tel+"\n";
				metin_cikti.append(birles);
				}
				myOutWriter.append(metin_cikti);
				myOutWriter.close();
				fOut.close();


			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
			}
		}

		
		
		 @Override
		    public void onBackPressed(){	
			 // Clears the shared static lists in both activities before going back to yedekle, so
			 // a later visit starts from empty lists; a walk still running is stopped.
			 if (handler1 != null) handler1.removeCallbacksAndMessages(null);
			 uyekimliktoplax1="";
			 uyekimliktoplax="";
			 Intent  secondActivity = new  Intent(getBaseContext(), yedekle.class);     
			 startActivity(secondActivity);
			 yedekle.uyekimliktopla="";
			 yedekle.uyekimliktoplax="";
			 yedekle.isimtopla="";
			 yedekle.isimtoplax="";
			 silinmistoplax="";
			 topla="";
			toplax="";
			uyekimliktopla1="";
			uyekimliktopla="";
			silinmistoplax="";
			finish();
		 }

		 /////////////////////sutun listesi/////////////////////
			public class listeayar1 extends ArrayAdapter<String> {
		        /**
		         * Drawer row adapter: for each row it shows menux[position] from the activity
		         * field and picks the icon by position, so it assumes the four items built in
		         * onCreate.
		         */
		        private final Activity context;

		        public listeayar1(Activity context,String[] menux) {
		            super(context, R.layout.yedekyanmenu, menux);
		            this.context = context;
		         }

		        @Override
		        public View getView(int position, View view, ViewGroup parent) {
		            // A new row is inflated on every call; the recycled view passed in is ignored.
		            View rowView = context.getLayoutInflater().inflate(
		                    R.layout.yedekyanayar, null, true);
		            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		            txtTitle.setText(menux[position]);
		            ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		            if (position == 0)
		        imageView.setImageResource(R.drawable.aynigosterx);
		            if (position == 1)
		        imageView.setImageResource(R.drawable.aynisilkaydet);
		            if (position == 2)
		                imageView.setImageResource(R.drawable.hepsikaydet);
		                      if (position == 3)
		        imageView.setImageResource(R.drawable.altelefon);
		            return rowView;
		        }
		    }

		    /**
		     * Row adapter for the duplicates list. Its row count comes from the array passed in,
		     * but each row reads the activity field diziuyekimlik1, so that field must still hold
		     * at least that many entries.
		     */
		    public class listeayar3 extends ArrayAdapter<String> {
		        private final Activity context;

		        public listeayar3(Activity context,String[] diziuyekimlik1) {
		            super(context, R.layout.kontgiris1ayar, diziuyekimlik1);
		            this.context = context;
		         }

		        @Override
		        public View getView(int position, View view, ViewGroup parent) {
		            View rowView = context.getLayoutInflater().inflate(
		                    R.layout.kontgiris1ayar, null, true);
		            EditText txtTitle = (EditText) rowView.findViewById(R.id.txt);
		            TextView txtTitle4=(TextView) rowView.findViewById(R.id.txt4);
		            txtTitle4.setGravity(Gravity.CENTER);
		            // Each entry needs a '#' and a non-empty name for bol[1] and charAt(0); the
		            // row shows the upper-cased first letter and "name-number".
		            bol=diziuyekimlik1[position].split("#"); 
		    			String adix=bol[0];
		    			String ilkharf=String.valueOf(adix.charAt(0));
		    			ilkharf=ilkharf.toUpperCase();
		    			txtTitle4.setText(ilkharf);
		    			txtTitle.setText(adix+"-"+bol[1]);
		            return rowView;
		        }
		    }

		    /**
		     * Uses the same row layout as listeayar3, but over the activity's diziuyekimlik, the
		     * full sorted list shown once the walk ends.
		     */
		    public class listeayar4 extends ArrayAdapter<String> {
		        private final Activity context;

		        public listeayar4(Activity context,String[] diziuyekimlik) {
		            super(context, R.layout.kontgiris1ayar, diziuyekimlik);
		            this.context = context;
		         }

		        @Override
		        public View getView(int position, View view, ViewGroup parent) {
		            View rowView = context.getLayoutInflater().inflate(
		                    R.layout.kontgiris1ayar, null, true);
		            EditText txtTitle = (EditText) rowView.findViewById(R.id.txt);
		            TextView txtTitle4=(TextView) rowView.findViewById(R.id.txt4);
		            txtTitle4.setGravity(Gravity.CENTER);
		    			bol=diziuyekimlik[position].split("#"); 
		    			String adix=bol[0];
		    			String ilkharf=String.valueOf(adix.charAt(0));
		    			ilkharf=ilkharf.toUpperCase();
		    			txtTitle4.setText(ilkharf);
		    			txtTitle.setText(adix+"-"+bol[1]);

		            return rowView;
		        }
		    }
		  


}
