/* Stand-in for the old Google AdMob SDK's AdView: a View that loads and shows nothing. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	/**
	 * Does nothing here, unlike AdMob's, which requests an ad.
	 */
	public void loadAd(final AdRequest pAdRequest) {
	}

	public void destroy() {
	}
}
