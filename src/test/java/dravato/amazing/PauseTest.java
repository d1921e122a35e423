package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import java.nio.file.Files;

import org.junit.Test;

/** The toolbar's pause button, the back key and the app's pause; continue, replay, home. */
public class PauseTest
{
	@Test
	public void pauseByToolbarBackKeyAndAppThenContinueReplayAndHome() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		assertTrue(run.call(() -> !AMazingGame.mToolbar.mShowPause));
		run.tap(5, 12.5f);
		run.awaitScreen("GameScreen", 10);
		run.await(() -> AMazingGame.mGameStateInfo.isPlaying(), 30);

		for (int i = 0; i < 2; i++)
		{
			run.tap(8.8f, 15); // the toolbar's pause button
			assertTrue(run.call(() -> AMazingGame.mGameStateInfo.isPaused()));
			String left = run.call(() -> AMazingGame.mGameStateInfo.mLeftTimeAsString);
			run.frames(90);
			assertEquals(left, run.call(() -> AMazingGame.mGameStateInfo.mLeftTimeAsString));
			run.tap(2, 8); // continue: playing, with the pause button back
			assertTrue(run.call(() -> AMazingGame.mGameStateInfo.isPlaying() && AMazingGame.mToolbar.mShowPause));
		}

		run.run(() -> run.game.pause()); // as the backend does when the app goes to the background
		assertTrue(run.call(() -> AMazingGame.mGameStateInfo.isPaused()));
		run.tap(5, 8); // replay
		assertTrue(run.call(() -> AMazingGame.mGameStateInfo.isGettingReady() && !AMazingGame.mToolbar.mShowPause));
		run.await(() -> AMazingGame.mGameStateInfo.isPlaying(), 30);

		run.key(Input.Keys.BACK);
		assertTrue(run.call(() -> AMazingGame.mGameStateInfo.isPaused()));
		run.tap(8, 8); // home
		run.awaitScreen("HomeScreen", 5);
		run.exit();
	}
}
