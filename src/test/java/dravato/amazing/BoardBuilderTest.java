package dravato.amazing;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Test;

/**
 * On the desktop: Create on home opens the builder; left clicks step a cell's doodle
 * forward, right clicks back; Save writes level_<time>.jsn, Edit loads a chosen file (and Save
 * then rewrites it), No clears, back returns home.
 */
public class BoardBuilderTest
{
	private static final Set<File> BEFORE = levelFiles();

	private static Set<File> levelFiles()
	{
		File[] files = new File(".").getAbsoluteFile().listFiles((d, n) -> n.matches("level_.*\\.jsn"));
		return Arrays.stream(files).filter(f -> BEFORE == null || !BEFORE.contains(f)).collect(Collectors.toSet());
	}

	/** The saved board's rows, bottom up, as a set of "row:ids" for the non-empty rows. */
	private static Set<String> rows(File f) throws Exception
	{
		JSONArray layout = new JSONArray(Files.readString(f.toPath())).getJSONObject(0).getJSONArray("layout");
		Set<String> rows = new HashSet<>();
		for (int r = 0; r < layout.length(); r++)
		{
			String row = layout.getJSONObject(r).getString("row");
			if (!row.equals("00,00,00,00,00,00,00,00,00,00")) rows.add(r + ":" + row);
		}
		assertEquals(14, layout.length());
		return rows;
	}

	@Test
	public void createSaveEditClearAndBack() throws Exception
	{
		String[] chosen = {""};
		DesktopLauncher handler = new DesktopLauncher()
		{
			@Override public String selectFileToEdit(String dir) { return chosen[0]; }
		};
		DesktopGame run = new DesktopGame(handler, Files.createTempDirectory("prefs").toFile());
		try
		{
			run.tap(5, 8);
			run.awaitScreen("HomeScreen", 10);
			run.tap(7, 1);
			run.awaitScreen("BoardBuilderScreen", 10);

			// cell (0,0): forward Andy, target, block, back to target; cell (9,13) starts from the
			// last choice (target) and steps back to Andy
			for (int b : new int[] {0, 0, 0, Input.Buttons.RIGHT}) run.tap(0.5f, 0.5f, b);
			run.tap(9.5f, 13.5f);
			run.tap(9.5f, 13.5f, Input.Buttons.RIGHT);
			run.tap(2, 15);
			Set<File> saved = levelFiles();
			assertEquals(1, saved.size());
			File first = saved.iterator().next();
			assertEquals(Set.of("0:02,00,00,00,00,00,00,00,00,00", "13:00,00,00,00,00,00,00,00,00,01"), rows(first));

			// Edit loads it back (Save left a blank grid); a new Andy at (5,5); Save rewrites the file
			chosen[0] = first.getName();
			run.tap(8, 15);
			run.tap(5.5f, 5.5f);
			run.tap(2, 15);
			assertEquals(Set.of(first), levelFiles());
			assertEquals(Set.of("0:02,00,00,00,00,00,00,00,00,00", "5:00,00,00,00,00,01,00,00,00,00",
				"13:00,00,00,00,00,00,00,00,00,01"), rows(first));

			// No clears the grid: the next save is empty
			run.tap(3.5f, 3.5f);
			run.tap(5, 15);
			run.tap(2, 15);
			File last = levelFiles().stream().filter(f -> !f.equals(first)).findFirst().orElse(first);
			assertEquals(Set.of(), rows(last));

			run.key(Input.Keys.BACK);
			run.awaitScreen("HomeScreen", 10);
		}
		finally
		{
			run.exit();
			levelFiles().forEach(File::delete);
		}
	}
}
