package org.garridex.adaletdostm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sunucu.sunucu;

/** What the tests share: a fresh stand-in, the screens opened as the app opens them, the login. */
@RunWith(kosucu.class)
public abstract class temel {
	@Before
	public void hazirla() throws Exception {
		sunucu.sifirla();
		// an AsyncTask's download runs on the test's thread, its onPostExecute at the next bekle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		girisbilgi.guncelkont = null;
	}

	static void bekle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a screen directly, as the system opens the launcher or a notification's screen. */
	static <T extends Activity> T ac(Class<T> ekran) {
		return kur(ekran, new Intent());
	}

	/** Opens a screen as a device does: it is drawn, with its menu, before the answers of its downloads arrive. */
	static <T extends Activity> T kur(Class<T> ekran, Intent i) {
		List<Runnable> ag = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(ag::add);
		T a = Robolectric.buildActivity(ekran, i).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (Runnable r : ag) r.run();
		bekle();
		return a;
	}

	/** Opens the screen that the given screen has just started. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T ac(Activity onceki) throws Exception {
		Intent i = shadowOf(onceki).getNextStartedActivity();
		Class<T> ekran = (Class<T>) Class.forName(i.getComponent().getClassName());
		return kur(ekran, i);
	}

	static void yaz(Activity a, int id, String metin) {
		((EditText) a.findViewById(id)).setText(metin);
	}

	/** Logs in through giriskont, probilgi and (when the member has a picture) benresim; returns the main menu. */
	static ana oturumAc(String uyeno, String sifre) throws Exception {
		giriskont g = ac(giriskont.class);
		yaz(g, R.id.uyeno, uyeno);
		yaz(g, R.id.sifre, sifre);
		g.findViewById(R.id.ekleButton1).performClick();
		Activity a = ac((Activity) ac(g));
		return a instanceof benresim ? ac(a) : (ana) a;
	}

	/** Taps the item of ana's menu with that title; returns the screen it opens. */
	static <T extends Activity> T menuden(ana a, String baslik) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (baslik.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return ac(a);
			}
		}
		throw new AssertionError("ana'da yok: " + baslik);
	}
}
