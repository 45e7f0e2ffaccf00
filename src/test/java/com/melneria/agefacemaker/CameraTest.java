/*
 * Runs the camera path end to end under Robolectric: the camera grid passes the mask and grid type
 * to FaceTrackerActivity, which must open the front camera, and a JPEG from Photos then reaches
 * CamMainActivity. The test then checks the mask on the mirrored face, a sticker, an emoji in the
 * text dialog, and a save that opens ShareActivity with a file in the app folder.
 * FaceTrackerActivity.photoFile and CamMainActivity.overlays are static and are read directly, and
 * a second editor run checks that stickers do not carry over from the first.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import com.melneria.agefacemaker.facetracker.CamMainActivity;
import com.melneria.agefacemaker.facetracker.FaceTrackerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	@Test
	public void photoFromTheFrontCameraGetsTheMask() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// The back camera is at 0 and the front at 1, so opening camera 1 shows that
		// FaceTrackerActivity searches for the front camera instead of taking the first one.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);

		Intent start = new Intent().putExtra("GridType", 2);
		// Tapping position 3 of the age-80 grid must start the camera with gridNo 3 and GridType
		// 2, unchanged.
		GridCameraLayoutActivity grid = Robolectric.buildActivity(GridCameraLayoutActivity.class, start).setup().get();
		((GridView) grid.findViewById(R.id.grid_80_view)).performItemClick(null, 3, 3);
		Intent camera = shadowOf(grid).getNextStartedActivity();
		assertEquals(FaceTrackerActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals(3, camera.getIntExtra("gridNo", -1));
		assertEquals(2, camera.getIntExtra("GridType", -1));

		FaceTrackerActivity tracker = Robolectric.buildActivity(FaceTrackerActivity.class, camera).setup().get();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		tracker.findViewById(R.id.btn_capture).performClick();
		// The device's part: the JPEG of the photo taken.
		tracker.onPictureTaken(Photos.faceBytes(), null);
		Intent editor = shadowOf(tracker).getNextStartedActivity();
		assertEquals(FaceTrackerActivity.photoFile.getAbsolutePath(), editor.getStringExtra("ImageUri"));

		// The controller is kept so that the editor can be destroyed later, which must delete the
		// captured file.
		ActivityController<CamMainActivity> controller = Robolectric.buildActivity(CamMainActivity.class, editor).setup();
		CamMainActivity activity = controller.get();
		// Opening the editor is expected to finish the grid and the camera screen, so Back does
		// not return to them.
		assertTrue(grid.isFinishing());
		assertTrue(tracker.isFinishing());
		// On a photo 720 px wide, the point sampled below is x = (240 - 131) * 720 / 240 = 327 and
		// y = 124 * 720 / 240 = 372, which is the face point of the 240 px source flipped left to
		// right.
		Bitmap photo = ((BitmapDrawable) activity.findViewById(R.id.mLayout).getBackground()).getBitmap();
		// mask_19 is index 3 of the age-80 set, matching the tapped position, and its pixel at
		// (32, 32) is the colour expected on the face.
		int mask = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mask_19).getPixel(32, 32);
		// The face of face.jpg, mirrored.
		assertEquals(mask, photo.getPixel((240 - 131) * photo.getWidth() / 240, 124 * photo.getWidth() / 240));

		// The sticker button shows the sticker gallery, and tapping position 0 must add exactly
		// one overlay to the editor's static list.
		activity.findViewById(R.id.btn_sticker).performClick();
		((Gallery) activity.findViewById(R.id.stickerGallery)).performItemClick(null, 0, 0);
		assertEquals(1, CamMainActivity.overlays.size());
		// The emoji inserted is the one that the gallery shows at the tapped position.
		activity.findViewById(R.id.btn_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Gallery) dialog.findViewById(R.id.emojiGallery)).performItemClick(null, 0, 0);
		Editable text = ((EditText) dialog.findViewById(R.id.editText)).getText();
		ImageSpan emoji = text.getSpans(0, text.length(), ImageSpan.class)[0];
		// Position 0 of the emoji gallery must insert stickers_21, the first entry of
		// StickerAdapter.
		assertEquals(R.drawable.stickers_21, shadowOf(emoji.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.btn_save).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("ImageUri"));
		// The saved file must be in the app folder and decode at the same width as the photo
		// shown.
		assertEquals(Photos.appFolder(), saved.getParentFile());
		assertEquals(photo.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());

		assertTrue(FaceTrackerActivity.photoFile.exists());
		controller.destroy();
		// Destroying the editor must delete the camera photo from the cache.
		assertFalse(FaceTrackerActivity.photoFile.exists());

		// A second photo, without shared storage: no sticker of the first, and the save is whole.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// The same intent is reused with the face file from Photos in place of photoFile, which no
		// longer exists.
		editor.putExtra("ImageUri", Photos.faceFile().getAbsolutePath());
		activity = Robolectric.buildActivity(CamMainActivity.class, editor).setup().get();
		((Gallery) activity.findViewById(R.id.stickerGallery)).performItemClick(null, 0, 0);
		// The count is only 1, so the first editor's sticker did not carry over in the static
		// list.
		assertEquals(1, CamMainActivity.overlays.size());
		activity.findViewById(R.id.btn_save).performClick();
		saved = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("ImageUri"));
		// Even with storage unmounted, the save must decode at the full width of the photo.
		assertEquals(photo.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
	}
}
