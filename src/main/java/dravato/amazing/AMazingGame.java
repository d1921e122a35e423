/*
 * Sets up and holds the game's shared state in static fields. create measures the screen, loads
 * preferences and assets, makes the game its own input processor and opens the splash screen.
 * initialize then builds the game state, toolbar and services on the render thread and raises
 * mReadyToStart. Every input callback is forwarded unchanged to mActiveInputProcessor, so
 * whichever processor is stored there gets all key, touch, mouse and scroll events. The constants
 * fix the world geometry, coin costs and rewards, and the ids of dock buttons.
 */
package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;

import dravato.amazing.screens.Toolbar;
import dravato.gdx.AbstractGame;
import dravato.gdx.AudioPlayer;

public class AMazingGame extends AbstractGame
{
    // general constants
    public static final int NO_CLICK_ID = -1;
    public static final int TIME_BONUS_COINS = 5;
    public static final int PAYMENT_FOR_SKIP_BOARD = 500;
    public static final int PAYMENT_FOR_THEME = 300;
    public static final int COINS_IN_SACK = 5;
    public static final int CLEAN_BOARD_BONUS_COINS = 5;

    // preferences names
    private static final String PREF_APP_VERSION = "app_version";
    public static final String PREF_PLAYER_ID = "player_id";

    // game camera properties
    public static final float CAMERA_WIDTH = 10;
    /**
     * The camera spans 10 by 16 world units; mPpuX and mPpuY divide the screen's pixel size by
     * these to get pixels per unit.
     */
    public static final float CAMERA_HEIGHT = 16;

    // game board properties
    public static final float BOARD_LEFT = 0.0f;
    public static final float BOARD_BOTTOM = 0.0f;
    /**
     * The board is 10 by 14 units of 1-unit cells, so 10 columns by 14 rows, leaving 2 units of
     * the camera's 16-unit height outside the board.
     */
    public static final float BOARD_TOP = 14.0f;
    public static final float BOARD_RIGHT = 10.0f;
    public static final float BOARD_WIDTH = 10.0f;
    public static final float BOARD_HEIGHT = 14.0f;
    public static final float BOARD_CELL_WIDTH = 1.0f; // each board is made of square cells
    public static final float BOARD_CELL_HEIGHT = 1.0f;

    // services
    public static BoardsService mBoardsService;
    public static ShopService mShopService;

    // screens and toolbar
    public static Toolbar mToolbar;
    public static class Screens
    {
        /**
         * Each entry is a fully qualified screen class name handed to setScreen as a string, as
         * create does with Splash.
         */
        public static final String Splash = "dravato.amazing.screens.SplashScreen";
        public static final String Help = "dravato.amazing.screens.HelpScreen";
        public static final String Home = "dravato.amazing.screens.HomeScreen";
        public static final String GameOver = "dravato.amazing.screens.GameOverScreen";
        public static final String ByeBye = "dravato.amazing.screens.ByebyeScreen";
        public static final String Shop = "dravato.amazing.screens.ShopScreen";
        public static final String Game = "dravato.amazing.screens.GameScreen";
        public static final String Builder = "dravato.amazing.screens.BoardBuilderScreen";
    }

    // the back end game data
    public static GameStateInfo mGameStateInfo;

    // resources
    public static Assets mAssets;
    /**
     * Set by create and read inside the initialize runnable, so create must run before initialize.
     */
    private static AMazingGame mMe;
    public static Preferences mSettings;
    public static float mScreenWidth;
    public static float mScreenHeight;
    /**
     * Pixels per world unit; for example, a 720 by 1280 screen gives 720 / 10 = 72 on x and 1280 /
     * 16 = 80 on y.
     */
    public static float mPpuX;
    public static float mPpuY;
    /**
     * Turns true only as the last step of the initialize runnable, after every service exists.
     */
    public static boolean mReadyToStart = false;

    // levels file
    public static final String DoodlesFile = "data/doodles.jsn";

    // interfaces
    public static InputProcessor mActiveInputProcessor;

    /**
     * Plays the home music at half volume; the overload below takes the volume from the caller
     * instead.
     */
    public static void playMainMusic() { AudioPlayer.play(mAssets.mMusicHome, 0.5f); }
    public static void playMainMusic(float volume) { AudioPlayer.play(mAssets.mMusicHome, volume); }
    public static void stopMainMusic()
    {
        mAssets.mMusicHome.stop();
    }

