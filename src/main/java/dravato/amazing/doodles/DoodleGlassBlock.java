/*
 * Models a glass block: a static box body that breaks when struck hard enough. wasHit picks one of
 * three outcomes. A helmet hit blows the block up; a hitter moving faster than 10 breaks it
 * through byebye; anything slower only plays the hit sound. Breaking starts the break sound and
 * animation, and render steps through the frames, then deactivates the body when the animation
 * ends. DoodleCoin watches this block's mByeBye flag to reveal a coin beneath it.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleGlassBlock extends Doodle {

	public DoodleGlassBlock(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me) {
		super(doodleAssets, new Sprite(doodleAssets.mImage), spriteBatch, me);
		// The frames are all atlas regions named after the block's image, shown for 0.05 s each.
		mBreakAnimation = new Animation(0.05f, doodleAssets.mTexturesSource.findRegions( doodleAssets.mImageName ) );
		mHitSound = AMazingGame.mAssets.mSoundGlassHit;
		mBreakSound = AMazingGame.mAssets.mSoundGlassBreaks;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(doodleAssets.mWidth / 2f , doodleAssets.mHeight / 2f);
		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.friction = 1;
		blockFixtureDef.restitution = 0.4f;
		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.StaticBody;
		blockBodyDef.position.set(x + (float)Math.ceil(doodleAssets.mWidth) / 2f,  y + (float)Math.ceil(doodleAssets.mHeight) / 2f);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleGlassBlock(doodleAssets, sb, blockBody);
		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		return doodle;
	}

	private Animation<TextureRegion> mBreakAnimation;
	private boolean mAnimate;
	private float mElapsedTime;
	private Sound mBreakSound; 

	@Override
	public void wasHit(Doodle other) {
		super.wasHit(other);
		if (mHitByHelmet) {
			blownUp();
			AudioPlayer.play(AMazingGame.mAssets.mSoundHelmetHitBlock);
		}
		// a fast enough hit breaks the glass
		else if (other.mBody.getLinearVelocity().len()>10) {
			byebye();
		}
		else {
			AudioPlayer.play(mHitSound);
		}
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		if (mByeBye && mAnimate) {
			mElapsedTime+=deltaTime;
			// An animation of n frames runs for n × 0.05 s. After that the body is deactivated, so
			// the broken glass no longer blocks anything.
			if ( mBreakAnimation.isAnimationFinished(mElapsedTime) ) {
				mAnimate = false;
				mBody.setActive(false);
			}
			else {
				// The lookup does not loop, so the frame never wraps back to the intact image.
				mImage.setRegion( mBreakAnimation.getKeyFrame( mElapsedTime, false) );		
			}
		}
		super.render(deltaTime, x, y, angle);
	}

	@Override
	public void byebye() {
		// mAnimate is set before super.byebye, so the next render starts the break animation.
		mAnimate = true;
		AudioPlayer.play(mBreakSound);
		super.byebye();
	}

	@Override
	public void byebye(float xDir, float yDir, float velocity) {
		// Direction and speed are ignored; glass always breaks in place.
		byebye();
	}
}
