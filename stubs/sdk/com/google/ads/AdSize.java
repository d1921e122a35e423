// Stand-in for the Google AdMob SDK's ad sizes (an ad service, not rebuilt here): the banner size only.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	final int mWidth, mHeight;

	private AdSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}
}
