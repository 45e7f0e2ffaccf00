/*
 * Decodes each saved picture from its file path into a grid cell at reduced size for the My
 * Creations grid, and cell positions follow the order of the paths array.
 */
package com.melneria.agefacemaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** My Creations: a small thumbnail of each saved picture. */
public class CreationsAdapter extends ImageAdapter<String> {

	// The saved pictures are screen-sized; each side is read at an eighth of that.
	private static final int SAMPLE_SIZE = 8;

	public CreationsAdapter(Context context, String[] paths) {
		super(context, paths);
	}

	@Override
	protected void setImage(ImageView imageView, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding at sample size 8 turns a file 240 px wide into a bitmap 30 px wide.
		options.inSampleSize = SAMPLE_SIZE;
		imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
