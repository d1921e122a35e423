/*
 * Runs one maze board as a libGDX screen. show() loads the current board, builds a zero-gravity
 * Box2D world from its layout grid and parks the game in the get-ready state. Then each render()
 * tilts Andy's body by the accelerometer, counts down the time, steps the physics, draws every
 * doodle and overlay, and drives the get-ready, pause and game-over transitions. initDoodles()
 * reads doodle assets from a JSON file into mDoodles, and createWorld() uses them to turn each
 * non-zero layout id into a doodle body. beginContact() routes ball collisions to hits, pickups
 * and the mBoardDone flag that render() checks before leaving for the game-over screen; show()
 * must run before render() because it creates mWorld and mAndyBody.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import dravato.amazing.AMazingGame;
import dravato.amazing.Assets;
import dravato.amazing.BoardsService;
import dravato.amazing.BoardsService.BoardType;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.amazing.GameStateInfo;
import dravato.amazing.GameStateInfo.GameState;
import dravato.amazing.doodles.Doodle;
import dravato.amazing.doodles.Doodle.DoodleType;
import dravato.amazing.doodles.DoodleAndy;
import dravato.amazing.doodles.DoodleBlock;
import dravato.amazing.doodles.DoodleBoing;
import dravato.amazing.doodles.DoodleBomb;
import dravato.amazing.doodles.DoodleClock;
import dravato.amazing.doodles.DoodleCoin;
import dravato.amazing.doodles.DoodleCoinsSack;
import dravato.amazing.doodles.DoodleDoor;
import dravato.amazing.doodles.DoodleGlassBlock;
import dravato.amazing.doodles.DoodleHelmet;
import dravato.amazing.doodles.DoodleHole;
import dravato.amazing.doodles.DoodleKey;
import dravato.amazing.doodles.DoodleLaser;
import dravato.amazing.doodles.DoodleLight;
import dravato.amazing.doodles.DoodleMagic;
import dravato.amazing.doodles.DoodleOuch;
import dravato.amazing.doodles.DoodleTarget;
import dravato.amazing.doodles.DoodleTriangleBlock;
import dravato.amazing.doodles.DoodleWater;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;

/**
 * The SpriteBatch, camera and both panels are built once in the constructor, while the Box2D world
 * and its doodle bodies are rebuilt on every show().
 */
public class GameScreen extends AbstractScreen implements ContactListener {
	/**
	 * Water and glass doodles are kept apart so render() can draw them after every other body and
	 * after Andy, on top of them; createWorld() clears both lists before filling them.
	 */
	private ArrayList<Doodle> mWaterDoodles = new ArrayList<Doodle>();
	private ArrayList<Doodle> mGlassDoodles = new ArrayList<Doodle>();
	/**
	 * Grid of the solid doodles on the board, indexed [column][row]. createWorld() resets each
	 * visited cell to null, fills it with blocks, triangle blocks, doors and glass blocks, and
	 * hands the array itself to bomb and magic doodles.
	 */
	private Doodle mBoardMap[][] = new Doodle[10][14];
	private Music mMusic;
	private Sprite mDarkBg;
	private int mTheme = Assets.THEME_ORIGINAL;
	private Body mAndyBody;
	private DoodleAndy mAndyDoodle;
	private Sprite mTargetImage;
	private DoodleTarget mTargetDoodle;
	private BoardsService.BoardInfo mBoardInfo;
	/**
	 * mBoardDone stops input and the timer and disables most contact reactions; mTimedout marks
	 * the time running out; mEnteredLastSeconds records that the ticking track replaced the board
	 * music; mStartedPauseState makes the pause setup run once per pause.
	 */
	private boolean mBoardDone, mTimedout, mEnteredLastSeconds, mStartedPauseState;
	private FPSLogger mLogger;
	private Vector2 mAccelerometerVector = new Vector2();
	/**
	 * Previous frame's tilt reading, so force is applied only when the tilt has changed.
	 */
	private float mLastAccelerometerX, mLastAccelerometerY;
	private World mWorld;
	/**
	 * Reused every frame: World.getBodies fills it and render() clears it after drawing.
	 */
	private Array<Body> mWorldBodies = new Array<Body>();
	Logger mLog = new Logger("aMazing");
	public Hashtable<Integer, DoodleAsset> mDoodles = new Hashtable<Integer, DoodleAsset>();
	private GameStateInfo mGameStateInfo;
	private BoardsService mBoardsService;
	private Assets mAssets;
	private TextureAtlas mStandardDoodlesTextures;
	private Toolbar mToolbar;
	/**
	 * mRealBoardTop is BOARD_TOP converted to pixels with mPpuY, the height the target sprite must
	 * pass before a finished board leaves the screen.
	 */
	private float mWidth, mHeight, mPpuX, mPpuY, mRealBoardTop;
	private Music mLastSecondsMusic;
	private OrthographicCamera mCamera;
	private SpriteBatch mSpriteBatch;
	BitmapFont mFontGeneral, mTimeFontBlack, mTimeFontRed;
	private Sprite mBoardImage;
	private float mTimeX, mTimeY;
	private GetReadyPanel mGetReady;
	private PausePanel mPausePanel;
	/**
	 * Sign applied to both accelerometer axes: -1 when the display rotation is 180 or 270 degrees,
	 * otherwise 1.
	 */
	private float mAccelerometerFix;
	private TextureAtlas mDoodleTextures;
	
