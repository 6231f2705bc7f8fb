/* Stand-in pages for the provincial staff and phone book (part of the backend stand-in, see sunucu.java). */
package sunucu;

class tasra {
	static void ekle() {
		// a province's (ilkod) or a unit's (ilceno) staff, paged
		sunucu.sayfalar.put("tasrakisiler.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.parca(p, "adliye",
				"ilceadi AS ilceadix, AdiSoyadi AS AdiSoyadix, Unvan AS Unvanx, SiraNo AS SiraNox, Sicil AS Sicilx,"
						+ " Notlar AS Notlarx, Tarih AS Tarihx, auyeno AS auyenox, ilkod AS ilkodx",
				"FROM tasrakisi WHERE (CAST(? AS VARCHAR) IS NULL OR ilkod=?) AND (CAST(? AS VARCHAR) IS NULL OR SiraNo=?) ORDER BY Sicil",
				p.get("ilkod"), p.get("ilkod"), p.get("ilceno"), p.get("ilceno")));
	}
}
