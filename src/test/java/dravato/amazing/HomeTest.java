package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The board selector's arrow rules, the saved audio switch, share and start. */
public class HomeTest
{
	@Test
	public void arrowsStayBetweenBoardOneAndTheLastPlayableBoardAudioIsSavedAndStartOpensTheGame() throws Exception
	{
		File prefs = Files.createTempDirectory("prefs").toFile();
		int[] shares = {0};
		DesktopGame run = new DesktopGame(new DesktopLauncher()
		{
			@Override public void share() { shares[0]++; }
		}, prefs);
		// two boards finished: boards 1..3 can be played
		run.run(() -> { AMazingGame.mSettings.putInteger("num_finished_boards", 2); AMazingGame.mSettings.flush(); });
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);

		// previous (x 0..3) and next (x 7..10) at y 9..11; each pair is {x, board after the tap}
		float[][] steps = {{1.5f, 1}, {8.5f, 2}, {8.5f, 3}, {8.5f, 3}, {1.5f, 2}};
		for (float[] step : steps)
		{
			run.tap(step[0], 10);
			assertEquals((int) step[1], (int) run.call(() -> AMazingGame.mGameStateInfo.getCurrentBoard()));
		}
		assertEquals(2, (int) run.call(() -> AMazingGame.mBoardsService.getNumberOfFinishedBoards()));

		run.tap(1.5f, 3);
		assertTrue(Files.readString(new File(prefs, "settings").toPath()).contains("\"audio_state\">false<"));
		run.tap(5, 5);
		assertEquals(1, shares[0]);

		run.tap(5, 12.5f);
		run.awaitScreen("GameScreen", 10);
		assertEquals(2, (int) run.call(() -> AMazingGame.mGameStateInfo.getCurrentBoard()));
		run.exit();
	}
}
