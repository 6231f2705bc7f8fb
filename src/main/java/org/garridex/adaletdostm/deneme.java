/*
 * Reads the records of class '1' from a local SQLite table and keeps those whose phone has more
 * than three characters. The user can then add them to the device contacts or write them to a text
 * backup file. onCreate runs kayitkont first, which fills "#"-joined parallel strings (first
 * names, surnames, phones, e-mails, addresses, image names) and a comma-joined "name#phone" list,
 * and both button handlers read these fields. The telefonaekle task splits the parallel strings
 * and calls SaveContact once per record through the shared sz fields and the shared photo stream.
 * AsyncTaskOtometinKaydet sorts the "name#phone" list and calls otometinkaydet to write the file.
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
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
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

/**
 * Keeps all working data in fields shared by the two tasks and their helper methods; the static
 * query fields are class-wide, so they keep their last values across instances of this activity.
 */
public class deneme extends Activity {
    Button button;
    Button rehber;
    Button resimekle;
    /**
     * Raw accumulators built by kayitkont, each with one "#"-terminated entry per kept row; the
     * x-suffixed copies have the text "null" removed and are the ones the tasks split.
     */
    private String adrestopla;
    private String adrestoplax;
    private int adressayisi;
    /**
     * Split forms of the cleaned strings: index i in each array refers to the same row, because
     * kayitkont appends to all of them in the same step.
     */
    String[] adrestoplax1;
    private CheckBox chkAndroid;
    private CheckBox chkWindows;
    static final String LOG_TAG = "PocketMagic";

    /**
     * Counts the records telefonaekle has handled in the current run; it is reset to 0 at the
     * start of each run.
     */
    int kalan1x;
    private String resimtoplax;
    private String telefontopla;

    private String telefontoplax;
    TextView durumxara;


    private String isimtopla;
    private String isimtoplax;
    private String soyisimtopla;

    private String uyekimliktopla;

    private String soyisimtoplax;

    private String epostatopla;
    private String epostatoplax;
    TextView error;

    private String m_szAddress;


    private String dosyaadi;

    private CheckBox secenektel;
    /**
     * Cleaned comma-joined "name surname#phone" list from which diziuyekimlik is split.
     */
    private String uyekimliktoplax;

    SimpleDateFormat formatter;
    private int sayacx;
    static String kullanicino;
    private String uyenotopla;

    private String uyenotoplax;



    private int nox;

    String[] telefontoplax1;
    protected static final int RESULT_SPEECH = 1;

    static String baslikxx;
    static String sifreno;
    static String axyz;
    static String dogkont;
    static final int idb1 = 2;
    static String ilkodx1z;
    static int internetkont;
    static String kontrolxa;
    static String kriter;
    static String kritersorgu;
    static String kritersorgu1;
    static int nerden1;
    static String tarih;
    /**
     * Table name that kayitkont puts into the FROM clause of its SELECT.
     */
    static String as = "hukukcular689m";

    /**
     * One "name surname#phone" entry per kept row, sorted with the Turkish collator;
     * otometinkaydet writes the lines in this order.
     */
    String[] diziuyekimlik;
    String[] epostatoplax1;
    String[] isimtoplax1;
    String[] soyisimtoplax1;
    private String resimno;
    private String resimyolx;
    EditText sorgukelime1;

    @Override
    public void onBackPressed() {

        finish();
    }

    EditText listesayix;



