/*
 * Draws a pause overlay and turns its input into click ids for the screen that owns it. The
 * constructor places a full-screen background, a panel band and three buttons, all from the shared
 * AMazingGame assets. The owner calls reset() to send input here, calls render() inside its own
 * batch pass, and polls getClickId() each frame. keyDown() records a Back press, and that same
 * poll reports it as the home id.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

/**
 * Pause overlay with the home, continue and replay buttons. It draws into the caller's batch and
 * never calls begin() or end() itself.
 */
public class PausePanel implements InputProcessor {

	/** Set when Back is pressed; reported by the next getClickId() call */
	private boolean mBackClicked = false;
	
	/** Panel dimensions in world coords */
	final float PANEL_WIDTH = 10, PANEL_HEIGHT = 4; 
	final float BUTTON_WIDTH = 3, BUTTON_HEIGHT = 2;
	
	/**
	 * The caller's batch; this class only draws into it.
	 */
	private SpriteBatch mSpriteBatch;
	
	private TextureAtlas mTextures;
	private SpriteButtonsGang mButtons = new SpriteButtonsGang(); // Pause panel   
	/**
	 * Used to flip touch Y from top-origin to the bottom-origin coordinates the buttons use.
	 */
	private int mScreenHeight;
	private Sound mClickSound;

	private Sprite mScreenBg;
	private Sprite mPanelBg;
	
	public PausePanel(SpriteBatch spriteBatch) {
		mSpriteBatch = spriteBatch;
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;
		mTextures = AMazingGame.mAssets.mTexturesGameScreen;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		
		// -- Screen bg, covering the whole screen
		mScreenBg = new Sprite(mTextures.findRegion("screen_transparent_bg")); 
		// Covers the whole 10 by 16 unit screen, behind the panel.
		mScreenBg.setSize(10*ppuX, 16*ppuY);
		mScreenBg.setPosition(0,0); 

		addButtons: {
			SpriteButton bt;

			// -- Panel bg
			mPanelBg = new Sprite(mTextures.findRegion("pause_panel_bg")); 
			mPanelBg.setSize(PANEL_WIDTH*ppuX, PANEL_HEIGHT*ppuY); 
			// 12*ppuY/2 is 6 units, so the 4-unit-high band spans y 6 to 10.
			mPanelBg.setPosition(0, 12*ppuY/2); 
			
			// -- Home button
			bt = new SpriteButton(
					AMazingGame.BT_HOME_ID, 
					texturesButtons.findRegion("home_enabled"), 
					texturesButtons.findRegion("home_pressed"), 
					null,
					mClickSound);
			bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
			// Buttons sit at y 7 (14/2) and are 2 high, so they span 7 to 9 inside the band.
			// Across x, continue at 0.5, replay at 3.5 and home at 6.5, each 3 wide, leave half a
			// unit free at each side.
			bt.setPosition(6.5f*ppuX, 14*ppuY/2); 
			
			mButtons.addButton(bt);

			// -- Continue button
			bt = new SpriteButton(
					AMazingGame.BT_CONTINUE_ID, 
					texturesButtons.findRegion("continue_enabled"), 
					texturesButtons.findRegion("continue_pressed"), 
					null,
					mClickSound);
			bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
			bt.setPosition(0.5f*ppuX, 14*ppuY/2); 
			
			mButtons.addButton(bt);
			
			// -- Replay button
			bt = new SpriteButton(
					AMazingGame.BT_REPLAY_ID, 
					texturesButtons.findRegion("replay_enabled"), 
					texturesButtons.findRegion("replay_pressed"), 
					null,
					mClickSound);
			bt.setSize(BUTTON_WIDTH*ppuX, BUTTON_HEIGHT*ppuY);
			// 7*ppuX/2 is 3.5 units, which places replay between continue and home.
			bt.setPosition(7*ppuX/2, 14*ppuY/2); 
			
			mButtons.addButton(bt);
		}
	}
	
	public void reset(){
		// Makes this panel the value of AMazingGame.mActiveInputProcessor, the same field
		// HomeScreen.show() sets for itself.
		AMazingGame.mActiveInputProcessor = this;
	}

	public void render(float deltaTime){
		// Draw order: the full-screen layer first, then the panel, then the buttons on top.
		mScreenBg.draw(mSpriteBatch);
		mPanelBg.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);
	}
	
	public int getClickId(){
		int clickId;

		// The flag is cleared on read, so one Back press gives exactly one BT_HOME_ID. On that
		// poll the buttons are not asked for a click at all.
		if(mBackClicked){
			// Back acts as the Home button
			mBackClicked = false;
			clickId = AMazingGame.BT_HOME_ID;
		} else {
			clickId = mButtons.getClickId();
		}

		return clickId;
	}

	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK){
			// Only records the press; the owner acts on it at its next getClickId() poll.
			mBackClicked = true;
		}
		return false;
	}
	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) { 
		// Y is flipped as on the screens; returning false leaves the event unhandled.
		mButtons.touchDown(screenX, mScreenHeight-screenY);  
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) { 
		mButtons.touchUp(screenX, mScreenHeight-screenY);
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) { 
		mButtons.touchDragged(screenX, mScreenHeight-screenY);
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
