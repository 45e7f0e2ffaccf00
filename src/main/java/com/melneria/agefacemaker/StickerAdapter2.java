/*
 * Lists the twenty-five sticker drawables, sticker_1 to sticker_25 in order, for the editor's
 * sticker gallery.
 */
package com.melneria.agefacemaker;

import android.content.Context;

/** The stickers of the sticker gallery, in the order of the editors' sticker arrays. */
public class StickerAdapter2 extends ImageAdapter<Integer> {

	public StickerAdapter2(Context context) {
		// There are twenty-five entries at positions 0 to 24, and MainActivityTest expects a count
		// of 25 and taps both ends, so any new sticker must also go into the editors' arrays in
		// the same place.
		super(context, new Integer[] { R.drawable.sticker_1,
				R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
				R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7,
				R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10,
				R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13,
				R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16,
				R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19,
				R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22,
				R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25 });
	}
}
