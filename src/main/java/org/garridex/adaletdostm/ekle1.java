/*
 * Copies the person currently shown by webkisi1 into the device contacts and closes at once,
 * showing a toast with the result. onCreate reads webkisi1's static fields and text views, then
 * SaveContact sends one batch of inserts to the contacts provider. webkisi1's views must still
 * exist when this runs.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.RawContacts;
import android.widget.Toast;

import java.util.ArrayList;

// webkisi1'de gösterilen kişiyi telefon rehberine ekler ve geri döner
public class ekle1 extends Activity {
	/**
	 * Read once in onCreate; SaveContact uses them.
	 */
	private String szFirstname, szLastname, szFullname, szMobile, szEmail, m_szAddress, szMeslek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		szFirstname = webkisi1.adix1;
		szLastname = webkisi1.soyadix1;
		szFullname = webkisi1.kimlik;
		szMobile = webkisi1.telefonx.getText().toString();
		szEmail = webkisi1.epostax.getText().toString();
		m_szAddress = webkisi1.adresx.getText().toString();
		szMeslek = webkisi1.meslekx.getText().toString();
		if (SaveContact()) {
			Toast.makeText(this, szFullname + " telefon rehberinize eklendi", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Rehbere eklenemedi", Toast.LENGTH_LONG).show();
		}
		// This screen has no layout; it finishes right after the toast and returns to webkisi1.
		finish();
	}

	//android rehbere kayit
	boolean SaveContact() {
		// The first operation inserts the raw contact. Each later one adds a data row that points
		// back to it.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Equals 0, the position of the raw-contact insert. withValueBackReference turns it into
		// that row's id when the batch runs.
		int rawContactInsertIndex = ops.size();

		// Null account type and name give a contact that is not tied to any sync account.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null)
				.build());

		// Ad soyad
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, szFullname)
				.withValue(StructuredName.FAMILY_NAME, szLastname)
				.withValue(StructuredName.GIVEN_NAME, szFirstname)
				.build());

		// Telefon
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, szMobile)
				.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
				.build());

		// E-posta
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(Email.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
				.withValue(Email.DATA, szEmail)
				.withValue(Email.TYPE, Email.TYPE_WORK)
				.build());

		// Adres
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(StructuredPostal.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(StructuredPostal.FORMATTED_ADDRESS, m_szAddress)
				.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK)
				.build());

		// Meslek
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(Organization.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
				.withValue(Organization.TITLE, szMeslek)
				.withValue(Organization.TYPE, Organization.TYPE_WORK)
				.build());

		try {
			// All six inserts go to the contacts provider together in one applyBatch call.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (RemoteException e) {
			// Either batch exception returns false, which makes onCreate show the failure toast.
			return false;
		} catch (OperationApplicationException e) {
			return false;
		}
		// Reached only after applyBatch returns without throwing.
		return true;
	}
}