	public GameScreen(AbstractGame game) {
		super(game);
		mGameStateInfo = AMazingGame.mGameStateInfo;
		mBoardsService = AMazingGame.mBoardsService;
		mAssets = AMazingGame.mAssets;
		mStandardDoodlesTextures = mAssets.mTexturesStandardDoodles;
		mToolbar = AMazingGame.mToolbar;
		mWidth = AMazingGame.mScreenWidth;
		mHeight = AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mRealBoardTop = AMazingGame.BOARD_TOP * mPpuY;
		mLastSecondsMusic = mAssets.mMusicTikTuk;
		mCamera = new OrthographicCamera(AMazingGame.CAMERA_WIDTH, AMazingGame.CAMERA_HEIGHT);
		// The center of the camera will be at the world's coordinates (5,8):
		mCamera.position.set(5, 8, 0);
		mCamera.update();
		mSpriteBatch = new SpriteBatch();
		mFontGeneral = mAssets.mFontBlack36;
		mTimeFontBlack = mAssets.mFontBlack72;
		mTimeFontRed = mAssets.mFontRed72;
		// The board background spans BOARD_WIDTH by BOARD_HEIGHT board units scaled to pixels; its
		// region is replaced below by the theme's own board_bg.
		mBoardImage = new Sprite(mStandardDoodlesTextures.findRegion("board_bg"));
		mBoardImage.setSize(AMazingGame.BOARD_WIDTH * mPpuX, AMazingGame.BOARD_HEIGHT * mPpuY);
		mTimeX = 4.6f * mPpuX;
		mTimeY = 15.75f * mPpuY;
		mGetReady = new GetReadyPanel(mSpriteBatch);
		mPausePanel = new PausePanel(mSpriteBatch);
		
		// getRotation() gives the display rotation in degrees; for 180 and 270 both tilt axes
		// change sign when render() computes the force.
		int acc = Gdx.input.getRotation();
		if(180 == acc || 270 == acc) {
			mAccelerometerFix = -1;
		} else {
			mAccelerometerFix = 1;
		}
		
		// The default theme's atlas is loaded up front so initDoodles() can resolve images; show()
		// reloads it only when the player's theme differs.
		mDoodleTextures = mAssets.loadDoodles(mTheme);
		mBoardImage.setRegion(mDoodleTextures.findRegion("board_bg"));
		
		initDoodles();
	}

	@Override
	public void show() {
		mToolbar.reset();
		// Fonts are scaled so their pixel size maps to a height in board units: with mPpuY = 48
		// the 36 px font gets 0.75 * 48 / 36 = 1.0 and the 72 px time fonts get 1.5 * 48 / 72 =
		// 1.0, giving 0.75 and 1.5 units tall.
		float fontSize = 36;
		float fScl = 0.75f * mPpuY / fontSize;
		mFontGeneral.getData().setScale(fScl);
		fontSize = 72;
		fScl = 1.5f * mPpuY / fontSize;
		mTimeFontBlack.getData().setScale(fScl);
		mTimeFontRed.getData().setScale(fScl);
		
		mEnteredLastSeconds = false;
		mBoardInfo = mBoardsService.getCurrentBoardInfo();
		
		// With no current board nothing is set up, so the flags, world and music stay as they
		// were.
		if(null != mBoardInfo) {
			mStartedPauseState = false;
			mTimedout = false;
			mBoardDone = false;
			
			mGameStateInfo.startingBoard(mBoardInfo.mTime);
			// A theme change reloads the atlas and rebuilds every DoodleAsset, so the world built
			// below uses sprites from the new theme.
			if(mTheme != mGameStateInfo.mCurrentTheme)
			{
				mTheme = mGameStateInfo.mCurrentTheme;
				mDoodleTextures = mAssets.loadDoodles(mTheme);
				mBoardImage.setRegion(mDoodleTextures.findRegion("board_bg"));
				initDoodles();
			}
			
			mMusic = (BoardType.Regular == mBoardInfo.mType) ? mAssets.mMusicGame : mAssets.mMusicGameBonus;
			
			createWorld();
			// The ball stays inactive until render() sees the get-ready panel report ready and
			// reactivates it.
			mAndyBody.setActive(false);
			mGetReady.start();
			mGame.showAds(false);
		}
	}

