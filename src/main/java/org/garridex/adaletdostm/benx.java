/*
 * Two static strings shared between screens, kept until the process ends.
 */
package org.garridex.adaletdostm;

/**
 * Uyenin kendi resmi: sitedeki adi (forum2/resimler/ altinda) ve telefonda kaydedilecegi dosya adi.
 * Giris adimi (probilgi) doldurur, benresim okur.
 */
public class benx {
	static String resimyolx,resimno;
}
