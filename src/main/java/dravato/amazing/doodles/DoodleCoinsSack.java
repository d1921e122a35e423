/*
 * Models a sack that, once collected, lets out its coins one at a time. create makes five inactive
 * DoodleCoin bodies at the sack's spot, plus the sack's own circular sensor body. After mByeBye is
 * set, render releases one coin per 0.1 s interval. Each coin is sent off through its directional
 * byebye, and the sack sprite shrinks by an equal share each time. Once all coins are out, the
 * sack itself is sent off.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Sprite;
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

public class DoodleCoinsSack extends Doodle {
	
	private static float INTERVAL = 0.1f;
	ArrayList<Body> mCoins;
	
	public DoodleCoinsSack(DoodleAsset doodleAssets, Sprite image, SpriteBatch spriteBatch, Body me, ArrayList<Body> coins) {
		super(doodleAssets, image, spriteBatch, me);
		mCoins = coins;
		// Each coin gets an equal share of the scale. Five coins give 0.2, so the five shrink
		// steps lower the scale by 1 in total.
		mSackScaleStep = 1f/mCoins.size();
		for(Body body : mCoins ) {
			// Inactive coins take no part in the simulation until render releases them.
			body.setActive( false );
		}
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {
		DoodleAsset coinDoodle = (DoodleAsset)params[0];
		// use the sack's location for all of the initial coins
		Vector2 location = new Vector2(x,y);
		ArrayList<Vector2> locationList = new ArrayList<Vector2>();
		// The same Vector2 is added five times; DoodleCoin.create only reads it.
		locationList.add(location);
		locationList.add(location);
		locationList.add(location);
		locationList.add(location);
		locationList.add(location);
		// create them
		ArrayList<Body> coins = DoodleCoin.create(world, sb, coinDoodle, -1, -1, locationList);
			
		CircleShape sackShape = new CircleShape();
		sackShape.setRadius(doodleAssets.mWidth / 2f); 
		FixtureDef sackFixtureDef = new FixtureDef();
		sackFixtureDef.shape = sackShape;
		sackFixtureDef.isSensor = true;
		
		// Create a body definition and set it to dynamic mode
		BodyDef sackBodyDef = new BodyDef();
		sackBodyDef.type = BodyDef.BodyType.DynamicBody;
		sackBodyDef.position.set(x + (float) Math.ceil(doodleAssets.mWidth) / 2f, y
				+ (float) Math.ceil(doodleAssets.mHeight) / 2f);
		Body sack = world.createBody(sackBodyDef);
		// A fresh Sprite gives this sack its own scale to shrink, apart from the asset's image.
		Doodle doodle = new DoodleCoinsSack(doodleAssets, new Sprite(doodleAssets.mImage), sb, sack, coins);
		sack.createFixture(sackFixtureDef);
		sackShape.dispose();
		sack.setUserData(doodle);
		return doodle;
	}	
	
	boolean mCoinsDone;
	int mNext;
	float mTopBoundary;
	float mCoinsPassedTime;
	float mScalePassedTime;
	float mSackScaleStep;
	
	@Override
	public void byebye() {
		super.byebye();
		// Counts the sack itself; each released coin is counted separately by DoodleCoin.
		AMazingGame.mGameStateInfo.hitCoinsSack();
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (mByeBye && !mCoinsDone) {
			mCoinsPassedTime+=deltaTime;
			// With five coins, they leave at about 0.1, 0.2 up to 0.5 s after collection, and the
			// sack leaves on the next tick, near 0.6 s.
			if (!mCoinsDone && mCoinsPassedTime>=INTERVAL) {
				// spit a coin
				if (mNext<mCoins.size()) {
					Body coinBody = mCoins.get(mNext);
					coinBody.setActive(true);
					Doodle coin = (Doodle)coinBody.getUserData();
					// For a DoodleCoin this also counts the coin and plays its sound.
					coin.byebye(0.5f, 15.5f, 3f);
					mImage.scale(-mSackScaleStep);
					mNext++;
					mCoinsPassedTime = 0;
				}
				else {
					// The timer is not reset here; mCoinsDone ends the release loop instead.
					byebye(0.5f, 15.5f, 6f);
					mCoinsDone = true;
				}
			}
		}
		super.render(deltaTime, x, y, angle);
	}

}
