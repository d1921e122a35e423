/*
 * Bomb doodle that, once removed, blows up the eight cells around it on the board grid. create
 * builds a static sensor circle and takes the board map from args[0]. byebye marks the bomb gone
 * and tells the game state; the next render finds its cell from its pixel position, plays the
 * sound, calls blownUp on each occupied neighbour and deactivates the body. mDone limits this to
 * one time.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleBomb extends Doodle 
{
	boolean mDone = false;
	
	/**
	 * Offsets as {row, column}; render reads index 0 as the row change and index 1 as the column
	 * change.
	 */
	static final int[][] mNeighbors = {
		{ 1, 0 },
		{ 1, -1 },
		{ 0, -1 },
		{ -1, -1 },
		{ -1, 0 },
		{ -1, 1 },
		{ 0, 1 },
		{ 1, 1 },
	};
	
	/**
	 * Board grid indexed [column][row]; it is the caller's array, held by reference.
	 */
	Doodle[][] mBoardMap;
	
	// ---------------------------------------------------------------------------
	
	public 
	DoodleBomb(
			DoodleAsset asset,
			SpriteBatch spriteBatch,
			Body body, 
			Doodle boardMap[][]) 
	{
		super(asset, spriteBatch, body);
		mBoardMap = boardMap;
		mHitSound = AMazingGame.mAssets.mSoundBomb;
	}

	// ---------------------------------------------------------------------------

public static 
Doodle create(
		World world,
		SpriteBatch sb,
		DoodleAsset asset,
		int row, int col,
		Object... args) 
{
	// args[0] must be the board map; without it the array access throws.
	Doodle[][] boardMap = (Doodle[][]) args[0];
		
	// Create a circle shape with half the asset width as radius
	CircleShape circle = new CircleShape();
	circle.setRadius(asset.mWidth / 2.0f);

	// Create a fixture definition to apply our shape to
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = circle;
	fixtureDef.isSensor = true;
	
	BodyDef bodyDef = new BodyDef();
	bodyDef.type = BodyDef.BodyType.StaticBody;
	bodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2.0f,
				         row + (float) Math.ceil(asset.mHeight) / 2.0f);

	// Create our body in the world using our body definition
	Body b = world.createBody(bodyDef);
	Doodle doodle = new DoodleBomb(asset, sb, b, boardMap);
	b.createFixture(fixtureDef);
	circle.dispose();
	b.setUserData(doodle);
	return doodle;
}

// ---------------------------------------------------------------------------

@Override
public void
byebye() {
	super.byebye();
	AMazingGame.mGameStateInfo.hitBomb();
}

// ---------------------------------------------------------------------------

@Override
public void render(float delta, float x, float y, float angle) 
{
	if (mByeBye && !mDone) 
	{
		// Truncating the pixel centre gives the cell: a centre at 3.5 units times the pixel scale
		// maps back to column 3.
		int row = (int) (y / AMazingGame.mPpuY);
		int col = (int) (x / AMazingGame.mPpuX);
		mDone = true;
		AudioPlayer.play(mHitSound);
		
		// Blow up all neighbors on the board
		for (int i = 0; i < mNeighbors.length; i++) 
		{
			int checkCol = col + mNeighbors[i][1];
			int checkRow = row + mNeighbors[i][0];
			// Cells off the board are skipped, so a bomb in row 0 skips the three neighbours with
			// row offset -1.
			if (checkRow >= 0 && checkCol >= 0 && checkRow < AMazingGame.BOARD_HEIGHT && checkCol < AMazingGame.BOARD_WIDTH) 
			{
				Doodle toBeBlownUp = mBoardMap[checkCol][checkRow];
				if (toBeBlownUp != null) 
				{
					// Arguments follow the offset, scaled by 10 for the column and 14 for the row,
					// plus a fixed 3: the neighbour at {1,-1} gets (-10, 14, 3).
					toBeBlownUp.blownUp(
						mNeighbors[i][1] * 10.0f,
						mNeighbors[i][0] * 14.0f, 
						3.0f);
				}
			}
		}
		// An inactive Box2D body takes part in no contacts, so the spent bomb stops touching
		// anything.
		mBody.setActive(false);
	}
	super.render(delta, x, y, angle);
}

// ---------------------------------------------------------------------------

}
