/*
 * Downloads the provincial people directory page by page as XML and stores the records in the
 * tasrakisilert table. onCreate sets the first page bounds, opens the writable database, reads
 * adaletkisi1 for ilkod and wires a confirm dialog. Once the network check passes, yuklex requests
 * the current page and starts DownloadXML. Its onPostExecute inserts each adliye element, moves
 * the offset and limit on by 1000 and calls yuklex again while records remain. When none remain it
 * resets the counters, opens tasrarehber and finishes.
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

public class tasrakisileryukle extends ActionBarActivity
{
    private ActionBar actionBar;
    private girisveritabani databaseHelper1;
    final Context context = this;
    /**
     * Page size, added to both baslangic and limitx after each page.
     */
    final int ceksayi=1000;
    private tasrakisilerveritabani kisilerveri;
    /**
     * Opened once in onCreate; every page's inserts go through it.
     */
    private SQLiteDatabase db;
   

    RadioButton yargitay;
   RadioButton danistay;
    RadioButton hsyk;
   RadioButton arkadas;
   RadioButton avukat;
   RadioButton ilhakim;
   Button tasrakisiyukle;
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
    * 1 only after internetErisimi finds a connected network; the confirm handler reads this field.
    */
   private int internetkont;
    private FileOutputStream fos;
    static String URL;
    static String sonuc;
    static String guncelle;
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
    static String bagtarihx;
    private int yuklenen;
    private String kalanx;
    private String toplamx;
    private int kalan;
    private int toplam;
    /**
     * Sent as limit; it starts at ceksayi and grows with each page, so it stays ceksayi ahead of
     * baslangic.
     */
    private int limitx;
    private int sayix;
    /**
     * Sent as baslangic, the offset of the page being requested.
     */
    private int baslangic;
    private String ilkod;
    /**
     * Used as both title and message of the progress dialog; after each page it holds the total
     * and remaining counts.
     */
    private String izlex;
    static String okusecenek;
	/**
	 * Name of the table this screen fills, the same name onPostExecute inserts into.
	 */
	static String as="tasrakisilert";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasrakisileryukle);

        
        setTitle("Taşra rehberi kişileri yükleme");
        // Bounds for the first page: offset 0, limit 1000.
        yuklenen=0;
        limitx=ceksayi;
        baslangic=0;
        izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
        tasrakisiyukle=(Button)findViewById(R.id.tasrakisiyukle);
        kisilerveri = new tasrakisilerveritabani(tasrakisileryukle.this);
        db= kisilerveri.getWritableDatabase();
        databaseHelper1 = new girisveritabani(tasrakisileryukle.this);
        SQLiteDatabase db3 = databaseHelper1.getReadableDatabase();
        // Every row overwrites the fields, so the last row of adaletkisi1 supplies ilkod for the
        // query.
        Cursor cx=db3.query("adaletkisi1",new String[] { "_id","sifre", "uyeno", "kont", "ilkod"}, null, null, null, null, null);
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
                alertDialogBuilder.setTitle("Taşra rehberi kişiler yükleme");
                alertDialogBuilder
                        .setMessage("Taşra kişiler rehberini yüklemek istiyormusunuz.İnternet bağlantınızın hızına,sitenin durumuna göre uzun zaman alabilir.Ve sonra bu işlemden vazgeçmeniz mümkün değildir.Yükleme başlasın mı?").setCancelable(false)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener()
                                           {
                                               public void onClick(DialogInterface dialog, int id)
                                               {
                                                  // The boolean result is ignored; internetkont
                                                  // decides whether loading starts.
                                                  internetErisimi();
                                                   if (internetkont == 1)
                                                   {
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
     * Returns the first child's text of the first sTag element, or an empty string if that element
     * has no children; the tag must be present.
     */
    private static String getNode(String sTag, Element eElement)
    {
        NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        Node nValue = nlList.item(0);
        return nValue == null ? "" : nValue.getNodeValue();
    }


    /**
     * Sends okusecenek "0" together with the login values, ilkod and the current bounds, so each
     * call fetches the page at the current baslangic and limitx.
     */
    protected void yuklex()
    {		okusecenek="0";

        URL ="https://www.server.example/app/adliye/tasrakisiler.php?fkx1="+ana.fkx1+"&fsx1="+ana.fsx1+"&okusecenek="+okusecenek+"&limit="+limitx+"&baslangic="+baslangic+"&ilkod="+ilkod;

    new DownloadXML().execute(URL);
    }



    @Override
    public void onBackPressed()
    {
        Intent secondActivity;
        // Back goes to adliyekisilert and finishes this screen.
        secondActivity = new Intent(getBaseContext(),adliyekisilert.class);
        startActivity(secondActivity);
        finish();
    }

    /**
     * Returns true and sets internetkont to 1 only for an active, available, connected network;
     * otherwise shows a toast and sets 0.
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
            Toast toast9=Toast.makeText(tasrakisileryukle.this,toaster9, Toast.LENGTH_LONG);
            toast9.show();
            internetkont=0;
            return false;
        }
        return true;

    }

    private class DownloadXML extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(tasrakisileryukle.this);
            // The same izlex text is used for title and message, so later pages show the total and
            // remaining counts.
            pDialog.setTitle(izlex);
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
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Only adliye elements are kept as records.
                nodelist = doc.getElementsByTagName("adliye");

            } catch (Exception e) {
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
         String sonuc=sayi+" kayıt bulundu";
            if(sayi!=-1&&sayi!=0)
            {
                // The static shared fields are reset before this page's rows are stored.
                tasrakisileryukle.guncelle="no";
                tasrakisileryukle.uyenotopla="";
                tasrakisileryukle.isimtopla="";
                tasrakisileryukle.uyenotoplax="";
                tasrakisileryukle.isimtoplax="";

                for (int temp = 0; temp < nodelist.getLength(); temp++)
                {
                   

                    Node nNode = nodelist.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE)
                    {

                        Element eElement = (Element) nNode;
                        	// A fresh ContentValues per row, so no value carries over from the
                        	// previous record.
                        	ContentValues values=new ContentValues();
                       
                        values.put("ilceadi", getNode("ilceadix", eElement));
                        values.put("AdiSoyadi", getNode("AdiSoyadix", eElement));
                        values.put("Unvan", getNode("Unvanx", eElement));
                        values.put("SiraNo", getNode("SiraNox", eElement));
                        values.put("Sicil", getNode("Sicilx", eElement));
                        values.put("Notlar", getNode("Notlarx", eElement));
                        values.put("Tarih", getNode("Tarihx", eElement));
                        values.put("auyeno", getNode("auyenox", eElement));
                        values.put("ilkod", getNode("ilkodx", eElement));
                        // Every row carries toplamx; the value from the last element in the page
                        // is the one kept.
                        toplamx=getNode("toplamx",eElement);
                        // A row whose Sicil is already stored is rejected by the unique column, so
                        // insert returns -1 and the loop moves on.
                        db.insert("tasrakisilert", null, values);



                    }
                }
                // toplamx must hold a whole number here, since Integer.valueOf parses it directly.
                toplam=Integer.valueOf(toplamx);
                baslangic=baslangic+ceksayi;
                // Trace with toplam 2500: after page one baslangic is 1000, kalan 1500, limitx
                // 2000; after page two 2000, 500, 3000; after page three 3000, -500, so loading
                // stops.
                kalan=toplam-baslangic;
                limitx=limitx+ceksayi;
                izlex="Toplam"+toplam+" Kalan:"+kalan;

                // Each next page is started from the previous page's onPostExecute, so pages load
                // one after another with the updated bounds.
                if(kalan>0)
                {   pDialog.show();
                 yuklex();
                pDialog.dismiss();
                }
                else
                {
               	// Last page reached: close the dialog, report completion and move on to
               	// tasrarehber.
               	pDialog.dismiss();
                    Toast.makeText(tasrakisileryukle.this, "Yükleme tamamlandı", Toast.LENGTH_LONG).show();
                    Intent secondActivity;
                    secondActivity = new Intent(getBaseContext(),tasrarehber.class);
                    startActivity(secondActivity);
                    // Counters return to the first-page values set in onCreate.
                    yuklenen=0;
                    limitx=ceksayi;
                    baslangic=0;
                    izlex="Şimdi yükleme başlayacak.İnternet bağlantınız ve yüklenecek kayıt sayısına göre işlem süresi uzayabilir";
                finish();

                }
            }
            else
            {
                // Also reached when the download failed, since nodelist is then null and sayi is
                // 0; the bounds keep their current values.
                Toast.makeText(tasrakisileryukle.this, "Herhangi bir kayıt bulunmamadı.", Toast.LENGTH_LONG).show();
           pDialog.dismiss();
            }



        }
    }

}
