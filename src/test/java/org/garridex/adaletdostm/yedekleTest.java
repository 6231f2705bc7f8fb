/*
 * Tests the contact backup screens against kisilerx, a fake phone contacts provider registered
 * under the contacts authority, so the app's resolver queries and inserts for contacts reach it.
 * The phone book tests seed kisilerx, log in as member 1001, and open "Rehber yedekleme" from ana.
 * From there a menu item opens kontgiris1, the scan runs through tara(), and the tests read the
 * summary and the rows; drawer items 0 to 3 pick the action. Backup files live in yedekrehber on
 * external storage, read as iso-8859-9 for csv and txt and as utf-8 for vcf. The friends tests
 * write rows straight into the app's local table hukukcular689m, then check what resimekle adds to
 * the provider or writes to a backup file.
 */
package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Rehber yedekleme: telefon rehberini kontrol ve kaydetme, arkadaşları telefona ekleme ve yedekleme. */
public class yedekleTest extends temel {
	/** Telefonun kişiler uygulamasının deposu: ham kişiler, veri satırları, adıyla telefon satırları. */
	public static class kisilerx extends ContentProvider {
		/**
		 * Every data row, whether seeded by kisi or inserted by the app, kept in insertion order;
		 * query and the e-mail check in arkadaslarTelefonRehberineEklenir read it.
		 */
		final List<ContentValues> veri = new ArrayList<>();
		/**
		 * Last raw contact id handed out. insert and kisi share it, so seeded and app-made
		 * contacts never get the same id.
		 */
		long ham;

		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri u, ContentValues v) {
			// A raw contact insert stores nothing and only hands out the next id (1, 2, …). Any
			// other URI is treated as a data row and appended to veri, and its id is the row's
			// 1-based position.
			if (u.equals(RawContacts.CONTENT_URI)) return ContentUris.withAppendedId(u, ++ham);
			veri.add(v);
			return ContentUris.withAppendedId(u, veri.size());
		}

		/**
		 * Adds a name row and a phone row under a new raw contact id; the first call on a fresh
		 * provider uses id 1 for both.
		 */
		void kisi(String ad, String tel) {
			ContentValues v = new ContentValues();
			v.put(Data.RAW_CONTACT_ID, ++ham);
			v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			v.put(StructuredName.DISPLAY_NAME, ad);
			veri.add(v);
			v = new ContentValues();
			v.put(Data.RAW_CONTACT_ID, ham);
			v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			v.put(Phone.NUMBER, tel);
			veri.add(v);
		}

