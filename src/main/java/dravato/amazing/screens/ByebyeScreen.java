/*
 * Farewell splash that draws a background, with a separate image in December, plays the bye sound
 * once 0.3 s have passed and fades the image out from 0.8 s on. After 3 s, a touch or the back
 * key, it asks the request handler for a full-screen ad and stops drawing the splash. On its first
 * render, each instance also sends the stored player's coins, current board, finished boards and
 * game count once, if a player id is saved.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Calendar;
import java.util.Date;

import dravato.amazing.AMazingGame;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;

public class ByebyeScreen extends AbstractScreen
{
	private boolean mAdsOn = false;
	private float mElapsedTime;
	private float mTotalElapsedTime;	
	private float mAlpha;
	private boolean mUpdatePlayer = true;

	private final float SPLASH_TIME = 3.0f;
	private final float ALPHA_CHANGE_TIME = 0.05f;

	private SpriteBatch mSpriteBatch;
	private Sprite mBg;
	
	
	public ByebyeScreen(AbstractGame game)
	{
		super(game);
		
		mSpriteBatch = new SpriteBatch();
		Date d = new Date();
		// Date.getMonth counts from 0, the same as Calendar's month constants.
		int month = d.getMonth();
		if (Calendar.DECEMBER != month)
		{
			mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("splash_bg"));
		}
		else
		{
			mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("splash_bg_christmas"));
		}
		mBg.setSize(10 * AMazingGame.mPpuX, 16 * AMazingGame.mPpuY);
	}
	
	@Override
	public void show()
	{
		AMazingGame.mActiveInputProcessor = this;
		AMazingGame.mAssets.prepareSoundByeBye();
		// mTotalElapsedTime and mAdsOn are not reset here, so the timed splash runs once per
		// screen instance.
		mAlpha = 1.0f;
		mGame.showAds(false);
	}

	@Override
	public void hide()
	{
		/** stub */
	}

	@Override
	public void render(float deltaTime)
	{
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!mAdsOn && mTotalElapsedTime < SPLASH_TIME)
		{
			// The sound plays on the frame whose time step crosses 0.3 s.
			if (mTotalElapsedTime < 0.3f && mTotalElapsedTime+deltaTime > 0.3f)
				AudioPlayer.play(AMazingGame.mAssets.mSoundByebye);
			/** do pseudo fade out */
			if (mTotalElapsedTime > 0.8f)
			{
				if (mAlpha > 0.0f)
				{
					mElapsedTime += deltaTime;
					// Alpha drops by 0.03 each time more than 0.05 s has piled up, at most once
					// per frame, so a full fade from 1 takes at least 34 steps, about 1.7 s.
					if (mElapsedTime > ALPHA_CHANGE_TIME)
					{
						mElapsedTime = 0.0f;
						mAlpha -= 0.03f;
						if (mAlpha < 0.0f)
							mAlpha = 0.0f;
					}
				}
				else
				{
					mAlpha = 0.0f;
				}
			}
			
			mTotalElapsedTime += deltaTime;
			
			mSpriteBatch.begin();
				mBg.draw(mSpriteBatch, mAlpha);
			mSpriteBatch.end();
			
			if (Gdx.input.justTouched() || mTotalElapsedTime > SPLASH_TIME)
			{
				mGame.getRequestHandler().showFullScreenAd();
				mAdsOn = true;
			}
		}
		
		if (mUpdatePlayer)
		{
			// Cleared on first use, so player data goes out once per instance, and only when a
			// non-empty id is stored.
			mUpdatePlayer = false;
			GameStateInfo gameInfo = AMazingGame.mGameStateInfo;
			String id = AMazingGame.mSettings.getString(AMazingGame.PREF_PLAYER_ID, "");
			if (0 != id.length())
			{
				mGame.getRequestHandler().updatePlayerData(id,
					gameInfo.mTotalCoins,
					gameInfo.getCurrentBoard(),
					AMazingGame.mBoardsService.getNumberOfFinishedBoards(),
					gameInfo.mGamesCounter);
			}
		}
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			mGame.getRequestHandler().showFullScreenAd();
			// Setting mAdsOn also stops the splash from being drawn from the next frame on.
			mAdsOn = true;
		}
		return false;
	}
}
