/*
 * Lets the user delete, update or add a row of the "tasratelefontablo" phone table, starting from
 * text fields prefilled with the static kimxtext, telxtext and dahilixtext values. onCreate reads
 * rows of "adaletkisi1" into static fields and then wires four buttons. Delete, update and add
 * each ask for confirmation in an AlertDialog before touching the database. Delete and update act
 * on the row whose _id equals the static kayitno, while add inserts a new row built from the
 * fields plus alankont, ilceno and ilkod. Every exit path, including the back button, opens
 * adliyeiletisim, sets its static gosterno to ilceno and finishes this activity.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;

public class teldegistirsil extends Activity {
	 /**
	  * Kept because AlertDialog.Builder needs the activity, and inside the anonymous listeners
	  * this refers to the listener, not the activity.
	  */
	 final Context context = this;
	 EditText telx,kimx,dahilix;
	 Button rehber,okz1,silx,kaydetx,degistirx,kapatx;
	/**
	 * These are static, so their values live beyond one instance of this activity; onCreate copies
	 * them into the text fields.
	 */
	static String kimxtext,telxtext,q,dahilixtext;
	static String sadix,ssoyadix;
	static String alankont;
	 TextView error;
		ImageView imageView;
		static String sitesorgu,URL;
		private int internetkont;
		/**
		 * kayitno picks the row that delete and update act on. ilceno is stored as SiraNo on
		 * insert and handed to adliyeiletisim.gosterno on every exit.
		 */
		static String kayitno,ilceno;
		
		  /**
		   * Only the add dialog uses this field-level holder; the update dialog builds its own
		   * local ContentValues.
		   */
		  ContentValues values = new ContentValues();
		 private girisveritabani databaseHelper1;
		 private tasratelefonveritabani databaseHelper4,databaseHelper3;
		   static String checkkont,checkkont1,guncelle,sonuc;
		   static String fsx,fkx,fsx1,fkx1,benimadliyeno,ilkod,benimadliyeilno,resimno,ilceadi;
		  
		
	private FileOutputStream fos;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teldegistirsil);
		telx=(EditText) findViewById(R.id.telx);
		kimx=(EditText) findViewById(R.id.kimx);
		dahilix=(EditText) findViewById(R.id.dahilix);
	telx.setText(telxtext);
	dahilix.setText(dahilixtext);
	kimx.setText(kimxtext);
	databaseHelper1                    = new girisveritabani(this);
	databaseHelper4               = new tasratelefonveritabani(this);
	SQLiteDatabase db3                          = databaseHelper1.getReadableDatabase();
	
   // No selection or ordering is given, so every row of adaletkisi1 is read.
   Cursor cx                                   =db3.query("adaletkisi1", new String[] {"_id","sifre","uyeno","kont","ilceno","ilkod"}, null, null, null, null, null);
  startManagingCursor(cx);
 // The loop body also wires all the buttons, so wiring runs once per row. The static fields end up
 // holding the last row's values, and with an empty table no button gets a listener.
 while(cx.moveToNext()){
	 fsx1                                       =cx.getString(cx.getColumnIndex("sifre"));
	 fkx1                                       =cx.getString(cx.getColumnIndex("uyeno"));
		  benimadliyeno                         =cx.getString(cx.getColumnIndex("ilceno"));
		  benimadliyeilno                         =cx.getString(cx.getColumnIndex("ilkod"));

	silx                                    = (Button)findViewById(R.id.silx);  
	silx.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			
			AlertDialog.Builder alertDialogBuilder   = new AlertDialog.Builder(context);
	 		 		
	 		// set title
	 		alertDialogBuilder.setTitle("Kişi silme");
	 		// set dialog message
	 		alertDialogBuilder
	 			.setMessage("Bu kaydı silmek istiyormusunuz").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
						// Shows the _id about to be deleted, just before the delete runs.
						Toast.makeText(teldegistirsil.this, kayitno, Toast.LENGTH_LONG).show();
				        SQLiteDatabase db4                           = databaseHelper4.getWritableDatabase();    
				         // Deletes only rows whose _id equals kayitno; if none match, the table is
				         // unchanged.
				         db4.delete("tasratelefontablo", "_id=?", new String[] {kayitno});
				         db4.close();
				        Intent secondActivity                           =new Intent(getBaseContext(), adliyeiletisim.class);
				 		startActivity(secondActivity);
				 		// Setting gosterno after startActivity still works because the new
				 		// activity is created only after this handler returns.
				 		adliyeiletisim.gosterno                            =ilceno;
				 		finish();
						
				}
			  })
				.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Closes the dialog without touching the database. Because
						// setCancelable(false) was used, back or an outside tap cannot dismiss it,
						// so one of the two buttons is the only way out.
						dialog.cancel();
					}
				});

			// create alert dialog
			AlertDialog alertDialog                  = alertDialogBuilder.create();

			// show it
			alertDialog.show();
	 		 }
	});
	kaydetx                                  = (Button)findViewById(R.id.kaydetx);  
   kaydetx.setOnClickListener(new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) { 
			
			AlertDialog.Builder alertDialogBuilder   = new AlertDialog.Builder(context);
	 		 		
	 		// set title
	 		alertDialogBuilder.setTitle("Adliye telefon rehberine yeni numara ekleme");
	 		// set dialog message
	 		alertDialogBuilder
	 			.setMessage("Not:Bu durumda numaraların başına alan kodu koyman" +
	 					"ıza gerek yoktur.Otomatik ekleme yapılır.Yukarıdaki kaydı,yeni kayıt olarak adliye tele" +
	 					"fon rehberine eklemek istiyormusunuz?").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						
				        // The text is read when Evet is pressed, and an empty field is stored as
				        // an empty string.
				        values.put("TelKimin", kimx.getText().toString());
				    	 values.put("Harici", telx.getText().toString());
				    	 values.put("telkod", alankont);
				    	 values.put("SiraNo",ilceno);
				    	 values.put("dahili",dahilix.getText().toString());
				    	 // Every new row gets the fixed kayitno "20000" instead of a value taken
				    	 // from the form.
				    	 values.put("kayitno", "20000");
				    	 values.put("ilkod", ilkod);
				    	 SQLiteDatabase db6                                        = databaseHelper4.getWritableDatabase();       
				    	 // The shared values are not cleared after insert.
				    	 db6.insert("tasratelefontablo", null, values);
				         
				            Intent secondActivity                                 =new Intent(getBaseContext(), adliyeiletisim.class);
				     		startActivity(secondActivity);
				     		// Same hand-off as in the delete dialog: the list activity is started
				     		// and gosterno is set before this handler returns.
				     		adliyeiletisim.gosterno                                  =ilceno;
				     		finish();
						
				}
			  })
				.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Dismisses the add dialog and leaves the table and the shared values
						// untouched.
						dialog.cancel();
					}
				});

			// create alert dialog
			AlertDialog alertDialog                  = alertDialogBuilder.create();

			// show it
			alertDialog.show();
	 		 }
	});
	degistirx                                  = (Button)findViewById(R.id.degistirx);  
   degistirx.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) { 
			
			AlertDialog.Builder alertDialogBuilder   = new AlertDialog.Builder(context);
	 		 		
	 		// set title
	 		alertDialogBuilder.setTitle("Telefon bilgileri güncelleme");
	 		// set dialog message
	 		alertDialogBuilder
	 			.setMessage("Bu kayıtla ilgili "+" bilgileri değiştirmek istiyormusunuz?").setCancelable(false).setPositiveButton("Evet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						   
				        SQLiteDatabase db5                             = databaseHelper4.getWritableDatabase();    
				         String kimx1                                 =kimx.getText().toString();
				         String telx1                                 =telx.getText().toString();
				         String dahilix1                              =dahilix.getText().toString();
				         
				        // This local map shadows the values field. As a result only TelKimin,
				        // Harici and dahili are written, and the row's other columns keep their
				        // stored values.
				        ContentValues values                          = new ContentValues();
				    	 values.put("TelKimin", kimx1);    	 
				    	 values.put("Harici", telx1);
				    	 values.put("dahili",dahilix1);
				    	 
				    	 // Uses the same _id=kayitno selection as delete; if no row matches,
				    	 // nothing changes.
				    	 db5.update("tasratelefontablo", values, "_id=?", new String[] {kayitno});  
				    	 db5.close();
				         Intent secondActivity                           =new Intent(getBaseContext(), adliyeiletisim.class);
				 		startActivity(secondActivity);
				 		adliyeiletisim.gosterno                            =ilceno;
						 finish();
						
				}
			  })
				.setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Dismisses the update dialog without writing anything.
						dialog.cancel();
					}
				});

			// create alert dialog
			AlertDialog alertDialog                  = alertDialogBuilder.create();

			// show it
			alertDialog.show();
	 		 }
	});
	
	
	kapatx                                  = (Button)findViewById(R.id.kapatx);  
	kapatx.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			// Closing without changes returns to the list the same way the dialog actions do,
			// passing ilceno back through gosterno.
			Intent secondActivity                           =new Intent(getBaseContext(), adliyeiletisim.class);
	 		startActivity(secondActivity);
	 		 adliyeiletisim.gosterno             =ilceno;
	 		 finish();
	 		 }
	});
 }

	}
	@Override
	   public void onBackPressed() {
	      		
	 			// Back is overridden so the list activity is started again with gosterno set,
	 			// instead of this activity only being popped off the stack.
	 			Intent secondActivity                           =new Intent(getBaseContext(), adliyeiletisim.class);
	 	 		startActivity(secondActivity);
	 	 		 adliyeiletisim.gosterno             =ilceno;
	 	 		 finish();
	   }
	
	
}
