/*
 * Starts the real game once on the desktop, then on the render thread collects every region name
 * an atlas lacks into one list and asserts that the list is empty, so one run reports every gap at
 * once. The game is ended in finally, even when a lookup throws.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import dravato.amazing.doodles.Doodle;

/**
 * On the desktop backend: the game's start-up (Assets.initialize), every theme, help and
 * shop find their files, and each atlas holds every region that the screens, the doodles and
 * data/doodles.jsn name.
 */
public class AssetsTest
{
	/**
	 * Base names only: each one is looked up below with _enabled and then with _pressed appended.
	 */
	private static final String BUTTONS = "start right left help shop share bye audio_on audio_off create home"
		+ " continue replay pay_500 fb checked unchecked pay_300 back save edit no dravato pause";

	/**
	 * Names must be single-spaced, because split(" ") on a double space would yield an empty name,
	 * which would then be reported as missing.
	 */
	private static void check(List<String> missing, TextureAtlas atlas, String names)
	{
		for (String name : names.split(" ")) if (atlas.findRegion(name) == null) missing.add(name);
	}

	@Test
	public void everyAssetFileAndRegionIsFound() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		try
		{
			List<String> missing = run.call(() -> {
				Assets a = AMazingGame.mAssets;
				List<String> out = new ArrayList<>();
				// replace turns "start right" into "start_enabled right_enabled"; the appended
				// suffix covers the last name, which has no space after it.
				check(out, a.mTexturesButtons, BUTTONS.replace(" ", "_enabled ") + "_enabled");
				check(out, a.mTexturesButtons, BUTTONS.replace(" ", "_pressed ") + "_pressed");
				check(out, a.mTexturesButtons, "right_disabled left_disabled pay_500_disabled pay_300_disabled back_disabled pause_disabled");
				check(out, a.mTexturesHomeScreen, "home_bg home_icon splash_bg splash_bg_christmas empty_bg");
				check(out, a.mTexturesGameScreen, "game_over_bg andy_happy andy_sad bonus_coins screen_transparent_bg"
					+ " get_ready1 get_ready2 get_ready3 get_ready4 pause_panel_bg");
				check(out, a.mTexturesStandardDoodles, "board_bg dark_bg andy_spot target_spot andy_burned andy_helmet"
					+ " andy_diver andy_helment_diver");
				check(out, a.loadHelp(run.game), "help_phone");
				check(out, a.loadShop(run.game), "shop_bg shop_icon done_panel buy_halloween_panel"
					+ " buy_christmas_panel buy_gameblocks_panel");
				// Each theme loads its own atlas, and board_bg is the only region asked of each
				// one.
				for (int theme : new int[] {1, 2, 3, 0}) check(out, a.loadDoodles(theme), "board_bg");

				// doodles.jsn: ids 1..n in order (the builder relies on it), known types, images in the standard atlas
				JSONArray doodles = new JSONArray(Gdx.files.internal("data/doodles.jsn").readString());
				for (int i = 0; i < doodles.length(); i++)
				{
					JSONObject d = doodles.getJSONObject(i);
					// Ids must run 1, 2, 3 and so on, each equal to its array position plus one.
					assertEquals(i + 1, d.getInt("id"));
					// valueOf throws IllegalArgumentException for a name that is not a DoodleType,
					// which fails the test.
					Doodle.DoodleType.valueOf(d.getString("type"));
					check(out, a.mTexturesStandardDoodles, d.getString("image"));
				}
				return out;
			});
			// Comparing against an empty list puts every missing name in the failure message.
			assertEquals(List.of(), missing);
		}
		finally
		{
			run.exit();
		}
	}
}
