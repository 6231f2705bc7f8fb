package org.garridex.adaletdostm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class garridex extends ActionBarActivity {
	
	 WebView web;
	 private ImageButton btnSpeak;
	 private int listkont;
	 private int sayix;
	 private int rowCount;
	 ArrayAdapter<String> adapter;
	 DrawerLayout dLayout;
	 ListView dList,list;
	 String[] menu,menu1,menu2,adresgit,adresadigetir,adresgitx,adresadigetirx,alannogetirx,adresgit1,adresadigetir1,adresbulgetir1;
	 protected static final int RESULT_SPEECH = 1; 
	 private SensorManager mSensorManager;
	 private sallasensor mSensorListener;
	 static String gonderen,adrestopla,adrestopla1,adrestoplax,adrestoplax1,adtopla,adtopla1,adtoplax,adtoplax1,altalano,kritersorgu;
	 static String alannotopla,alannotoplax,alan,fid,cevapsayi,title;
	 // site klavuzunun turu: 'a' bu tarayici, 'm' mobil tarayici adaletm
	 String tur="a";
	 static  String siteTableName="sitek";
	 // klavuz listeleri XML metninde bulunamayan bir denetim karakteriyle birlestirilir: ad ve adreslerdeki virgul satirlari kaydirmaz
	 static final String ayrac = "\u0001";
	 final Context context = this;
	 private sitekveritabani databaseHelper;
	 private girisveritabani databaseHelper1;
	 static int kapalix,nerden1;
	 int textlength=0;
	 static int varmix;
    @SuppressLint("SetJavaScriptEnabled") @Override
	 protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.adaletm);
		    mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		    mSensorListener = new sallasensor();
		    databaseHelper = new sitekveritabani(this);
		    databaseHelper1= new girisveritabani(this);
		    dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		    web = (WebView) findViewById(R.id.webView);
	        web.setWebViewClient(new myWebClient());
	        web.getSettings().setJavaScriptEnabled(true);
	        web.getSettings().setSaveFormData(false);
			web.getSettings().setAppCacheEnabled(false);
			web.getSettings().setBuiltInZoomControls(true);
			web.getSettings().setSupportZoom(true);
			web.getSettings().setAllowFileAccess(true);
			web.getSettings().setLoadWithOverviewMode(true);
			web.getSettings().setUseWideViewPort(true);
			web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// surec olup ekran yeniden kurulduysa statikler bostur: uye adaletkisi1'den okunur, gonderen yoksa forum girisi acilir
			ana.uyeoku(this);
			if("forum".equals(gonderen)){
				String urlx="id1=" + ana.fkx1 + "&sifre1=" + ana.fsx1 + "&alan=" + alan + "&fid=" + fid+ "&cevapsayi=" + cevapsayi ;
				
				web.postUrl("https://www.forum.example/forum2/yazigoster.php", EncodingUtils.getBytes(urlx, "BASE64"));
				}
				else{
					String urlx="id1=" + ana.fkx1 + "&sifre1=" + ana.fsx1 ;
					web.postUrl("https://www.forum.example/forum2/girisizinm.php", EncodingUtils.getBytes(urlx, "BASE64"));
				}
	        
	        listkont=0;
	        kapalix=0;
	  	    setTitle("Klasik");
	  	    sesliaramayukle();
	  	    veriyuklex();
	  	    menu = adresadigetirx;
			menu1 = adresgitx;
			menu2 = alannogetirx;
			listeayar1 adapter = new listeayar1( this, menu, menu1,
		            menu2);
			list = (ListView) findViewById(R.id.left_drawer);
	       
	        list.setAdapter(adapter);
	        list.setOnItemClickListener(new OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    dLayout.closeDrawers();
					Bundle args = new Bundle();
					kapalix=0;
                    if(listkont==0){
                    	altalano = menu2[position];
                    	veriyuklex1();
                    	 menu = adresadigetirx;
             			menu1 = adresgitx;
             			menu2 = alannogetirx;
             			 listeayar1 adapter = new listeayar1 ( garridex.this, menu, menu1,
             		            menu2);
             			 list = (ListView) findViewById(R.id.left_drawer);
             	         list.setAdapter(adapter);
             	  		dLayout.openDrawer(Gravity.START);
             	  		kapalix=1;
                    }
                    else{
                    	if(listkont==1 && menu2[position].equals("1000")){
                        	veriyuklex();
                        	menu = adresadigetirx;
                 			menu1 = adresgitx;
                 			menu2 = alannogetirx;
                 			 listeayar1 adapter = new listeayar1 ( garridex.this, menu, menu1,
                 		            menu2);
                 			 list = (ListView) findViewById(R.id.left_drawer);
                 	         list.setAdapter(adapter);
                 	  		dLayout.openDrawer(Gravity.START);
                 	  		kapalix=1;
                        }
                    	if(listkont==1 && !menu2[position].equals("1000")){
                    		String urlx=menu1[position];
                    		
                    		args.putString("Menu", menu[position]);
           					args.putString("Menu1", menu1[position]);
           					args.putString("Menu2", menu2[position]);
           					web.loadUrl(urlx);
           					kapalix=0;
                        }
                    	    
                    	
                    	
                    	else if(menu2[position].equals("0")){
           					String urlx="https://www.forum.example/forum2/giris.php";
         				    web.loadUrl(urlx);
         				   kapalix=0;
                    	}
                    }
           			
                    
                    }

	        });
			
			 mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {
		            public void onShake() {

							Intent intent1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
							intent1.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "tr");

							startActivityForResult(intent1, RESULT_SPEECH);
				       }
			});

}
    @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     getMenuInflater().inflate(R.menu.browsermenu, menu);
		return true;
	    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
          if(id==R.id.bayar) {
      		web.loadUrl("https://www.forum.example/forum2/degistir1.php");
      			return true;
            }         
	        
          if(id==R.id.bkapat) {
      		Intent secondActivity = new Intent(getBaseContext(),ana.class);
      	    startActivity(secondActivity);
  		    finish();
              return true;
            }
          if(id==R.id.yuklexa) {
        	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        			// set title
        	  alertDialogBuilder.setTitle("Site klavuz g\u00fcncelleme");
        			 // set dialog message
        			 alertDialogBuilder
        				.setMessage("Site klavuzunu g\u00fcncellemek istiyormusunuz."+"\u00d6nceki baro rehberi silinecektir.")
        				.setCancelable(false)
        				.setPositiveButton("Evet",new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialog,int id) {
        						Intent secondActivity = new Intent(getBaseContext(),siteklavuzyukle.class);
        	        	        startActivity(secondActivity);
        	        	        siteklavuzyukle.klavuzssec=tur;
        	        	        Toast.makeText(garridex.this, "L\u00fctfen bekleyin \u015fimdi Site klavuzunuz y\u00fcklenecek...", Toast.LENGTH_LONG).show();
  		                        garridex.this.finish();
        					}
        				  })
        				.setNegativeButton("Hay\u0131r",new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialog,int id) {
        						dialog.cancel();
        					}
        				});
        	     
        				AlertDialog alertDialog = alertDialogBuilder.create();
        	 
        			// show it
        	
        				alertDialog.show();
            }
          if(id==R.id.madaletx) {
      		SQLiteDatabase db3 = databaseHelper1.getWritableDatabase();
              ContentValues values = new ContentValues();
              values.put("websec", "m");
              db3.update("adaletkisi1", values, "uyeno=?", new String[] { ana.fkx1 });
      		Intent secondActivity = new Intent(getBaseContext(),adaletm.class);
    	    startActivity(secondActivity);
    	    giriskont.sayixxx=1;
    	    adaletm.gonderen="xxx";
    	    finish();
            }
          if(id==R.id.refyenile) {
      		String webUrl=web.getUrl();
      		if (webUrl != null && "www.forum.example".equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
      			String urlx="id1=" + ana.fkx1 + "&sifre1=" + ana.fsx1 ;
      			web.postUrl(webUrl, EncodingUtils.getBytes(urlx, "BASE64"));
      		}
      		else {
      			web.reload();
      		}
            }
          if (id==R.id.solmenu) {
	    			if(dLayout.isDrawerOpen(Gravity.START)){
	    				dLayout.closeDrawers();
	    			}
	    			else{
	       		    dLayout.openDrawer(Gravity.START);
	    			}
	         }
          
          return super.onOptionsItemSelected(item);
        }
    
    public class myWebClient extends WebViewClient
	{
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
	public void onBackPressed(){
		if(web.canGoBack()){
			web.goBack();
			
		}
		else{
		Intent secondActivity = new Intent(getBaseContext(),ana.class);
	    startActivity(secondActivity);
	    finish();
		}
		}
	
	public class listeayar1 extends ArrayAdapter<String> {
		 
		  private final Activity context;

		 

		  public listeayar1(Activity context, String[] menu,String[] menu1,String[] menu2) {
		    super(context, R.layout.klavuzayar,menu1);
		    this.context = context;
		  }
		  

		  @SuppressLint("DefaultLocale")
		public View getView(int position, View view, ViewGroup parent) {
		    LayoutInflater inflater = context.getLayoutInflater();
		    View rowView= inflater.inflate(R.layout.klavuzayar, null, true);
		    TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		 
			txtTitle.setText(menu[position]);
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.img);


			if(menu2[position].equals("0")) {
				imageView.setImageResource(R.drawable.adaletorgx);
			}
			else if(menu2[position].equals("1")){
		    	imageView.setImageResource(R.drawable.bayar);
			}
			else if(menu2[position].equals("3")){
		    	imageView.setImageResource(R.drawable.ceza);
			}
			else if(menu2[position].equals("4")){
		    	imageView.setImageResource(R.drawable.ozel);
			}
			else if(menu2[position].equals("5")){
		    	imageView.setImageResource(R.drawable.idari);
			}
			else if(menu2[position].equals("6")){
		    	imageView.setImageResource(R.drawable.edebiyat);
			}
			else if(menu2[position].equals("8")){
		    	imageView.setImageResource(R.drawable.siteicon);
			}
			else if(menu2[position].equals("7")){
		    	imageView.setImageResource(R.drawable.slideresim);
			}
			else if(menu2[position].equals("9")){
		    	imageView.setImageResource(R.drawable.programx);
			}

			else if(menu2[position].equals("12")){
		    	imageView.setImageResource(R.drawable.arkadas);
			}
			else if(menu2[position].equals("13")){
		    	imageView.setImageResource(R.drawable.grupiconx);
			}
			else if(menu2[position].equals("1000")){
		    	imageView.setImageResource(R.drawable.topx);
			}
			else if(menu2[position].equals("21")){
		    	imageView.setImageResource(R.drawable.aramaxicon);
			}
			else if(menu2[position].equals("2")){
		    	imageView.setImageResource(R.drawable.forumiconx);
			}
			else{
		    	imageView.setImageResource(R.drawable.yazilar);
			}
            
		   
		    return rowView;
		  }

		 
		} 

	protected void onResume() {
	    super.onResume();
	    mSensorManager.registerListener(mSensorListener,
	            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ,
	            SensorManager.SENSOR_DELAY_UI);
	}

	protected void onPause() {
	    mSensorManager.unregisterListener(mSensorListener);
	    super.onPause();
	}
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
	    super.onActivityResult(requestCode, resultCode, data); 
	     
	    switch(requestCode) 
	    { 
			case RESULT_SPEECH:
	        {   
				if(resultCode == RESULT_OK &&  null != data) {
					ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					textlength= text.get(0).length();
					adrestopla1="";
					adrestoplax1="";
					adtopla1="";
					adtoplax1="";
					// each spoken query starts without a match
					varmix=0;
					for(int i=0;i<adresadigetir1.length;i++){
						if(textlength<=adresadigetir1[i].length()){
							String ab=adresadigetir1[i].toLowerCase();
							if(text.get(0).equalsIgnoreCase((String) adresadigetir1[i].subSequence(0, textlength)) || ab.indexOf(text.get(0)) != -1 ){
								varmix=1;
								adrestopla1 = adrestopla1 + adresgit1[i] + ayrac;
							}
						}
					}
					if(varmix!=1){
						String Googlesearch="http://www.google.com/search?q="+text.get(0);
						web.loadUrl(Googlesearch);
					}
					if(varmix==1){
						adrestoplax = adrestopla1.replace("null", "");
				  	  	adresbulgetir1 = adrestoplax.split(ayrac);
						web.loadUrl(adresbulgetir1[0]);
					}
				}
				if(resultCode == RESULT_OK &&  null == data) {
					System.exit(0);
				}

	        	break; 
	        }
	    } 
	}
	
	protected void veriyuklex(){
		listkont=0;
		alannotopla="";
		alannotoplax="";
		adrestopla="";
		adrestoplax="";
		adtopla="";
		adtoplax="";
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		rowCount=0;
		
		kritersorgu="SELECT DISTINCT alan,alanno FROM " + siteTableName +  " where tur=? ORDER By alanno asc";
		Cursor c=db.rawQuery(kritersorgu, new String[] { tur });
		sayix=c.getCount();
		 while (c.moveToNext()) {
		        rowCount++;
		        
		        String alan = c.getString(c.getColumnIndex("alan"));
		        String alanno = c.getString(c.getColumnIndex("alanno"));
		        
		        adrestopla = adrestopla + "deneme" + ayrac;
		        adtopla = adtopla + alan + ayrac;
		        alannotopla = alannotopla + alanno + ayrac;
		        
		        }
		 c.close();
		  	  adrestoplax = adrestopla.replace("null", "");
		  	  adtoplax = adtopla.replace("null", "");
		  	  alannotoplax = alannotopla.replace("null", "");
		    	
			  adresgit = adrestoplax.split(ayrac);
			  adresadigetir = adtoplax.split(ayrac);
			  adresgitx = adrestoplax.split(ayrac);
			  adresadigetirx = adtoplax.split(ayrac);
			  alannogetirx=alannotoplax.split(ayrac);
		  	  
		    	   
		    	   if(sayix<1){
		    		   Intent secondActivity = new Intent(getBaseContext(),siteklavuzyukle.class);
		   	    	   startActivity(secondActivity);
		   	        Toast.makeText(garridex.this, "L\u00fctfen bekleyin \u015fimdi Site klavuzunuz y\u00fcklenecek...", Toast.LENGTH_LONG).show();
		   	        siteklavuzyukle.klavuzssec=tur;
		   	        finish();
		    	   }
		    	


	
	}
	protected void veriyuklex1(){
		listkont=1;
		alannotopla="";
		alannotoplax="";
		adrestopla="";
		adrestoplax="";
		adtopla="";
		adtoplax="";
		adtopla=adtopla + "<--" + ayrac;
		alannotopla=alannotopla + "1000" + ayrac;
		adrestopla=adrestopla + "-" + ayrac;
		adtopla=adtopla + "Foruma d\u00f6n" + ayrac;
		alannotopla=alannotopla + "0" + ayrac;
		adrestopla=adrestopla + "https://www.forum.example/forum2/giris.php" + ayrac;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		rowCount=0;
		
		kritersorgu="SELECT  ssayi,alan,alanno,webadi,webadres,siralama FROM " + siteTableName + " where alanno=?" + 
				" and  tur=? ORDER By siralama asc";
		Cursor c=db.rawQuery(kritersorgu, new String[] { altalano, tur });
		sayix=c.getCount();
		 while (c.moveToNext()) {
		        rowCount++;
		        
		        String webadi = c.getString(c.getColumnIndex("webadi"));
		        String webadres = c.getString(c.getColumnIndex("webadres"));
		        String alan = c.getString(c.getColumnIndex("alan"));
		        String alanno = c.getString(c.getColumnIndex("alanno"));
		        
		        adrestopla = adrestopla + webadres + ayrac;
		        adtopla = adtopla + webadi + ayrac;
		        alannotopla = alannotopla + alanno + ayrac;
		        
		        }
		 c.close();
		  	  adrestoplax = adrestopla.replace("null", "");
		  	  adtoplax = adtopla.replace("null", "");
		  	  alannotoplax = alannotopla.replace("null", "");
		    	
			  adresgit = adrestoplax.split(ayrac);
			  adresadigetir = adtoplax.split(ayrac);
			  adresgitx = adrestoplax.split(ayrac);
			  adresadigetirx = adtoplax.split(ayrac);
			  alannogetirx=alannotoplax.split(ayrac);
		  	  
		    	   
		    	   if(sayix<1){
		    		   Intent secondActivity = new Intent(getBaseContext(),siteklavuzyukle.class);
		   	    	   startActivity(secondActivity);
		   	        Toast.makeText(garridex.this, "L\u00fctfen bekleyin \u015fimdi Site klavuzunuz y\u00fcklenecek...", Toast.LENGTH_LONG).show();
		   	        siteklavuzyukle.klavuzssec=tur;
		   	        finish();
		    	   }
		    	


	}	
	protected void sesliaramayukle(){
		adrestopla1="";
		adrestoplax1="";
		adtopla1="";
		adtoplax1="";
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		rowCount=0;
		
		kritersorgu="SELECT  ssayi,alan,alanno,webadi,webadres,siralama FROM " + siteTableName + 
				" where  tur=? ORDER By alanno asc";
		Cursor c=db.rawQuery(kritersorgu, new String[] { tur });
		sayix=c.getCount();
		 while (c.moveToNext()) {
		        rowCount++;
		        
		        String webadi = c.getString(c.getColumnIndex("webadi"));
		        String webadres = c.getString(c.getColumnIndex("webadres"));
		        String alan = c.getString(c.getColumnIndex("alan"));
		        String alanno = c.getString(c.getColumnIndex("alanno"));
		        
		        adrestopla1 = adrestopla1 + webadres + ayrac;
		        adtopla1 = adtopla1 + webadi + ayrac;
		        
		        
		        }
		 c.close();
		  	  adrestoplax1 = adrestopla1.replace("null", "");
		  	  adtoplax1 = adtopla1.replace("null", "");
		    	
			  adresgit1 = adrestoplax1.split(ayrac);
			  adresadigetir1 = adtoplax1.split(ayrac);
			  
		  	  
		    	   
		    	   if(sayix<1){
		    		   Intent secondActivity = new Intent(getBaseContext(),siteklavuzyukle.class);
		   	    	   startActivity(secondActivity);
		   	    	siteklavuzyukle.klavuzssec=tur;
		   	        Toast.makeText(garridex.this, "L\u00fctfen bekleyin \u015fimdi Site klavuzunuz y\u00fcklenecek...", Toast.LENGTH_LONG).show();
		   	        finish();
		    	   }
		    	


	}
}
