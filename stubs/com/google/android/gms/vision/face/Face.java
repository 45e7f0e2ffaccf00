// Stand-in for Google's vision library, which is not served here: a face that FaceDetector found,
// as the box around it. No landmarks are found, so the list of them is empty.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class Face {

	private final PointF position;
	private final float width;
	private final float height;

	Face(float x, float y, float width, float height) {
		position = new PointF(x, y);
		this.width = width;
		this.height = height;
	}

	/** The top-left corner of the face's box. */
	public PointF getPosition() {
		return position;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public List<Landmark> getLandmarks() {
		// A new empty list on every call, where the real Face lists what detection found.
		return new ArrayList<Landmark>();
	}
}
