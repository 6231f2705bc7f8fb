/*
 * Shows the message thread with one contact: on creation it reads stored credentials, checks
 * connectivity and, if online, starts DownloadXML, which fetches an XML list of mesaj elements,
 * joins their fields into comma-separated strings and splits them into parallel arrays.
 * listeyuklex then binds those arrays to listeayar4, which renders each row as HTML with the
 * sender's stored photo. Menu actions either reload the list, or confirm and post a delete request
 * through the WebView, whose myWebClient1 reloads the list when the page finishes. The arrays and
 * most strings are shared fields, so each new download replaces what the adapter reads.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class mesajlasma extends ActionBarActivity {

    private ActionBar actionBar;
    /**
     * Static, so values persist across instances of this activity; kisino selects the contact in
     * yuklex and in both delete requests, and the *topla strings are rebuilt from empty on each
     * non-empty download.
     */
    static String kimno,yol,sonuc,gorusx,birikenmetin,URL,fkx1,fsx1,guncelle,cs,gonno,siciltopla,bagtarihx,yazinox;
    static String mesaj,konu,konux,benimadliyeno,uyenotopla,uyenotoplax,uyenotopla1,uyenotoplax1,tarihx,adliyeadigoster;
    static int sayacx;
    static String ilceadial,ilceunvan,ilceunvanx,q,mesajtopla,mesajtoplax,mesajtopla1,mesajtopla1x,isimtopla,isimtoplax;
    static String isimtopla1,isimtoplax1,isimkimintopla,isimkiminxtopla,Haricitoplas,Haricixtoplas,Haricix,Haricixs,dahilitoplaxs,okusecenek;
    static String TelKiminx,TelKiminxs,TelKiminxtoplas,TelKimintoplas,auyenotopla,auyenoxtopla,dahilixs,dahilitoplas;
    static String kimlik,kimlik1,yazanx,kimden,yazannotopla,yazannotoplax;
    static String epostatopla,epostatoplax,epostatopla1,epostatopla1x;
    static String axyz1,axyz2,axyz3,axyzp;
    static String buyukkont,emailtoplax,emailtopla,kritersorgu,kritersorgus,websorgu,sitesorgu,checkkont,checkkont1,fkx,fsx;
    static String sicilxtopla,sontarihtoplax,sontarihtopla,adix,soyadix;
    static String okundutopla,okundutoplax,eklenenmetin,eposta,gosterno,kisino,meslek,meslekx,metin,smsmetin,sonucmetin,telefonno,telkodtoplas,telkodx,telkodxs,telkodxtoplas,yazannox,yazilanno;
    static String as = "YOUR_SECRET_HERE";
    private girisveritabani databaseHelper1;
    private SQLiteDatabase db;
   Button arkadas1,danistay1,okz1,hsyk1,ilavukat1,ilhakim1,yargitay1,rehdon1,resimyuklex;
    ImageView imageView;
    RadioButton ilhakim,danistay,yargitay,hsyk,avukat,arkadas;
    int textlength=0;
    /**
     * mesajtopladizinx and dizisontarihtoplax are split with limit -1 and keep a trailing empty
     * entry, so each is one longer than web; getView indexes them by row position.
     */
    String[] mesajtopladizinx,gelenibol,dizisontarihtoplax,mesajtopladizin;
    TextView textview;
    ListView list;
    /**
     * web holds one sender number per message and is the adapter's backing array, so its length
     * decides how many rows appear; diziokundutoplax holds the read flags.
     */
    String[] web,epostatopladizinx,epostatopladizin,diziokundutoplax,diziokundutoplax1,dizisontarihtoplax1,imageId;
     WebView web1,islembrowser2;
    /**
     * Written by DownloadXML on its background thread and read in onPostExecute on the UI thread;
     * a failed parse leaves the previous value in place.
     */
    NodeList nodelist;
    private FileOutputStream fos;
    TextView error;
    protected static final int RESULT_SPEECH = 1;
     EditText et;
    private ImageButton btnSpeak;
    /**
     * 1 when the last internetErisimi call found an active, connected network and 0 otherwise;
     * onCreate downloads only on 1.
     */
    private int internetkont;
    ProgressDialog pDialog;
    private int listekontno;
    private DatabaseHelper databaseHelper;
    private int varmix,sayix;
     EditText mesajlarx,sorgukelime,sorgukelime1,pw,listesayix,yuklemetext,numara;
    static int nerden1;
    final Context context = this;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mesajgoster);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorListener = new sallasensor();
        et = (EditText) findViewById(R.id.aramax);
        web1 = (WebView) findViewById(R.id.webView);
        arkadas1 = (Button) findViewById(R.id.arkadas1);
        databaseHelper = new DatabaseHelper(this);
        db = databaseHelper.getWritableDatabase();
        databaseHelper1 = new girisveritabani(this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();


        // Every row of adaletkisi1 overwrites fsx1 and fkx1, so the last row wins; an empty table
        // leaves them as they were.
        Cursor cx = db3.query("adaletkisi1", new String[]{"_id", "sifre", "uyeno", "kont"}, null, null, null, null, null);
        // Lets the activity manage the cursor along with its own lifecycle.
        startManagingCursor(cx);
        while (cx.moveToNext()) {
            fsx1 = cx.getString(cx.getColumnIndex("sifre"));
            fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
        }
        // The download is attempted only once here; when offline a toast is shown and the list
        // stays empty until a menu reload.
        internetErisimi();

        if (internetkont == 1) {

            yuklex();


        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered here and removed in onPause, so the accelerometer is only
        // watched while the activity is in the foreground.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    protected void onPause() {

        mSensorManager.unregisterListener(mSensorListener);

        super.onPause();

    }

    /**
     * Returns true and sets internetkont to 1 only when there is an active network that is both
     * available and connected; otherwise it shows a toast and sets it to 0.
     */
    public boolean internetErisimi() {

        ConnectivityManager conMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected() ) {

            internetkont = 1;

            return true;

        } else {

            Toast.makeText(this, "İnternet bağlantınız yok.", Toast.LENGTH_LONG).show();

            internetkont = 0;

            return false;


        }

    }
    /**
     * Returns the text of the first child of the first sTag element under eElement, or an empty
     * string when that element has no children; the tag is expected to be present.
     */
    private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue == null ? "" : nValue.getNodeValue();
    }
    /**
     * Compares canonical paths against the folder path plus a trailing separator, so folder
     * /x/adaletorg accepts /x/adaletorg/12.jpg but not /x/adaletorg2/12.jpg or a name with ../
     * that resolves outside; an IOException counts as outside.
     */
    private static boolean klasorIcinde(File klasor, File dosya) {
        try {
            String kok = klasor.getCanonicalPath() + File.separator;
            return dosya.getCanonicalPath().startsWith(kok);
        } catch (IOException e) {
            return false;
        }
    }
     protected void yuklex() {

         // The request carries the user number and password held by ana, together with the contact
         // number kisino, as query parameters.
         URL = "https://www.hukukportal.example/adaletdostm/bilgi/mesaslasma.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+kisino;

         // The download runs off the UI thread; the list is built later in onPostExecute.
         new DownloadXML().execute(URL);


     }
