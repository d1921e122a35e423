/*
 * Player ball doodle, a dynamic Box2D circle whose sprite and flags change as it touches other
 * doodles. hitBinladen and hitYeePee branch on the touched doodle's asset id. They swap sprites
 * (burned, diver, helmet) and play sounds, and for holes, lasers and fast spike contacts they
 * start a vanish. render then shrinks the sprite step by step; once it is small enough it moves
 * the body back to its creation point and restores the default sprite and the accelerometer flag.
 * The water and helmet flags together decide which lazily built sprite is shown.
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

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleAndy extends Doodle {

	
	// Local options
	public boolean mApplyAccelerometer = true;
	/**
	 * Set by touching a Light doodle and never cleared in this class; while true, render centres
	 * mSpotLight on Andy.
	 */
	public boolean mInTheDark = false;
	private boolean mInWater = false;
	/**
	 * True from a deadly contact until render finishes the shrink and respawn; hitBinladen ignores
	 * every contact meanwhile.
	 */
	private boolean mVanishing = false;
	private boolean mWithHelmet = false;
	
	/**
	 * Scale removed per step. From 1.0 it goes 0.75, 0.5, 0.25, 0.0, so four steps of INTERVAL
	 * each (about 0.4 s) end the vanish.
	 */
	private float mVanishScaleStep = 0.25f;
	/**
	 * Seconds since the last shrink step; it only advances while vanishing.
	 */
	private float mPassedTime;
	private final float INTERVAL = 0.1f;
	
	public Sprite mSpotLight;
	
	// Own image
	private Sprite mHelmetDiverImage;
	private Sprite mDiverImage;
	private Sprite mHelmetImage;

	
	/**
	 * Copy of the spawn position in world units, so later body moves leave it unchanged; used as
	 * the respawn point.
	 */
	private Vector2 mStartPos;
	
	/**
	 * Pixels per world unit, copied from the game at construction; sprite sizes and respawn pixel
	 * coordinates use them.
	 */
	private float mPpuX, mPpuY;


	private Sprite mBurnedImage;

	// ---------------------------------------------------------------------------
	
	public 
	DoodleAndy(
			DoodleAsset asset,
			SpriteBatch spriteBatch,
			Body body,
			Sprite spotLight) {
		super(asset, spriteBatch, body);
		mSpotLight = spotLight;
		mStartPos = new Vector2(body.getPosition());
		mRenderWhenDisabled = true;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;
		
		mBurnedImage = new Sprite(AMazingGame.mAssets.mTexturesStandardDoodles.findRegion("andy_burned"));
		// Sized from the asset's world size in pixels, with a centred origin so it rotates and
		// shrinks about Andy's centre.
		mBurnedImage.setSize(mAsset.mWidth * mPpuX, mAsset.mHeight * mPpuY);
		mBurnedImage.setOrigin(mBurnedImage.getWidth() / 2.0f, mBurnedImage.getHeight() / 2.0f);
		mBurnedImage.setScale(1.0f);
		
		mImage.setScale(1.0f);
	}

	// ---------------------------------------------------------------------------

	@Override
	public void
	byebye(float xPos, float yPos, float scale) {
		super.byebye(xPos, yPos, scale);
	}
	
	// ---------------------------------------------------------------------------

	@Override
	public void
	byebye() {
		super.byebye();
	}
	
	// ---------------------------------------------------------------------------

	@Override
	public void
	render(float delta, float x, float y, float angle) {
		// Handle the vanish animation, then respawn at the start position
		if (mVanishing) {
			mPassedTime += delta;
			if (mPassedTime >= INTERVAL) {
				// Sprite.scale adds the amount to the current scale, so each tick takes off a
				// fixed 0.25 rather than a fraction.
				mImage.scale(-mVanishScaleStep);
				mPassedTime = 0;
			}
			// On respawn, the scale is reset before switching back to the asset image, so a burned
			// or helmet sprite used again starts at full size. The body is then put at the start
			// with no velocity.
			if (mImage.getScaleX() < 0.2f) {
				mVanishing = false;
				mWithHelmet = false;
				mApplyAccelerometer = true;
				mImage.setScale(1.0f);
				mImage = mAsset.mImage;
				mBody.setTransform(mStartPos, 0.0f);
				mBody.setLinearVelocity(0.0f, 0.0f);
				// Recompute the draw position from the new body position, because the x and y
				// passed in still point where Andy vanished.
				x = mStartPos.x * mPpuX;
				y = mStartPos.y * mPpuY;
			}
		}
		// Render spotlight
		if (mInTheDark && mSpotLight != null) {
			// Subtracting half its size centres the spotlight on Andy: a 64-pixel-wide spotlight
			// with Andy at x 100 sits at x 68.
			mSpotLight.setPosition(x - mSpotLight.getWidth() / 2.0f, y - mSpotLight.getHeight() / 2.0f);
		}
		super.render(delta, x, y, angle);
	}
	
	// ---------------------------------------------------------------------------

	public void
	hitBinladen(Doodle doodle, Body bin) {
		// Ignore contacts while vanishing, so one hazard cannot restart the shrink or replay
		// sounds.
		if (mVanishing) {
			return;
		}

		if (DoodlesAssets.Hole == doodle.mAsset.mId) {
			notInWater();
			
			mApplyAccelerometer = false;
			mVanishing = true;
			
			// Pull Andy toward the hazard's body at twice the distance per second: with the hole
			// at (5,3) and Andy at (4,3), the velocity becomes (2,0).
			Vector2 pos = new Vector2(bin.getPosition());
			pos.sub(mBody.getPosition());
			mBody.setLinearVelocity(pos.scl(2.0f));
			AudioPlayer.play(AMazingGame.mAssets.mSoundHole);
		}
		else if (DoodlesAssets.BadClock == doodle.mAsset.mId) {
			notInWater();
			// Only the clock is removed here; its own byebye applies the time change.
			doodle.byebye();
		}
		else if (DoodlesAssets.LaserV == doodle.mAsset.mId ||
				DoodlesAssets.LaserH == doodle.mAsset.mId) {
			notInWater();
			
			mApplyAccelerometer = false;
			mVanishing = true;
			
			Vector2 pos = new Vector2(bin.getPosition());
			pos.sub(mBody.getPosition());
			mBody.setLinearVelocity(pos.scl(2.0f));
			// The burned sprite stays until the respawn in render switches back to the asset
			// image.
			mImage = mBurnedImage;
			doodle.wasHit(this);
		}
		else if (DoodlesAssets.OuchB == doodle.mAsset.mId ||
				DoodlesAssets.OuchT == doodle.mAsset.mId ||
				DoodlesAssets.OuchR == doodle.mAsset.mId ||
				DoodlesAssets.OuchL == doodle.mAsset.mId ||
				DoodlesAssets.OuchTB == doodle.mAsset.mId ||
				DoodlesAssets.OuchRL == doodle.mAsset.mId) {

			// Spikes only act when Andy moves faster than 0.5 along the guarded axis. B and TB
			// trigger on y above 0.5, T and TB on y below -0.5, R and RL on x below -0.5, and L
			// and RL on x above 0.5. Slower contacts are ignored.
			Vector2 andyDirection = mBody.getLinearVelocity();
			notInWater();
			
			// Check whether Andy rolls in the wrong direction
			if (((DoodlesAssets.OuchTB == doodle.mAsset.mId || DoodlesAssets.OuchB == doodle.mAsset.mId) && andyDirection.y > 0.5) ||
				((DoodlesAssets.OuchTB == doodle.mAsset.mId || DoodlesAssets.OuchT == doodle.mAsset.mId) && andyDirection.y < -0.5) ||
				((DoodlesAssets.OuchRL == doodle.mAsset.mId || DoodlesAssets.OuchR == doodle.mAsset.mId) && andyDirection.x < -0.5) ||
				((DoodlesAssets.OuchRL == doodle.mAsset.mId || DoodlesAssets.OuchL == doodle.mAsset.mId) && andyDirection.x > 0.5)) {
				
				mApplyAccelerometer = false;
				mVanishing = true;
				
				Vector2 pos = new Vector2(bin.getPosition());
				pos.sub(mBody.getPosition());
				mBody.setLinearVelocity(pos.scl(2.0f));
				AudioPlayer.play(AMazingGame.mAssets.mSoundOuch);
			}
		}
		else if (DoodlesAssets.Water == doodle.mAsset.mId) {
			// Entering water stops Andy once and picks the diver sprite that matches the helmet
			// state; the splash plays only on this first contact.
			if (!mInWater) {
				mBody.setLinearVelocity(0.0f, 0.0f);
				mInWater = true;
				mImage = mWithHelmet ? andyHelmetDiver() : andyDiver();
				AudioPlayer.play(AMazingGame.mAssets.mSoundWaterSplash);
			}
			// Applied on every water contact, not only on entry, so Andy keeps a slow spin while
			// in water.
			mBody.setAngularVelocity(0.3f);
		}
		else if (DoodlesAssets.WaterLadder == doodle.mAsset.mId) {
			notInWater();
		}
		else if (DoodlesAssets.Light == doodle.mAsset.mId) {
			// Turns the spotlight on for the rest of this Andy's life, and the light doodle itself
			// is blown up.
			mInTheDark = true;
			AudioPlayer.play(AMazingGame.mAssets.mSoundGlassBreaks);
			doodle.blownUp();
		}
	}

	// ---------------------------------------------------------------------------

	public void
	hitYeePee(Doodle doodle, Body yeepee) {
		// Leaving water first restores the normal or helmet sprite before the pickup is handled.
		notInWater();
	
		if (DoodlesAssets.Helmet == doodle.mAsset.mId) {
			mImage = mInWater ? andyHelmetDiver() : andyHelmet();
			mWithHelmet = true;
		}
		// Every pickup is removed, whatever its type.
		doodle.byebye();
	}

	// ---------------------------------------------------------------------------

	public boolean
	isWithHelmet() {
		return mWithHelmet;
	}
	// ---------------------------------------------------------------------------

	public boolean
	isInWater() {
		return mInWater;
	}

	// ---------------------------------------------------------------------------

	public void
	notInWater() {
		// Only acts when in water, so a call on dry land keeps the current sprite, such as the
		// burned one during a vanish.
		if (mInWater) {
			mInWater = false;
			mImage = mWithHelmet ? andyHelmet() : mAsset.mImage;
		}
	}
	
	// ---------------------------------------------------------------------------

	protected 
	Sprite andyHelmet() {
		// Built on first use and cached, so later calls return the same sprite, sized like the
		// asset with a centred origin.
		if (null == mHelmetImage) {
			mHelmetImage = new Sprite(AMazingGame.mAssets.mTexturesStandardDoodles.findRegion("andy_helmet"));
			mHelmetImage.setSize(mAsset.mWidth * mPpuX, mAsset.mHeight * mPpuY);
			mHelmetImage.setOrigin(mHelmetImage.getWidth() / 2.0f, mHelmetImage.getHeight() / 2.0f);
			mHelmetImage.setScale(1.0f);
		}
		return mHelmetImage;
	}

	// ---------------------------------------------------------------------------

	protected 
	Sprite andyDiver() {
		// Same build-once-and-cache pattern as andyHelmet, for the plain diver sprite.
		if (null == mDiverImage) {
			mDiverImage = new Sprite(AMazingGame.mAssets.mTexturesStandardDoodles.findRegion("andy_diver"));
			mDiverImage.setSize(mAsset.mWidth * mPpuX, mAsset.mHeight * mPpuY);
			mDiverImage.setOrigin(mDiverImage.getWidth() / 2.0f, mDiverImage.getHeight() / 2.0f);
			mDiverImage.setScale(1.0f);
		}
		return mDiverImage;
	}

	// ---------------------------------------------------------------------------
	
	protected 
	Sprite andyHelmetDiver() {
		// Same build-once-and-cache pattern, for the diver-with-helmet sprite.
		if (null == mHelmetDiverImage) {
			mHelmetDiverImage = new Sprite(AMazingGame.mAssets.mTexturesStandardDoodles.findRegion("andy_helment_diver"));
			mHelmetDiverImage.setSize(mAsset.mWidth * mPpuX, mAsset.mHeight * mPpuY);
			mHelmetDiverImage.setOrigin(mHelmetDiverImage.getWidth() / 2.0f, mHelmetDiverImage.getHeight() / 2.0f);
			mHelmetDiverImage.setScale(1.0f);
		}
		return mHelmetDiverImage;
	}

	// ---------------------------------------------------------------------------

