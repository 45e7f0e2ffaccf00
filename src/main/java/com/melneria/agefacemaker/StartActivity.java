/*
 * Routes the start buttons: photo buttons open the system picker, whose answer comes back in
 * onActivityResult, camera buttons open the camera grid directly, and My Creations opens its grid.
 * The picked image is copied to one fixed cache file, and then GridLayoutActivity gets that path
 * along with the grid type, which travelled through the picker as the request code.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The first screen: age 50 or 80 from a gallery photo or from the camera, or My Creations. The
 * grid type, 1 for age 50 and 2 for age 80, is also the request code of the gallery pick.
 */
public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Every pick uses this one name, so each pick overwrites the copy from the last one.
	 */
	private static final String PICKED_FILE_NAME = "picked_photo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);

		findViewById(R.id.btn_photo_50).setOnClickListener(this);
		findViewById(R.id.btn_photo_80).setOnClickListener(this);
		findViewById(R.id.btn_camera_50).setOnClickListener(this);
		findViewById(R.id.btn_camera_80).setOnClickListener(this);
		findViewById(R.id.btn_creations).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo_50:
			// Request code 1 comes back unchanged as the requestCode of onActivityResult.
			pickPhoto(1);
			break;
		case R.id.btn_photo_80:
			pickPhoto(2);
			break;
		case R.id.btn_camera_50:
			openCameraGrid(1);
			break;
		case R.id.btn_camera_80:
			openCameraGrid(2);
			break;
		case R.id.btn_creations:
			startActivity(new Intent(this, CreationsGridLayoutActivity.class));
			break;
		}
	}

	private void pickPhoto(int gridType) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		// The request code has to stay 1 or 2, because onActivityResult passes it on unchanged as
		// GridType.
		startActivityForResult(pick, gridType);
	}

	private void openCameraGrid(int gridType) {
		Intent grid = new Intent(this, GridCameraLayoutActivity.class);
		// No image is sent yet, because the camera grid picks the mask before the photo is taken.
		grid.putExtra("GridType", gridType);
		startActivity(grid);
	}

	/**
	 * The grid and the editor read "ImageUri" as a file path, so the picked content is copied into
	 * the cache folder first. A cancelled pick opens nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Intent or its Uri can be null, so both are checked before openInputStream is called.
		if (resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		File photo = new File(getCacheDir(), PICKED_FILE_NAME);
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(photo);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, and the copy goes in chunks of up to 1024
			// bytes; for example, 3000 bytes take reads of 1024, 1024 and 952.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the copy fails, no grid opens.
			return;
		}
		Intent grid = new Intent(this, GridLayoutActivity.class);
		grid.putExtra("ImageUri", photo.getAbsolutePath());
		// The request code is passed through, so 1 opens the age-50 masks and 2 the age-80 masks.
		grid.putExtra("GridType", requestCode);
		startActivity(grid);
	}
}
