/*
 * Gives ImageAdapter the fifteen age-50 mask drawables, one per cell, so a tapped position is the
 * mask's index in this array.
 */
package com.melneria.agefacemaker;

import android.content.Context;

/** The age-50 masks, in the order of the editors' first mask array. */
public class Grid50Adapter extends ImageAdapter<Integer> {

	public Grid50Adapter(Context context) {
		// The ids run from mask_1 to mask_15, and GridLayoutActivityTest checks both ends.
		super(context, new Integer[] { R.drawable.mask_1,
				R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4,
				R.drawable.mask_5, R.drawable.mask_6, R.drawable.mask_7,
				R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10,
				R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13,
				R.drawable.mask_14, R.drawable.mask_15 });
	}
}
