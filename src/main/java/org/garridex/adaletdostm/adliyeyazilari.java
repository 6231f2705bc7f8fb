/*
 * Fetches an XML list of writings for one adliye and shows it in a ListView. onCreate reads sifre,
 * uyeno and ilceno from the local table adaletkisi1, then yuklex starts DownloadXML. Its
 * background step parses row elements into nodelist, and onPostExecute flattens each row into
 * delimited static strings, splits them into the parallel arrays web, web1, web2 and imageId, and
 * has listeyuklex bind them. A row click copies that position's values into static fields and
 * opens adyazigoster. The menu offers yazidegistir only when the stored ilceno equals
 * webadliye.gorevlilernox.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class adliyeyazilari extends ActionBarActivity {

    /**
     * Keeps every link inside the same WebView: returning true after loadUrl tells the WebView the
     * navigation is already handled.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            view.loadUrl(url);

            return true;
        }
    }

    /**
     * Same in-view link handling as myWebClient, plus a full list reload through yuklex each time
     * a page finishes loading.
     */
    public class myWebClient1 extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            yuklex();
        }
    }

    private MenuItem item;
    private MenuItem item1;
    private MenuItem item2;


    private ActionBar actionBar;

    /**
     * Last request URL built by yuklex; it is static, so every instance of this activity shares
     * it.
     */
    static String URL = null;

    /**
     * ilceno of the last row read from adaletkisi1 in onCreate; onCreateOptionsMenu calls equals
     * on it, so it must be non-null by then.
     */
    static String benimadliyeno;
    Button okz1;
    EditText mesajlarx;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;
    private int sayix;
    static String mesaj;
    static String mesajtopla;
    static String guncelle;
    static String isimtopla;
    static String isimtoplax;
    static String uyenotopla;
    static String uyenotoplax;
    static String yazannotopla;
    static String yazannotoplax;
    static String gorustoplax;
    static String gorustopla;

    static int nerden1;

    static String axyz1;
    static String axyz2;
    static String axyz3;

    static String fsx1;
    static String fkx1;

    private girisveritabani databaseHelper1;
    final Context context = this;

    static String konux;

    static String yazanx;
    static String tarihx;
    static String yazannox;
    static String yazinox;


    static String adix;
    static String soyadix;


    static String q;
    static String eposta;
    static String meslek;

    static String gonno;
    static String meslekx;
    static String kimno;

    static String okusecenek;
    static String gorusx;
    static String checkkont;

    Menu menu;


    private FileOutputStream fos;

    static String as = "YOUR_SECRET_HERE";

    /**
     * web, web1, web2 and imageId are parallel arrays rebuilt in onPostExecute; a list position
     * indexes all of them.
     */
    String[] web;

    String[] web1;

    String[] web2;

    String[] imageId;

    static String websorgu;
    static String sitesorgu;


    static String sonuc;

    TextView textview;

    //sorgular
    EditText sorgukelime;
    ListView list;

    /**
     * Shared between doInBackground and onPostExecute; null until the first successful parse.
     */
    NodeList nodelist;

    EditText numara;
    EditText pw;


    ImageView imageView;
    TextView error;
    Button arkadas1;

    ProgressDialog pDialog;

    WebView islembrowser3;
    EditText yuklemetext;
    @Override


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adliyeyazilari);
        arkadas1 = (Button) findViewById(R.id.arkadas1);

        databaseHelper = new DatabaseHelper(this);
        db = databaseHelper.getWritableDatabase();

        databaseHelper1 = new girisveritabani(this); //şifreyi db den al
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        Cursor cx = db3.query("adaletkisi1", new String[]{"_id", "sifre", "uyeno","kont","ilceno"}, null, null, null, null,
                null);
        startManagingCursor(cx);

        // Each row overwrites the three fields, so with several rows the last one wins; with no
        // rows they keep whatever they held before.
        while (cx.moveToNext()) {

            fsx1 = cx.getString(cx.getColumnIndex("sifre"));
            fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
            benimadliyeno = cx.getString(cx.getColumnIndex("ilceno"));

        }

        yuklex();
    }

    /**
     * Returns the text of the first child of the first sTag element, or "" when that element has
     * no children; sTag must occur in eElement, because item(0) is dereferenced directly.
     */
    private static String getNode(String sTag, Element eElement) {

        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();

        Node nValue = nlList.item(0);

        return nValue == null ? "" : nValue.getNodeValue();
    }

    protected void yuklex() {

        okusecenek  = "0";

        URL =  "https://www.lawapp.example/adaletdostm/adliye/adliyeyazilari.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&ilceno="+webadliye.gorevlilernox;

        // A new task is created on every call, since an AsyncTask instance can be executed only
        // once.
        new DownloadXML().execute(URL);

    }


    @Override
    public void onBackPressed()
    {
        finish();
    }

    protected void listeyuklex() {

        // Relies on onPostExecute having filled web, imageId and web1 first; the adapter receives
        // them in that order.
        listeayar2 adapter = new listeayar2(this, web,
                imageId,web1);

        list = (ListView) findViewById(R.id.list);

        // Binding resources Array to ListAdapter
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The same position indexes imageId, web and web2, so the arrays must have equal
                // length for every clickable row.
                axyz1 = imageId[position];
                axyz2 = web[position];
                axyz3 = web2[position];

                // nerden1 and the axyz values are stored in static fields before adyazigoster is
                // started.
                nerden1 = 2;

                Intent secondActivity = new Intent(getBaseContext(), adyazigoster.class);
                startActivity(secondActivity);

            }

        });

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adliyeyazimenu, menu);

        item   = menu.findItem(R.id.silyazi);
        item1  = menu.findItem(R.id.degistirx);
        item2  = menu.findItem(R.id.yeniyazix);

        // All three items start hidden; only yeniyazix is ever shown, and only when the user's own
        // ilceno matches the adliye being viewed.
        item.setVisible(false);
        item1.setVisible(false);
        item2.setVisible(false);

        if (benimadliyeno.equals(webadliye.gorevlilernox)) {

            item2.setVisible(true);


                }
        return true;
    }

    // Menu için
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        if (item.getItemId() == R.id.yeniyazix) {

            Intent secondActivity = new Intent(getBaseContext(), yazidegistir.class);
            startActivity(secondActivity);
            // The mode flag "k" is set on yazidegistir after startActivity has been called, not
            // before.
            yazidegistir.islemsec = "k";

        }else
            retVal = super.onOptionsItemSelected(item);

        return retVal;
    }

    // menu sonu


    private class DownloadXML extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(adliyeyazilari.this);
            // The dialog stays up until onPostExecute dismisses it.
            pDialog.setTitle("Adliyede yazıları");
            pDialog.setMessage("Yükleniyor lütfen bekleyiniz..");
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
                // Runs off the UI thread: opens the URL stream and parses the whole response as a
                // DOM document.
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();


                // Only row elements are kept; each one becomes one list entry.
                nodelist = doc.getElementsByTagName("row");


            } catch (Exception e) {
                // Failures are only logged, so onPostExecute sees whatever nodelist held before,
                // null on the first run or the previous result on a reload.
                Log.e("Error", e.getMessage());
                e.printStackTrace();

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void args) {

            // nodelist stays null when the download or parsing failed
            int sayi = nodelist != null ? nodelist.getLength() : 0;

            // The count toast is shown even when zero rows were found.
            final String sonuc = sayi + " kayıt bulundu";
            Toast.makeText(adliyeyazilari.this, sonuc, Toast.LENGTH_LONG).show();

            if(  sayi != -1 &&  sayi != 0 ) {

                // The accumulators are reset so a reload does not append to the previous list.
                guncelle = "no";
                uyenotopla = "";
                isimtopla = "";
                uyenotoplax  = "";
                isimtoplax  = "";

                gorustoplax = "";
                gorustopla = "";

                yazannotopla = "";
                yazannotoplax = "";

                for (int temp = 0; temp < nodelist.getLength(); temp++) {
                    Node nNode = nodelist.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {



                    Element eElement = (Element) nNode;

                    yazinox = getNode("yazinox",eElement); // konu noyu alır
                    konux = getNode("konux",eElement); //konu başlığı alır
                    gorusx =getNode("gorusx",eElement);

                        yazannox = getNode("yazannox", eElement);
                        yazanx = getNode("yazanx", eElement);
                        tarihx = getNode("tarihx", eElement);


                        // Each row appends one entry to each of four delimited strings; for
                        // example, rows with konux A and B give isimtopla "A#B#".
                        uyenotopla = uyenotopla + yazinox + ",";

                        isimtopla = isimtopla + konux + "#";

                        gorustopla = gorustopla + gorusx + " " + tarihx + " " + yazanx + "#";

                        yazannotopla = yazannotopla + yazannox + ",";

                        // The title uses the total row count, so it is identical on every pass.
                        final String baslikxxx = webadliye.adliyeadi + " Tanıtım yazıları:" + sayi;

                        setTitle(baslikxxx);


                }

                // replace removes every literal "null" text, including inside real titles or
                // names, not only values that were missing.
                yazannotoplax = yazannotopla.replace("null","");
                gorustoplax = gorustopla.replace("null","");
                uyenotoplax = uyenotopla.replace("null","");
                isimtoplax = isimtopla.replace("null","");

                // split drops trailing empty strings: "A#B#" gives [A, B], but an empty last konux
                // gives "A##" and just [A], shortening web against the other arrays; a value
                // containing the separator splits into extra entries.
                web = isimtoplax.split("#");

                web1 = gorustoplax.split("#");

                web2 = yazannotoplax.split(",");

                imageId = uyenotoplax.split(",");



            }

                // The list is bound only after all four arrays have been rebuilt.
                pDialog.dismiss();
                listeyuklex();


            }else{

                pDialog.dismiss();
            }

        }
    }
}
