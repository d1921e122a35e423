/*
 * Loads, holds and releases every LibGDX texture atlas, bitmap font, sound effect and music track
 * the game uses. initialize() must run first: it creates the assets that stay loaded for the whole
 * run, and loadDoodles, changeThemeAudio and dispose call methods on fields it sets. loadDoodles
 * swaps theme-specific atlases and audio at runtime. loadHelp and loadShop load their screen
 * atlases the first time they are asked for, and disposeHelp and disposeShop free them and set the
 * fields back to null. dispose releases everything at shutdown, and the nested Textures class
 * holds the region names to look up in the atlases.
 */
package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.Hashtable;

import dravato.gdx.AbstractGame;
import dravato.gdx.SoundFX;

/**
 * Screens read the public fields directly. Any field that a theme change or dispose call replaces
 * must be read again after that call, because the old object has been disposed.
 */
public class Assets {
	/**
	 * Theme ids passed to loadDoodles. Any value the switch there does not match, THEME_ORIGINAL
	 * included, takes the default branch.
	 */
	public static final int THEME_ORIGINAL   = 0;
	public static final int THEME_CHRISTMAS  = 1;
	public static final int THEME_HALLOWEEN  = 2;
	public static final int THEME_GAMEBLOCKS = 3;
	
	/**
	 * There are multiple 'Go' voice messages
	 */
	public static final int NUM_GO_SOUNDS = 5;
	
	/**
	 * Atlases created in initialize. They are disposed only in dispose and are never null in
	 * between.
	 */
	public TextureAtlas mTexturesGameScreen;
	public TextureAtlas mTexturesStandardDoodles;
	public TextureAtlas mTexturesHomeScreen;
	public TextureAtlas mTexturesButtons;

	/**
	 * These start null and are loaded on demand. mTexturesOtherDoodles is set by loadDoodles for
	 * the Christmas, Halloween and gameblocks themes; the help and shop atlases are set by
	 * loadHelp and loadShop. Each one is reset to null when it is disposed.
	 */
	public TextureAtlas mTexturesOtherDoodles;
	public TextureAtlas mTexturesHelpScreen;
	public TextureAtlas mTexturesShop;

	/**
	 * Each font is built from a .fnt descriptor plus its PNG page, with flip false, so glyphs are
	 * laid out for LibGDX's default y-up coordinates.
	 */
	public BitmapFont mFontBlack36;
	public BitmapFont mFontBlack72;
	public BitmapFont mFontRed72;
	
	/**
	 * mSoundCoin and mSoundBomb are disposed and recreated by changeThemeAudio on every theme
	 * change except gameblocks, so a cached reference to either goes stale.
	 */
	public Sound mSoundWaterSplash;
	public Sound mSoundOuch;
	public Sound mSoundHelmetHitBlock;
	public Sound mSoundLaser;
	public Sound mSoundMagic;
	public Sound mSoundKey;
	public Sound mSoundBoingHit;
	public Sound mSoundGlassHit;
	public Sound mSoundGlassBreaks;
	public Sound mSoundClockGood;
	public Sound mSoundClockBad;
	public Sound mSoundHole;
	public Sound mSoundBomb;
	public Sound mSoundCoin;
	public Sound mSoundBoardSucceeded;
	public Sound mSoundBoardFailed;
	public Sound mSoundHelp;
	public Sound mSoundClick;
	/**
	 * SoundFX wraps a Sound together with a float given at construction. Here the float is 1.0f.
	 */
	public SoundFX mSoundGetReady;
	public Sound mSoundTarget;
	
	/**
	 * Loaded in initialize. prepareSoundByeBye creates it again only when the field is null.
	 */
	public Sound mSoundByebye;
	/**
	 * Holds NUM_GO_SOUNDS entries. loadDoodles replaces all five together for every theme except
	 * gameblocks.
	 */
	public SoundFX[] mSoundGo;

	
	/**
	 * All four tracks are set to loop. mMusicGame is replaced on every theme change, including
	 * gameblocks.
	 */
	public Music mMusicGame;
	public Music mMusicGameBonus;
	public Music mMusicHome;
	
