/*
 * Runs the app end to end under native graphics. It renders the login screen, then signs in with
 * the member number and password from the uye and sifre system properties, falling back to the
 * seeded member, and renders the screen it reaches. Each render is saved as a PNG under target,
 * named after the activity's simple class name.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Uygulamayı başlatır (bkz. README): sunucu çalışırken giriskont açılır, -Duye/-Dsifre ile (yoksa tohumdaki üye)
 * girilir, her ekran target/<ekran>.png'ye çizilir.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class baslat extends temel {
	@Test
	public void uygulama() throws Exception {
		ciz(ac(giriskont.class));
		ciz(oturumAc(System.getProperty("uye", "1001"), System.getProperty("sifre", "adalet1")));
	}

	static void ciz(Activity a) throws Exception {
		View v = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/" + a.getClass().getSimpleName() + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Ekran: " + a.getClass().getSimpleName() + " (target/" + a.getClass().getSimpleName() + ".png)");
	}
}
