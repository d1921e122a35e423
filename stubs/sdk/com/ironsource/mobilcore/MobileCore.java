// Stand-in for the MobileCore ad SDK (an ad service, not rebuilt here): the offer wall shows
// nothing and reports the user's confirmation at once, as a wall the user has closed would.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore
{
	public enum LOG_TYPE { DEBUG, PRODUCTION }

	public static void init(Activity activity, String devHash, LOG_TYPE logType)
	{
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback)
	{
		callback.onConfirmation(CallbackResponse.TYPE.AGREEMENT_AGREE);
	}

	public static void refreshOffers()
	{
	}
}