	public Music mMusicTikTuk;
	
	/**
	 * Protected, so only subclasses and same-package classes can reach them. In this class only
	 * initialize touches mActiveSessionDoodles, and mNewSessionDoodles stays empty.
	 */
	protected ArrayList<Integer> mNewSessionDoodles = new ArrayList<Integer>();
	protected Hashtable<Integer, Boolean> mActiveSessionDoodles = new Hashtable<Integer, Boolean>();
	
	/**
	 * Loads synchronously from internal files. Atlases and fonts create textures, so this must run
	 * on the LibGDX rendering thread once the GL context exists. A missing file makes LibGDX
	 * throw, leaving the fields after that point null.
	 */
	public void initialize() {
		mTexturesGameScreen = new TextureAtlas(Gdx.files.internal("images/game_screen.pack"));
		mTexturesStandardDoodles = new TextureAtlas(Gdx.files.internal("images/doodles_standard.pack"));
		mTexturesHomeScreen = new TextureAtlas(Gdx.files.internal("images/home_screen.pack"));
		mTexturesButtons = new TextureAtlas(Gdx.files.internal("images/buttons.pack"));
		
		mFontBlack36 = new BitmapFont(
				Gdx.files.internal("data/comics_36_black.fnt"),
				Gdx.files.internal("data/comics_36_black.png"),
				false);
		
		mFontBlack72 = new BitmapFont(Gdx.files.internal("data/comics_72_black.fnt"),
				Gdx.files.internal("data/comics_72_black.png"), false);
		mFontRed72 = new BitmapFont(Gdx.files.internal("data/comics_72_red.fnt"),
				Gdx.files.internal("data/comics_72_red.png"), false);
		
		// Seeds the table with 18 distinct integer keys, all mapped to false. A later put with one
		// of these keys overwrites its value instead of adding an entry.
		mActiveSessionDoodles.put(32, false);
		mActiveSessionDoodles.put(27, false);
		mActiveSessionDoodles.put(26, false);
		mActiveSessionDoodles.put(28, false);
		mActiveSessionDoodles.put(29, false);
		mActiveSessionDoodles.put(30, false);
		mActiveSessionDoodles.put(31, false);
		mActiveSessionDoodles.put(25, false);
		mActiveSessionDoodles.put(23, false);
		mActiveSessionDoodles.put(24, false);
		mActiveSessionDoodles.put(22, false);
		mActiveSessionDoodles.put(20, false);
		mActiveSessionDoodles.put(17, false);
		mActiveSessionDoodles.put(16, false);
		mActiveSessionDoodles.put(14, false);
		mActiveSessionDoodles.put(13, false);
		mActiveSessionDoodles.put(5, false);
		mActiveSessionDoodles.put(12, false);
		
		// Coin and bomb come from "sound/" here. loadDoodles may later reload them from a theme
		// folder.
		mSoundCoin = Gdx.audio.newSound(Gdx.files.internal("sound/coin.ogg"));
		mSoundBoardSucceeded = Gdx.audio.newSound(Gdx.files.internal("sound/board_succeeded.ogg"));
		mSoundBoardFailed = Gdx.audio.newSound(Gdx.files.internal("sound/board_failed.ogg"));
		mSoundClick = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
		// The get-ready sound is wrapped in a SoundFX, unlike the plain Sound fields around it.
		mSoundGetReady = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/get_ready.ogg")),
				1.0f);
		mSoundTarget = Gdx.audio.newSound(Gdx.files.internal("sound/target.ogg"));
		mSoundWaterSplash = Gdx.audio.newSound(Gdx.files.internal("sound/water_splash.ogg"));
		mSoundOuch = Gdx.audio.newSound(Gdx.files.internal("sound/ouch.ogg"));
		mSoundHelmetHitBlock = Gdx.audio.newSound(Gdx.files.internal("sound/helmet_hit_block.ogg"));
		mSoundLaser = Gdx.audio.newSound(Gdx.files.internal("sound/laser.ogg"));
		mSoundMagic = Gdx.audio.newSound(Gdx.files.internal("sound/magic.ogg"));
		mSoundKey = Gdx.audio.newSound(Gdx.files.internal("sound/key.ogg"));
		mSoundBoingHit = Gdx.audio.newSound(Gdx.files.internal("sound/boing.ogg"));
		mSoundGlassHit = Gdx.audio.newSound(Gdx.files.internal("sound/glass_hit.ogg"));
		mSoundGlassBreaks = Gdx.audio.newSound(Gdx.files.internal("sound/glass_breaks.ogg"));
		mSoundClockGood = Gdx.audio.newSound(Gdx.files.internal("sound/clock_good.ogg"));
		mSoundClockBad = Gdx.audio.newSound(Gdx.files.internal("sound/clock_bad.ogg"));
		mSoundHole = Gdx.audio.newSound(Gdx.files.internal("sound/hole.ogg"));
		mSoundBomb = Gdx.audio.newSound(Gdx.files.internal("sound/bomb.ogg"));
		mSoundHelp = Gdx.audio.newSound(Gdx.files.internal("sound/help.ogg"));
		mSoundByebye = Gdx.audio.newSound(Gdx.files.internal("sound/byebye.ogg"));
		
