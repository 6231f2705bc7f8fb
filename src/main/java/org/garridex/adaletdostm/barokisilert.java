/*
 * Lists the lawyers of one bar from the local SQLite table and lets the user narrow the list by
 * typing, speaking or shaking the phone. The static barono1 and baroadi pick the bar; they are
 * copied into static fields of the loader activity when it is opened. A query string is first
 * stored in kritersorgu, then veriyuklex runs it and fills the web (labels) and imageId (idx
 * values) arrays, and listeyuklex binds those arrays to the list. If the bar has no rows, or the
 * user asks to refresh, its rows are deleted and the loader activity takes over. Tapping a row
 * hands its idx to localkisi.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;

public class barokisilert extends ActionBarActivity {
      /**
       * Bar name and number are static, so the caller sets them before starting this activity;
       * barono1 is spliced into every per-bar query.
       */
      static String baroadi1;
      static String baroadi;
      private baroveritabani baroveri;
 ListView list;
 private ImageButton btnSpeak;
 RadioButton rad,rhepsi,rmeslek,rsoyad,radliye;
 String[] web;
 /**
  * kritersorgu is the query that veriyuklex will run next, so it must be assigned before each
  * veriyuklex call.
  */
 static String kritersorgu1,kritersorgu, kritersorguq1, kritersorguq2, kritersorguq3;
 Button rehber,hsk,tk,siteklex1;
 EditText sorgukelime1,listesayix;
 TextView durumxara,error;
 public String isimtoplax,isimtopla,resimtopla,resimtoplax;
 public String soyisimtoplax,soyisimtopla;
 public String telefontoplax,telefontopla,epostatoplax,epostatopla;
 private String adrestopla;
 static String baslikxx,dogkont,barono1,gelenyer;
 Button av;
 private String listesayix1,listsayix,resimyolx;
 private barokisilerveritabani databaseHelper,databaseHelper4;
 private int sayix,sayacx, sayix1;
 static int nerden1;
 private int internetkont;
 static String axyz,kontrolxa,ilkodx1z;
 /* Sensor */
 private SensorManager mSensorManager;
 private sallasensor mSensorListener;
 String[] imageId;
 static final int idb1 = 2;
 protected static final int RESULT_SPEECH = 1;
 final Context context = this;
 /**
  * Table names spliced into the SQL text; as matches barokisilerveritabani.TABLE_NAME9.
  */
 static String as1="barolar";
 static String as="baroavukat";
 @Override
 protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.barokisilert);
 //Sensor
 mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
 mSensorListener = new sallasensor();
 initTextAction();
 btnSpeak = (ImageButton) findViewById(R.id.btnSpeak);
 databaseHelper4 = new barokisilerveritabani(this);
 databaseHelper = new barokisilerveritabani(this);
 ImageView mImg = (ImageView) findViewById (R.id.imageView);
 sorgukelime1=(EditText)findViewById(R.id.aramax);
 listesayix=(EditText)findViewById(R.id.listesayix);
 durumxara=(TextView)findViewById(R.id.durumxara);
 ImageView img=(ImageView)findViewById(R.id.dgunu);
 baroveri = new baroveritabani(this);
 SQLiteDatabase db3 = baroveri.getReadableDatabase();
 kritersorgu1="SELECT iladi FROM "+as1+" where barono="+barono1+" ORDER By iladi asc";
 Cursor cv = db3.rawQuery(kritersorgu1,null);
 sayix1 = cv.getCount();
 while (cv.moveToNext()){
 }
 cv.close();
 // Default query: every row of this bar, sorted by first name.
 kritersorgu="SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,iladi,ilceno,dogumtarihi,sinifx,barono" +
 " " +
 " FROM "+as+"" +
 "  where barono='"+barono1+"' ORDER By adi asc";
 veriyuklex();
 // With no rows stored for this bar, the loader activity gets the bar number and name, and this
 // screen closes instead of showing an empty list.
 if (sayix < 1) {
 Toast.makeText(this,"Henüz kayıtlar yüklenmemiş,şimdi kayıtlar yüklenecek",Toast.LENGTH_LONG).show();
 Intent intent = new Intent(getBaseContext(),barokisileryukle.class);
 barokisileryukle.barono1=barono1;
 barokisileryukle.baroadi=baroadi;
 startActivity(intent);
 finish();
 }else{
 listeyuklex();
 }
 }
