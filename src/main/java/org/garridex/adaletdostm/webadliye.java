/*
 * Loads one courthouse's details as XML from a server, fills an editable form with them and sends
 * the user's edits, or a request to become the courthouse's page manager, as POST bodies whose
 * responses appear in an embedded WebView. onCreate wires the views, reads stored credentials from
 * a local database and, when a network is present, calls yuklex. yuklex starts DownloadXML, whose
 * onPostExecute fills the fields, reveals the manager button or edit menu item, rebuilds the
 * spinner through aktifkontx and then starts DownloadImage for the courthouse photo. Most values
 * sit in static fields, so they outlive the activity and are visible to other classes in the
 * package. onCreateOptionsMenu must have assigned item before DownloadXML finishes, because
 * onPostExecute calls item.setVisible.
 */
package org.garridex.adaletdostm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class webadliye extends ActionBarActivity {

    WebView web;
    final Context context = this;
    private int sayix;
    TextView textview;
    private adliyeveritabani databaseHelper;
    private SQLiteDatabase db;
    Spinner aktifx;
    Menu menu;
    ImageView image;
    ProgressDialog pDialog;
    private FileOutputStream fos;
    ProgressDialog mProgressDialog;

    /**
     * Static, so a value from a previously shown courthouse stays until the next successful
     * download overwrites it.
     */
    static String  URL,URL2,atgvlojman1,bakloj1,gorevlilernox,resimno,resimurl,asorumluno,adliyemno,adliyeiktey,adliyeadi;
    static String resimyol;
    static String abolge1,afaks1,agirceza1,atelefon1,faal1,ilceno1,yazilanno;
    static String as = "adliyeler";

    /**
     * Image address built in DownloadXML.onPostExecute; it stays empty until a download has
     * succeeded, and the image click handler passes it on as is.
     */
    String URL1 ="";
    NodeList nodelist; TextView error;
    static String guncelle;

    /**
     * Set by internetErisimi to 1 when connected and 0 otherwise; every caller reads it right
     * after calling that method.
     */
    private  int internetkont;
    static EditText atvglojx,baklojx, telefonx,faksx,yazinox,birimadi,resimx, bolgex, kachakimx, agircezax, notlarx;
     static String kachakim1;
    static String aktifadliyex;

    private girisveritabani databaseHelper1;
    /**
     * Filled in onCreate from the adaletkisi1 table; when the table has several rows the last one
     * read wins.
     */
    static String fsx1,fkx1;


    /**
     * Downloads the courthouse photo off the UI thread while a progress dialog is shown, then
     * places it in image.
     */
    private class DownloadImage extends AsyncTask<String,Void,Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set progressdialog title

            mProgressDialog = new ProgressDialog( webadliye.this);
            mProgressDialog.setTitle("Resim yükleme");
            // Set progressdialog message
            mProgressDialog.setMessage("Resim yükleniyor..");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... URL1) {

            // Only the first argument is used; DownloadXML passes a single address.
            String imageURL = URL1[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            image.setImageBitmap(result);
            // Close progressdialog
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)   {
         super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.webadliye);

        aktifx=(Spinner)findViewById(R.id.aktifx);

        web =(WebView)findViewById(R.id.islembrowser);

        // With this client, links open inside this WebView rather than being handed to another
        // app.
        web.setWebViewClient(new myWebClient());

        web.getSettings().setJavaScriptEnabled(true);

        // No saved form data and no caching, so each posted request shows a freshly loaded server
        // response.
        web.getSettings().setSaveFormData(false);

        web.getSettings().setAppCacheEnabled(false);

        web.getSettings().setBuiltInZoomControls(true);

        web.getSettings().setSupportZoom(true);

        web.getSettings().setAllowFileAccess(true);

        web.getSettings().setLoadWithOverviewMode(true);

        web.getSettings().setUseWideViewPort(true);

        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        image= (ImageView) findViewById(R.id.imageView);

        agircezax =(EditText) findViewById(R.id.agircezax);

        bolgex =(EditText) findViewById(R.id.bolgex);

        yazinox =(EditText) findViewById(R.id.yazinox);

        kachakimx =(EditText) findViewById(R.id.kachakimx);

        telefonx =(EditText) findViewById(R.id.telefonx);

        baklojx=  (EditText) findViewById(R.id.baklojx);

        atvglojx   =(EditText) findViewById(R.id.atvglojx);

        faksx=(EditText) findViewById(R.id.faksx);

        resimx=(EditText) findViewById(R.id.resimx);

        // The title is taken from adliyeler.adliyeadi as it stands when this screen opens.
        String baslikxxx=adliyeler.adliyeadi;

        setTitle(baslikxxx);

        databaseHelper = new adliyeveritabani(this);
        db=databaseHelper.getWritableDatabase();
        databaseHelper1 = new girisveritabani(this);
 yazilanno=adliyeler.axyz;

 SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
 // Reads every stored row with no filter; the loop below overwrites fsx1 and fkx1 per row, so the
 // final row's values remain.
 Cursor cx=db3.query("adaletkisi1", new String [] {"_id","sifre","uyeno","kont"}, null, null, null, null,null);
         // Lets the activity manage the cursor's lifecycle.
         startManagingCursor(cx);
while (cx.moveToNext()){

 fsx1 =cx.getString(cx.getColumnIndex("sifre"));
 fkx1 =cx.getString(cx.getColumnIndex("uyeno"));
        }

        beniatax=(Button)findViewById(R.id.beniatax);
        beniatax.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Refreshes internetkont and shows a toast when offline, in which case no dialog
                // appears.
                internetErisimi();
                if (internetkont==1){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Adliye yöneticisi olma");
                    alertDialogBuilder
                            .setMessage("Adliye yöneticisi olmak  istiyormusunuz ?")
                            .setCancelable(false)
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The request uses ana.fkx1 and ana.fsx1, not the fsx1 and
                                    // fkx1 read in onCreate; with ana.fkx1 "7" and ilceno1 "34"
                                    // the body begins "fkx1=7&fsx1=" and ends "&ilceno=34".
                                    ilceno1 = adliyeler.axyz;
                                    aktifx.getSelectedItem().toString();

                                    String urlx = "fkx1=" + ana.fkx1 +
                                            "&fsx1=" + ana.fsx1 +
                                            "&ilceno=" +ilceno1;
                                    // The server's reply is loaded into the WebView, which is how
                                    // the user sees the result.
                                    web.postUrl("https://www.court-portal.example/app/adliye/ayt.php", EncodingUtils.getBytes(urlx, "BASE64"));

                                }
                            })
                            .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }

            }
        });

