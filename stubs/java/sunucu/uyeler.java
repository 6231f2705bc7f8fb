/* Stand-in pages for the members (part of the backend stand-in, see sunucu.java). */
package sunucu;

class uyeler {
	static void ekle() {
		// a member's profile as the member fkx1 sees it; the login step reads its own
		sunucu.sayfalar.put("webprofil.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("row",
				"SELECT uyeno AS id, adi AS adix, soyadi AS soyadix, meslek AS mesx, tel AS telx, adres AS adresx,"
						+ " eposta AS epostax, dogumtarihi AS dogumtarihix, ilceadi AS ilceadix, ilceno AS ilcenox,"
						+ " ilkod AS ilkodx, '0' AS sinifx, resim AS resimx, tarih AS tarihx FROM uye WHERE uyeno=?",
				p.get("uyeno")));
	}
}