public  boolean onCreateOptionsMenu(Menu menu){
    getMenuInflater().inflate(R.menu.barokisilermenu, menu);
   return true;}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
  // guncelx1 asks for confirmation, then deletes this bar's rows and reopens the loader; nothing
  // happens without a network connection.
  int id = item.getItemId(); if (id == R.id.guncelx1) {
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

// set title
  alertDialogBuilder.setTitle("Baro-Avukatlar güncelleme");
// set dialog message
  alertDialogBuilder
    .setMessage("Bu baroya ait kayıtları güncellemek istiyormusunuz.İnternet bağlantınızın hızına,sitenin durumuna göre uzun zaman alabilir.Ve sonra bu işlemden vazgeçmeniz mümkün değildir.Yükleme başlasın mı?")
    .setCancelable(false)
    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogx, int id) {
        // internetErisimi stores its result in internetkont, which is what the check below reads.
        internetErisimi();
        if (internetkont == 1) {
        SQLiteDatabase db4 = databaseHelper4.getWritableDatabase();
        db4.delete(barokisilerveritabani.TABLE_NAME9, " barono="+barono1, null);
        db4.close();
        Intent intent = new Intent(getBaseContext(),barokisileryukle.class);
        barokisileryukle.barono1=barono1;
        barokisileryukle.baroadi=baroadi;
        startActivity(intent);
        finish();}
      }
    })
  .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog,int id) {
// if this button is clicked, just close
// the dialog box and do nothing
      dialog.cancel();
    }
  })
;      // create alert dialog
    AlertDialog alertDialog = alertDialogBuilder.create();      // show it
      alertDialog.show();
}
  // Voice search: the recognised text arrives in onActivityResult and is written into the search
  // box, where the text watcher runs the search.
  if (id == R.id.seslikomutx) {
    EditText sorgukelime = (EditText)findViewById(R.id.aramax);
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");
    startActivityForResult(intent, RESULT_SPEECH);
    // Clearing the box fires the text watcher, but with fewer than two characters it runs no
    // query.
    sorgukelime.setText("");
  }
  // arm restores the full list for this bar after a search.
  if (id == R.id.arm) {
    kritersorgu="SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,iladi,ilceno,dogumtarihi,sinifx,barono" +
    " " +
    " FROM "+as+"" +
    "  where barono='"+barono1+"' ORDER By adi asc";
    veriyuklex();
    durumxara.setText(baroadi+" Barosu:"+sayix);
    listeyuklex();
  }   return super.onOptionsItemSelected(item);
}


/**
 * Runs kritersorgu and builds two parallel arrays, one entry per row in query order. For rows with
 * idx 5 and 9, resimtopla becomes "5,9," and split drops the trailing empty piece, giving imageId
 * ["5","9"]. A null column is concatenated as the text "null", which the replace calls strip. With
 * zero rows, web and imageId keep their earlier values.
 */
protected void veriyuklex() {
  resimtopla = "";
  isimtopla = "";
  resimtoplax = "";
  isimtoplax = "";
  SQLiteDatabase db = databaseHelper.getWritableDatabase();
  sayacx=0;
  Cursor c = db.rawQuery(kritersorgu, null);
  // sayix holds the row count, which callers read after this method returns.
  sayix = c.getCount();
  while (c.moveToNext()) {    sayacx++;
    int idx= c.getInt(c.getColumnIndex("idx"));
    String isimi = c.getString(c.getColumnIndex("adi"));
    String soy = c.getString(c.getColumnIndex("soyadi"));
    String meslek = c.getString(c.getColumnIndex("meslek"));
    resimyolx=c.getString(c.getColumnIndex("resim"));
    String resimnox=Integer.toString(idx);
    String ilceadix=c.getString(c.getColumnIndex("ilceadi"));
    String konux=c.getString(c.getColumnIndex("gkonum"));
    String gecici="http://www.forum.example/forum2/resimler/"+resimyolx;
    resimtopla=resimtopla+resimnox+",";
    // Line breaks separate the labels, as adi, soyadi or meslek may contain a comma; alignment
    // between web and imageId holds while no such value contains a line break.
    isimtopla = isimtopla+isimi+" "+soy+"-"+meslek+ "\n";
  } c.close();  if (sayix >= 1) {
    durumxara.setText(baroadi + " Barosu:" + sayix);
    resimtoplax = resimtopla.replace("null", "");
    isimtoplax = isimtopla.replace("null", "");
    web = isimtoplax.split("\n");
    imageId = resimtoplax.split(",");
  } }
  /**
   * The accelerometer listener is registered only while the activity is in the foreground and is
   * removed in onPause.
   */
  protected void onResume() { super.onResume();
  mSensorManager.registerListener(mSensorListener,mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
  }  @Override
  protected void onPause() { mSensorManager.unregisterListener(mSensorListener);  super.onPause(); }
/**
 * Binds web and imageId to the list and sets the row click and shake handlers; the two arrays must
 * be the same length, since a position indexes both.
 */
protected void listeyuklex() { listeayar1 adapter = new listeayar1(barokisilert.this, web, imageId);
  list=(ListView)findViewById(R.id.list);
  list.setAdapter(adapter);
  list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The clicked position maps to the row's idx, which localkisi receives through its static
    // fields.
    axyz=imageId[position];
    nerden1=1; Intent intent = new Intent(getBaseContext(),localkisi.class);
    startActivity(intent);
    localkisi.yazilanno=axyz;
    localkisi.gelenyer="baro";}    });