	@Override
	public void hide() {
		// Both tracks are stopped because either may be playing; disposing the world also destroys
		// every body created in createWorld().
		mMusic.stop();
		mLastSecondsMusic.stop();
		mWorld.dispose();
	}

	@Override
	public void pause() {
		// Only a running game is paused. A pause while getting ready leaves the state alone, and
		// resume() restarts the get-ready panel instead.
		if(GameState.Playing == mGameStateInfo.mGameState) {
			mGameStateInfo.mGameState = GameState.Paused;
		}
	}

	@Override
	public void resume() {
		if(GameState.GettingReady == mGameStateInfo.mGameState || GameState.Ready == mGameStateInfo.mGameState) {
			mGetReady.start();
		}
	}

	/**
	 * Parses data/doodles.jsn, an array of objects with id, type, width, height, an optional shape
	 * (default "box") and image, into DoodleAssets keyed by id. Each image is looked up in the
	 * theme atlas first and in the standard atlas when the theme lacks it. mTexturesSource records
	 * which atlas was used, so the frames come from that same atlas.
	 */
	protected void initDoodles() {
		mDoodles.clear();
		try {
			JSONArray jDoodles = new JSONArray(Gdx.files.internal("data/doodles.jsn").readString());
			int idx, count = jDoodles.length();
			JSONObject jDoodle;
			DoodleAsset ad;
			Array<AtlasRegion> frames;
			
			for(idx = 0; idx < count; idx++) {
				jDoodle = jDoodles.getJSONObject(idx);
				ad = new DoodleAsset();
				ad.mId = jDoodle.getInt("id");
				ad.mType = Doodle.DoodleType.valueOf(jDoodle.getString("type"));
				ad.mWidth = (float) jDoodle.getDouble("width");
				ad.mHeight = (float) jDoodle.getDouble("height");
				ad.mShape = jDoodle.optString("shape", "box");
				ad.mImageName = jDoodle.getString("image");
				AtlasRegion atImage = mDoodleTextures.findRegion(ad.mImageName);
				
				ad.mTexturesSource = mDoodleTextures;
				
				if(null == atImage) {
					ad.mTexturesSource = mStandardDoodlesTextures;
					atImage = mStandardDoodlesTextures.findRegion(ad.mImageName);
				}
				
				ad.mImage = new Sprite(atImage);
				ad.mImage.setSize(ad.mWidth * mPpuX, ad.mHeight * mPpuY);
				// Sizes are board units scaled to pixels, and the origin is the sprite centre, so
				// rotated bodies turn around their middle.
				ad.mImage.setOrigin(ad.mImage.getWidth() / 2, ad.mImage.getHeight() / 2);
				frames = ad.mTexturesSource.findRegions(ad.mImageName);
				
				// Several atlas regions sharing the name become a frame list in mImages; a single
				// region leaves mImages unset and only mImage is used.
				if(frames.size > 1) {
					ad.mImages = new Array<Sprite>();
					
					for(AtlasRegion f : frames) {
						Sprite se = new Sprite(f);
						se.setSize(ad.mWidth * mPpuX, ad.mHeight * mPpuY);
						se.setOrigin(ad.mImage.getWidth() / 2, ad.mImage.getHeight() / 2);
						ad.mImages.add(se);
					}
				}
				
				mDoodles.put(ad.mId, ad);
			}
		} catch(Exception e) {
			// Any failure, such as a missing JSON key or a type name that DoodleType.valueOf
			// rejects, empties the table and sets it to null.
			mDoodles.clear();
			mDoodles = null;
		}
	}

