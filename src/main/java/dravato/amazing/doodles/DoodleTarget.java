/*
 * Creates a target: a dynamic circular sensor whose sprite pulses between about half and full size
 * until it starts leaving. Once leaving, after its bottom edge passes the board's top boundary, it
 * only tracks the body's position and rotation and is no longer drawn. While mAndy is in the dark,
 * an optional spotlight sprite is centred on the target each frame.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;

public class DoodleTarget extends Doodle
{

	/**
	 * Must be assigned before the first render that gets past the pulse and exit checks, since it
	 * is read there.
	 */
	public DoodleAndy mAndy; 
	float              mScaleStep    = 0.03f;
	boolean            mScaleDown    = true;
	/**
	 * The board's top edge in pixels, found by scaling BOARD_TOP by the vertical pixels-per-unit.
	 */
	float              mTopBoundary  = AMazingGame.mPpuY * AMazingGame.BOARD_TOP;
	public Sprite            mSpotLight;

	public DoodleTarget(DoodleAsset asset, SpriteBatch spriteBatch, Body me, Sprite spot)
	{
		super(asset, spriteBatch, me);
		mSpotLight = spot;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{

		CircleShape ballShape = new CircleShape();
		// The radius is half the asset width, so the circle fits a square asset.
		ballShape.setRadius    (asset.mWidth/2f);

		FixtureDef ballFixtureDef = new FixtureDef();
		ballFixtureDef.shape = ballShape;
		ballFixtureDef.isSensor = true;

		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		ballBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body ballBody = world.createBody(ballBodyDef);
		// The spotlight is optional; with no params the target has none.
		Doodle doodle = new DoodleTarget(asset, sb, ballBody, params.length > 0 ? (Sprite) params[0] : null);
		ballBody.createFixture(ballFixtureDef);
		ballShape.dispose();
		ballBody.setUserData(doodle);
		
		return doodle;
	}
	
	@Override
	public void byebye(float xDir, float yDir, float velocity)
	{
		super.byebye(xDir, yDir, velocity);
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle)
	{
		if(!mByeBye)
		{
			if(mScaleDown)
			{
				// Shrinks by 0.03 per frame until the scale is no longer above 0.5, so starting
				// from 1 it bottoms out near 0.49 after 17 frames; the pace follows the frame
				// rate, not deltaTime.
				if(mImage.getScaleX() > 0.5f)
					mImage.scale(-mScaleStep);
				else
					mScaleDown = false;
			}
			else
			{
				if(mImage.getScaleX() < 1f)
					mImage.scale(mScaleStep);
				else
					mScaleDown = true;
			}
		}
		else
			if(y-mImage.getHeight()/2 > mTopBoundary)
			{
				// Keeps the sprite on the body's position but returns before drawing and before
				// moving the spotlight.
				mImage.setRotation(angle);
				mImage.setPosition(x - mImage.getWidth() / 2, y - (mImage.getHeight() / 2));
				return;
			}
		if(mAndy.mInTheDark && mSpotLight != null)
			mSpotLight.setPosition(x-(mSpotLight.getWidth()/2), y-(mSpotLight.getHeight()/2));
		super.render(deltaTime, x, y, angle);
	}
}
