/*
 * Shows a grid of templates, using one of two layouts chosen by the GridType extra. A tap starts
 * FaceTrackerActivity with the tapped position as gridNo, along with the grid type.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melneria.agefacemaker.facetracker.FaceTrackerActivity;

public class GridCameraLayoutActivity extends Activity {

	/**
	 * Defaults to 2, so only an explicit 1 selects the 50 grid.
	 */
	private int gridType =2;
	public static GridCameraLayoutActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Any value other than 1, including the default 2, falls to the else branch.
		gridType = getIntent().getIntExtra("GridType",2);
		if(gridType == 1){
			setContentView(R.layout.grid_50_layout);

			GridView gridview = (GridView) findViewById(R.id.grid_50_view);
			gridview.setAdapter(new Grid50Adapter(this));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					Intent faceTracker = new Intent(GridCameraLayoutActivity.this, FaceTrackerActivity.class);
					faceTracker.putExtra("gridNo",position);
					faceTracker.putExtra("GridType", gridType);
					// This screen is not finished, so it stays in the back stack behind the
					// tracker.
					startActivity(faceTracker);

				}
			});
		}
		else{
			setContentView(R.layout.grid_80_layout);
			GridView gridview = (GridView) findViewById(R.id.grid_80_view);
			gridview.setAdapter(new Grid80Adapter(this));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					Intent faceTracker = new Intent(GridCameraLayoutActivity.this, FaceTrackerActivity.class);
					faceTracker.putExtra("gridNo",position);
					faceTracker.putExtra("GridType", gridType);
					startActivity(faceTracker);

				}
			});
		}
		
		// A static reference set after the views are built, so other classes can reach the live
		// screen; it keeps the most recently created instance.
		instance = this;
	
	}

}
