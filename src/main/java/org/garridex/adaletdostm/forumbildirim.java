package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class forumbildirim extends ActionBarActivity {
    private ActionBar actionBar;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;
    private girisveritabani databaseHelper1;
    private mesajveritabani databaseHelper2;
    private SQLiteDatabase db4;
    WebView web1;
    TextView textview;
    private int listekontno;
    static int yuksecenek;

    EditText mesajlarx;
    EditText sorgukelime;
    EditText sorgukelime1;
    EditText listesayix;

    int textlength = 0;

    private int sayix;
    private int varmix;
    private int internetkont;

    static String cevapkimliktopla;
    static String cevapkisinotopla;
    static String cevapyazitopla;
    static String cevapsayitopla;
    static String konutopla;
    static String alantopla;
    static String yazinotopla;

    String dizicevapkimlik[];
    String dizicevapkisino[];
    String dizicevapyazi[];
    String dizicevapsayi[];
    String dizikonu[];
    String dizialan[];
    String diziyazino[];

    ListView list;
    TextView error;

    static String cevapkimliktoplax;
    static String cevapkisinotoplax;
    static String cevapyazitoplax;
    static String cevapsayitoplax;
    static String konutoplax;
    static String alantoplax;
    static String yazinotoplax;
    static String websec;


    static int sayacx;
    EditText numara;
    ImageView imageView;
    EditText et;
    EditText pw;
    Button okz1;
    ProgressDialog pDialog;
    NodeList nodelist;
    static String URL;
    // joins the records' values: a control character that XML text cannot hold, so a comma in a topic, name or reply does not shift the rows
    static final String ayrac = "\u0001";

    private FileOutputStream fos;

    static String fsx1;
    static String fkx1;
    static int nerden1;

    WebView islembrowser2;

    EditText yuklemetext;
    static String as = "hukukcular689m";
    static String as1 = "mesajtablo";

    final Context context = this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forumbildirim);
        web1 = (WebView)findViewById(R.id.webView);

        web1.setWebViewClient(new myWebClient1());
        web1.getSettings().setJavaScriptEnabled(true);

        web1.getSettings().setSaveFormData(false);
        web1.getSettings().setAppCacheEnabled(false);
        web1.getSettings().setBuiltInZoomControls(true);


        web1.getSettings().setDefaultFontSize(50);
        web1.getSettings().setSupportZoom(true);
        web1.getSettings().setAllowFileAccess(true);


        web1.getSettings().setLoadWithOverviewMode(true);
        web1.getSettings().setUseWideViewPort(true);
        web1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        databaseHelper2 = new mesajveritabani(this);
        db4 = databaseHelper2.getReadableDatabase();

        databaseHelper = new DatabaseHelper(this);

        db = databaseHelper.getWritableDatabase();


        databaseHelper1 = new girisveritabani(this);

        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();


        Cursor cx = db3.query("adaletkisi1", new String[] { "_id", "sifre", "uyeno", "kont", "websec" }, null, null, null, null, null);
        startManagingCursor(cx);

        while (cx.moveToNext()) {
            fsx1 = cx.getString(cx.getColumnIndex("sifre"));

            fkx1 = cx.getString(cx.getColumnIndex("uyeno"));

            websec = cx.getString(cx.getColumnIndex("websec"));

            fsx1 = md5(fsx1);


        }

        internetErisimi();

        if(internetkont==1){

            yuklex();
            bildirimGonder1x();

        }

    }
    public boolean internetErisimi() {boolean ok = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            ok = true;	internetkont=1;
        } else {Toast.makeText(this,"İnternet bağlantınız yok.",Toast.LENGTH_LONG).show();
            ok = false;internetkont=0;
        }	 return ok;
    }

    private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();

        Node nValue = nlList.item(0);

        return nValue == null ? "" : nValue.getNodeValue();
    }

    protected void yuklex() {

        URL = "https://www.site.example/uygulama/bilgi/forumbildirim.php?fkx1="+fkx1+"&fsx1="+fsx1;

        new DownloadXML().execute(URL);
    }
    @Override
    public void onBackPressed() {
        Intent secondActivity = new Intent(getBaseContext(), ana.class);
        startActivity(secondActivity);



        // do not call super
        finish();
    }
    // ListView Adapter Class
    public class listeayar4 extends ArrayAdapter<String>{
        private final Activity context;

        public listeayar4(Activity context, String dizicevapkisino[], String dizicevapkimlik[], String dizikonu[], String dizialan[] ,String diziyazino[], String dizicevapyazi[], String dizicevapsayi[]) {
            super(context, R.layout.forumbildirimayar, dizicevapkisino);

            this.context = context;
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView= inflater.inflate(R.layout.forumbildirimayar, null, true);

            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
            TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
            TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txt2);

            txtTitle.setText(dizikonu[position]);
            txtTitle1.setText(dizicevapkimlik[position]);
            txtTitle2.setText(dizicevapyazi[position]);

            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);



            final File imageFile2 = new File(Environment.getExternalStorageDirectory(),"/adaletorg" + (("/" + dizicevapkisino[position]) + ".jpg"));

            if(imageFile2.exists()){

                Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
                imageView.setImageBitmap(bitmap2);

            }else{
                imageView.setImageResource(R.drawable.adaletorgx);
            }

            return rowView;
        }

    };

    // Reloads the forum list whenever the page in the WebView has finished loading
    public class myWebClient1 extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            yuklex();
        }
    }

    // Get XML from URL
    private class DownloadXML extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(forumbildirim.this);
            pDialog.setTitle("forumbildirim");
            pDialog.setMessage("forumbildirim yükleniyor lütfen bekleyiniz..");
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
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                nodelist = doc.getElementsByTagName("forum");
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            int sayi=nodelist == null ? 0 : nodelist.getLength();
            String sonuc=sayi+" kayıt bulundu";
            Toast.makeText(forumbildirim.this, sonuc, Toast.LENGTH_LONG).show();
            if(sayi==-1||sayi==0){

                Toast.makeText(forumbildirim.this,"Herhangi bir kayıt bulunmamadı.",Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }else{
                cevapkimliktopla="";
                cevapkisinotopla="";
                konutopla="";
                alantopla="";
                yazinotopla="";

                cevapkimliktoplax="";
                cevapkisinotoplax="";
                konutoplax="";
                alantoplax="";
                yazinotoplax="";


                cevapyazitopla="";
                cevapyazitoplax="";
                cevapsayitopla="";
                cevapsayitoplax="";

                // loop each <forum> node and get values
                for (int temp = 0; temp < nodelist.getLength(); temp++) {

                    Node nNode = nodelist.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;

                        String cevapyazi=getNode("cevapyazi", eElement);
                        String cevapkisino=getNode("cevapkisino", eElement);
                        String cevapkimlik=getNode("cevapkimlik", eElement);
                        String konu=getNode("konu", eElement);
                        String alan=getNode("alan", eElement);
                        String zaman=getNode("zaman", eElement);
                        String yazino=getNode("yazino", eElement);
                        String cevapsayac=getNode("cevapsayac", eElement);






                        cevapsayitopla=cevapsayitopla+cevapsayac+ayrac;

                        cevapyazitopla=cevapyazitopla+cevapyazi+ayrac;


                        cevapkimliktopla=cevapkimliktopla+cevapkimlik+"-"+zaman+ayrac;
                        cevapkisinotopla=cevapkisinotopla+cevapkisino+ayrac;
                        konutopla=konutopla+konu+"("+cevapsayac+")-"+alan+ayrac;
                        alantopla=alantopla+alan+ayrac;

                        yazinotopla=yazinotopla+yazino+ayrac;

                    }

                    cevapyazitoplax=cevapyazitopla.replace("null","");
                    cevapsayitoplax=cevapsayitopla.replace("null","");

                    cevapkimliktoplax=cevapkimliktopla.replace("null","");
                    cevapkisinotoplax=cevapkisinotopla.replace("null","");
                    konutoplax=konutopla.replace("null","");
                    alantoplax=alantopla.replace("null","");
                    yazinotoplax=yazinotopla.replace("null","");


                    // reply text and area may be empty: -1 keeps the last record's empty value in its place
                    dizicevapyazi=cevapyazitoplax.split(ayrac, -1);
                    dizicevapsayi=cevapsayitoplax.split(ayrac);
                    dizicevapkimlik=cevapkimliktoplax.split(ayrac);
                    dizicevapkisino=cevapkisinotoplax.split(ayrac);
                    dizikonu=konutoplax.split(ayrac);
                    dizialan=alantoplax.split(ayrac, -1);
                    diziyazino=yazinotoplax.split(ayrac);



                }
                pDialog.dismiss();
                listeyuklex();

            }


        }
    }
    protected void listeyuklex() {
        // ListView ve Adapter
        listeayar4 adapter = new listeayar4(this, dizicevapkisino,dizicevapkimlik, dizikonu, dizialan, diziyazino, dizicevapyazi, dizicevapsayi);

        list=(ListView)findViewById(R.id.list);

        list.setAdapter(adapter);

        // ListView Item Tıklama
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (websec.equals("m")) {

                    Intent secondActivity = new Intent(getBaseContext(), adaletm.class);
                    startActivity(secondActivity);

                    giriskont.sayixxx=1;
                    adaletm.gonderen="forum";
                    adaletm.alan=dizialan[position];
                    adaletm.fid=diziyazino[position];
                    adaletm.cevapsayi=dizicevapsayi[position];
                    finish();

                }else{
                    Intent secondActivity = new Intent(getBaseContext(), garridex.class);
                    startActivity(secondActivity);

                    garridex.gonderen="forum";
                    garridex.alan=dizialan[position];
                    garridex.fid=diziyazino[position];
                    garridex.cevapsayi=dizicevapsayi[position];
                    finish();

                }

            }
        });//. listview itemclick


    }//.listeyukle
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            byte[] bytes;
            // Create MD5 Hash
            bytes = MessageDigest
                    .getInstance(MD5)
                    .digest(s.getBytes("UTF-8"));

            StringBuilder digest = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int i = b & 0xFF;
                if (i < 0x10) digest.append('0');
                digest.append(Integer.toHexString(i));
            }
            return digest.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    public void bildirimGonder1x() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(ns);
        mNotificationManager.cancel(4);

    }


}
