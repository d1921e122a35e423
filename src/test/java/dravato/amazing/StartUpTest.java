/*
 * Checks on the desktop backend that the splash stays put without input, that a tap leads home,
 * and that the player id is stored and passed once to createPlayer. A second run on the same
 * preferences must not create the player again.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** On the desktop backend: the splash, then home after a touch; the player is made once. */
public class StartUpTest
{
	@Test
	public void splashWaitsForServicesThenHomeAfterATouchAndThePlayerIsCreatedOnce() throws Exception
	{
		File prefs = Files.createTempDirectory("prefs").toFile();
		List<String> created = new ArrayList<>();
		DesktopLauncher handler = new DesktopLauncher()
		{
			// Records each id the game asks to create.
			@Override public void createPlayer(String id) { created.add(id); }
		};

		DesktopGame run = new DesktopGame(handler, prefs);
		assertEquals("SplashScreen", run.screen());
		// Thirty frames without a touch must leave the splash showing.
		run.frames(30);
		assertEquals("SplashScreen", run.screen());
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		String id = run.call(() -> AMazingGame.mSettings.getString(AMazingGame.PREF_PLAYER_ID, ""));
		assertFalse(id.isEmpty());
		// Exactly one call, and with the id that was saved.
		assertEquals(List.of(id), created);
		run.exit();

		// The same handler is reused, so created keeps the first run's entry and any second call
		// would show up as a second element.
		DesktopGame second = new DesktopGame(handler, prefs);
		second.tap(5, 8);
		second.awaitScreen("HomeScreen", 10);
		assertEquals(List.of(id), created);
		second.exit();
	}
}
