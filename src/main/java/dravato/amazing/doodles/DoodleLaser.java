/*
 * Runs a laser that switches between a lit phase and a dark pause. In the lit phase, each render
 * loops the frame animation and every 0.05 s moves the alpha up in steps of 0.2, clamping at 1,
 * then down in steps of 0.1 to 0. Reaching 0 starts a random pause with the sensor body inactive.
 * When the pause ends, the body is switched back on. The sprite is drawn only while alpha is above
 * zero.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleLaser extends Doodle
{

	/**
	 * Counts time toward the next alpha step in the lit phase, and toward the end of the pause in
	 * the dark phase.
	 */
	private float               mElapsedTime;
	/**
	 * Length of the current dark pause in seconds, chosen anew each time the fade reaches zero.
	 */
	private float               mOffInterval;
	private float               mSessionsElapsedTime;					// the time within the whole cycle of animation
	private float               mAlphaStep       = 0.2f;
	private boolean             mAnimate         = true;
	/**
	 * Direction of the fade: +1 while brightening, -1 while dimming.
	 */
	private int                 mSign            = 1;
	private Random              mRandom          = new Random();
	private final float         TIME_TO_ALPHA    = 0.1f;
	private Animation<TextureRegion> mAnimation;

	public DoodleLaser(DoodleAsset asset, SpriteBatch spriteBatch, Body me)
	{
		super(asset, spriteBatch, me);
		// Starts fully transparent, so nothing is drawn until the first alpha step.
		mAlpha = 0;
		// create the animation of the laser frames for this doodle
		mAnimation = new Animation(0.08f, asset.mTexturesSource.findRegions(asset.mImageName), Animation.PlayMode.LOOP_REVERSED);
		mHitSound = AMazingGame.mAssets.mSoundLaser;
		// The constructor leaves mAnimate true, so the first lit phase runs with the body
		// inactive; only the end of a dark pause activates it.
		mBody.setActive(false);
	}

	/**
	 * Builds a static sensor box centred in its grid cell, for example a 1 by 1 asset at row 3,
	 * col 2 is centred at (2.5, 3.5).
	 */
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(asset.mWidth / 2f, asset.mHeight / 2f);

		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.isSensor = true;

		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.StaticBody;
		blockBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleLaser(asset, sb, blockBody);

		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		// User data lets contact handling map the body back to this doodle.
		blockBody.setUserData(doodle);
		return doodle;
	}

	@Override public void render(float deltaTime, float x, float y, float angle)
	{
		mElapsedTime += deltaTime;
		mSessionsElapsedTime += deltaTime;

		if(mAnimate)
		{
			// Frames are keyed by the session time, which is reset when a pause begins, so each
			// lit phase replays the animation from its start.
			mImage.setRegion(mAnimation.getKeyFrame(mSessionsElapsedTime, true));

			if(mElapsedTime >= 0.05)
			{
				mElapsedTime = 0;
				mAlpha += mSign * mAlphaStep;

				// Dimming has reached zero: restore the brightening step, stop animating and pick
				// a pause of 1.5, 2.0, 2.5 or 3.0 s (nextInt(4) gives 0 to 3 half-seconds).
				if(mSign < 0 && mAlpha <= 0)
				{
					mAlphaStep = 0.2f;
					mAlpha = 0;
					mSign = 1;
					mAnimate = false;
					mOffInterval = 1.5f + mRandom.nextInt(4) * 0.5f;
					mSessionsElapsedTime = 0;
					mBody.setActive(false);
				}
				else if(mSign > 0 && mAlpha >= 1)
				{
					// Clamp at full brightness, then dim at half the speed of brightening.
					mAlpha = 1;
					mSign = -1;
					mAlphaStep = 0.1f;
				}
			}

		}
		else
		{
			// in the off state
			if(mElapsedTime >= mOffInterval)
			{
				mElapsedTime = 0;
				mAnimate = true;
				// The laser only collides while it is lit.
				mBody.setActive(true);
			}
		}

		if(mAlpha > 0)
			super.render(deltaTime, x, y, angle);
	}

	@Override
	public void wasHit(Doodle other)
	{
		AudioPlayer.play(mHitSound);
		// Restarts the step timer, which delays the next alpha change by up to 0.05 s.
		mElapsedTime = 0;
	}

}
