// Stand-in for Google's ads library, which is not served here: a banner view that layouts inflate.
// There is no ad server, so it never loads an ad and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here, unlike the real AdView, which sends the request and fills the banner.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
