/* Stand-in pages for courts, their pages, articles and phone books (part of the backend stand-in, see sunucu.java). */
package sunucu;

class adliye {
	static void ekle() {
	}
}
