/*
 * Loads board layouts from bundled JSON files, five boards per level, and keeps the board number
 * stored in GameStateInfo in step with the level held in memory. Board numbers are 1-based and map
 * to a level by (board - 1) / BOARDS_PER_LEVEL + 1. Each navigation method first moves the board
 * in GameStateInfo, then reloads mCurrentLevelBoards when the level has changed. Each level file
 * is parsed into reused BoardInfo objects, and coins, sacks and bombs are counted along the way.
 * The highest finished board is kept in the shared Preferences.
 */
package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import org.json.JSONArray;
import org.json.JSONObject;

import dravato.gdx.AbstractGame;

public class BoardsService {

	static final String INTERNAL_LEVELS_FILES_ROOT = "data/";
	/**
	 * Lookup used by levelAsString to turn a digit 0-9 into its character.
	 */
	static final String mDigitsString = "0123456789";
	/**
	 * The last of these slots is always treated as the bonus board by the loader.
	 */
	static final int BOARDS_PER_LEVEL = 5;
	
	static final int BOARD_COLUMNS = 10;
	static final int BOARD_ROWS = 14;
	/**
	 * Highest level with a bundled file; together with BOARDS_PER_LEVEL it gives 150 boards.
	 */
	static final int NUM_INTERNAL_LEVELS = 30;
	
	private static final String PREF_LAST_AVAILABLE_LEVEL = "last_available_level";
	private static final String PREF_LAST_LEVEL_ON_DISK = "last_level_on_disk";
	/**
	 * Stores the highest board number ever finished, not a count of finishes.
	 */
	private static final String PREF_NUM_FINISHED_BOARDS = "num_finished_boards";
	
	
	/**
	 * Cell ids used in level file rows and stored in BoardInfo.mLayout; the loader counts Coin,
	 * CoinsSack, WaterCoin, GlassCoin and Bomb cells.
	 */
	static public class DoodlesAssets {
		final static public int Andy = 1;
		final static public int Apple = 2;
		final static public int Bomb = 12;
		final static public int Coin = 10;
		final static public int CoinsSack = 11;
		final static public int GoodClock = 13;
		final static public int BadClock = 14;
		final static public int SmallBlock = 15;
		final static public int Block = 3;
		final static public int GlassBlock = 16;
		final static public int EmptyBlock = 4;
		final static public int Boing = 17;
		final static public int Hole = 5;
		final static public int TriangleTR = 6;
		final static public int TriangleTL = 7;
		final static public int TriangleBR = 8;
		final static public int TriangleBL = 9;
		final static public int Door = 21;
		final static public int Key = 20;
		final static public int Magic = 22;
		final static public int LaserH = 23;
		final static public int LaserV = 24;
		final static public int Helmet = 25;
		final static public int OuchT = 26;
		final static public int OuchB = 27;
		final static public int OuchR = 28;
		final static public int OuchL = 29;
		final static public int OuchTB = 30;
		final static public int OuchRL = 31;
		final static public int Water = 32;
		final static public int WaterSide = 33;
		final static public int WaterCoin = 34;
		final static public int WaterLadder = 35;
		final static public int Light = 36;
		final static public int GlassCoin = 37;
		
		final static public int Laser = 1000;
		final static public int Ouch = 1001;
	}
	
	public static enum BoardType {
		
			Regular,
			Bonus,
	};

	/**
	 * Parsed data for one board. The loader overwrites these same instances when a new level is
	 * loaded, so a reference obtained earlier will show the new level's content.
	 */
	public class BoardInfo {

		public BoardType mType;
		public int mTime;  // in seconds
		public int[][] mLayout = new int[BOARD_COLUMNS][BOARD_ROWS]; // column first
		public int mCoins;
		public int mCoinsSacks;
		public int mBombs;
		
		public BoardInfo() {
		}
		
		/**
		 * Called by the loader before it counts the cells of a board; mLayout is not cleared, so
		 * cells the file does not list keep their earlier values.
		 */
		public void resetCounters() {
			
			mCoins = 0;
			mCoinsSacks = 0;
			mBombs = 0;
		}
		
		/**
		 * A board with 3 coins and 2 sacks gives 3 + 2 * COINS_IN_SACK.
		 */
		public int getTotalCoins() {
			return mCoins + mCoinsSacks * AMazingGame.COINS_IN_SACK;
		}
	};
	
