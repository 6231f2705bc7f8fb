/*
 * Starts the garridex screen in mobile mode. Before garridex's own onCreate runs, it sets tur to
 * "m", loads the member's credentials if they are missing, and gives gonderen a default value.
 */
package org.garridex.adaletdostm;

import android.os.Bundle;

/**
 * Mobil tarayici: garridex ile ayni ekran; yalniz site klavuzunun 'm' turunu kullanir.
 * gonderen, alan, fid, cevapsayi garridex'in statikleridir (adaletm.gonderen ayni alandir).
 */
public class adaletm extends garridex {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tur="m";
		// Bildirimden acildiginda uygulama kapanmis olabilir: uye bilgisi adaletkisi1'den okunur.
		ana.uyeoku(this);
		if(gonderen==null){
			gonderen="bilx";
		}
		super.onCreate(savedInstanceState);
		setTitle("Mobil");
	}
}
