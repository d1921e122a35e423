/*
 * Runs the theme shop. The constructor lays out a fixed column of theme buttons plus a back
 * button. show() reloads the shop textures and sets each button's textures or active state from
 * the shared GameStateInfo. render() draws everything and then handles clicks. A click on an
 * unpaid theme starts a purchase through ShopService and opens a BuyItemPanel; while that panel is
 * up, the button column is inactive and only the panel's click is read. Touch events reach the
 * button group with y flipped, and the back key is sent down the back button's click path.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.amazing.AMazingGame;
import dravato.amazing.Assets;
import dravato.amazing.GameStateInfo;
import dravato.amazing.ShopService;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

/**
 * Theme shop screen: a button for the original theme, one for each paid theme (halloween,
 * christmas, gameblocks), and back.
 */
public class ShopScreen extends AbstractScreen {

	
	/**
	 * Shared game state that supplies the current theme, paid flags, coin total and game state;
	 * changeTheme is called on it whenever a theme is picked.
	 */
	private GameStateInfo mGameStateInfo;
	/**
	 * The screen only starts purchases through this service; button states are rebuilt from
	 * mGameStateInfo's paid flags on the next show.
	 */
	private ShopService mShopService;

	private TextureAtlas mButtonsTextures;
	/**
	 * Holds all five buttons, addressed by their AMazingGame ids for texture swaps, activation and
	 * click reporting.
	 */
	private SpriteButtonsGang mButtons = new SpriteButtonsGang();
	private Sound mClickSound;
	/**
	 * Set by keyDown and consumed in render as if the back button were clicked. It stays pending
	 * while the buy panel is open.
	 */
	private boolean								mBackClicked = false;
	/**
	 * Screen height in pixels, used to flip touch y into the bottom-up coordinates the buttons are
	 * placed in.
	 */
	private int mScreenHeight;
	/**
	 * Pixels per world unit on each axis; every size and position on this screen is given in units
	 * and scaled by these.
	 */
	private float mPpuX;
	private float mPpuY;
	private Toolbar				mToolbar;
	private TextureAtlas 		mShopTextures;
	private Sprite				mBg;
	private Sprite				mShopIcon;
	/**
	 * Created by this screen and handed to the BuyItemPanel, so the panel draws inside the same
	 * begin/end pair as the buttons.
	 */
	private SpriteBatch			mSpriteBatch;
	/**
	 * Id of the paid theme's button whose purchase panel was opened last. When the panel closes,
	 * the matching theme is selected.
	 */
	private int					mShopping;
	
	/**
	 * True while a purchase or done panel is shown; it controls both drawing the panel and whether
	 * the button column's clicks are read.
	 */
	private boolean				mShowBuyItemPanel = false;
	/**
	 * Button size in world units, so each button is 3 x 2 units before scaling by mPpuX and mPpuY.
	 */
	final float BUTTON_HEIGHT = 2.0f;
	final float BUTTON_WIDTH = 3.0f;
	/**
	 * Created the first time a panel opens and reused afterwards through reset.
	 */
	private BuyItemPanel mBuyItemPanel;

	
	public ShopScreen(AbstractGame game) {
		super(game);
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mShopService = AMazingGame.mShopService;
		mButtonsTextures = AMazingGame.mAssets.mTexturesButtons;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mToolbar = AMazingGame.mToolbar;
		mSpriteBatch = new SpriteBatch();

		// Buttons form a column at x = 7 units: original at y = 10.5, then halloween, christmas
		// and gameblocks each 2 units lower (8.5, 6.5, 4.5), and back at x = 3.5, y = 1.5.
		float yTopBt = 10.5f * mPpuY;
		float xBt = 7.0f * mPpuX;
		// Starts with checked textures and no disabled texture; show replaces the pair with
		// checked or unchecked according to the current theme.
		SpriteButton bt = new SpriteButton(AMazingGame.BT_THEME_ORIGINAL_ID,
				mButtonsTextures.findRegion("checked_enabled"),
				mButtonsTextures.findRegion("checked_pressed"),
				null,
				mClickSound);
		bt.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		bt.setPosition(xBt, yTopBt);
		mButtons.addButton(bt);
		
		// Paid themes start with pay textures; show swaps them for checked or unchecked ones once
		// the theme is paid.
		SpriteButton bt1 = new SpriteButton(AMazingGame.BT_THEME_HALLOWEEN_ID,
				mButtonsTextures.findRegion("pay_300_enabled"),
				mButtonsTextures.findRegion("pay_300_pressed"),
				mButtonsTextures.findRegion("pay_300_disabled"),
				mClickSound);
		bt1.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		bt1.setPosition(xBt, yTopBt - 2.0f * mPpuY);
		mButtons.addButton(bt1);
		
		SpriteButton bt2 = new SpriteButton(AMazingGame.BT_THEME_CHRISTMAS_ID,
				mButtonsTextures.findRegion("pay_300_enabled"),
				mButtonsTextures.findRegion("pay_300_pressed"),
				mButtonsTextures.findRegion("pay_300_disabled"),
				mClickSound);
		bt2.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		bt2.setPosition(xBt, yTopBt - 4.0f * mPpuY);
		mButtons.addButton(bt2);

		
		SpriteButton bt3 = new SpriteButton(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
				mButtonsTextures.findRegion("pay_300_enabled"),
				mButtonsTextures.findRegion("pay_300_pressed"),
				mButtonsTextures.findRegion("pay_300_disabled"),
				mClickSound);
		bt3.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		bt3.setPosition(xBt, yTopBt - 6.0f * mPpuY);
		mButtons.addButton(bt3);

		SpriteButton bt4 = new SpriteButton(AMazingGame.BT_BACK_ID,
				mButtonsTextures.findRegion("back_enabled"),
				mButtonsTextures.findRegion("back_pressed"),
				mButtonsTextures.findRegion("back_disabled"),
				mClickSound);
		bt4.setSize(mPpuX * BUTTON_WIDTH, mPpuY * BUTTON_HEIGHT);
		bt4.setPosition(3.5f * mPpuX, yTopBt - 9.0f * mPpuY);
		mButtons.addButton(bt4);
	}
	
