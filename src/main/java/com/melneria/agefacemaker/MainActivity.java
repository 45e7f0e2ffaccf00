/*
 * Edits one photo. It decodes the image named by the ImageUri extra, crops it to a square as wide
 * as the screen and shows it as the background of photoLayout. A mask picked by GridType and
 * gridNo is scaled onto each face found by the Play Services face detector and drawn straight into
 * that same bitmap. Stickers picked from a gallery reach PhotoSortrView through the static
 * addSticker, and text with inline emoji comes from a dialog into a label. Saving renders
 * photoLayout to a temp JPEG, copies it to a numbered file, asks the media scanner to index it and
 * passes the path to ShareActivity.
 */
package com.melneria.agefacemaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melneria.agefacemaker.overlay.BitmapOverlay;
import com.melneria.agefacemaker.overlay.Overlay;
import com.melneria.agefacemaker.photosortr.PhotoSortrView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

	public String imagePath;
	InterstitialAdManager helper;
	/**
	 * Set to true when the text label is tapped; it is never reset in this class.
	 */
	public static boolean textEditing = false;

	private RelativeLayout photoLayout;

	private int gridNo;

	/**
	 * The last decoded overlay sticker, replaced on each sticker tap.
	 */
	private Bitmap stickerBitmap;
	private Bitmap photoBitmap;
	private Bitmap maskBitmap;

	public static ArrayList<Overlay> stickers = new ArrayList<Overlay>();
	/**
	 * Receives the JPEG written on save before it is copied to savedFile.
	 */
	public File tempFile = null;
	public File savedFile = null;

	private Display display;
	private Point screenSize;
	/**
	 * The screen width in pixels; it is also the side of the square photo and the base for the
	 * slider padding.
	 */
	private int screenWidth;
	private EditText textInput = null;
	private TextView textLabel = null;


	private Canvas canvas;
	private Paint paint;
	/**
	 * Stays null when the detector is not operational, and then drawFaces is skipped.
	 */
	private SparseArray<Face> faces;

	private Dialog textDialog;

	private Gallery emojiGallery;
	/**
	 * Emoji images inserted into the dialog text; the 28 entries are indexed by the emoji gallery
	 * position.
	 */
	private Integer[] stickerResIds = { R.drawable.stickers_21,
			R.drawable.stickers_22, R.drawable.stickers_23,
			R.drawable.stickers_24, R.drawable.stickers_25,
			R.drawable.stickers_26, R.drawable.stickers_27,
			R.drawable.stickers_28, R.drawable.stickers_1,
			R.drawable.stickers_2, R.drawable.stickers_3,
			R.drawable.stickers_4, R.drawable.stickers_5,
			R.drawable.stickers_6, R.drawable.stickers_7,
			R.drawable.stickers_8, R.drawable.stickers_9,
			R.drawable.stickers_10, R.drawable.stickers_11,
			R.drawable.stickers_12, R.drawable.stickers_13,
			R.drawable.stickers_14, R.drawable.stickers_15,
			R.drawable.stickers_16, R.drawable.stickers_17,
			R.drawable.stickers_18, R.drawable.stickers_19,
			R.drawable.stickers_20 };
	/**
	 * Overlay stickers; the 25 entries are indexed by the sticker gallery position.
	 */
	private Integer[] stickerOverlayResIds = { R.drawable.sticker_1,
			R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
			R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7,
			R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10,
			R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13,
			R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16,
			R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19,
			R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22,
			R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25 };

	/**
	 * Masks for GridType 1; the 15 entries are indexed by gridNo.
	 */
	private Integer[] firstMaskResIds = { R.drawable.mask_1,
			R.drawable.mask_2, R.drawable.mask_3,
			R.drawable.mask_4, R.drawable.mask_5,
			R.drawable.mask_6, R.drawable.mask_7,
			R.drawable.mask_8, R.drawable.mask_9,
			R.drawable.mask_10, R.drawable.mask_11,
			R.drawable.mask_12, R.drawable.mask_13,
			R.drawable.mask_14, R.drawable.mask_15};

	/**
	 * Masks for any other GridType, also 15 entries indexed by gridNo.
	 */
	private Integer[] secondMaskResIds = { R.drawable.mask_16,
			R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19,
			R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22,
			R.drawable.mask_23, R.drawable.mask_24, R.drawable.mask_25,
			R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28,
			R.drawable.mask_29, R.drawable.mask_30 };

	private static MainActivity instance;

	private int gridType =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		 AdView mAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build(); 
		 mAdView.loadAd(adRequest);

		helper = new InterstitialAdManager(this);
		display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		// Display.getSize exists from API 13, one level past HONEYCOMB_MR1; older devices use the
		// deprecated getWidth.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {

			display.getSize(screenSize);
			screenWidth = screenSize.x;
		}
		else
		{
			screenWidth = display.getWidth();

		}
		// When the extra is absent, gridNo defaults to 1, which selects the second mask of the
		// chosen set.
		gridNo = getIntent().getIntExtra("gridNo",1);
		gridType = getIntent().getIntExtra("GridType",1);
		// The intent must carry extras because getExtras() is dereferenced directly.
		imagePath = getIntent().getExtras().getString("ImageUri");

		photoBitmap = BitmapFactory.decodeFile(imagePath);

		// extractThumbnail scales and then center-crops to a square; e.g. a 3000x4000 photo on a
		// 1080-wide screen is scaled to 1080x1440 and the middle 1080x1080 is kept.
		photoBitmap = ThumbnailUtils.extractThumbnail(photoBitmap, screenWidth,
				screenWidth);

		photoLayout = ((RelativeLayout) findViewById(R.id.mLayout));
		// The layout is sized to the same square, so the background is not stretched.
		RelativeLayout.LayoutParams photoLayoutparams = new RelativeLayout.LayoutParams(screenWidth,screenWidth);
		photoLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		photoLayout.setLayoutParams(photoLayoutparams);
		photoLayout.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
		if(gridType ==1)
			maskBitmap = BitmapFactory.decodeResource(this.getResources(), firstMaskResIds[gridNo]);
		else
			maskBitmap = BitmapFactory.decodeResource(this.getResources(), secondMaskResIds[gridNo]);

		// The canvas draws into photoBitmap, the same bitmap the background drawable wraps, so
		// masks drawn here show on screen and in a later save.
		canvas = new Canvas(photoBitmap);
		paint = new Paint();


		// The detector runs once on the cropped bitmap, so face positions come in that bitmap's
		// pixels, the same coordinates the canvas uses; it is released right after.
		FaceDetector detector = new FaceDetector.Builder(this).setTrackingEnabled(true)
				.setLandmarkType(FaceDetector.ALL_LANDMARKS)
				.setMode(FaceDetector.ACCURATE_MODE).build();
		if(detector.isOperational()){
			Frame frame = new Frame.Builder().setBitmap(photoBitmap).build();
			faces = detector.detect(frame);
		}
		detector.release();


		if(faces != null){
			// Any failure while drawing masks is caught, and the photo is left as it was drawn up
			// to that point.
			try{drawFaces(canvas);}catch(Exception e){}
		}


		findViewById(R.id.btn_face).setOnClickListener(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_sticker).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);


		SeekBar seekBar = (SeekBar) findViewById(R.id.blurSeekbar);
		seekBar.setOnSeekBarChangeListener(this);


		Gallery gallery = (Gallery) findViewById(R.id.stickerGallery);
		gallery.setAdapter(new StickerAdapter2(this));
		gallery.setOnItemClickListener(stickerClickListener);

		textLabel = (TextView) findViewById(R.id.textView); 
		textLabel.setOnClickListener(this);



		mPhotoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		mPhotoSorter.setVisibility(View.VISIBLE);
		// addSticker is static and reaches this activity through instance and mPhotoSorter, so
		// both must be set first. Stickers of an earlier photo are dropped.
		instance = this;
		stickers.clear();


		// The temp folder sits under the app folder on external storage; when storage is not
		// mounted, tempFile falls back to internal storage.
		String sdcardPath = Environment.getExternalStorageDirectory().toString();
		File tempDirectoryPath = new File(sdcardPath+"/"+getString(R.string.app_name) + "/temp");
		tempDirectoryPath.mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempFile = new File(sdcardPath+"/"+getString(R.string.app_name) + "/temp/", TEMP_PHOTO_FILE_NAME);
			try {
				// Opening and closing a stream creates the file empty, or truncates it if it
				// already exists.
				new FileOutputStream(tempFile).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			tempFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}

	}

	// Scales the mask to each detected face and draws it at the face position.
	private void drawFaces(Canvas canvas) {
		Paint maskPaint = new Paint();
		maskPaint.setColor(Color.GREEN);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setStrokeWidth(5);
		// faces is a SparseArray keyed by face id, so valueAt walks each face whatever its key.
		for(int i = 0; i < faces.size();i++){
			Face face = faces.valueAt(i);
			int w = (int) face.getWidth();
			int h = (int) face.getHeight();
			double x = face.getPosition().x;
			double y = face.getPosition().y;


			Matrix matrix = new Matrix();
			// CENTER keeps the mask's aspect ratio inside the face box; e.g. a 400x200 mask on a
			// 100x100 face scales by min(0.25, 0.5) = 0.25 to 100x50.
			matrix.setRectToRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			// Each face gets its own copy scaled from the full-size mask.
			Bitmap faceMask = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, true);

			Matrix matrix2 = new Matrix();
			matrix2.postScale(faceMask.getWidth(), faceMask.getHeight());
			matrix2.setTranslate((int) x, (int) y);

			// The face position is the top-left corner of the face box, and the translation puts
			// the scaled mask's top-left corner there.
			canvas.drawBitmap(faceMask, matrix2, maskPaint);
			for (Landmark landmark : face.getLandmarks()) {
				landmark.getType();
			}
		}

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_text:
			showTextDialog();
			break;
		case R.id.btn_sticker:
			findViewById(R.id.turbanGallery).setVisibility(View.GONE);
			findViewById(R.id.stickerGallery).setVisibility(View.VISIBLE);
			findViewById(R.id.shadowLayout).setVisibility(View.GONE);
			break;

		case R.id.btn_save:
			// Enabling the cache and laying the view out at its measured size lets getDrawingCache
			// render the layout and its children into one bitmap.
			photoLayout.setDrawingCacheEnabled(true);
			int w = photoLayout.getMeasuredWidth();
			int h = photoLayout.getMeasuredHeight();
			photoLayout.layout(0, 0, w, h);

			int counter = 0;

			Bitmap mBitmap = photoLayout.getDrawingCache(true);
			try {
				FileOutputStream out = new FileOutputStream(tempFile);
				// The bitmap is written as JPEG at quality 90 to tempFile first and copied to the
				// named file below.
				mBitmap.compress(Bitmap.CompressFormat.JPEG,
						90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
			// The count preference goes up by one on each save and numbers the file; e.g. a stored
			// 4 becomes 5, and the copy is named app_name followed by 5 and .png, inside the app
			// folder.
			counter = sharedPref.getInt("count",0);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("count", ++counter);
			editor.commit();

			String sdcardPath = Environment.getExternalStorageDirectory().toString();
			File directoryPath = new File(sdcardPath+"/"+getString(R.string.app_name));
			directoryPath.mkdir();


			// If storage is not mounted, the copy goes to Image_1.jpg in internal storage and is
			// overwritten on every save.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

				savedFile = new File(sdcardPath+"/"+ getString(R.string.app_name) + "/"+ getString(R.string.app_name)+counter + ".png");

				try {
					new FileOutputStream(savedFile).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				savedFile = new File(getFilesDir(), CROPPED_IMAGE_FILE_NAME);
			}

			try {
				copyFile(tempFile, savedFile);
			} catch (IOException e) {
				e.printStackTrace();
			}


			// After the capture the layout is resized to the captured bitmap and centered, and the
			// cache is turned off.
			RelativeLayout.LayoutParams photoLayoutparams = new RelativeLayout.LayoutParams(mBitmap.getWidth(),mBitmap.getHeight());
			photoLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			photoLayout.setLayoutParams(photoLayoutparams);
			photoLayout.setDrawingCacheEnabled(false); 
			
			Toast.makeText(this, "Save to : "+sdcardPath, Toast.LENGTH_SHORT).show();


			try {
				// The scan lets the media store index the new file; the callback does nothing.
				MediaScannerConnection.scanFile(getApplicationContext(), new String[] { savedFile.getAbsolutePath() },
						null, new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});
			} catch (Exception e) {
			}


			Intent shareActivity = new Intent(getApplicationContext(),ShareActivity.class);
			shareActivity.putExtra("ImageUri",savedFile.getAbsolutePath());
			startActivity(shareActivity);
			helper.showAd();
			// The editor finishes after starting ShareActivity, so back does not return to it.
			finish();

			break;

		case R.id.btn_face:
			finish();
			break;

		case R.id.textView:
			showTextDialog();
			// The flag is set after the dialog opens; the label tap and the text button open the
			// same dialog.
			textEditing = true;
			break;

		case R.id.btn_edittext_done:
			textDialog.dismiss();
			// setText copies the edited text to the label along with its emoji image spans.
			textLabel.setText(textInput.getText());
			break;

		case R.id.btn_edittext_cancel:
			textDialog.dismiss();
			break;
		}
	}

	/**
	 * Each call builds a new Dialog and replaces textDialog and textInput, so done and cancel act
	 * on the latest one. Its buttons route to onClick and its emoji gallery to onItemClick, and
	 * the sticker gallery is hidden while shadowLayout is shown.
	 */
	private void showTextDialog() {
		findViewById(R.id.stickerGallery).setVisibility(View.GONE);
		findViewById(R.id.shadowLayout).setVisibility(View.VISIBLE);
		textDialog = new Dialog(this);
		textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		textDialog.setContentView(R.layout.edit_text_dialog);
		textDialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
		textDialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
		textInput = (EditText) textDialog.findViewById(R.id.editText);
		emojiGallery = (Gallery) textDialog.findViewById(R.id.emojiGallery);
		emojiGallery.setAdapter(new StickerAdapter(this));
		emojiGallery.setOnItemClickListener(this);
		textDialog.show();
	}

	private static final String CROPPED_IMAGE_FILE_NAME = "Image_1.jpg";
	private static final String TEMP_PHOTO_FILE_NAME = "TEMP_PHOTO_FILE_NAME1";

	static PhotoSortrView mPhotoSorter;

	AdapterView.OnItemClickListener stickerClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public final void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {

			// The position must stay below 25, the length of stickerOverlayResIds.
			stickerBitmap = BitmapFactory.decodeResource(
					getResources(), stickerOverlayResIds[position]);

			addSticker(stickerBitmap);

		}
	};

	/**
	 * stickers is static and emptied when the editor opens, so this photo's stickers are reloaded
	 * together with the new one.
	 */
	public static void addSticker(Bitmap bitmap) {

		stickers.add(new BitmapOverlay(bitmap));
		mPhotoSorter.loadOverlays(instance, stickers);
		mPhotoSorter.invalidate();

	}


	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The center key goes to the sticker view and is consumed; all other keys use the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {  
			mPhotoSorter.handleCenterKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The position indexes the 28-entry stickerResIds.
		Drawable drawable = getResources().getDrawable(
				stickerResIds[position]);
		// The bounds are half the intrinsic size; e.g. a 64x64 image shows as 32x32.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		int selection = textInput.getSelectionStart();
		// A "." placeholder is inserted at the cursor and then covered by the image span; e.g.
		// cursor 3 puts it at index 3, the cursor moves to 4, and the span covers 3 to 4.
		textInput.getText().insert(selection, ".");
		int newCursorPosition = textInput.getSelectionStart();
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				textInput.getText());
		ssb.setSpan(new ImageSpan(drawable), newCursorPosition - 1,
				newCursorPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// setText resets the cursor, so it is put back just after the emoji.
		textInput.setText(ssb);
		textInput.setSelection(newCursorPosition);


	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The multiplication runs before the division to keep integer precision; e.g. progress 50
		// on a 1080-wide screen gives 540 px of bottom padding.
		int y = progress*screenWidth/100;
		findViewById(R.id.outerStripLayout).setPadding(0, 0, 0, y);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Copies in 1 KB chunks until read returns -1; dst is created or truncated before the copy.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}


}