// Shaking starts the same voice search as the menu item; each call of listeyuklex installs a new
// listener in place of the last.
mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {
  public void onShake() {
    EditText sorgukelime = (EditText)findViewById(R.id.aramax);
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");
    startActivityForResult(intent, RESULT_SPEECH);
    sorgukelime.setText("");
  }  }); }

/**
 * Row adapter: text from web and a picture looked up by the row's idx.
 */
public class listeayar1 extends ArrayAdapter<String> {
  private final Activity context;    private final String[] web;   private final String[] imageId;
  public listeayar1(Activity context,String[] web, String[] imageId) {
    super(context, R.layout.listeayar, web);
    this.context = context; this.web= web; this.imageId= imageId;
  }
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A new row view is inflated on every call; the recycled view argument is not reused.
    View rowView = context.getLayoutInflater().inflate(R.layout.listeayar, null, true);
    TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
    ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
    txtTitle.setText(web[position]);

     // The picture is expected at adaletorg/<idx>.jpg under external storage, for example
     // adaletorg/5.jpg for idx 5.
     File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position]+".jpg");
    // Saved picture shown as a circle, otherwise the default image
    if (imageFile2.exists()) {
      Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
      imageView.setImageBitmap((getCircleBitmap(bitmap2)));
    }
    else {
      imageView.setImageResource(R.drawable.adaletorgx);}
      return rowView;
  }
}
/**
 * Live search on the search box: every text change rebuilds kritersorgu and reloads the list.
 */
private void initTextAction() {
EditText aramakutusu = (EditText)findViewById(R.id.aramax);
aramakutusu.addTextChangedListener (new TextWatcher() {
  @Override
  public void afterTextChanged(Editable s) { }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    EditText aramakutusu = (EditText)findViewById(R.id.aramax);
    String aranan=aramakutusu.getText().toString();
    // Quotes doubled so the text stays a SQL string literal
    String arananSql=aranan.replace("'", "''");
    // Matches rows where first name, surname, il name or meslek starts with the typed text; no
    // barono condition is applied here.
    kritersorgu="SELECT _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,eposta,ilceadi,ilceno,dogumtarihi,sinifx FROM "+as+" where adi LIKE '"+arananSql+"%' or soyadi LIKE '"+arananSql+"%' or iladi LIKE '"+arananSql+"%' or meslek LIKE '"+arananSql+"%'  ORDER By adi asc";
    int arananuzunluk=aranan.length();
    // The search runs only from two characters on, so "A" does nothing and "Al" queries.
    if (arananuzunluk>1) {SQLiteDatabase db3 = databaseHelper.getReadableDatabase();
      veriyuklex();
      baslikxx="Bulunan:"+sayix;
      // When nothing matches, the heading and the list keep showing the previous results.
      if (sayix>=1) { durumxara.setText(baslikxx);
        listeyuklex(); }
    }
  }
});
}
@Override
public void onBackPressed() {
  // Back opens the ana screen and closes this one instead of returning to the previous activity.
  Intent intent = new Intent(getBaseContext(), ana.class);
  startActivity(intent);
  finish();
    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  switch (requestCode) {
    case RESULT_SPEECH: {
      if (resultCode == RESULT_OK && null != data) {
        EditText sorgukelime = (EditText)findViewById(R.id.aramax);
        ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // The first recognition result is taken as the best match; writing it into the box starts
        // the search.
        sorgukelime.setText(text.get(0));
      }
      if (resultCode == RESULT_OK && null == data) {
        System.exit(0);
      }
      break; } } }

/**
 * Sets internetkont to 1 or 0 and returns the same answer as a boolean; without an active,
 * connected network it also shows a toast.
 */
public boolean internetErisimi(){
boolean internetkontx=true;
ConnectivityManager conMgr =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 if(conMgr.getActiveNetworkInfo() != null&&conMgr.getActiveNetworkInfo().isAvailable()&& conMgr.getActiveNetworkInfo().isConnected()){
   internetkont=1; }else{
 Toast.makeText(this,"İnternet bağlantınız yok.",Toast.LENGTH_LONG).show();
  internetkont=0;    internetkontx=false; } return internetkontx; }
/**
 * Crops a picture to the oval inscribed in its bounds: a circle for square input, an ellipse
 * otherwise.
 */
private Bitmap getCircleBitmap(Bitmap bitmap) {
  final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
  final Canvas canvas = new Canvas(output);

  final int color = Color.RED;
  final Paint paint = new Paint();
  final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
  final RectF rectF = new RectF(rect);

  paint.setAntiAlias(true);
  canvas.drawARGB(0, 0, 0, 0);
  paint.setColor(color);
  // The oval's colour does not matter; only its opaque pixels are used by the next step.
  canvas.drawOval(rectF, paint);

  // SRC_IN keeps the source bitmap only where the oval was drawn, so the corners stay transparent.
  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  canvas.drawBitmap(bitmap, rect, rect, paint);

  // The input bitmap is recycled here, so the caller must not use it after this call.
  bitmap.recycle();

  return output;}

}
