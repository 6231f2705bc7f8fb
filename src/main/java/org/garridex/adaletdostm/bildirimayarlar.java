/*
 * Edits the notification settings stored in table adaletkisi1: whether notifications are on,
 * sound, vibration, light and a repeat time. onCreate reads every row; the last row's values fill
 * four checkboxes and a spinner of minute values. Each checkbox's text is kept at "EVET" or
 * "HAYIR" to match its state, and the save button reads those texts back. It stops benimservis,
 * updates the rows whose uyeno matches the one read, and opens ana. The sound button and the back
 * key leave for sesler1 and ana.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

public class bildirimayarlar extends Activity{

    /**
     * Static, so these keep the last values read or chosen even across new instances of this
     * screen.
     */
    static String bildirimaktifx,bildirimsesx,bildirimtitresimx,bildirimisikx,bildirimsurex,sesler,fkx1,suretoplax,suretopla;
    static int internetkont;
    static long idno;
    TextView sesadix;
    
    String sureler[];
    
    private girisveritabani databaseHelper;
    
    CheckBox bildirimaktifchc,bildirimseschc,bildirimtitresimchc,bildirimisikchc;
    
  Button kaydetx,sesx;
  
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.bildirimayarlar);
   
    sesadix=(TextView)findViewById(R.id.sesadix);
   
    bildirimisikchc=(CheckBox)findViewById(R.id.bildirimisikchc);
    bildirimaktifchc=(CheckBox)findViewById(R.id.bildirimaktifchc);
    bildirimseschc=(CheckBox)findViewById(R.id.bildirimseschc);
    bildirimtitresimchc=(CheckBox)findViewById(R.id.bildirimtitresimchc);
    
    databaseHelper=new girisveritabani(bildirimayarlar.this);
    SQLiteDatabase db=databaseHelper.getReadableDatabase();
    


   // No selection is given, so every row is returned; the loop below overwrites the fields on each
   // pass, and the last row's values, including uyeno in fkx1, are the ones used.
   final Cursor cursor = db.query("adaletkisi1",
       new String[] { "_id", "sifre","uyeno","adi","soyadi","meslek","tel","eposta","dogumtarihi","adres","resim","bildirimaktif","bildirimses","bildirimtitresim","bildirimisik","bildirimsure","sesler" }, null,null
       , null, null, null);
   
    // Ties the cursor's lifetime to this activity's lifecycle.
    startManagingCursor(cursor);
  
    
    
    while (cursor.moveToNext()) {

   
   bildirimaktifx=cursor.getString(cursor.getColumnIndex("bildirimaktif"));
   bildirimsesx=cursor.getString(cursor.getColumnIndex("bildirimses"));
   bildirimtitresimx=cursor.getString(cursor.getColumnIndex("bildirimtitresim"));
   bildirimisikx=cursor.getString(cursor.getColumnIndex("bildirimisik"));
  bildirimsurex=cursor.getString(cursor.getColumnIndex("bildirimsure"));
  sesler=cursor.getString(cursor.getColumnIndex("sesler"));
  fkx1=cursor.getString(cursor.getColumnIndex("uyeno"));
  
  sesadix.setText(sesler);
 
  // Any stored value other than exactly "EVET" is treated and shown as "HAYIR"; the same rule
  // holds for the three flags below.
  if(bildirimaktifx.equals("EVET"))
      
  {bildirimaktifchc.setChecked(true); 
  // The checkbox text, not its checked state, is what the save handler writes, so text and state
  // must stay in step.
  bildirimaktifchc.setText("EVET");   
  }
  else
  {bildirimaktifchc.setChecked(false);   
  
      bildirimaktifx="HAYIR";
      
  bildirimaktifchc.setText("HAYIR");   
  }
  
  if(bildirimsesx.equals("EVET"))
      
  {bildirimseschc.setChecked(true); 
  bildirimseschc.setText("EVET");   
  bildirimsesx="EVET";
  }
  else
  {bildirimseschc.setChecked(false);   
  
  bildirimsesx="HAYIR";  
  bildirimseschc.setText("HAYIR");   
  }
  
  
  if(bildirimtitresimx.equals("EVET"))
      
  {bildirimtitresimchc.setChecked(true);
  bildirimtitresimx="EVET";
  bildirimtitresimchc.setText("EVET");   
  }
  else
  {bildirimtitresimchc.setChecked(false);
  bildirimtitresimx="HAYIR";
  bildirimtitresimchc.setText("HAYIR");   
  }
  
    if(bildirimisikx.equals("EVET"))
      
  {bildirimisikchc.setChecked(true);
  bildirimisikx="EVET";
  bildirimisikchc.setText("EVET");   
  }
  else
  {bildirimisikchc.setChecked(false);
  bildirimisikx="HAYIR";
  bildirimisikchc.setText("HAYIR");   
  }
  
    }
    
    // For example, a stored "5" gives "5,1,3,5,10,15,30,60,", split into eight entries with "5"
    // twice; split drops the trailing empty piece. The stored value sits at position 0, so it is
    // the spinner's first selection.
    Spinner sampleSpinner = (Spinner)findViewById(R.id.sampleSpinner);
  
    
    // stored duration first, then the fixed choices (minutes)
    suretopla=bildirimsurex+",1,3,5,10,15,30,60,";
    
    // A null duration concatenates as "null"; removing it leaves an empty first entry.
    suretoplax=suretopla.replace("null", ""); 
    
    sureler=suretoplax.split(",");
    
    
  

    ArrayAdapter sureleradapt = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sureler);
    sureleradapt.setDropDownViewResource(R.layout.bildirimayarcombo);
    sampleSpinner.setAdapter(sureleradapt);

    // Spinner reports its first selection after layout too, so bildirimsurex is set even if the
    // user picks nothing.
    sampleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
      
        String secilensure = parent.getItemAtPosition(pos).toString();
            
      
        bildirimsurex=secilensure;
       
        
        // Entries are minutes; for example, "15" gives 15 * 60000 = 900000 milliseconds.
        int kactane=Integer.parseInt(bildirimsurex);
        
        int gelensurex = kactane*60000;
          
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
          
        }
    });
  
  
  kaydetx=(Button)findViewById(R.id.kaydetx);
  kaydetx.setOnClickListener(new View.OnClickListener() {
   
   @Override
   public void onClick(View v) {
       
       
       
       // The service is stopped before the new settings are written; this handler does not start
       // it again.
       Intent myIntent = new Intent(getApplicationContext(), benimservis.class);
       stopService(myIntent);  
      
       
       
       // The listeners below keep these texts at "EVET" or "HAYIR", so only those two strings are
       // stored.
       bildirimaktifx=bildirimaktifchc.getText().toString();
       bildirimsesx=bildirimseschc.getText().toString();
       bildirimtitresimx=bildirimtitresimchc.getText().toString();
       bildirimisikx=bildirimisikchc.getText().toString();
   
       
       SQLiteDatabase db3=databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

      values.put("bildirimaktif",bildirimaktifx);
      values.put("bildirimses",bildirimsesx);
      values.put("bildirimtitresim",bildirimtitresimx);
      values.put("bildirimisik",bildirimisikx);
      values.put("bildirimsure",bildirimsurex);

 	 
      // fkx1 is the uyeno of the last row read in onCreate, so only rows with that member number
      // change.
      db3.update("adaletkisi1",values, "uyeno=?", new String[] { fkx1 });
       
       
         Intent secondActivity = new Intent(getBaseContext(), ana.class);
           startActivity(secondActivity);
          
         
         
           finish();   
   
   }
  });

  // Leaves for the sound chooser and finishes, so checkbox or spinner changes made here are not
  // saved.
  sesx=(Button)findViewById(R.id.sesx);
  sesx.setOnClickListener(new View.OnClickListener() {
   
   @Override
   public void onClick(View v) {
    
       Intent secondActivity = new Intent(getBaseContext(), sesler1.class);
          startActivity(secondActivity);
         
           finish();   
   
       
   
   }
  });



