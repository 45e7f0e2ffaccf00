/*
 * Keeps a centre, scale and angle and applies them around abstract content: draw moves the canvas
 * so the middle of the content lands on the centre, and contains does the reverse mapping for
 * touches. setPosition changes all four values at once and marks the overlay as placed.
 */
package com.melneria.agefacemaker.overlay;

import android.graphics.Canvas;

/**
 * Something that lies over the photo at its own centre, scale and angle. PhotoSortrView places,
 * moves and draws it.
 */
public abstract class Overlay {

	private float centerX, centerY, scale = 1, angle;
	/**
	 * This stays false until the first setPosition, which lets PhotoSortrView centre a new sticker
	 * once and leave moved ones alone.
	 */
	private boolean placed = false;

	public abstract int getWidth();

	public abstract int getHeight();

	/** Draws the content unscaled, with its top-left corner at (0, 0). */
	protected abstract void drawContent(Canvas canvas);

	public void setPosition(float centerX, float centerY, float scale, float angle) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.scale = scale;
		this.angle = angle;
		placed = true;
	}

	public boolean isPlaced() {
		return placed;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScale() {
		return scale;
	}

	/** In degrees, clockwise. */
	public float getAngle() {
		return angle;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(angle);
		canvas.scale(scale, scale);
		// Canvas calls act on the content in reverse order: the content is first shifted so its
		// middle sits at the origin, then scaled, then rotated, then moved to the centre.
		canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
		drawContent(canvas);
		canvas.restore();
	}

	/** Whether the point (x, y) of the view falls on this overlay, turned and scaled as drawn. */
	public boolean contains(float x, float y) {
		// The point is shifted to the centre, rotated back by the angle and divided by the scale.
		// For example, at scale 2 and angle 90, a 40 by 20 overlay reaches 40 px above and below
		// its centre but only 20 px to the left and right.
		double radians = Math.toRadians(-angle);
		float dx = x - centerX, dy = y - centerY;
		double localX = (dx * Math.cos(radians) - dy * Math.sin(radians)) / scale;
		double localY = (dx * Math.sin(radians) + dy * Math.cos(radians)) / scale;
		return Math.abs(localX) <= getWidth() / 2f && Math.abs(localY) <= getHeight() / 2f;
	}
}
