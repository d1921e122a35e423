/*
 * Gives 300 coins, goes from home to the shop, buys the halloween theme, switches between themes,
 * then returns home and starts a game to see which texture file the game loaded. Each step is
 * checked against the game state, the saved settings or the screen's own fields.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.nio.file.Files;

import org.junit.Test;

import dravato.amazing.screens.GameScreen;

/** Buy a theme for 300 coins, select themes, back home; the game draws the theme's art. */
public class ShopTest
{
	@Test
	public void aThemeBoughtFor300CoinsIsSelectedAndTheGameUsesItsAtlas() throws Exception
	{
		DesktopGame run = new DesktopGame(new DesktopLauncher(), Files.createTempDirectory("prefs").toFile());
		// Exactly the price, so a successful purchase leaves 0 coins.
		run.run(() -> AMazingGame.mGameStateInfo.addBonus(300));
		run.tap(5, 8);
		run.awaitScreen("HomeScreen", 10);
		run.tap(5, 7.5f);
		run.awaitScreen("ShopScreen", 10);

		run.tap(8.5f, 9.5f); // halloween's pay 300
		// Checks the in-memory flag and the saved setting, whose key is spelled "payed".
		assertTrue(run.call(() -> AMazingGame.mGameStateInfo.mTotalCoins == 0 && AMazingGame.mGameStateInfo.mHalloweenThemePaid
				&& AMazingGame.mSettings.getBoolean("halloween_theme_payed", false)));
		run.tap(5, 6.5f); // the buy panel's back
		// The purchase also selects the theme.
		assertEquals(Assets.THEME_HALLOWEEN, (int) run.call(() -> AMazingGame.mGameStateInfo.mCurrentTheme));
		run.tap(8.5f, 11.5f); // original
		assertEquals(Assets.THEME_ORIGINAL, (int) run.call(() -> AMazingGame.mGameStateInfo.mCurrentTheme));
		// Tapping an owned theme only selects it, so the coins stay at 0.
		run.tap(8.5f, 9.5f); // halloween again, owned now: no second payment
		assertTrue(run.call(() -> AMazingGame.mGameStateInfo.mCurrentTheme == Assets.THEME_HALLOWEEN
				&& AMazingGame.mGameStateInfo.mTotalCoins == 0));

		run.tap(5, 2.5f); // back
		run.awaitScreen("HomeScreen", 10);
		run.tap(5, 12.5f);
		run.awaitScreen("GameScreen", 10);
		// Follows doodle 1's image to its texture's file. The casts hold only while that texture
		// was loaded from a file.
		String andyArt = run.call(() -> ((FileTextureData) ((GameScreen) run.game.getScreen()).mDoodles.get(1).mImage
				.getTexture().getTextureData()).getFileHandle().name());
		assertEquals("doodles_halloween.png", andyArt);
		run.exit();
	}
}
