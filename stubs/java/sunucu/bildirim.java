/* Stand-in pages for the notification poll, announcements and releases (part of the backend stand-in, see sunucu.java). */
package sunucu;

class bildirim {
	static void ekle() {
	}
}
