/*
 * Shows the end-of-board result panel and sends the player on to the next screen. show() reads the
 * current board's info and the shared game state. It decides whether the board counts as done
 * (beaten in this run, or already among the finished boards), records completion with the boards
 * service, and picks the message, the Andy image and which buttons are visible. render() draws the
 * panel every frame, then takes a pending back key or the button gang's click id and acts on it:
 * continue, replay, home, buying a skip, or opening an external page. The touch callbacks flip y
 * so button hit tests use the same bottom-up coordinates as drawing.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class GameOverScreen extends AbstractScreen
{
	/**
	 * Holds every button on the panel. show() and the skip purchase toggle visibility per button
	 * id, and render() reads the clicked id from it each frame, where NO_CLICK_ID means no click.
	 */
	private SpriteButtonsGang   mButtons = new SpriteButtonsGang();
	/**
	 * Button sizes are in world units and are multiplied by mPpuX/mPpuY to get pixels, so a 3 x 2
	 * button is 3*ppuX by 2*ppuY pixels.
	 */
	final float BUTTON_WIDTH = 3.0f;
	final float BUTTON_HEIGHT = 2.0f;
	private GameStateInfo       mGameStateInfo;
	private BoardsService       mBoardsService;
	private BoardsService.BoardInfo mBoardInfo;
	/**
	 * True when the player may move past this board: it was beaten in this run or is already among
	 * the finished boards. Buying a skip also sets it.
	 */
	private boolean             mBoardDone;
	/**
	 * True only when this run beat the board: seconds left above zero and every coin of the board
	 * collected. render shows the brag hint while it is set.
	 */
	private boolean             mBoardDoneOnReal;
	/**
	 * Set after three or more failed tries on an unfinished board. render shows the skip hint
	 * while it is true, and buying the skip clears it.
	 */
	private boolean             mSuggestSkip;
	private TextureAtlas        mTextures;
	private Toolbar             mToolbar;
	private Sound               mClickSound;
	/**
	 * Screen height in pixels, used to turn top-down touch y into bottom-up drawing y.
	 */
	private int                 mScreenHeight;
	private float               mPpuX;
	private float               mPpuY; 
	private BitmapFont          mFont;
	private SpriteBatch         mSpriteBatch;
	private String              mTimeAsString;
	private String              mCoinsAsString;
	private String              mMessage;
	private float               mTimeX;
	private float               mMessageY;
	private float               mTimeY;
	private float               mFirstBonusY;
	private float               mBonusCoinsX;
	private float               mLeftButtonX;
	private float               mMiddleButtonX;	
	/**
	 * Set by keyDown on the back key and consumed by the next render, which treats it as a home
	 * click.
	 */
	private boolean             mBackClicked;

	
	// background images
	private Sprite              mBg;
    private Sprite              mAndy;
    private Sprite              mBonusCoins;
    private SpriteButton        mReplay;
    
	public GameOverScreen(AbstractGame game)
	{
		super(game);
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mBoardsService = AMazingGame.mBoardsService;
		mTextures = AMazingGame.mAssets.mTexturesGameScreen;
		mToolbar = AMazingGame.mToolbar;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int)AMazingGame.mScreenHeight;

		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		
		
		// Scales the 36-pixel font so text is 0.75 world units tall, e.g. mPpuY = 48 gives
		// 48*0.75/36 = 1.0.
		float fontScale = AMazingGame.mPpuY * 0.75f/36.0f;
		
		mFont = AMazingGame.mAssets.mFontBlack36;
		// The font is shared through the assets, and HelpScreen sets the same font to another
		// scale, so show() sets this scale again.
		mFont.getData().setScale(fontScale);
		
		mSpriteBatch = new SpriteBatch();
		
		mMessageY = 8.8f * mPpuY;
		mTimeY = 12.8f * mPpuY;
		mFirstBonusY = 8.0f * mPpuY;
		mBonusCoinsX = 7.0f * mPpuX;
		mLeftButtonX = 0.5f * mPpuX;
		// 7/2 = 3.5 units, which centres a 3-unit button on the 10-unit-wide panel (3.5 + 1.5 =
		// 5).
		mMiddleButtonX = 7.0f * mPpuX/2.0f;
		
		// now build buttons that will appear on the game over status panel
		
		// background image
		mBg = new Sprite(mTextures.findRegion("game_over_bg"));
		mBg.setSize(10.0f * mPpuX, 14.0f * mPpuY);
				
		// Only the initial image; show() replaces the region on every visit based on whether the
		// board counts as done.
		String imageName = (mGameStateInfo.mLeftSeconds > 0) ? 
				"andy_happy" :
				"andy_sad";
		
		mAndy = new Sprite(mTextures.findRegion(imageName));
		mAndy.setSize(1.0f * mPpuX, 1.0f * mPpuY);
		mAndy.setPosition(5.0f * mPpuX, 14.5f * mPpuY);

		mBonusCoins = new Sprite(mTextures.findRegion("bonus_coins"));
		mBonusCoins.setSize(1.75f * mPpuX, 1.0f * mPpuY);
		mBonusCoins.setPosition(mBonusCoinsX, mFirstBonusY);

		float yBt = 3.0f * mPpuY;
		// home button
		SpriteButton bt = new SpriteButton(AMazingGame.BT_HOME_ID, 
				  texturesButtons.findRegion("home_enabled"),
				  texturesButtons.findRegion("home_pressed"), 
				  null,
				  mClickSound);
		bt.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(6.5f * mPpuX, yBt);
		mButtons.addButton(bt);

		// continue button
		bt = new SpriteButton(AMazingGame.BT_CONTINUE_ID, 
				  texturesButtons.findRegion("continue_enabled"),
				  texturesButtons.findRegion("continue_pressed"), 
				  null,
				  mClickSound);
		bt.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(mLeftButtonX, yBt);
		mButtons.addButton(bt);

		// replay button
		mReplay = new SpriteButton(AMazingGame.BT_REPLAY_ID, 
				  texturesButtons.findRegion("replay_enabled"),
				  texturesButtons.findRegion("replay_pressed"), 
				  null,
				  mClickSound);
		mReplay.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		mReplay.setPosition(mMiddleButtonX, yBt); // middle button x pos
		mButtons.addButton(mReplay);
		
		
		// special buttons that appear only on demand (depending on
		// status of the game)
        // pay to skip the board
        bt = new SpriteButton( AMazingGame.BT_SKIP_BOARD, 
				  texturesButtons.findRegion("pay_500_enabled"),
				  texturesButtons.findRegion("pay_500_pressed"), 
				  texturesButtons.findRegion("pay_500_disabled"),
				  mClickSound);
		// The skip button overlaps the external-link button on the upper row. show() never makes
		// both visible, because the link needs mBoardDoneOnReal and skip needs the board not done.
		bt.setSize(4.0f * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(5.5f * mPpuX, yBt + 2.5f * mPpuY);
		mButtons.addButton(bt);
		
		// button to open the dravato FB page
        bt = new SpriteButton( AMazingGame.BT_FB_ID, 
				  texturesButtons.findRegion("fb_enabled"),
				  texturesButtons.findRegion("fb_pressed"), 
				  null,
				  mClickSound);
		bt.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(6.5f * mPpuX, yBt + 2.5f * mPpuY);
		mButtons.addButton(bt);

	}

	@Override
	public void show()
	{
		mToolbar.reset();
		AMazingGame.mActiveInputProcessor = this;
		
		// State is reset on each show() because the screen instance is reused. The skip and FB
		// buttons stay hidden unless a branch below enables them.
		mSuggestSkip = false;
		mButtons.setVisibility(true);
		mButtons.setVisibility(AMazingGame.BT_SKIP_BOARD, false);
		mButtons.setVisibility(AMazingGame.BT_FB_ID, false);
		
		// When there is no current board, the flags and texts keep the values from the previous
		// show().
		mBoardInfo = mBoardsService.getCurrentBoardInfo(); 
		mGameStateInfo.mGameState = GameStateInfo.GameState.Done;
		if (mBoardInfo != null)
		{
			int gameTime = mBoardInfo.mTime;

			// Example: a 20-coin board with 4 seconds left and 20 coins collected counts as
			// beaten; with 19 coins it does not.
			mBoardDoneOnReal = mGameStateInfo.mLeftSeconds > 0 &&
					(mGameStateInfo.mLevelCoins == mBoardInfo.getTotalCoins()); 
			// Replaying an older board counts as done even on failure, e.g. board 3 when 5 boards
			// are finished.
			mBoardDone = mBoardDoneOnReal ||
						 (mGameStateInfo.getCurrentBoard() <= mBoardsService.getNumberOfFinishedBoards());

			if (mBoardDone)
			{
				// Evaluated before boardDone(), so the comparison uses the finished-board count as
				// it stood on entry.
				boolean newBoardDone = (mGameStateInfo.getCurrentBoard() > mBoardsService.getNumberOfFinishedBoards()); 
				mBoardsService.boardDone();
				// The failure branch moves replay to the left slot, so it is put back in the
				// middle next to continue.
				mReplay.setX(mMiddleButtonX);
				
				mButtons.setVisibility(AMazingGame.BT_CONTINUE_ID, true);
				mButtons.setVisibility(AMazingGame.BT_REPLAY_ID, true);
				
				if (mBoardDoneOnReal)
				{
					// Tries are reset only on the first completion of a board, not on replays of
					// finished ones.
					if (newBoardDone)
						mGameStateInfo.resetTries();
					
					// The close-call check comes first. Example: a 60-second board with 52 seconds
					// left took 8 seconds and shows the fast message, but 3 seconds left always
					// shows the close message.
					if (mGameStateInfo.mLeftSeconds < 5)
						mMessage = "WOW,that was close :)";
					else if ((gameTime - mGameStateInfo.mLeftSeconds) <= 10)
						mMessage = "YOU    ARE    FAST  !!!";
					else
						mMessage = "  That was amazing!!!";
	
					mButtons.setVisibility(AMazingGame.BT_FB_ID, true);
				}
				else
				{
					// An already finished board that this run failed: continuing is still allowed.
					mMessage = "Last time was better...";
				}
			}
			else
			{
				// Continue is hidden and replay takes its left slot.
				mButtons.setVisibility(AMazingGame.BT_CONTINUE_ID, false);
				mReplay.setX(mLeftButtonX);
				mMessage = "  Opsss... try again...";
				
				// if the current board is more than last finished
				if (mGameStateInfo.getCurrentBoard() > mBoardsService.getNumberOfFinishedBoards())
				{
					// Failed tries are counted only for boards past the finished ones, and the
					// returned total decides the skip offer.
					int tryCount = mGameStateInfo.unsuccessfulTry();
					
					// offer to skip the board after 3 failed tries
					if (tryCount >= 3)
					{
						mSuggestSkip = true;
						mButtons.setVisibility(AMazingGame.BT_SKIP_BOARD, true);
						// Skip is shown but only active with at least the 500 coins it costs.
						mButtons.setActive(AMazingGame.BT_SKIP_BOARD, mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_SKIP_BOARD);
					}
				}
			}

			// set font scale
			float fontScale = AMazingGame.mPpuY * 0.75f/36.0f;

			// Reapplied because the shared font may have been rescaled by another screen since the
			// constructor ran.
			mFont.getData().setScale(fontScale);

			// replace regions
			mAndy.setRegion(mTextures.findRegion(mBoardDone?"andy_happy":"andy_sad"));
			
			mTimeX = 4.5f * mPpuX;
			// Elapsed seconds are board time minus seconds left, e.g. 60 - 52 gives "8".
			mTimeAsString = String.format("%d", gameTime - mGameStateInfo.mLeftSeconds);
			mCoinsAsString = String.format("%d", mGameStateInfo.mLevelCoins);
		}
		
		mGame.showAds(true);
	}

	@Override
	public void hide()
	{
		// Stops both result sounds so neither carries over into the next screen.
		AMazingGame.mAssets.mSoundBoardSucceeded.stop();
		AMazingGame.mAssets.mSoundBoardFailed.stop();
	}
	
	@Override
	public void render(float deltaTime)
	{
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// All drawing has to be in spriteBatch begin/end
		mSpriteBatch.begin();
		{
			// Toolbar rendering need to be in begin end too
			mToolbar.render(deltaTime, mSpriteBatch);
			
			// Drawn after the toolbar and before the texts, Andy and buttons, which therefore
			// appear on top of it.
			mBg.draw(mSpriteBatch);
			
			mFont.draw(mSpriteBatch, mTimeAsString, mTimeX, mTimeY);
			// The coin count sits 1.4 units below the time, in the same column.
			mFont.draw(mSpriteBatch, mCoinsAsString, mTimeX, mTimeY - 1.4f * mPpuY);
			mFont.draw(mSpriteBatch, mMessage, mPpuX, mMessageY);
			// The hint line sits 1.9 units below the message, and brag takes precedence over the
			// skip hint.
			if (mBoardDoneOnReal) 
			{
				mFont.draw(mSpriteBatch, "Brag ;)", mPpuX, mMessageY - mPpuY * 1.9f);
			}
			else if (mSuggestSkip)
			{
				mFont.draw(mSpriteBatch, "Skip board", mPpuX, mMessageY - mPpuY * 1.9f);
			}
			mAndy.draw(mSpriteBatch);
			mButtons.render(deltaTime, mSpriteBatch);
		}
		mSpriteBatch.end();
		
		// end of begin/end
		
		// back acts like the home button
		int clickId = mBackClicked ? AMazingGame.BT_HOME_ID : mButtons.getClickId();

		if (AMazingGame.NO_CLICK_ID != clickId)
		{
			mBackClicked = false;
			
			if (AMazingGame.BT_CONTINUE_ID == clickId) // continue
			{
				String screen = AMazingGame.Screens.Game; 

				// Continue is visible only when the board is done, but this check also covers the
				// state left by a skip purchase.
				if (mBoardDone)
				{
					// Goes to the shop when no next board can be entered, marking the state so the
					// shop knows it follows a finished board.
					if (mBoardsService.nextBoard() == false ||
							mBoardsService.noMoreBoards()) 
					{
						// we have reached the last board go to shop screen
						screen = AMazingGame.Screens.Shop;
						mGameStateInfo.mGameState = GameStateInfo.GameState.BuyingAferDone; 
					}
				}
				
				mGame.setScreen(screen);
			}
			else if (AMazingGame.BT_REPLAY_ID == clickId) // replay
			{
				mGame.setScreen(AMazingGame.Screens.Game);
			}
			else if (AMazingGame.BT_HOME_ID == clickId) // home
			{
				if (mBoardDone)
				{
					// If there is no next board, the current board becomes one past the available
					// count, e.g. 20 available gives 21.
					if (! mBoardsService.nextBoard())
					{
						// set user to start from the end so he can buy next boards
						mGameStateInfo.setCurrentBoard(mBoardsService.getNumAvailableBoards() + 1);
					}
				}

				mGame.setScreen(AMazingGame.Screens.Home);
			}
			else if (AMazingGame.BT_SKIP_BOARD == clickId) // buy skip board here
			{
				// After paying, the panel switches in place to the done layout without leaving the
				// screen; the external-link button stays hidden because mBoardDoneOnReal is
				// unchanged.
				AMazingGame.mShopService.buySkipBoard();
				mBoardDone = true;			
				mBoardsService.boardDone();
				mReplay.setX(mMiddleButtonX);
				mButtons.setVisibility(AMazingGame.BT_CONTINUE_ID, true);
				mButtons.setVisibility(AMazingGame.BT_REPLAY_ID, true);
				mButtons.setVisibility(AMazingGame.BT_SKIP_BOARD, false);
				mSuggestSkip = false;
				mMessage = "Ok, you can move on ..." ;
				mAndy.setRegion(mTextures.findRegion("andy_happy"));
			}
			else if (AMazingGame.BT_FB_ID == clickId) // open the dravato FB page
			{
				mGame.getRequestHandler().gotoDravatoFB();
			}
		}
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			mBackClicked = true;
		}
		// Returning false reports the key as not handled.
		return false;
	}
	@Override
	public boolean touchDown (int x, int y, int pointer, int button)
	{
		// Flips y from top-down to bottom-up, e.g. height 800 and touch y 100 become 700.
		mButtons.touchDown(x, mScreenHeight - y);
		return false;
	}
	@Override
	public boolean touchUp (int x, int y, int pointer, int button)
	{
		mButtons.touchUp(x, mScreenHeight - y);
		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer)
	{
		mButtons.touchDragged(x, mScreenHeight - y);
		return false;
	}
}