// Opens resimgosterweb and passes the picture name (ilceno1 plus ".jpg") and the address URL1
// through its static fields.
image.setOnClickListener(new View.OnClickListener(){
    public void onClick(View v) {

        internetErisimi();

        if (internetkont==1){

            Intent secondActivity = new Intent(getBaseContext(), resimgosterweb.class);
            startActivity(secondActivity);
            resimgosterweb.resimadi=ilceno1+".jpg";
            resimgosterweb.resimwebyol=URL1;
        }



    }});

        // The initial load only happens when connected; otherwise the form stays empty and the
        // image is never fetched.
        internetErisimi();
        if (internetkont==1){
            yuklex();
        }
    }
    private MenuItem item;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adliyemenu1, menu);
        // The edit item starts hidden; DownloadXML.onPostExecute shows it when the user is this
        // courthouse's manager or has general rights.
        item = menu.findItem(R.id.degistirx);
        item.setVisible(false);
        return true;
    }
    Button beniatax;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The bilgi item opens adliyeyazilari; the degistirx item asks for confirmation before
        // posting the form.
        if (id == R.id.bilgi) {
     Intent secondActivity = new Intent(getBaseContext(), adliyeyazilari.class);
     startActivity(secondActivity);
     return true;
     } else  if (id == R.id.degistirx) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle("Adliye bilgilerini güncelleme");
            alertDialogBuilder
                    .setMessage("Adliye bilgilerini güncellemek istiyormusunuz ?")
                    .setCancelable(false)
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The district number is read back from yazinox, so whatever is typed
                            // there is what the update targets.
                            ilceno1 = yazinox.getText().toString();
                            agirceza1 = agircezax.getText().toString();
                            abolge1 = bolgex.getText().toString();
                            kachakim1 = kachakimx.getText().toString();
                            atgvlojman1 = atvglojx.getText().toString();
                            bakloj1 = baklojx.getText().toString();
                            atelefon1 = telefonx.getText().toString();
                            afaks1 = faksx.getText().toString();

                            try {
                                // Percent-encodes each text in ISO-8859-9 so Turkish letters
                                // survive the form body; a space becomes "+", so "1 2" is sent as
                                // "1+2".
                                agirceza1 = URLEncoder.encode(agirceza1, "iso-8859-9");
                                kachakim1 = URLEncoder.encode(kachakim1, "iso-8859-9");
                                abolge1 = URLEncoder.encode(abolge1, "iso-8859-9");
                                atgvlojman1 = URLEncoder.encode(atgvlojman1, "iso-8859-9");
                                bakloj1 = URLEncoder.encode(bakloj1, "iso-8859-9");
                                atelefon1 = URLEncoder.encode(atelefon1, "iso-8859-9");
                                afaks1 = URLEncoder.encode(afaks1, "iso-8859-9");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();

                            }
                            // Sent as the faal value, without encoding; the choices are the
                            // server's current value, "Evet" and "Hayir".
                            String  aktifmix = aktifx.getSelectedItem().toString();
                            // Field order in the body does not matter for form data; each pair is
                            // joined with "&".
                            String urlx = "fkx1=" + ana.fkx1 +
                                    "&fsx1=" + ana.fsx1 +
                                    "&ilceno=" + ilceno1 +
                                    "&agirceza=" +agirceza1+
                                    "&abolge=" +abolge1+
                                    "&kachakim=" + kachakim1+
                                    "&atgvlojman=" +atgvlojman1+
                                    "&bakloj=" + bakloj1+
                                    "&faal=" + aktifmix+
                                    "&atelefon=" +atelefon1+
                                    "&afaks=" + afaks1;
                            web.postUrl("https://www.court-portal.example/app/adliye/adguncelle.php", EncodingUtils.getBytes(urlx, "BASE64"));

                        }
                    })
                    .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the text of the first child of the first element named sTag, or "" when that element
     * has no children. The tag must exist in eElement, because item(0) is null otherwise and the
     * next call throws.
     */
    private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue == null ? "" : nValue.getNodeValue();
    }

    /**
     * Fetches and parses the courthouse XML off the UI thread, then applies it to the views and
     * permission controls on the UI thread.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Create a progressdialog
            pDialog = new ProgressDialog(webadliye.this);

            // Set progressdialog title
            pDialog.setTitle("Adliye bilgileri");

            // Set progressdialog message
            pDialog.setMessage("Bilgiler yükleniyor lütfen bekleyiniz..");
            pDialog.setProgressStyle(5);
            pDialog.setIndeterminate(false);

            // Show progressdialog
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... Url) {

            try {
                // Create URL
                URL url = new URL(Url[0]);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The whole document is downloaded and parsed here; views are not touched, since
                // only the UI thread may change them.
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Locate the Tag Name
                nodelist = doc.getElementsByTagName("adliye");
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
            // With no adliye elements only the dialog is closed, so neither the form nor the image
            // is updated.
            if (sayi == -1 || sayi == 0) {
                pDialog.dismiss();
            } else {

                guncelle="no";


                // Each element overwrites the same fields and statics, so with several adliye
                // elements the last one decides what is shown.
                for (int temp = 0; temp < nodelist.getLength(); temp++) {
                    Node nNode = nodelist.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;

              yazinox.setText(getNode("ilcenox", eElement));;

              agircezax.setText(getNode("agircezax", eElement));

              bolgex.setText(getNode("abolgex", eElement));

              kachakimx.setText(getNode("KacHakimx", eElement));
              telefonx.setText(getNode("telefonx", eElement));
              faksx.setText(getNode("faksx", eElement));

              atvglojx.setText(getNode("ATGVlojx", eElement));

              baklojx.setText(getNode("BakLojx", eElement));

              asorumluno = getNode("asorumlunox", eElement);

              adliyemno = getNode("adliyemnox", eElement);

              resimx.setText(getNode("kresimx", eElement));

              resimyol = getNode("kresimx", eElement);

              adliyeiktey = getNode("adliyeikteyx", eElement);

              gorevlilernox = getNode("ilcenox", eElement);

             adliyeadi=getNode("ilceadix", eElement)+"-"+getNode("iladix", eElement);

             String adliyeadix=getNode("ilceadix", eElement)+"-"+getNode("iladix", eElement);

             // The photo address is the server's picture folder plus the kresimx file name.
             URL1 = "http://www.court-portal.example/forum2/adliye/adliyeresim/" + resimyol;
             URL2 = "http://www.court-portal.example/forum2/adliye/adliyeresim/" + resimyol;

                        // No manager is assigned when asorumlunox is "0" and adliyemnox equals
                        // ilcenox, for example "0", "34" and "34"; then the button to apply as
                        // manager is shown.
                        if(asorumluno.equals("0") && adliyemno.equals(getNode("ilcenox", eElement))){
                            Toast.makeText(webadliye.this, "" + getNode("ilceadix", eElement) + " Biriminin web sayfası sorumlusu yok", Toast.LENGTH_LONG).show();
                            beniatax.setVisibility(View.VISIBLE);
                       }
                        // The logged-in user manages this courthouse when asorumlunox equals
                        // ana.fkx1, which unlocks the edit menu item.
                        if(asorumluno.equals(ana.fkx1)){
                            Toast.makeText(webadliye.this, "Bu adliyenin web sayfası sorumlusu sizsiniz", Toast.LENGTH_LONG).show();
                            item.setVisible(true);
                        }
                        // adliyeikteyx of "1" grants the general rights that also unlock editing.
                        if(adliyeiktey.equals("1")){
                            item.setVisible(true);
                            Toast.makeText(webadliye.this,"Genel yetkilisiniz", Toast.LENGTH_LONG).show();
                        }

                        aktifadliyex = getNode("aktifadliyex", eElement);

                        // Rebuilds the spinner so its first entry reflects the server's
                        // aktifadliyex value.
                        aktifkontx();

                    }
                }
                // The data dialog closes before the image task opens its own dialog, so the two
                // never overlap.
                pDialog.dismiss();
                new DownloadImage().execute(URL1);

            }
        }

    }


    protected  void yuklex(){
        // Builds a GET address with the member number, district number and password joined as is,
        // then starts DownloadXML.
        URL = "https://www.court-portal.example/app/adliye/webadliye.php?fkx1="+ana.fkx1+"&ilceno="+adliyeler.axyz+"&fsx1="+ana.fsx1;
        new DownloadXML() .execute(URL);}
    protected  void aktifkontx(){
        // The server value comes first so it is selected by default; if it is "Evet" that text
        // appears twice in the list.
        String[] aramaDizisi = {aktifadliyex,"Evet","Hayir"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, aramaDizisi);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aktifx.setAdapter(adapter);
        aktifx.getSelectedItem().toString();
    }

    @Override
    public void onBackPressed() {

        // Closes only this screen; nothing is saved on the way out.
        this.finish();
        return;
    }

    /**
     * Returns true and sets internetkont to 1 only when an active network is both available and
     * connected; otherwise it shows a toast and records 0.
     */
    public boolean internetErisimi() {
        boolean internet=true;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first, because the following calls dereference the same network
        // info.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            internetkont=1;

        } else {
            Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();
            internet=false;
            internetkont=0;
        }
        return internet;
    }


    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded in this same WebView, and returning true tells the WebView the
            // load has already been handled.
            view.loadUrl(url);

            return true;
        }


    }

}
