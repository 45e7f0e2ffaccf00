// Stand-in for Google's vision library, which is not served here: a point of a face. FaceDetector
// finds none.
package com.google.android.gms.vision.face;

public class Landmark {

	private int type;

	public int getType() {
		// Always 0, since nothing sets type; the real class names which facial point this is.
		return type;
	}
}
