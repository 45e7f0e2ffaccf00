/*
 * Clicks every StartActivity button under Robolectric and checks the screen each one starts. The
 * shadow hands back started intents in order, so each assertion reads the next one. The camera
 * buttons start GridCameraLayoutActivity with GridType 1 or 2, and the creations button starts its
 * own grid. The photo buttons start an image pick, and a successful result must reach
 * GridLayoutActivity as a local copy of the picked bytes. A cancelled pick must start nothing
 * more.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void eachButtonOpensItsScreen() throws Exception {
		StartActivity activity = Robolectric.setupActivity(StartActivity.class);
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.btn_camera_50).performClick();
		Intent grid = shadow.getNextStartedActivity();
		assertEquals(GridCameraLayoutActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals(1, grid.getIntExtra("GridType", 0));
		activity.findViewById(R.id.btn_camera_80).performClick();
		assertEquals(2, shadow.getNextStartedActivity().getIntExtra("GridType", 0));

		activity.findViewById(R.id.btn_creations).performClick();
		assertEquals(CreationsGridLayoutActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		byte[] photo = Photos.faceBytes();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver answers the picked Uri with face.jpg's bytes, so the
		// activity reads it as if it came from the gallery.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked,
				() -> new ByteArrayInputStream(photo));
		int[] buttons = { R.id.btn_photo_50, R.id.btn_photo_80 };
		// gridType 1 goes with btn_photo_50 and 2 with btn_photo_80, hence the index gridType - 1.
		for (int gridType = 1; gridType <= 2; gridType++) {
			activity.findViewById(buttons[gridType - 1]).performClick();
			Intent pick = shadow.getNextStartedActivityForResult().intent;
			assertEquals("image/*", pick.getType());
			shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
			grid = shadow.getNextStartedActivity();
			assertEquals(GridLayoutActivity.class.getName(), grid.getComponent().getClassName());
			assertEquals(gridType, grid.getIntExtra("GridType", 0));
			// ImageUri holds a plain file path, and reading that file back must give exactly the
			// bytes served for the content Uri.
			assertArrayEquals(photo, Files.readAllBytes(new File(grid.getStringExtra("ImageUri")).toPath()));
		}

		activity.findViewById(R.id.btn_photo_50).performClick();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// The last screen started is still the pick itself.
		assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
	}
}
