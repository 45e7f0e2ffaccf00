/*
 * Starts loading one full-screen ad when the object is built, and showAd shows it only if loading
 * has finished; otherwise showAd does nothing and makes no new request.
 */
package com.melneria.agefacemaker;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Asks for a full-screen ad when it is made, and shows it later if one has loaded. */
public class InterstitialAdManager {

	private InterstitialAd interstitial;

	public InterstitialAdManager(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void showAd() {
		if (interstitial.isLoaded())
			interstitial.show();
	}
}