public static 
Doodle create(
		World world,
		SpriteBatch sb,
		DoodleAsset asset,
		int row, int col,
		Object... args) {
	// Create a circle shape with half the asset width as radius
	CircleShape circle = new CircleShape();
	// The radius is half the asset width in world units, so a 1.0-wide asset gives a 0.5 circle.
	circle.setRadius(asset.mWidth / 2.0f);

	// Create a fixture definition to apply our shape to
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = circle;
  	fixtureDef.density = 1.0f;
	fixtureDef.friction = 1.0f;
	// Zero restitution means Andy's own fixture adds no bounce on contact.
	fixtureDef.restitution = 0f;

	// Create our body definition
	BodyDef bodyDef = new BodyDef();
	bodyDef.type = BodyDef.BodyType.DynamicBody;
	// The body centre sits half the rounded-up asset size past the cell corner: width 0.9 at
	// column 3 gives x = 3 + 1/2 = 3.5.
	bodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2.0f,
			             row + (float) Math.ceil(asset.mHeight) / 2.0f);

	// Create our body in the world using our body definition
	Body b = world.createBody(bodyDef);

	// The optional first extra argument is the spotlight sprite; without it the spotlight is null
	// and render skips it. The constructor copies the body position, which bodyDef has already
	// set.
	Doodle doodle = new DoodleAndy(asset, sb, b, args.length > 0 ? (Sprite) args[0] : null);
	b.createFixture(fixtureDef);
	circle.dispose();
	// Stores the doodle on the body, so code that holds only the body can reach it.
	b.setUserData(doodle);
	return doodle;
}

// ---------------------------------------------------------------------------

}
