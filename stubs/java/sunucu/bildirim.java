/* Stand-in pages for the notification poll, announcements and releases (part of the backend stand-in, see sunucu.java). */
package sunucu;

import java.sql.ResultSet;

class bildirim {
	static void ekle() {
		// what the service polls: 1/0 flags for unread messages, invitations, forum replies and announcements
		sunucu.sayfalar.put("kontbilgi.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.bos();
			return sunucu.xml("mesaj", "SELECT"
					+ " CASEWHEN((SELECT COUNT(*) FROM mesaj WHERE kime=? AND okundu=0 AND alansildi=0)>0, '1', '0') AS mesajsayix,"
					+ " CASEWHEN((SELECT COUNT(*) FROM arkadas WHERE kime=? AND durum='davet')>0, '1', '0') AS davetsayix,"
					+ " CASEWHEN((SELECT COUNT(*) FROM forumbildirim WHERE uyeno=?)>0, '1', '0') AS forumsayix,"
					+ " CAST((SELECT COUNT(*) FROM forumbildirim WHERE uyeno=?) AS VARCHAR) AS bilkontx,"
					+ " CASEWHEN((SELECT COUNT(*) FROM duyuru WHERE uyeno=? AND okundu=0)>0, '1', '0') AS yonetx,"
					+ " adliyeiktey AS adliyeikteyx FROM uye WHERE uyeno=?", no, no, no, no, no, no);
		});
		// the newest release
		sunucu.sayfalar.put("guncelbilgi.php", (p, x) -> sunucu.uye(p) == null ? sunucu.bos() : sunucu.xml("guncelp",
				"SELECT dosyaismi AS dosyaismix, tarih AS gunceltarihx, versionno AS versionnox, version AS versionx"
						+ " FROM surum ORDER BY tarih DESC LIMIT 1"));
		// the member's announcements, newest first; shown, they count as read
		sunucu.sayfalar.put("duyuru.php", (p, x) -> {
			String no = sunucu.uye(p);
			if (no == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			StringBuilder b = new StringBuilder("<h3>Duyurular</h3>");
			try (ResultSet rs = sunucu.sorgu("SELECT tarih, metin FROM duyuru WHERE uyeno=? ORDER BY duyuruno DESC", no)) {
				if (!rs.isBeforeFirst()) b.append("<p>Duyurunuz bulunmamaktadır.</p>");
				while (rs.next()) {
					b.append("<p><b>").append(sunucu.kacir(rs.getString(1))).append("</b><br>")
							.append(sunucu.kacir(rs.getString(2))).append("</p>");
				}
			}
			sunucu.guncelle("UPDATE duyuru SET okundu=1 WHERE uyeno=?", no);
			return sunucu.html(b.toString());
		});
	}
}
