/*
 * Hosts the libGDX game in a full-screen Android activity and places a bottom banner ad, a splash
 * view and a progress view over it. Most ActivityRequestHandler methods only post a message code
 * to the handler, so view changes and ad SDK calls run on the thread that built the activity
 * rather than on the caller's thread. onCreate must run first, because it creates the game and the
 * overlay views that the handler later shows or hides. Player server requests start here, with
 * this activity passed in as the first argument.
 */
package dravato.amazing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import dravato.amazing.server.AMazingServerEvents;
import dravato.amazing.server.CreatePlayerRequest;
import dravato.amazing.server.UpdatePlayerDataRequest;
import dravato.gdx.AbstractGame;

public class MainActivity extends AndroidApplication implements ActivityRequestHandler, AMazingServerEvents
{
	protected AdView mAdView;
	protected View mSplash, mProgress;
	protected AbstractGame mTheGame;
    /**
     * Message codes for the handler's switch; each value must stay distinct or two requests would
     * take the same branch.
     */
    private final int SHOW_ADS = 1, HIDE_ADS = 0;
    private final int SHOW_PROGRESS = 2, HIDE_PROGRESS = 3;
    private final int SHOW_FULL_SCREEN_AD = 4, SHOW_LOADING = 5, HIDE_LOADING = 6;
    private final int OPEN_FACEBOOK = 7;
    private final String MEDIATION_KEY = "YOUR_ADMOB_PUBLISHER_ID";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * the anonymous subclass keeps a reference to the activity, which is the warning being
     * suppressed.
     */
    @SuppressLint("HandlerLeak")
	protected Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SHOW_ADS:
                	// mAdView is null when creating the banner in onCreate throws, so every banner
                	// message checks it first.
                	if (mAdView != null)
                	{
                		mAdView.setVisibility(View.VISIBLE);
                	}
                	
                    break;
                case HIDE_ADS:
                	if (mAdView != null)
                	{
                		mAdView.setVisibility(View.GONE);
                	}
                    break;
                    
                case SHOW_PROGRESS:
                	// Like the banner, the overlays stay null when building them throws in onCreate.
                	if (mProgress != null)
                	{
                		mProgress.setVisibility(View.VISIBLE);
                	}
                	break;

                case HIDE_PROGRESS:
                	if (mProgress != null)
                	{
                		mProgress.setVisibility(View.GONE);
                	}
                	break;
                	
                // The offer wall's confirmation callback finishes the activity, so after the user
                // answers it the app screen closes.
                case SHOW_FULL_SCREEN_AD:
                	MobileCore.showOfferWall(MainActivity.this, new CallbackResponse()
            		{
						@Override
						public void onConfirmation(TYPE type)
						{
							// The end user has interacted with the SDK
	                		MainActivity.this.finish();
						}
					});
                	break;
                	
                case SHOW_LOADING:
                	break;
                	
                case HIDE_LOADING:
                	if (mSplash != null)
                	{
                		mSplash.setVisibility(View.GONE);
                	}
                	break;
                	
                case OPEN_FACEBOOK:
                	String facebookUrl = "https://www.facebook.com/ExampleStudioPage";
                	String facebookPageID = "000000000000000";
                	String facebookPackageName = "com.facebook.katana";
                	
                	try
                	{ 
                	    // The flag 0 asks for no extra data; the call only tests whether the
                	    // package exists, because it throws NameNotFoundException when it is
                	    // missing.
                	    MainActivity.this.getPackageManager().getApplicationInfo(facebookPackageName, 0);
                	    // the Facebook app is installed: open the page in it
                	    facebookUrl = "fb://page/" + facebookPageID;
                	} 
                	catch (PackageManager.NameNotFoundException e)
                	{  
                	    // the Facebook app is missing: fall back to the web page
                	}
                	
            		// ACTION_VIEW resolves by URI scheme, so the app scheme opens the installed
            		// app and the https address opens a browser.
            		Intent application = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
            		MainActivity.this.startActivity(application);

