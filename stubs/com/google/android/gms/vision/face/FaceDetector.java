// Stand-in for Google's vision library, which is not served here: a face detector that hands the
// frame's pixels on to OpenCV and the frontal face cascade of Debian's opencv-data. Tracking,
// landmarks and mode are taken and not used.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.objdetect.CascadeClassifier;

import nu.pattern.OpenCV;

public class FaceDetector {

	public static final int ALL_LANDMARKS = 1;
	public static final int ACCURATE_MODE = 1;

	static final String CASCADE = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml";

	private CascadeClassifier classifier;

	private FaceDetector() {
		try {
			OpenCV.loadLocally();
			classifier = new CascadeClassifier(CASCADE);
		} catch (Throwable e) {
			// OpenCV's natives did not load: the detector is not operational.
		}
	}

	/** True only when OpenCV and the cascade have both loaded. */
	public boolean isOperational() {
		return classifier != null && !classifier.empty();
	}

	/** One Face for each face found in the frame's bitmap, keyed 0, 1, 2... */
	public SparseArray<Face> detect(Frame frame) {
		Bitmap bitmap = frame.getBitmap();
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] grey = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			grey[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
		}
		Mat image = new Mat(height, width, CvType.CV_8UC1);
		image.put(0, 0, grey);
		MatOfRect found = new MatOfRect();
		classifier.detectMultiScale(image, found);
		SparseArray<Face> faces = new SparseArray<Face>();
		for (org.opencv.core.Rect box : found.toArray()) {
			// Keys count 0, 1, 2 in the order OpenCV returns boxes, afresh on each call; the real
			// detector keys each face by its id.
			faces.append(faces.size(), new Face(box.x, box.y, box.width, box.height));
		}
		image.release();
		found.release();
		return faces;
	}

	public void release() {
		classifier = null;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder setTrackingEnabled(boolean trackingEnabled) {
			return this;
		}

		public Builder setLandmarkType(int landmarkType) {
			return this;
		}

		public Builder setMode(int mode) {
			return this;
		}

		public FaceDetector build() {
			return new FaceDetector();
		}
	}
}