	/**
	 * Holds the boards of the level numbered mId; mId starts at 0, so it matches no level computed
	 * from a board of 1 or above until a load sets it.
	 */
	class LevelBoards {
		
		int mId;
		BoardInfo[] mBoards = new BoardInfo[BOARDS_PER_LEVEL];
		
		LevelBoards() {
			for (int i = 0; i < BOARDS_PER_LEVEL; ++i) {
				mBoards[i] = new BoardInfo();
			}
		}

	};
	
	protected Preferences mSettings;
	protected AbstractGame mGame;
	GameStateInfo mGameStateInfo;
	LevelBoards mCurrentLevelBoards;
	
	/**
	 * Loads the level of the board stored in gameStateInfo right away, so gameStateInfo must
	 * already be set up.
	 */
	public BoardsService(GameStateInfo gameStateInfo, 
						Preferences settings, 
						AbstractGame game)
	{
		mGameStateInfo = gameStateInfo;
		mSettings = settings;
		mGame = game;		
		mCurrentLevelBoards = new LevelBoards();
		loadLevel();
	}
	
	public BoardInfo getCurrentBoardInfo() {
		
		// Board 12 gives level 11 / 5 + 1 = 3 and slot 11 % 5 = 1, the second board of level 3.
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		int boardInLevel = (mGameStateInfo.getCurrentBoard() - 1) % BOARDS_PER_LEVEL;
		
		BoardInfo boardInfo = null;
		if (level == mCurrentLevelBoards.mId) {
			
			boardInfo = mCurrentLevelBoards.mBoards[boardInLevel];
		} else {
			
			// When the level is past the last available one, nothing is loaded and null is
			// returned.
			if (level <= getLastAvailableLevel()) {
				loadLevel();
				
				boardInfo = mCurrentLevelBoards.mBoards[boardInLevel];
			}
		}
		
		return boardInfo;
	}
	
	public boolean isNextBoardAvailable() {

		// Reduces to board / BOARDS_PER_LEVEL + 1: from board 150 the next board is in level 31,
		// above the 30 available, so the result is false.
		int level = ((mGameStateInfo.getCurrentBoard() + 1) - 1) / BOARDS_PER_LEVEL + 1;
		return level <= getLastAvailableLevel();
	}
	
	public void boardDone() {
		
		// Keeps a high-water mark: finishing board 4 after board 9 leaves the stored value at 9.
		int lastFinishedBoard = mGameStateInfo.getCurrentBoard();
		int numFinishedBoards = mSettings.getInteger(PREF_NUM_FINISHED_BOARDS, 0);
		if (lastFinishedBoard > numFinishedBoards) {
			mSettings.putInteger(PREF_NUM_FINISHED_BOARDS, lastFinishedBoard);
			mSettings.flush();
		}
	}
	
	public int getNumberOfFinishedBoards() {
		return mSettings.getInteger(PREF_NUM_FINISHED_BOARDS, 0);
	}
	
	public boolean nextBoard() {
		
		boolean result = true;
		
		// The board is advanced and persisted before the level check, so a locked board has to be
		// stepped back afterwards.
		mGameStateInfo.nextBoard();
		
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		if (level != mCurrentLevelBoards.mId) {
			
			if (level <= getLastAvailableLevel()) {
				
				loadLevel();
			} else {
				
				// Current board is invalid as it is not unlocked
				mGameStateInfo.invalidBoard();
				result = false;
			}
		}
		
		return result;
	}
	
	public boolean previousBoard() {
		
		boolean result = true;

		// Reloads only when the move crosses into another level; the method returns true in every
		// case.
		mGameStateInfo.setCurrentBoard(mGameStateInfo.getCurrentBoard() - 1);
		
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		if (level != mCurrentLevelBoards.mId) {
			loadLevel();
		}
		
		return result;		
	}
	
	public int getNumAvailableBoards() {
		return getLastAvailableLevel() * BOARDS_PER_LEVEL;
	}
	
	public boolean noMoreBoards() {
		// True once the stored high-water mark reaches the last bundled board, 150.
		return (getNumberOfFinishedBoards() >= NUM_INTERNAL_LEVELS * BOARDS_PER_LEVEL);
	}
	
	public boolean needMoreBoards() {
		// True when the current board is past the 150 available boards.
		return mGameStateInfo.mCurrentBoard > getNumAvailableBoards();
	}
	
