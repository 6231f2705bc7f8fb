/*
 * Takes a photo with the camera app, saving it to a time-named file in the external storage root,
 * and shows a downscaled preview from that file. The caller sets nerdengeldi, and for mail also
 * metinx and gelenkonu, in static fields before starting this screen. The send button then writes
 * the photo path and a "Tamam" flag into static fields of mailgonderme or siteyeresimyukleyedek,
 * opens that screen and closes this one. new_decode scales the preview in two passes so the
 * full-size image is never decoded.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class resimcek extends Activity {
	public static ImageView imageView;
	public static GridView gridview;
	Bitmap bitmap;
	private static final int CAMERA_REQUEST = 1888;
	public static String str_SaveFolderName;
	static String gelenx;
	//mail gönderme sınıfından gelen başlık ve mesaj içerik değişkenleri
	static String metinx;
	static String gelenkonu;
	/**
	 * "mail" sends the photo to mailgonderme, any other value to siteyeresimyukleyedek; a null
	 * value makes the send button throw.
	 */
	static String nerdengeldi;
	//Resmin kaydedileceği klasör
	private static File wallpaperDirectory;
	//Rastgele sayı ile çekilen resmin adı ve yolunu tutan değişkenler
	private static String str_randomnumber = "";
	static String str_Camera_Photo_ImageName = "";
	static String str_Camera_Photo_ImagePath = "";
	int storeposition=0;
	private static File photoFile;
	/**
	 * Request code that matches the camera result in onActivityResult.
	 */
	private static int Take_Photo=2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resimcek);
		imageView = (ImageView) findViewById(R.id.imageView1);
		//Çekilen resmi gönderecek simgeyi tanıtıyoruz
		Button resimx = (Button) findViewById(R.id.resimx);
		// Fotoğraf çek simgesine tıklandığında yapılacaklar
		Button photoButton = (Button) this.findViewById(R.id.button1);
		photoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				str_SaveFolderName =Environment.getExternalStorageDirectory() +"/"; 
				str_randomnumber = String.valueOf(nextSessionId());
				// Name of Camera Image when saving in your Device
				long dosyaadi = System.currentTimeMillis();
				// The name comes from the current time; at 12345 ms it would be "adm12345.jpg".
				String resimadi = "adm" + dosyaadi  + ".jpg";
				
				// create a directory if it does not exists
				wallpaperDirectory = new File(str_SaveFolderName);
				if (!wallpaperDirectory.exists()) {
					wallpaperDirectory.mkdirs();
				}

				str_Camera_Photo_ImageName = resimadi;
				str_Camera_Photo_ImagePath = str_SaveFolderName + "/"
						+ resimadi;
				
				photoFile = new File(str_Camera_Photo_ImagePath);
				// EXTRA_OUTPUT makes the camera app write the full image to photoFile instead of
				// returning a thumbnail.
				startActivityForResult(new Intent(
					"android.media.action.IMAGE_CAPTURE").putExtra(
							MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)),
							Take_Photo);
				System.err.println("f  " + photoFile);

			}
		});
		//Resimx simgesine tıklandığında çekilen resim çağıran sınıfa gönderilir
		resimx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//e-posta gönderme sınıfından çağrıldı
				if (nerdengeldi.equals("mail")) {
					Intent secondActivity = new Intent(getBaseContext(),mailgonderme.class);
					startActivity(secondActivity);
					mailgonderme.picturePath=str_SaveFolderName + "/"
							+ str_Camera_Photo_ImageName;
					mailgonderme.resimgos1="Tamam";
					mailgonderme.metinx=metinx;
					mailgonderme.gelenkonu=gelenkonu;
					mailgonderme.gelenx="mailx";
					finish();
				} else {
					//Tekrar resim yükleme sınıfına dönüyoruz
					Intent secondActivity = new Intent(getBaseContext(),siteyeresimyukleyedek.class);
					startActivity(secondActivity);	
					siteyeresimyukleyedek.picturePath=str_SaveFolderName + "/"
							+ str_Camera_Photo_ImageName;
					siteyeresimyukleyedek.cekilenresim=str_Camera_Photo_ImageName;
					siteyeresimyukleyedek.resimgos1="Tamam";

			
					
					finish();

				}
			}
		});
	}

	public String nextSessionId() {
		SecureRandom random = new SecureRandom();
		// Produces 130 random bits written in base 32, at most 26 characters.
		return new BigInteger(130, random).toString(32);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Take_Photo) {
			if (str_Camera_Photo_ImagePath != null) {
				File resimdosyasi = new File(str_Camera_Photo_ImagePath);
				// The preview is always reloaded from the saved file path.
				Bitmap selectedImage = new_decode(resimdosyasi);
				imageView.setImageBitmap(selectedImage);
				
			} else {
				bitmap = null;
			}
		}
	}


	/**
	 * The first pass reads only the dimensions. The loop divides both sides by 1.5 until the next
	 * division would bring both under 300, and the second pass decodes with that factor as
	 * inSampleSize, which the decoder rounds down to a power of two. Example: 2000x1500 becomes
	 * 394x296 with scale 5.06, so inSampleSize is 5 and the decoder uses 4. The result is then
	 * resized to exactly 394x296.
	 */
	public static Bitmap new_decode(File f) {

		Bitmap b = null;
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		o.inDither = false;
		o.inPurgeable = true;
		o.inInputShareable = true;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			 BitmapFactory.decodeStream(fis, null, o);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        Bitmap bitmap_first = null;
		final int REQUIRED_SIZE = 300;
		// If the file is missing, both sizes are -1, the loop breaks at once, and the second open
		// fails, so null is returned.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		double scale = 1;
		while (true) {
			if (width_tmp / 1.5 < REQUIRED_SIZE && height_tmp / 1.5 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 1.5;
			height_tmp /= 1.5;
			scale *= 1.5;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inDither = false;
		o2.inPurgeable = true;
		o2.inInputShareable = true;
		o2.inSampleSize = (int) scale;
		try {

			fis = new FileInputStream(f);
			 bitmap_first = BitmapFactory.decodeStream(
					fis, null, o2);

			 System.out.println(" IW "+width_tmp);
			 System.out.println("IHH "+height_tmp);

			int width = width_tmp;
			int height = height_tmp;
			b = Bitmap.createScaledBitmap(bitmap_first, width, height, true);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return b;
	}

}
