/*
 * Lists the twenty-eight emoji drawables for the gallery in the text dialog, and ImageAdapter
 * shows them one per cell.
 */
package com.melneria.agefacemaker;

import android.content.Context;

/** The emoji of the text dialog, in the order of the editors' emoji arrays. */
public class StickerAdapter extends ImageAdapter<Integer> {

	public StickerAdapter(Context context) {
		// The order is stickers_21 to stickers_28, then stickers_1 to stickers_20, so position 0
		// is stickers_21, as both tests expect. Changing this order changes which emoji a tap
		// inserts, unless the editors' arrays change to match.
		super(context, new Integer[] { R.drawable.stickers_21,
				R.drawable.stickers_22, R.drawable.stickers_23,
				R.drawable.stickers_24, R.drawable.stickers_25,
				R.drawable.stickers_26, R.drawable.stickers_27,
				R.drawable.stickers_28, R.drawable.stickers_1,
				R.drawable.stickers_2, R.drawable.stickers_3,
				R.drawable.stickers_4, R.drawable.stickers_5,
				R.drawable.stickers_6, R.drawable.stickers_7,
				R.drawable.stickers_8, R.drawable.stickers_9,
				R.drawable.stickers_10, R.drawable.stickers_11,
				R.drawable.stickers_12, R.drawable.stickers_13,
				R.drawable.stickers_14, R.drawable.stickers_15,
				R.drawable.stickers_16, R.drawable.stickers_17,
				R.drawable.stickers_18, R.drawable.stickers_19,
				R.drawable.stickers_20 });
	}
}