	@Override
	public void show() {
		// Runs on every entry, so textures, sprites and button states are rebuilt from the current
		// GameStateInfo each time rather than kept from the last visit.
		mToolbar.reset();
		AMazingGame.mActiveInputProcessor = this;
		// Shop textures are loaded here, not in the constructor, so mBg, mShopIcon and the panel
		// regions exist only after show has run, and render depends on that.
		mShopTextures = AMazingGame.mAssets.loadShop(mGame);
		// The background spans 10 x 16 units from the origin; the icon is 2 x 2 units at (7, 14).
		mBg = new Sprite(mShopTextures.findRegion("shop_bg"));
		mBg.setSize(10.0f * mPpuX, 16.0f * mPpuY);
		mShopIcon = new Sprite(mShopTextures.findRegion("shop_icon"));
		mShopIcon.setSize(2.0f * mPpuX, 2.0f * mPpuY);
		mShopIcon.setPosition(7.0f * mPpuX, 14.0f * mPpuY);

		// The original button gets the checked pair only when the original theme is current, and
		// the unchecked pair otherwise.
		if(Assets.THEME_ORIGINAL == mGameStateInfo.mCurrentTheme) {
			mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
					mButtonsTextures.findRegion("checked_enabled"),
					mButtonsTextures.findRegion("checked_pressed"),
					null);
		} else {
			mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
					mButtonsTextures.findRegion("unchecked_enabled"),
					mButtonsTextures.findRegion("unchecked_pressed"),
					null);
		}
		// A paid theme shows checked or unchecked. An unpaid one keeps its pay textures and is
		// active only when mTotalCoins reaches PAYMENT_FOR_THEME: coins equal to the price enable
		// it, and one coin less disables it.
		if(mGameStateInfo.mHalloweenThemePaid) {
			if(Assets.THEME_HALLOWEEN == mGameStateInfo.mCurrentTheme) {
				mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
						mButtonsTextures.findRegion("checked_enabled"),
						mButtonsTextures.findRegion("checked_pressed"),
						null);
			} else {
				mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
					mButtonsTextures.findRegion("unchecked_enabled"),
					mButtonsTextures.findRegion("unchecked_pressed"),
					null);
			}
		} else {
			mButtons.setActive(AMazingGame.BT_THEME_HALLOWEEN_ID, 
					mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
		}

		if(mGameStateInfo.mChristmasThemePaid) {
			if(Assets.THEME_CHRISTMAS == mGameStateInfo.mCurrentTheme) {
				mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
						mButtonsTextures.findRegion("checked_enabled"),
						mButtonsTextures.findRegion("checked_pressed"),
						null);
			} else {
				mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
					mButtonsTextures.findRegion("unchecked_enabled"),
					mButtonsTextures.findRegion("unchecked_pressed"),
					null);
			}
		} else {
			mButtons.setActive(AMazingGame.BT_THEME_CHRISTMAS_ID, 
					mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
		}
		
		if(mGameStateInfo.mGameBlocksThemePaid) {
			if(Assets.THEME_GAMEBLOCKS == mGameStateInfo.mCurrentTheme) {
				mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
						mButtonsTextures.findRegion("checked_enabled"),
						mButtonsTextures.findRegion("checked_pressed"),
						null);
			} else {
				mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
					mButtonsTextures.findRegion("unchecked_enabled"),
					mButtonsTextures.findRegion("unchecked_pressed"),
					null);
			}
		} else {
			mButtons.setActive(AMazingGame.BT_THEME_GAMEBLOCKS_ID, 
					mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
		}
		
		// Arriving in a buying state opens the done panel at once. Its FB button is checked in
		// render.
		if (GameStateInfo.GameState.BuyingAferDone == mGameStateInfo.mGameState
				|| GameStateInfo.GameState.BuyingFromHome == mGameStateInfo.mGameState) {
			mShowBuyItemPanel = true;

			if (null == mBuyItemPanel) {
				mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
			}
			// Disables the whole column so that only the panel's click is read until it closes.
			mButtons.setActive(false);
			// This two-argument reset passes BT_FB_ID; the theme purchase panels opened in render
			// use the one-argument form.
			mBuyItemPanel.reset(mShopTextures.findRegion("done_panel"), AMazingGame.BT_FB_ID);
		}

		// Music starts here and stops in hide, so it plays only while this screen is shown.
		AMazingGame.playMainMusic(0.3f);
		mGame.showAds(true);
	}
	
	@Override
	public void hide() {
		AMazingGame.stopMainMusic();
	}

	@Override
	public void render(float deltaTime) {
		// Clears to dark grey before drawing; the background sprite then covers the 10 x 16 unit
		// area.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw order sets the layering: background, toolbar, shop icon, buttons, then the panel on
		// top.
		mSpriteBatch.begin();
		mBg.draw(mSpriteBatch);

		mToolbar.render(deltaTime, mSpriteBatch);
		mShopIcon.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);

		if (mShowBuyItemPanel) {
			mBuyItemPanel.render(deltaTime);
			// Polled every frame; NO_CLICK_ID keeps the panel open.
			int clickedId = mBuyItemPanel.getClickId();

			if (AMazingGame.NO_CLICK_ID != clickedId) {
				// Any panel click closes the panel, re-enables the buttons and makes this screen
				// the input processor again before the outcome is routed.
				mShowBuyItemPanel = false;
				AMazingGame.mActiveInputProcessor = this;
				mButtons.setActive(true);

				// BT_FB_ID is passed only by the done-panel reset in show; a click on it calls the
				// request handler's gotoDravatoFB before the screen changes.
				if (AMazingGame.BT_FB_ID == clickedId) {
					mGame.getRequestHandler().gotoDravatoFB();
				}

				// The buying states are tested first, so leaving the done panel returns to
				// GameOver or Home; the mShopping branches run only when the state is neither
				// buying state.
				if (GameStateInfo.GameState.BuyingAferDone == mGameStateInfo.mGameState) {
					mGame.setScreen(AMazingGame.Screens.GameOver);
				} else if (GameStateInfo.GameState.BuyingFromHome == mGameStateInfo.mGameState) {
					mGame.setScreen(AMazingGame.Screens.Home);
				}
				else if(AMazingGame.BT_THEME_HALLOWEEN_ID == mShopping) {
					mGameStateInfo.changeTheme(Assets.THEME_HALLOWEEN);					
					mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
							mButtonsTextures.findRegion("checked_enabled"),
							mButtonsTextures.findRegion("checked_pressed"),
							null);
					mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					if(mGameStateInfo.mChristmasThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_CHRISTMAS_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
					if(mGameStateInfo.mGameBlocksThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
								mButtonsTextures.findRegion("unchecked_enabled"),
								mButtonsTextures.findRegion("unchecked_pressed"),
								null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_GAMEBLOCKS_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
				} else if(AMazingGame.BT_THEME_CHRISTMAS_ID == mShopping) {
					mGameStateInfo.changeTheme(Assets.THEME_CHRISTMAS);					
					mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
							mButtonsTextures.findRegion("checked_enabled"),
							mButtonsTextures.findRegion("checked_pressed"),
							null);
					mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					if(mGameStateInfo.mHalloweenThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_HALLOWEEN_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
					if(mGameStateInfo.mGameBlocksThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
								mButtonsTextures.findRegion("unchecked_enabled"),
								mButtonsTextures.findRegion("unchecked_pressed"),
								null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_GAMEBLOCKS_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
				}
				else if(AMazingGame.BT_THEME_GAMEBLOCKS_ID == mShopping) {
					mGameStateInfo.changeTheme(Assets.THEME_GAMEBLOCKS);					
					mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
							mButtonsTextures.findRegion("checked_enabled"),
							mButtonsTextures.findRegion("checked_pressed"),
							null);
					mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					if(mGameStateInfo.mHalloweenThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
							mButtonsTextures.findRegion("unchecked_enabled"),
							mButtonsTextures.findRegion("unchecked_pressed"),
							null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_HALLOWEEN_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
					if(mGameStateInfo.mChristmasThemePaid) {
						mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
								mButtonsTextures.findRegion("unchecked_enabled"),
								mButtonsTextures.findRegion("unchecked_pressed"),
								null);
					} else {
						mButtons.setActive(AMazingGame.BT_THEME_CHRISTMAS_ID, 
								mGameStateInfo.mTotalCoins >= AMazingGame.PAYMENT_FOR_THEME);
					}
				}
				
			}
		}
		
		mSpriteBatch.end();

		// Button clicks are read only after the batch has ended, and only while no panel is open.
		if (!mShowBuyItemPanel) {
			int id;
			// A hardware back press takes the same path as a click on the back button.
			if(mBackClicked) {
				id = AMazingGame.BT_BACK_ID;
			} else {
				// getClickId is not called in a frame where a back press is pending.
				id = mButtons.getClickId();
			}
			if(AMazingGame.NO_CLICK_ID != id) {
				// Clears the pending back press once a click has been acted on.
				mBackClicked = false;
				if(AMazingGame.BT_BACK_ID == id) {
					// Back returns to GameOver only from BuyingAferDone; every other state,
					// including BuyingFromHome, goes to Home.
					if (GameStateInfo.GameState.BuyingAferDone == mGameStateInfo.mGameState) {
						mGame.setScreen(AMazingGame.Screens.GameOver);
					} else {
						mGame.setScreen(AMazingGame.Screens.Home);
					}
				} else if(AMazingGame.BT_THEME_ORIGINAL_ID == id) {
					// switch back to the default theme
					if(mGameStateInfo.mCurrentTheme != Assets.THEME_ORIGINAL) {
						mGameStateInfo.changeTheme(Assets.THEME_ORIGINAL);
						mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
								mButtonsTextures.findRegion("checked_enabled"),
								mButtonsTextures.findRegion("checked_pressed"),
								null);
						if(mGameStateInfo.mHalloweenThemePaid) {
							mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
								mButtonsTextures.findRegion("unchecked_enabled"),
								mButtonsTextures.findRegion("unchecked_pressed"),
								null);
						}
						if(mGameStateInfo.mChristmasThemePaid) {
							mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
						}
						if(mGameStateInfo.mGameBlocksThemePaid) {
							mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
						}
					}
				} else if(AMazingGame.BT_THEME_HALLOWEEN_ID == id) {
					if(Assets.THEME_HALLOWEEN != mGameStateInfo.mCurrentTheme) { // we need to check if not already selected.
						// A paid theme is selected with the same texture updates used after a
						// purchase; an unpaid one starts a purchase instead.
						if(mGameStateInfo.mHalloweenThemePaid) {
							mGameStateInfo.changeTheme(Assets.THEME_HALLOWEEN);					
							mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
									mButtonsTextures.findRegion("checked_enabled"),
									mButtonsTextures.findRegion("checked_pressed"),
									null);
							mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
							if(mGameStateInfo.mChristmasThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
										mButtonsTextures.findRegion("unchecked_enabled"),
										mButtonsTextures.findRegion("unchecked_pressed"),
										null);
							}
							if(mGameStateInfo.mGameBlocksThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
										mButtonsTextures.findRegion("unchecked_enabled"),
										mButtonsTextures.findRegion("unchecked_pressed"),
										null);
							}
						} else {
							// The panel opens and the column is disabled before the purchase
							// starts, and mShopping records which theme to select when the panel
							// closes.
							mShowBuyItemPanel = true;
							if (null == mBuyItemPanel) {
								mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
							}
							mButtons.setActive(false);
							mShopping = AMazingGame.BT_THEME_HALLOWEEN_ID;							
							// Render does not wait on this call; the panel's own click decides
							// when the screen moves on.
							mShopService.buyHalloweenTheme();
							mBuyItemPanel.reset(mShopTextures.findRegion("buy_halloween_panel"));
						}
					}
				} else if(AMazingGame.BT_THEME_CHRISTMAS_ID == id) {
					if(Assets.THEME_CHRISTMAS != mGameStateInfo.mCurrentTheme) { // we need to check if not already selected.
						// Same flow as halloween, for christmas, opening the buy_christmas_panel
						// region.
						if(mGameStateInfo.mChristmasThemePaid) {
							mGameStateInfo.changeTheme(Assets.THEME_CHRISTMAS);					
							mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
									mButtonsTextures.findRegion("checked_enabled"),
									mButtonsTextures.findRegion("checked_pressed"),
									null);
							mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
							if(mGameStateInfo.mHalloweenThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
							}
							if(mGameStateInfo.mGameBlocksThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
										mButtonsTextures.findRegion("unchecked_enabled"),
										mButtonsTextures.findRegion("unchecked_pressed"),
										null);
							}
						} else {
							mShowBuyItemPanel = true;
							if (null == mBuyItemPanel) {
								mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
							}
							mButtons.setActive(false);
							mShopping = AMazingGame.BT_THEME_CHRISTMAS_ID;							
							mShopService.buyChristmasTheme();
							mBuyItemPanel.reset(mShopTextures.findRegion("buy_christmas_panel"));
						}
					}
				}  else if(AMazingGame.BT_THEME_GAMEBLOCKS_ID == id) {
					if(Assets.THEME_GAMEBLOCKS != mGameStateInfo.mCurrentTheme) { // we need to check if not already selected.
						// Same flow as halloween, for gameblocks, opening the buy_gameblocks_panel
						// region.
						if(mGameStateInfo.mGameBlocksThemePaid) {
							mGameStateInfo.changeTheme(Assets.THEME_GAMEBLOCKS);					
							mButtons.changeTextures(AMazingGame.BT_THEME_GAMEBLOCKS_ID,
									mButtonsTextures.findRegion("checked_enabled"),
									mButtonsTextures.findRegion("checked_pressed"),
									null);
							mButtons.changeTextures(AMazingGame.BT_THEME_ORIGINAL_ID, 
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
							if(mGameStateInfo.mHalloweenThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_HALLOWEEN_ID,
									mButtonsTextures.findRegion("unchecked_enabled"),
									mButtonsTextures.findRegion("unchecked_pressed"),
									null);
							}
							if(mGameStateInfo.mChristmasThemePaid) {
								mButtons.changeTextures(AMazingGame.BT_THEME_CHRISTMAS_ID,
										mButtonsTextures.findRegion("unchecked_enabled"),
										mButtonsTextures.findRegion("unchecked_pressed"),
										null);
							}
						} else {
							mShowBuyItemPanel = true;
							if (null == mBuyItemPanel) {
								mBuyItemPanel = new BuyItemPanel(mSpriteBatch);
							}
							mButtons.setActive(false);
							mShopping = AMazingGame.BT_THEME_GAMEBLOCKS_ID;							
							mShopService.buyGameBlocksTheme();
							mBuyItemPanel.reset(mShopTextures.findRegion("buy_gameblocks_panel"));
						}
					}
				}
				
			}
		}
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// Only records the press; render acts on it in the first frame with no panel open.
		// Returning false leaves the event unconsumed.
		if (keycode == Keys.BACK) {
			mBackClicked = true;
		}
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// libGDX reports touch y from the top edge; subtracting it from mScreenHeight gives
		// bottom-up y, e.g. y = 100 on an 800-pixel screen becomes 700.
		mButtons.touchDown(x, mScreenHeight - y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Uses the same y flip as touchDown, so press and release are compared in one coordinate
		// space.
		mButtons.touchUp(x, mScreenHeight - y);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		mButtons.touchDragged(x, mScreenHeight - y);
		return false;
	}
	
	
}
