/*
 * Shows a camera preview on a SurfaceView and captures one JPEG into a cache file, then starts
 * CamMainActivity with that path and the grid choice from its own intent. The camera exists from
 * onResume to onPause, while the surface follows its own callbacks, so the preview starts from
 * whichever of the two comes second, tracked by surfaceReady and a non-null camera. photoFile and
 * instance are static, so other classes and tests can reach the latest file and activity.
 */
package com.melneria.agefacemaker.facetracker;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.melneria.agefacemaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The front camera's preview and a capture button. The photo taken goes to photoFile, and
 * CamMainActivity opens with its path and the mask chosen on the grid.
 */
public class FaceTrackerActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener, Camera.PictureCallback {

    public static FaceTrackerActivity instance;
    public static File photoFile;

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * This is true only between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_tracker_layout);
        instance = this;
        // The name is the same every time, so each capture overwrites the last one.
        photoFile = new File(getCacheDir(), "camera_photo.jpg");

        holder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The front camera, or the first camera where there is no front one.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // For example, with a back camera at 0 and a front one at 1, the loop stops at 1, and
        // CameraTest checks that camera 1 is the one opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        // The preview is shown upright on a phone held in portrait.
        camera.setDisplayOrientation(90);
        // If the surface does not exist yet, surfaceCreated starts the preview once it does.
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and opened again in onResume, and setting it to
        // null keeps surfaceCreated from using a released camera.
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    private void startPreview() {
        try {
            // If the surface cannot be used, this throws IOException, which is only logged, and no
            // preview appears.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
    }

    @Override
    public void onClick(View view) {
        // The shutter and raw callbacks are null, so only the JPEG comes back, through
        // onPictureTaken on this activity.
        camera.takePicture(null, null, this);
    }

    /** Writes the JPEG to photoFile and opens the editor with it. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            FileOutputStream out = new FileOutputStream(photoFile);
            out.write(data);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, no editor opens.
            return;
        }
        Intent intent = new Intent(this, CamMainActivity.class);
        intent.putExtra("ImageUri", photoFile.getAbsolutePath());
        // The mask index and grid type pass through unchanged from the camera grid, and the
        // defaults 0 and 1 mean the first age-50 mask.
        intent.putExtra("gridNo", getIntent().getIntExtra("gridNo", 0));
        intent.putExtra("GridType", getIntent().getIntExtra("GridType", 1));
        startActivity(intent);
    }
}