// Listeners are attached after the load loop, so the setChecked calls made while loading do not
// trigger them.
bildirimaktifchc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
          if(bildirimaktifchc.isChecked())
          {
        	  bildirimaktifchc.setText("EVET");
          }
          else
          {
        	  bildirimaktifchc.setText("HAYIR");  
          }
            
    }
});


bildirimseschc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
          if(bildirimseschc.isChecked())
          {
        	  bildirimseschc.setText("EVET");
          }
          else
          {
        	  bildirimseschc.setText("HAYIR");  
          }
            
    }
});


bildirimtitresimchc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
          if(bildirimtitresimchc.isChecked())
          {
        	  bildirimtitresimchc.setText("EVET");
          }
          else
          {
        	  bildirimtitresimchc.setText("HAYIR");  
          }
            
    }
});

bildirimisikchc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
          if(bildirimisikchc.isChecked())
          {
        	  bildirimisikchc.setText("EVET");
          }
          else
          {
        	  bildirimisikchc.setText("HAYIR");  
          }
            
    }
});


}


/**
 * Replaces the default back behaviour: opens ana and finishes without saving anything.
 */
@Override
public void onBackPressed() {
       


    Intent secondActivity = new Intent(getBaseContext(), ana.class);
      startActivity(secondActivity);
     
       finish();   


}


}
