/*
 * Checks the My Creations grid against files in the app folder: only PNG files become cells, each
 * is decoded small, and a tap opens ShareActivity with that file's path and finishes the grid. A
 * second case removes storage and expects a toast, a grid with no adapter, and a Back button that
 * still closes the screen.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationsGridLayoutActivityTest {

	@Test
	public void listsSavedPngsAndOpensShare() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Photos.appFolder().mkdirs();
		// The two pictures are plain colour files, so only their presence and size matter here.
		String first = Photos.plainFile(new File(Photos.appFolder(), "a1.png").getPath(), Color.RED).getPath();
		String second = Photos.plainFile(new File(Photos.appFolder(), "a2.png").getPath(), Color.BLUE).getPath();
		// A .txt file in the same folder must not be listed, so the count is 2 and not 3.
		Photos.plainFile(new File(Photos.appFolder(), "notes.txt").getPath(), Color.GREEN);

		CreationsGridLayoutActivity activity = Robolectric.setupActivity(CreationsGridLayoutActivity.class);
		GridView grid = activity.findViewById(R.id.grid_view1);
		assertEquals(2, grid.getAdapter().getCount());
		// The 240 px pictures are read small.
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
		// A file 240 px wide read at sample size 8 gives 240 / 8 = 30.
		assertEquals(30, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());

		grid.performItemClick(null, 1, 1);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		List<String> saved = Arrays.asList(first, second);
		// A file listing has no fixed order, so either saved path is accepted for position 1.
		assertTrue(saved.contains(share.getStringExtra("ImageUri")));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutStorageSaysSoAndBackCloses() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		CreationsGridLayoutActivity activity = Robolectric.setupActivity(CreationsGridLayoutActivity.class);
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		// When storage is missing, no adapter is set and the grid stays empty.
		assertNull(((GridView) activity.findViewById(R.id.grid_view1)).getAdapter());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
