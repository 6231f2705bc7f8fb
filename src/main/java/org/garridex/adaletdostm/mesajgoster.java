/*
 * Reuses the mesajlasma screen and adds the mesajgoster menu. Its items hand the current
 * conversation's kisino, kimlik, eposta and telefonno to mesajkaydet or metinyazdirma through
 * their static fields.
 */
package org.garridex.adaletdostm;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

// mesajlasma ile aynı ekran; kisino, kimlik, eposta, telefonno onunkilerdir
public class mesajgoster extends mesajlasma {
	static String bagtarihi1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.mesajgoster, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.konusmakaydet) {
			// mesajkaydet kaydettikten sonra bu konuşmayı yeniden açar
			Intent secondActivity = new Intent(getBaseContext(), mesajkaydet.class);
			startActivity(secondActivity);
			// The statics are set after startActivity, which still works: the new activity's
			// onCreate runs on the main thread only after this handler returns.
			mesajkaydet.kisino = kisino;
			mesajkaydet.kimlik = kimlik;
			mesajkaydet.eposta = eposta;
			mesajkaydet.telefonno = telefonno;
			finish();
		} else if (id == R.id.seslimesaj) {
			Intent secondActivity = new Intent(getBaseContext(), metinyazdirma.class);
			startActivity(secondActivity);
			// Only kisino is passed, and this screen is not finished, so it stays below
			// metinyazdirma.
			metinyazdirma.kisino = kisino;
		} else {
			// Any other item is handled by mesajlasma.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
