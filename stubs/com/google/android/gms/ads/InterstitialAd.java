// Stand-in for Google's ads library, which is not served here: a full-screen ad that, with no ad
// server, never loads, so show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// Fixed false; the real class answers true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
