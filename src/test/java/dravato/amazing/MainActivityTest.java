/*
 * Builds MainActivity with Robolectric and checks its window flags, its stack of views, and the
 * calls the game makes to it: banner, progress and splash visibility, finishing on a full-screen
 * ad, sharing, opening pages, the version and focus forwarding. Several of these calls post work
 * to the main looper instead of acting at once, so the tests idle the looper before checking their
 * effect. @Before gives each test a fresh activity.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;

/** MainActivity's own jobs under Robolectric (the game's render loop does not run here). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Kept so tests can send lifecycle events such as window focus changes to the activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ViewGroup main;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The content frame's first child is the layout that holds the four stacked views checked
		// below.
		main = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void runLooper()
	{
		// Runs everything posted to the main looper; calls routed through the activity's handler
		// show no effect until this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted()
	{
		// Each call takes the next recorded intent and removes it, or returns null when none is
		// left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startsFullScreenWithTheGameUnderBannerSplashAndProgress()
	{
		assertFalse(activity.isFinishing());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Later children are drawn over earlier ones, so the GL view is at the bottom, then the
		// banner, then the splash and progress views.
		assertEquals(4, main.getChildCount());
		assertTrue(main.getChildAt(0) instanceof android.opengl.GLSurfaceView);
		assertTrue(main.getChildAt(1) instanceof AdView);
		assertEquals(View.GONE, main.getChildAt(1).getVisibility());
		View splash = main.getChildAt(2), progress = main.getChildAt(3);
		assertTrue(splash.findViewById(R.id.imageView1) instanceof ImageView);
		assertTrue(progress.findViewById(R.id.progressBar1) instanceof ProgressBar);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
	}

	@Test
	public void showsAndHidesBannerProgressAndSplash()
	{
		activity.showAds(true);
		assertEquals(View.GONE, activity.mAdView.getVisibility()); // the handler has not run yet
		runLooper();
		assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
		// All three hide calls are queued before a single idle, so one pass of the looper must
		// apply them all.
		activity.showAds(false);
		activity.showProgress(false);
		activity.hideLoading();
		runLooper();
		assertEquals(View.GONE, activity.mAdView.getVisibility());
		assertEquals(View.GONE, activity.mProgress.getVisibility());
		assertEquals(View.GONE, activity.mSplash.getVisibility());
		// Progress can be shown again after it has been hidden.
		activity.showProgress(true);
		runLooper();
		assertEquals(View.VISIBLE, activity.mProgress.getVisibility());
	}

	@Test
	public void fullScreenAdFinishesTheActivity()
	{
		activity.showFullScreenAd();
		runLooper();
		assertTrue(activity.isFinishing()); // not paused afterwards: libGDX's onPause would wait for a GL frame
	}

	@Test
	public void shareStartsAChooserOfTheStoreLink()
	{
		activity.share();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=dravato.amazing"));
	}

	@Test
	public void opensTheSiteAndTheFacebookPage()
	{
		// Unlike the page call below, this one starts its intent at once, without the looper.
		activity.gotoDravato();
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://studio.example", site.getDataString());

		activity.gotoDravatoFB();
		assertNull(nextStarted()); // sent through the handler
		runLooper();
		assertEquals("https://www.facebook.com/ExampleStudioPage", nextStarted().getDataString());

		// Installing a package with this name makes the next gotoDravatoFB open an app URI instead
		// of the web page.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.applicationInfo = new ApplicationInfo();
		facebook.applicationInfo.packageName = facebook.packageName;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		activity.gotoDravatoFB();
		runLooper();
		Intent app = nextStarted();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("fb://page/000000000000000", app.getDataString());
	}

	@Test
	public void versionIsTheManifestsVersionName()
	{
		// Ties the manifest's version name to the desktop constant, so the two must change
		// together.
		assertEquals("1.1", activity.getVersionCode());
		assertEquals(DesktopLauncher.VERSION_NAME, activity.getVersionCode());
	}

	@Test
	public void windowFocusReachesTheCurrentScreen()
	{
		final List<Boolean> seen = new ArrayList<>();
		AbstractGame game = activity.mTheGame;
		// An anonymous screen that records each focus value it receives is made the current
		// screen.
		game.setScreen(new AbstractScreen(game)
		{
			@Override
			public void focusChanged(boolean hasFocus)
			{
				seen.add(hasFocus);
			}
		});
		// The controller delivers the focus changes to the activity, and the screen must see them
		// in the same order, false then true.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);
		assertEquals(List.of(false, true), seen);
	}
}
