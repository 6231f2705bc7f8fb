/* Stand-in pages for uploaded pictures (part of the backend stand-in, see sunucu.java). */
package sunucu;

class yukleme {
	static void ekle() {
	}
}
