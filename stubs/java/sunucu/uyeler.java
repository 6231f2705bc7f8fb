/* Stand-in pages for the members (part of the backend stand-in, see sunucu.java). */
package sunucu;

import java.sql.ResultSet;
import java.util.Map;

class uyeler {
	static void ekle() {
		// a member's profile as the member fkx1 sees it; the login step reads its own
		sunucu.sayfalar.put("webprofil.php", (p, x) -> profil(p, p.get("uyeno")));
		// the same, from a person card: the member uyeno when it is one, else the member linked to the staff Sicil sicilno
		sunucu.sayfalar.put("webprofilt.php", (p, x) -> {
			String no;
			try (ResultSet rs = sunucu.sorgu("SELECT COALESCE((SELECT uyeno FROM uye WHERE uyeno=?),"
					+ " (SELECT auyeno FROM tasrakisi WHERE CAST(Sicil AS VARCHAR)=?))", p.get("uyeno"), p.get("sicilno"))) {
				no = rs.next() ? rs.getString(1) : null;
			}
			return profil(p, no);
		});
	}

	/** sinifx 1 when fkx1 and the member are friends; tel and eposta only for the member himself when his izin closes them. */
	static String profil(Map<String, String> p, String uyeno) throws Exception {
		String ben = sunucu.uye(p);
		return ben == null ? sunucu.bos() : sunucu.xml("row",
				"SELECT uyeno AS id, adi AS adix, soyadi AS soyadix, meslek AS mesx, " + gizli("tel", "telefonengel") + " AS telx,"
						+ " adres AS adresx, " + gizli("eposta", "epostaengel") + " AS epostax, dogumtarihi AS dogumtarihix,"
						+ " ilceadi AS ilceadix, ilceno AS ilcenox, ilkod AS ilkodx, CASE WHEN EXISTS(SELECT 1 FROM arkadas a"
						+ " WHERE a.durum='arkadas' AND ((a.kimden=? AND a.kime=u.uyeno) OR (a.kimden=u.uyeno AND a.kime=?)))"
						+ " THEN '1' ELSE '0' END AS sinifx, resim AS resimx, tarih AS tarihx FROM uye u WHERE uyeno=?",
				ben, ben, ben, ben, uyeno);
	}

	/** Column kolon of member u, empty for others than the member (one value: fkx1) when his izin flag bayrak is EVET. */
	static String gizli(String kolon, String bayrak) {
		return "CASE WHEN u.uyeno<>? AND EXISTS(SELECT 1 FROM izin i WHERE i.uyeno=u.uyeno AND i." + bayrak + "='EVET') THEN ''"
				+ " ELSE u." + kolon + " END";
	}
}
