package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;

/** Start from home, tilt Andy over a coin to the target; coins and the board are saved, continue opens the next one. */
public class PlayTest
{
	@Test
	public void tiltRollsAndyOverACoinToTheTargetAndContinueAfterBoard5OpensLevel2() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		run.run(() -> {
			AMazingGame.mGameStateInfo.setCurrentBoard(5);
			BoardsService.BoardInfo board = AMazingGame.mBoardsService.getCurrentBoardInfo();
			for (int[] col : board.mLayout) Arrays.fill(col, 0);
			board.mLayout[0][0] = 1; // Andy, a coin above him, the target above it
			board.mLayout[0][4] = 10;
			board.mLayout[0][8] = 2;
			board.resetCounters();
			board.mCoins = 1;
		});
		GameStateInfo state = AMazingGame.mGameStateInfo;
		run.tilt(0, -2); // pushes Andy up once the countdown is over
		run.tap(5, 12.5f);
		run.awaitScreen("GameScreen", 10);
		long shown = System.nanoTime();
		run.await(state::isPlaying, 15);
		assertTrue(System.nanoTime() - shown > 3e9); // the get-ready countdown (1 s, then its sounds)

		run.awaitScreen("GameOverScreen", 15);
		assertEquals(1, state.mLevelCoins);
		assertEquals(6, state.mTotalCoins); // the coin and the clean-board bonus
		assertEquals(6, (int) run.call(() -> AMazingGame.mSettings.getInteger("total_coins")));
		assertEquals(5, (int) run.call(AMazingGame.mBoardsService::getNumberOfFinishedBoards));

		run.tilt(0, 0);
		run.tap(2, 4); // continue
		run.await(() -> state.getCurrentBoard() == 6 && run.game.getScreen().getClass() == dravato.amazing.screens.GameScreen.class, 10);
		JSONArray rows = new JSONArray(Files.readString(Path.of("src/main/assets/data/level_002.jsn")))
				.getJSONObject(0).getJSONArray("layout");
		int[][] layout = run.call(() -> AMazingGame.mBoardsService.getCurrentBoardInfo().mLayout);
		for (int p = 0; p < 14; p++)
			for (int j = 0; j < 10; j++)
				assertEquals(Integer.parseInt(rows.getJSONObject(p).getString("row").split(",")[j]), layout[j][p]);
		run.exit();
	}
}
