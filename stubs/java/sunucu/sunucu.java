/*
 * Stand-in for the app's PHP backend: a small working replacement that the tests start.
 * One JDK HttpServer on 127.0.0.1:80 and an HttpsServer on :443 (its key is made at build time by keytool),
 * routing on the path's file name whatever the host (stubs/hosts points the app's host names here). State is
 * an in-memory H2 database seeded from stubs/veri/*.sql; each area of the app adds its pages in its own class.
 */
package sunucu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class sunucu {
	/** One page of the backend: the answer to a request, given its decoded query and form parameters. */
	public interface sayfa {
		String yanit(Map<String, String> p, HttpExchange x) throws Exception;
	}

	public static final Map<String, sayfa> sayfalar = new HashMap<>();
	public static Connection vt;
	/** pages asked for over plain http with the member's password (fsx1 or sifre1) in the query or the form */
	public static final List<String> sifresizler = new ArrayList<>();
	/** when set, an empty value goes out as an empty element, as a server may send it, instead of "-" */
	public static boolean bosGonder;
	static final String VERI = "stubs/veri";

	public static synchronized void baslat() throws Exception {
		if (vt != null) return;
		vt = DriverManager.getConnection("jdbc:h2:mem:sunucu;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE", "sa", "");
		sifirla();
		uyeler.ekle();
		tasra.ekle();
		kisiler.ekle();
		adliye.ekle();
		rehberler.ekle();
		yukleme.ekle();
		forum.ekle();
		bildirim.ekle();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", sunucu::isle);
		http.start();
		String anahtar = System.getProperty("javax.net.ssl.trustStore");
		char[] sifre = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(anahtar)) {
			ks.load(in, sifre);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, sifre);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// the JDK's TLS classes are set up here, before Robolectric puts its own security providers first
		ssl.createSSLEngine();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", sunucu::isle);
		https.start();
	}

	/** Back to the seed data: drops every table and runs stubs/veri/*.sql in name order. */
	public static synchronized void sifirla() throws Exception {
		vt.createStatement().execute("DROP ALL OBJECTS");
		sifresizler.clear();
		bosGonder = false;
		File[] dosyalar = new File(VERI).listFiles((d, ad) -> ad.endsWith(".sql"));
		Arrays.sort(dosyalar);
		for (File f : dosyalar) {
			PreparedStatement st = vt.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'");
			st.setString(1, f.getPath());
			st.execute();
		}
	}

	static void isle(HttpExchange x) {
		try {
			String yol = x.getRequestURI().getPath();
			byte[] govde;
			String tur;
			sayfa s = sayfalar.get(yol.substring(yol.lastIndexOf('/') + 1));
			if (yol.contains("/resimler/") || yol.contains("/adliyeresim/")) {
				govde = resim(yol.substring(yol.lastIndexOf('/') + 1));
				tur = "image/jpeg";
			} else if (s != null) {
				Map<String, String> p = new HashMap<>();
				cozumle(x.getRequestURI().getRawQuery(), p);
				// a form's fields, or the raw body (e.g. an uploaded picture) for the page to read
				byte[] ham = x.getRequestBody().readAllBytes();
				x.setAttribute("govde", ham);
				if (!"image/jpeg".equals(x.getRequestHeaders().getFirst("Content-Type"))) {
					cozumle(new String(ham, StandardCharsets.ISO_8859_1), p);
				}
				if (!(x instanceof HttpsExchange) && (p.containsKey("fsx1") || p.containsKey("sifre1"))) sifresizler.add(yol);
				String yanit = s.yanit(p, x);
				govde = yanit.getBytes(StandardCharsets.UTF_8);
				tur = yanit.startsWith("<?xml") ? "text/xml; charset=UTF-8" : "text/html; charset=UTF-8";
			} else {
				govde = null;
				tur = null;
			}
			if (govde == null) {
				x.sendResponseHeaders(404, -1);
			} else {
				x.getResponseHeaders().set("Content-Type", tur);
				x.sendResponseHeaders(200, govde.length);
				try (OutputStream out = x.getResponseBody()) {
					out.write(govde);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				x.sendResponseHeaders(500, -1);
			} catch (Exception e1) {
			}
		} finally {
			x.close();
		}
	}

	/** A stored picture (uploaded, in table resimler) or a seeded one (stubs/veri/resimler), else null. */
	static byte[] resim(String ad) throws Exception {
		try (ResultSet rs = sorgu("SELECT veri FROM resimler WHERE ad=?", ad)) {
			if (rs.next()) return rs.getBytes(1);
		}
		File f = new File(VERI + "/resimler", ad);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** a=1&b=2 into p: percent-decoded bytes read as UTF-8 when they are UTF-8, else as ISO-8859-9. */
	static void cozumle(String metin, Map<String, String> p) {
		if (metin == null || metin.isEmpty()) return;
		for (String cift : metin.split("&")) {
			int i = cift.indexOf('=');
			if (i < 0) continue;
			p.put(coz(cift.substring(0, i)), coz(cift.substring(i + 1)));
		}
	}

	static String coz(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				b.write(' ');
			} else if (c == '%' && i + 2 < s.length()) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.write(c);
			}
		}
		byte[] bayt = b.toByteArray();
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bayt)).toString();
		} catch (CharacterCodingException e) {
			return new String(bayt, Charset.forName("ISO-8859-9"));
		}
	}

	public static ResultSet sorgu(String sql, Object... degerler) throws Exception {
		PreparedStatement st = vt.prepareStatement(sql);
		for (int i = 0; i < degerler.length; i++) st.setObject(i + 1, degerler[i]);
		return st.executeQuery();
	}

	public static int guncelle(String sql, Object... degerler) throws Exception {
		PreparedStatement st = vt.prepareStatement(sql);
		for (int i = 0; i < degerler.length; i++) st.setObject(i + 1, degerler[i]);
		return st.executeUpdate();
	}

	/** Rows of a query as XML items named oge, one child per column label; an empty value is sent as "-". */
	public static String xml(String oge, String sql, Object... degerler) throws Exception {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><kayitlar>");
		try (ResultSet rs = sorgu(sql, degerler)) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				b.append('<').append(oge).append('>');
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String ad = md.getColumnLabel(i), deger = rs.getString(i);
					if (deger == null || deger.isEmpty()) deger = bosGonder ? "" : "-";
					b.append('<').append(ad).append('>').append(kacir(deger)).append("</").append(ad).append('>');
				}
				b.append("</").append(oge).append('>');
			}
		}
		return b.append("</kayitlar>").toString();
	}

	/**
	 * One page of a paged list: rows [baslangic, limit) of "SELECT secim kaynak", each with toplamx, the number of
	 * all rows; the values fill kaynak's parameters.
	 */
	public static String parca(Map<String, String> p, String oge, String secim, String kaynak, Object... degerler)
			throws Exception {
		int bas = Integer.parseInt(p.get("baslangic")), son = Integer.parseInt(p.get("limit"));
		Object[] hepsi = Arrays.copyOf(degerler, degerler.length * 2 + 2);
		System.arraycopy(degerler, 0, hepsi, degerler.length, degerler.length);
		hepsi[hepsi.length - 2] = son - bas;
		hepsi[hepsi.length - 1] = bas;
		return xml(oge, "SELECT " + secim + ", (SELECT COUNT(*) FROM (SELECT 1 " + kaynak + ")) AS toplamx " + kaynak + " LIMIT ? OFFSET ?", hepsi);
	}

	/** The date and time as the backend writes them. */
	public static final String SIMDI = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy.MM.dd HH:mm')";

	/** A page for the WebView around the given HTML body. */
	public static String html(String govde) {
		return "<html><head><meta charset=\"UTF-8\"></head><body>" + govde + "</body></html>";
	}

	/** A page for the WebView that says one thing. */
	public static String yazi(String metin) {
		return html("<p>" + kacir(metin) + "</p>");
	}

	/** The answer to a request whose member number and password do not match. */
	public static String bos() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><kayitlar/>";
	}

	public static String kacir(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The member number when fkx1 is a member and fsx1 the md5 hex of its password, else null. */
	public static String uye(Map<String, String> p) throws Exception {
		String no = p.get("fkx1"), fs = p.get("fsx1");
		if (no == null || fs == null) return null;
		try (ResultSet rs = sorgu("SELECT sifre FROM uye WHERE uyeno=?", no)) {
			if (!rs.next() || !md5(rs.getString(1)).equalsIgnoreCase(fs)) return null;
		}
		guncelle("UPDATE uye SET tarih=" + SIMDI + " WHERE uyeno=?", no);
		return no;
	}

	public static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}
}
