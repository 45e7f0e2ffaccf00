/*
 * Shows the same template grid for an image that is already chosen. A tap forwards the ImageUri
 * extra, the tapped position as gridNo and the grid type to MainActivity, then finishes, so going
 * back from the editor skips this screen.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class GridLayoutActivity extends Activity {

	String imageUri;
	private int gridType =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras because getExtras() is dereferenced directly; a
		// missing ImageUri is passed on as null.
		imageUri = getIntent().getExtras().getString("ImageUri");
		// The default of 1 here picks the 50 grid when no type is sent.
		gridType = getIntent().getIntExtra("GridType",1);
		if(gridType == 1){
			setContentView(R.layout.grid_50_layout);

			GridView gridview = (GridView) findViewById(R.id.grid_50_view);
			gridview.setAdapter(new Grid50Adapter(this));

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {

					Intent mainActivity = new Intent(GridLayoutActivity.this, MainActivity.class);
					// MainActivity uses gridNo as an index into a 15-entry mask array chosen by
					// GridType, so positions must stay within 0 to 14.
					mainActivity.putExtra("gridNo",position);
					mainActivity.putExtra("GridType", gridType);
					mainActivity.putExtra("ImageUri", imageUri);
					startActivity(mainActivity);
					finish();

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

					Intent mainActivity = new Intent(GridLayoutActivity.this, MainActivity.class);
					mainActivity.putExtra("gridNo",position);
					mainActivity.putExtra("GridType", gridType);
					mainActivity.putExtra("ImageUri", imageUri);
					startActivity(mainActivity);
					finish();

				}
			});
		}
	
	}

}
