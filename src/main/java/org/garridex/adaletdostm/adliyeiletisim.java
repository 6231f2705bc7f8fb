/*
 * Shows the saved phone numbers of unit gosterno, and lets the user dial, edit, add or import
 * them. onCreate first reads the unit's name, province and area code from the adliyeler table. It
 * then loads the numbers into parallel arrays indexed by list position. Static fields carry values
 * between screens. Callers set gosterno and kayitvarmi before starting this screen. webac, telac
 * and the menu fill the statics of the next screen before starting it.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The phone book of one unit (gosterno) from the local tasratelefontablo. With no rows, and
 * unless adliyeiletisimweb has just been here (kayitvarmi=1), the numbers are downloaded and
 * saved first. Every screen this one opens comes back by starting a new adliyeiletisim, so this
 * one is closed when it opens them.
 */
public class adliyeiletisim extends ActionBarActivity {
	/**
	 * Set by the caller before start. kayitvarmi stays at its last value until a caller resets it;
	 * adliyeler sets it to 0.
	 */
	static String kayitkont,gosterno,ilceadis,ilcenos;
	static int kayitvarmi;
	/**
	 * Filled from the adliyeler row of gosterno. Because they are static, they keep earlier values
	 * when no row matches.
	 */
	static String alankods,ilkods,iladis;
	private adliyeveritabani adliyeveri;
	private tasratelefonveritabani databaseHelper2;
	ListView list;
	/**
	 * Parallel arrays: index i of each describes the same phone row. The adapter is given only
	 * web, but its getView also reads web1, web2 and imageId by the same position.
	 */
	String[] web,web1,web2,imageId,kayitnox;
	private int sayix;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adliyeiletisim);
		adliyeveri = new adliyeveritabani(this);
		databaseHelper2 = new tasratelefonveritabani(this);

		// Only one row is expected for the unit number. If several rows match, the last one read
		// wins.
		Cursor c = adliyeveri.getReadableDatabase().query("adliyeler", new String[] {"No","ilceadi","iladi","ilkod","AlanKodu"}, "No=?", new String[] {gosterno}, null, null, null);
		while (c.moveToNext()) {
			ilcenos = Integer.toString(c.getInt(c.getColumnIndex("No")));
			ilceadis = c.getString(c.getColumnIndex("ilceadi"));
			iladis = c.getString(c.getColumnIndex("iladi"));
			ilkods = Integer.toString(c.getInt(c.getColumnIndex("ilkod")));
			// Area code without the leading 0
			alankods = c.getString(c.getColumnIndex("AlanKodu"));
		}
		c.close();

		// Phone rows are linked to the unit through SiraNo, which holds the same value as
		// adliyeler.No.
		Cursor c1 = databaseHelper2.getReadableDatabase().query("tasratelefontablo", new String[] {"_id","TelKimin","Harici","telkod","dahili"}, "SiraNo=?", new String[] {gosterno}, null, null, null);
		sayix = c1.getCount();
		web = new String[sayix];
		web1 = new String[sayix];
		web2 = new String[sayix];
		imageId = new String[sayix];
		kayitnox = new String[sayix];
		int i = 0;
		while (c1.moveToNext()) {
			kayitnox[i] = c1.getString(c1.getColumnIndex("_id"));
			web[i] = c1.getString(c1.getColumnIndex("TelKimin"));
			web1[i] = c1.getString(c1.getColumnIndex("Harici"));
			web2[i] = c1.getString(c1.getColumnIndex("dahili"));
			imageId[i] = c1.getString(c1.getColumnIndex("telkod"));
			i++;
		}
		c1.close();

		// An empty book starts a download only when kayitvarmi is not 1. After a download that
		// saved nothing, this shows an empty list instead of downloading again in a loop.
		if (sayix == 0 && kayitvarmi != 1) {
			Toast.makeText(this, "Bu birime ait kayıtlı telefon numarası yok.Şimdi yüklenecek", Toast.LENGTH_LONG).show();
			webac("1");
			return;
		}
		// For example, 4 rows for a unit named X give the title "X:4".
		setTitle(ilceadis+":"+sayix);

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new listeayar4(this, web));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the row's _id, so teldegistirsil edits that row rather than adding a new
				// one.
				telac(kayitnox[position], web[position], web1[position], web2[position]);
			}
		});
	}

	/** "1": download and save, then come back here; "0": only show the web list. */
	protected void webac(String kayit) {
		adliyeiletisimweb.kayitkont = kayit;
		// adliyeiletisimweb downloads by its ilceno and deletes by adliyeler.axyz: both are this unit
		adliyeiletisimweb.ilceno = gosterno;
		adliyeler.axyz = gosterno;
		adliyeler.adliyeadi = ilceadis+"-"+iladis;
		Intent secondActivity = new Intent(getBaseContext(), adliyeiletisimweb.class);
		startActivity(secondActivity);
		// Closed because every screen opened from here returns by starting a new adliyeiletisim.
		finish();
	}

	/** Opens teldegistirsil on the row with _id kayitno; "0" (no row) for a new number. */
	protected void telac(String kayitno, String kim, String tel, String dahili) {
		teldegistirsil.kayitno = kayitno;
		teldegistirsil.kimxtext = kim;
		teldegistirsil.telxtext = tel;
		teldegistirsil.dahilixtext = dahili;
		teldegistirsil.ilceno = gosterno;
		// alankods is stored without the leading 0, so it is added here; for example "212" becomes
		// "0212". dosya, by contrast, receives it without the 0.
		teldegistirsil.alankont = "0"+alankods;
		teldegistirsil.ilkod = ilkods;
		Intent secondActivity = new Intent(getBaseContext(), teldegistirsil.class);
		startActivity(secondActivity);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.adliyeiletisim, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.iletisimweb) {
			webac("0");
			return true;
		} else if (id == R.id.yenitelno) {
			// The _id "0" tells teldegistirsil that there is no existing row, so it adds a new
			// number.
			telac("0", "", "", "");
			return true;
		} else if (id == R.id.dosyadanekle) {
			dosya.ilceno = gosterno;
			dosya.alankont = alankods;
			dosya.ilkod = ilkods;
			Intent secondActivity = new Intent(getBaseContext(), dosya.class);
			startActivity(secondActivity);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class listeayar4 extends ArrayAdapter<String> {
		private final Activity context;

		public listeayar4(Activity context, String[] web) {
			super(context, R.layout.listeayar4, web);
			this.context = context;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A new row view is inflated on every call, and the recycled view argument is not
			// used.
			View rowView = context.getLayoutInflater().inflate(R.layout.listeayar4, null, true);
			TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
			TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
			TextView txtTitle2 = (TextView) rowView.findViewById(R.id.txt2);
			txtTitle.setText(web[position]);
			txtTitle1.setText(web1[position]);
			txtTitle2.setText("Dahili No:"+web2[position]);
			Button telefonet = (Button) rowView.findViewById(R.id.buttontelefon);
			telefonet.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// The number dialled is telkod followed by Harici. For example, "0212" and
					// "1234567" give "tel:02121234567". ACTION_DIAL only fills in the dialer; the
					// user still has to place the call.
					callIntent.setData(Uri.parse("tel:"+imageId[position]+web1[position]));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				}
			});
			return rowView;
		}
	}
}
