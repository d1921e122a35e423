/*
 * Builds and runs the main menu. The constructor takes shared state, atlases, the click sound and
 * the toolbar from static fields of AMazingGame, then lays out sprites and buttons on a 10 by 16
 * world-unit grid scaled by the pixels-per-unit factors. Each time the screen appears, show()
 * works out the highest board the selector can reach and syncs the arrow buttons and the audio
 * button with GameStateInfo. Each render() draws the frame, then polls the button gang for one
 * click id and acts on it, mostly by switching screens through mGame. Touch events reach that same
 * gang with their Y flipped.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;
import dravato.gdx.SpriteCheckButton;

/**
 * Main menu: start, next and previous board, help, shop, share, bye, audio, and create on desktop
 * only. render() tells the buttons apart by their AMazingGame.BT_ ids.
 */
public class HomeScreen extends AbstractScreen {

	private boolean mShowNewGamePanel = false;
	/**
	 * Holds every button on this screen: render() draws it and polls it for a click id, and the
	 * touch handlers feed it input.
	 */
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();

	// -- Dimensions in world coords
	final float BUTTON_WIDTH = 3;
	final float BUTTON_HEIGHT = 2;

	// Board selector
	private float mBoardSelectorX, mBoardSelectorY;
	/**
	 * Highest board number the selector can reach. show() sets it to finished boards plus one,
	 * never above available boards plus one.
	 */
	private int mLastBoard;
	private String mCurrentBoardAsString, mNumFinishedBoardsAsString;

	// To manage game state
	private GameStateInfo mGameStateInfo;
	private BoardsService mBoardsService;

	// Graphic and sound assets
	private TextureAtlas mScreenTextures;
	private TextureAtlas mButtonsTextures;
	private Sound mClickSound;

	private SpriteBatch mSpriteBatch;
	/**
	 * Screen height in pixels, used to turn the top-origin Y of touch events into the
	 * bottom-origin Y that the buttons are placed with.
	 */
	private int mScreenHeight;
	private BitmapFont mFontGeneral;
	private Toolbar mToolbar;
	private Sprite mBg,mHomeIcon;
	private SpriteButton mNextBoard,mPreviousBoard;
	private SpriteCheckButton mAudioBt;



