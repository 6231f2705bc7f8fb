package org.garridex.adaletdostm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sunucu.sunucu;

/** Testlerin ortak yanı: sıfırlanan sunucu, ekranlar uygulamanın açtığı gibi, giriş. */
@RunWith(kosucu.class)
public abstract class temel {
	@Before
	public void hazirla() throws Exception {
		// Each test starts from the same server data, whatever earlier tests wrote.
		sunucu.sifirla();
		// AsyncTask'in indirmesi testin iş parçacığında, onPostExecute'u bir sonraki bekle()'de çalışır
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These static fields of app classes are not reset when a new activity is built, so they
		// are cleared here to keep one test's value out of the next.
		girisbilgi.guncelkont = null;
		benimservis.bildirimaktifx = null;
	}

	/** Üyenin şifresi sunucuya hiçbir işte düz http ile gitmemeli. */
	@After
	public void sifreDuzGitmedi() {
		// Comparing with an empty list, rather than checking isEmpty, makes a failure print the
		// recorded entries.
		assertEquals(new ArrayList<String>(), sunucu.sifresizler);
	}

	/** AsyncTask'lerin işi cihazdaki gibi Looper'sız ayrı bir iş parçacığında çalışır; test bitmesini bekler. */
	static void ayriIsParcacigi() {
		// Each task gets a new thread and is joined at once. The work runs off the main thread,
		// yet the caller still blocks until it ends, and the result waits on the main looper for
		// the next bekle().
		ShadowPausedAsyncTask.overrideExecutor(is -> {
			Thread t = new Thread(is);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				// An interrupted wait fails the test rather than letting it go on with the task
				// unfinished.
				throw new AssertionError(e);
			}
		});
	}

	static void bekle() {
		// Runs only the main-looper messages due at the current clock time; delayed messages need
		// idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ekranı doğrudan açar, sistemin başlatıcıyı ya da bir bildirimin ekranını açtığı gibi. */
	static <T extends Activity> T ac(Class<T> ekran) {
		return kur(ekran, new Intent(), null);
	}

	/**
	 * Ekranı cihazdaki gibi açar: önce ekran ve menüsü kurulur (menu verilirse ekran onu da kurar), sonra indirmelerin
	 * cevabı gelir.
	 */
	static <T extends Activity> T kur(Class<T> ekran, Intent i, Menu menu) {
		// Tasks started during setup (onCreate, onStart, onResume) are collected here instead of
		// being run, so no download result can reach the screen before it is fully set up.
		List<Runnable> ag = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(ag::add);
		T a = Robolectric.buildActivity(ekran, i).setup().get();
		// From here on, tasks run at once again, including those started by the held-back tasks
		// below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Lets messages posted by setup, including ones delayed up to 100 ms, run before the
		// downloads finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Robolectric does not call onCreateOptionsMenu with the caller's Menu, so it is called by
		// hand before the results arrive.
		if (menu != null) a.onCreateOptionsMenu(menu);
		// The held-back tasks run in the order they were started; each posts its result to the
		// main looper, and bekle() then delivers it.
		for (Runnable r : ag) r.run();
		bekle();
		return a;
	}

	/** Verilen ekranın az önce başlattığı ekranı açar. */
	static <T extends Activity> T ac(Activity onceki) throws Exception {
		return ac(onceki, null);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T ac(Activity onceki, Menu menu) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// opened only once. If nothing was started, i is null and the next line throws
		// NullPointerException.
		Intent i = shadowOf(onceki).getNextStartedActivity();
		// The caller's T is not checked here; a mismatch shows up as a ClassCastException where
		// the result is assigned.
		return kur((Class<T>) Class.forName(i.getComponent().getClassName()), i, menu);
	}

	static void yaz(Activity a, int id, String metin) {
		((EditText) a.findViewById(id)).setText(metin);
	}

	static String metin(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Sayfa sayfa indirmeden sonra hiçbir bekleme penceresi açık kalmaz. */
	static void pencerelerKapali() {
		// Dialogs that were shown and then dismissed pass; only one still showing fails.
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
	}

	/** Son onay penceresinde "Evet". */
	static void evet() {
		// Fails with NullPointerException if no AlertDialog has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posts to the main looper.
		bekle();
	}

	/**
	 * No row view is passed, and position and id are both sira, so the list's listener sees id
	 * equal to position.
	 */
	static void tikla(Activity a, int sira) {
		((ListView) a.findViewById(R.id.list)).performItemClick(null, sira, sira);
	}

	/** R.id.list'in öğeleri. */
	static List<String> satirlar(Activity a) {
		return satirlar((ListView) a.findViewById(R.id.list), 0);
	}

	/** Listenin satırları: id 0 ise öğeleri, değilse her satırdaki o yazı. */
	static List<String> satirlar(ListView l, int id) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// getView with no recycled view builds a fresh row each time, so findViewById reads
			// the text bound for row i. String.valueOf turns a null item into "null".
			s.add(id == 0 ? String.valueOf(l.getAdapter().getItem(i))
					: ((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString());
		}
		return s;
	}

	/** Sunucudan tek değer; satır yoksa null. */
	static String tek(String sql, Object... degerler) throws Exception {
		try (ResultSet rs = sunucu.sorgu(sql, degerler)) {
			// Only the first column of the first row is read; extra rows are ignored.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** giriskont, probilgi ve (üyenin resmi varsa) benresim'den geçip girer; ana menüyü döndürür. */
	static ana oturumAc(String uyeno, String sifre) throws Exception {
		giriskont g = ac(giriskont.class);
		yaz(g, R.id.uyeno, uyeno);
		yaz(g, R.id.sifre, sifre);
		// The login button starts the next screen; it is opened by the ac calls below.
		g.findViewById(R.id.ekleButton1).performClick();
		// The inner ac opens the screen giriskont started, and the outer one opens the screen that
		// one starts in turn.
		Activity a = ac(ac(g));
		// Any screen other than benresim or ana fails the cast with ClassCastException.
		return a instanceof benresim ? ac(a) : (ana) a;
	}

	/** ana'nın menüsünde o başlığa dokunur; açılan ekranı döndürür. */
	static <T extends Activity> T menuden(ana a, String baslik) throws Exception {
		// Needs an exact, whole-title match; with duplicate titles, the first row wins.
		int i = satirlar(a).indexOf(baslik);
		if (i < 0) throw new AssertionError("ana'da yok: " + baslik);
		tikla(a, i);
		return ac(a);
	}
}
