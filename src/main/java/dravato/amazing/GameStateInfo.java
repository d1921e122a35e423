/*
 * Holds the player's progress and the state of the running board, backed by a Preferences store.
 * Persistent values such as the current board, total coins, theme, purchases, audio and mode
 * flags, and the try and game counters are read in the constructor or on demand, and each mutator
 * writes and flushes them at once. Per-board values such as the countdown and the coin, sack and
 * bomb counts live only in memory and are reset by startingBoard. Display strings are refreshed
 * whenever their number changes, so callers can show them without formatting.
 */
package dravato.amazing;

import com.badlogic.gdx.Preferences;

import dravato.gdx.AudioPlayer;

public class GameStateInfo {
	
	/**
	 * Phases of play; startingBoard moves to GettingReady, and the is* queries at the end each
	 * test a single phase.
	 */
	public enum GameState {
		
		Undefined,
		GettingReady,
		Ready,
		Playing,
		Paused,
		Done,
		TimedOut,
		BuyingAferDone,
		BuyingFromHome,
	};

	private static final String PREF_AUDIO_STATE = "audio_state";
	private static final String PREF_CURRENT_BOARD = "current_board";
	private static final String PREF_MODE_STATE = "mode_state";
	private static final String PREF_UNSUCCESSFUL_TRIES = "unsuccessful_tries";
	private static final String PREF_NEW_LEVELS = "new_levels";
	private static final String PREF_TOTAL_COINS = "total_coins";
	private static final String PREF_CURRENT_THEME = "current_theme";
	/**
	 * The stored key strings must stay as they are, because changing one would make saved
	 * purchases read as false.
	 */
	private static final String PREF_HALLOWEEN_THEME_PAID = "halloween_theme_payed";
	private static final String PREF_CHRISTMAS_THEME_PAID = "christmas_theme_payed";
	private static final String PREF_GAMEBLOCKS_THEME_PAID = "gameblocks_theme_payed";
	
	private static final String PREF_GAMES_COUNTER = "games_counter";

	private Preferences mSettings;
	/**
	 * 1-based board number that BoardsService maps to a level and a slot.
	 */
	protected int mCurrentBoard;
	public int mTotalCoins;
	public int mCurrentTheme;
	public boolean mHalloweenThemePaid;
	public boolean mChristmasThemePaid;
	public boolean mGameBlocksThemePaid;
	
	public GameState mGameState = GameState.Undefined;
	public int mLeftSeconds;
	/**
	 * Cached text for display, updated together with the numbers it mirrors.
	 */
	public String mTotalCoinsAsString = "0";
	public String mBoardAsString = "0";
	public String mLeftTimeAsString = "";
	
	// Game Score
	public int mLevelCoins;
	public int mLevelCoinsSacks;
	public int mLevelBombs;
	
	/**
	 * Exact remaining time in seconds; mLeftSeconds is the whole-second value that is shown.
	 */
	private float mLeftTime;
	
	public int mGamesCounter;
	
	/**
	 * Builds state from the stored settings and applies the stored audio flag to AudioPlayer. Each
	 * construction counts as a new game: the stored counter is raised and saved, so 4 becomes 5.
	 */
	public GameStateInfo(Preferences settings) {
		
		mSettings = settings;
		AudioPlayer.audioEnabled(mSettings.getBoolean(PREF_AUDIO_STATE, true));
		mCurrentBoard = mSettings.getInteger(PREF_CURRENT_BOARD, 1);
		mTotalCoins = mSettings.getInteger(PREF_TOTAL_COINS, 0);
		mCurrentTheme = mSettings.getInteger(PREF_CURRENT_THEME, Assets.THEME_ORIGINAL);
		mHalloweenThemePaid = mSettings.getBoolean(PREF_HALLOWEEN_THEME_PAID, false);
		mChristmasThemePaid = mSettings.getBoolean(PREF_CHRISTMAS_THEME_PAID, false);
		mGameBlocksThemePaid = mSettings.getBoolean(PREF_GAMEBLOCKS_THEME_PAID, false);
		
		mLeftSeconds = 0;
		mLevelCoins = 0;
		mLevelCoinsSacks = 0;
		mLevelBombs = 0;
		
		mBoardAsString = String.valueOf(mCurrentBoard);
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
		
		mGamesCounter = mSettings.getInteger(PREF_GAMES_COUNTER, 0);
		mGamesCounter++;
		mSettings.putInteger(PREF_GAMES_COUNTER, mGamesCounter);
		mSettings.flush();
	}
	
	public void setAudioState(boolean on) {

		AudioPlayer.audioEnabled(on);
		mSettings.putBoolean(PREF_AUDIO_STATE, on);
		mSettings.flush();
	}
	
	public void changeTheme(int theme) {
		
		mCurrentTheme = theme;
		mSettings.putInteger(PREF_CURRENT_THEME, mCurrentTheme);
		mSettings.flush();
	}
	
	public void payedForHalloween() {
		
		mHalloweenThemePaid = true;
		mSettings.putBoolean(PREF_HALLOWEEN_THEME_PAID, true);
		mSettings.flush();
	}
	
	public void payedForChristmas() {
		
		mChristmasThemePaid = true;
		mSettings.putBoolean(PREF_CHRISTMAS_THEME_PAID, true);
		mSettings.flush();
	}
	
	public void payedForGameBlocks() {
		
		mGameBlocksThemePaid = true;
		mSettings.putBoolean(PREF_GAMEBLOCKS_THEME_PAID, true);
		mSettings.flush();
	}

