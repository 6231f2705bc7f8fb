package org.garridex.adaletdostm;

import android.database.Cursor;
import android.os.Bundle;

/**
 * Mobil tarayici: garridex ile ayni ekran; yalniz site klavuzunun 'm' turunu kullanir.
 * gonderen, alan, fid, cevapsayi garridex'in statikleridir (adaletm.gonderen ayni alandir).
 */
public class adaletm extends garridex {

	@Override
	protected void onCreate(Bundle b) {
		tur="m";
		// Bildirimden acildiginda uygulama kapanmis olabilir: uye bilgisi adaletkisi1'den okunur.
		if(ana.fkx1==null){
			Cursor cx = new girisveritabani(this).getReadableDatabase().query("adaletkisi1", new String[] { "sifre", "uyeno" }, null, null, null, null, null);
			while (cx.moveToNext()) {
				ana.fkx1 = cx.getString(cx.getColumnIndex("uyeno"));
				ana.fsx1 = giriskont.md5(cx.getString(cx.getColumnIndex("sifre")));
			}
			cx.close();
			gonderen="bilx";
		}
		super.onCreate(b);
		setTitle("Mobil");
	}
}