    /**
     * Writes each diziuyekimlik entry as a "name,phone" line to Arkadaşrehberi.txt under
     * yedekrehber on external storage. The FileOutputStream is opened without append, so each run
     * replaces the old contents. It must run after onPreExecute of the backup task has rebuilt and
     * sorted diziuyekimlik.
     */
    protected void otometinkaydet() {

        //Textfile adı
        dosyaadi = "Arkadaşrehberi.txt";

        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/yedekrehber");
        // The result of mkdirs is not checked; if the folder cannot be made, createNewFile throws
        // and the catch below shows the message.
        folder.mkdirs();

		// Counts the comma-separated entries, e.g. "A B#555,C D#666," gives 2 because split drops
		// the trailing empty part.
		nox = uyekimliktoplax.split(",").length;


        StringBuffer metin_cikti = new StringBuffer();
        File myFile1;

        try {

            myFile1 = new File(Environment.getExternalStorageDirectory().toString() + "/yedekrehber/", dosyaadi);
            myFile1.createNewFile();
            // Asks the media scanner to index the file path; the broadcast is sent right after the
            // file is created, before its contents are written.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myFile1)));
            FileOutputStream fOut = new FileOutputStream(myFile1);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut, "iso-8859-9");
            String[] bolx;
            String adi;
            String tel;

            // Her satır "ad soyad,telefon" biçiminde yazılıyor
            for (int i = 0; i <= diziuyekimlik.length - 1; i++) {

                // bolx[0] is "name surname" and bolx[1] the phone, because kayitkont joins the two
                // with a single "#".
                bolx = diziuyekimlik[i].split("#");

                adi = bolx[0];
                // For example, "+90 555 123 45 67" becomes "05551234567": "+9" is removed first,
                // then every space.
                tel = bolx[1].replace("+9", "").replace(" ", "");



                String birles = adi + "," + tel +   "\n";


                    metin_cikti.append(birles);



            }
            //yedek dosyası yazılıyor
            myOutWriter.append(metin_cikti);

            // The whole text goes to the writer in one append; closing the writer flushes it to
            // the file.
            myOutWriter.close();
            fOut.close();
        }
        catch (final Exception e) {
            // This runs in doInBackground, so the Toast is shown on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }



    /**
     * Created in telefonaekle.onPreExecute, updated from onProgressUpdate and dismissed in
     * onPostExecute.
     */
    ProgressDialog mProgressDialog;

    /**
     * Adds every kept record to the device contacts on a background thread, showing a horizontal
     * progress bar up to toplamx; it relies on kayitkont having filled the x-suffixed strings and
     * toplamx.
     */
    private class telefonaekle extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Create a progressdialog
            mProgressDialog = new ProgressDialog(deneme.this);
            // Set progressdialog title
            mProgressDialog.setTitle("Rehbere arkadaşlarınızı ekleme");
            // Set progressdialog message
            mProgressDialog.setMessage("Rehbere ekleniyor lütfen bekleyiniz...");

            mProgressDialog.setIndeterminate(false);
            // toplamx comes from kayitkont, so the bar's maximum equals the number of passes the
            // loop in doInBackground makes.
            mProgressDialog.setMax(toplamx);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Show progressdialog
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... Url) {

            // -1 keeps a last empty e-mail, surname or address, so these arrays are as long as
            // isimtoplax1.
            epostatoplax1 = epostatoplax.split("#", -1);
            // Split without a limit, which drops trailing empty parts; image names always end in
            // ".jpg" and phones had more than three characters when their row was kept.
            resimtoplax1 = resimtoplax.split("#");
            telefontoplax1 = telefontoplax.split("#");
            // For example, surnames "Kaya#null#" become "Kaya##", which split with -1 into "Kaya",
            // "", "", so the second record gets an empty surname rather than an out-of-range
            // index.
            soyisimtoplax1 = soyisimtoplax.split("#", -1);
            // kayitkont computed toplamx from this same split, so the loop index stays inside
            // isimtoplax1.
            isimtoplax1 = isimtoplax.split("#");
            adrestoplax1 = adrestoplax.split("#", -1);

            kalan1x = 0;
            // Each pass fills the shared sz fields and stream and then calls SaveContact, which
            // takes no arguments; these fields must be set before the call.
            for (int i = 0; i < toplamx; i += 1) {
                //
                //Telefona ekleme başlıyor
                //
                szWeb = "http://www.community.example";
                // Looks for the image as /adaletorg/<idx>.jpg on external storage; if the file is
                // absent, the bundled drawable is used instead.
                imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + resimtoplax1[i]);
                if (imageFile2.exists()) {
                    Bitmap bitmapOrg = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
                    stream = new ByteArrayOutputStream();
                    // Re-encodes the bitmap as JPEG at quality 100 into a fresh stream, which
                    // SaveContact reads for the photo row.
                    bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else {
                    Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.adaletorgx);
                    stream = new ByteArrayOutputStream();
                    bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }

                szFirstname = isimtoplax1[i];
                szLastname = soyisimtoplax1[i];
                m_szAddress = adrestoplax1[i];
                szPhone = telefontoplax1[i];

                // The same number is stored twice, as the work phone and as the mobile.
                szMobile = telefontoplax1[i];
                // Every record gets an empty company and the fixed website set at the top of the
                // loop.
                szCompany = "";
                szEmail = epostatoplax1[i];


                try {
                    // A failure for one record is logged and the loop continues, so the remaining
                    // records are still added.
                    SaveContact();
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();

                }
                // Reports the index just handled, so the bar shows 0 after the first record and
                // toplamx - 1 after the last.
                publishProgress(i);
                kalan1x += 1;

                // kalan1x counts passes from 0, so it reaches toplamx on the same pass where the
                // for condition would end the loop.
                if (kalan1x == toplamx) {
                    break;
                }


            }

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Set the progressdialog to display the current progress
            super.onProgressUpdate(progress);
            mProgressDialog.setProgress(progress[0]);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Close the progressdialog
            mProgressDialog.dismiss();
            Toast.makeText(deneme.this,
                    "Arkadaşlarınız Telefon rehberinize eklendi",
                    Toast.LENGTH_LONG).show();
            // Opens the system contacts list so the user sees the added entries.
            Intent contacts = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
            startActivity(contacts);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resimekle);

        // The helper must exist before kayitkont runs, because kayitkont opens the database
        // through it.
        databaseHelper = new DatabaseHelper(this);
        // kayitkont must run before the buttons are used, because both click handlers rely on
        // the strings it builds.
        kayitkont();
        resimekle=(Button)findViewById(R.id.resimekle);
        resimekle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no friend with a phone loaded, the user is sent to rehberyukle to fetch the
                // list first, and this screen closes.
                if (uyekimliktopla.length()==0) {
                    setTitle(baslikxx);
                    Toast.makeText(deneme.this, "İlk önce arkadaş listesini yükleyiniz!!", Toast.LENGTH_LONG).show();
                    Intent secondActivity = new Intent(getBaseContext(), rehberyukle.class);
                    startActivity(secondActivity);
                    finish();

                } else {

                    // A new task object is created on each click, since an AsyncTask instance can
                    // be executed only once.
                    new telefonaekle().execute();
                }

            }
        });


        // Same empty-list check as resimekle, but this button writes the backup file instead of
        // adding contacts.
        yedekeklex=(Button)findViewById(R.id.yedekeklex);
        yedekeklex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (uyekimliktopla.length()==0) {
                    setTitle(baslikxx);
                    Toast.makeText(deneme.this, "İlk önce arkadaş listesini yükleyiniz!!", Toast.LENGTH_LONG).show();
                    Intent secondActivity = new Intent(getBaseContext(), rehberyukle.class);
                    startActivity(secondActivity);
                    finish();

                } else {
                    // When the file is written, the task opens yedekle and closes this screen.
                    new AsyncTaskOtometinKaydet()
                                .execute();



                }

            }
        });


    }
    /**
     * Dialog of the backup task, kept apart from mProgressDialog.
     */
    private ProgressDialog pDialog;

        /**
         * Writes the backup file: onPreExecute rebuilds and sorts diziuyekimlik on the UI thread,
         * doInBackground writes it, and onPostExecute moves on to yedekle.
         */
        class AsyncTaskOtometinKaydet extends AsyncTask<String, String, String> {
            /**
             * Before starting background thread
             * Show Progress Bar Dialog
             * */

            @Override
            protected void onPreExecute() {
                pDialog = new ProgressDialog(deneme.this);
                pDialog.setTitle("Telefon rehberine ekleme");
                pDialog.setMessage("Arkadaş listeniz telefon rehberine ekleniyor.Lütfen bekleyiniz...");
                pDialog.setProgressStyle(5);
                pDialog.setIndeterminate(false);
                pDialog.show();

                // Rebuilds the list from uyekimliktopla and overwrites toplamx with the number of
                // comma entries, which equals the count kayitkont kept.
                uyekimliktoplax = uyekimliktopla.replace("null", "");
                diziuyekimlik = uyekimliktoplax.split(",");
                toplamx = diziuyekimlik.length;
                Toast.makeText(deneme.this, "Geçerli telefon numarası olan arkadaş:" + toplamx, Toast.LENGTH_LONG).show();
                Locale trLocale = new Locale("tr", "TR");

                Collator col = Collator.getInstance(trLocale);

                // The tr_TR collator orders by the Turkish alphabet, e.g. names starting with "Ç"
                // come after "C" and before "D"; since each entry starts with the name, this sorts
                // by first name, then surname.
                Arrays.sort(diziuyekimlik, col);
            }

            /**
             * Writes the backup text file
             * */
            protected String doInBackground(String... args) {

                    // Runs off the UI thread, so otometinkaydet reports errors with a Toast posted
                    // through runOnUiThread.
                    otometinkaydet();


                return null;
            }

            /**
             * After completing background task
             * Dismiss the progress dialog
             * **/
            protected void onPostExecute(String file_url) {
                pDialog.dismiss();

                // Starts yedekle only after the file is closed, then finishes this activity so
                // Back does not return here.
                Intent secondActivity = new Intent(getBaseContext(), yedekle.class);
                startActivity(secondActivity);
                finish();

            }

        }
        /**
         * Loads the records from SQLite and fills every accumulator and split field the tasks use.
         * All accumulators are reset to empty first, so a repeated call does not append to old
         * data; only rows whose tel is longer than three characters are kept.
         */
        protected void kayitkont() {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // Reads only rows with sinifx equal to '1', in descending adi order, so the parallel
            // arrays follow that order while diziuyekimlik is later sorted ascending.
            kritersorgu = "SELECT _id,idx,resim,adi,soyadi,adres,tel,meslek,eposta FROM " + as + " where sinifx='1' order  By adi desc";


            sayacx = 0;
            adrestopla = resimtopla = telefontopla = isimtopla = soyisimtopla = epostatopla = uyekimliktopla = "";

            //Cursor for handling results
            Cursor c = db.rawQuery(
                    kritersorgu
                    , null);

            // The Toast shows every matched row, including those skipped later for a short phone.
            sayix = c.getCount();
            String sonuc = sayix + " kayıt bulundu";
            Toast.makeText(this, sonuc, Toast.LENGTH_LONG).show();

            int telefonboyutx;
            while (c.moveToNext()) {
                sayacx = sayacx + 1;
                int idx = c.getInt(c.getColumnIndex("idx"));

                String adi = c.getString(c.getColumnIndex("adi"));
                String soyadi = c.getString(c.getColumnIndex("soyadi"));
                c.getString(c.getColumnIndex("meslek"));
                String tel = c.getString(c.getColumnIndex("tel"));
                String adres = c.getString(c.getColumnIndex("adres"));
                String eposta = c.getString(c.getColumnIndex("eposta"));

                resimyolx = c.getString(c.getColumnIndex("resim"));
                // Image names come from idx, e.g. idx 17 gives "17.jpg", the file name
                // telefonaekle looks up under /adaletorg.
                String resimnox = Integer.toString(idx);
                resimno=resimnox + ".jpg";
                String resimwebx = "http://www.community.example/forum2/resimler/" + resimyolx;



                telefonboyutx = tel.length();
                // Boş (null) sütunlar birleştirmede "null" yazılıyor, aşağıda temizleniyor
                if (telefonboyutx > 3) {
                    // All six strings are appended in the same branch, which keeps them aligned:
                    // entry k of each belongs to the same row, and a short phone skips the row in
                    // all of them.
                    adrestopla=adrestopla+adres+"#";

                    resimtopla=resimtopla+resimnox+".jpg"+"#";
                    telefontopla=telefontopla+tel+"#";
                    isimtopla=isimtopla+adi+"#";
                    soyisimtopla=soyisimtopla+soyadi+"#";

                    epostatopla=epostatopla+eposta+"#";

                    String kimlik=adi+" "+soyadi;
                    // Each entry looks like "Ali Veli#05551234567,", which otometinkaydet later
                    // splits back on "#".
                    uyekimliktopla = uyekimliktopla + kimlik + "#" + tel +",";
                }






            }
            // A null column is written as the text "null"; the replace turns it into an empty field.
            // diziuyekimlik is sorted below, so its order no longer matches the parallel "#"
            // strings.
            uyekimliktoplax=uyekimliktopla.replace("null", "");
            // The trailing comma leaves an empty last part, which split drops, so the array has
            // one entry per kept row.
            diziuyekimlik = uyekimliktoplax.split(",");

            Locale trLocale = new Locale("tr", "TR");

            Collator col = Collator.getInstance(trLocale);

            Arrays.sort(diziuyekimlik, col);


            //Boş olan alanlar null oluyor temizleniyor


            telefontoplax=telefontopla.replace("null", "");
            soyisimtoplax=soyisimtopla.replace("null", "");
            resimtoplax=resimtopla.replace("null", "");
            isimtoplax=isimtopla.replace("null", "");
            adrestoplax=adrestopla.replace("null", "");
            epostatoplax=epostatopla.replace("null", "");

            // Without a split limit, trailing empty names are dropped; toplamx is taken from this
            // array and bounds the telefonaekle loop.
            isimtoplax1 = isimtoplax.split("#");

            toplamx = isimtoplax1.length;
            Toast.makeText(deneme.this, "Geçerli telefon numarası olan arkadaş:" + toplamx, Toast.LENGTH_LONG).show();


        }




        File imageFile2;
        Button yedekeklex;
        private DatabaseHelper databaseHelper;
        private int sayix;
        ListView list;
        /**
         * JPEG bytes of the photo for the record currently being added; telefonaekle replaces it
         * before each SaveContact call.
         */
        private ByteArrayOutputStream stream;
        String URL = "http://www.androidbegin.com/tutorial/testimage.png";
        ImageView imageView;
        /**
         * Number of records to add, set by kayitkont or by the backup task's onPreExecute; it is
         * the loop bound and the progress maximum.
         */
        int toplamx;
        int kalan1;
        private String resimtopla;
        /**
         * Inputs of SaveContact, set by telefonaekle for one record at a time.
         */
        private String szPhone;
        private String szMobile;
        private String szFirstname;
        private String szLastname;
        private String szEmail;
        private String szCompany;
        private String szWeb;
        public String resimgoster;
        String resimtoplax1[];
        /**
         * Inserts one raw contact with name, two phones, e-mail, website, postal address, company
         * and photo rows in a single applyBatch. It returns false only when the batch throws or
         * gives no first result; a mobile of three or fewer characters inserts nothing and returns
         * true.
         */
        boolean SaveContact() {
            int telefonboyutx = szMobile.length();
            if (telefonboyutx > 3) {
                String szFullname = szFirstname + " " + szLastname;

                // Create a list to hold our ContentProviderOperations.
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                // Add an operation to insert a new raw contact. This method saves the values of account type and account name.
                int rawContactInsertIndex = ops.size();
                // This insert sits at index 0 of ops; every data row below back-references that
                // index, so the provider fills in the new raw contact id. Null account type and
                // name make a local contact with no sync account.
                ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null).build());


                // Create or Structured Name Row
                ops.add(ContentProviderOperation.newInsert(
                        ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(StructuredName.DISPLAY_NAME, szFullname)
                        .withValue(StructuredName.FAMILY_NAME, szLastname)
                        .withValue(StructuredName.GIVEN_NAME, szFirstname)
                        .build());

                // Add an operation to insert the phone numbers.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, szPhone)
                        .withValue(Phone.TYPE, Phone.TYPE_WORK)
                        .build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, szMobile)
                        .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                        .build());


                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                        .withValue(Email.DATA, szEmail)
                        .withValue(Email.TYPE, Email.TYPE_WORK)
                        .build());

                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE)
                        .withValue(Website.DATA, szWeb)
                        .withValue(Website.TYPE, Website.TYPE_WORK)
                        .build());


                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(StructuredPostal.FORMATTED_ADDRESS, m_szAddress)
                        .withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
                        .build());

                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                        .withValue(Organization.COMPANY, szCompany)
                        .withValue(Organization.TYPE, Organization.TYPE_WORK)
                        .build());


                // Add the contact photo from the prepared JPEG stream
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                        .withValue(Photo.PHOTO, stream.toByteArray())
                        .build());

                Uri newContactUri = null;
                try {
                    // We will do batch operations to save all of this information
                    ContentProviderResult[] res = this.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                    // res[0] belongs to the raw contact insert, so its uri identifies the new
                    // contact; the results of the data rows are not checked.
                    if (res != null && res[0] != null) {
                        newContactUri = res[0].uri;
                        Log.d(LOG_TAG, "URI added contact:" + newContactUri);
                    } else {
                        Log.e(LOG_TAG, "Contact not added.");
                    }
                } catch (RemoteException e) {
                    Log.e(LOG_TAG, "Error (1) adding contact.");
                    newContactUri = null;
                } catch (OperationApplicationException e) {
                    Log.e(LOG_TAG, "Error (2) adding contact.");
                    newContactUri = null;
                }
                // Logged on both outcomes; newContactUri alone decides the return value.
                Log.d(LOG_TAG, "Contact added to system contacts.");
                if (newContactUri == null) {
                    Log.e(LOG_TAG, "Error creating contact");
                    return false;


                }

            }
            return true;

        }








        /**
         * Activity reference that otometinkaydet uses to send the media scanner broadcast.
         */
        final Context context = this;
        String[] resimdizin;


    }
