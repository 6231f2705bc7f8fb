/* Stand-in pages for bars and their lawyers, friends download, directory search and the app's users (part of the backend stand-in, see sunucu.java). */
package sunucu;

class rehberler {
	static void ekle() {
	}
}