private class DownloadXML extends AsyncTask<String, Void, Void> {


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before the background work starts; both branches of
        // onPostExecute dismiss it.
        pDialog = new ProgressDialog(mesajlasma.this);
        pDialog.setTitle("mesajlar");

        pDialog.setMessage("Mesajlar yükleniyor lütfen bekleyiniz..");
        pDialog.setProgressStyle(5);
        pDialog.setIndeterminate(false);

        pDialog.show();

    }

    @Override
    protected Void doInBackground(String... Url) {

        // Any failure in connecting or parsing is logged and swallowed, so onPostExecute always
        // runs and decides from nodelist alone.
        try {
            URL url = new URL(Url[0]);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));
            // Merges adjacent text nodes, so the first child that getNode reads holds the whole
            // text of a field.
            doc.getDocumentElement().normalize();
            nodelist = doc.getElementsByTagName("mesaj");


        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();


        }
        return null;
    }
    @Override
    protected void onPostExecute(Void args) {
        // a failed download leaves no node list
        int sayi = nodelist != null ? nodelist.getLength() : 0;
        String sonuc = sayi + " kayıt bulundu";
        Toast.makeText(mesajlasma.this, sonuc, Toast.LENGTH_LONG).show();

        if (sayi != -1 && sayi != 0) {
            // The accumulators are cleared first so that records from an earlier download do not
            // carry over.
            yazannotoplax="";
            yazannotopla="";
            okundutoplax="";
            okundutopla="";
            sontarihtopla="";
            sontarihtoplax="";
            mesajtopla="";
            mesajtoplax="";


            // Each element appends its four fields, each followed by a comma, to the four
            // accumulators; for two messages from senders 12 and 34, yazannotopla becomes 12,34,
            // and web splits to [12, 34].
            for (int temp = 0; temp < nodelist.getLength(); temp++) {
                Node nNode = nodelist.item(temp);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String okundu = getNode("okundu", eElement);
                    String sontarih = getNode("sontarih", eElement);
                    String mesaj = getNode("mesajx", eElement);
                    String yazanno = getNode("yazanno", eElement);

                        yazannotopla = yazannotopla + yazanno + ",";
                        // virgül ayırıcıdır; metindeki virgül Html.fromHtml'de yine virgül olur
                        mesajtopla = mesajtopla + mesaj.replace(",", "&#44;") + ",";
                        okundutopla = okundutopla + okundu + ",";
                        sontarihtopla = sontarihtopla + sontarih + ",";


                }
                // These replace and split steps sit inside the loop, so the arrays are rebuilt
                // after every record and the last pass is what remains; replace strips the text
                // null from anywhere in the joined strings.
                yazannotoplax=yazannotopla.replace("null", "");
                mesajtoplax=mesajtopla.replace("null", "");
                okundutoplax=okundutopla.replace("null", "");
                sontarihtoplax=sontarihtopla.replace("null", "");


                // split without a limit drops trailing empty strings while split with -1 keeps
                // them: mesajtoplax a,b, gives [a, b, ""], but okundutoplax 1,0, gives [1, 0].
                diziokundutoplax = okundutoplax.split(",");
                mesajtopladizinx = mesajtoplax.split(",", -1);
                dizisontarihtoplax = sontarihtoplax.split(",", -1);
                web = yazannotoplax.split(",");

            }


            // The dialog is dismissed before the adapter is built; listeyuklex reads the arrays
            // just filled.
            pDialog.dismiss();
            listeyuklex();

        } else {


            Toast.makeText(mesajlasma.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
            pDialog.dismiss();


        }


    }


}

    @Override
    public void onBackPressed() {
        // Back and the bkapat menu item both start ana and finish this activity, so it is not left
        // on the back stack.
        Intent secondActivity = new Intent (getBaseContext(), ana.class);
        startActivity(secondActivity);
        finish();
    }

