/* Stand-in pages for people, friendships, invitations, messages and privacy settings (part of the backend stand-in, see sunucu.java). */
package sunucu;

import java.sql.ResultSet;
import java.util.Map;

class kisiler {
	static void ekle() {
		// invitations to the member: who (idx), name, job, date
		sunucu.sayfalar.put("ardavet.php", (p, x) -> {
			String ben = sunucu.uye(p);
			return ben == null ? sunucu.bos() : sunucu.xml("row", "SELECT u.uyeno AS idx, u.adi || ' ' || u.soyadi AS kimlikx,"
					+ " u.meslek AS meslekx, a.tarih AS tarihx FROM arkadas a JOIN uye u ON u.uyeno=a.kimden"
					+ " WHERE a.kime=? AND a.durum='davet' ORDER BY a.tarih", ben);
		});
		// friendship pages, posted from webkisi1 and arkadaskred: kimno is the other member
		sunucu.sayfalar.put("arkadasekle.php", (p, x) -> arkadas(p, "davet"));
		sunucu.sayfalar.put("aonay.php", (p, x) -> arkadas(p, "onay"));
		sunucu.sayfalar.put("ared.php", (p, x) -> arkadas(p, "red"));
		sunucu.sayfalar.put("arsil.php", (p, x) -> arkadas(p, "sil"));
		sunucu.sayfalar.put("arengel.php", (p, x) -> arkadas(p, "engel"));
		sunucu.sayfalar.put("arengelkal.php", (p, x) -> arkadas(p, "engelkal"));
		// conversations: all of them, or (mesaj1) those with a message the member has not read
		sunucu.sayfalar.put("mesaj.php", (p, x) -> konusmalar(p, 0));
		sunucu.sayfalar.put("mesaj1.php", (p, x) -> konusmalar(p, 1));
		// one conversation with kimno, oldest first; what kimno sent counts as read from now on
		sunucu.sayfalar.put("mesaslasma.php", (p, x) -> {
			String ben = sunucu.uye(p);
			if (ben == null) return sunucu.bos();
			String k = p.get("kimno");
			String sonuc = sunucu.xml("mesaj", "SELECT okundu, tarih AS sontarih, " + kodla("metin") + " AS mesajx, kimden AS yazanno"
					+ " FROM mesaj WHERE " + gorunur() + " ORDER BY idno", ben, k, k, ben);
			sunucu.guncelle("UPDATE mesaj SET okundu=1, okutarih=" + sunucu.SIMDI + " WHERE kimden=? AND kime=? AND okundu=0", k, ben);
			return sonuc;
		});
		// the same conversation in the shape of the phone's mesajtablo
		sunucu.sayfalar.put("mesajkaydet.php", (p, x) -> {
			String ben = sunucu.uye(p);
			String k = p.get("kimno");
			return ben == null ? sunucu.bos() : sunucu.xml("mesaj", "SELECT ? AS id, u.adi || ' ' || u.soyadi AS kimlik,"
					+ uyeler.gizli("eposta", "epostaengel") + " AS email, m.metin AS gorus, m.tarih, m.okutarih, m.konu,"
					+ " m.kimden AS kimyazdi, m.tarih AS zamanx, m.idno FROM mesaj m JOIN uye u ON u.uyeno=m.kimden"
					+ " WHERE " + gorunur() + " ORDER BY m.idno", k, ben, ben, k, k, ben);
		});
		// delete for the member all messages received (mesajokunmussil) or sent (mesajsildost)
		sunucu.sayfalar.put("mesajokunmussil.php", (p, x) -> sil(p, "alansildi", "kime", "Gelen"));
		sunucu.sayfalar.put("mesajsildost.php", (p, x) -> sil(p, "gonderensildi", "kimden", "Gönderdiğiniz"));
		// a message to kimno: the Send button (no secenek) sends ekses as a new message; while dictating,
		// secenek=1 puts the whole text ekses in the last message to kimno, secenek=0 adds the fragment ekses to it
		sunucu.sayfalar.put("sesliyaziguncel.php", (p, x) -> {
			String ben = sunucu.uye(p);
			if (ben == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			String k = p.get("kimno"), metin = p.get("ekses"), secenek = p.get("secenek");
			if (!var("SELECT 1 FROM uye WHERE uyeno=? AND uyeno<>?", k, ben)) return sunucu.yazi("Mesaj gönderilecek kişi bulunamadı.");
			if (var("SELECT 1 FROM arkadas WHERE kimden=? AND kime=? AND durum='engel'", k, ben)
					|| var("SELECT 1 FROM izin WHERE uyeno=? AND mesajengel='EVET'", k) && !arkadasmi(ben, k)) {
				return sunucu.yazi("Bu kişi mesaj almıyor.");
			}
			int son = 0;
			try (ResultSet rs = sunucu.sorgu("SELECT MAX(idno) FROM mesaj WHERE kimden=? AND kime=? AND gonderensildi=0", ben, k)) {
				if (rs.next()) son = rs.getInt(1);
			}
			if (secenek == null || son == 0) {
				sunucu.guncelle("INSERT INTO mesaj(kimden, kime, konu, metin, tarih) VALUES (?, ?, ?, ?, " + sunucu.SIMDI + ")", ben, k, p.get("konu"), metin);
			} else {
				sunucu.guncelle("UPDATE mesaj SET metin=" + ("1".equals(secenek) ? "?" : "metin || ' ' || ?") + ", okundu=0, tarih=" + sunucu.SIMDI
						+ " WHERE idno=?", metin, son);
			}
			return sunucu.yazi("Mesajınız gönderildi.");
		});
		// privacy flags, EVET = closed to others
		sunucu.sayfalar.put("izinayar.php", (p, x) -> {
			String ben = sunucu.uye(p);
			return ben == null ? sunucu.bos() : sunucu.xml("mesaj", "SELECT COALESCE(i.mesajengel, 'HAYIR') AS mesajengelx,"
					+ " COALESCE(i.arkadasengel, 'HAYIR') AS arkadasengelx, COALESCE(i.telefonengel, 'HAYIR') AS telefonengelx,"
					+ " COALESCE(i.epostaengel, 'HAYIR') AS epostaengelx FROM uye u LEFT JOIN izin i ON i.uyeno=u.uyeno WHERE u.uyeno=?", ben);
		});
		sunucu.sayfalar.put("izinguncelle.php", (p, x) -> {
			String ben = sunucu.uye(p);
			if (ben == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
			sunucu.guncelle("MERGE INTO izin(uyeno, mesajengel, arkadasengel, telefonengel, epostaengel) KEY(uyeno) VALUES (?, ?, ?, ?, ?)",
					ben, evet(p.get("mesajkayit")), evet(p.get("arkadaskayit")), evet(p.get("telefonkayit")), evet(p.get("epostakayit")));
			return sunucu.yazi("Gizlilik ayarlarınız kaydedildi.");
		});
	}



	static String evet(String s) {
		return "EVET".equals(s) ? "EVET" : "HAYIR";
	}

	/** Messages between the member and kimno that the member has not deleted (values: ben, kimno, kimno, ben). */
	static String gorunur() {
		return "((kimden=? AND kime=? AND gonderensildi=0) OR (kimden=? AND kime=? AND alansildi=0))";
	}

	/** A message text as the app decodes it: -y- >, -x- <, -z- ', -u- &, and no raw comma. */
	static String kodla(String kolon) {
		return "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(" + kolon + ", '&', '-u-'), '>', '-y-'), '<', '-x-'), '''', '-z-'), ',', '-u-#44;')";
	}

	static boolean arkadasmi(String a, String b) throws Exception {
		return var("SELECT 1 FROM arkadas WHERE durum='arkadas' AND ((kimden=? AND kime=?) OR (kimden=? AND kime=?))", a, b, b, a);
	}

	static boolean var(String sql, Object... degerler) throws Exception {
		try (ResultSet rs = sunucu.sorgu(sql, degerler)) {
			return rs.next();
		}
	}

	static String arkadas(Map<String, String> p, String is) throws Exception {
		String ben = sunucu.uye(p);
		if (ben == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
		String k = p.get("kimno"), ad = null;
		try (ResultSet rs = sunucu.sorgu("SELECT adi || ' ' || soyadi FROM uye WHERE uyeno=? AND uyeno<>?", k, ben)) {
			if (rs.next()) ad = rs.getString(1);
		}
		if (ad == null) return sunucu.yazi("Kişi bulunamadı.");
		switch (is) {
		case "davet":
			if (arkadasmi(ben, k)) return sunucu.yazi(ad + " zaten arkadaşınız.");
			if (var("SELECT 1 FROM arkadas WHERE kimden=? AND kime=?", ben, k)) return sunucu.yazi(ad + " için bekleyen bir davetiniz var.");
			if (var("SELECT 1 FROM arkadas WHERE kimden=? AND kime=? AND durum='engel'", k, ben)
					|| var("SELECT 1 FROM izin WHERE uyeno=? AND arkadasengel='EVET'", k)) {
				return sunucu.yazi(ad + " arkadaşlık daveti almıyor.");
			}
			sunucu.guncelle("INSERT INTO arkadas VALUES (?, ?, 'davet', " + sunucu.SIMDI + ")", ben, k);
			return sunucu.yazi(ad + " isimli kişiye arkadaşlık daveti gönderildi.");
		case "onay":
			if (sunucu.guncelle("DELETE FROM arkadas WHERE kimden=? AND kime=? AND durum='davet'", k, ben) == 0) return sunucu.yazi(ad + " size davet göndermemiş.");
			sunucu.guncelle("DELETE FROM arkadas WHERE kimden=? AND kime=? AND durum='davet'", ben, k);
			sunucu.guncelle("INSERT INTO arkadas VALUES (?, ?, 'arkadas', " + sunucu.SIMDI + ")", k, ben);
			return sunucu.yazi(ad + " artık arkadaşınız.");
		case "red":
			sunucu.guncelle("DELETE FROM arkadas WHERE kimden=? AND kime=? AND durum='davet'", k, ben);
			return sunucu.yazi(ad + " isimli kişinin daveti reddedildi.");
		case "sil":
			sunucu.guncelle("DELETE FROM arkadas WHERE durum='arkadas' AND ((kimden=? AND kime=?) OR (kimden=? AND kime=?))", ben, k, k, ben);
			return sunucu.yazi(ad + " arkadaş listenizden çıkarıldı.");
		case "engel":
			// a block ends the friendship and the invitations between the two
			sunucu.guncelle("DELETE FROM arkadas WHERE (kimden=? AND kime=?) OR (kimden=? AND kime=? AND durum<>'engel')", ben, k, k, ben);
			sunucu.guncelle("INSERT INTO arkadas VALUES (?, ?, 'engel', " + sunucu.SIMDI + ")", ben, k);
			return sunucu.yazi(ad + " engellendi.");
		default:
			sunucu.guncelle("DELETE FROM arkadas WHERE kimden=? AND kime=? AND durum='engel'", ben, k);
			return sunucu.yazi(ad + " isimli kişinin engeli kaldırıldı.");
		}
	}

	/**
	 * The member's conversations, newest first: the other member (numarasi), kimden "Ad Soyad#okundu#last text",
	 * okundu 0 while the member has an unread message in it; with okunmamis=1 only those.
	 */
	static String konusmalar(Map<String, String> p, int okunmamis) throws Exception {
		String ben = sunucu.uye(p);
		if (ben == null) return sunucu.bos();
		return sunucu.xml("mesaj", "SELECT k.numarasi, u.adi || ' ' || u.soyadi || '#' || k.okundu || '#' || REPLACE(m.metin, ',', ' ') AS kimden,"
				+ " k.okundu, m.tarih AS sontarih, " + uyeler.gizli("eposta", "epostaengel") + " AS email, "
				+ uyeler.gizli("tel", "telefonengel") + " AS tel FROM (SELECT numarasi, MAX(idno) AS son, MIN(okundu) AS okundu FROM"
				+ " (SELECT CASE WHEN kimden=? THEN kime ELSE kimden END AS numarasi, idno,"
				+ " CASE WHEN kime=? AND okundu=0 THEN 0 ELSE 1 END AS okundu"
				+ " FROM mesaj WHERE (kimden=? AND gonderensildi=0) OR (kime=? AND alansildi=0)) GROUP BY numarasi) k"
				+ " JOIN mesaj m ON m.idno=k.son JOIN uye u ON u.uyeno=k.numarasi WHERE k.okundu<=1-? ORDER BY k.son DESC",
				ben, ben, ben, ben, ben, ben, okunmamis);
	}

	static String sil(Map<String, String> p, String bayrak, String ben_kolon, String hangi) throws Exception {
		String ben = sunucu.uye(p);
		if (ben == null) return sunucu.yazi("Üye numaranız veya şifreniz yanlış.");
		int n = sunucu.guncelle("UPDATE mesaj SET " + bayrak + "=1 WHERE " + ben_kolon + "=?", ben);
		return sunucu.yazi(hangi + " tüm mesajlar silindi (" + n + ").");
	}
}
