/*
 * Wraps a bitmap as an Overlay: its size is the bitmap's size, and it draws at the origin so that
 * Overlay.draw can centre, rotate and scale it.
 */
package com.melneria.agefacemaker.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A sticker: its bitmap over the photo. */
public class BitmapOverlay extends Overlay {

	private final Bitmap bitmap;

	public BitmapOverlay(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
