// Stand-in for the Google AdMob SDK's banner view (an ad service, not rebuilt here): a plain
// view of a solid colour, the size of a banner, that the app can show and hide. It loads nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		setBackgroundColor(Color.rgb(255, 160, 0));
		setMinimumWidth(adSize.mWidth);
		setMinimumHeight(adSize.mHeight);
	}

	public void loadAd(AdRequest request)
	{
	}
}
