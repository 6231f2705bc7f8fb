/* Stand-in pages for people, friendships, invitations, messages and privacy settings (part of the backend stand-in, see sunucu.java). */
package sunucu;

class kisiler {
	static void ekle() {
	}
}
