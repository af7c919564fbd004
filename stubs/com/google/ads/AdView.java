/*
 * Stand-in for the ad SDK's banner view: a plain, empty View where the banner would be, as high as
 * the standard banner (50 dp) across the width. loadAd loads nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
	}
}
