package dravato.amazing;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

/** A timeout fails the board; from the third failure, skip (500 coins) is offered, usable from 500 coins, and moves on. */
public class GameOverTest
{
	@Test
	public void timeoutFailsAndAfterThreeTriesPaying500SkipsTheBoard() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		GameStateInfo state = AMazingGame.mGameStateInfo;
		BoardsService boards = AMazingGame.mBoardsService;
		run.run(() -> state.addBonus(501));
		for (int tries = 1; tries <= 4; tries++)
		{
			if (tries == 3) run.run(() -> state.removeCoins(2));
			if (tries == 4) run.run(() -> state.addBonus(1));
			run.tap(tries == 1 ? 5 : 2, tries == 1 ? 12.5f : 4); // home's start, then the replay button (left slot on a failure)
			run.await(state::isPlaying, 15);
			run.run(() -> { for (int i = 0; i < 50; i++) state.updateGameTime(1); });
			run.awaitScreen("GameOverScreen", 5);
			assertEquals(0, state.mLeftSeconds);
			assertEquals(0, (int) run.call(boards::getNumberOfFinishedBoards));
			run.tap(7.5f, 6.5f); // skip: hidden before the third try, disabled at 499 coins
			assertEquals("GameOverScreen", run.screen());
			if (tries < 4) assertEquals(tries == 3 ? 499 : 501, state.mTotalCoins);
		}
		assertEquals(0, state.mTotalCoins);
		assertEquals(0, (int) run.call(() -> AMazingGame.mSettings.getInteger("total_coins")));
		assertEquals(1, (int) run.call(boards::getNumberOfFinishedBoards));
		run.tap(2, 4); // continue
		run.await(() -> state.getCurrentBoard() == 2 && state.isGettingReady(), 10);
		assertEquals("GameScreen", run.screen());
		run.exit();
	}
}
