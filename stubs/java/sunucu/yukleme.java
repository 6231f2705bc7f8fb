/* Stand-in pages for uploaded pictures (part of the backend stand-in, see sunucu.java). */
package sunucu;

class yukleme {
	static void ekle() {
		// the member's photo, raw JPEG bytes, kept as forum2/resimler/<resimadi> and set as the member's picture
		sunucu.sayfalar.put("resimyukle.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.bos();
			sunucu.guncelle("MERGE INTO resimler(ad, veri) KEY(ad) VALUES(?, ?)", p.get("resimadi"), x.getAttribute("govde"));
			sunucu.guncelle("UPDATE uye SET resim=? WHERE uyeno=?", p.get("resimadi"), no);
			return sunucu.xml("resim", "SELECT resim AS resimx FROM uye WHERE uyeno=?", no);
		});
	}
}
