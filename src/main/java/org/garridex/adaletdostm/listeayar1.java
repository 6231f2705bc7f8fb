/*
 * Builds one list row per entry of web, with the text beside a member photo read from external
 * storage. The photo falls back to the adaletorgx drawable when no file exists.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * Row adapter for adliyeyukle: web holds the row texts, imageId the member numbers whose photo
 * adaletorg/<no>.jpg is shown, as in the listeayar1 of rehber and barokisilert.
 */
public class listeayar1 extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] web;
	/**
	 * Parallel to web: the row count comes from web through super, so imageId must be at least as
	 * long as web.
	 */
	private final String[] imageId;

	public listeayar1(Activity context, String[] web, String[] imageId) {
		super(context, R.layout.listeayar, web);
		this.context = context;
		this.web = web;
		this.imageId = imageId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call and the recycled view is ignored, so scrolling
		// decodes each photo again.
		View rowView = context.getLayoutInflater().inflate(R.layout.listeayar, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
		txtTitle.setText(web[position]);
		// For example, imageId[2] = "1234" looks for adaletorg/1234.jpg under the external storage
		// root.
		File imageFile2 = new File(Environment.getExternalStorageDirectory(), "/adaletorg/" + imageId[position] + ".jpg");
		if (imageFile2.exists()) {
			Bitmap bitmap2 = BitmapFactory.decodeFile(imageFile2.getAbsolutePath());
			imageView.setImageBitmap(bitmap2);
		} else {
			imageView.setImageResource(R.drawable.adaletorgx);
		}
		return rowView;
	}
}