	public HomeScreen(AbstractGame game) {
		super(game);

		// --
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mBoardsService = AMazingGame.mBoardsService;


		// -- Assets
		mScreenTextures = AMazingGame.mAssets.mTexturesHomeScreen;
		mButtonsTextures = AMazingGame.mAssets.mTexturesButtons;
		mClickSound = AMazingGame.mAssets.mSoundClick;

		// commons
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mFontGeneral = AMazingGame.mAssets.mFontBlack36;
		mToolbar = AMazingGame.mToolbar;

		// Pixels per world unit. Every size and position below is world units times these factors,
		// so the layout stretches to fit any screen.
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		bg: {
			mBg = new Sprite(mScreenTextures.findRegion("home_bg"));
			// Ten by sixteen units is the full screen, so the background covers all of it.
			mBg.setSize(10*ppuX, 16*ppuY);
		}

		boardChooser: {
			// Bottom-left point where render() draws the current board number.
			mBoardSelectorX = 4.7f * ppuX;
			mBoardSelectorY = 10.3f * ppuY;
		}

		mSpriteBatch = new SpriteBatch();

		addButtons: {
			SpriteButton bt;
			float widthBigBt = 6; 
			float widthSmallBt = 3; 
			float heightBt = 2;


			// -- Start button
			bt = new SpriteButton(
					AMazingGame.BT_START_ID, 
					mButtonsTextures.findRegion("start_enabled"), 
					mButtonsTextures.findRegion("start_pressed"), 
					null,
					mClickSound);
			bt.setSize(widthBigBt*ppuX, heightBt*ppuY);
			bt.setPosition(2*ppuX, 11.5f*ppuY);

			mButtons.addButton(bt);

			// -- Next board button
			mNextBoard = new SpriteButton(
					AMazingGame.BT_RIGHT_ID, 
					mButtonsTextures.findRegion("right_enabled"), 
					mButtonsTextures.findRegion("right_pressed"), 
					mButtonsTextures.findRegion("right_disabled"),
					mClickSound);
			mNextBoard.setSize(widthSmallBt*ppuX, heightBt*ppuY);
			// x is 10 minus the 3-unit width, so 7 units, which puts the right arrow flush with
			// the right edge; the left arrow sits at 0 on the same row.
			mNextBoard.setPosition(
					(10-1*widthSmallBt)*ppuX, 
					9*ppuY);

			mButtons.addButton(mNextBoard);


			// -- Previous board button
			mPreviousBoard = new SpriteButton(
					AMazingGame.BT_LEFT_ID, 
					mButtonsTextures.findRegion("left_enabled"), 
					mButtonsTextures.findRegion("left_pressed"), 
					mButtonsTextures.findRegion("left_disabled"),
					mClickSound);
			mPreviousBoard.setSize(widthSmallBt*ppuX, heightBt*ppuY);
			mPreviousBoard.setPosition(
					0, 
					9*ppuY);

			mButtons.addButton(mPreviousBoard);


			// -- Help button
			bt = new SpriteButton(
					AMazingGame.BT_HELP_ID, 
					mButtonsTextures.findRegion("help_enabled"), 
					mButtonsTextures.findRegion("help_pressed"), 
					null,
					mClickSound);
			bt.setSize(widthSmallBt*ppuX, heightBt*ppuY);
			bt.setPosition(
					3.5f*ppuX, 
					2*ppuY);

			mButtons.addButton(bt);

			// -- Shop button
			bt = new SpriteButton(
					AMazingGame.BT_SHOP_ID, 
					mButtonsTextures.findRegion("shop_enabled"), 
					mButtonsTextures.findRegion("shop_pressed"), 
					null,
					mClickSound);
			bt.setSize(widthBigBt*ppuX, heightBt*ppuY);
			bt.setPosition(
					2*ppuX, 
					6.5f*ppuY);

			mButtons.addButton(bt);

			// -- Share button
			bt = new SpriteButton(
					AMazingGame.BT_SHARE_ID, 
					mButtonsTextures.findRegion("share_enabled"), 
					mButtonsTextures.findRegion("share_pressed"), 
					null,
					mClickSound);
			bt.setSize(widthBigBt*ppuX, heightBt*ppuY);
			bt.setPosition(
					2*ppuX, 
					4.0f*ppuY);

			mButtons.addButton(bt);

			// -- Bye button
			bt = new SpriteButton(
					AMazingGame.BT_BYE_ID, 
					mButtonsTextures.findRegion("bye_enabled"), 
					mButtonsTextures.findRegion("bye_pressed"), 
					null,
					mClickSound);
			bt.setSize(widthSmallBt*ppuX, heightBt*ppuY);
			bt.setPosition(
					7*ppuX, 
					2*ppuY);

			mButtons.addButton(bt);

			// -- Audio on/off button
			mAudioBt = new SpriteCheckButton(
					AMazingGame.BT_AUDIO_ID, 
					mButtonsTextures.findRegion("audio_on_enabled"), 
					mButtonsTextures.findRegion("audio_on_pressed"), 
					null,
					mButtonsTextures.findRegion("audio_off_enabled"), 
					mButtonsTextures.findRegion("audio_off_pressed"), 
					null,
					mClickSound);
			mAudioBt.setSize(widthSmallBt*ppuX, heightBt*ppuY);
			mAudioBt.setPosition(
					0*ppuX, 
					2*ppuY);

			mButtons.addButton(mAudioBt);


			homeIcon: {
				mHomeIcon = new Sprite(mScreenTextures.findRegion("home_icon"));
				mHomeIcon.setSize(ppuX*2, ppuY*2);
				mHomeIcon.setPosition(7*ppuX, 14*ppuY);
			}

			// -- Create panel (desktop only)
			if(Application.ApplicationType.Desktop == Gdx.app.getType()){
				bt = new SpriteButton(
						AMazingGame.BT_CREATE_ID, 
						mButtonsTextures.findRegion("create_enabled"), 
						mButtonsTextures.findRegion("create_pressed"), 
						null,
						mClickSound);
				bt.setSize(widthBigBt*ppuX, heightBt*ppuY);
				bt.setPosition(
						4*ppuX, 
						0*ppuY);

				mButtons.addButton(bt);
			}

		} // addButtons
	}



	@Override
	public void show() {
		mToolbar.reset();
		// PausePanel.reset() writes this same field, so the menu sets itself back as the input
		// target each time it is shown.
		AMazingGame.mActiveInputProcessor = this;

		// Set up font scale
		{
			// The font is the 36 px one, so this scale makes its glyphs about 0.75 world units
			// tall: with ppuY = 48 the scale is 0.75*48/36 = 1.0.
			float scale1 = 0.75f*AMazingGame.mPpuY/36f; 
			mFontGeneral.getData().setScale(scale1);
		}

		// Board selector
		{
			// Adding 1 means the "New board" entry
			mLastBoard = 1 + mBoardsService.getNumberOfFinishedBoards();  
			// Example: 3 finished of 10 available gives 4 and stays there. 12 finished of 10 gives
			// 13, which is over 10, so it is cut to 11. So the result never passes available plus
			// one.
			if(mLastBoard > mBoardsService.getNumAvailableBoards()){
				// No more boards available: cap at one past the available ones
				mLastBoard = 1+mBoardsService.getNumAvailableBoards();
			}
		}
		
		// Must run after mLastBoard is set, because the arrow states compare the current board
		// with it.
		refreshBoardSelector();
		mButtons.setActive(AMazingGame.BT_NEW_ID, mGameStateInfo.getCurrentBoard()>1);
		
		// Audio button image
		if(mGameStateInfo.isAudioOn()){
			mAudioBt.on();
		} else {
			mAudioBt.off();
		}
		
		AMazingGame.playMainMusic();
		mGame.showProgress(false);
		mGame.showAds(true);
	}

	@Override public void hide() {
		super.hide();
		// Music stops whenever the menu is hidden or paused. It starts again in show() or when
		// focus comes back.
		AMazingGame.stopMainMusic();
	}

