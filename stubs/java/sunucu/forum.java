/* Stand-in pages for the forum pages and the site guide (part of the backend stand-in, see sunucu.java). */
package sunucu;

class forum {
	static void ekle() {
	}
}
