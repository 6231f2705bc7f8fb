/*
 * Downloads the provincial phone directory as XML and appends its rows to the local
 * tasratelefontablo table. onCreate opens the writable phone database and reads adaletkisi1 for
 * the login values and ilkod. It also wires a button that asks for confirmation first. On Evet,
 * internetErisimi sets internetkont, and only when it is 1 are the bounds set and yuklex builds
 * the query and starts DownloadXML. The task parses the response off the UI thread into the shared
 * nodelist field, then onPostExecute copies each row element into the database and closes the
 * progress dialog.
 */
package org.garridex.adaletdostm;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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

public class tasrailetisimyukle extends ActionBarActivity
{
    private ActionBar actionBar;
    private girisveritabani databaseHelper1;
    final Context context = this;
    /**
     * Writable handle opened once in onCreate; onPostExecute uses it for every insert.
     */
    private SQLiteDatabase db;
    private tasratelefonveritabani kisilerveri1;
   
    

 RadioButton yargitay;
    RadioButton danistay;
    RadioButton hsyk;
   RadioButton arkadas;
   RadioButton avukat;
   RadioButton ilhakim;
   Button ilavukat1;
   Button ilhakim1;
   Button rehdon1;
   Button tasrakisiyukle;
  Button arkadas1;
  Button resimyuklex;
  Button yargitay1;
  Button danistay1;
  Button hsyk1;
  ImageView imageView;
  EditText pw;
  EditText numara;
  EditText mesajlarx;
  TextView error;
  EditText sorgukelime;
  EditText yuklemetext;
  TextView textview;
  Button okz1;
  WebView islembrowser3;
  ProgressDialog pDialog;
  String[] web;
  String[] imageId;
  ListView list;
  /**
   * Filled by doInBackground and read by onPostExecute; null means the download or parse failed.
   */
  NodeList nodelist;
  /**
   * 1 after internetErisimi finds an active, available and connected network, 0 otherwise; the
   * confirm handler reads this field rather than the method's return value.
   */
  private int internetkont;
  private FileOutputStream fos;
  /**
   * Progress dialog message, set before yuklex so onPreExecute can show it.
   */
  private String izlex;
  /**
   * Progress dialog title, built from the bounds just before yuklex runs.
   */
  static String izlex1;
    static String URL;
    static String sonuc;
    static String guncelle;
    /**
     * One ContentValues is reused for every inserted row; each row puts the same seven keys, so
     * every put replaces the previous row's value before that row is inserted.
     */
    private ContentValues values = new ContentValues();
    static String isimtopla;
    static String isimtoplax;
    static String ilceno;
    static String gonno;
    static String mesaj;
    static String ilceadi;
    static String uyenotopla;
    static String uyenotoplax;
    static String mesajtopla;
    static String eposta;
    static String meslek;
 static String sitesorgu;
     static  String websorgu;
	static String fsx;
	static String q;
 
  
	static String axyz1;
	static String axyz2;
	static int nerden1;

    static String fkx;
static String checkkont;
static String checkkont1;
	static String fsx1;

    static String fkx1;