	@Override
	public void pause() {
		super.pause();
		AMazingGame.stopMainMusic();
	}

	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void focusChanged(boolean hasFocus){
		// Only regaining focus restarts music; losing focus does nothing here.
		if(hasFocus){
			AMazingGame.playMainMusic();
		}
	}

	@Override
	public void render(float deltaTime) {
		// The light gray clear comes first. After that, each draw lands on top of the ones before
		// it, so the board number text sits over the buttons and the background.
		Gdx.gl.glClearColor(0.9f, 0.9f, 0.9f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw and get clicked button
		mSpriteBatch.begin();
		mBg.draw(mSpriteBatch);
		mToolbar.render(deltaTime, mSpriteBatch);
		mHomeIcon.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);
		mFontGeneral.draw(mSpriteBatch, mCurrentBoardAsString, mBoardSelectorX, mBoardSelectorY);


		mSpriteBatch.end();

		if(! mShowNewGamePanel){
			// Polled once per frame, after drawing; NO_CLICK_ID means there is nothing to act on
			// this frame.
			int clickedId = mButtons.getClickId();
			if(AMazingGame.NO_CLICK_ID != clickedId){
				if(AMazingGame.BT_START_ID == clickedId){
					// Start
					if(AMazingGame.mBoardsService.needMoreBoards()){
						mGameStateInfo.mGameState = GameStateInfo.GameState.BuyingFromHome;
						mGame.setScreen(AMazingGame.Screens.Shop);
					} else {
						AMazingGame.mAssets.disposeHelp();
						AMazingGame.mAssets.disposeShop();
						mGame.setScreen(AMazingGame.Screens.Game);
					}
				} else if(AMazingGame.BT_SHOP_ID == clickedId){
					// Shop
					mGame.setScreen(AMazingGame.Screens.Shop);
				} else if(AMazingGame.BT_HELP_ID == clickedId){
					// Help
					mGame.setScreen(AMazingGame.Screens.Help);
				} else if(AMazingGame.BT_BYE_ID == clickedId){
					// Bye
					AMazingGame.stopMainMusic();
					// Music is stopped before leaving, the same as for Back in keyDown().
					mGame.setScreen(AMazingGame.Screens.ByeBye);
				} else if(AMazingGame.BT_AUDIO_ID == clickedId){
					// Audio on/off
					if(mGameStateInfo.toggleAudio()){
				    	mAudioBt.on();
				    	AMazingGame.playMainMusic(); 
					} else {
				    	mAudioBt.off();
				    	AMazingGame.stopMainMusic();  
					}
				} else if(AMazingGame.BT_RIGHT_ID == clickedId){
					// Next board
					mBoardsService.boardDone(); 
					if(!mBoardsService.nextBoard()){
						// Exception: we have no more boards.
						mGameStateInfo.setCurrentBoard(mLastBoard);
					}
					// Arrow states and text are refreshed after every move, so an arrow that would
					// step past either end is disabled at once.
					refreshBoardSelector();
				} else if(AMazingGame.BT_LEFT_ID == clickedId){
					// Previous board
					mBoardsService.previousBoard();
					refreshBoardSelector();
				} else if(AMazingGame.BT_CREATE_ID == clickedId){
					// Create
					AMazingGame.mAssets.disposeHelp();
					mGame.setScreen(AMazingGame.Screens.Builder);
				} else if(AMazingGame.BT_SHARE_ID == clickedId){
					// Share
					mGame.getRequestHandler().share();
				}
			}
		}
	}

	@Override public boolean keyDown(int keycode) {
		// Back does the same as the Bye button: it stops the music and opens ByeBye.
		if(keycode == Input.Keys.BACK){
			AMazingGame.stopMainMusic();
			mGame.setScreen(AMazingGame.Screens.ByeBye);
		}
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) { 
		// Y flip: with mScreenHeight 800, a touch at screenY 100 reaches the buttons as 700.
		// Returning false leaves the event unhandled.
		mButtons.touchDown(screenX, mScreenHeight-screenY);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) { 
		mButtons.touchUp(screenX, mScreenHeight-screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) { 
		mButtons.touchDragged(screenX, mScreenHeight-screenY);
		return false;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////

	private void refreshBoardSelector(){
		// With mLastBoard 4: board 1 enables only next, board 4 only previous, and boards 2 and 3
		// enable both. With mLastBoard 1 and board 1, the first branch turns both arrows off.
		int current = mGameStateInfo.getCurrentBoard();
		if(current == mLastBoard){
			mNextBoard.setActive(false);
			mPreviousBoard.setActive(current>1);
		} else if(current == 1){
			mNextBoard.setActive(mLastBoard>1);
			mPreviousBoard.setActive(false);
		} else {
			mNextBoard.setActive(true);
			mPreviousBoard.setActive(true);
		}
		mNumFinishedBoardsAsString = String.format("/%d",mLastBoard);
		// This is the text render() draws at the selector position.
		mCurrentBoardAsString = String.format("%d",mGameStateInfo.getCurrentBoard());
	}
}
