/*
 * Gives ImageAdapter the fifteen age-80 mask drawables, one per cell, so a tapped position is the
 * mask's index in this array.
 */
package com.melneria.agefacemaker;

import android.content.Context;

/** The age-80 masks, in the order of the editors' second mask array. */
public class Grid80Adapter extends ImageAdapter<Integer> {

	public Grid80Adapter(Context context) {
		// The ids run from mask_16 to mask_30, and GridLayoutActivityTest checks both ends.
		super(context, new Integer[] { R.drawable.mask_16,
				R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19,
				R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22,
				R.drawable.mask_23, R.drawable.mask_24, R.drawable.mask_25,
				R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28,
				R.drawable.mask_29, R.drawable.mask_30 });
	}
}
