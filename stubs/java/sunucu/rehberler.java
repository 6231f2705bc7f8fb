/* Stand-in pages for bars and their lawyers, friends download, directory search and the app's users (part of the backend stand-in, see sunucu.java). */
package sunucu;

import java.util.Map;

class rehberler {
	// arama.php's profession choices that stand for more than one profession
	static final Map<String, String> MESLEKLER = Map.of("avsavci", "Avukat,C.Savcısı", "avhakim", "Avukat,Hakim",
			"savcihakim", "C.Savcısı,Hakim", "avsavcihakim", "Avukat,C.Savcısı,Hakim");

	static void ekle() {
		// the bars, paged
		sunucu.sayfalar.put("barolar.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.parca(p, "baro",
				"iladi AS iladix, ilkod AS ilkodx, AlanKodu AS AlanKodux, barono AS baronox, telefon AS telefonx, faks AS faksx",
				"FROM baro ORDER BY barono"));
		// bar barono1's roster, paged; sinifx 1 for a friend of the member asking
		sunucu.sayfalar.put("avukatbaro.php", (p, x) -> {
			String no = sunucu.uye(p);
			return no == null ? sunucu.bos() : sunucu.parca(p, "row",
					"v.id, v.adi AS adix, v.soyadi AS soyadix, 'Avukat' AS mesx, v.tel AS telx, v.adres AS adresx,"
							+ " v.eposta AS epostax, v.dogumtarihi AS dogumtarihix, v.ilceadi AS ilceadix, b.iladi AS iladix,"
							+ " v.ilceno AS ilcenox, b.barono AS baronox, b.ilkod AS ilkodx,"
							+ " CASE WHEN a.durum IS NULL THEN '0' ELSE '1' END AS sinifx, v.resim AS resimx",
					"FROM avukat v JOIN baro b ON b.barono=v.barono LEFT JOIN arkadas a ON a.durum='arkadas'"
							+ " AND (a.kimden=? AND a.kime=v.id OR a.kime=? AND a.kimden=v.id) WHERE v.barono=? ORDER BY v.id",
					no, no, p.get("barono1"));
		});
		// the member's friends (durum 'arkadas', whoever invited whom), paged
		sunucu.sayfalar.put("arkadas.php", (p, x) -> {
			String no = sunucu.uye(p);
			return no == null ? sunucu.bos() : sunucu.parca(p, "row",
					"u.uyeno AS id, u.adi AS adix, u.soyadi AS soyadix, u.meslek AS mesx, u.tel AS telx, u.adres AS adresx,"
							+ " u.eposta AS epostax, u.dogumtarihi AS dogumtarihix, u.ilceadi AS ilceadix, u.iladi AS iladix,"
							+ " u.ilceno AS ilcenox, u.ilkod AS ilkodx, '1' AS sinifx, u.resim AS resimx",
					"FROM arkadas a JOIN uye u ON u.uyeno=CASE WHEN a.kimden=? THEN a.kime ELSE a.kimden END"
							+ " WHERE a.durum='arkadas' AND ? IN (a.kimden, a.kime) ORDER BY u.uyeno",
					no, no);
		});
		// members whose name (kriter adi) or surname (soyadi) starts with the word, of the chosen professions
		sunucu.sayfalar.put("arama.php", (p, x) -> {
			if (sunucu.uye(p) == null) return sunucu.bos();
			String sutun = "soyadi".equals(p.get("kriter")) ? "soyadi" : "adi";
			String meslek = MESLEKLER.getOrDefault(p.get("mesleksec"), p.get("mesleksec"));
			return sunucu.xml("row", "SELECT adi || ' ' || soyadi AS kimlikx, meslek AS meslekx, iladi AS iladix,"
					+ " ilceadi AS ilceadix, uyeno AS idx, COUNT(*) OVER () AS toplamx FROM uye WHERE LOWER(" + sutun
					+ ") LIKE LOWER(?) || '%' AND (?='Hepsi' OR POSITION(',' || meslek || ',' IN ',' || ? || ',') > 0)"
					+ " ORDER BY adi, soyadi", p.get("aranankelime"), meslek, meslek);
		});
		// sec=aktif: the members who have connected from the app, last connected first; passwords are not given out
		sunucu.sayfalar.put("kullanicilar.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("forum",
				"SELECT u.adi || ' ' || u.soyadi AS kimlik, u.meslek, u.tel AS cep, u.eposta, u.uyeno, '-' AS onaysifre,"
						+ " u.tarih AS bagtar, k.kayittar FROM uye u LEFT JOIN uyekayit k ON k.uyeno=u.uyeno"
						+ " WHERE u.tarih IS NOT NULL ORDER BY u.tarih DESC"));
	}
}
