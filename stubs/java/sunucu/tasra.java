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
		// staff search: kriter names the field (isim: the name); Sicil by its first digits, ilkod exact, the rest contain the word
		sunucu.sayfalar.put("tasraara.php", (p, x) -> {
			if (sunucu.uye(p) == null) return sunucu.bos();
			String k = p.get("kriter");
			String kosul = "Sicil".equals(k) ? "CAST(Sicil AS VARCHAR) LIKE ? || '%'" : "ilkod".equals(k) ? "CAST(ilkod AS VARCHAR)=?"
					: "LOWER(" + ("Unvan".equals(k) || "ilceadi".equals(k) ? k : "AdiSoyadi") + ") LIKE '%' || LOWER(?) || '%'";
			return sunucu.xml("adliye", "SELECT Sicil AS Sicilx, AdiSoyadi AS AdiSoyadix, Unvan AS Unvanx, SiraNo AS SiraNox,"
					+ " ilceadi AS ilceadix, auyeno AS auyenox, COUNT(*) OVER () AS toplamx FROM tasrakisi WHERE " + kosul
					+ " ORDER BY Sicil", p.get("aranankelime"));
		});
		// a province's phone book, paged
		sunucu.sayfalar.put("tasrailetisim.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.parca(p, "row",
				"TelKimin AS TelKiminx, Harici AS Haricix, telkod AS telkodx, SiraNo AS SiraNox, dahili AS dahilix,"
						+ " kayitno AS kayitnox, ilkod AS ilkodx",
				"FROM tasratel WHERE ilkod=? ORDER BY kayitno", p.get("ilkod")));
	}
}
