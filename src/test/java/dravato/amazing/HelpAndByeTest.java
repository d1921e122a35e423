/*
 * Drives the desktop game from the splash to home, into the help screen and back, then into the
 * bye screen, and checks that the launcher's player-data callback receives the figures seeded at
 * the start. The game state is changed on the game's side first, so every value the bye screen
 * sends is known before the taps begin.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import dravato.amazing.screens.HelpScreen;

/** Help shows the version and goes home; bye sends the player's figures and ends the program. */
public class HelpAndByeTest
{
	@Test
	public void helpShowsTheVersionThenByeSendsThePlayerDataAndEnds() throws Exception
	{
		// Collects the five arguments of each updatePlayerData call in order, so one call leaves
		// exactly five entries.
		List<Object> sent = new ArrayList<>();
		DesktopGame run = new DesktopGame(new DesktopLauncher()
		{
			@Override public void updatePlayerData(String id, int score, int level, int coins, int tries)
			{
				sent.addAll(List.of(id, score, level, coins, tries));
			}
		}, Files.createTempDirectory("prefs").toFile());
		// Seeds a bonus of 42 coins, then board 2 is marked done and nextBoard moves on to board
		// 3; these give the 42, 3 and 2 of the expected list.
		run.run(() -> {
			GameStateInfo state = AMazingGame.mGameStateInfo;
			state.addBonus(42);
			state.setCurrentBoard(2);
			AMazingGame.mBoardsService.boardDone();
			state.nextBoard();
		});
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		// The id is read once home is shown, so it can be compared with the id the bye screen
		// sends later.
		String id = run.call(() -> AMazingGame.mSettings.getString(AMazingGame.PREF_PLAYER_ID, ""));

		run.tap(5, 3);
		run.awaitScreen("HelpScreen", 10);
		// mVersion is private to HelpScreen, so reflection is needed, and it can only be read
		// while HelpScreen is the current screen.
		Field version = HelpScreen.class.getDeclaredField("mVersion");
		version.setAccessible(true);
		assertTrue(((String) run.call(() -> version.get(run.game.getScreen()))).contains(DesktopLauncher.VERSION_NAME));
		run.tap(8.5f, 3); // help's home
		run.awaitScreen("HomeScreen", 10);

		run.tap(8.5f, 3); // bye
		run.awaitScreen("ByebyeScreen", 10);
		// sent is compared only after ended returns true.
		assertTrue(run.ended(15));
		// (id, coins, current board, finished boards, games counter): the order ByebyeScreen sends
		assertEquals(List.of(id, 42, 3, 2, 1), sent);
	}
}
