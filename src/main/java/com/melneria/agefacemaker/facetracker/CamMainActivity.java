/*
 * Builds the photo editing screen that follows the camera flow. It loads the photo file path
 * passed in the intent, shrinks, rotates and mirrors it to screen width, runs face detection once
 * and paints the chosen mask over each detected face. The user can then add draggable bitmap
 * stickers, held in the static overlay list that the PhotoSortrView draws, and write a caption
 * with inline emoji images in a dialog. Saving snapshots the photo layout as a JPEG into a temp
 * file, copies it to a numbered file in the app folder, asks the media scanner to index it and
 * hands the path to ShareActivity. The static fields let addOverlay run without an instance, so
 * onCreate must have run first.
 */
package com.melneria.agefacemaker.facetracker;

import android.annotation.SuppressLint;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.melneria.agefacemaker.GridCameraLayoutActivity;
import com.melneria.agefacemaker.InterstitialAdManager;
import com.melneria.agefacemaker.R;
import com.melneria.agefacemaker.ShareActivity;
import com.melneria.agefacemaker.StickerAdapter;
import com.melneria.agefacemaker.StickerAdapter2;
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

/**
 * Acts as its own button, emoji-gallery and seek bar listener; clicks in the sticker gallery go to
 * the separate stickerClickListener field instead.
 */
