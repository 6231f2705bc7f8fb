/*
 * Composes an email with an optional photo. Taking a photo means leaving for resimcek: the typed
 * subject and text are first copied into resimcek's statics. On return, this class's statics carry
 * them back (gelenx "mailx", gelenkonu, metinx), together with resimgos1 "Tamam" and picturePath,
 * and onCreate reads them.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

/**
 * Resimli e-posta: konu ve metin yazılır, resimcek ile resim çekilir, e-posta telefonun e-posta
 * programıyla (ACTION_SEND) resim ekli gönderilir.
 */
public class mailgonderme extends Activity {
	// resimcek'ten dönüşte doldurulur
	static String picturePath, resimgos1, metinx, gelenkonu, gelenx;
	EditText konux, mesajmetin;
	ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailgonderme);
		setTitle("E-posta gönderme");
		konux = (EditText) findViewById(R.id.konu);
		mesajmetin = (EditText) findViewById(R.id.mesajmetin);
		imageView = (ImageView) findViewById(R.id.imageView1);
		// resimcek'e giderken yazılan konu ve metin geri gelir
		if ("mailx".equals(gelenx)) {
			// Restores the subject and text saved before the trip to resimcek, because finish()
			// destroyed the previous instance of this screen.
			konux.setText(gelenkonu);
			mesajmetin.setText(metinx);
		}
		// The constant-first equals tolerates a null resimgos1; the image is decoded only when it
		// is exactly "Tamam".
		if ("Tamam".equals(resimgos1)) {
			imageView.setImageBitmap(resimcek.new_decode(new File(picturePath)));
		}

		Button resimcekx = (Button) findViewById(R.id.button1);
		resimcekx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the round trip as started from the mail screen. The text is copied now
				// because this screen is finished below and its EditTexts are lost.
				resimcek.nerdengeldi = "mail";
				resimcek.metinx = mesajmetin.getText().toString();
				resimcek.gelenkonu = konux.getText().toString();
				Intent secondActivity = new Intent(getBaseContext(), resimcek.class);
				startActivity(secondActivity);
				finish();
			}
		});

		Button gonderx = (Button) findViewById(R.id.gonderx);
		gonderx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// message/rfc822 narrows the chooser to apps that handle email.
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, konux.getText().toString());
				emailIntent.putExtra(Intent.EXTRA_TEXT, mesajmetin.getText().toString());
				// The attachment is added only when a photo was taken; it is sent as a file URI to
				// picturePath.
				if ("Tamam".equals(resimgos1)) {
					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picturePath)));
				}
				startActivity(Intent.createChooser(emailIntent, "E-posta gönder"));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// bir sonraki e-postada eski resim görünmesin
		resimgos1 = "";
		// Also clears gelenx, so the next opening does not restore the old subject and text.
		// metinx and gelenkonu keep their values but are ignored unless gelenx is "mailx".
		gelenx = "";
		Intent secondActivity = new Intent(getBaseContext(), ana.class);
		startActivity(secondActivity);
		finish();
	}
}