                	break;
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The SDK is initialised before any later refreshOffers or showOfferWall call can reach
		// it.
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);

		RelativeLayout mainLayout = new RelativeLayout(this);
		// Window features must be requested before setContentView, which is why setContentView
		// comes last in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The game receives this activity and uses it for the request methods below.
		mTheGame = new AMazingGame(this);
		View gameView = initializeForView(mTheGame);
		mainLayout.addView(gameView);
		
		try
		{
			// The banner starts loading now but stays hidden until the game calls showAds(true).
			mAdView = new AdView(this, AdSize.BANNER, MEDIATION_KEY);   // add banner
			mAdView.loadAd(new AdRequest()); 
			mAdView.setVisibility(View.GONE);
		    RelativeLayout.LayoutParams adParams =
		            new RelativeLayout.LayoutParams(
		            		RelativeLayout.LayoutParams.WRAP_CONTENT,
		            		RelativeLayout.LayoutParams.WRAP_CONTENT);

		    // These two rules pin the banner to the bottom centre of the screen, below the game
		    // view.
		    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		    mainLayout.addView(mAdView, adParams);
		    
		    LayoutInflater inflater = LayoutInflater.from(this);
		    // Inflating with a null root and attachToRoot false leaves placement to the
		    // RelativeLayout params passed to addView.
		    mSplash = inflater.inflate(R.layout.splash_view, null, false);
		    RelativeLayout.LayoutParams splashParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT,
            		RelativeLayout.LayoutParams.WRAP_CONTENT);
		    splashParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		    // Children added later draw above earlier ones, so the splash and the progress view
		    // cover the game view and the banner.
		    mainLayout.addView(mSplash, splashParams);

		    mProgress = inflater.inflate(R.layout.progress_view, null, false);
		    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.WRAP_CONTENT,
            		RelativeLayout.LayoutParams.WRAP_CONTENT);
		    progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		    mainLayout.addView(mProgress, progressParams);
		}
		catch (Exception e)
		{
			// Fields assigned before the failure keep their views and later ones stay null, which
			// is why the handler checks for null; setContentView still runs afterwards.
			e.printStackTrace();
			this.finish();
		}

		
		setContentView(mainLayout);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// The game hears every focus change; offers are refreshed only when the window regains
		// focus.
		mTheGame.focusChanged(hasFocus);
		
		if (hasFocus)
		{
			MobileCore.refreshOffers();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	@Override
	public void showAds(boolean show)
	{
    	// For example, showAds(false) posts HIDE_ADS, and the handler then sets the banner to
    	// GONE.
    	handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void showFullScreenAd()
	{
		handler.sendEmptyMessage(SHOW_FULL_SCREEN_AD);
	}

	@Override
	public void showProgress(boolean show)
	{
		handler.sendEmptyMessage(show ? SHOW_PROGRESS : HIDE_PROGRESS);
	}

	@Override
	public void hideLoading()
	{
		handler.sendEmptyMessage(HIDE_LOADING);
	}

	@Override
	public void showLoading(boolean withProgress)
	{
		handler.sendEmptyMessage(SHOW_LOADING);
	}

	@Override
	public void getLevelsFromServer(int participantId, AMazingServerEvents asyncTaskOwner)
	{
	}
	

	@Override
	public void putLevelsOnServer(int participantId, String data, AMazingServerEvents aSyncTaskOwner)
	{
	}

	@Override
	public void share()
	{
        // Any exception from building or starting the chooser is swallowed, so share never throws
        // back into the game.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Amazing";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,shareBody);
            String sAux = "\nLet me recommend you this cool game -\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=dravato.amazing \n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sharingIntent, "Choose one ..."));
        } catch(Exception e) {
        }
	}

	@Override
	public String getVersionCode()
	{
		// Returns the package's versionName, keeping 1.00 when the lookup throws.
		String versionName = "1.00";
		try
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return versionName;
	}

	@Override
	public void gotoDravato()
	{
		// opens browser:
		 Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example" ) );
		 startActivity(browse);
	}
	
	@Override
	public void gotoDravatoFB()
	{
		// The package check and startActivity run through the handler rather than on the caller's
		// thread.
		handler.sendEmptyMessage(OPEN_FACEBOOK);
	}

	@Override
	public String selectFileToEdit(String dir)
	{
		return "";
	}

	@Override
	public boolean showingByebyeAd()
	{
		return false;
	}

	@Override
	public void createPlayer(String playerId)
	{
		// A new request object is made for each call, and the player id goes through with this
		// activity as the first argument.
		CreatePlayerRequest req = new CreatePlayerRequest();
		req.execute(this, playerId);
	}

	@Override
	public void updatePlayerData(String playerId, int score, int highestLevel, int coins, int tries)
	{
		UpdatePlayerDataRequest req = new UpdatePlayerDataRequest();
		// The arguments reach the request as score, coins, highestLevel, tries, which differs from
		// this method's parameter order.
		req.execute(this, playerId, score, coins, highestLevel, tries);
	}

	@Override
	public void onEvent(AMazingServerEventResponseType eventType, Object... params)
	{
	}
}
