/*
 * Sets up coin pickups on the maze floor. Each coin is a Box2D dynamic body with a circular sensor
 * fixture, and the body's user data links it back to its DoodleCoin. createCoin builds one coin,
 * which may sit under a glass block; create builds a batch of coins from a list of points, none of
 * them under glass. A coin under glass is drawn at half alpha, and each render call checks whether
 * that glass has gone before restoring full alpha. Either byebye overload lets the base class
 * handle the exit, then counts the coin in the game state and plays the coin sound.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleCoin extends Doodle {

	public DoodleCoin(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me, DoodleGlassBlock glass){
		// When the asset carries several images, each coin picks one at random; otherwise the
		// single image is used.
		super(doodleAssets, (doodleAssets.mImages != null ? doodleAssets.mImages.get(mRandomizer.nextInt(doodleAssets.mImages.size)) : doodleAssets.mImage), spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundCoin;
		mGlassAbove = glass;
		if (mGlassAbove!=null) {
			// Half alpha shows the coin is still covered; render puts it back to 1 once the
			// glass's mByeBye flag is set.
			mAlpha = 0.5f;
		}
	}	
	
	/**
	 * Method to constructs a Coin.
	 * The generated coin is a dynamic body.
	 * Returns the created Coin.
	 */
	public static Doodle createCoin(World world, SpriteBatch sb,
			DoodleAsset doodleAssets, int y, int x, Object... params) {

		CircleShape coinShape = new CircleShape();
		coinShape.setRadius(doodleAssets.mWidth / 2f); 
		FixtureDef coinFixtureDef = new FixtureDef();
		coinFixtureDef.shape = coinShape;
		// A sensor reports overlaps without any collision response, so other bodies pass through
		// the coin instead of bouncing off it.
		coinFixtureDef.isSensor = true;

		// Create a body definition and set it to dynamic mode
		BodyDef coinBodyDef = new BodyDef();
		coinBodyDef.type = BodyDef.BodyType.DynamicBody;

		// The grid corner (x, y) is moved to the body's centre by half the rounded-up size. For
		// example, x 3 and width 1.5 give 3 + 2/2 = 4. The radius still uses the unrounded width.
		coinBodyDef.position.set(x + (float) Math.ceil(doodleAssets.mWidth) / 2f, y
				+ (float) Math.ceil(doodleAssets.mHeight) / 2f);

		Body coinBody = world.createBody(coinBodyDef);

		// params[0] must exist, since an empty array throws ArrayIndexOutOfBoundsException; a null
		// there gives a coin with no glass above it.
		Doodle doodle = new DoodleCoin(doodleAssets, sb, coinBody, (DoodleGlassBlock)params[0]);

		coinBody.createFixture(coinFixtureDef);
		// The fixture keeps its own copy of the shape, so the native shape can be freed right
		// away.
		coinShape.dispose();
		// Lets code that holds only the Body, such as DoodleCoinsSack, get this Doodle back.
		coinBody.setUserData(doodle);
		return doodle;
	}

	/**
	 * Method to constructs a Coin.
	 * The generated coin is a dynamic body.
	 * Returns the created Coins list.
	 */
	public static ArrayList<Body> create(World world, SpriteBatch sb,
			DoodleAsset doodleAssets, int y, int x, Object... params) {

		ArrayList<Body> coinBodies = new ArrayList<Body>();
		// The y and x arguments are ignored here; each point in this list is the grid corner of
		// one coin.
		ArrayList<Vector2> locations = (ArrayList<Vector2>)params[0];
		
		// One shape and one fixture definition serve every coin, so the shape is disposed only
		// after the loop.
		CircleShape coinShape = new CircleShape();
		coinShape.setRadius(doodleAssets.mWidth / 2f); 
		FixtureDef coinFixtureDef = new FixtureDef();
		coinFixtureDef.shape = coinShape;
		coinFixtureDef.isSensor = true;

		for(Vector2 pt : locations) {
			BodyDef coinBodyDef = new BodyDef();
			coinBodyDef.type = BodyDef.BodyType.DynamicBody;
			coinBodyDef.position.set(pt.x + (float) Math.ceil(doodleAssets.mWidth) / 2f, pt.y
					+ (float) Math.ceil(doodleAssets.mHeight) / 2f);
			Body coinBody = world.createBody(coinBodyDef);
			Doodle doodle = new DoodleCoin(doodleAssets, sb, coinBody, null);
			coinBody.createFixture(coinFixtureDef);
			coinBody.setUserData(doodle);
			coinBodies.add(coinBody);
		}
		coinShape.dispose();
		return coinBodies;
	}
	
	Doodle mGlassAbove;
	
	@Override
	public void render(float deltaTime, float ppuX, float ppuY) {
		// Dropping the glass reference ends the check, so alpha is reset only once.
		if (mGlassAbove!=null && mGlassAbove.mByeBye) {
			mGlassAbove = null;
			mAlpha = 1f;
		}
		super.render(deltaTime, ppuX, ppuY);
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		// Same check as the other overload, since either render path may be the one in use.
		if (mGlassAbove!=null && mGlassAbove.mByeBye) {
			mGlassAbove = null;
			mAlpha = 1f;
		}
		super.render(deltaTime, x, y, angle);
	}

	@Override
	public void byebye(float xDir, float yDir, float velocity) {
		super.byebye(xDir, yDir, velocity);
		AMazingGame.mGameStateInfo.hitCoin();
		AudioPlayer.play(mHitSound);
	}

	@Override
	public void byebye() {
		super.byebye();
		AMazingGame.mGameStateInfo.hitCoin();
		AudioPlayer.play(mHitSound);
	}

}
