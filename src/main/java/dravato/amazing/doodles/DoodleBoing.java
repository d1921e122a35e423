/*
 * Static circular bumper that plays a sound and a short frame animation when hit. create builds a
 * non-sensor static circle with restitution above 1. wasHit plays the hit sound and starts the
 * animation, and render advances the animation each frame until it ends, then restores the still
 * image.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleBoing extends Doodle {

	private Animation<TextureRegion> mAnimation;
	private float mElapsedTime;
	private boolean mAnimate;

	// ---------------------------------------------------------------------------
	
	public DoodleBoing(
			DoodleAsset asset,
			SpriteBatch spriteBatch,
			Body body) {
		// Gets its own Sprite built from the asset image, so setRegion in render changes only this
		// bumper.
		super(asset, new Sprite(asset.mImage), spriteBatch, body);
		// Each frame lasts 0.03 s, so ten regions found under the image name play in 0.3 s.
		mAnimation = new Animation(0.03f, asset.mTexturesSource.findRegions(asset.mImageName));
		mHitSound = AMazingGame.mAssets.mSoundBoingHit;
	}
	
public static 
Doodle create(
		World world,
		SpriteBatch sb,
		DoodleAsset asset,
		int row, int col,
		Object... args) {
	
	// Create a circle shape with half the asset width as radius
	CircleShape circle = new CircleShape();
	circle.setRadius(asset.mWidth / 2.0f);

	// Create a fixture definition to apply our shape to
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = circle;
	fixtureDef.friction = 1.0f;
	// Box2D mixes restitution by taking the larger of the two values, so a ball with 0 still
	// bounces off at 1.3 and leaves faster than it arrived.
	fixtureDef.restitution = 1.3f;
	
	BodyDef bodyDef = new BodyDef();
	bodyDef.type = BodyDef.BodyType.StaticBody;
	bodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2.0f,
			             row + (float) Math.ceil(asset.mHeight) / 2.0f);

	// Create our body in the world using our body definition
	Body b = world.createBody(bodyDef);
	Doodle doodle = new DoodleBoing(asset, sb, b);
	b.createFixture(fixtureDef);
	circle.dispose();
	b.setUserData(doodle);
	return doodle;
}

// ---------------------------------------------------------------------------

public void wasHit(float speed) {
	AudioPlayer.play(mHitSound);
	mAnimate = true;
}

// ---------------------------------------------------------------------------

@Override
public void render(float delta, float x, float y, float angle) {
	
	if (mAnimate) {
		mElapsedTime += delta;
		// The animation does not loop. Once the elapsed time passes its end, the clock and region
		// are reset, so the next hit starts again from the first frame.
		if (mAnimation.isAnimationFinished(mElapsedTime)) {
			mAnimate = false;
			mElapsedTime = 0.0f;
			mImage.setRegion(mAsset.mImage);
		}
		else {
			mImage.setRegion(mAnimation.getKeyFrame(mElapsedTime, false));
		}
	}
	super.render(delta, x, y, angle);
}

// ---------------------------------------------------------------------------

}
