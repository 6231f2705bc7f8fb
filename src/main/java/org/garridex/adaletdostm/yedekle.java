/*
 * Backs up the phone's contacts and reads backups from the yedekrehber folder on external storage,
 * listing its files sorted in Turkish order. Reading the phone (rehberiGetir) or a tapped file
 * (dosyaoku) fills the static uyekimliktopla with "name#number," entries through kisiekle, then
 * copies it to uyekimliktoplax. listekontrol passes that copy and a file name to kontgiris1
 * through its static fields, so a read must always come before listekontrol. The rehberkontx menu
 * item instead opens kontgiris1 with "0" and no list.
 */
package org.garridex.adaletdostm;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.Arrays;
import java.util.Locale;

/**
 * Rehber yedekleme: telefon rehberini kontrol eder veya yedekrehber klasörüne kaydettirir
 * (kontgiris1), klasördeki yedek dosyalarını listeler; bir dosya seçilince içindeki liste
 * kontgiris1 ile kontrol edilir.
 */
public class yedekle extends ActionBarActivity {
	// uyekimliktopla: "isim#numara," biçiminde kontgiris1'e verilecek liste
	// isimtopla: yedekrehber klasöründeki dosya adları, "a.txt,b.csv," biçiminde
	static String uyekimliktopla;
	/**
	 * Set only at the end of rehberiGetir or dosyaoku, so it holds the last completed read,
	 * including whatever was collected before a failure.
	 */
	static String uyekimliktoplax;
	static String isimtopla;
	static String isimtoplax;
	/**
	 * Click positions index this array directly, so it must stay the same array the adapter shows.
	 */
	String[] dosyalar;
	ListView list;
	EditText aciklama;
	TextView dosyayol;
	File klasor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yedekdosya);
		setTitle("Rehber yedekleme");
		aciklama = (EditText) findViewById(R.id.aciklama);
		dosyayol = (TextView) findViewById(R.id.dosyayol);
		// Telefon rehberi bu adla kaydedilir; uzantısı (.txt, .csv, .vcf) biçimi seçer
		aciklama.setText("telefonrehberi.txt");
		// mkdirs makes the folder on first use; its result is ignored, and an existing folder is
		// left as it is.
		klasor = new File(Environment.getExternalStorageDirectory().toString() + "/yedekrehber");
		klasor.mkdirs();
		dosyayol.setText(klasor.getPath());

		isimtopla = "";
		// Only regular files are collected; subfolders of yedekrehber are skipped.
		File[] files = klasor.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				isimtopla = isimtopla + files[i].getName() + ",";
			}
		}
		isimtoplax = isimtopla;
		// The empty case is needed because "".split(",") gives one empty string, which would show
		// as a blank row; a trailing comma is dropped by split, so "a.txt,b.csv," gives two names.
		if (isimtoplax.length() == 0) {
			dosyalar = new String[0];
		} else {
			dosyalar = isimtoplax.split(",");
			// A Turkish collator places names with ç, ş or ı next to c, s and i instead of after
			// z.
			Arrays.sort(dosyalar, Collator.getInstance(new Locale("tr", "TR")));
		}
		list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, dosyalar));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// dosyaoku must run first because listekontrol reads the uyekimliktoplax it
				// leaves; if the file holds no usable line, listekontrol only shows "Kayıtlı
				// numara bulunmuyor".
				dosyaoku(dosyalar[position]);
				listekontrol(dosyalar[position]);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yedekle, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.rehberkontx) {
			// "0": kontgiris1 telefon rehberini kendisi okur
			kontgiris1.kriterx = "0";
			Intent secondActivity = new Intent(getBaseContext(), kontgiris1.class);
			startActivity(secondActivity);
			finish();
		}
		if (id == R.id.rehberkaydetx) {
			rehberiGetir();
			// The trimmed text of aciklama becomes the name of the saved file, so the user can
			// change the format by editing the extension.
			listekontrol(aciklama.getText().toString().trim());
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * kontgiris1'i "1" ile açar: uyekimliktoplax'teki liste kontrol edilir ve yedekrehber
	 * klasörüne dosyaadi adıyla kaydedilir.
	 */
	protected void listekontrol(String dosyaadi) {
		// With an empty list, the activity stays open and kontgiris1 is not started.
		if (uyekimliktoplax.length() == 0) {
			Toast.makeText(this, "Kayıtlı numara bulunmuyor", Toast.LENGTH_LONG).show();
			return;
		}
		// kontgiris1 gets its inputs from these static fields, not from the intent, so they are
		// set before startActivity.
		kontgiris1.kriterx = "1";
		kontgiris1.dosyaadi = dosyaadi;
		kontgiris1.uyekimliktoplax = uyekimliktoplax;
		Intent secondActivity = new Intent(getBaseContext(), kontgiris1.class);
		startActivity(secondActivity);
		finish();
	}

	protected void kisiekle(String adi, String tel) {
		if (adi == null || tel == null) {
			return;
		}
		// virgül kayıtları, # isim ile numarayı ayırır
		adi = adi.replace(",", "").replace("#", "").trim();
		tel = tel.replace(",", "").replace("#", "").trim();
		// A name or number that is empty after stripping drops the whole entry, e.g. a number of
		// only "#". A name "Ak, Ali" becomes "Ak Ali".
		if (adi.length() > 0 && tel.length() > 0) {
			uyekimliktopla = uyekimliktopla + adi + "#" + tel + ",";
		}
	}

	public void rehberiGetir() {
		uyekimliktopla = "";
		try {
			// The query returns one row per phone number, so a contact with two numbers gives two
			// entries with the same name.
			Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
			while (c.moveToNext()) {
				kisiekle(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
						c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			}
			c.close();
		} catch (Exception e) {}
		uyekimliktoplax = uyekimliktopla;
	}

	/**
	 * kontgiris1'in yazdığı biçimleri okur: .csv "isim;numara", .txt "isim,numara" (ISO-8859-9),
	 * .vcf "FN:isim" ve "TEL;WORK:numara" satırları (UTF-8).
	 */
	public void dosyaoku(String dosyaadi) {
		uyekimliktopla = "";
		try {
			// The extension is matched anywhere in the name, so any name containing ".vcf" is read
			// as UTF-8 vCard and every other name as ISO-8859-9 text.
			String kodlama = dosyaadi.indexOf(".vcf") != -1 ? "utf-8" : "iso-8859-9";
			String ayrac = dosyaadi.indexOf(".csv") != -1 ? ";" : ",";
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(klasor, dosyaadi)), kodlama));
			String line;
			String adi = "";
			while ((line = br.readLine()) != null) {
				if (dosyaadi.indexOf(".vcf") != -1) {
					// adi keeps the last FN value, so each TEL line after one FN is stored under
					// that name. A TEL line before any FN has an empty name and is dropped by
					// kisiekle.
					if (line.startsWith("FN:")) {
						adi = line.substring(3);
					}
					if (line.startsWith("TEL") && line.indexOf(":") != -1) {
						kisiekle(adi, line.substring(line.indexOf(":") + 1));
					}
				} else {
					// The last separator is used so the separator may appear in the name: "Ak,
					// Ali,0555" gives name "Ak, Ali" and number "0555". A value of 0 or -1 means
					// the line starts with a separator or has none, so the line is skipped.
					int ayracyeri = line.lastIndexOf(ayrac);
					if (ayracyeri > 0) {
						kisiekle(line.substring(0, ayracyeri), line.substring(ayracyeri + 1));
					}
				}
			}
			br.close();
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Runs after the catch as well, so a partly read file still yields the entries read before
		// the error.
		uyekimliktoplax = uyekimliktopla;
	}

	@Override
	public void onBackPressed() {
		// Back always opens ana explicitly and closes this screen.
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