	protected void createWorld() {
		// Zero gravity means only the tilt forces move the ball; the true flag lets resting bodies
		// sleep.
		mWorld = new World(new Vector2(0.0f, 0.0f), true);
		mWorld.setContactListener(this);
		
		createBoardBoundary();
		mWaterDoodles.clear();
		mGlassDoodles.clear();
		// Plain and water coin cells collect here and become one DoodleCoin in a single call after
		// the scan, with -1 passed as row and column.
		ArrayList<Vector2> coinLocations = new ArrayList<Vector2>();
		// Key and door may appear in either order: a key is created with whatever door was already
		// seen, possibly null, and a later door is linked back through setDoor().
		DoodleKey dk = null;
		DoodleDoor dd = null;
		Doodle d;
		DoodleAsset da;
		int row, col;
		
		if(Assets.THEME_CHRISTMAS == mGameStateInfo.mCurrentTheme) {
			
		} else if(Assets.THEME_HALLOWEEN == mGameStateInfo.mCurrentTheme) {
			
		}
		
		// Scans the layout column by column; id 0 marks an empty cell, and any other id is looked
		// up in mDoodles.
		for(col = 0; col < AMazingGame.BOARD_WIDTH; col++) {
			for(row = 0; row < AMazingGame.BOARD_HEIGHT; row++) {
				mBoardMap[col][row] = null;
				if(0 == mBoardInfo.mLayout[col][row]) {
					continue;
				}
				
				da = mDoodles.get(mBoardInfo.mLayout[col][row]);
				
				if(DoodleType.Coin == da.mType) {
					if(DoodlesAssets.Coin == da.mId) {
						coinLocations.add(new Vector2(col, row));
					} else if(DoodlesAssets.WaterCoin == da.mId) {//coin in water, create a water doodle too
						mWaterDoodles
								.add(DoodleWater.create(mWorld, mSpriteBatch, mDoodles.get(DoodlesAssets.Water), row, col));// coin too
						coinLocations.add(new Vector2(col, row));
					} else if(DoodlesAssets.GlassCoin == da.mId) {//coin in glass, create a glass block
						d = DoodleGlassBlock.create(mWorld, mSpriteBatch, mDoodles.get(DoodlesAssets.GlassBlock), row, col);
						mBoardMap[col][row] = d;
						mGlassDoodles.add(d);
						DoodleCoin.createCoin(mWorld, mSpriteBatch, mDoodles.get(DoodlesAssets.Coin), row, col, d);
					}
				} else if(DoodlesAssets.Andy == da.mId) {
					// Andy and the target are linked whichever is created first, and each gets a
					// spotlight only if a light cell has already created mDarkBg.
					mAndyDoodle =
							(DoodleAndy) DoodleAndy.create(mWorld, mSpriteBatch, da, row, col,
									mDarkBg != null ? getSpotLight("andy_spot", 3) : null);
					mAndyBody = mAndyDoodle.mBody;
					if(mTargetDoodle != null) { // target created before andy
						mTargetDoodle.mAndy = mAndyDoodle;
					}
				} else if(DoodlesAssets.Apple == da.mId) {
					mTargetImage = da.mImage;
					mTargetDoodle =
							(DoodleTarget) DoodleTarget.create(mWorld, mSpriteBatch, da, row, col,
									mDarkBg != null ? getSpotLight("target_spot", 2) : null);
					if(null != mAndyDoodle) { // andy created before target
						mTargetDoodle.mAndy = mAndyDoodle;
					}
				} else if(DoodleType.YeePee == da.mType) {
					if(DoodlesAssets.CoinsSack == da.mId) {//coins sack
						DoodleCoinsSack.create(mWorld, mSpriteBatch, da, row, col, mDoodles.get(DoodlesAssets.Coin));
					} else if(DoodlesAssets.Bomb == da.mId) {//bomb
						DoodleBomb.create(mWorld, mSpriteBatch, da, row, col, new Object[] { mBoardMap });
					} else if(DoodlesAssets.GoodClock == da.mId) {//clock
						DoodleClock.create(mWorld, mSpriteBatch, da, row, col);
					} else if(DoodlesAssets.Key == da.mId) {//key
						dk = (DoodleKey) DoodleKey.create(mWorld, mSpriteBatch, da, row, col, dd);
					} else if(DoodlesAssets.Magic == da.mId) {//magic potion
						DoodleMagic.create(mWorld, mSpriteBatch, da, row, col, new Object[] { mBoardMap });
					} else if(DoodlesAssets.Helmet == da.mId) {//helmet
						DoodleHelmet.create(mWorld, mSpriteBatch, da, row, col);
					}
				} else if(DoodleType.BinLaden == da.mType) {
					if(DoodlesAssets.Hole == da.mId) {//hole
						DoodleHole.create(mWorld, mSpriteBatch, da, row, col);
					} else if(DoodlesAssets.BadClock == da.mId) {//hour-glass
						DoodleClock.create(mWorld, mSpriteBatch, da, row, col);
					} else if(DoodlesAssets.LaserH == da.mId || DoodlesAssets.LaserV == da.mId) {//lasers
						DoodleLaser.create(mWorld, mSpriteBatch, da, row, col);
					} else if(DoodlesAssets.OuchB == da.mId || DoodlesAssets.OuchL == da.mId || DoodlesAssets.OuchR == da.mId || DoodlesAssets.OuchT == da.mId || DoodlesAssets.OuchTB == da.mId ||
							DoodlesAssets.OuchRL == da.mId) {//blades
						DoodleOuch.create(mWorld, mSpriteBatch, da, row, col);
					} else if(DoodlesAssets.Water == da.mId || DoodlesAssets.WaterLadder == da.mId) {//water
						mWaterDoodles.add(DoodleWater.create(mWorld, mSpriteBatch, da, row, col));
					} else if(DoodlesAssets.Light == da.mId) {//match
						DoodleLight.create(mWorld, mSpriteBatch, da, row, col);
						// The first light cell creates the dark overlay; an Andy or target placed
						// earlier was created with a null spotlight, so it gets one here.
						if(null == mDarkBg) {
							mDarkBg = new Sprite(mStandardDoodlesTextures.findRegion("dark_bg"));
							mDarkBg.setSize(AMazingGame.BOARD_WIDTH * mPpuX, AMazingGame.BOARD_HEIGHT * mPpuY);
						}
						if(null != mTargetDoodle) // target created before match?
						{
							mTargetDoodle.mSpotLight = getSpotLight("target_spot", 2);
						}
						if(null != mAndyDoodle) // andy created before match?
						{
							mAndyDoodle.mSpotLight = getSpotLight("andy_spot", 3);
						}
					}
				} else if(DoodleType.BlockUN == da.mType) {
					// Box-shaped BlockUN assets other than WaterSide become solid blocks on the
					// map. WaterSide still gets a DoodleBlock body but stays off mBoardMap, and
					// beginContact() ignores its ball contacts.
					if(da.mShape.equalsIgnoreCase("box") && DoodlesAssets.WaterSide != da.mId) //box
					{
						mBoardMap[col][row] = DoodleBlock.create(mWorld, mSpriteBatch, da, row, col);
					} else if(da.mShape.equalsIgnoreCase("triangle")) {//triangle block
						mBoardMap[col][row] = DoodleTriangleBlock.create(mWorld, mSpriteBatch, da, row, col);
					} else if(da.mShape.equalsIgnoreCase("door")) {//door
						dd = (DoodleDoor) DoodleDoor.create(mWorld, mSpriteBatch, da, row, col);
						mBoardMap[col][row] = dd;
						if(null != dk) {
							dk.setDoor(dd);
						}
					} else if(DoodlesAssets.WaterSide == da.mId) {//transparent block
						DoodleBlock.create(mWorld, mSpriteBatch, da, row, col);
					}
				} else if(DoodleType.BlockGlass == da.mType) {
					if(da.mShape.equalsIgnoreCase("box")) //glass block
					{
						d = DoodleGlassBlock.create(mWorld, mSpriteBatch, da, row, col);
						mBoardMap[col][row] = d;
						mGlassDoodles.add(d);
					}
				} else if(DoodleType.Boing == da.mType) {
					if(da.mShape.equalsIgnoreCase("circle")) {
						DoodleBoing.create(mWorld, mSpriteBatch, da, row, col);
					}
				}
			}
		}
		
		if(!coinLocations.isEmpty()) {
			DoodleCoin.create(mWorld, mSpriteBatch, mDoodles.get(DoodlesAssets.Coin), -1, -1, coinLocations);
		}
	}
	
