/*
 * Lets the user paint a 10 by 14 grid of doodles and store it as a level file in local storage.
 * mBoardMap holds, for each column and row, an index into mDoodlesList or -1 for an empty cell;
 * initDoodles fills mDoodlesList once from data/doodles.jsn. Touches on the board cycle a cell's
 * index, and touches above it go to the save, no and edit buttons. Each frame, render draws the
 * grid and then acts on the click collected since the last frame. Saving goes through getJSONBoard
 * and saveBoard and clears the grid afterwards, while editing clears the grid and then fills it
 * with loadLevel.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.amazing.doodles.Doodle;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class BoardBuilderScreen extends AbstractScreen
{
	private SpriteButtonsGang mButtons;
	private String mEditedFilePath;
	private boolean mBackClicked;
	private boolean mSaveBoard;
	private int mScreenHeight;
	private float mPpuX;
	private float mPpuY;
	private TextureAtlas mTextures;
	private TextureAtlas mStandardDoodlesTextures;
	private SpriteBatch mSpriteBatch;
	private Sound mClickSound;
	/**
	 * Index set by the last board touch, -1 until the first one. An empty cell touched later gets
	 * this index, so one doodle can be laid down repeatedly.
	 */
	private int mLastDoodleIndex;
	private DoodleAsset mDoodleToDraw;
	private Sprite mBoardImage;
	private float mBoardHeight;
	private ArrayList<DoodleAsset> mDoodlesList;
	/**
	 * Indexed [column][row], with row 0 at the bottom of the screen; every value is -1 or a
	 * position in mDoodlesList.
	 */
	private int[][] mBoardMap;
	
	
	public BoardBuilderScreen(AbstractGame game)
	{
		super(game);
		
		mButtons = new SpriteButtonsGang();
		mBackClicked = false;
		mLastDoodleIndex = -1;
		mDoodlesList = new ArrayList<DoodleAsset>();
		mBoardMap = new int[10][14];

		mTextures = AMazingGame.mAssets.mTexturesGameScreen;
		mStandardDoodlesTextures = AMazingGame.mAssets.mTexturesStandardDoodles;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		mSpriteBatch = new SpriteBatch();
		mBoardImage = new Sprite(mStandardDoodlesTextures.findRegion("board_bg"));
		// The board spans 10 by 14 units, one unit per cell, at the sprite's default position 0,0,
		// so it fills the bottom of the screen. Its height is what touchUp uses to tell board
		// touches from button touches.
		mBoardImage.setSize(mPpuX * 10, mPpuY * 14);
		mBoardHeight = mBoardImage.getHeight();
		
		SpriteButton bt = new SpriteButton(
			AMazingGame.BT_SAVE_ID,
			AMazingGame.mAssets.mTexturesButtons.findRegion("save_enabled"),
			AMazingGame.mAssets.mTexturesButtons.findRegion("save_pressed"),
			null,
			mClickSound);
		bt.setSize(4 * mPpuX, 2 * mPpuY);
		// The three buttons share the 2-unit strip above the board at y 14: save covers x 0 to 4,
		// no covers 4 to 6 and edit covers 6 to 10.
		bt.setPosition(0 * mPpuX, 14 * mPpuY);
		mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_EDIT_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("edit_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("edit_pressed"),
				null,
				mClickSound);
				bt.setSize(4 * mPpuX, 2 * mPpuY);
				bt.setPosition(6 * mPpuX, 14 * mPpuY);
				mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_NO_ID,
				AMazingGame.mAssets.mTexturesButtons.findRegion("no_enabled"),
				AMazingGame.mAssets.mTexturesButtons.findRegion("no_pressed"),
				null,
				mClickSound);
				bt.setSize(2 * mPpuX, 2 * mPpuY);
				bt.setPosition(4 * mPpuX, 14 * mPpuY);
				mButtons.addButton(bt);

		initDoodles();
	
		/** reset board */
		for (int i=0; i<10; i++)
			for (int j=0; j<14; j++)
				mBoardMap[i][j] = -1;
	}

	
	@Override
	public void show()
	{
		AMazingGame.mActiveInputProcessor = this;
		// Each time the screen is shown, a later save writes a new file unless edit picks one
		// first.
		mEditedFilePath = null;
		mSaveBoard = false;
	}

	@Override
	public void hide()
	{
		/** stub */
	}

	@Override
	public void render(float deltaTime)
	{
		int index, buttonId;

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		mSpriteBatch.begin();
			mBoardImage.draw(mSpriteBatch);
			mButtons.render(deltaTime, mSpriteBatch);

			Sprite sp;
			
			for (int i=0; i<10; i++)
			{
				for (int j=0; j<14; j++)
				{
					index = mBoardMap[i][j];
					if (-1 != index)
					{
						mDoodleToDraw = mDoodlesList.get(index);
						sp = mDoodleToDraw.mImage;
						// One Sprite per doodle type is moved to each cell that uses it just
						// before drawing. The offset centres a doodle within the whole cells it
						// spans: a doodle 1.5 units wide gets (2 - 1.5) / 2 = 0.25 of a unit on
						// each side, while one exactly 1 unit wide gets none.
						sp.setPosition((float) (i*mPpuX+(mPpuX*(Math.ceil(mDoodleToDraw.mWidth)-mDoodleToDraw.mWidth)/2.0)),
							(float)(j*mPpuY+(mPpuY*(Math.ceil(mDoodleToDraw.mHeight)-mDoodleToDraw.mHeight)/2.0)));
						sp.draw(mSpriteBatch);
					}
				}
			}
		mSpriteBatch.end();
		
		/** the back key acts as the home button */
		buttonId = (mBackClicked ? AMazingGame.BT_HOME_ID : mButtons.getClickId());
		if (AMazingGame.NO_CLICK_ID != buttonId)
		{
			mBackClicked = false;
			
			if (AMazingGame.BT_HOME_ID == buttonId)
			{
				mGame.setScreen(AMazingGame.Screens.Home);
			}
			else if (AMazingGame.BT_SAVE_ID == buttonId)
			{
				// The grid is cleared only after saveBoard has read it through getJSONBoard.
				saveBoard();
				/** reset board */
				for (int i=0; i<10; i++)
					for (int j=0; j<14; j++)
						mBoardMap[i][j] = -1;
			}
			else if (AMazingGame.BT_EDIT_ID == buttonId)
			{
				// The request handler returns a path under local storage; null or empty means
				// nothing was picked, and the grid is left as it is.
				String s = mGame.getRequestHandler().selectFileToEdit(Gdx.files.getLocalStoragePath());
				if (null != s && s.length() > 0)
				{
					/** reset board */
					for (int i=0; i<10; i++)
						for (int j=0; j<14; j++)
							mBoardMap[i][j] = -1;

					mEditedFilePath = s;
					// mEditedFilePath is set so the next save overwrites this file instead of
					// writing a new timestamped one.
					loadLevel(Gdx.files.local(s));
				}
			}
			else if (AMazingGame.BT_NO_ID == buttonId)
			{
				// Clears the grid and forgets the edited file, so the next save writes a new file.
				mEditedFilePath = null;
				/** reset board */
				for (int i=0; i<10; i++)
					for (int j=0; j<14; j++)
						mBoardMap[i][j] = -1;
			}
		}
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			mBackClicked = true;
		}
		
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Touch y counts down from the top of the screen while the buttons use y up from the
		// bottom, hence the flip; touchUp and touchDragged do the same.
		mButtons.touchDown(x, mScreenHeight-y);
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		int doodleIndex;
		int row, col;

		// The board fills the bottom mBoardHeight pixels, so a touch whose top-down y is greater
		// than screen height minus board height lands on it. With an 800-pixel screen, 50 pixels
		// per unit and a 700-pixel board, y 760 gives row (800 - 760) / 50 = 0, the bottom row.
		if (y > mScreenHeight - mBoardHeight)
		{
			/** the clik was on the board */
			row = (int) ((mScreenHeight - y)/mPpuY);
			col = (int) (x/mPpuX);
			if (row >= 0 && row < 14 && col >= 0 && col < 10)
			{
				doodleIndex = mBoardMap[col][row];
				// An empty cell takes the last used doodle. Otherwise the left button steps
				// forward and any other button steps back, both passing through -1 (empty): with 5
				// doodles, left on 4 gives -1 and right on -1 gives 4. An empty cell touched
				// before any doodle was used steps from -1 to 0 or to the last one.
				if (-1 == doodleIndex && -1 != mLastDoodleIndex)
				{
					doodleIndex = mLastDoodleIndex;
				}
				else if (button == Input.Buttons.LEFT)
				{
					doodleIndex++;
					if (doodleIndex >= mDoodlesList.size())
						doodleIndex = -1;
				}
				else
				{
					doodleIndex--;
					if (doodleIndex < -1)
						doodleIndex = mDoodlesList.size() - 1;
				}
				
				mLastDoodleIndex = doodleIndex;
				mBoardMap[col][row] = mLastDoodleIndex;
			}
		}
		else
		{
			// Button releases are passed on only when the touch ends off the board, while presses
			// always reach the buttons.
			mButtons.touchUp(x, mScreenHeight-y);
		}
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		mButtons.touchDragged(x, mScreenHeight-y);
		return false;
	}
	
	protected void initDoodles()
	{
		DoodleAsset asset;

		try
		{
			// Each entry needs id, type (a Doodle.DoodleType name), width, height and image, with
			// width and height in board units; shape defaults to box.
			JSONArray jDoodles = new JSONArray(Gdx.files.internal("data/doodles.jsn").readString());
			int count = jDoodles.length();
			for (int i=0; i<count; i++)
			{
				JSONObject jDoodle = jDoodles.getJSONObject(i);

				asset = new DoodleAsset();
				asset.mId = jDoodle.getInt("id");
				asset.mType = Doodle.DoodleType.valueOf(jDoodle.getString("type"));
				asset.mWidth = (float) jDoodle.getDouble("width");
				asset.mHeight = (float) jDoodle.getDouble("height");
				asset.mShape = jDoodle.optString("shape", "box");
				asset.mImageName = jDoodle.getString("image");

				AtlasRegion region = mStandardDoodlesTextures.findRegion(asset.mImageName);
				asset.mTexturesSource = mStandardDoodlesTextures;
				asset.mImage = new Sprite(region);
				asset.mImage.setSize(asset.mWidth * mPpuX, asset.mHeight * mPpuY);
				// The origin is the sprite's centre, so rotation and scaling act around its
				// middle.
				asset.mImage.setOrigin(asset.mImage.getWidth()/2.0f, asset.mImage.getHeight()/2.0f);
				
				// Atlas regions sharing the image name under several indices become extra frames
				// in mImages, each sized like mImage; mImages is filled only when more than one
				// region exists.
				Array<AtlasRegion> regions = asset.mTexturesSource.findRegions(asset.mImageName);
				if (regions.size > 1)
				{
					asset.mImages = new Array<Sprite>();
					for (AtlasRegion imageRegion : regions)
					{
						Sprite image = new Sprite(imageRegion);
						image.setSize(asset.mWidth * mPpuX, asset.mHeight * mPpuY);
						image.setOrigin(asset.mImage.getWidth()/2.0f, asset.mImage.getHeight()/2.0f);
						asset.mImages.add(image);
					}
				}

				mDoodlesList.add(asset);
			}
		}
		catch (Exception e)
		{
			// Any exception while reading, such as a missing key or an unknown type name, leaves
			// no doodle list at all.
			mDoodlesList.clear();
			mDoodlesList = null;
		}
	}

	
	private void loadLevel(FileHandle levelFile)
	{
		// The file holds an array of board objects. Each board is written over the grid in turn,
		// so the last one wins, and cells a board leaves out keep their cleared -1.
		JSONArray jBoards = new JSONArray(levelFile.readString());
		int boardsCount = jBoards.length();
		for (int boardIndex=0; boardIndex<boardsCount; boardIndex++)
		{
			JSONObject jBoard = jBoards.getJSONObject(boardIndex);
			JSONArray jLayout = jBoard.getJSONArray("layout");
			int rowCount = jLayout.length();
			for (int rowIndex=0; rowIndex<rowCount; rowIndex++)
			{
				JSONObject jRow = jLayout.optJSONObject(rowIndex);
				// Reading of a layout stops at the first entry that is not an object.
				if (null == jRow)
					break;
				String[] jColumns = jRow.optString("row", "").split(",");
				int colCount = jColumns.length;
				for (int colIndex=0; colIndex<colCount; colIndex++)
				{
					int doodleId = Integer.parseInt(jColumns[colIndex]);
					// Each stored id minus one becomes the grid value, so id 0 becomes -1, an
					// empty cell. The row index counts from the first layout entry, which
					// getJSONBoard writes for row 0, the bottom.
					mBoardMap[colIndex][rowIndex] = doodleId - 1;
				}
			}
		}
	}
	
	private void saveBoard()
	{
    	String s;
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    	// An unedited board is named level_ plus this second-precision timestamp and .jsn. An
    	// edited board replaces its file's whole contents, since writeString is called with append
    	// false.
    	String name = sdf.format(new Date());
    	
	    JSONArray jLevel = new JSONArray();
	    jLevel.put(getJSONBoard());
	    
		s = ((null != mEditedFilePath && mEditedFilePath.length() > 0) ?
				mEditedFilePath : "level_" + name + ".jsn");
	    FileHandle file = Gdx.files.local(s);
	    file.writeString(jLevel.toString(), false);
	    // After saving, the next save starts a new file again.
	    mEditedFilePath = null;
	}
	
	private JSONObject getJSONBoard()
	{
    	int index;
    	StringBuilder rowAsString = new StringBuilder();
    	JSONArray jLayout = new JSONArray();
    	JSONObject jBoard = new JSONObject();
    	
    	// Rows are written from row 0, the bottom, upward, each as ten two-digit ids joined by
    	// commas, with 0 for an empty cell: ids 3, nothing and 12 start a row as "03,00,12". Ids
    	// of 100 or more take three digits.
    	for (int r=0; r<14; r++)
    	{
			rowAsString.setLength(0);
	    	for (int c=0; c<10; c++)
	    	{
	    		if (0 != c)
	    			rowAsString.append(",");
	    		
	    		index = mBoardMap[c][r];
	    		int doodleId = ((-1 != index) ? mDoodlesList.get(index).mId : 0);
	    		rowAsString.append(String.format("%02d", doodleId));
	    	}
			
	    	JSONObject jRow = new JSONObject();
	    	jRow.put("row", rowAsString.toString());
	    	jLayout.put(jRow);
    	}
	    // Level and board numbers are written as 0.
	    jBoard.put("level", 0);
	    jBoard.put("board", 0);
	    jBoard.put("layout", jLayout);

	    return jBoard;
	}
}
