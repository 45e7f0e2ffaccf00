/*
 * Checks ShareActivity under Robolectric. The activity is started with a file path in the ImageUri
 * extra and must show that picture. Its share button must then start a chooser that wraps an
 * ACTION_SEND of the same file as an image stream.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void showsThePictureAndSendsIt() throws Exception {
		File picture = Photos.faceFile();
		Intent intent = new Intent().putExtra("ImageUri", picture.getAbsolutePath());
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		ImageView shown = activity.findViewById(R.id.imageView);
		// 240 is face.jpg's width, so a shown bitmap of that width means the file named in the
		// extra was loaded.
		assertEquals(240, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream must be a file Uri built from the same File, not a content Uri, so the path
		// must match exactly.
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
