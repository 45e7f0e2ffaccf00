/*
 * Exercises MainActivity, the photo editor, under Robolectric with shared storage mounted: masks
 * on a face, sticker placement and gestures on the photo sorter, text with emoji on the label, the
 * blur bar, and saving to the app folder. Every test opens the editor through open, which passes a
 * photo path, mask 0 and a grid type as intent extras. Stickers live in MainActivity's static
 * list, so setUp clears it to keep the tests independent. Pixel checks read the mask's colour at
 * (32, 32) and compare it with the face point scaled from the 240 px source.
 */
package com.melneria.agefacemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneria.agefacemaker.overlay.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private String photoPath;

	@Before
	public void setUp() throws Exception {
		// Mounted storage is the starting state for every test, and the save test switches it off
		// near its end.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity.stickers.clear();
		photoPath = Photos.faceFile().getAbsolutePath();
	}

	/**
	 * gridNo is always 0, so the expected mask is the first of the chosen set: mask_1 for type 1
	 * and mask_16 for type 2.
	 */
	private MainActivity open(String path, int gridType) {
		Intent intent = new Intent().putExtra("ImageUri", path).putExtra("gridNo", 0).putExtra("GridType", gridType);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static int maskColour(MainActivity activity, int resId) {
		// The mask drawable's pixel at (32, 32) is the colour that should cover the face.
		return BitmapFactory.decodeResource(activity.getResources(), resId).getPixel(32, 32);
	}

	/** The colour at the middle of face.jpg's face, on the photo as shown, a square of width size. */
	private static int atFace(Bitmap bitmap) {
		int size = bitmap.getWidth();
		// For example, on a square 720 px wide the point is (131 * 720 / 240, 124 * 720 / 240) =
		// (393, 372), with integer division rounding down.
		return bitmap.getPixel(131 * size / 240, 124 * size / 240);
	}

	private static Bitmap photo(MainActivity activity) {
		// The editor shows the photo as the background of mLayout, so this bitmap is what the user
		// sees.
		return ((BitmapDrawable) activity.findViewById(R.id.mLayout).getBackground()).getBitmap();
	}

	@Test
	public void masksEveryFaceWithTheChosenSet() throws Exception {
		MainActivity activity = open(photoPath, 1);
		Bitmap photo = photo(activity);
		int mask = maskColour(activity, R.drawable.mask_1);
		// The photo is scaled to the screen width and shown square.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, photo.getWidth());
		assertEquals(photo.getWidth(), photo.getHeight());
		assertEquals(mask, atFace(photo));
		int last = photo.getWidth() - 1;
		// The corners lie away from the face and must keep their own colour, which shows that the
		// mask is not painted over the whole picture.
		for (int corner : new int[] { photo.getPixel(0, 0), photo.getPixel(last, 0), photo.getPixel(0, last), photo.getPixel(last, last) })
			assertNotEquals(mask, corner);

		// Type 2 with gridNo 0 must use mask_16.
		activity = open(photoPath, 2);
		assertEquals(maskColour(activity, R.drawable.mask_16), atFace(photo(activity)));

		// A picture of one grey colour has no face, so the point stays grey and no mask is drawn.
		String plain = Photos.plainFile(photoPath + ".png", Color.GRAY).getAbsolutePath();
		photo = photo(open(plain, 1));
		assertEquals(Color.GRAY, atFace(photo));
	}

	/** A touch event with a finger at each (x, y) pair. */
	private static void touch(View view, int action, float... xy) {
		// Every two floats make one finger, with pointer ids 0, 1 and so on in order; the event
		// goes straight to the view with x and y precision 1 and the other fields 0.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, fingers, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void stickersArePlacedDraggedAndRaised() {
		MainActivity activity = open(photoPath, 1);
		activity.findViewById(R.id.btn_sticker).performClick();
		Gallery gallery = activity.findViewById(R.id.stickerGallery);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(25, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 0, 0);
		// Positions 0 and 24 are the first and last stickers, and the second one added lies on
		// top.
		gallery.performItemClick(null, 24, 24);
		assertEquals(2, MainActivity.stickers.size());
		Overlay bottom = MainActivity.stickers.get(0), top = MainActivity.stickers.get(1);
		View sorter = activity.findViewById(R.id.photoSorter);
		float x = sorter.getWidth() / 2f, y = sorter.getHeight() / 2f;
		// A new sticker is placed at the centre of the sorter.
		assertEquals(x, top.getCenterX(), 0);

		// A drag from the centre, where both stickers lie, must move only the top one, by (50,
		// 30).
		touch(sorter, MotionEvent.ACTION_DOWN, x, y);
		touch(sorter, MotionEvent.ACTION_MOVE, x + 50, y + 30);
		touch(sorter, MotionEvent.ACTION_UP, x + 50, y + 30);
		assertEquals(x + 50, top.getCenterX(), 0);
		assertEquals(y + 30, top.getCenterY(), 0);
		assertEquals(x, bottom.getCenterX(), 0);
		// Two fingers 20 px apart, spread to 40 px and turned a quarter: twice the size, 90 degrees.
		float cx = x + 50, cy = y + 30;
		// Pointer index 1 in the action bits marks the second finger as the one going down or up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(sorter, MotionEvent.ACTION_DOWN, cx - 10, cy);
		touch(sorter, MotionEvent.ACTION_POINTER_DOWN | second, cx - 10, cy, cx + 10, cy);
		touch(sorter, MotionEvent.ACTION_MOVE, cx, cy - 20, cx, cy + 20);
		// Lifting the second finger re-anchors on the first, so the final up does not move the
		// sticker.
		touch(sorter, MotionEvent.ACTION_POINTER_UP | second, cx, cy - 20, cx, cy + 20);
		touch(sorter, MotionEvent.ACTION_UP, cx, cy - 20);
		assertEquals(2, top.getScale(), 0.001);
		assertEquals(90, top.getAngle(), 0.001);
		// The middle of the two fingers stays at (cx, cy) throughout, so the centre does not move.
		assertEquals(cx, top.getCenterX(), 0.001);
		assertEquals(1, bottom.getScale(), 0);

		// The centre key must raise the bottom sticker, so it now sits at index 1 of the two.
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(bottom, MainActivity.stickers.get(1));
		// A new sticker appears at the centre; the placed ones keep their places.
		gallery.performItemClick(null, 3, 3);
		assertEquals(cx, top.getCenterX(), 0.001);
		// The third sticker, at index 2, starts at the centre's x.
		assertEquals(x, MainActivity.stickers.get(2).getCenterX(), 0);

		// The next photo starts without the stickers of this one.
		((Gallery) open(photoPath, 1).findViewById(R.id.stickerGallery)).performItemClick(null, 0, 0);
		// Opening a new editor must clear the static list, leaving only the sticker just added.
		assertEquals(1, MainActivity.stickers.size());
	}

	@Test
	public void textWithEmojiGoesOnTheLabel() {
		MainActivity activity = open(photoPath, 1);
		TextView label = activity.findViewById(R.id.textView);
		// A tap on the label, where no sticker lies, reaches the label through the sticker view.
		View photoLayout = activity.findViewById(R.id.mLayout);
		View strip = activity.findViewById(R.id.outerStripLayout);
		// Label coordinates are converted into mLayout's coordinates by adding the strip's top,
		// because the label sits inside the strip.
		float x = label.getWidth() / 2f, y = strip.getTop() + label.getTop() + label.getHeight() / 2f;
		touch(photoLayout, MotionEvent.ACTION_DOWN, x, y);
		touch(photoLayout, MotionEvent.ACTION_UP, x, y);
		// A view's tap handler is posted to the main looper, so the looper is run before the
		// dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		EditText field = dialog.findViewById(R.id.editText);
		field.setText("Hi");
		// The cursor sits after H, so the emoji goes between H and i.
		field.setSelection(1);
		((Gallery) dialog.findViewById(R.id.emojiGallery)).performItemClick(null, 0, 0);
		// The emoji takes up one character, shown here as a dot, with an ImageSpan starting at
		// index 1.
		assertEquals("H.i", field.getText().toString());
		ImageSpan[] emoji = field.getText().getSpans(0, 3, ImageSpan.class);
		assertEquals(1, emoji.length);
		assertEquals(1, field.getText().getSpanStart(emoji[0]));
		assertEquals(R.drawable.stickers_21, shadowOf(emoji[0].getDrawable()).getCreatedFromResId());
		dialog.findViewById(R.id.btn_edittext_done).performClick();
		assertFalse(dialog.isShowing());
		// Done must copy both the text and its emoji span to the label and close the dialog.
		assertEquals("H.i", label.getText().toString());
		assertEquals(1, ((Spanned) label.getText()).getSpans(0, 3, ImageSpan.class).length);

		activity.findViewById(R.id.btn_text).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("other");
		// Cancel drops the edit, so the label keeps its earlier text.
		dialog.findViewById(R.id.btn_edittext_cancel).performClick();
		assertEquals("H.i", label.getText().toString());

		((SeekBar) activity.findViewById(R.id.blurSeekbar)).setProgress(25);
		// Progress 25 sets the bottom padding to 25 percent of the photo width, for example 25 *
		// 720 / 100 = 180 px on a photo 720 px wide.
		assertEquals(25 * photo(activity).getWidth() / 100, activity.findViewById(R.id.outerStripLayout).getPaddingBottom());
	}

	@Test
	public void saveWritesTheCaptureAndOpensShare() {
		// Two saves in a row: the count preference must rise to 1 and then to 2, and each file
		// name must end with that count.
		for (int count = 1; count <= 2; count++) {
			MainActivity activity = open(photoPath, 1);
			int mask = maskColour(activity, R.drawable.mask_1);
			activity.findViewById(R.id.btn_save).performClick();
			assertEquals(count, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count", 0));
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
			File saved = new File(share.getStringExtra("ImageUri"));
			assertEquals(Photos.appFolder(), saved.getParentFile());
			assertTrue(saved.getName().endsWith(count + ".png"));
			Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
			assertEquals(photo(activity).getWidth(), picture.getWidth());
			// The sum of the red, green and blue differences must stay below 40; for example,
			// differences of 10, 12 and 8 add up to 30 and pass.
			int found = atFace(picture);
			// JPEG shifts colours a little.
			assertTrue(Math.abs(Color.red(found) - Color.red(mask)) + Math.abs(Color.green(found) - Color.green(mask))
					+ Math.abs(Color.blue(found) - Color.blue(mask)) < 40);
			// Saving finishes the editor after opening ShareActivity.
			assertTrue(activity.isFinishing());
		}
		// Without shared storage the work file and the saved file lie in internal storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MainActivity activity = open(photoPath, 1);
		activity.findViewById(R.id.btn_save).performClick();
		String saved = shadowOf(activity).getNextStartedActivity().getStringExtra("ImageUri");
		// The file saved to internal storage must still decode at the full photo width.
		assertEquals(photo(activity).getWidth(), BitmapFactory.decodeFile(saved).getWidth());
	}
}