public class CamMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    InterstitialAdManager helper;

    /**
     * Scratch file that each save writes the JPEG snapshot into before it is copied to outputFile;
     * onCreate places it on external storage when mounted, otherwise in internal files.
     */
    public File tempFile = null;
    /**
     * Numbered file that the last save copied into; its absolute path is what ShareActivity
     * receives.
     */
    public File outputFile = null;
    private Canvas canvas;
    private Paint paint;
    private Bitmap maskBitmap;
    private Bitmap stickerBitmap;

    private Point screenSize;
    private Display display;
    private int screenWidth;
    private Bitmap photoBitmap;
    private RelativeLayout photoLayout;
    /**
     * Faces found in photoBitmap by onCreate; stays null when the detector is not operational,
     * which skips mask drawing.
     */
    private SparseArray<Face> faces;
    private EditText editText = null;
    private TextView textView = null;
    private Gallery emojiGallery;
    private Dialog textDialog;

    /**
     * Static together with overlays so addOverlay can reach them without an instance; onCreate
     * rebinds this view and clears the list, so each new screen starts with no stickers.
     */
    static PhotoSortrView photoSorter;
    public static ArrayList<Overlay> overlays = new ArrayList<>();
    public static boolean textEdited = false;


    /**
     * Emoji images for the caption dialog; onItemClick indexes this array directly with the
     * gallery position, so positions must stay below its 28 entries.
     */
    private Integer[] emojiIds = {
            R.drawable.stickers_21,
            R.drawable.stickers_22, R.drawable.stickers_23, R.drawable.stickers_24,
            R.drawable.stickers_25, R.drawable.stickers_26, R.drawable.stickers_27
            , R.drawable.stickers_28,
            R.drawable.stickers_1, R.drawable.stickers_2, R.drawable.stickers_3,
            R.drawable.stickers_4, R.drawable.stickers_5, R.drawable.stickers_6,
            R.drawable.stickers_7, R.drawable.stickers_8, R.drawable.stickers_9,
            R.drawable.stickers_10, R.drawable.stickers_11, R.drawable.stickers_12,
            R.drawable.stickers_13, R.drawable.stickers_14, R.drawable.stickers_15,
            R.drawable.stickers_16, R.drawable.stickers_17, R.drawable.stickers_18,
            R.drawable.stickers_19, R.drawable.stickers_20
    };
    /**
     * Sticker images indexed directly by the sticker gallery position; 25 entries.
     */
    private Integer[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
            R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13,
            R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18,
            R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23,
            R.drawable.sticker_24, R.drawable.sticker_25};

    /**
     * Masks used when the GridType extra is 1; the gridNo extra indexes this array, so it must be
     * 0 to 14.
     */
    private Integer[] maskIds = {
            R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5, R.drawable.mask_6, R.drawable.mask_7,
            R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13,
            R.drawable.mask_14, R.drawable.mask_15
    };

    /**
     * Masks for any other GridType, indexed the same way by gridNo, also 0 to 14.
     */
    private Integer[] extraMaskIds = {
            R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19, R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22,
            R.drawable.mask_23, R.drawable.mask_24, R.drawable.mask_25, R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28,
            R.drawable.mask_29, R.drawable.mask_30};

    public int gridNumber;
    /**
     * Set in onCreate and handed to the overlay view by the static addOverlay.
     */
    private static CamMainActivity instance;
    private int gridType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        helper = new InterstitialAdManager(CamMainActivity.this);

        // Closes the earlier camera screens through their static instance fields, so they are not
        // left on the back stack under this one.
        FaceTrackerActivity.instance.finish();
        GridCameraLayoutActivity.instance.finish();

        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        screenSize = new Point();

        // Display.getSize needs API 13; older devices fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            display.getSize(screenSize);
            screenWidth = screenSize.x;
        } else {
            screenWidth = display.getWidth();
        }

        gridNumber = getIntent().getIntExtra("gridNo", 1);

        gridType = getIntent().getIntExtra("GridType", 1);

        if (gridType == 1) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskIds[gridNumber]);
        } else {
            maskBitmap = BitmapFactory.decodeResource(getResources(), extraMaskIds[gridNumber]);
        }

        // The extra is read as a file path, since loadScaledBitmap passes it to
        // BitmapFactory.decodeFile.
        photoBitmap = loadScaledBitmap(getIntent().getExtras().getString("ImageUri"));
        int bitWidth = photoBitmap.getWidth(), bitHeight = photoBitmap.getHeight();
        // Height keeps the photo's aspect ratio at screen width: a 1000 x 750 bitmap on a 1080 px
        // wide screen gives 1080 x 810.
        int newWidth = screenWidth, newHeight = (int) ((((float) bitHeight / bitWidth)) * newWidth);

        // extractThumbnail scales and centre-crops to exactly newWidth x newHeight.
        photoBitmap = ThumbnailUtils.extractThumbnail(photoBitmap, newWidth, newHeight);

        // A landscape result is turned 270 degrees into portrait, so 1080 x 810 becomes 810 x
        // 1080.
        if (photoBitmap.getWidth() > photoBitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
        }

        // Mirrors the image horizontally; face detection, mask drawing and the saved snapshot all
        // use this mirrored bitmap.
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
        // A Canvas can only draw on a mutable bitmap, so a mutable ARGB_8888 copy is made before
        // the canvas below wraps it.
        photoBitmap = photoBitmap.copy(Bitmap.Config.ARGB_8888, true);

        photoLayout = (RelativeLayout) findViewById(R.id.mLayout);
        // The layout is sized to the bitmap in pixels and centred, so the background photo is not
        // stretched and the snapshot taken on save has that size.
        RelativeLayout.LayoutParams photoLayoutParams = new RelativeLayout.LayoutParams(photoBitmap.getWidth(), photoBitmap.getHeight());
        photoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        photoLayout.setLayoutParams(photoLayoutParams);

        BitmapDrawable background = new BitmapDrawable(photoBitmap);
        photoLayout.setBackgroundDrawable(background);
        // Masks drawn through this canvas change photoBitmap itself, which is already the layout's
        // background.
        canvas = new Canvas(photoBitmap);

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        // Only one detect call is made on a single still frame, and the detector is released right
        // after it.
        FaceDetector detector = new FaceDetector.Builder(this).setTrackingEnabled(true).setLandmarkType(FaceDetector.ALL_LANDMARKS).setMode(FaceDetector.ACCURATE_MODE).build();
        if (detector.isOperational()) {
            Frame frame = new Frame.Builder().setBitmap(photoBitmap).build();
            faces = detector.detect(frame);
        }
        detector.release();

        // Any exception while drawing masks is swallowed so the screen still opens, just without
        // masks.
        if (faces != null) {
            try {
                drawFaceStickers(canvas);
            } catch (Exception e) {
            }
        }

        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        ((SeekBar) findViewById(R.id.blurSeekbar)).setOnSeekBarChangeListener(this);

        Gallery gallery = (Gallery) findViewById(R.id.stickerGallery);
        gallery.setAdapter(new StickerAdapter2(this));
        gallery.setOnItemClickListener(stickerClickListener);
        textView = (TextView) findViewById(R.id.textView);
        textView.setOnClickListener(this);

        photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
        photoSorter.setVisibility(View.VISIBLE);

        instance = this;
        // The list is static and outlives the activity, so it is emptied here before any sticker
        // is added.
        overlays.clear();

        String sdCardDirectory = Environment.getExternalStorageDirectory().
                toString();
        // Creates the app folder and its temp subfolder before the temp file is opened in it.
        File imagesDirectory = new File(sdCardDirectory + "/" + getString(R.string.app_name) + "/" + "temp");
        imagesDirectory.mkdirs();
        String state =
                Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            tempFile = new File(sdCardDirectory + "/" + getString(R.string.app_name) + "/" + "temp",
                    "TEMP_PHOTO_FILE_NAME1");

            try {
                // Opening and closing a stream creates the temp file empty, or truncates one left
                // by an earlier run.
                FileOutputStream stream = new FileOutputStream(tempFile);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Fallback in app-private storage when external storage is not mounted.
            tempFile = new File(getFilesDir(), "TEMP_PHOTO_FILE_NAME1");
        }
    }

    /**
     * Decodes the file in two passes: first only the bounds, then the pixels with inSampleSize set
     * to the smallest power of two that brings both sides to 1500 or less. For 4000 x 3000 the
     * loop halves to 2000 x 1500 (scale 2), then to 1000 x 750 (scale 4).
     */
    private static Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int reqSize = 1500;
        int width = options.outWidth;
        int height = options.outHeight;
        int scale = 1;

        while (width > reqSize || height > reqSize) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }

        BitmapFactory.Options scaledOption = new BitmapFactory.Options();
        scaledOption.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, scaledOption);
    }

    /**
     * For each face, scales the selected mask to fit the face box with ScaleToFit.CENTER, which
     * keeps the mask's aspect ratio, and draws it at the face position reported by the detector.
     */
    private void drawFaceStickers(Canvas canvas) {
        Paint maskPaint = new Paint();
        maskPaint.setColor(Color.GREEN);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(5);
        // Face positions are in photoBitmap pixels because detection ran on the same bitmap this
        // canvas draws into.
        for (int i = 0; i < faces.size(); i++) {
            Face face = faces.valueAt(i);
            int w = (int) face.getWidth();
            int h = (int) face.getHeight();
            double x = face.getPosition().x;
            double y = face.getPosition().y;
            Matrix m = new Matrix();
            m.setRectToRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            Bitmap faceMask = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(),
                    m, true);
            Matrix matrix = new Matrix();
            matrix.postScale(faceMask.getWidth(), faceMask.getHeight());
            matrix.setTranslate((int) x, (int) y);
            canvas.drawBitmap(faceMask, matrix, maskPaint);

            for (Landmark landmark : face.getLandmarks()) {
                landmark.getType();
            }

        }

    }

    /**
     * Handles both the main screen's buttons and the caption dialog's buttons, which
     * showTextDialog routes here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.btn_edittext_cancel:
                textDialog.dismiss();
                break;

            case R.id.btn_edittext_done:
                textDialog.dismiss();
                // Passes the Editable itself, so emoji image spans carry over into the caption
                // view.
                textView.setText(editText.getText());
                break;

            case R.id.btn_save:
                // Lays out the photo layout at its measured size and reads its drawing cache,
                // giving a bitmap of the photo with the masks and whatever child views the layout
                // holds.
                photoLayout.setDrawingCacheEnabled(true);
                int width = photoLayout.getMeasuredWidth();
                int height = photoLayout.getMeasuredHeight();
                photoLayout.layout(0, 0, width, height);
                Bitmap imageBitmap = photoLayout.getDrawingCache(true);
                try {
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                            outputStream);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(CamMainActivity.this);
                // The counter numbers saved files: the first save reads 0, stores 1 and names the
                // file with the app name plus 1.
                int count = sharedPreferences.getInt("count", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("count", count + 1);
                editor.commit();
                String sdCardDirectory = Environment.getExternalStorageDirectory()
                        .toString();
                File imagesDirectory = new File(sdCardDirectory + "/"
                        + getString(R.string.app_name));
                imagesDirectory.mkdir();
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // Opening and closing a stream creates the numbered file empty before copyFile
                    // fills it.
                    outputFile = new File(sdCardDirectory + "/"
                            + getString(R.string.app_name) + "/"
                            + getString(R.string.app_name) + (count + 1) + ".png");
                    try {
                        FileOutputStream stream = new FileOutputStream(outputFile);
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without external storage every save uses this one fixed name and overwrites
                    // the last.
                    outputFile = new File(getFilesDir(), "Image_1.jpg");
                }

                try {
                    // The output file gets the same JPEG bytes that were just written to tempFile.
                    copyFile(tempFile, outputFile);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Restores the layout's size and centring after the layout call above moved it to
                // the top-left corner.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageBitmap.getWidth(), imageBitmap.getHeight());
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                photoLayout.setLayoutParams(layoutParams);
                photoLayout.setDrawingCacheEnabled(false);

                Toast.makeText(CamMainActivity.this, "Save to : " + sdCardDirectory, Toast.LENGTH_SHORT).show();
                try {
                    // The scan lets the gallery list the new file; its completion callback is
                    // empty and any exception is ignored.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getAbsolutePath()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(
                                        String path, Uri uri) {
                                }
                            });
                } catch (Exception e) {
                }
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                // ShareActivity receives the path under the same ImageUri key this screen reads in
                // onCreate.
                intent.putExtra("ImageUri", outputFile.getAbsolutePath());
                startActivity(intent);

                helper.showAd();
                // This screen is closed after the share screen starts, so Back does not return to
                // the editor.
                finish();

                break;

            case R.id.btn_sticker:
                // Shows the sticker picker and hides shadowLayout; showTextDialog does the
                // reverse.
                findViewById(R.id.stickerGallery).setVisibility(View.VISIBLE);
                findViewById(R.id.shadowLayout).setVisibility(View.GONE);
                break;

            case R.id.btn_text:
                showTextDialog();
                break;

            case R.id.textView:
                showTextDialog();
                // Sets the shared static flag when the existing caption is tapped for editing.
                CamMainActivity.textEdited = true;
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and rebinds the editText and emojiGallery fields to it, so
     * onItemClick and the done button work on the most recent dialog's field.
     */
    private void showTextDialog() {
        findViewById(R.id.stickerGallery).setVisibility(View.GONE);
        findViewById(R.id.shadowLayout).setVisibility(View.VISIBLE);
        textDialog = new Dialog(CamMainActivity.this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.edit_text_dialog);
        textDialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
        textDialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
        editText = (EditText) textDialog.findViewById(R.id.editText);
        emojiGallery = (Gallery) textDialog.findViewById(R.id.emojiGallery);
        emojiGallery.setAdapter(new StickerAdapter(CamMainActivity.this));
        emojiGallery.setOnItemClickListener(this);
        textDialog.show();
    }

    /**
     * Decodes the tapped sticker at full resource size and adds it as a new draggable overlay.
     */
    AdapterView.OnItemClickListener stickerClickListener = new AdapterView.OnItemClickListener() {

        @SuppressLint("InlinedApi")
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerIds[position]);
            addOverlay(stickerBitmap);
        }
    };

    /**
     * Appends the bitmap and reloads the whole overlay list into the view, then redraws it; needs
     * onCreate to have set photoSorter and instance.
     */
    public static void addOverlay(Bitmap bitmap) {
        overlays.add(new BitmapOverlay(bitmap));
        photoSorter.loadOverlays(instance, overlays);
        photoSorter.invalidate();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The D-pad centre key is passed to the overlay view and consumed; every other key takes
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.handleCenterKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Drawable emojiDrawable = getResources().getDrawable(
                emojiIds[position]);
        // The emoji is drawn at half its intrinsic size, so it sits closer to text height.
        emojiDrawable.setBounds(0, 0, emojiDrawable.getIntrinsicWidth() / 2,
                emojiDrawable.getIntrinsicHeight() / 2);
        int cursorPosition = editText.getSelectionStart();
        // A placeholder character is inserted at the cursor for the image span to cover.
        editText.getText().insert(cursorPosition, ".");
        // The selection is read again, now just after the inserted placeholder.
        cursorPosition = editText.getSelectionStart();
        SpannableStringBuilder builder = new SpannableStringBuilder(editText.getText());
        ImageSpan span = new ImageSpan(emojiDrawable);
        // The span covers only the placeholder: with text "hi" and the cursor at 2, the text
        // becomes "hi." and the span covers 2 to 3.
        builder.setSpan(span, cursorPosition - 1, cursorPosition,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(builder);
        // setText resets the cursor, so it is put back just after the emoji.
        editText.setSelection(cursorPosition);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplies before dividing so small steps are not lost: progress 50 on a 1080 px wide
        // screen gives 540 px of bottom padding.
        int ht = (progress * screenWidth) / 100;
        findViewById(R.id.outerStripLayout).setPadding(0, 0, 0, ht);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Copies src to dst through a 1 KB buffer, overwriting dst.
     */
    private static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

// Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of file, which ends the loop.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }


    @Override
    protected void onDestroy() {
        // Deletes the camera's photo file when this screen is destroyed; any exception is ignored
        // so super.onDestroy still runs.
        try {
            if (FaceTrackerActivity.photoFile.exists()) {
                FaceTrackerActivity.photoFile.delete();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