	private Sprite getSpotLight(String spotName, int spotSize) {
		Sprite spot = new Sprite(mStandardDoodlesTextures.findRegion(spotName));
		spot.setSize(spotSize * mPpuX, spotSize * mPpuY);
		return spot;
	}
	
	/**
	 * Encloses the board with four edge fixtures on one static body at the origin. The body has no
	 * user data, so render() draws nothing for it and beginContact() returns early on its
	 * contacts. The single EdgeShape is reset for each side because createFixture copies the
	 * shape, and it is disposed at the end.
	 */
	protected void createBoardBoundary() {
		BodyDef myBodyDef = new BodyDef();
		myBodyDef.type = BodyDef.BodyType.StaticBody;
		myBodyDef.position.set(0, 0);
		Body wallBody = mWorld.createBody(myBodyDef);
		EdgeShape edgeShape = new EdgeShape();
		FixtureDef myFixtureDef = new FixtureDef();
		myFixtureDef.shape = edgeShape;
		
		edgeShape.set(AMazingGame.BOARD_LEFT, AMazingGame.BOARD_BOTTOM, AMazingGame.BOARD_RIGHT, AMazingGame.BOARD_BOTTOM); // bottom
		wallBody.createFixture(myFixtureDef);
		
		edgeShape.set(AMazingGame.BOARD_LEFT, AMazingGame.BOARD_TOP, AMazingGame.BOARD_RIGHT, AMazingGame.BOARD_TOP); // top
		wallBody.createFixture(myFixtureDef);
		
		edgeShape.set(AMazingGame.BOARD_LEFT, AMazingGame.BOARD_BOTTOM, AMazingGame.BOARD_LEFT, AMazingGame.BOARD_TOP); // left
		wallBody.createFixture(myFixtureDef);
		
		edgeShape.set(AMazingGame.BOARD_RIGHT, AMazingGame.BOARD_BOTTOM, AMazingGame.BOARD_RIGHT, AMazingGame.BOARD_TOP); // right
		wallBody.createFixture(myFixtureDef);
		edgeShape.dispose();
	}

