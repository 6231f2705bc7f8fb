/* Stand-in pages for courts, their pages, articles and phone books (part of the backend stand-in, see sunucu.java). */
package sunucu;

import java.sql.ResultSet;

class adliye {
	// the member may manage court ilceno: its web manager, or a general authority (adliyeiktey=1)
	static final String YETKI = "((SELECT asorumlu FROM adliye WHERE No=?)=? OR (SELECT adliyeiktey FROM uye WHERE uyeno=?)='1')";

	static void ekle() {
		// all courts, paged
		sunucu.sayfalar.put("adliyeler.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.parca(p, "adliye",
				"ilceadi AS ilceadix, iladi AS iladix, agirceza AS agircezax, abolge AS abolgex, ilkod AS ilkodx,"
						+ " AlanKodu AS AlanKodux, No AS ilcenox, ayrim AS ayrimx",
				"FROM adliye ORDER BY No"));
		// one court's page as the member sees it: adliyemnox is the member's own court
		sunucu.sayfalar.put("webadliye.php", (p, x) -> {
			String no = sunucu.uye(p);
			return no == null ? sunucu.bos() : sunucu.xml("adliye",
					"SELECT a.No AS ilcenox, a.agirceza AS agircezax, a.abolge AS abolgex, a.KacHakim AS KacHakimx,"
							+ " a.telefon AS telefonx, a.faks AS faksx, a.ATGVloj AS ATGVlojx, a.BakLoj AS BakLojx,"
							+ " a.asorumlu AS asorumlunox, u.ilceno AS adliyemnox, a.kresim AS kresimx,"
							+ " u.adliyeiktey AS adliyeikteyx, a.ilceadi AS ilceadix, a.iladi AS iladix, a.aktif AS aktifadliyex"
							+ " FROM adliye a, uye u WHERE a.No=? AND u.uyeno=?",
					p.get("ilceno"), no);
		});
		// the member becomes the web manager of a court of his own that has none
		sunucu.sayfalar.put("ayt.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			int n = sunucu.guncelle("UPDATE adliye SET asorumlu=? WHERE No=? AND asorumlu='0'"
					+ " AND No=(SELECT CAST(ilceno AS INT) FROM uye WHERE uyeno=?)", no, p.get("ilceno"), no);
			return sunucu.yazi(n == 1 ? "Bu adliyenin web sayfası sorumlusu oldunuz." : "Bu adliyenin sorumlusu olamazsınız.");
		});
		// the manager updates the court's fields
		sunucu.sayfalar.put("adguncelle.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			int n = sunucu.guncelle("UPDATE adliye SET agirceza=?, abolge=?, KacHakim=?, ATGVloj=?, BakLoj=?, aktif=?,"
					+ " telefon=?, faks=? WHERE No=? AND " + YETKI, p.get("agirceza"), p.get("abolge"), p.get("kachakim"),
					p.get("atgvlojman"), p.get("bakloj"), p.get("faal"), p.get("atelefon"), p.get("afaks"), p.get("ilceno"),
					p.get("ilceno"), no, no);
			return sunucu.yazi(n == 1 ? "Adliye bilgileri güncellendi." : "Bu adliyenin bilgilerini değiştiremezsiniz.");
		});
		// a court's articles
		sunucu.sayfalar.put("adliyeyazilari.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("row",
				"SELECT y.yazino AS yazinox, y.konu AS konux, y.gorus AS gorusx, y.yazanno AS yazannox,"
						+ " u.adi||' '||u.soyadi AS yazanx, y.tarih AS tarihx FROM adliyeyazi y LEFT JOIN uye u ON u.uyeno=y.yazanno"
						+ " WHERE y.ilceno=? ORDER BY y.yazino",
				p.get("ilceno")));
		// one article
		sunucu.sayfalar.put("adyazigoster.php", (p, x) -> {
			if (sunucu.uye(p) == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			try (ResultSet rs = sunucu.sorgu("SELECT y.konu, y.gorus, u.adi||' '||u.soyadi, y.tarih FROM adliyeyazi y"
					+ " LEFT JOIN uye u ON u.uyeno=y.yazanno WHERE y.yazino=? AND y.ilceno=?", p.get("yazino"), p.get("ilceno"))) {
				if (!rs.next()) return sunucu.yazi("Yazı bulunamadı.");
				return sunucu.html("<h3>" + sunucu.kacir(rs.getString(1)) + "</h3><p>" + sunucu.kacir(rs.getString(2)) + "</p><p>"
						+ sunucu.kacir(rs.getString(3)) + " " + rs.getString(4) + "</p>");
			}
		});
		// the author or the court's manager deletes an article
		sunucu.sayfalar.put("yazisil.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			int n = sunucu.guncelle("DELETE FROM adliyeyazi WHERE yazino=? AND ilceno=? AND (yazanno=? OR " + YETKI + ")",
					p.get("yazino"), p.get("ilceno"), no, p.get("ilceno"), no, no);
			return sunucu.yazi(n == 1 ? "Yazı silindi." : "Bu yazıyı silemezsiniz.");
		});
		// islemsec k: a new article by a member of the court or its manager; d: the author or the manager changes one
		sunucu.sayfalar.put("yazidegistir.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			int n;
			if ("k".equals(p.get("islemsec"))) {
				n = sunucu.guncelle("INSERT INTO adliyeyazi(ilceno, konu, gorus, yazanno, tarih)"
						+ " SELECT CAST(? AS INT), CAST(? AS VARCHAR), CAST(? AS VARCHAR), CAST(? AS VARCHAR),"
						+ " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy.MM.dd') FROM DUAL WHERE (SELECT ilceno FROM uye WHERE uyeno=?)=? OR " + YETKI,
						p.get("ilceno"), p.get("konu"), p.get("gorus"), no, no, p.get("ilceno"), p.get("ilceno"), no, no);
			} else {
				n = sunucu.guncelle("UPDATE adliyeyazi SET konu=?, gorus=? WHERE yazino=? AND ilceno=? AND (yazanno=? OR " + YETKI + ")",
						p.get("konu"), p.get("gorus"), p.get("yazino"), p.get("ilceno"), no, p.get("ilceno"), no, no);
			}
			return sunucu.yazi(n == 1 ? "Yazı kaydedildi." : "Bu yazıyı kaydedemezsiniz.");
		});
		// one unit's phone book
		sunucu.sayfalar.put("adliyeiletisim.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("row",
				"SELECT TelKimin AS TelKiminx, Harici AS Haricix, telkod AS telkodx, SiraNo AS SiraNox, dahili AS dahilix,"
						+ " kayitno AS kayitnox, ilkod AS ilkodx FROM tasratel WHERE SiraNo=? ORDER BY kayitno",
				p.get("ilceno")));
	}

}
