/*
 * Switches game screens by class name, building each screen once by reflection and caching it
 * under that name, and remembers which screen class was left. Ad and progress requests go to the
 * handler given at construction; focus changes go to the current screen.
 */
package dravato.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

import java.util.Hashtable;

import dravato.amazing.ActivityRequestHandler;

public abstract class AbstractGame extends Game implements InputProcessor
{
	/**
	 * Class name of the screen shown before the last switch, or null if none was shown; static, so
	 * it is shared by every instance.
	 */
	public static String mLastScreen = null; 

	protected Hashtable<String, AbstractScreen> mScreens;
	protected ActivityRequestHandler mRequestHandler;

	protected AbstractGame(ActivityRequestHandler handler) 
	{
		mScreens = new Hashtable<String, AbstractScreen>();
		mRequestHandler = handler;
	}

	public void setScreen(String screenClass) 
	{
		AbstractScreen nextScreen = null;
		try
		{
			if(mScreens.containsKey(screenClass))
				nextScreen = mScreens.get(screenClass);
			else
			{
				Class<AbstractScreen> newScreen = (Class<AbstractScreen>) Class.forName(screenClass);
				// The class needs a public constructor whose sole parameter is AbstractGame; on
				// any failure the trace is printed, nextScreen stays null and no switch happens.
				nextScreen = newScreen.getConstructor(AbstractGame.class).newInstance(this);
				mScreens.put(screenClass, nextScreen);
			}
		}
		catch(Exception e)	
		{
		    e.printStackTrace();
		}

		if(nextScreen != null)
		{
			Screen last = getScreen();
			mLastScreen = (last != null) ? last.getClass().getName() : null;
			setScreen(nextScreen);
		}
	}

	public void showAds(final boolean state)
	{
		mRequestHandler.showAds(state);
	}

	public void showProgress(final boolean state)
	{
		mRequestHandler.showProgress(state);
	}
	
	public ActivityRequestHandler getRequestHandler()
	{
		return mRequestHandler;
	}
	
	public void focusChanged(final boolean hasFocus)
	{
		AbstractScreen screen = (AbstractScreen)getScreen();
		if(screen != null) screen.focusChanged(hasFocus);
	}
}
