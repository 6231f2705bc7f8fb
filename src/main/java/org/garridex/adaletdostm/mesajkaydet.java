/*
 * Downloads one person's messages from a server as XML, copies each message into the local
 * mesajtablo table, then opens mesajgoster. onCreate opens the message database for writing, reads
 * stored credentials from adaletkisi1, and starts the download only when a network is connected.
 * DownloadXML parses in the background into the shared nodelist field. Its onPostExecute, on the
 * main thread, turns each mesaj element into a row and hands kisino, kimlik, eposta and telefonno
 * to mesajgoster through that class's static fields. When no records arrive, the activity stays
 * open and shows a toast.
 */
package org.garridex.adaletdostm;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class mesajkaydet extends ActionBarActivity {
    static String q;
    private ActionBar actionBar;

    //data fields
    static String sonuc, telefonno, eposta, kisino, kimno, mesaj, kimlik, gonno, tarihx, konux, yazanx, bagtarihx,
            emailtopla, emailtoplax, mesajtopla, mesajtoplax, mesajtopla1, mesajtopla1x, isimtopla, isimtoplax,
            epostatopla, epostatoplax, epostatopla1, epostatopla1x, benimadliyeno,
            yazinox, kritersorgu, sitesorgu, websorgu, gorusx, sontarihtopla, sontarihtoplax, okundutopla, okundutoplax,
            okusecenek, axyzp, axyz1, axyz2, axyz3, yazannotopla, yazannotoplax, uyenotopla, uyenotoplax, uyenotopla1,
            uyenotoplax1, isimtopla1, isimtoplax1, kimden, guncelle, yazannox;
    static String as = "CHANGE_ME";
    private girisveritabani databaseHelper1;
    private SQLiteDatabase db;
    static int nerden1, sayacx;
    int textlength = 0;
    /**
     * Set by DownloadXML.doInBackground on a worker thread and read in onPostExecute on the main
     * thread. It stays null until a parse succeeds.
     */
    NodeList nodelist;
    EditText et;
    TextView error, textview;
    ListView list;
    private int sayix, varmix;
    private int internetkont;
    private int listekontno;
    protected static final int RESULT_SPEECH = 1;
    ImageView imageView;
    private sallasensor mSensorListener;
    private SensorManager mSensorManager;
    static String fkx1, fsx1, cs, checkkont, soyadix, adix, meslek, meslekx, fkx, fsx, checkkont1;

    EditText listesayix, pw, numara, mesajlarx, sorgukelime, sorgukelime1, yuklemetext;
    String[] imageId, web, gelenibol, mesajtopladizin, mesajtopladizinx, epostatopladizin, epostatopladizinx,
            dizisontarihtoplax, dizisontarihtoplax1, diziokundutoplax, diziokundutoplax1;
    static String URL;
    Button okz1, mesajkaydetx;

    private mesajveritabani databaseHelper2;
    private FileOutputStream fos;
    WebView islembrowser2, web1;
    final Context context = this;
    ProgressDialog pDialog;
    private ImageButton btnSpeak;
    RadioButton yargitay, danistay, ilhakim, hsyk, avukat, arkadas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesajkaydet);
       mesajkaydetx= (Button) findViewById(R.id.mesajkaydetx);
        databaseHelper2 = new mesajveritabani(this);
        // This writable handle is kept in the db field so that onPostExecute can insert the
        // downloaded rows later.
        db = databaseHelper2.getWritableDatabase();
        databaseHelper1 = new girisveritabani(this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        Cursor cx = db3.query("adaletkisi1", new String[]{"_id", "sifre", "uyeno","kont"}, null, null, null, null, null);
        startManagingCursor(cx);
        // Every row overwrites both fields, so the last row wins: with three rows, the third row's
        // sifre and uyeno remain. An empty table leaves both static fields with whatever values
        // they already had.
        while (cx.moveToNext()) {
            fsx1 = cx.getString(cx.getColumnIndex("sifre"));
            fkx1 = cx.getString(cx.getColumnIndex("uyeno"));

        }
        // The boolean result is ignored. The decision below relies on internetkont, which
        // internetErisimi sets as a side effect.
        internetErisimi();
if(internetkont==1) {
    yuklex();
}

    }

    /**
     * A network counts as present only when active network info exists and reports both available
     * and connected. Otherwise the user gets a toast and internetkont is set to 0, so onCreate
     * skips the download.
     */
    public boolean internetErisimi() {
        boolean nw = true;
        ConnectivityManager conMgr;
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            nw = true;
            internetkont = 1;
        } else {
            nw = false;
            Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
            internetkont = 0;
        }

        return nw;
    }
    private static String getNode(String sTag, Element eElement) {

        // Reads only the first element with this tag under the message element, and only that
        // element's first child node.
        NodeList nlList=eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);

        // An element with no child node, such as an empty tag, yields "" rather than null.
        return nValue == null ? "" : nValue.getNodeValue();
    }

    protected void yuklex(){
        // The query uses the static credentials on ana, not the fkx1 and fsx1 values read in
        // onCreate, together with this class's static kisino.
        URL = "https://www.legal-app.example/app/bilgi/mesajkaydet.php?fkx1=" + ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+kisino;
        new DownloadXML().execute(URL);
    }

    @Override
    public void onBackPressed() {
        // Starts ana explicitly and finishes this activity, so Back always returns to ana.
        Intent secondActivity = new Intent(getBaseContext(), ana.class);
        startActivity(secondActivity);
        finish();
    }

    /**
     * Network and XML parsing run off the main thread, while the database inserts and navigation
     * happen in onPostExecute on the main thread.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mesajkaydet.this);
            // Set progressdialog title
            pDialog.setTitle("mesajlar");
            // Set progressdialog message
            pDialog.setMessage("Mesajlar yükleniyor lütfen bekleyiniz..");
            pDialog.setProgressStyle(5);
            pDialog.setIndeterminate(false);
            // Show progressdialog
            pDialog.show();
        }
        @Override
        protected Void doInBackground(String... Url) {

            try {
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // This local db is a DocumentBuilder that shadows the SQLiteDatabase field, but
                // only inside this method. The db used in onPostExecute is still the database.
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Only elements named mesaj are collected. Any exception leaves nodelist as it was
                // and is only logged.
                nodelist = doc.getElementsByTagName("mesaj");
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            // nodelist stays null when the download or parsing failed
            int sayi = nodelist == null ? 0 : nodelist.getLength();
            String sonuc = sayi + " kayıt bulundu";
            Toast.makeText(mesajkaydet.this, sonuc, Toast.LENGTH_LONG).show();
            // sayi is never negative here, so only a count of zero leads to the else branch.
            if (sayi != -1 && sayi != 0) {

                // Non-element nodes are skipped, so the number of inserted rows can be lower than
                // sayi.
                for (int temp = 0; temp < nodelist.getLength(); temp++) {
                    Node nNode = nodelist.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        ContentValues values = new ContentValues();
                        values.put("id",getNode("id",eElement));
                        values.put("kimlik",getNode("kimlik",eElement));
                        values.put("email",getNode("email",eElement));
                        values.put("gorus",getNode("gorus",eElement));
                        values.put("tarih",getNode("tarih",eElement));
                        values.put("okutarih",getNode("okutarih",eElement));
                        values.put("konu",getNode("konu",eElement));
                        values.put("kimyazdi",getNode("kimyazdi",eElement));
                        values.put("zamanx",getNode("zamanx",eElement));
                        values.put("idno",getNode("idno",eElement));
                        // Each field is stored as a string taken from the element's child tag of
                        // the same name. The id comes from the server rather than being generated
                        // locally.
                        db.insert("mesajtablo", null, values);
                    }
                }
                // The dialog is dismissed before navigating, because finish() below ends this
                // activity.
                pDialog.dismiss();
                Intent secondActivity = new Intent(getBaseContext(),mesajgoster.class);
                startActivity(secondActivity);
                // startActivity only queues the launch, so these static assignments still happen
                // before mesajgoster's onCreate runs on the main thread.
                mesajgoster.kisino = kisino;
                mesajgoster.kimlik = kimlik;
                mesajgoster.eposta = eposta;
                mesajgoster.telefonno = telefonno;
                finish();
            }else {
                // The dialog is dismissed here as well, and the activity stays open without
                // inserting anything.
                Toast.makeText(mesajkaydet.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        }
    }


}