@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mesajmenu1, menu);
    setTitle("Hukukportal Mesajlarım");
       return true;
   }

@Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
// Stays true for the items handled here; only unknown ids defer to the superclass result.
boolean islendi = true;
if (id == R.id.yenilex) {
    yuklex();

}else if (id == R.id.yenilex1) {

    // Performs the same reload as yenilex, with an extra toast.
    Toast.makeText(mesajlasma.this, "Mesajlaştıklarınız..", Toast.LENGTH_LONG).show();
    yuklex();



}
        else if (id==R.id.silx3) {
    // Confirmation is required before posting, and setCancelable(false) means the dialog closes
    // only through its two buttons.
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

    // set title
    alertDialogBuilder.setTitle("Gelen mesajların tümünü sil:");

    // set dialog message
    alertDialogBuilder
            .setMessage("Size gönderilen tüm mesajları silmek istiyormusun?.")
            .setCancelable(false)
            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {

                    // Force links and redirects to open in the WebView instead of in a browser
                    web1.setWebViewClient(new myWebClient1());


                    // Form body with the user's credentials, the contact number and sec=1, sent to
                    // the endpoint matching the received-messages prompt.
                    String urlx = "fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+kisino+"&sec=1";


                    //Start loading a page
                    web1.postUrl("https://www.hukukportal.example/adaletdostm/bilgi/mesajokunmussil.php", EncodingUtils.getBytes(urlx, "BASE64"));
                }
            })
            .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.cancel();
                }
            });



    // create alert dialog
    AlertDialog alertDialog = alertDialogBuilder.create();

    // show it
    alertDialog.show();           }  else if (id == R.id.silx4) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

    // set title
    alertDialogBuilder.setTitle("Gönderdiğim tüm mesajları sil:");

    // set dialog message
    alertDialogBuilder
            .setMessage("Gönderdiğiniz tüm mesajları silmek istiyormusunuz?.")
            .setCancelable(false)
            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {

                    // Force links and redirects to open in the WebView instead of in a browser
                    web1.setWebViewClient(new myWebClient1());


                    // Same body as the received-messages delete; only the target endpoint differs,
                    // matching the sent-messages prompt.
                    String urlx = "fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&kimno="+kisino+"&sec=1";


                    //Start loading a page
                    web1.postUrl("https://www.hukukportal.example/adaletdostm/bilgi/mesajsildost.php", EncodingUtils.getBytes(urlx, "BASE64"));
                }
            })
            .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.cancel();
                }
            });



    // create alert dialog
    AlertDialog alertDialog = alertDialogBuilder.create();

    // show it
    alertDialog.show();
}


     else if (id == R.id.bkapat) {
    Intent secondActivity = new Intent (getBaseContext(), ana.class);
    startActivity(secondActivity);
    finish();


}else{
    islendi =  super.onOptionsItemSelected(item);
}

    return islendi;
}

    protected void listeyuklex() {

       // getView reads the arrays from the activity fields by position rather than from these
       // arguments, so they must stay in step with web.
       listeayar4 adapter = new listeayar4(mesajlasma.this, web, diziokundutoplax,mesajtopladizinx,dizisontarihtoplax);

        list = (ListView) findViewById(R.id.list);


        list.setAdapter(adapter);

        // Rows have no click action.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

public class listeayar4 extends ArrayAdapter<String> {
        private final Activity context;

        public listeayar4(Activity context, String[] web, String[] diziokundutoplax,String[] mesajtopladizinx,String[] dizisontarihtoplax) {

            super(context, R.layout.mesajlist, web);
            this.context = context;


        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call; the passed view is not reused.
            View rowView = inflater.inflate(R.layout.mesajlist, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
            TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txt2);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);




            String kodlumesaj=mesajlasma.this.mesajtopladizinx[position];

            // Markup characters arrive encoded as -x-, -y-, -z- and -u- and are turned back into
            // <, >, ' and & before HTML parsing; for example -x-b-y-hi-x-/b-y- becomes <b>hi</b>
            // and is shown in bold.
            String htmlmesaj=kodlumesaj.replace("-y-",">").replace("-y-",">").replace("-x-","<").replace("-z-","'").replace("-u-","&");


            // Every img tag is drawn with the same bundled drawable at its natural size, whatever
            // its src.
            final Html.ImageGetter imgGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    Drawable d = getResources().getDrawable(R.drawable.a21);
                    //here you can set the width and height, but you need to take care of ratio
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                    return d;
                }
            };


            Spanned cs = Html.fromHtml(htmlmesaj, imgGetter, null);


            txtTitle.setText(cs);
            // The date array is indexed by the same position and is at least as long as web,
            // because its split keeps the trailing empty entry.
            txtTitle2.setText(mesajlasma.this.dizisontarihtoplax[position]);


            // own messages are shown in red
            if(mesajlasma.this.web[position].equals(ana.fkx1)){

                txtTitle.setTextColor(Color.rgb(200,0,0));

            }else{
                txtTitle.setTextColor(0xffbdbdbd);
            }


            // The photo is looked up as the sender number plus .jpg in the adaletorg folder of
            // external storage; klasorIcinde keeps a sender number from pointing outside that
            // folder, and the default drawable is used otherwise.
            File resimKlasoru = new File(Environment.getExternalStorageDirectory(), "/adaletorg/");
            File imageFile2 = new File(resimKlasoru, mesajlasma.this.web[position] + ".jpg");

            if (klasorIcinde(resimKlasoru, imageFile2) && imageFile2.exists()) {

                Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());

                imageView.setImageBitmap(bitmap2);

            } else {

                imageView.setImageResource(R.drawable.adaletorgx);

            }


return rowView;
        }
    }

/**
 * Keeps navigation inside the WebView and refreshes the message list whenever a page finishes,
 * which is how each delete post is followed by a reload.
 */
public class myWebClient1 extends WebViewClient
{
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

       yuklex();
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH: {
                // The first recognised phrase goes into the aramax search box; an OK result that
                // carries no data ends the process instead.
                if (resultCode == RESULT_OK && null != data) {
                    EditText et = (EditText) findViewById(R.id.aramax);

                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    et.setText(text.get(0));

                }
                if (resultCode == RESULT_OK && null == data) {

                    System.exit(0);
                }

                break;
            }

        }

    }
    /**
     * Created in onCreate and registered only between onResume and onPause.
     */
    private sallasensor mSensorListener;

    private SensorManager mSensorManager;
}
