/*
 * Loads friends from a local SQLite table and either adds them to the device's system contacts or
 * writes them to a text backup file. kayitkont runs in onCreate and fills '#'-separated field
 * strings (names, phones, addresses, e-mails, picture file names) plus a ','-separated name#phone
 * list, keeping only rows whose phone has more than three characters. The first button starts
 * telefonaekle, which splits those strings back into parallel arrays and, for each friend, sets
 * the sz* fields and the photo stream before calling SaveContact. The second button starts
 * AsyncTaskOtometinKaydet, whose background step otometinkaydet writes the sorted name,phone list
 * to external storage before yedekle is opened.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class resimekle extends Activity {

	public String resimgoster;
	/**
	 * Holds the resim column of the row last read in kayitkont; each row overwrites it.
	 */
	private String resimyolx;
	/**
	 * The plain ...topla fields are accumulators built in kayitkont with one value per kept row,
	 * each followed by '#', so the i-th '#' field of every accumulator belongs to the same friend.
	 */
	private String telefontopla;
	/**
	 * Each ...x field is its accumulator with every "null" text removed; the background tasks
	 * split these copies, not the raw accumulators.
	 */
	private String telefontoplax;
	/**
	 * Holds "adi soyadi#tel," for each kept row; an empty value means no row was kept, which both
	 * buttons check.
	 */
	private String uyekimliktopla;
	private String uyekimliktoplax;
	private String soyisimtopla;
	private String soyisimtoplax;
	private String isimtopla;
	private String isimtoplax;
	private String uyenotopla;
	private String uyenotoplax;
	private String adrestopla;
	private String adrestoplax;
	private String epostatopla;
	private String epostatoplax;
	private String resimtopla;
	private String resimtoplax;
    private String dosyaadi;
	EditText listesayix;
	private int adressayisi;
	int kalan1;
    /**
     * Dialog of the backup task; mProgressDialog below belongs to the contact insert task.
     */
    private ProgressDialog pDialog;
	/**
	 * The name#phone entries of uyekimliktoplax split on ',' and sorted with a Turkish Collator;
	 * otometinkaydet writes them in this order.
	 */
	String[] diziuyekimlik;
	private CheckBox secenektel;
	ProgressDialog mProgressDialog;
    int kalan1x;
	private DatabaseHelper databaseHelper;
	/**
	 * Count of all rows the query returned, including rows later dropped for a short phone.
	 */
	private int sayix;
	private int nox;
	static String kontrolxa;
	static String sifreno;
	static String kullanicino;
	static String ilkodx1z;
	static String tarih;
	static int nerden1;
	/**
	 * Counts every row visited in kayitkont, kept or not.
	 */
	private int sayacx;
	/**
	 * Inputs of SaveContact for one friend; telefonaekle overwrites them before each call, so
	 * SaveContact must run right after they are set.
	 */
	private String szFirstname;
	private String szLastname;
	private String szMobile;
	private String szPhone;
	private String szEmail;
	private String szCompany;
	private String szWeb;
	/**
	 * JPEG bytes of the current friend's photo, stored in the Photo row by SaveContact; it must be
	 * set before SaveContact runs.
	 */
	private ByteArrayOutputStream stream;
	File imageFile2;
	/**
	 * Number of friends: kayitkont sets it from isimtoplax1, AsyncTaskOtometinKaydet resets it
	 * from diziuyekimlik, and telefonaekle uses it as loop bound and progress maximum.
	 */
	int toplamx;

	static final String LOG_TAG = "PocketMagic";
    static String dogkont;
	static String kriter;
	static String kritersorgu;
	static String kritersorgu1;
	protected static final int RESULT_SPEECH = 1;
	/**
	 * Table name concatenated into the query in kayitkont.
	 */
	static String as="hukukcular689m";
	static int internetkont;

	
	
	ListView list;
	Button rehber;
	Button button;
	Button yedekeklex;
	Button resimekle_2;
	ImageView imageView;
	TextView durumxara;
	TextView error;
    EditText sorgukelime1;
    private CheckBox chkAndroid;
	private CheckBox chkWindows;
	static final int idb1=2;
	final Context context = this;
	/**
	 * Formatted address passed to SaveContact for the current friend.
	 */
	private String m_szAddress;
	SimpleDateFormat formatter;


    private String resimno;
    static String baslikxx;
    static String axyz;
	/**
	 * Parallel arrays filled in telefonaekle.doInBackground by splitting the ...x strings on '#';
	 * index i of each belongs to the i-th friend.
	 */
	String[] adrestoplax1;
	String[] soyisimtoplax1;
	String[] isimtoplax1;
	String[] epostatoplax1;
	String[] resimtoplax1;
	String[] telefontoplax1;
	String[] resimdizin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.resimekle);
		databaseHelper = new DatabaseHelper(this);
		// The helper must exist before kayitkont opens the database, and kayitkont must fill the
		// accumulators before either button can be pressed.
		kayitkont();
		resimekle_2=(Button)findViewById(R.id.resimekle);
        resimekle_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // No friend with a phone was loaded, so the user is sent to rehberyukle to load the
                // list first, and this screen closes.
                if (uyekimliktopla.length()==0){

                    setTitle(baslikxx);
                    Toast.makeText(resimekle.this, "İlk önce arkadaş listesini yükleyiniz!!", Toast.LENGTH_LONG).show();

                    Intent secondActivity = new Intent(getBaseContext(), rehberyukle.class);
                    startActivity(secondActivity);
                    finish();



                }
                else {

                    // Runs the contact insert off the UI thread; it reads the ...x strings and
                    // toplamx that kayitkont set.
                    new telefonaekle().execute();
                }
            }
        });



		yedekeklex=(Button)findViewById(R.id.yedekeklex);
        yedekeklex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (uyekimliktopla.length()==0){

                    setTitle(baslikxx);
                    Toast.makeText(resimekle.this, "İlk önce arkadaş listesini yükleyiniz!!", Toast.LENGTH_LONG).show();

                    Intent secondActivity = new Intent(getBaseContext(), rehberyukle.class);
                    startActivity(secondActivity);
                    finish();



                }
                else {

                    // Its onPreExecute rebuilds diziuyekimlik and toplamx on the UI thread before
                    // the file is written in the background.
                    new AsyncTaskOtometinKaydet().execute();
                }
            }
        });



	}
    /**
     * Inserts one contact from the sz* fields, m_szAddress and stream as a single ContentProvider
     * batch. Returns false only when the batch yields no URI for the raw contact; it returns true
     * otherwise, including when nothing is inserted because the mobile number has three characters
     * or fewer.
     */
    boolean SaveContact()
    {
        boolean check = false;
        //Create a new contact and saves it to the phones system contacts

        Uri newContactUri = null;

        // szMobile must be non-null here; a number of length 0 to 3 skips the whole insert.
        int telefonboyutx = szMobile.length();

        if (telefonboyutx>3) {


            //Create a new Full name
            String szFullname = szFirstname + " " + szLastname;

            // Creates a new array of ContentProviderOperation objects.
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            // The raw contact is added first, so its index is 0; every later data row points back
            // to it with withValueBackReference, and the provider fills RAW_CONTACT_ID with the
            // new row's id when the batch is applied.
            int rawContactInsertIndex = ops.size();


            // Null account type and name create a contact that is not bound to any sync account.
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build());

            //Full name and surname    
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            szFullname)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, szLastname)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                            szFirstname)
                    .build());


            //Work Phone
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(Phone.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, szPhone)
                    .withValue(Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());


            //Mobile
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(Phone.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, szMobile)
                    .withValue(Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());


            //Email
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(Email.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.DATA, szEmail)
                    .withValue(Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());


            //WebSite
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(Website.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    .withValue(Website.URL, szWeb)
                    .withValue(Website.TYPE,
                            ContactsContract.CommonDataKinds.Website.TYPE_WORK)
                    .build());


            //Address
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                            m_szAddress)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK).build());



            //Organization
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            Organization.RAW_CONTACT_ID,
                            rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, szCompany)
                    .withValue(
                            ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());



            //Photo:
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(Photo.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,stream.toByteArray()).build());


            try
            {
                // applyBatch runs the operations in list order; res[0] is the result of the raw
                // contact insert, and its URI is taken as proof the contact was created.
                ContentProviderResult[] res = getContentResolver().applyBatch(
                        ContactsContract.AUTHORITY, ops);

                if ((res != null) && (res[0] != null))
                {
                    newContactUri = res[0].uri;

                    Log.d(LOG_TAG, "URI added contact:" + newContactUri);
                }
                else
                {
                    Log.e(LOG_TAG, "Contact not added.");
                }
            }
            catch (RemoteException e)
            {
                // Either exception leaves newContactUri null, so the method returns false below.
                Log.e(LOG_TAG, "Error (1) adding contact.");
                newContactUri = null;
            }
            catch (OperationApplicationException oae)
            {
                Log.e(LOG_TAG, "Error (2) adding contact.");
                newContactUri = null;
            }

            Log.d(LOG_TAG, "Contact added to system contacts.");

            if (newContactUri == null)
            {
                Log.e(LOG_TAG, "Error creating contact");
                return check;
            }

        }

        // Reached both after a successful insert and when the phone was too short to insert.
        check = true;
        return check;
    }


	/**
	 * Reads the table and builds the per-field accumulators, their null-stripped copies, the
	 * sorted name#phone array and toplamx. Example: rows (Ali, Kaya, 05321234567) and (Can, Er,
	 * 123) keep only the first, giving isimtopla "Ali#" and uyekimliktopla "Ali
	 * Kaya#05321234567,".
	 */
	protected void kayitkont(){

		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Only rows with sinifx='1' are read, and sayix is their count. Both buttons in onCreate
		// need at least one kept row in uyekimliktopla.
		kritersorgu="SELECT _id,idx,resim,adi,soyadi,adres,tel,meslek,eposta FROM "+as+" where sinifx='1' order  By adi desc";		
		sayacx=0;
		// Reset so that a repeated call does not append to earlier results.
		adrestopla = resimtopla = telefontopla = isimtopla = soyisimtopla = epostatopla = uyekimliktopla = "";

		Cursor c = db.rawQuery(kritersorgu, null);
		// This count includes rows dropped below for a short phone, so the first toast may show
		// more than the second.
		sayix=c.getCount();
        String sonuc=sayix+" kayıt bulundu";
        Toast.makeText(this, sonuc, Toast.LENGTH_LONG).show();
		while(c.moveToNext()) {

			sayacx++;
			int idx=c.getInt(c.getColumnIndex("idx"));
			String adi=c.getString(c.getColumnIndex("adi"));
			String soyadi=c.getString(c.getColumnIndex("soyadi"));
			String meslek=c.getString(c.getColumnIndex("meslek"));
			String tel=c.getString(c.getColumnIndex("tel"));
			String adres=c.getString(c.getColumnIndex("adres"));
			String eposta=c.getString(c.getColumnIndex("eposta"));
            resimyolx=c.getString(c.getColumnIndex("resim"));


            // The picture name kept for each friend is the row's idx plus ".jpg", not the resim
            // column.
            String resimnox=Integer.toString(idx);
            resimno=resimnox+".jpg";
            String resimwebx="http://www.hukukforum.example/forum2/resimler/"+resimyolx;

            // tel must be non-null here; only numbers longer than three characters keep the row.
            int telefonboyutx=tel.length();

            if (telefonboyutx>3) {
                // All six accumulators append together so their '#' fields stay aligned by friend
                // index.
                adrestopla = adrestopla + adres + "#";
                resimtopla = resimtopla + resimnox+".jpg" + "#";
                telefontopla = telefontopla + tel + "#";
                isimtopla = isimtopla + adi + "#";
                soyisimtopla = soyisimtopla + soyadi + "#";
                epostatopla = epostatopla + eposta + "#";

                String kimlik = adi+" "+soyadi;
                // Here ',' separates friends and '#' separates the full name from the phone.
                uyekimliktopla = uyekimliktopla + kimlik + "#" + tel+","	;

            }

		}

		// A null column is written as the text "null"; the replace turns it into an empty field.
		uyekimliktoplax = uyekimliktopla.replace("null", "");
		// split drops the trailing empty entry after the last ','; "Ali Kaya#05321234567," gives
		// the single entry "Ali Kaya#05321234567".
		diziuyekimlik = uyekimliktoplax.split(",");
		// Turkish collation places letters such as Ç and Ş in Turkish alphabetical order rather
		// than by character code.
		Collator col = Collator.getInstance(new Locale("tr", "TR"));
		Arrays.sort(diziuyekimlik,col);

        telefontoplax=telefontopla.replace("null", "");
        soyisimtoplax = soyisimtopla.replace("null", "");
        resimtoplax = resimtopla.replace("null", "");
        isimtoplax = isimtopla.replace("null", "");
        adrestoplax = adrestopla.replace("null", "");
        epostatoplax = epostatopla.replace("null", "");
        // Without a limit split drops trailing empty strings, so "Ali#" gives one element and
        // toplamx becomes 1.
        isimtoplax1 = isimtoplax.split("#");

        toplamx=isimtoplax1.length;


        Toast.makeText(this, "Geçerli telefon numarası olan arkadaş:" + toplamx , Toast.LENGTH_LONG).show();



	}

	@Override
	public void onBackPressed() {


        finish();


	}
	
	/**
	 * Writes each diziuyekimlik entry as "name,phone" on its own line to
	 * yedekrehber/Arkadaşrehberi.txt on external storage, encoded in ISO-8859-9, a single-byte
	 * Turkish charset. It runs on the background thread of AsyncTaskOtometinKaydet, which prepares
	 * diziuyekimlik first.
	 */
	protected void otometinkaydet() {

	    dosyaadi="Arkadaşrehberi.txt";
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/yedekrehber");
        // If the folder cannot be made, opening the file below throws and the catch shows the
        // message.
        folder.mkdirs();
        nox = uyekimliktoplax.split(",").length;

		
		StringBuffer metin_cikti = new StringBuffer();
		try {
			File myFile1 = new File(Environment.getExternalStorageDirectory().toString() + "/yedekrehber/", dosyaadi);

	            // createNewFile does nothing when the file already exists; FileOutputStream then
	            // truncates it, so each backup replaces the previous one.
	            myFile1.createNewFile();
	            
	            // Asks the media scanner to index the file so other apps can list it.
	            context.sendBroadcast( new Intent(
	            		 Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
	            		 Uri.fromFile( myFile1 ) ) );  
	            
	            
	            FileOutputStream fOut = new FileOutputStream(myFile1);
	            
	            OutputStreamWriter myOutWriter = 
	                                    new OutputStreamWriter(fOut,"iso-8859-9");
	            
	            // Each entry has the form "adi soyadi#tel" built in kayitkont, so bolx[0] is the
	            // name and bolx[1] the phone.
	            for (int i=0;i<=diziuyekimlik.length-1;i++) { 
	          	 	String[] bolx=diziuyekimlik[i].split("#");
                    String adi=bolx[0];
                    // Example: "+90 532 123 45 67" loses "+9" and then its spaces, giving
                    // "05321234567".
                    String tel=bolx[1].replace("+9", "");
                    tel=tel.replace(" ", "");
		     		String birles=adi+","+tel+"\n";
	            	metin_cikti.append(birles);
	            }
	            
	            // The whole text is built in memory and written in one call; closing the writer
	            // flushes it to the file.
	            myOutWriter.append(metin_cikti);
	            
	            myOutWriter.close();
	            fOut.close();


						
		} catch (final Exception e) {
			// Any failure while creating or writing the file ends the whole backup and shows only
			// the exception message, on the UI thread since this runs in doInBackground.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getBaseContext(),
							e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			});
		}


	}

	/**
	 * Shows a dialog, runs otometinkaydet off the UI thread, then opens yedekle and closes this
	 * screen.
	 */
	class AsyncTaskOtometinKaydet extends AsyncTask<String, String, String> {
	    /**
	     * Before starting background thread
	     * Show Progress Dialog
	     * */
	    @Override
	    protected void onPreExecute() {
	        pDialog = new ProgressDialog(resimekle.this);
	        pDialog.setTitle("Telefon rehberine ekleme");
	        pDialog.setMessage("Arkadaş listeniz telefon rehberine ekleniyor." +
	                "Lütfen bekleyiniz...");
	        pDialog.setProgressStyle(5);
	        pDialog.setIndeterminate(false);
            pDialog.show();

            // Rebuilt here from uyekimliktopla so the background write gets a fresh sorted array
            // and toplamx matches its entry count.
            uyekimliktoplax = uyekimliktopla.replace("null", "");
            diziuyekimlik = uyekimliktoplax.split(",");

            toplamx=diziuyekimlik.length;

            Toast.makeText(resimekle.this, "Geçerli telefon numarası olan arkadaş:" + toplamx , Toast.LENGTH_LONG).show();
            Collator col = Collator.getInstance(new Locale("tr", "TR"));
            Arrays.sort(diziuyekimlik, col);
	    }

	    @Override
	    protected String doInBackground(String... strings) {
	        otometinkaydet();
	        return null;
	    }

	    @Override
	    protected void onPostExecute(String s) {
	        // Runs after the write whether or not it failed, since otometinkaydet catches its own
	        // errors.
	        pDialog.dismiss();

            Intent secondActivity = new Intent(getBaseContext(), yedekle.class);
            startActivity(secondActivity);
            finish();
	    }
	}

    /**
     * Adds each friend to the system contacts through SaveContact, reporting the index after each
     * one to a horizontal progress dialog whose maximum is toplamx, and opens the contacts list at
     * the end.
     */
    private class telefonaekle extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //set max value 
            mProgressDialog = new ProgressDialog(resimekle.this);
            mProgressDialog.setTitle("Rehbere arkadaşlarınızı ekleme");
            mProgressDialog.setMessage("Rehbere ekleniyor lütfen bekleyiniz...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(toplamx);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... Url) {
            // Fields that may be blank are split with limit -1 so trailing empty fields survive:
            // for e-mails "a@b##" it gives "a@b", "", "", so index 1 is an empty e-mail instead of
            // past the array's end.
            epostatoplax1 = epostatoplax.split("#", -1);
            resimtoplax1 = resimtoplax.split("#");
            telefontoplax1= telefontoplax.split("#");
            soyisimtoplax1=soyisimtoplax.split("#", -1);
            isimtoplax1=isimtoplax.split("#");
            adrestoplax1=adrestoplax.split("#", -1);
            kalan1x=0;

            // toplamx bounds the loop, so it must not exceed the length of any array split above.
            for (int i = 0; i < toplamx; i++) {
                szWeb="http://www.hukukforum.example";

                // The picture is looked up as adaletorg/<idx>.jpg on external storage; when it is
                // missing a drawable resource is used, so every contact gets a photo.
                imageFile2 =  new File( Environment.getExternalStorageDirectory(), "/adaletorg/" +resimtoplax1[i]);
                if (imageFile2.exists()){
                    Bitmap bitmapOrg = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
                    stream = new ByteArrayOutputStream();
                    // Quality 100 keeps the JPEG at its highest quality; these bytes become the
                    // Photo row in SaveContact.
                    bitmapOrg.compress(CompressFormat.JPEG, 100, stream);

                }
                else{
                    Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.adaletorgx);
                    stream = new ByteArrayOutputStream();
                    bitmapOrg.compress(CompressFormat.JPEG, 100, stream);
                }

                szFirstname=isimtoplax1[i];
                szLastname=soyisimtoplax1[i];
                m_szAddress=adrestoplax1[i];
                szPhone=telefontoplax1[i];
                // The same number is stored as both the work and the mobile phone.
                szMobile= telefontoplax1[i];

                szCompany="";
                szEmail=epostatoplax1[i];

                // An exception for one friend is logged and the loop goes on with the next friend.
                try
                {
                    SaveContact();
                }
                catch(Exception e)
                {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }


                // The progress passed is the 0-based index, so the bar stops at toplamx-1 after
                // the last friend.
                publishProgress(i);
                kalan1x++;
                // kalan1x equals i+1 here, so this break fires on the same pass at which the for
                // condition would end the loop.
                if (kalan1x==toplamx) break;

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread, the only place the dialog is updated.
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            Toast.makeText(resimekle.this, "Arkadaşlarınız Telefon rehberinize eklendi", Toast.LENGTH_LONG).show();
            // Opens the system contacts list so the user sees the added entries.
            Intent contacts = new Intent(Intent.ACTION_VIEW,ContactsContract.Contacts.CONTENT_URI);
            startActivity(contacts);
        }
    }

	
}
