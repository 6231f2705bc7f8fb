/*
 * Copies every row of the table named by as into the device's system contacts when the resimekle
 * button is tapped, creating one new contact per row. The click handler reads the rows in
 * descending adi order and joins each column into its own #-separated string. It then removes the
 * text null from those strings and calls SaveContact. SaveContact splits the strings back into
 * parallel arrays and writes each row with its own ContentProvider batch. The row counter sayacx
 * and the joined strings are shared fields, so SaveContact relies on the click handler having
 * filled them first. Pressing back opens rehber and closes this screen.
 */
package org.garridex.adaletdostm;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class resimeklex extends ListActivity {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	static final String LOG_TAG = "PocketMagic";
	Button b1;
	private DatabaseHelper databaseHelper;
	private ByteArrayOutputStream stream;
	EditText et1, et2,et3,et4,et5,et6,et7,adresler1;
	private String resimyolx;
	/**
	 * Table name used in both SELECT statements; it is concatenated straight into the SQL text.
	 */
	static String as = "hukukcular689m";
	public String resimgoster;
	private int sayix;
	private String m_szAddress;
	private String szFirstname;
	private String szLastname;
	private String szCompany;
	private String szPhone;
	private String szMobile;
	private String szEmail;
	private String szWeb;
	SimpleDateFormat formatter;

	ImageView imageView, img1,beklex; 

	private CheckBox chkAndroid; // checkbox objects

	
	/**
	 * Each ...topla field collects one column's values joined with #, and the matching ...toplax
	 * field holds the same text with null removed. SaveContact reads only the x versions.
	 */
	private String uyenotopla;
	private String uyenotoplax;
	private String epostatoplax;
	private String epostatopla;
	private String resimtopla;
	private String telefontopla;
	private String resimtoplax;
	private String telefontoplax;
	private String resimno;
	Button hs;
	Button ak,av,dan,hsk;
	TextView goster,deneme;
	Button okz;
	 private CheckBox chkWindows,secenektel;
	 static String kriter,dogkont,sifreno,kullanicino,tarih,kritersorgu,kritersorgu1;
	private String isimtopla;
	private String soyisimtopla;
	private String isimtoplax;
	private String soyisimtoplax;
	private String adrestopla;
	private String adrestoplax;

	/**
	 * Counts the rows actually visited by the cursor loop. SaveContact uses it as its loop bound,
	 * while sayix only feeds the toast.
	 */
	private int sayacx;
	Button tk;
	EditText sorgukelime1;
	Button rehber;
	Button yar;
	ImageView my_image;
	private int adressayisi;
	private Button resimekle;

	/**
	 * Compared with the clicked view's id in onClick, so only a view whose id equals 2 triggers a
	 * SaveContact run.
	 */
	static final int idb1=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resimekle);
		databaseHelper = new DatabaseHelper(this);
		resimekle=(Button) findViewById(R.id.resimekle);
		resimekle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				// With the phone option checked, rows without a tel are excluded. When secenektel
				// is null or unchecked, every row is read.
				if (secenektel != null && secenektel.isChecked())
				{
					kritersorgu="SELECT _id,idx,resim,adi,soyadi,adres,tel,meslek,eposta FROM "+as+ " where  tel IS NOT NULL ORDER By adi desc";
				}
				else
				{
					kritersorgu="SELECT _id,idx,resim,adi,soyadi,adres,tel,meslek,eposta FROM "+as+ "  ORDER By adi desc";
				}
				// The counter and all accumulators are reset on each tap, so a second tap rebuilds
				// the lists instead of appending to the previous ones.
				sayacx=0;
				adrestopla = resimtopla = telefontopla = isimtopla = soyisimtopla = epostatopla = "";
				Cursor c = db.rawQuery(kritersorgu, null);
		        // The total is shown in a toast before any row is read.
		        sayix=c.getCount();

		        String sonuc=sayix+" kayıt bulundu";
		        Toast.makeText(resimeklex.this, sonuc,Toast.LENGTH_LONG).show(); 
		        while (c.moveToNext()) 
		        {
		        sayacx=sayacx+1;

		        int idx=c.getInt(c.getColumnIndex("idx")); 
		        
		        String adi=c.getString(c.getColumnIndex("adi"));
		        String soyadi=c.getString(c.getColumnIndex("soyadi"));
		        String meslek=c.getString(c.getColumnIndex("meslek"));
		        String tel=c.getString(c.getColumnIndex("tel"));
		        String adres=c.getString(c.getColumnIndex("adres"));
		        String eposta=c.getString(c.getColumnIndex("eposta"));
		    	// Keeps only the resim value of the latest row; after the loop it holds the last
		    	// row's value.
		    	resimyolx=c.getString(c.getColumnIndex("resim"));
		    	String resimnox=Integer.toString(idx);
		    			
		           resimno=resimnox+".jpg";
		           
		           String resimwebx="http://www.lawforum.example/forum2/resimler/"+resimyolx;

		           // a NULL column is appended as the text "null"; removed below
		           adrestopla=adrestopla+adres+"#";
		           // The photo name comes from idx, not from the resim column. For example, a row
		           // with idx 42 contributes 42.jpg, which SaveContact looks for in the adaletorg
		           // folder.
		           resimtopla=resimtopla+resimnox+".jpg"+"#";
		           telefontopla=telefontopla+tel+"#";
		           isimtopla=isimtopla+adi+"#";
		           soyisimtopla=soyisimtopla+soyadi+"#";
		           epostatopla=epostatopla+eposta+"#";   	 	           

		        }
		    	c.close();
			    
			    // Example: for two rows whose tel values are 5551234 and NULL, telefontopla is
			    // 5551234#null#. After this call it is 5551234##, which SaveContact splits into
			    // 5551234, an empty string and a trailing empty string.
			    telefontoplax=telefontopla.replace("null","");
			    soyisimtoplax=soyisimtopla.replace("null","");
			    resimtoplax=resimtopla.replace("null","");
			    isimtoplax=isimtopla.replace("null","");
			    adrestoplax=adrestopla.replace("null","");
			    epostatoplax=epostatopla.replace("null","");

		   // SaveContact runs on the UI thread and returns after all rows or at the first failure.
		   // Its result is not used here, so no toast follows this button.
		   SaveContact();
			
			}
		});
	

	}
	/**
	 * Saves all collected rows through SaveContact and shows the success toast only if every
	 * contact was created.
	 */
	public void onClick(View view) {
		if (view.getId() == idb1) {
			if (SaveContact()) {
				Toast.makeText(getBaseContext(),
						"Seçtiğiniz kişi telefon rehberinize eklenmiştir",
						Toast.LENGTH_SHORT).show();
			} else
				{ Toast.makeText(getBaseContext(),
					"İlgili Kişi rehberinize kayıt edilemedi!",
					Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Returns true when every row produced a contact, and false as soon as one batch fails;
	 * contacts already written for earlier rows stay in the store. With sayacx at 0 the loop body
	 * never runs and the method returns true.
	 */
	boolean SaveContact() {
		
		
		// All six arrays are indexed by the same row position, so their order must match the
		// cursor order. -1 keeps the trailing empty values, so no array is shorter than the row
		// count when the last values are empty.
		String [] epostatoplax1 = epostatoplax.split("#", -1); //to get distinct strings
		// Needs no -1 limit, because every entry ends in .jpg and is never empty.
		String [] resimtoplax1 = resimtoplax.split("#"); //to get distinct strings
		String [] telefontoplax1 = telefontoplax.split("#", -1); 
		String [] soyisimtoplax1 = soyisimtoplax.split("#", -1); 
		String [] isimtoplax1 = isimtoplax.split("#", -1); 
		String [] adrestoplax1 = adrestoplax.split("#", -1); 


		
		
		// The loop visits indices 0 through sayacx-1, one per row read.
		adressayisi=sayacx-1;
     for (int i =  0; i <= adressayisi; i = i + 1) 
      {
			szFirstname = isimtoplax1[i];
			szLastname = soyisimtoplax1[i];
			m_szAddress = adrestoplax1[i];
			szPhone=telefontoplax1[i];
			// The single tel value is written twice, once as a work number and once as a mobile
			// number.
			szMobile =telefontoplax1[i];
			szCompany = "";
			szEmail =epostatoplax1[i];
			szWeb="http://www.lawforum.example";
			
			
		// Looks for the file named idx.jpg in the adaletorg folder at the root of external
		// storage.
		File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/"+resimtoplax1[i]);
		
			// When the file is missing, the bundled garridex drawable is used so every contact gets
			// a photo.
			if (imageFile2.exists()) 
			{
				 Bitmap bitmapOrg = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
				 stream = new ByteArrayOutputStream();
				 // Quality 100 re-encodes the decoded image as JPEG. The bytes stay in the stream
				 // field until the photo operation below reads them.
				 bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				 
			}
			else
			{
			 Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),R.drawable.garridex);
			 stream = new ByteArrayOutputStream();
			 bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			 
			}
			
		
		
		
		String szFullname = szFirstname + " " + szLastname;
		
		

		Uri newContactUri = null;
	 
		ArrayList<ContentProviderOperation> ops =
			new ArrayList<ContentProviderOperation>();
		
		// ops is empty here, so the raw contact insert sits at index 0. Every data row's back
		// reference then resolves to the id that this insert produces within the same batch.
		int rawContactInsertIndex = ops.size();

		// A null account type and name create a contact that is not tied to any sync account.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
			.withValue(RawContacts.ACCOUNT_TYPE, null)
			.withValue(RawContacts.ACCOUNT_NAME, null).build());

		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
			.withValueBackReference(
					StructuredName.RAW_CONTACT_ID,
					rawContactInsertIndex)
			.withValue(Data.MIMETYPE,
					StructuredName.CONTENT_ITEM_TYPE)
			.withValue(
					StructuredName.DISPLAY_NAME,
					szFullname)
			   .withValue(StructuredName.FAMILY_NAME, szLastname)
			      .withValue(StructuredName.GIVEN_NAME, szFirstname)
			.build());

		ops.add(ContentProviderOperation
			.newInsert(ContactsContract.Data.CONTENT_URI)
			.withValueBackReference(
					StructuredName.RAW_CONTACT_ID,
					rawContactInsertIndex)
			.withValue(
					ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
			.withValue(Phone.NUMBER, szPhone)
			.withValue(
					ContactsContract.CommonDataKinds.Phone.TYPE,
					ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
			.build());

		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						StructuredName.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, szMobile)
				.withValue(
						ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.build());		
		
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.Email.DATA,
						szEmail)
				.withValue(
						ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.build());
		
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.Website.URL,
						szWeb)
				.withValue(ContactsContract.CommonDataKinds.Website.TYPE,ContactsContract.CommonDataKinds.Website.TYPE_WORK)
				.build());

		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						StructuredPostal.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
						m_szAddress)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
				.build());		
		
		

		// The company is always an empty string, stored with the work type.
		ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(
						Organization.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(Data.MIMETYPE,
						Organization.CONTENT_ITEM_TYPE)
				.withValue(Organization.COMPANY,
						szCompany)
				.withValue(Organization.TYPE,
						Organization.TYPE_WORK).build());
		
		

		// Uses the photo bytes built in this same iteration, either from the file or from the
		// garridex drawable.
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						rawContactInsertIndex)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
				.withValue(Photo.PHOTO, stream.toByteArray())
				.build()); 




		  // Create new contact
		  try
		  {
		  // applyBatch runs all nine inserts for this row together. res[0] is the result of the
		  // raw contact insert, so its uri identifies the new contact.
		  ContentProviderResult[] res =  getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		  if( (res != null) && (res[0] != null) )
		  {
		    newContactUri = res[0].uri;
		    Log.d(LOG_TAG,"URI added contact:" + newContactUri);
		  }
		  else
		  {
		    Log.e(LOG_TAG,"Contact not added.");
		  }
		  }
		  catch (RemoteException e)
		  {
		    Log.e(LOG_TAG,"Error (1) adding contact.");
		    newContactUri = null;
		  
		  }
		  catch (OperationApplicationException e)
		  {
		    Log.e(LOG_TAG,"Error (2) adding contact."); 
		    newContactUri = null;
		  }
		  // Logged on every iteration, including failed ones, before the null check below decides
		  // the outcome.
		  Log.d(LOG_TAG,"Contact added to system contacts.");
		  
		  // Stops at the first failed row, so the rows after it are not attempted.
		  if (newContactUri == null) 
		  {
			  Log.e(LOG_TAG,"Error creating contact");
		  
			  return false;
		   }
		

      }
		return true;
	}
	
	 /**
	  * Opens the connection and decodes the response body on the calling thread. Any IOException
	  * is printed and turns into a null result.
	  */
	 public static Bitmap getBitmapFromURL(String src) {
	        try {
	            java.net.URL url = new java.net.URL(src);
	            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	            connection.setDoInput(true);
	            connection.connect();
	            InputStream input = connection.getInputStream();
	            return BitmapFactory.decodeStream(input);
	        } catch (IOException e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	   @Override
		public void onBackPressed() {   
		    // Back always goes to rehber rather than to the previous screen, and finish removes
		    // this activity from the stack.
		    Intent secondActivity = new Intent(getBaseContext(), rehber.class);
			startActivity(secondActivity);
			finish();
		    return;
		}
}