		/** Telefon satırları, kişinin adıyla. */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// The URI, projection, selection, arguments and sort order are all ignored, so every
			// query returns these two columns in this order. The tests read them as getString(0)
			// and getString(1).
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			for (ContentValues v : veri) {
				// Each phone row is joined with every name row of the same raw contact. A phone
				// row with no name row gives no output, and rows come out in phone row insertion
				// order.
				if (!Phone.CONTENT_ITEM_TYPE.equals(v.get(Data.MIMETYPE))) continue;
				for (ContentValues ad : veri) {
					if (StructuredName.CONTENT_ITEM_TYPE.equals(ad.get(Data.MIMETYPE))
							&& ad.get(Data.RAW_CONTACT_ID).equals(v.get(Data.RAW_CONTACT_ID))) {
						c.addRow(new Object[] { ad.get(StructuredName.DISPLAY_NAME), v.get(Phone.NUMBER) });
					}
				}
			}
			return c;
		}

		public String getType(Uri u) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	kisilerx rehber;
	/**
	 * The folder where the tests write backup files and later read them back.
	 */
	File klasor = new File(Environment.getExternalStorageDirectory(), "yedekrehber");

	@Before
	public void kur() {
		// A fresh provider per test, so seeded contacts and app inserts never leak between tests.
		rehber = Robolectric.buildContentProvider(kisilerx.class).create(ContactsContract.AUTHORITY).get();
	}

	/**
	 * Advances the main looper's clock by one second and runs everything due within that time,
	 * including delayed messages that bekle() would leave queued.
	 */
	static void tara() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void cekmece(kontgiris1 k, int i) {
		((ListView) k.findViewById(R.id.left_drawer)).performItemClick(null, i, i);
	}

	/**
	 * Decodes with the charset given, so a wrong encoding in the app shows up as garbled Turkish
	 * letters.
	 */
	String dosya(String ad, String kodlama) throws Exception {
		return new String(Files.readAllBytes(new File(klasor, ad).toPath()), kodlama);
	}

	/**
	 * "0532 111 22 33" and "+90 532 111 22 33" are the same number written two ways; both appear
	 * as 05321112233 in the scan, which makes Ayşe the one duplicate.
	 */
	void telefonRehberi() {
		rehber.kisi("Ali Veli", "0532 111 22 33");
		rehber.kisi("Ayşe", "+90 532 111 22 33");
		rehber.kisi("Cem", "0544 000 11 22");
	}

	@Test
	public void telefonRehberindeAyniNumaralar() throws Exception {
		telefonRehberi();
		// adsiz kisi "Geçersiz kayıt" olur; kisa numara baska bir numaranin icinde gecse de ayni degildir
		rehber.kisi(null, "0312 444 55 66");
		// Rows come sorted by name, and the nameless contact is listed under its placeholder.
		rehber.kisi("Acil", "112");
		yedekle y = menuden(oturumAc("1001", "adalet1"), "Rehber yedekleme");
		// This menu item starts kontgiris1, which the next line opens.
		shadowOf(y).clickMenuItem(R.id.rehberkontx);
		kontgiris1 k = ac(y);
		tara();
		// Toplam counts all five contacts, including the nameless one and the short number.
		assertEquals("Toplam:5-Aynı olan:1", metin(k, R.id.konumx1));
		assertEquals(List.of("Acil#112", "Ali Veli#05321112233", "Ayşe#05321112233", "Cem#05440001122",
				"Geçersiz kayıt#03124445566"), satirlar(k));
		// Drawer item 0 narrows the list to the duplicates; listsayix counts the rows shown.
		cekmece(k, 0);
		assertEquals("1", metin(k, R.id.listsayix));
		assertEquals(List.of("Ayşe#05321112233"), satirlar(k));
	}

	@Test
	public void rehberTaranirkenCekmece() throws Exception {
		telefonRehberi();
		// Thirty more contacts (numbers ending 10 to 39, all distinct) make sure the scan is still
		// running when the drawer is used below.
		for (int i = 10; i < 40; i++) rehber.kisi("Deniz " + i, "0555 000 00 " + i);
		yedekle y = menuden(oturumAc("1001", "adalet1"), "Rehber yedekleme");
		shadowOf(y).clickMenuItem(R.id.rehberkontx);
		kontgiris1 k = ac(y);
		// tarama bitmeden: ayni olanlar gosterilmez, yarim liste kaydedilmez
		cekmece(k, 0);
		cekmece(k, 2);
		// Neither drawer action started a screen or wrote a file while the scan was unfinished.
		assertEquals(null, shadowOf(k).getNextStartedActivity());
		assertEquals(false, new File(klasor, "telefonrehberi.txt").exists());
		// geri donup yeniden acmak da, yeniden yuklemek de taramayi bastan alir
		k.onBackPressed();
		// Going back from kontgiris1 starts yedekle again, which is opened here.
		y = ac(k);
		shadowOf(y).clickMenuItem(R.id.rehberkontx);
		k = ac(y);
		// Drawer item 3 reloads and restarts the scan.
		cekmece(k, 3);
		tara();
		// 3 + 30 = 33 contacts in total; only the Ali Veli and Ayşe pair share a number.
		assertEquals("Toplam:33-Aynı olan:1", metin(k, R.id.konumx1));
	}

	@Test
	public void telefonRehberiDosyayaKaydedilir() throws Exception {
		telefonRehberi();
		yedekle y = menuden(oturumAc("1001", "adalet1"), "Rehber yedekleme");
		// cekmece 1: ayni olanlar silinir, 2: hepsi kaydedilir
		String[][] kayitlar = { { "rehber.csv", "1", "Ali Veli;05321112233\nCem;05440001122\n", "iso-8859-9" },
				{ "rehber.txt", "2", "Ali Veli,05321112233\nAyşe,05321112233\nCem,05440001122\n", "iso-8859-9" },
				{ "rehber.vcf", "1", "BEGIN:VCARD\nVERSION:2.1\nN:;;;;\nFN:Ali Veli\nTEL;WORK:05321112233\nEND:VCARD\n"
						+ "BEGIN:VCARD\nVERSION:2.1\nN:;;;;\nFN:Cem\nTEL;WORK:05440001122\nEND:VCARD\n", "utf-8" } };
		// Each row holds: the file name typed into aciklama, the drawer item, the expected
		// contents, and the charset to read them with. The expected contents show a format that
		// follows the extension: ';' for csv, ',' for txt, and vCard 2.1 for vcf. With drawer item
		// 1, Ayşe (the duplicate) is left out.
		for (String[] d : kayitlar) {
			yaz(y, R.id.aciklama, d[0]);
			shadowOf(y).clickMenuItem(R.id.rehberkaydetx);
			kontgiris1 k = ac(y);
			tara();
			cekmece(k, Integer.parseInt(d[1]));
			assertEquals(d[2], dosya(d[0], d[3]));
			// Saving returns to yedekle, so the next round starts from that new screen.
			y = ac(k);
		}
		// After the three saves, yedekle lists the files in the backup folder.
		assertEquals(List.of("rehber.csv", "rehber.txt", "rehber.vcf"), satirlar((ListView) y.findViewById(android.R.id.list), 0));
	}

	@Test
	public void yedekDosyasiSecilinceKontrolEdilir() throws Exception {
		klasor.mkdirs();
		// The csv is written in iso-8859-9 so that Ş reads back correctly; the vcf below uses
		// utf-8 for Ü.
		Files.write(new File(klasor, "a.csv").toPath(), "Şule Ak;05321112233\nCem;0544\n".getBytes("iso-8859-9"));
		Files.write(new File(klasor, "b.txt").toPath(), "Ali Veli,0532\n".getBytes("iso-8859-9"));
		Files.write(new File(klasor, "c.vcf").toPath(),
				"BEGIN:VCARD\nVERSION:2.1\nN:;;;;\nFN:Ümit\nTEL;WORK:0533\nEND:VCARD\n".getBytes("utf-8"));
		yedekle y = menuden(oturumAc("1001", "adalet1"), "Rehber yedekleme");
		// Expected contents of kontgiris1.uyekimliktoplax for a.csv, b.txt and c.vcf, in the
		// list's order: every entry is name#number followed by a comma.
		String[] listeler = { "Şule Ak#05321112233,Cem#0544,", "Ali Veli#0532,", "Ümit#0533," };
		for (int i = 0; i < 3; i++) {
			((ListView) y.findViewById(android.R.id.list)).performItemClick(null, i, i);
			// The static field is already set when the click returns, before kontgiris1 is opened.
			assertEquals(listeler[i], kontgiris1.uyekimliktoplax);
			kontgiris1 k = ac(y);
			// kontgiris1 takes the chosen file's name as its title.
			assertEquals(satirlar((ListView) y.findViewById(android.R.id.list), 0).get(i), k.getTitle().toString());
			k.onBackPressed();
			y = ac(k);
		}
	}

	@Test
	public void bosTelefonRehberi() throws Exception {
		yedekle y = menuden(oturumAc("1001", "adalet1"), "Rehber yedekleme");
		// With no contacts, saving shows a toast and starts nothing.
		shadowOf(y).clickMenuItem(R.id.rehberkaydetx);
		assertEquals("Kayıtlı numara bulunmuyor", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(y).getNextStartedActivity());
		shadowOf(y).clickMenuItem(R.id.rehberkontx);
		// Checking, unlike saving, still opens kontgiris1; ac would throw here if no screen had
		// been started.
		ac(y);
		assertEquals("rehberinizde kayıtlı numara bulunmuyor", ShadowToast.getTextOfLatestToast());
	}

	/** Arkadaşlar indirilmiş gibi; elle, çünkü sunucu boş alan göndermez ("-" gönderir). */
	static void arkadas(Context c, int idx, String sinif, String adi, String soyadi, String tel, String adres, String eposta) {
		// Column names are those of hukukcular689m; null is passed straight through for a missing
		// address or e-mail.
		ContentValues v = new ContentValues();
		v.put("idx", idx);
		v.put("sinifx", sinif);
		v.put("adi", adi);
		v.put("soyadi", soyadi);
		v.put("tel", tel);
		v.put("adres", adres);
		v.put("eposta", eposta);
		new DatabaseHelper(c).getWritableDatabase().insert("hukukcular689m", null, v);
	}

	/** ana, Rehberim, rehber'in menüsü: resimekle. */
	resimekle arkadaslarlaResimekle() throws Exception {
		// Ayşe and Ali have sinifx "1" and Mehmet has "0"; the assertions below expect only the
		// first two in the contacts and the backup.
		ana a = oturumAc("1001", "adalet1");
		arkadas(a, 1002, "1", "Ayşe", "Demir", "05334445566", "Kızılay Ankara", "ayse@ornek.example");
		// sonda gelen arkadasin e-postasi ve adresi yok
		arkadas(a, 1601, "1", "Ali", "Kara", "0555 123 45 67", null, null);
		arkadas(a, 1003, "0", "Mehmet", "Kaya", "05357778899", "Bakırköy", "mehmet@ornek.example");
		rehber r = menuden(a, "Rehberim");
		// telekle starts resimekle, which is returned.
		shadowOf(r).clickMenuItem(R.id.telekle);
		return ac(r);
	}

	@Test
	public void arkadaslarTelefonRehberineEklenir() throws Exception {
		resimekle r = arkadaslarlaResimekle();
		r.findViewById(R.id.resimekle).performClick();
		bekle();
		assertEquals("Arkadaşlarınız Telefon rehberinize eklendi", ShadowToast.getTextOfLatestToast());
		// After adding the friends, the app opens the contacts list.
		assertEquals(ContactsContract.Contacts.CONTENT_URI, shadowOf(r).getNextStartedActivity().getData());
		// This query goes to kisilerx. Each added friend yields two phone rows with the full name
		// and the number exactly as stored, spaces included.
		Cursor c = r.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
		List<String> s = new ArrayList<>();
		while (c.moveToNext()) s.add(c.getString(0) + "#" + c.getString(1));
		// is ve cep telefonu ayni numara
		assertEquals(List.of("Ayşe Demir#05334445566", "Ayşe Demir#05334445566", "Ali Kara#0555 123 45 67",
				"Ali Kara#0555 123 45 67"), s);
		// Ali has no e-mail, yet an e-mail row is still added with an empty address.
		List<String> epostalar = new ArrayList<>();
		for (ContentValues v : rehber.veri) {
			if (Email.CONTENT_ITEM_TYPE.equals(v.get(Data.MIMETYPE))) epostalar.add(v.getAsString(Email.DATA));
		}
		assertEquals(List.of("ayse@ornek.example", ""), epostalar);
	}

	@Test
	public void arkadaslarDosyayaYedeklenir() throws Exception {
		resimekle r = arkadaslarlaResimekle();
		r.findViewById(R.id.yedekeklex).performClick();
		bekle();
		// Unlike the contact rows, the backup file strips the spaces from numbers and is sorted by
		// name, so Ali Kara comes before Ayşe Demir.
		assertEquals("Ali Kara,05551234567\nAyşe Demir,05334445566\n", dosya("Arkadaşrehberi.txt", "iso-8859-9"));
		yedekle y = ac(r);
		assertEquals(List.of("Arkadaşrehberi.txt"), satirlar((ListView) y.findViewById(android.R.id.list), 0));
	}

	@Test
	public void arkadasYedegiYazilamazsa() throws Exception {
		resimekle r = arkadaslarlaResimekle();
		// yedek dosyasinin yerinde bir klasor var
		new File(klasor, "Arkadaşrehberi.txt").mkdirs();
		// yedek cihazdaki gibi Looper'siz bir is parcaciginda yazilir
		ayriIsParcacigi();
		// With a directory where the file should be, opening it for writing throws.
		r.findViewById(R.id.yedekeklex).performClick();
		bekle();
		// The toast carries the exception's message; opening a directory for writing gives one
		// ending in "(Is a directory)".
		assertEquals(true, ShadowToast.getTextOfLatestToast().endsWith("(Is a directory)"));
		// Even after the failure, the app goes on to yedekle.
		assertEquals(yedekle.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void arkadasYoksaOnceYuklenir() throws Exception {
		ana a = oturumAc("1001", "adalet1");
		arkadas(a, 1003, "0", "Mehmet", "Kaya", "05357778899", "Bakırköy", "mehmet@ornek.example");
		// telefonunu gizleyen arkadas sayilmaz
		arkadas(a, 1002, "1", "Ayşe", "Demir", "-", "-", "-");
		rehber r = menuden(a, "Rehberim");
		// Mehmet has sinifx "0" and Ayşe's number is "-", so no friend is usable for adding.
		shadowOf(r).clickMenuItem(R.id.aryuk);
		resimekle e = ac(r);
		e.findViewById(R.id.resimekle).performClick();
		assertEquals("İlk önce arkadaş listesini yükleyiniz!!", ShadowToast.getTextOfLatestToast());
		// The toast sends the member to rehberyukle to load the friends list first.
		assertEquals(rehberyukle.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
	}
}
