/*
 * Shows the splash until initialization reports ready, then moves to Home on a touch or after
 * seven seconds, and creates a player id once if none is stored.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

import dravato.amazing.AMazingGame;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;

public class SplashScreen extends AbstractScreen {

	private boolean mCreatePlayer = true;
	private float mTotalElapsedTime;
	private final float SPLASH_TIME = 7.0f;
	private boolean mAssetsLoaded = false;

	public SplashScreen(AbstractGame game) {
		super(game);
	}

	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;
		// Starts initialization; render does nothing until AMazingGame.mReadyToStart is set.
		AMazingGame.initialize();
		mGame.showAds(false);
	}

	@Override
	public void hide() {

	}

	@Override
	public void render(float deltaTime) {

		// Latches readiness so that the clock counts from the first ready frame.
		if(!mAssetsLoaded) {
			if(AMazingGame.mReadyToStart) {
				mAssetsLoaded = true;
			} else {
				return;
			}
		}
		
		mTotalElapsedTime += deltaTime;

		if (Gdx.input.justTouched() || mTotalElapsedTime > SPLASH_TIME) {
			mGame.getRequestHandler().hideLoading();
			mGame.setScreen(AMazingGame.Screens.Home);
		}
		// Runs once, on the first ready frame, even if setScreen was just called; a new random
		// UUID is stored and flushed before createPlayer is called.
		if (mCreatePlayer) {
			mCreatePlayer = false;
			Preferences settings = AMazingGame.mSettings;
			String id = settings.getString(AMazingGame.PREF_PLAYER_ID, "");
			if(0 == id.length()) {
				id = UUID.randomUUID().toString();
				settings.putString(AMazingGame.PREF_PLAYER_ID, id);
				settings.flush();
				mGame.getRequestHandler().createPlayer(id);
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// Back exits the app directly.
			Gdx.app.exit();
		}
		return false;
	}

}
