/*
 * Builds one row per entry of web: the title, the second line from web1 at the same index, and a
 * fixed icon.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row adapter for adliyeyazilari: the article title web[i] with the line web1[i] ("görüş tarih
 * yazan") under it.
 */
public class listeayar2 extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] web;
	private final String[] web1;

	/**
	 * imageId is accepted but never stored, so every row gets the same yazilar drawable. web1 must
	 * be at least as long as web.
	 */
	public listeayar2(Activity context, String[] web, String[] imageId, String[] web1) {
		super(context, R.layout.listayarrehberkisi, web);
		this.context = context;
		this.web = web;
		this.web1 = web1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on each call; the recycled view argument is not reused.
		View rowView = context.getLayoutInflater().inflate(R.layout.listayarrehberkisi, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
		TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView4);
		txtTitle.setText(web[position]);
		txtTitle1.setText(web1[position]);
		imageView.setImageResource(R.drawable.yazilar);
		return rowView;
	}
}