	@Override
	public void render(float delta) {
		// Input, timer and music run only while playing and before the board is done; physics
		// stepping and drawing run in every state, including get-ready and pause.
		if(false == mBoardDone && mGameStateInfo.isPlaying()) {
			
			float accelerometerX = -Gdx.input.getAccelerometerX() * mAccelerometerFix; // accelerometer is inverted,
			float accelerometerY = -Gdx.input.getAccelerometerY() * mAccelerometerFix;// so I reverse them.
			
			if(mAndyDoodle.mApplyAccelerometer)
			{
				// Force is applied only when either axis changed by more than 0.01 since the last
				// frame. In water the factor drops from 5 to 0.8, so a reading of 2 pushes with 10
				// on dry land and 1.6 in water.
				if(Math.abs(mLastAccelerometerX - accelerometerX) > 0.01
						|| Math.abs(mLastAccelerometerY - accelerometerY) > 0.01) {
					if(!mAndyDoodle.isInWater()) {
						mAccelerometerVector.set(5.0f * accelerometerX, 5.0f * accelerometerY);
						mAndyBody.applyForceToCenter(mAccelerometerVector, true);
					} else {
						mAccelerometerVector.set(0.8f * accelerometerX, 0.8f * accelerometerY);
						mAndyBody.applyForceToCenter(mAccelerometerVector, true);
					}
				}
			}
			
			// The reading is stored every frame, even when no force was applied.
			mLastAccelerometerX = accelerometerX;
			mLastAccelerometerY = accelerometerY;
			
			mGameStateInfo.updateGameTime(delta);
			
			// If the time rises back above 10 seconds after the ticking began, the board music
			// returns.
			if(mGameStateInfo.mLeftSeconds > 10 && mEnteredLastSeconds == true) {
				mEnteredLastSeconds = false;
				mLastSecondsMusic.stop();
				AudioPlayer.play(mMusic);
			}
			
			// The first frame at or below 10 seconds swaps to the ticking track. Zero is tested
			// only after that swap, because a frame with 10 or fewer seconds and
			// mEnteredLastSeconds false takes the first branch; reaching 0 ends the board as timed
			// out.
			if(mGameStateInfo.mLeftSeconds <= 10 && mEnteredLastSeconds == false) {
				mEnteredLastSeconds = true;
				mMusic.stop();
				AudioPlayer.play(mLastSecondsMusic);
			} else if(mGameStateInfo.mLeftSeconds == 0) {
				mLastSecondsMusic.stop();
				mTimedout = true;
				mBoardDone = true;
			}
		}
		
		// Fixed step of 1/60 s with 6 velocity and 2 position iterations, independent of delta;
		// beginContact() is called from inside this step.
		mWorld.step(1 / 60.0f, 6, 2);
		
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Draw order sets the layering: toolbar, board background, ordinary bodies, Andy, water,
		// glass, then the dark overlay with its spotlights, the timer and finally any panel.
		mSpriteBatch.begin();
		mToolbar.render(delta, mSpriteBatch);
		mBoardImage.draw(mSpriteBatch);
		
		mWorld.getBodies(mWorldBodies);
		
		for(Iterator<Body> bi = mWorldBodies.iterator(); bi.hasNext(); ) {
			Body blockBody = bi.next();
			Doodle d = (Doodle) blockBody.getUserData();
			
			// Bodies without a doodle (the walls) are skipped. The ball is skipped because it is
			// drawn next on its own, and water and glass are drawn later on top. Positions are
			// converted from board units to pixels and angles from radians to degrees.
			if(d != null && d.mType != DoodleType.Ball && d.mAsset.mId != DoodlesAssets.Water && d.mAsset.mId != DoodlesAssets.GlassBlock) {
				d.render(delta, blockBody.getPosition().x * mPpuX, blockBody.getPosition().y * mPpuY, MathUtils.radiansToDegrees*blockBody.getAngle());
			}
		}
		
		mAndyDoodle.render(delta, mAndyBody.getPosition().x * mPpuX, mAndyBody.getPosition().y * mPpuY,
				MathUtils.radiansToDegrees*mAndyBody.getAngle());
		
		if(mWaterDoodles.size() > 0) // render water doodles above all
		{
			for(Doodle d : mWaterDoodles) {
				d.render(delta, mPpuX, mPpuY);
			}
		}
		
		if(mGlassDoodles.size() > 0) // render glass doodles above all
		{
			for(Doodle d : mGlassDoodles) {
				d.render(delta, mPpuX, mPpuY);
			}
		}
		
		// In the dark, the dark background covers the board and only the two spotlights assigned
		// in createWorld() are drawn over it.
		if(mAndyDoodle.mInTheDark) {
			mDarkBg.draw(mSpriteBatch);
			mTargetDoodle.mSpotLight.draw(mSpriteBatch);
			mAndyDoodle.mSpotLight.draw(mSpriteBatch);
		}
		
		if(mGameStateInfo.isPlaying() || mGameStateInfo.isPaused()) {
			if(mGameStateInfo.mLeftSeconds > 10) {
				mTimeFontBlack.draw(mSpriteBatch, mGameStateInfo.mLeftTimeAsString, mTimeX, mTimeY);
			} else {
				// Below 10 seconds the red text moves right by half a unit: 9 draws at mTimeX +
				// 0.5 * mPpuX, while 10 draws at mTimeX.
				mTimeFontRed.draw(mSpriteBatch, mGameStateInfo.mLeftTimeAsString, mTimeX + (mGameStateInfo.mLeftSeconds < 10 ? 1 : 0)
						* .5f * mPpuX, mTimeY);
			}
		}
		
		// The get-ready panel is rendered until isReady() reports true. That frame switches to
		// Playing, shows the pause button, reactivates the ball and starts the board music.
		if(mGameStateInfo.isGettingReady()) {
			mGetReady.render(delta);
			
			if(mGameStateInfo.isReady()) {
				mGameStateInfo.mGameState = GameState.Playing;
				mToolbar.mShowPause = true;
				mAndyBody.setActive(true);
				AudioPlayer.play(mMusic);
			}
		} else if(mGameStateInfo.isPaused()) {
			// The pause setup runs once per pause: the ball is frozen, the panel reset, both
			// tracks stopped and ads shown. Continue clears the flag again.
			if(!mStartedPauseState) {
				mStartedPauseState = true;
				mAndyBody.setActive(false);
				mPausePanel.reset();
				mMusic.stop();
				mLastSecondsMusic.stop();
				mGame.showAds(true);
			}
			mPausePanel.render(delta);
			
			int click = mPausePanel.getClickId();
			
			if(AMazingGame.BT_CONTINUE_ID == click) { // resume
				mGameStateInfo.mGameState = GameState.Playing;
				mToolbar.reset();
				mToolbar.mShowPause = true;
				mStartedPauseState = false;
				mAndyBody.setActive(true);
				
				// Continue restores whichever track was playing before the pause, chosen by
				// mEnteredLastSeconds.
				if(mEnteredLastSeconds) {
					AudioPlayer.play(mLastSecondsMusic);
				} else {
					AudioPlayer.play(mMusic);
				}
				
				mGame.showAds(false);
			} else if(AMazingGame.BT_REPLAY_ID == click) { // restart
				mGame.setScreen(AMazingGame.Screens.Game);
			} else if(AMazingGame.BT_HOME_ID == click) { // exit
				mGame.setScreen(AMazingGame.Screens.Home);
			}
		}

		mSpriteBatch.end();
		
		mWorldBodies.clear();
		
		// check if game has finished
		if(mBoardDone && (mTimedout || mTargetImage.getY() > mRealBoardTop)) {
			// A timeout ends the screen at once, but a reached target ends it only after the
			// target sprite's Y has risen above mRealBoardTop.
			mLastSecondsMusic.stop();
			// A bonus of 5 needs every coin collected with more than half the board time left:
			// with mTime 60, 31 seconds left qualifies and 30 does not.
			if(mGameStateInfo.mLevelCoins == mBoardInfo.getTotalCoins() && mGameStateInfo.mLeftSeconds > mBoardInfo.mTime / 2) {
				mGameStateInfo.addBonus(5);
			}
			
			// The board counts as passed only with time remaining and all coins collected; this
			// picks the success or failure sound before switching to the game-over screen.
			boolean ok = mGameStateInfo.mLeftSeconds > 0 && mGameStateInfo.mLevelCoins == mBoardInfo.getTotalCoins();
			
			if(ok == false && mGameStateInfo.getCurrentBoard() > mBoardsService.getNumberOfFinishedBoards()) {
			}
			
			Sound s = null;
			
			if(mBoardDone) {
				s = ok ? mAssets.mSoundBoardSucceeded : mAssets.mSoundBoardFailed;
			} else {
				s = mAssets.mSoundBoardFailed;
			}
			
			AudioPlayer.play(s);
			mGame.setScreen(AMazingGame.Screens.GameOver);
		}
	}

