/*
 * Runs GridLayoutActivity for both grid types and checks that each shows fifteen masks in adapter
 * order, and that a tap passes the mask position, grid type and photo path to MainActivity and
 * then finishes the grid.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridLayoutActivityTest {

	/**
	 * Gets the drawable id of a freshly made cell by asking Robolectric's shadow which resource
	 * created its drawable.
	 */
	private static int maskAt(GridView grid, int position) {
		ImageView cell = (ImageView) grid.getAdapter().getView(position, null, grid);
		return shadowOf(cell.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tapOnMaskOpensEditorWithIt() {
		int[] gridIds = { R.id.grid_50_view, R.id.grid_80_view };
		// These are the first and last masks of each set: mask_1 and mask_15 for type 1, mask_16
		// and mask_30 for type 2.
		int[][] masks = { { R.drawable.mask_1, R.drawable.mask_15 }, { R.drawable.mask_16, R.drawable.mask_30 } };
		for (int gridType = 1; gridType <= 2; gridType++) {
			// The path does not need to exist, because only its passing on is checked.
			Intent intent = new Intent().putExtra("ImageUri", "/photos/face.jpg").putExtra("GridType", gridType);
			GridLayoutActivity activity = Robolectric.buildActivity(GridLayoutActivity.class, intent).setup().get();
			// GridType 1 shows grid_50_view and GridType 2 shows grid_80_view, so the index is
			// gridType - 1.
			GridView grid = activity.findViewById(gridIds[gridType - 1]);
			assertEquals(15, grid.getAdapter().getCount());
			assertEquals(masks[gridType - 1][0], maskAt(grid, 0));
			assertEquals(masks[gridType - 1][1], maskAt(grid, 14));

			grid.performItemClick(null, 6, 6);
			Intent editor = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
			assertEquals(6, editor.getIntExtra("gridNo", -1));
			assertEquals(gridType, editor.getIntExtra("GridType", -1));
			assertEquals("/photos/face.jpg", editor.getStringExtra("ImageUri"));
			assertTrue(activity.isFinishing());
		}
	}
}
