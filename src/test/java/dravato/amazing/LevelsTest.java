/*
 * Walks all 150 boards in order inside one run.call, reads each level's JSON once per group of
 * five boards to check its shape, and compares every loaded board's tile counts with the counters
 * BoardsService keeps. Faults are gathered as text rather than asserted one at a time, so one bad
 * board does not hide the others, and the list must end up empty.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.junit.Test;

/**
 * On the desktop backend: BoardsService loads each of the 30 level files (full 10 x 14
 * boards 1..5), and each of the 150 boards holds one Andy, one target and the coin and sack
 * counts of its layout.
 */
public class LevelsTest
{
	@Test
	public void all150BoardsLoadWithAndyTargetAndTheirCoins() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		try
		{
			List<String> faults = run.call(() -> {
				List<String> out = new ArrayList<>();
				for (int b = 1; b <= 150; b++)
				{
					// Board 1 is current at the start, and each later board is reached by
					// nextBoard, which must return true all the way to 150.
					if (b > 1) assertTrue(AMazingGame.mBoardsService.nextBoard());
					// Picks boards 1, 6, 11 and so on; the file number is b / 5 + 1, so b = 6
					// gives level_002.jsn and b = 146 gives level_030.jsn.
					if (b % 5 == 1)
					{
						JSONArray level = new JSONArray(Gdx.files.internal(String.format("data/level_%03d.jsn", b / 5 + 1)).readString());
						Set<Integer> slots = new TreeSet<>();
						for (int i = 0; i < level.length(); i++)
						{
							// The board keys of one file must come out as exactly 1 to 5.
							// Duplicates collapse in the set, so a repeated key shows up as a
							// missing one.
							slots.add(level.getJSONObject(i).getInt("board"));
							JSONArray rows = level.getJSONObject(i).getJSONArray("layout");
							for (int r = 0; r < rows.length(); r++)
								if (rows.getJSONObject(r).getString("row").split(",").length != 10) out.add("board " + (b + i) + " row " + r);
							if (rows.length() != 14) out.add("board " + (b + i) + " rows " + rows.length());
						}
						if (!slots.equals(Set.of(1, 2, 3, 4, 5))) out.add("level " + (b / 5 + 1) + " boards " + slots);
					}
					BoardsService.BoardInfo info = AMazingGame.mBoardsService.getCurrentBoardInfo();
					// One counter for each tile id from 0 to 37. An id of 38 or more would throw
					// out of the loop instead of being listed as a fault.
					int[] n = new int[38];
					for (int[] column : info.mLayout) for (int id : column) n[id]++;
					// Needs exactly one id 1 and one id 2, a coin total equal to the counts of ids
					// 10, 34 and 37 together, and a sack total equal to the count of id 11.
					if (n[1] != 1 || n[2] != 1 || info.mCoins != n[10] + n[34] + n[37] || info.mCoinsSacks != n[11])
						out.add("board " + b + ": andy " + n[1] + ", target " + n[2] + ", coins " + info.mCoins + "/" + (n[10] + n[34] + n[37])
							+ ", sacks " + info.mCoinsSacks + "/" + n[11]);
				}
				return out;
			});
			assertEquals(List.of(), faults);
		}
		finally
		{
			run.exit();
		}
	}
}
