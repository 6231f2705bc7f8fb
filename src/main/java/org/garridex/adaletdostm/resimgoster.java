/*
 * Shows a locally stored photo for the person held in localkisi's static fields, using that
 * person's name and surname as the title. The image is read from the adaletorg folder on external
 * storage, with rresim as the file name. When the file is absent, the ImageView gets no new
 * bitmap.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

public class resimgoster extends Activity {
	ImageView imageView,imageView1; 
	private DatabaseHelper databaseHelper;
	static String secenek, gosterxx1, baslik;
	private String kimlik;
	protected static final String TABLE_NAME = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.resimgoster);
		
		kimlik=localkisi.radi+" "+localkisi.rsoyadi;
		setTitle(kimlik);
		

        File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/"+localkisi.rresim);
        
        // Both branches set FIT_XY, so a photo stretches to fill the view whatever its aspect
        // ratio.
        if(imageFile2.exists()) {
              imageView = (ImageView) findViewById(R.id.imageView3);
              imageView.setScaleType(ImageView.ScaleType.FIT_XY);
              Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());		                        
              imageView.setImageBitmap(bitmap2);		                             
        }
        else
        {
            imageView = (ImageView) findViewById(R.id.imageView3);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      }
	}

	@Override
	public void onBackPressed() {   
	    finish();    
	}
	

	


}
