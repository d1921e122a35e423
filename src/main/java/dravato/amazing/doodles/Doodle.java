/*
 * Pairs a Box2D body with a sprite that is drawn centred on the body's position and angle. render
 * scales world units to pixels, deactivates the body once the sprite's top passes the top of the
 * screen, and draws only while the body is active or mRenderWhenDisabled is set. byebye sends the
 * body toward a point as a sensor, and blownUp adds a vanish step that shrinks a copy of the
 * sprite until the body is deactivated.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;

import java.util.Iterator;
import java.util.Random;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;

public class Doodle
{
	protected Sprite mImage;
    protected float mTopScreen;
    public Body mBody;
    public DoodleType mType;
    public DoodleAsset mAsset;
    /**
     * When true, render deactivates the body once the sprite's top passes mTopScreen.
     */
    protected boolean mAutoDisable = true;
    protected boolean mRenderWhenDisabled = false;
    protected boolean mByeBye, mHitByHelmet;
    protected boolean mVanishing;
    protected float mAlpha = 1;
    private float mPassedTime;
    /**
     * Seconds of accumulated passedTime between two shrink steps of vanish.
     */
    private final float VANISH_SCALE_INTERVAL = 0.05f;
    protected static Random mRandomizer = new Random();
    protected Sound mHitSound;
    
    public enum DoodleType
    {
    	Nothig,
    	BlockUN,
    	BlockGlass,
    	Boing,
    	BinLaden,
    	YeePee,
    	Ball,
    	Coin,
    	Target
    }
    
    protected SpriteBatch mSpriteBatch;
	
	public Doodle(DoodleAsset asset, SpriteBatch spriteBatch, Body me)
	{
		mAsset = asset;
		mType = asset.mType;
		mImage = asset.mImage;
		mSpriteBatch = spriteBatch;
		mBody = me;
		mTopScreen = AMazingGame.mScreenHeight;
		// This sprite comes from the asset and may be shared, so resetting its scale here affects
		// every doodle that uses it.
		mImage.setScale(1);
	}
	
	public Doodle(DoodleAsset asset, Sprite image, SpriteBatch spriteBatch, Body me)
	{
		mAsset = asset;
		mType = asset.mType;
		mImage = image;
		mSpriteBatch = spriteBatch;
		mBody = me;
		mTopScreen = AMazingGame.mScreenHeight;
	}

	public void render (float passedTime, float pixelsPerUnitX, float pixelsPerUnitY)
	{
		// For example, a body at x = 2 with 50 pixels per unit is drawn at xx = 100, and the angle
		// is turned from radians into degrees.
		render(passedTime, 
				mBody.getPosition().x * pixelsPerUnitX, mBody.getPosition().y * pixelsPerUnitY,
				MathUtils.radiansToDegrees * mBody.getAngle());
	}
	
	public void render (float passedTime, float xx, float yy, float rot)
	{
		// yy is the sprite's centre, so with yy = 790, a height of 20 and a screen top of 800, 810
		// > 800 deactivates the body.
		if (mAutoDisable && (yy + mImage.getHeight()) > mTopScreen)
		{
			mBody.setActive(false);
		}
		
		if (mBody.isActive() || mRenderWhenDisabled)
		{
			if (mVanishing)
			{
				vanish(passedTime);
			}
			
			mImage.setRotation(rot);
			// Sprite positions are bottom-left corners, so subtracting half the size centres the
			// image on the body.
			mImage.setPosition(xx - mImage.getWidth()/2, yy - mImage.getHeight()/2);
			mImage.draw(mSpriteBatch, mAlpha);
		}
	}
	
	public void byebye(float xx, float yy, float force)
	{
		Vector2 pp = new Vector2(xx, yy);
		// pp becomes the offset from the body to the target, so the velocity grows with distance;
		// a target 3 units to the right with force 2 gives a velocity of (6, 0).
		pp.sub(mBody.getPosition());
		
		// fly towards the given point, passing through everything on the way. Inside a contact
		// callback the world is locked and Box2D refuses the change (the old natives skipped it).
		if (!mBody.getWorld().isLocked()) mBody.setType(BodyDef.BodyType.DynamicBody);
		mBody.setLinearVelocity(pp.scl(force));
		// Sensor fixtures still report contacts but get no collision response, so the body passes
		// through everything else.
		Iterator<Fixture> iter = mBody.getFixtureList().iterator();
		while (iter.hasNext())
		{
			Fixture fix = iter.next();
			fix.setSensor(true);
		}
		
		mByeBye = true;
	}

	public void byebye()
	{
		// Only raises the flag; the body keeps its type, velocity and fixtures.
		mByeBye = true;
	}
	
	public boolean isByebye()
	{
		return mByeBye;
	}
	
	public void wasHit(Doodle other)
	{
		if (DoodleType.Ball == other.mAsset.mType)
			{
				 // This should be done only if not mHitByHelmet...
				DoodleAndy andy = (DoodleAndy) other;
				if (andy.isWithHelmet())
				{
					mHitByHelmet = true;
				}
			}
	}
	
    protected void abraKadabra()
    {
    	// Only BlockUN doodles react: they become half transparent and their fixtures turn into
    	// sensors.
    	if (DoodleType.BlockUN == mType)
    	{
    		mAlpha = 0.5f;
            Iterator<Fixture> iter = mBody.getFixtureList().iterator(); 
            while (iter.hasNext())
            {
            	Fixture fixture = iter.next();
            	fixture.setSensor(true);
            }
    	}
    }
    
    protected void blownUp()
    {
    	byebye();
		// vanish shrinks mImage, so a sprite shared through the asset is copied first
		mImage = new Sprite(mImage);
		mVanishing = true;
    }

    protected void blownUp(float xx, float yy, float force)
    {
    	byebye(xx, yy, force);
		mImage = new Sprite(mImage);
		mVanishing = true;
    }
    
    protected void vanish(float passedTime)
    {
		mPassedTime += passedTime;
    	if (mPassedTime >= VANISH_SCALE_INTERVAL)
    	{
        	// scale adds to the current scale, so a scale of 1 drops to about 0.6, then about 0.2,
        	// then about -0.2, which ends vanishing after two or three steps depending on float
        	// rounding.
        	mImage.scale(-0.4f);
    		// Resetting to zero discards any time past the interval, so each step needs a full
    		// interval again.
    		mPassedTime = 0f;
    	}
    	
		if (mImage.getScaleX() < 0.2f)
		{
			mVanishing = false;
			// Once the body is inactive, render stops drawing it unless mRenderWhenDisabled is
			// set.
			mBody.setActive(false);
		}
    }
}
