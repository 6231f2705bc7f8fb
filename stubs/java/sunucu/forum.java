/* Stand-in pages for the forum pages and the site guide (part of the backend stand-in, see sunucu.java). */
package sunucu;

import com.sun.net.httpserver.HttpExchange;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class forum {
	static void ekle() {
		// forum pages (WebView): a request with id1/sifre1 logs in, else the session cookie counts
		sunucu.sayfalar.put("girisizinm.php", (p, x) -> anasayfa(giris(p, x)));
		sunucu.sayfalar.put("giris.php", (p, x) -> anasayfa(giris(p, x)));
		sunucu.sayfalar.put("yazigoster.php", (p, x) -> yazi(giris(p, x), p.get("fid")));
		sunucu.sayfalar.put("degistir1.php", (p, x) -> ayarlar(giris(p, x)));
		// the site guide's rows of type klavuzssec
		sunucu.sayfalar.put("klavuz.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("klavuz",
				"SELECT webadi AS webadix, REPLACE(webadres, '&', 'q') AS webadresx, alan AS alanx, alanno AS alannox,"
						+ " siralama AS siralamax, tur AS turx FROM klavuz WHERE tur=? ORDER BY alanno, siralama",
				p.get("klavuzssec")));
		// the replies the member has not seen, their texts as they are
		sunucu.sayfalar.put("forumbildirim.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("forum",
				"SELECT c.metin AS cevapyazi, c.yazanno AS cevapkisino, u.adi || ' ' || u.soyadi AS cevapkimlik,"
						+ " k.konu, k.alan, c.zaman, k.fid AS yazino,"
						+ " (SELECT COUNT(*) FROM forumcevap WHERE fid=k.fid) AS cevapsayac FROM forumbildirim b"
						+ " JOIN forumcevap c ON c.cevapno=b.cevapno JOIN forumkonu k ON k.fid=c.fid JOIN uye u ON u.uyeno=c.yazanno"
						+ " WHERE b.uyeno=? ORDER BY c.cevapno",
				p.get("fkx1")));
	}

	/** The forum member: id1/sifre1 (md5) log in and get a session cookie; else the cookie's session; else null. */
	static String giris(Map<String, String> p, HttpExchange x) throws Exception {
		Map<String, String> k = new HashMap<>();
		k.put("fkx1", p.get("id1"));
		k.put("fsx1", p.get("sifre1"));
		String no = sunucu.uye(k);
		if (no != null) {
			String anahtar = UUID.randomUUID().toString();
			sunucu.guncelle("INSERT INTO forumoturum VALUES (?, ?)", anahtar, no);
			x.getResponseHeaders().add("Set-Cookie", "forumoturum=" + anahtar + "; Path=/forum2");
			return no;
		}
		String cerez = x.getRequestHeaders().getFirst("Cookie");
		if (cerez == null) return null;
		for (String c : cerez.split(";")) {
			if (c.trim().startsWith("forumoturum=")) {
				try (ResultSet rs = sunucu.sorgu("SELECT uyeno FROM forumoturum WHERE anahtar=?", c.trim().substring(12))) {
					if (rs.next()) return rs.getString(1);
				}
			}
		}
		return null;
	}


	static String girisYok() {
		return sunucu.html("<p>Forumu görmek için giriş yapınız.</p>");
	}

	static String ad(String no) throws Exception {
		try (ResultSet rs = sunucu.sorgu("SELECT adi || ' ' || soyadi FROM uye WHERE uyeno=?", no)) {
			return rs.next() ? sunucu.kacir(rs.getString(1)) : "";
		}
	}

	/** The forum's home: its topics, each with its number of replies and of those the member has not seen. */
	static String anasayfa(String no) throws Exception {
		if (no == null) return girisYok();
		StringBuilder b = new StringBuilder("<h1>Forum</h1><p>Hoş geldiniz " + ad(no) + "</p><ul>");
		try (ResultSet rs = sunucu.sorgu("SELECT k.fid, k.alan, k.konu, (SELECT COUNT(*) FROM forumcevap c WHERE c.fid=k.fid),"
				+ " (SELECT COUNT(*) FROM forumcevap c JOIN forumbildirim f ON f.cevapno=c.cevapno WHERE c.fid=k.fid AND f.uyeno=?)"
				+ " FROM forumkonu k ORDER BY k.fid", no)) {
			while (rs.next()) {
				b.append("<li><a href=\"yazigoster.php?fid=").append(rs.getInt(1)).append("\">").append(sunucu.kacir(rs.getString(3)))
						.append("</a> (").append(sunucu.kacir(rs.getString(2))).append(") ").append(rs.getInt(4)).append(" cevap");
				if (rs.getInt(5) > 0) b.append(", ").append(rs.getInt(5)).append(" yeni");
				b.append("</li>");
			}
		}
		return sunucu.html(b.append("</ul>").toString());
	}

	/** A topic and its replies; the member's notifications of this topic become seen. */
	static String yazi(String no, String fid) throws Exception {
		if (no == null) return girisYok();
		StringBuilder b = new StringBuilder();
		try (ResultSet rs = sunucu.sorgu("SELECT konu, alan FROM forumkonu WHERE fid=?", fid)) {
			if (!rs.next()) return sunucu.html("<p>Konu bulunamadı.</p>");
			b.append("<h1>").append(sunucu.kacir(rs.getString(1))).append("</h1><p>").append(sunucu.kacir(rs.getString(2))).append("</p>");
		}
		try (ResultSet rs = sunucu.sorgu("SELECT u.adi || ' ' || u.soyadi, c.zaman, c.metin FROM forumcevap c JOIN uye u ON u.uyeno=c.yazanno"
				+ " WHERE c.fid=? ORDER BY c.cevapno", fid)) {
			while (rs.next()) {
				b.append("<p><b>").append(sunucu.kacir(rs.getString(1))).append("</b> ").append(rs.getString(2)).append("<br>")
						.append(sunucu.kacir(rs.getString(3))).append("</p>");
			}
		}
		sunucu.guncelle("DELETE FROM forumbildirim WHERE uyeno=? AND cevapno IN (SELECT cevapno FROM forumcevap WHERE fid=?)", no, fid);
		return sunucu.html(b.toString());
	}

	/** The member's forum settings page. */
	static String ayarlar(String no) throws Exception {
		if (no == null) return girisYok();
		try (ResultSet rs = sunucu.sorgu("SELECT eposta, meslek FROM uye WHERE uyeno=?", no)) {
			rs.next();
			return sunucu.html("<h1>Forum ayarları</h1><p>" + no + " " + ad(no) + "</p><p>E-posta: " + sunucu.kacir(rs.getString(1))
					+ "</p><p>Meslek: " + sunucu.kacir(rs.getString(2)) + "</p>");
		}
	}
}
