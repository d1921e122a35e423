/*
 * Spends the player's coins on shop items and reads any purchase deal saved as JSON in the libGDX
 * preferences. The game state, preferences and boards service are shared objects handed in by the
 * constructor. Each buy method removes the item's price from GameStateInfo and then records the
 * purchase or resets tries.
 */
package dravato.amazing;

import com.badlogic.gdx.Preferences;

import org.json.JSONObject;

public class ShopService implements BoardsServiceEvents
{
	protected Preferences mSettings;
	protected GameStateInfo mGameStateInfo;
	protected JSONObject mActiveDeal;
	protected BoardsService mBoardsService;
	/**
	 * Preference key for the saved deal, and the JSON field names used inside that stored object.
	 */
	private static final String PREF_ACTIVE_DEAL = "active_deal";
	private static final String ACTIVE_DEAL_TYPE = "type";
	private static final String ACTIVE_DEAL_TIME = "time";
	private static final String ACTIVE_DEAL_STAGE = "stage";
	
	private static final int NUM_NEW_LEVELS = 2;
	
	public ShopService(GameStateInfo gameStateInfo, Preferences settings, BoardsService boardsService)
	{
		mGameStateInfo = gameStateInfo;
		mSettings = settings;
		mBoardsService = boardsService;
	}	
	
	@Override
	public void onEvent(BoardsServiceEventResponseType eventType, Object... params)
	{
	}

	public void finishUnclosedDeal()
	{
		String dealAsString = mSettings.getString(PREF_ACTIVE_DEAL, "");
		// The empty default means no deal was saved, so parsing is skipped.
		if (dealAsString.length() > 0)
		{
			mActiveDeal = new JSONObject(dealAsString);
			String dealStateString = mActiveDeal.optString(ACTIVE_DEAL_STAGE, "");
			// valueOf throws IllegalArgumentException when the stage is missing, because optString
			// then gives "", or when it names no constant.
			DealStage dealStage = DealStage.valueOf(dealStateString);
			switch (dealStage)
			{
				case None:
					break;	
				case Started:
					break;	
				case Payed:
					break;	
				case BeginRecievingGood:
					break;	
				case DoneRecievingGood:
					break;	
				case Done:
					break;	
			}
		}
	}

	public void buyHalloweenTheme()
	{
		// No balance check happens here; coins are removed first and then the theme is marked as
		// paid.
		mGameStateInfo.removeCoins(AMazingGame.PAYMENT_FOR_THEME);
		mGameStateInfo.payedForHalloween();
	}

	public void buyChristmasTheme()
	{
		mGameStateInfo.removeCoins(AMazingGame.PAYMENT_FOR_THEME);
		mGameStateInfo.payedForChristmas();
	}

	public void buyGameBlocksTheme()
	{
		mGameStateInfo.removeCoins(AMazingGame.PAYMENT_FOR_THEME);
		mGameStateInfo.payedForGameBlocks();
	}

	public void buySkipBoard()
	{
		mGameStateInfo.removeCoins(AMazingGame.PAYMENT_FOR_SKIP_BOARD);
		// The skip costs PAYMENT_FOR_SKIP_BOARD and resets the tries counter.
		mGameStateInfo.resetTries();
	}

	private enum DealType
	{
		None,
		Boards,
		Coins,
		NoAds,
		BoardMaker
	}
	
	/**
	 * Stages are stored and read back by constant name, so renaming a constant makes valueOf fail
	 * on deals saved earlier.
	 */
	private enum DealStage
	{
		None,
		Started,
		Payed,
		BeginRecievingGood,
		DoneRecievingGood,
		Done
	}
}