		// Default go set: indexes 0 to 4 with floats 1.0, 1.0, 1.5, 1.0 and 2.5. The default
		// branch of loadDoodles rebuilds exactly these values, so switching back to the original
		// theme restores this set.
		mSoundGo = new SoundFX[NUM_GO_SOUNDS];
		mSoundGo[0] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_0.ogg")),
									1.0f);
		mSoundGo[1] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_1.ogg")),
									1.0f);
		mSoundGo[2] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_2.ogg")),
									1.5f);
		mSoundGo[3] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_3.ogg")),
									1.0f);
		mSoundGo[4] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_4.ogg")),
									2.5f);
		
		// A newly created Music does not loop, so setLooping is needed before any track is played.
		mMusicGame = Gdx.audio.newMusic(Gdx.files.internal("sound/game_loop_2.ogg"));
		mMusicGame.setLooping(true);
		mMusicGameBonus = Gdx.audio.newMusic(Gdx.files.internal("sound/game_loop_3.ogg"));
		mMusicGameBonus.setLooping(true);
		mMusicHome = Gdx.audio.newMusic(Gdx.files.internal("sound/home.ogg"));
		mMusicHome.setLooping(true);
		// The home track plays at half volume; the other tracks keep the default volume.
		mMusicHome.setVolume(0.5f);
		
		mMusicTikTuk = Gdx.audio.newMusic(Gdx.files.internal("sound/tik_tuk.ogg"));
		mMusicTikTuk.setLooping(true);
	}
	
	/**
	 * Folder prefixes that are concatenated with file names such as "coin.ogg", so each must end
	 * with a slash. For example, CHRISTMAS_SOUND_PATH + "bomb.ogg" gives
	 * "sound/christmas/bomb.ogg". The gameblocks branch uses a literal path instead.
	 */
	public static final String ORIGINAL_SOUND_PATH = "sound/";
	public static final String CHRISTMAS_SOUND_PATH = "sound/christmas/";
	public static final String HALLOWEEN_SOUND_PATH = "sound/halloween/";
	
	/**
	 * Disposes the previous theme atlas first, so at most one extra doodle atlas is held at a
	 * time. It then reloads audio and returns the atlas for the theme. Example: THEME_HALLOWEEN
	 * loads coin, bomb, game_loop_2 and go_0 to go_4 from "sound/halloween/" with floats 3.0, 2.0,
	 * 2.0, 2.0 and 5.0, then loads images/doodles_halloween.pack.
	 */
	public TextureAtlas loadDoodles(int theme) {
		if(mTexturesOtherDoodles != null) {
			// remove last doodles
			mTexturesOtherDoodles.dispose();
			// Cleared right away so the default branch, which loads no extra atlas, leaves this
			// field null.
			mTexturesOtherDoodles = null;
		}
		
		// Starts at the original folder so the default branch reloads from "sound/".
		String soundPath = ORIGINAL_SOUND_PATH;
		switch(theme) {
			case THEME_CHRISTMAS:
				soundPath = CHRISTMAS_SOUND_PATH;
				// changeThemeAudio disposes the go sounds still in the array, so it has to run
				// before the new SoundFX objects are stored. Storing them first would dispose the
				// new sounds instead of the old ones.
				changeThemeAudio(soundPath);
				// Christmas go set: floats 1.9, 1.6, 1.3, 1.0 and 2.5.
				mSoundGo[0] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_0.ogg")),
										1.9f);
				mSoundGo[1] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_1.ogg")),
										1.6f);
				mSoundGo[2] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_2.ogg")),
										1.3f);
				mSoundGo[3] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_3.ogg")),
										1.0f);
				mSoundGo[4] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_4.ogg")),
										2.5f);
				mTexturesOtherDoodles = new TextureAtlas(Gdx.files.internal("images/doodles_christmas.pack"));
				return mTexturesOtherDoodles;
			case THEME_HALLOWEEN:
				soundPath = HALLOWEEN_SOUND_PATH;
				changeThemeAudio(soundPath);
				mSoundGo[0] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_0.ogg")),
										3.0f);
				mSoundGo[1] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_1.ogg")),
										2.0f);
				mSoundGo[2] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_2.ogg")),
										2.0f);
				mSoundGo[3] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_3.ogg")),
										2.0f);
				mSoundGo[4] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_4.ogg")),
										5.0f);
				mTexturesOtherDoodles = new TextureAtlas(Gdx.files.internal("images/doodles_halloween.pack"));
				return mTexturesOtherDoodles;
			// Only mMusicGame is replaced, from "sound/gameblocks/". Coin, bomb and the go set
			// keep whatever the previous theme loaded.
			case THEME_GAMEBLOCKS:
				// just change the music
				mMusicGame.dispose();
				mMusicGame = Gdx.audio.newMusic(Gdx.files.internal("sound/gameblocks/game_loop_2.ogg"));
				// The new track must loop like the one it replaces.
				mMusicGame.setLooping(true);
				mTexturesOtherDoodles = new TextureAtlas(Gdx.files.internal("images/doodles_gameblocks.pack"));
				return mTexturesOtherDoodles;
			// Covers THEME_ORIGINAL and any unrecognised theme number.
			default:
				// the standard doodles
				changeThemeAudio(soundPath);
				mSoundGo[0] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_0.ogg")),
											1.0f);
				mSoundGo[1] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_1.ogg")),
											1.0f);
				mSoundGo[2] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_2.ogg")),
											1.5f);
				mSoundGo[3] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_3.ogg")),
											1.0f);
				mSoundGo[4] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal(soundPath + "go_4.ogg")),
											2.5f);
				// Returns the shared standard atlas, which Assets owns and disposes in dispose, so
				// callers must not dispose it themselves.
				return mTexturesStandardDoodles;
		}
	}

	/**
	 * Disposes coin, bomb, all five go sounds and the game track, then reloads only coin, bomb and
	 * the track from soundPath. The go array is left holding disposed sounds, so every caller
	 * refills all five slots right after this call.
	 */
	private void changeThemeAudio(String soundPath) {
		// change only the relevant sounds, when theme changes
		mSoundCoin.dispose();
		// Only bomb is checked for null before disposal; coin, the go sounds and the game track
		// are disposed without a check.
		if(mSoundBomb != null) { mSoundBomb.dispose(); }
		for(SoundFX go : mSoundGo) { go.dispose(); }
		mMusicGame.dispose();
		
		mSoundCoin = Gdx.audio.newSound(Gdx.files.internal(soundPath + "coin.ogg"));
		mSoundBomb = Gdx.audio.newSound(Gdx.files.internal(soundPath + "bomb.ogg"));
		mMusicGame = Gdx.audio.newMusic(Gdx.files.internal(soundPath + "game_loop_2.ogg"));
		// Freshly created Music does not loop, so looping is set again on the replacement track.
		mMusicGame.setLooping(true);
	}
	
	/**
	 * Loads the help atlas only when it is absent and brackets that load with showProgress(true)
	 * and showProgress(false). Later calls return the cached atlas without showing progress. It
	 * also recreates mSoundHelp if disposeHelp has cleared it.
	 */
	public TextureAtlas loadHelp(AbstractGame game) {
		if(mTexturesHelpScreen == null) {
			game.showProgress(true);
			mTexturesHelpScreen = new TextureAtlas(Gdx.files.internal("images/help_screen.pack"));
			game.showProgress(false);
		}
		if(mSoundHelp == null) {
			mSoundHelp = Gdx.audio.newSound(Gdx.files.internal("sound/help.ogg"));
		}
		return mTexturesHelpScreen;
	}
	
	/**
	 * Nulls both fields after disposing them, so a second call does nothing and the next loadHelp
	 * reloads from disk.
	 */
	public void disposeHelp() {
		if(mTexturesHelpScreen != null) {
			mTexturesHelpScreen.dispose();
			mTexturesHelpScreen = null;
		}
		if(mSoundHelp != null) {
			mSoundHelp.dispose();
			mSoundHelp = null;
		}
	}
	
	/**
	 * Same lazy pattern as loadHelp: progress is shown only when the shop atlas actually has to be
	 * read.
	 */
	public TextureAtlas loadShop(AbstractGame game) {
		if(mTexturesShop == null) {
			game.showProgress(true);
			mTexturesShop = new TextureAtlas(Gdx.files.internal("images/shop_screen.pack"));
			game.showProgress(false);
		}
		return mTexturesShop;
	}
	
	/**
	 * Resetting to null lets loadShop reload the atlas and makes a repeated disposeShop harmless.
	 */
	public void disposeShop() {
		if(mTexturesShop != null) {
			mTexturesShop.dispose();
			mTexturesShop = null;
		}
	}
	
	/**
	 * Recreates the goodbye sound only when the field is null. initialize has already set it, so
	 * this loads nothing unless the field is null when called.
	 */
	public void prepareSoundByeBye() {
		if(mSoundByebye == null) {
			mSoundByebye = Gdx.audio.newSound(Gdx.files.internal("sound/byebye.ogg"));
		}
	}
	
	/**
	 * Releases every asset. The unguarded calls require initialize to have run, or they throw
	 * NullPointerException. Assets loaded on demand are checked for null first. Fields for the
	 * always-loaded assets keep their disposed objects and must not be used afterwards.
	 */
	public void dispose() {
		mTexturesStandardDoodles.dispose();
		mTexturesGameScreen.dispose();
		mTexturesHomeScreen.dispose();
		mTexturesButtons.dispose();
		
		// Nulled as well as disposed, matching the state loadDoodles expects when it checks this
		// field.
		if(mTexturesOtherDoodles != null) {
			mTexturesOtherDoodles.dispose();
			mTexturesOtherDoodles = null;
		}

		if(mTexturesHelpScreen != null) {
			mTexturesHelpScreen.dispose();
			mTexturesHelpScreen = null;
		}

		if(mTexturesShop != null) {
			mTexturesShop.dispose();
			mTexturesShop = null;
		}
		
		mFontBlack36.dispose();
		mFontBlack72.dispose();
		mFontRed72.dispose();
		
		mSoundWaterSplash.dispose();
		mSoundOuch.dispose();
		mSoundHelmetHitBlock.dispose();
		mSoundLaser.dispose();
		mSoundMagic.dispose();
		mSoundKey.dispose();
		mSoundBoingHit.dispose();
		mSoundGlassHit.dispose();
		mSoundGlassBreaks.dispose();
		mSoundClockGood.dispose();
		mSoundClockBad.dispose();
		mSoundHole.dispose();
		mSoundBomb.dispose();
		mSoundCoin.dispose();
		mSoundBoardSucceeded.dispose();
		mSoundBoardFailed.dispose();
		mSoundClick.dispose();
		mSoundGetReady.dispose();
		mSoundGetReady.dispose();
		mSoundTarget.dispose();
		
		// Byebye and help can be null here: disposeHelp clears mSoundHelp.
		if(mSoundByebye != null) {
			mSoundByebye.dispose();
		}
		if(mSoundHelp != null) {
			mSoundHelp.dispose();
		}
		
		// Disposes whichever go set the most recent theme left in the array.
		for(SoundFX go : mSoundGo) {
			go.dispose();
		}
		
		// Disposes the current game track, which may be a theme replacement rather than the one
		// initialize created.
		mMusicGame.dispose();
		mMusicGameBonus.dispose();
		mMusicHome.dispose();
		mMusicTikTuk.dispose();
	}

	/**
	 * Textures names used in TextureAtlas collections
	 */
	public static class Textures {
		/**
		 * Textures is a holder of region-name constants for lookups in the atlases above. A lookup
		 * with a name not present in the atlas returns null rather than throwing, so each value
		 * must match its packed region name exactly.
		 */
		public static final String Andy = "andy";
		public static final String AndyDiver = "andy_diver";
		public static final String AndyHelmet = "andy_helmet";
		public static final String AndyLightSpot = "andy_spot";
		public static final String AndyHelmetDiver = "andy_helment_diver";
		public static final String AndyBurned = "andy_burned";
		
		public static final String AudioOffBtEnabled = "audio_off_enabled";
		public static final String AudioOffBtPressed = "audio_off_pressed";
		
		public static final String AudioOnBtEnabled = "audio_on_enabled";
		public static final String AudioOnBtPressed = "audio_on_pressed";
		
		public static final String BackBtDisabled = "back_disabled";
		public static final String BackBtEnabled = "back_enabled";
		public static final String BackBtPressed = "back_pressed";
		
		public static final String BoardBg = "board_bg";
		public static final String BonusCoins = "bonus_coins";
		public static final String BuyChristmasPanel = "buy_christmas_panel";
		public static final String BuyHalloweenPanel = "buy_halloween_panel";
		public static final String BuyGameBlocksPanel = "buy_gameblocks_panel";
		/**
		 * Constant names and region names differ here: the buy-theme and skip-board buttons use
		 * the pay_ prefixed regions, so search by value when tracing a region to its constant.
		 */
		public static final String BuyThemeBtDisabled = "pay_300_disabled";
		public static final String BuyThemeBtEnabled = "pay_300_enabled";
		public static final String BuyThemeBtPressed = "pay_300_pressed";
		public static final String SkipBoardBtEnabled = "pay_500_enabled";
		public static final String SkipBoardBtPressed = "pay_500_pressed";
		public static final String SkipBoardBtDisabled = "pay_500_disabled";
		
		public static final String CheckedBtEnabled = "checked_enabled";
		public static final String CheckedBtPressed = "checked_pressed";
		
		public static final String ContinueBtEnabled = "continue_enabled";
		public static final String ContinueBtPressed = "continue_pressed";
		
		public static final String CreateBtEnabled = "create_enabled";
		public static final String CreateBtPressed = "create_pressed";
		
		public static final String CleanBoardBonus = "clean_board_bonus";
		public static final String CleanBoardBonusIcon = "clean_board_bonus_icon";
		
		public static final String DarkBg = "dark_bg";
		public static final String DonePanel = "done_panel";

		public static final String EmptyBg = "empty_bg";
		
		public static final String EditBtEnabled = "edit_enabled";
		public static final String EditBtPressed = "edit_pressed";
		
		public static final String FBBtEnabled = "fb_enabled";
		public static final String FBBtPressed = "fb_pressed";
		
		/**
		 * The four get-ready frames are separate regions, numbered 1 to 4 in their names.
		 */
		public static final String GetReady_1 = "get_ready1";
		public static final String GetReady_2 = "get_ready2";
		public static final String GetReady_3 = "get_ready3";
		public static final String GetReady_4 = "get_ready4";
		
		public static final String GotoShopBtEnabled = "goto_shop_enabled";
		public static final String GotoShopBtPressed = "goto_shop_pressed";
		
		public static final String HelpBtDisabled = "help_disabled";
		public static final String HelpBtEnabled = "help_enabled";
		public static final String HelpBtPressed = "help_pressed";
		
		public static final String HomeBtDisabled = "home_disabled";
		public static final String HomeBtEnabled = "home_enabled";
		public static final String HomeBtPressed = "home_pressed";
		public static final String HomeBg = "home_bg";
		public static final String HomeIcon = "home_icon";
		
		public static final String BeginnerBtEnabled = "beginner_enabled";
		public static final String BeginnerBtPressed = "beginner_pressed";
		
		public static final String MasterBtEnabled = "master_enabled";
		public static final String MasterBtPressed = "master_pressed";
		
		public static final String LeftBtDisabled = "left_disabled";
		public static final String LeftBtEnabled = "left_enabled";
		public static final String LeftBtPressed = "left_pressed";
		
		public static final String NewBtDisabled = "new_disabled";
		public static final String NewBtEnabled = "new_enabled";
		public static final String NewBtPressed = "new_pressed";
		
		public static final String NoBtEnabled = "no_enabled";
		public static final String NoBtPressed = "no_pressed";
		
		public static final String PauseBtDisabled = "pause_disabled";
		public static final String PauseBtEnabled = "pause_enabled";
		public static final String PauseBtPressed = "pause_pressed";
		public static final String PausePanelBg = "pause_panel_bg";
		
		public static final String ReplayBtEnabled = "replay_enabled";
		public static final String ReplayBtPressed = "replay_pressed";
		
		public static final String RightBtDisabled = "right_disabled";
		public static final String RightBtEnabled = "right_enabled";
		public static final String RightBtPressed = "right_pressed";
		
		public static final String SplashBg = "splash_bg";
		public static final String SplashBgChristmas = "splash_bg_christmas";
		public static final String StartBtEnabled = "start_enabled";
		public static final String StartBtPressed = "start_pressed";
		
		/**
		 * TiltAnimation maps to the "help_phone" region, another case where the constant name does
		 * not follow the region name.
		 */
		public static final String TiltAnimation = "help_phone";
		public static final String UncheckedBtEnabled = "unchecked_enabled";
		public static final String UncheckedBtPressed = "unchecked_pressed";
		
		public static final String HappyAndy = "andy_happy";
		public static final String SadAndy = "andy_sad";
		public static final String LevelDoneBg = "game_over_bg";
		public static final String ScreenTransparentBg = "screen_transparent_bg";
		
		public static final String DravatoBtEnabled = "dravato_enabled";
		public static final String DravatoBtPressed = "dravato_pressed";
		
		public static final String ShareBtEnabled = "share_enabled";
		public static final String ShareBtPressed = "share_pressed";
		
		public static final String ShopBg = "shop_bg";
		public static final String ShopBtEnabled = "shop_enabled";
		public static final String ShopBtPressed = "shop_pressed";
		public static final String ShopIcon = "shop_icon";
		
		public static final String SaveBtEnabled = "save_enabled";
		public static final String SaveBtPressed = "save_pressed";
		
		public static final String ByeBtEnabled = "bye_enabled";
		public static final String ByeBtPressed = "bye_pressed";
		
		/**
		 * TargetLightSpot pairs with AndyLightSpot by naming pattern. Each is looked up by its own
		 * region name.
		 */
		public static final String TargetLightSpot = "target_spot";
	}
}
