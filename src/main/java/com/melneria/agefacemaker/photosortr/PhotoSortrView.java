/*
 * Draws a list of overlays in order and turns touch events into moves of one overlay. On the first
 * finger it picks the topmost overlay under it, or declines the gesture; after that, follow
 * records the fingers' middle, distance and angle at each event and applies the change to the
 * picked overlay. The list given to loadOverlays is kept as it is, so stickers the caller adds to
 * it later are drawn too.
 */
package com.melneria.agefacemaker.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.agefacemaker.overlay.Overlay;

import java.util.ArrayList;

/**
 * Shows the stickers over the photo, the last of the list on top. One finger drags the topmost
 * sticker under it; two fingers also scale and turn it. A touch that starts on no sticker is left
 * to the views below, such as the text label.
 */
public class PhotoSortrView extends View {

	/**
	 * Index 0 is drawn first, so the last overlay is on top and wins hit tests.
	 */
	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	/**
	 * This is null when the gesture started on no overlay, and moves then change nothing.
	 */
	private Overlay dragged;

	// The fingers at the last event: their middle, and with two, their distance and angle.
	private float lastX, lastY, lastSpan, lastAngle;
	private int lastCount;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the given list. A sticker that is already placed keeps its place; a new one appears at
	 * the centre of this view.
	 */
	public void loadOverlays(Context context, ArrayList<Overlay> overlays) {
		this.overlays = overlays;
		for (Overlay overlay : overlays) {
			// The centres come from the view's current size, so the view needs to be laid out
			// before this runs.
			if (!overlay.isPlaced())
				overlay.setPosition(getWidth() / 2f, getHeight() / 2f, 1, 0);
		}
	}

	/** Brings the bottom sticker to the top, so that one hidden under others can be reached. */
	public void handleCenterKey() {
		if (overlays.size() > 1) {
			// For example, [A, B, C] becomes [B, C, A], so A is drawn last and is the first hit.
			overlays.add(overlays.remove(0));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays)
			overlay.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			// The search runs from the end, which is the top, so the overlay drawn above is the
			// one picked.
			for (int i = overlays.size() - 1; i >= 0 && dragged == null; i--) {
				if (overlays.get(i).contains(event.getX(), event.getY()))
					dragged = overlays.get(i);
			}
			// Returning false on the first finger gives the touch to the views below, and no later
			// event of this gesture comes here.
			if (dragged == null)
				return false;
			// This records the starting fingers without moving anything, so the first move
			// measures from here.
			follow(event, -1, false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			follow(event, -1, false);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The lifted finger is left out, so the finger that stays becomes the new reference
			// and the next move does not jump.
			follow(event, event.getActionIndex(), false);
			break;
		case MotionEvent.ACTION_MOVE:
			follow(event, -1, dragged != null);
			break;
		default:
			// Up and cancel end the drag.
			dragged = null;
		}
		return true;
	}

	/**
	 * Reads the first two fingers, leaving out the one being lifted. With move, the dragged sticker
	 * follows the change since the last event, if the number of fingers is the same.
	 */
	private void follow(MotionEvent event, int lifted, boolean move) {
		float[] x = new float[2], y = new float[2];
		int count = 0;
		for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
			if (i != lifted) {
				x[count] = event.getX(i);
				y[count] = event.getY(i);
				count++;
			}
		}
		// With one finger, x[1] and y[1] stay 0, so span and angle measure to (0, 0); they change
		// scale or angle only when two fingers are seen in both this event and the last.
		float midX = count == 2 ? (x[0] + x[1]) / 2 : x[0];
		float midY = count == 2 ? (y[0] + y[1]) / 2 : y[0];
		float span = (float) Math.hypot(x[1] - x[0], y[1] - y[0]);
		float angle = (float) Math.toDegrees(Math.atan2(y[1] - y[0], x[1] - x[0]));
		// A change in the number of fingers only updates the records, so adding or lifting a
		// finger never makes the overlay jump.
		if (move && count == lastCount) {
			float scale = dragged.getScale(), turn = dragged.getAngle();
			if (count == 2 && lastSpan > 0) {
				// For example, fingers 20 px apart that spread to 40 px double the scale, and a
				// line between them that turns from 0 to 90 degrees adds 90 to the angle.
				scale *= span / lastSpan;
				turn += angle - lastAngle;
			}
			dragged.setPosition(dragged.getCenterX() + midX - lastX,
					dragged.getCenterY() + midY - lastY, scale, turn);
			invalidate();
		}
		lastX = midX;
		lastY = midY;
		lastSpan = span;
		lastAngle = angle;
		lastCount = count;
	}
}