    private int yuklenen;
    private String kalanx;
    private String toplamx;
    private int kalan;
    private int toplam;
    /**
     * Sent as the limit parameter; as an int field it starts at 0 and only ever grows here.
     */
    private int limitx;
    private int sayix;
    /**
     * Sent as the baslangic parameter; set back to 0 on each confirmed load.
     */
    private int baslangic;
    static String ilkod;
    static int ceksayi;
    static String bagtarihx;
    static String baslangicx1;
    static String limitx1;
    static String as="tasratelefontablo";
    static String okusecenek;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasrailetisimyukle);
        kisilerveri1 = new tasratelefonveritabani(tasrailetisimyukle.this);
        db= kisilerveri1.getWritableDatabase();
        databaseHelper1 = new girisveritabani(tasrailetisimyukle.this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        // Every row is visited and each one overwrites the static fields, so the last row supplies
        // sifre, uyeno and ilkod; with no rows the fields keep whatever they held before.
        Cursor cx=db3.query("adaletkisi1",new String[] {"_id", "sifre","uyeno", "kont", "ilkod"}, null, null, null, null, null);
        // Hands the cursor's lifecycle to the activity instead of closing it here.
        startManagingCursor(cx);
        while(cx.moveToNext())
        {
            fsx1= cx.getString(cx.getColumnIndex("sifre"));
            fkx1= cx.getString(cx.getColumnIndex("uyeno"));
            ilkod= cx.getString(cx.getColumnIndex("ilkod"));

        }


        tasrakisiyukle=(Button)findViewById(R.id.tasrakisiyukle);
        tasrakisiyukle.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Taşra telefon rehberi yükleme");
                alertDialogBuilder
                    .setMessage("Taşratelefon rehberini yüklemek istiyormusunuz.İnternet bağlantınızın hızına,sitenin durumuna göre uzun zaman alabilir.Ve sonra bu işlemden vazgeçmeniz mümkün değildir.Yükleme başlasın mı?").setCancelable(false)
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener()
                                       {
                                           public void onClick(DialogInterface dialog, int id)
                                           {
                                               // The boolean result is ignored; the decision below
                                               // uses internetkont, which internetErisimi sets in
                                               // both branches.
                                               internetErisimi();
                                               if (internetkont == 1)
                                               {
                                                   ceksayi = 500;
                                                   yuklenen = 0;
                                                   // Trace: limitx starts at 0, so the first Evet sends
                                                   // baslangic 0 and limit 500; limitx is not reset, so
                                                   // a second Evet in the same activity sends limit
                                                   // 1000 with baslangic still 0.
                                                   limitx = limitx + ceksayi;
                                                   baslangic = 0;
                                                   izlex = "Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
                                                   // Shown as the dialog title, for example start 0 and
                                                   // end 500 on the first load.
                                                   izlex1 = "yukleme başlangıcı" + baslangic + " Yükleme sonu:" + limitx;

                                                   yuklex();

                                               }
                                           }
                                       }
                                      )
                    .setNegativeButton("Hayır", new DialogInterface.OnClickListener()
                                                    {
                                                        public void onClick(DialogInterface dialog, int id)
                                                        {
                                                            dialog.cancel();
                                                        }
                                                    }
                                                   );
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * Returns the text of the first sTag element under eElement, read from its first child node;
     * an element with no children gives an empty string. The tag must exist, since item(0) is
     * dereferenced directly.
     */
    private static String getNode(String sTag, Element eElement)
    {
        NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue == null ? "" : nValue.getNodeValue();
    }

    /**
     * Builds the request from ana's fkx1 and fsx1, the current limitx and baslangic, and the ilkod
     * read in onCreate, then starts a new DownloadXML; okusecenek is set but not sent in this
     * query.
     */
    protected void yuklex()
    {
        okusecenek="0";

        URL = "https://www.server.example/app/adliye/tasrailetisim.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&limit="+limitx+"&baslangic="+baslangic+"&ilkod="+ilkod;
        new DownloadXML().execute(URL);

    }


    /**
     * Opens ana and finishes this screen, so back leaves it instead of returning to the previous
     * one.
     */
    @Override
    public void onBackPressed()
    {
        Intent secondActivity;
        secondActivity = new Intent(getBaseContext(), ana.class);
        startActivity(secondActivity);
        finish();
    }

    /**
     * Returns true and sets internetkont to 1 only when an active network exists, is available and
     * is connected; otherwise shows a toast, sets 0 and returns false.
     */
    public boolean internetErisimi()
    {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {

            internetkont=1;
        }
        else

        {

            String toaster9="İnternet bağlantınız yok.";
            Toast toast9=Toast.makeText(tasrailetisimyukle.this,toaster9, Toast.LENGTH_LONG);
            toast9.show();
            internetkont=0;
            return false;
        }
        return true;

    }

    /**
     * One download run: onPreExecute and onPostExecute on the UI thread, doInBackground on a
     * worker thread, passing results through the activity's nodelist field.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog is made for each run, titled with izlex1 and showing izlex, both set
            // before yuklex is called.
            pDialog = new ProgressDialog(tasrailetisimyukle.this);
            pDialog.setTitle(izlex1);
            pDialog.setMessage(izlex);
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
                // openStream performs the request; any network or parse error is caught below.
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Only elements named row are kept; each becomes one table row in onPostExecute.
                nodelist = doc.getElementsByTagName("row");

            } catch (Exception e) {
                // Null signals onPostExecute that nothing was fetched.
                nodelist = null;
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args)
        {
            int sayi;
            // a failed download leaves no list; treat it as no records
            sayi = nodelist == null ? 0 : nodelist.getLength();
           // The count toast is shown even when it is 0.
           String sonuc=sayi+" kayıt bulundu";
            Toast.makeText(tasrailetisimyukle.this, sonuc, Toast.LENGTH_LONG).show();
                // Inserts run only when at least one row came back; otherwise the no-records toast
                // is shown and the dialog closed.
                if(sayi!=-1&&sayi!=0)
                {

                    for (int temp = 0; temp < nodelist.getLength(); temp++)
                    {
                        Node nNode = nodelist.item(temp);
                        // Non-element nodes in the list are skipped.
                        if (nNode.getNodeType() == Node.ELEMENT_NODE)
                        {

                            Element eElement = (Element) nNode;
                     
                            // Each XML child tag ends in x and maps to the column of the same name
                            // without it, for example TelKiminx to TelKimin.
                            values.put("TelKimin", getNode("TelKiminx", eElement));
                            values.put("Harici", getNode("Haricix", eElement));
                            values.put("telkod", getNode("telkodx", eElement));
                            values.put("SiraNo", getNode("SiraNox", eElement));
                            values.put("dahili", getNode("dahilix", eElement));
                            values.put("kayitno", getNode("kayitnox", eElement));
                            values.put("ilkod", getNode("ilkodx", eElement));
                            // This method only inserts; it never deletes existing rows first.
                            db.insert("tasratelefontablo", null, values);
                        }
                    }
                    	// Dismissed only after every row has been inserted.
                    	pDialog.dismiss();
                        Toast.makeText(tasrailetisimyukle.this, "Yükleme tamamlandı", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(tasrailetisimyukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }



        }
    }

}