	@Override
	public void beginContact(Contact contact) {
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();
		
		Doodle a = (Doodle) bodyA.getUserData();
		Doodle b = (Doodle) bodyB.getUserData();
		
		if(a == null || b == null) {
			return;
		}
		
		if((DoodleType.BlockUN == a.mType && DoodleType.Ball == b.mType)
				|| (DoodleType.BlockUN == b.mType && DoodleType.Ball == a.mType)) {
			if(DoodlesAssets.WaterSide == a.mAsset.mId || DoodlesAssets.WaterSide == b.mAsset.mId) // transparent block
			{
				return;
			}

			// Touching a solid block counts as leaving water. With the helmet, any struck block
			// that is not a water ladder and not already in byebye takes the hit before the board
			// is done; without the helmet, only a door does.
			mAndyDoodle.notInWater();
			
			if(mAndyDoodle.isWithHelmet()) {
				if(DoodleType.Ball == b.mType && DoodlesAssets.WaterLadder != a.mAsset.mId && !a.isByebye() && !mBoardDone) {
					a.wasHit(b);
				} else if(DoodleType.Ball == a.mType && DoodlesAssets.WaterLadder != b.mAsset.mId && !b.isByebye() && !mBoardDone) {
					b.wasHit(a);
				}
			} else if(DoodlesAssets.Door == a.mAsset.mId && !mBoardDone && DoodleType.Ball == b.mType && !a.isByebye()) {
				a.wasHit(b);
			} else if(DoodlesAssets.Door == b.mAsset.mId && !mBoardDone && DoodleType.Ball == a.mType && !b.isByebye()) {
				b.wasHit(a);
			}
		} else if(!mBoardDone && (DoodleType.Target == a.mType || DoodleType.Target == b.mType)) {
			// Ball against target: both get byebye calls with their own parameters, the ball is
			// set spinning and mBoardDone ends input and timing. A target touched by anything but
			// the ball returns after the notInWater call.
			mAndyDoodle.notInWater();
			
			if(DoodleType.Ball == b.mType && DoodleType.Target == a.mType) {
				a.byebye(0.5f, 14.5f, 3.0f);
				b.byebye(5.0f, 15.5f, 3.0f);
			} else if(DoodleType.Ball == a.mType) {
				b.byebye(0.5f, 14.5f, 3.0f);
				a.byebye(5.0f, 15.5f, 3.0f);
			} else {
				return;
			}
			
			mAndyBody.setAngularVelocity(10.0f);
			mBoardDone = true;
		} else if(DoodleType.Ball == b.mType && DoodleType.Coin == a.mType && !a.isByebye() && !mBoardDone) {
			// Only the plain Coin asset is collected on contact; other coin ids match the type but
			// are left alone.
			if(DoodlesAssets.Coin == a.mAsset.mId) {
				a.byebye(0.5f, 15.5f, 3.0f);
			}
		} else if(DoodleType.Ball == a.mType && DoodleType.Coin == b.mType && !b.isByebye() && !mBoardDone) {
			if(DoodlesAssets.Coin == b.mAsset.mId) {
				b.byebye(0.5f, 15.5f, 3.0f);
			}
		} else if((DoodleType.YeePee == a.mType || DoodleType.YeePee == b.mType) && !mBoardDone) {
			// YeePee contacts are handed to mAndyDoodle with the item doodle and its body, only
			// before the board is done and while the item is not in byebye.
			if(DoodleType.Ball == b.mType && DoodleType.YeePee == a.mType && !a.isByebye()) {
				mAndyDoodle.hitYeePee(a, bodyA);
			} else if(DoodleType.Ball == a.mType && DoodleType.YeePee == b.mType && !b.isByebye()) {
				mAndyDoodle.hitYeePee(b, bodyB);
			}
		} else if(DoodleType.Ball == a.mType && !a.isByebye() && DoodleType.BinLaden == b.mType && !mBoardDone) {
			// BinLaden contacts follow the same rule as YeePee, passing the harmful doodle and its
			// body to hitBinladen().
			mAndyDoodle.hitBinladen(b, bodyB);
		} else if(DoodleType.Ball == b.mType && !b.isByebye() && DoodleType.BinLaden == a.mType && !mBoardDone) {
			mAndyDoodle.hitBinladen(a, bodyA);
		} else if(DoodleType.Ball == a.mType && !a.isByebye() && DoodleType.BlockGlass == b.mType) {
			mAndyDoodle.notInWater();
			b.wasHit(a);
		} else if(DoodleType.Ball == b.mType && !b.isByebye() && DoodleType.BlockGlass == a.mType) {
			mAndyDoodle.notInWater();
			a.wasHit(b);
		} else if(DoodleType.Ball == a.mType && !a.isByebye() && DoodleType.Boing == b.mType) {
			mAndyDoodle.notInWater();
			((DoodleBoing) b).wasHit(bodyA.getLinearVelocity().len());
		} else if(DoodleType.Ball == b.mType && !b.isByebye() && DoodleType.Boing == a.mType) {
			mAndyDoodle.notInWater();
			((DoodleBoing) a).wasHit(bodyB.getLinearVelocity().len());
		}
	}

	/**
	 * The remaining ContactListener callbacks are empty, so all collision handling happens in
	 * beginContact().
	 */
	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
