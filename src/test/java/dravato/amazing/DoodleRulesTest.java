/*
 * One game is started for the whole class and left on home. Each test rewrites the current board's
 * layout on the render thread, starts the board from home, tilts Andy, and then waits on the
 * render thread for positions or timer values to show that the rule took effect. All tests share
 * the game and its state, so play first zeroes the tilt and clears every cell.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dravato.amazing.doodles.Doodle;
import dravato.amazing.screens.GameScreen;

/** The doodle rules, each on a small board built by GameScreen.createWorld, Andy tilted up column 0. */
public class DoodleRulesTest
{
	static DesktopGame run;
	static GameStateInfo state;

	@BeforeClass
	public static void start() throws Exception
	{
		run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		state = AMazingGame.mGameStateInfo;
	}

	@AfterClass
	public static void end() throws Exception
	{
		run.exit();
	}

	/** Lays out Andy at (0, 0), the target at (9, 0) and the given (id, col, row) cells, starts from home; returns Andy once playing. */
	private static Body play(int... cells) throws Exception
	{
		run.tilt(0, 0);
		run.run(() -> {
			int[][] layout = AMazingGame.mBoardsService.getCurrentBoardInfo().mLayout;
			for (int[] col : layout) Arrays.fill(col, 0);
			layout[0][0] = 1;
			layout[9][0] = 2;
			// Cells come in triples of id, column and row; layout is indexed [col][row], so 13, 0,
			// 3 puts id 13 at column 0, row 3.
			for (int i = 0; i < cells.length; i += 3) layout[cells[i + 1]][cells[i + 2]] = cells[i];
			run.game.setScreen(AMazingGame.Screens.Home);
		});
		// Home's start button sits at world point (5, 12.5).
		run.tap(5, 12.5f);
		run.await(state::isPlaying, 15);
		Field andy = GameScreen.class.getDeclaredField("mAndyBody");
		andy.setAccessible(true);
		return (Body) andy.get(run.game.getScreen());
	}

	@Test
	public void goodClockAddsAndBadClockRemovesTime() throws Exception
	{
		// Andy passes row 3 before row 7, so the timer must first gain at least 4 seconds and then
		// drop at least 4 from that new value.
		play(13, 0, 3, 14, 0, 7);
		int left = run.call(() -> { state.lessTime(20); return state.mLeftSeconds; });
		run.tilt(0, -2);
		run.await(() -> state.mLeftSeconds >= left + 4, 5);
		int more = run.call(() -> state.mLeftSeconds);
		run.await(() -> state.mLeftSeconds <= more - 4, 3);
	}

	@Test
	public void holeSendsAndyBackToHisStart() throws Exception
	{
		Body andy = play(5, 0, 4);
		run.tilt(0, -2);
		run.await(() -> andy.getPosition().y > 3, 5);
		// After passing y 3, Andy must come back within 1 of (0, 0) on both axes.
		run.await(() -> andy.getPosition().y < 1 && andy.getPosition().x < 1, 3);
	}

	@Test
	public void keyOpensItsDoor() throws Exception
	{
		Body andy = play(20, 0, 3, 21, 0, 8);
		run.tilt(0, -2);
		run.await(() -> andy.getPosition().y > 10, 5);
	}

	@Test
	public void bombBlowsUpItsNeighboursOnly() throws Exception
	{
		// The triples put id 12 at (0, 2), id 3 at (0, 3) and (0, 8), and id 21 at (1, 3) and (5,
		// 7).
		Body andy = play(12, 0, 2, 3, 0, 3, 3, 0, 8, 21, 1, 3, 21, 5, 7);
		run.tilt(0, -2);
		run.await(() -> andy.getPosition().y > 5, 5);
		run.frames(60);
		// Sixty frames later, Andy must still be short of the cell at row 8, and exactly one bomb
		// must be counted.
		assertTrue(run.call(() -> andy.getPosition().y < 7.7f));
		assertEquals(1, state.mLevelBombs);
		// the far door shares its sprite with the blown-up one and keeps its full size
		Field map = GameScreen.class.getDeclaredField("mBoardMap");
		map.setAccessible(true);
		// mBoardMap is indexed [col][row], so [5][7] is the far id-21 cell.
		Doodle farDoor = ((Doodle[][]) map.get(run.game.getScreen()))[5][7];
		assertEquals(1f, run.call(() -> farDoor.mAsset.mImage.getScaleX()), 0f);
	}
}