	public void startingBoard(int seconds) {
		
		// Starts one second above the board time so the countdown shows seconds once time begins
		// to flow: 45 gives 46, then 45 after the first frame.
		mLeftSeconds = seconds + 1;
		mLevelCoins = 0;
		mLevelCoinsSacks = 0;
		mLevelBombs = 0;
		mGameState = GameState.Undefined;
		// This object's state is set to Undefined, while the one reached through
		// AMazingGame.mGameStateInfo is set to GettingReady.
		AMazingGame.mGameStateInfo.mGameState = GameState.GettingReady;
		mLeftTime = seconds + 1;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}
	
	/**
	 * Counts down by whole seconds: with mLeftTime at 44.7 and mLeftSeconds at 45 the display
	 * becomes 44. It steps down at most one per call, so a long frame is caught up over the
	 * following calls; at zero or below, both values stop at 0.
	 */
	public void updateGameTime(float timeDelta) {
		
		mLeftTime -= timeDelta;
		if (mLeftTime < mLeftSeconds) {
			
			if (mLeftTime > 0) {
				mLeftSeconds--;
			} else {
				mLeftTime = 0;
				mLeftSeconds = 0;
			}
			
			mLeftTimeAsString = String.valueOf(mLeftSeconds);
		}
	}
	
	/**
	 * Adds time capped at maxTime and truncates it for display: 40.3 + 10 with a cap of 45 gives
	 * 45.
	 */
	public void moreTime(int timeDelta, int maxTime) {
		
		mLeftTime += timeDelta;
		if (mLeftTime > maxTime) {
			mLeftTime = maxTime;
		}
		
		mLeftSeconds = (int) mLeftTime;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}

	/**
	 * Removes time without going below zero: 3.6 - 5 gives 0.
	 */
	public void lessTime(int timeDelta) {
		
		mLeftTime -= timeDelta;
		if (mLeftTime < 0) {
			mLeftTime = 0;
		}
		
		mLeftSeconds = (int) mLeftTime;
		mLeftTimeAsString = String.valueOf(mLeftSeconds);
	}
	
	/**
	 * Each coin raises both the board count and the persisted total; the new total is returned.
	 */
	public int hitCoin() {
		
		mLevelCoins++;
		
		// Add to total coins
		mTotalCoins++;
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
		
		return mTotalCoins;
	}

	public void removeCoins(int amount) {
		
		// Subtract from total coins
		mTotalCoins -= amount;
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
	}
	
	public void addBonus(int bonusPoints) {
		
		// Add to total coins
		mTotalCoins += bonusPoints;
		mSettings.putInteger(PREF_TOTAL_COINS, mTotalCoins);
		mSettings.flush();
		mTotalCoinsAsString = String.valueOf(mTotalCoins);
	}
	
	/**
	 * Sack and bomb counts are per board and are not persisted.
	 */
	public void hitCoinsSack() {
		
		++mLevelCoinsSacks;
	}
	
	public void hitBomb() {
		
		++mLevelBombs;
	}
	
	/**
	 * Every board change goes through here, so the board is saved immediately; nextBoard and
	 * invalidBoard step it by one.
	 */
	public void setCurrentBoard(int newCurrentBoard) {
		
		mCurrentBoard = newCurrentBoard;
		mSettings.putInteger(PREF_CURRENT_BOARD, mCurrentBoard);
		mSettings.flush();
		
		mBoardAsString = String.valueOf(mCurrentBoard);
	}
	
	public void nextBoard() {
		
		setCurrentBoard(mCurrentBoard + 1);
	}
	
	public void invalidBoard() {
		
		setCurrentBoard(mCurrentBoard - 1);
	}
	
	public int getCurrentBoard() {
		
		return mCurrentBoard;
	}

	/**
	 * Inverts the stored flag, treating a missing value as on, then applies the new state and
	 * returns it.
	 */
	public boolean toggleAudio() {
		
		boolean on = true;
		if (mSettings.getBoolean(PREF_AUDIO_STATE, true)) {
			
			on = false;
		}
		
		mSettings.putBoolean(PREF_AUDIO_STATE, on);
		mSettings.flush();
		AudioPlayer.audioEnabled(on);
		
		return on;
	}
	
	/**
	 * Same inversion as toggleAudio, for the mode flag, with no other side effect.
	 */
	public boolean toggleMode() {
		
		boolean on = true;
		if (mSettings.getBoolean(PREF_MODE_STATE, true)) {
			
			on = false;
		}
		
		mSettings.putBoolean(PREF_MODE_STATE, on);
		mSettings.flush();
		
		return on;
	}
	
	public void setPlayerHasNewLevels(boolean has) {
		
		mSettings.putBoolean(PREF_NEW_LEVELS, has);
		mSettings.flush();
	}
	
	/**
	 * Persisted counter; returns the count including this try, so a stored 2 becomes 3.
	 */
	public int unsuccessfulTry() {
		
		int tries = mSettings.getInteger(PREF_UNSUCCESSFUL_TRIES, 0);
		tries += 1;
		mSettings.putInteger(PREF_UNSUCCESSFUL_TRIES, tries);
		mSettings.flush();
		
		return tries;
	}

	public void resetTries() {
		
		mSettings.putInteger(PREF_UNSUCCESSFUL_TRIES, 0);
		mSettings.flush();
	}
	
	//
	// Properties 
	//
	public boolean doesPlayerHaveNewLevels() {
		
		// False until setPlayerHasNewLevels(true) has been stored.
		return mSettings.getBoolean(PREF_NEW_LEVELS, false);
	}

	public boolean isAudioOn() {
		
		return mSettings.getBoolean(PREF_AUDIO_STATE, true);
	}

	public boolean isReady() {
		return GameState.Ready == mGameState;
	}

	public boolean isGettingReady() {
		return GameState.GettingReady == mGameState;
	}

	public boolean isPlaying() {
		return GameState.Playing == mGameState;
	}

	public boolean isPaused() {
		return GameState.Paused == mGameState;
	}
}
