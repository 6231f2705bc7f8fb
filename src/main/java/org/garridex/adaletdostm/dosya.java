/*
 * Lets the user load a .txt or .csv file of "name,number[,extension]" lines into an editable text
 * box, then inserts each usable line as a row of tasratelefontablo through tasratelefonveritabani.
 * Files are picked in dosyac: the txt and csv buttons start it with its static kriter set, and
 * dosyac restarts this activity after writing the chosen folder, file name, kriter and dosyavar=1
 * into static fields, which onCreate reads once before clearing dosyavar. onCreate also reads the
 * adaletkisi1 table of girisveritabani and shows the district name taken from adliyeiletisim.
 * SaveContact and the inner AsyncTask write "name,phone,mobile" lines to the device contacts, with
 * doInBackground filling static fields that SaveContact then reads.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class dosya extends Activity
{
    private girisveritabani databaseHelper1;
    private tasratelefonveritabani databaseHelper2;
    Button dosyacx, kaydetx, temizlex, metinkaydet, telkaydet, csvac, telefonnoal;
    /**
     * Folder and file name are handed in by dosyac before this activity's onCreate runs; fsx1 and
     * fkx1 are filled from adaletkisi1.
     */
    static String dosyayolx,dosyaadix,fsx1,fkx1;
    EditText aciklama;
    private TextView dosyayol;
    FileOutputStream fOut;
    FileInputStream myOutWriter;
    String stringData = null;
    /**
     * 1 means dosyac has just picked a file that onCreate should load once; onCreate resets it to
     * 0 after loading.
     */
    static int dosyavar;
    /**
     * Either "txt" or "csv", set by dosyac; it chooses which loading block in onCreate runs.
     */
    static String kriter;
    /**
     * One ContentValues is reused for every inserted row; each row puts all seven keys, so no
     * value from an earlier line carries over.
     */
    ContentValues values = new ContentValues();
    StringBuilder numaralar;
    private String tummetin;
    static String alankont;
    static String String;
    static String as1 = "tasratelefontablo";
    TextView adliyeadix;
    /**
     * ilceno and ilkod are written into each inserted row; benimadliyeno and benimadliyeilno come
     * from the adaletkisi1 row.
     */
    static String ilceadi,ilceno,benimadliyeilno,benimadliyeno,ilkod;
    /**
     * Kept so listeners can pass the activity to AlertDialog.Builder, since "this" inside an
     * anonymous listener is the listener.
     */
    final Context context = this;
    private ProgressDialog pDialog;
    /**
     * Filled on the UI thread by onPreExecute and read by doInBackground, so the EditText is never
     * touched off the UI thread.
     */
    String[] bolunenmetin;
    int nox;
    /**
     * Written for each line by doInBackground and read by SaveContact, so each SaveContact call
     * must follow the assignments for its line.
     */
    static String dosyaadi, szPhone, szMobile,szFullname,szFirstname;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dosya);
        databaseHelper2 = new tasratelefonveritabani(this);
        databaseHelper1 = new girisveritabani(this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        aciklama = (EditText)findViewById(R.id.aciklama);
        dosyayol=(TextView)findViewById(R.id.dosyayol);
        adliyeadix=(TextView)findViewById(R.id.adliyeadix);
        // The district name comes from adliyeiletisim's static field and is only displayed here.
        ilceadi = adliyeiletisim.ilceadis;
        adliyeadix.setText(ilceadi);
        String s1 = dosyayolx+"/"+dosyaadix;

        String[] sutunlar = { "_id","sifre", "uyeno", "kont", "ilceno", "ilkod" };
        Cursor cx = db3.query("adaletkisi1", sutunlar, null, null, null, null, null);
        // Lets the activity manage the cursor's lifecycle, so it is not closed by hand.
        startManagingCursor(cx);
        // Each row overwrites the same static fields, so the last row of adaletkisi1 wins; an
        // empty table leaves them as they were.
        while (cx.moveToNext())
        {
            fsx1 = cx.getString(cx.getColumnIndex("sifre"));
            fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
            benimadliyeno = cx.getString(cx.getColumnIndex("ilceno"));
            benimadliyeilno = cx.getString(cx.getColumnIndex("ilkod"));
        }
        //txt dosyasını okuma///////////////////////////////////////////
        if (dosyavar==1&&kriter.equals("txt"))
        {
            // Reached only when dosyavar is 1; && short-circuits, so kriter is not read while
            // dosyavar is 0.
            File file = new File(dosyayolx,dosyaadix);
            StringBuilder text = new StringBuilder();
            try
            {
                // Bytes are decoded as ISO-8859-9 rather than the platform default, and each line
                // gets its '\n' back because readLine strips it, so the save step can split the
                // text into the same lines.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "iso-8859-9"));//utf-8 VEYA windows-1254 VEYA iso-8859-9
                String line;
                while ((line = br.readLine()) != null) { text.append(line); text.append('\n');}
                br.close();
            }
            catch (IOException e) {}
            dosyavar = 0;//tekrar tekrar yükleme için
            // If opening or reading fails, the editor gets whatever was read before the exception,
            // possibly nothing.
            aciklama.setText(text);
        }
        //csv dosyasını okuma///////////////////////////////////////////
        if (dosyavar==1&&kriter.equals("csv"))
        {
            File file = new File(dosyayolx,dosyaadix);
            StringBuilder text = new StringBuilder();
            try
            {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "iso-8859-9"));//utf-8 VEYA windows-1254 VEYA iso-8859-9
                String line;
                // Semicolon-separated rows become the comma form that the save step splits on,
                // e.g. "Ali;0505 000 00 00;12" becomes "Ali,0505 000 00 00,12".
                while ((line = br.readLine()) != null) {line=line.replace(";",","); text.append(line);  text.append('\n');}
                br.close();
            }
            catch (IOException e) {}
            dosyavar = 0;//tekrar tekrar yükleme için
            aciklama.setText(text);
        }



        //dosyac'dan txt dosya almak için/////////////////////////////
        dosyacx=(Button)findViewById(R.id.dosyaacx);
        dosyacx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(dosya.this.getBaseContext(),
                        "Daha önceden kayıt edilmiş metin dosyasını seçiniz", Toast.LENGTH_SHORT).show();
                Intent secondActivity = new Intent(getBaseContext(), dosyac.class);
                startActivity(secondActivity);
                // dosyac reads kriter only when a list item is clicked, so setting it after
                // startActivity is still in time.
                dosyac.kriter="txt";
                // Finishing here means dosyac's pick and back paths both start a fresh dosya.
                finish();
            }
        });/////////////////////////////////////////////////////////////
        //dosyac'dan csv dosya almak için/////////////////////////////
        csvac=(Button)findViewById(R.id.csvac);
        csvac.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(dosya.this.getBaseContext(),
                        "Daha önceden kayıt edilmiş csv dosyasını seçiniz", Toast.LENGTH_SHORT).show();
                Intent secondActivity = new Intent(getBaseContext(), dosyac.class);
                startActivity(secondActivity);
                dosyac.kriter="csv";
                finish();
            }
        });/////////////////////////////////////////////////////////////
        //Metni temizleme buton////////////////////////////////////////
        temizlex = (Button) findViewById(R.id.temizx);
        temizlex.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Shows the expected format. Splitting on "\n" gives "Örnek Kişi,05050000000" and
                // " Örnek Kişi,05050000001", because split drops the trailing empty piece; the
                // leading space would stay in the second name.
                String acikmetin = "Örnek Kişi,05050000000\n Örnek Kişi,05050000001\n"; //örnek giriş
                aciklama.setText(acikmetin);
            }
        });////////////////////////////////////////////////////////////
        //Metni kaydetme buton//////////////////////////////////////////////
        kaydetx = (Button) findViewById(R.id.kaydetx);
        kaydetx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Adliye telefon rehberine numara ekleme");
                // Not cancelable, so the user must choose Evet or Hayır; only Evet inserts rows.
                alertDialogBuilder
                        .setMessage("Not:Bu durumda numaraların başına alan kodu koymanıza gerek yoktur.Otomatik ekleme yapılır.Yukarıdaki telefon numaralarını,görev yaptığınız adliye telefon rehberine eklemek istiyormusunuz?")
                        .setCancelable(false)
                        .setPositiveButton("Evet",
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id)
                                    {

                                        String tummetin = aciklama.getText().toString();
                                        String bolen = "\n";
                                        // split drops trailing empty strings, so a final newline
                                        // adds no line; empty text gives one empty line, which is
                                        // skipped.
                                        String[] bolunenmetin = tummetin.split(bolen);
                                        int nox = tummetin.split(bolen).length;
                                        String satirsayisi = Integer.toString(nox);
                                        int eklenen = 0;
                                        for (int i = 0; i < nox; i++)
                                        {
                                            // Each line needs at least "name,number". A third
                                            // field, if present, is the extension. A blank line or
                                            // one with no number is skipped.
                                            String[] satirstring = bolunenmetin[i].split(",");
                                            if (satirstring.length < 2) continue;
                                            values.put("TelKimin", satirstring[0]);
                                            // Spaces are removed from the number, e.g. "0505 000
                                            // 00 00" becomes "05050000000".
                                            String telboslukal = satirstring[1].replace(" ", "");
                                            values.put("Harici", telboslukal);
                                            // A leading 0 is added to the area code, e.g. alankont
                                            // "312" gives "0312"; a null alankont gives "0null"
                                            // through string concatenation.
                                            String alankodekle = "0" + alankont;
                                            values.put("telkod", alankodekle);
                                            // SiraNo and ilkod tie each inserted row to the
                                            // current district's static ids.
                                            values.put("SiraNo", ilceno);
                                            // dahili numara yoksa boş kaydedilir
                                            String telboslukal1 = satirstring.length > 2 ? satirstring[2].replace(" ", "") : "";//boşluk silme
                                            values.put("dahili", telboslukal1);
                                            values.put("kayitno", "20000");
                                            values.put("ilkod", ilkod);
                                            // The helper returns its already opened database after
                                            // the first call, so asking for it on every line does
                                            // not reopen it.
                                            SQLiteDatabase db2 = databaseHelper2.getWritableDatabase();
                                            db2.insert("tasratelefontablo", null, values);
                                            eklenen++;
                                        }
                                        // Reports the number of lines written, not the number of
                                        // inserts that succeeded.
                                        Toast.makeText(dosya.this.getBaseContext(), ilceadi+" birimine "+eklenen+" telefon numarası eklendi.", Toast.LENGTH_SHORT).show();
                                    }
                                }).setNegativeButton("Hayır",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id)
                            {
                                // Closes the dialog without inserting anything.
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();


            }
        });/////////////////////////////////////////////////////////////////////////
    }

    @Override
    public void onBackPressed() {
        // Back goes to a new adliyeiletisim instead of the default behaviour and passes the
        // current ilceno through its static gosterno and ilcenos fields.
        Intent secondActivity = new Intent(getBaseContext(), adliyeiletisim.class);
        startActivity(secondActivity);
        adliyeiletisim.gosterno = ilceno;
        adliyeiletisim.ilcenos = ilceno;
        finish();
    }

    //android rehbere kayit
    boolean SaveContact() {
        boolean result = false;

        final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The list is empty here, so this is 0, the index of the raw contact insert; the back
        // references below use that insert's new id as their RAW_CONTACT_ID.
        int rawContactInsertIndex = ops.size();

        // With a null account type and name the raw contact is stored on the device, not in a
        // synced account.
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)

                .build());

        // Name
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        szFullname)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        szFirstname).build());

        // szPhone is stored as a work number and szMobile, below, as a mobile number on the same
        // raw contact.
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        szPhone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());

        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                        szMobile)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());

        try {
            // All four inserts go in one batch; a RemoteException or OperationApplicationException
            // is caught and nothing is reported.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

        }
        catch (final RemoteException e) {
        }
        catch (final OperationApplicationException e) {
        }
        return result;
    }
    /**
     * android rehbere kaydet
     * */
    class AsyncTaskClassName extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up and the text is
            // split before the background loop starts.
            pDialog = new ProgressDialog(dosya.this);
            pDialog.setTitle("Telefon rehberine ekleme");
            pDialog.setMessage("Telofon numaraları telefon rehberinize ekleniyor.Lütfen bekleyiniz...");
            pDialog.setProgressStyle(5);
            pDialog.setIndeterminate(false);
            pDialog.show();
            tummetin = aciklama.getText().toString();
            String bolen = "\n";
            bolunenmetin = tummetin.split(bolen);
            nox = tummetin.split(bolen).length;


            String satirsayisi = Integer.toString(nox);
            // Shows the line count, e.g. "3" for three lines, including lines that will later be
            // skipped.
            Toast.makeText(dosya.this, satirsayisi, Toast.LENGTH_LONG).show();


        }

        /**
         * Satırları telefon rehberine ekler
         * */
        @Override
        protected String doInBackground(String... args) {
            // Each line must have three comma fields: name, phone and mobile. For example
            // "Ali,05050000000,05050000001". Other lines are skipped.
            for (int i = 0; i < nox; i++)
            {
                String[] satirstring = bolunenmetin[i].split(",");
                if (satirstring.length < 3) continue;
                int numara = bolunenmetin[i].split(",").length;
                szFirstname = satirstring[0];
                // The full display name is the same string as the first name, with no family name.
                szFullname=szFirstname;
                szPhone = satirstring[1];
                szMobile = satirstring[2];
                int telofonboyut = szPhone.length();
                int isimboyut = szFirstname.length();
                // A contact is saved only if the phone field is longer than 6 characters and the
                // name longer than 1, e.g. "Ali,12345,05050000001" is skipped since "12345" has 5
                // characters; the mobile field is not checked.
                if (telofonboyut>6&&isimboyut>1) { SaveContact(); }

            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url)
        {
            // Runs on the UI thread after the loop ends, so the dialog is dismissed only once
            // every line has been handled.
            pDialog.dismiss();
            Toast.makeText(dosya.this, "kayıtlar bitti", Toast.LENGTH_LONG).show();

        }



    }



}