	/**
	 * Loads the current board's level only when it is within both the available and the bundled
	 * limits; otherwise mCurrentLevelBoards keeps its previous contents and mId.
	 */
	protected void loadLevel() {
		
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		if (level <= getLastAvailableLevel() && level <= NUM_INTERNAL_LEVELS) {

			mCurrentLevelBoards.mId = level;
			// Level 7 gives data/level_007.jsn.
			String levelFileName = INTERNAL_LEVELS_FILES_ROOT +
					  				String.format("level_%s.jsn", levelAsString(level));
			this.loadLevel(Gdx.files.internal(levelFileName));
		}

	}
	
	// Formats the level as three digits, e.g. 7 -> "007"
	private String levelAsString(int level) {
		
		// Adding 1000 gives a four-digit value whose last three digits are taken lowest first: 7
		// becomes 1007, giving 7, 0 and 0 for positions 2, 1 and 0.
		int dummyLevel = level + 1000;
		StringBuilder levelString = new StringBuilder("000");
		int digit = dummyLevel % 10;
		dummyLevel /= 10;
		levelString.setCharAt(2, mDigitsString.charAt(digit));
		digit = dummyLevel % 10;
		dummyLevel /= 10;
		levelString.setCharAt(1, mDigitsString.charAt(digit));
		digit = dummyLevel % 10;
		dummyLevel /= 10;
		levelString.setCharAt(0, mDigitsString.charAt(digit));
		
		return levelString.toString();
	}
	
	/**
	 * Expects a JSON array of board objects, each with a "layout" array of objects whose "row"
	 * string holds comma-separated cell ids; entries after the first BOARDS_PER_LEVEL are ignored.
	 */
	private void loadLevel(FileHandle levelFile) {
		
		JSONArray jBoards = new JSONArray(levelFile.readString());
		int boardsCount = Math.min(jBoards.length(), BOARDS_PER_LEVEL);
		for (int i = 0; i < boardsCount; ++i) {
			
			JSONObject jBoard = null;
			try {
				jBoard = jBoards.getJSONObject(i);
			} catch (Exception jsonException) {
				// A non-object entry stops the load: boards filled so far keep their new data and
				// the rest keep the previous level's.
				return;
			}

			JSONArray jLayout = jBoard.getJSONArray("layout");
			
			// The "board" key picks the 1-based slot, defaulting to 1, so it must lie in
			// 1..BOARDS_PER_LEVEL; the array position i plays no part in placement.
			int jBoardId = jBoard.optInt("board", 1);
			BoardInfo boardInfo = mCurrentLevelBoards.mBoards[jBoardId - 1];
			boardInfo.resetCounters();
			
			// TODO: get time from board info
			boardInfo.mTime = 45;
			// The last slot is always the bonus board.
			boardInfo.mType = jBoardId != BOARDS_PER_LEVEL ? BoardType.Regular : BoardType.Bonus;
			int rowCount = jLayout.length();
			for (int p = 0; p < rowCount; ++p)
			{
			    JSONObject jRow = jLayout.optJSONObject(p);
			    // A missing or non-object row ends this board's layout, and later rows are not
			    // read.
			    if (jRow == null)
			    	break;
			    
			    String[] jColumns = jRow.optString("row", "").split(",");
			    int colCount = jColumns.length;
			    for (int j = 0; j < colCount; ++j) {
				    	
			    		// Each cell must be an integer string, because parseInt throws on anything
			    		// else.
			    		int doodleId = Integer.parseInt(jColumns[j]);
			    		
			    		switch (doodleId) {
			    		
			    			case DoodlesAssets.Coin:
			    				boardInfo.mCoins++;
			    				break;
			    			case DoodlesAssets.CoinsSack:
			    				boardInfo.mCoinsSacks++;
			    				break;
			    			case DoodlesAssets.WaterCoin:
			    			case DoodlesAssets.GlassCoin:
			    				boardInfo.mCoins++; // it is worth 1 coin
			    				break;
			    			case DoodlesAssets.Bomb:
			    				boardInfo.mBombs++;
			    				break;			    				
			    		}
			    		
			    		// The row's position in the file becomes the row index and the cell's
			    		// position in the row becomes the column, matching the column-first
			    		// layout.
			    		boardInfo.mLayout[j][p] = doodleId;
			    }
			}
		}	
	}

	/**
	 * Fixed at the bundled level count, so every bundled level counts as available.
	 */
	private int getLastAvailableLevel() {
		
		return NUM_INTERNAL_LEVELS;
	}
}