    public AMazingGame(ActivityRequestHandler requestHandler)
    {
        super(requestHandler);
    }

    @Override
    public void create()
    {
        mMe = this;

        mScreenWidth = Gdx.graphics.getWidth();
        mScreenHeight = Gdx.graphics.getHeight();

        mPpuX = mScreenWidth / CAMERA_WIDTH;
        mPpuY = mScreenHeight / CAMERA_HEIGHT;
        mSettings = Gdx.app.getPreferences("settings");

        mAssets = new Assets();

        // The game is the processor libGDX calls, and each callback passes the event on to
        // mActiveInputProcessor.
        Gdx.input.setInputProcessor(this);
        // Stops the Android back key from leaving the app, so it reaches keyDown and keyUp like
        // any other key.
        Gdx.input.setCatchBackKey(true);

        setScreen(Screens.Splash);
    }

    public static void initialize()
    {
        // postRunnable runs this work on the render thread rather than on the caller's thread.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                mAssets.initialize();
                // Order matters: BoardsService takes this game state and the game, and ShopService
                // takes the game state and BoardsService, so each is built after what it needs.
                mGameStateInfo = new GameStateInfo(mSettings);
                mToolbar = new Toolbar();

                // The toolbar gets input first; the forwarding methods dereference this field, so
                // it must be set before any event is passed on.
                mActiveInputProcessor = mToolbar;

                mBoardsService = new BoardsService(mGameStateInfo, mSettings, mMe);
                mShopService = new ShopService(mGameStateInfo, mSettings, mBoardsService);

                mMe.mRequestHandler.showProgress(false);
                mReadyToStart = true;
            }
        });
    }

    @Override
    public void resize(int width, int height)
    {
        mScreenWidth = width;
        mScreenHeight = height;

        // Recomputed on every resize so that sizes converted from world units follow the new
        // window before the base class handles the resize.
        mPpuX = mScreenWidth / CAMERA_WIDTH;
        mPpuY = mScreenHeight / CAMERA_HEIGHT;

        super.resize(width, height);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        mAssets.dispose();
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Each input method returns the active processor's result, so that processor decides
        // whether the event counts as handled.
        return mActiveInputProcessor.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return mActiveInputProcessor.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character)
    {
        return mActiveInputProcessor.keyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        return mActiveInputProcessor.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return mActiveInputProcessor.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return mActiveInputProcessor.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return mActiveInputProcessor.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return mActiveInputProcessor.scrolled(amountX, amountY);
    }

    // supported dock buttons
    public static final int BT_HOME_ID = 1;
    /**
     * Dock button ids are all positive, unlike NO_CLICK_ID (-1).
     */
    public static final int BT_CONTINUE_ID = 2;
    public static final int BT_REPLAY_ID = 3;
    public static final int BT_PAUSE_ID = 4;
    public static final int BT_START_ID = 5;
    public static final int BT_BYE_ID = 6;
    public static final int BT_CREATE_ID = 7;
    public static final int BT_SAVE_ID = 8;
    public static final int BT_NEW_ID = 9;
    public static final int BT_AUDIO_ID = 10;
    public static final int BT_HELP_ID = 11;
    public static final int BT_YES_ID = 12;
    public static final int BT_NO_ID = 13;
    public static final int BT_MODE_ID = 14;
    public static final int BT_SHOP_ID = 15;
    public static final int BT_GOTO_STORE_ID = 16;
    public static final int BT_SKIP_BOARD = 21;
    public static final int BT_FB_ID = 22;
    public static final int BT_BACK_ID = 23;
    public static final int BT_PAY_COINS_ID = 24;
    public static final int BT_RIGHT_ID = 25;
    public static final int BT_LEFT_ID = 26;
    public static final int BT_SHARE_ID = 27;
    public static final int BT_DRAVATO_ID = 28;
    public static final int BT_EDIT_ID = 29;
    public static final int BT_THEME_ORIGINAL_ID = 30;
    public static final int BT_THEME_HALLOWEEN_ID = 31;
    public static final int BT_THEME_CHRISTMAS_ID = 32;
    public static final int BT_THEME_GAMEBLOCKS_ID = 33;
}
