package dravato.amazing.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.GameStateInfo;
import dravato.amazing.GameStateInfo.GameState;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

/**
 * The band above the board (y 14 to 16 of 16): the player's coins and board number, and the pause
 * button while a board is played. It draws into the caller's batch, between begin() and end().
 */
public class Toolbar implements InputProcessor {

	public boolean mShowPause;

	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private BitmapFont mFont;
	private GameStateInfo mGameStateInfo;
	private int mScreenHeight;
	private float mPpuX, mPpuY;

	public Toolbar() {
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mFont = AMazingGame.mAssets.mFontBlack36;
		mGameStateInfo = AMazingGame.mGameStateInfo;
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;

		// -- Pause button, right of the timer (x 4.6) and left free for the home and shop icons
		SpriteButton bt = new SpriteButton(
				AMazingGame.BT_PAUSE_ID,
				texturesButtons.findRegion("pause_enabled"),
				texturesButtons.findRegion("pause_pressed"),
				texturesButtons.findRegion("pause_disabled"),
				AMazingGame.mAssets.mSoundClick);
		bt.setSize(2 * mPpuX, 1.5f * mPpuY);
		bt.setPosition(7.8f * mPpuX, 14.25f * mPpuY);
		mButtons.addButton(bt);
	}

	/**
	 * Hides the pause button and takes the input back, as each screen does when it is shown.
	 */
	public void reset() {
		mShowPause = false;
		AMazingGame.mActiveInputProcessor = this;
	}

	public void render(float deltaTime, SpriteBatch batch) {
		// The font is shared with the screens: its scale is put back after drawing.
		float scale = mFont.getScaleX();
		mFont.getData().setScale(0.75f * mPpuY / 36f);
		mFont.draw(batch, "Coins " + mGameStateInfo.mTotalCoinsAsString, 0.2f * mPpuX, 15.75f * mPpuY);
		mFont.draw(batch, "Board " + mGameStateInfo.mBoardAsString, 0.2f * mPpuX, 14.85f * mPpuY);
		mFont.getData().setScale(scale);

		if(mShowPause) {
			mButtons.render(deltaTime, batch);
		}
	}

	private void pause() {
		if(GameState.Playing == mGameStateInfo.mGameState) {
			mGameStateInfo.mGameState = GameState.Paused;
		}
	}

	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK && mShowPause) {
			pause();
		}
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Flips y, because input y grows downward while buttons are laid out with y growing upward.
	 */
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(mShowPause) {
			mButtons.touchDown(screenX, mScreenHeight - screenY);
		}
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(mShowPause) {
			mButtons.touchUp(screenX, mScreenHeight - screenY);
			if(AMazingGame.BT_PAUSE_ID == mButtons.getClickId()) {
				pause();
			}
		}
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(mShowPause) {
			mButtons.touchDragged(screenX, mScreenHeight - screenY);
		}
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
