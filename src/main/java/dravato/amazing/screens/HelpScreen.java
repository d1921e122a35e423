/*
 * Runs the help screen's loop, which alternates a two-second pause with one pass of the tilt
 * animation. show() loads the help atlas and builds the animation at ten frames a second. It
 * starts in the pause state with one second already counted, so the first pass begins after one
 * second. The help sound plays when each pass starts and again when playback crosses half a
 * second. render() draws everything, switches back to pausing once the animation finishes, and
 * handles the home button (also triggered by back) and the dravato button.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

/**
 * Help screen that loops a phone-tilt animation with a pause between runs, and shows the version
 * plus home and dravato buttons.
 */
public class HelpScreen extends AbstractScreen
{
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private boolean mBackClicked = false;
	final float BUTTON_WIDTH = 3.0f;
	final float BUTTON_HEIGHT = 2.0f;
	final float FRAME_WIDTH = 7.0f;
	final float FRAME_HEIGHT = 11.5f;
	private Sound mClickSound;
	private int mScreenHeight;
	private float mPpuX;
	private float mPpuY; 
	private BitmapFont mFont;
	private SpriteBatch mSpriteBatch;
	private float xAnimation;
	private float yAnimation;
	/**
	 * While pausing, mElapsedTime stays past the end, so the non-looping getKeyFrame keeps showing
	 * the last frame.
	 */
	private Animation<TextureRegion> mTiltAnimation;
	private float mElapsedTime;
	private boolean mWait;
	private float mWaitElapsedTime;
	private TextureAtlas mTextures;
	private Sprite mBg;
	private float mBtY;
	private String mVersion;
	private float mVersionX;
	private float mVersionY;
	
	public HelpScreen(AbstractGame game)
	{
		super(game);
		
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int)AMazingGame.mScreenHeight;

		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;

		mFont = AMazingGame.mAssets.mFontBlack36;
		
		mSpriteBatch = new SpriteBatch();

		xAnimation = 1.5f * mPpuX;
		yAnimation = 4.3f * mPpuY;
		
		mBg = new Sprite(AMazingGame.mAssets.mTexturesHomeScreen.findRegion("empty_bg"));
		mBg.setSize(10.0f * mPpuX, 16.0f * mPpuY);
				
		// Setting buttons and version text coordinates
		mBtY = mPpuY * 2.0f;
		mVersionX = mPpuX * 3.2f;		
		mVersionY = mPpuY * 3.2f;		
						
		// now build the screen buttons
		// home button
		SpriteButton bt = new SpriteButton(AMazingGame.BT_HOME_ID, 
				  AMazingGame.mAssets.mTexturesButtons.findRegion("home_enabled"),
				  AMazingGame.mAssets.mTexturesButtons.findRegion("home_pressed"), 
				  null,
				  mClickSound);
		bt.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(mPpuX * 7.0f, mBtY);
		mButtons.addButton(bt);

		// dravato button
		bt = new SpriteButton(AMazingGame.BT_DRAVATO_ID, 
				  AMazingGame.mAssets.mTexturesButtons.findRegion("dravato_enabled"),
				  AMazingGame.mAssets.mTexturesButtons.findRegion("dravato_pressed"), 
				  null,
				  mClickSound);
		bt.setSize(BUTTON_WIDTH * mPpuX, BUTTON_HEIGHT * mPpuY);
		bt.setPosition(0.0f, mBtY);
		mButtons.addButton(bt);
	}

	@Override
	public void show()
	{
		AMazingGame.mActiveInputProcessor = this;
		// The atlas is fetched on each show() and must be in place before the animation is built
		// from its "help_phone" regions.
		mTextures = AMazingGame.mAssets.loadHelp(mGame);

		// The text is 0.6 units tall, e.g. mPpuY = 48 gives 48*0.6/36 = 0.8. This font is shared
		// with GameOverScreen, which uses another scale.
		float fontScale = AMazingGame.mPpuY * 0.6f/36.0f;
		mFont.getData().setScale(fontScale);
	

		mTiltAnimation = new Animation(1.0f/10.0f, mTextures.findRegions("help_phone"));

		mElapsedTime = 0.0f;
		// Starting at 1.0 against the 2.0 threshold halves the first pause.
		mWaitElapsedTime = 1.0f;
		mWait = true;

		mVersion = "Version " + mGame.getRequestHandler().getVersionCode();

		AMazingGame.playMainMusic(0.3f);
		mGame.showAds(true);
	}

	@Override
	public void hide()
	{
		// Pairs with playMainMusic in show().
		AMazingGame.stopMainMusic();
	}
	
	@Override
	public void render(float deltaTime)
	{
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// All drawing has to be in spriteBatch begin/end
		mSpriteBatch.begin();
		{
			mBg.draw(mSpriteBatch);

			// buttons render
			mButtons.render(deltaTime, mSpriteBatch);
	
			mFont.draw(mSpriteBatch, mVersion, mVersionX, mVersionY);

			if (mWait)
			{
				mWaitElapsedTime += deltaTime;
	
				if (mWaitElapsedTime >= 2.0f)
				{
					mWait = false;
					mElapsedTime = 0.0f;
					AudioPlayer.play(AMazingGame.mAssets.mSoundHelp, 0.3f);
				}
			}
			else
			{
				// Fires once per pass, in the frame where time crosses 0.5, e.g. 0.45 + 0.1 =
				// 0.55.
				if (mElapsedTime < 0.5f && (mElapsedTime + deltaTime) > 0.5f)
				{
					AudioPlayer.play(AMazingGame.mAssets.mSoundHelp, 0.3f);

				}
				
				mElapsedTime += deltaTime;
			}

			mSpriteBatch.draw(mTiltAnimation.getKeyFrame(mElapsedTime, false), xAnimation, yAnimation, FRAME_WIDTH * mPpuX, FRAME_HEIGHT * mPpuY);
		}
		mSpriteBatch.end();
		// end of begin/end

		if (! mWait &&
				mTiltAnimation.isAnimationFinished(mElapsedTime))
		{
			// Restarts the pause from zero, so the next pass starts two seconds later.
			mWait = true;
			mWaitElapsedTime = 0.0f;
		}
		
		// back acts like the home button
		int clickId = mBackClicked ? AMazingGame.BT_HOME_ID : mButtons.getClickId();
		
		if (AMazingGame.NO_CLICK_ID != clickId)
		{
			// Clears the back flag so one back press yields a single home action.
			mBackClicked = false;
			
			if (AMazingGame.BT_HOME_ID == clickId)
			{
				mGame.setScreen(AMazingGame.Screens.Home);
			}
			else if (AMazingGame.BT_DRAVATO_ID == clickId)
			{
				mGame.getRequestHandler().gotoDravato();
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
