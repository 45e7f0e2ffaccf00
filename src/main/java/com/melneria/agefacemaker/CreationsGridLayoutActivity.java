/*
 * Lists the PNG files in the app's folder on external storage and shows them in a grid through
 * CreationsAdapter. Tapping a tile opens ShareActivity with that file's absolute path, shows an
 * interstitial ad and closes this screen. The back button also closes it and shows an ad. Any
 * exception while reading the folder or building the grid is caught inside onCreate.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class CreationsGridLayoutActivity extends Activity implements View.OnClickListener {

	CreationsAdapter adapter;
	private String[] pngPaths;
	/**
	 * Raw directory listing, later filtered into pngPaths.
	 */
	private File[] listFile;
	
	File APP_FOLDER;

	public static Bitmap sharedBitmap;
	InterstitialAdManager helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_creations_grid_layout);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		helper = new InterstitialAdManager(this);

		findViewById(R.id.btn_back).setOnClickListener(this);
		try{
			// The folder path is built only when external storage is mounted.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
				.show();
			} else {
				String sdcardPath = Environment.getExternalStorageDirectory().toString();
				APP_FOLDER = new File(sdcardPath+"/"+getString(R.string.app_name));  
			}

			if (APP_FOLDER.isDirectory()) {
				listFile = APP_FOLDER.listFiles();
				// The first pass counts matches so the second pass can fill an array of exact
				// length; e.g. a listing of 5 entries with 3 PNGs gives a 3-slot array. The order
				// follows listFiles, which guarantees no order.
				int pngCount =0;
				for (int i = 0; i < listFile.length; i++) {

					if(listFile[i].getAbsolutePath().endsWith(".png"))
						pngCount++;

				}

				pngPaths = new String[pngCount];
				int pngIndex =0;
				for (int i = 0; i < listFile.length; i++) {
					if(listFile[i].getAbsolutePath().endsWith(".png")){
						pngPaths[pngIndex]= listFile[i].getAbsolutePath();
						pngIndex++;
					}

				}
			}
			// An empty array leaves the grid without an adapter or click handler.
			if(pngPaths.length != 0)
			{
				GridView gridview = (GridView) findViewById(R.id.grid_view1);
				adapter = new CreationsAdapter(this, pngPaths);
				gridview.setAdapter(adapter);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent shareActivity = new Intent(getApplicationContext(),
								ShareActivity.class);
						// The position indexes pngPaths directly, which matches the order handed
						// to the adapter.
						shareActivity.putExtra("ImageUri",pngPaths[position]);
						startActivity(shareActivity);
						helper.showAd();
						finish();

					}
				});
			}
		}catch(Exception e)
		{

		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back)
		{
			finish();
			helper.showAd();
		}

	}


}
