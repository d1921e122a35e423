/*
 * Changes coins, theme, board and audio in a first desktop run, exits it, then starts a second run
 * on the same preferences folder and checks that every value came back. The only thing the two
 * runs share is that folder.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Board, finished boards, coins, themes and audio are still there in the next run. */
public class ProgressTest
{
	@Test
	public void aSecondRunStartsWhereTheFirstLeftOff() throws Exception
	{
		File prefs = Files.createTempDirectory("prefs").toFile();
		DesktopGame first = new DesktopGame(new DesktopLauncher(), prefs);
		first.run(() -> {
			GameStateInfo state = AMazingGame.mGameStateInfo;
			// The expected 50 coins trace as 300 + 50 − 300, so the theme purchase must take 300
			// coins.
			state.addBonus(300);
			AMazingGame.mShopService.buyChristmasTheme();
			state.addBonus(50);
			state.changeTheme(Assets.THEME_CHRISTMAS);
			// Board 6 is marked done and nextBoard moves to 7, which gives 7 as the current board
			// and 6 finished boards in the check.
			state.setCurrentBoard(6);
			AMazingGame.mBoardsService.boardDone();
			AMazingGame.mBoardsService.nextBoard();
			state.toggleAudio();
		});
		first.exit();

		// Reuses the first run's folder after it has exited.
		DesktopGame second = new DesktopGame(new DesktopLauncher(), prefs);
		second.tap(5, 8);
		second.awaitScreen("HomeScreen", 10);
		second.tap(5, 12.5f);
		second.awaitScreen("GameScreen", 10);
		assertEquals(List.of(7, 6, 50, true, Assets.THEME_CHRISTMAS, false), second.call(() -> {
			GameStateInfo state = AMazingGame.mGameStateInfo;
			return List.of(state.getCurrentBoard(), AMazingGame.mBoardsService.getNumberOfFinishedBoards(), state.mTotalCoins,
					state.mChristmasThemePaid, state.mCurrentTheme, state.isAudioOn());
		}));
		// A restored board still opens in the get-ready state.
		assertTrue(second.call(() -> AMazingGame.mGameStateInfo.isGettingReady()));
		second.exit();
	}
}
