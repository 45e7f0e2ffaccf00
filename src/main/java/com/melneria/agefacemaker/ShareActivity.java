/*
 * Takes a file path from the launching intent and decodes that file for display, and the share
 * button sends the same file to the system chooser as an image stream.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture at the file path in "ImageUri", and its share button hands that file to other
 * apps.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);

		// The path is kept in a field so that onClick shares exactly the file shown here.
		imagePath = getIntent().getStringExtra("ImageUri");
		((ImageView) findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The path is wrapped as a file Uri for the receiving app.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		// createChooser makes the user pick the receiving app each time, under the share string as
		// title.
		startActivity(Intent.createChooser(share, getString(R.string.share)));
	}
}
