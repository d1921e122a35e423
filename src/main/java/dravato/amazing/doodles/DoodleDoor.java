/*
 * Models a door block: a static box body with high restitution that other bodies bounce off. A
 * DoodleKey opens it by calling byebye, after which render fades the door out in steps and finally
 * deactivates its body. When a hit has mHitByHelmet set, wasHit calls blownUp and plays the helmet
 * impact sound; any other hit plays the ordinary hit sound.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleDoor extends Doodle {

	public DoodleDoor(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me) {
		// When the asset carries several images, one is chosen at random; otherwise the single
		// image is used.
		super(doodleAssets, (doodleAssets.mImages!=null ? doodleAssets.mImages.get(mRandomizer.nextInt(doodleAssets.mImages.size)) : doodleAssets.mImage), spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundGlassHit;		
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(doodleAssets.mWidth / 2f , doodleAssets.mHeight / 2f);
		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.friction = 1;
		// A restitution of 0.8 returns most of an impact's speed, a livelier bounce than the glass
		// block's 0.4.
		blockFixtureDef.restitution = 0.8f;
		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.StaticBody;
		blockBodyDef.position.set(x + (float)Math.ceil(doodleAssets.mWidth) / 2f,  y + (float)Math.ceil(doodleAssets.mHeight) / 2f);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleDoor(doodleAssets, sb, blockBody);
		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		return doodle;
	}

	private float mElapsedTime;

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		// fade the opened door out, then take it out of the simulation
		if (mByeBye && mAlpha>0f) {
			mElapsedTime+=deltaTime;
			// Every 0.05 s of accumulated time, alpha drops by 0.2, so a door starting at 1 fades
			// out in roughly a quarter second.
			if ( mElapsedTime >= 0.05 ) {
				mElapsedTime=0f;
				mAlpha-=0.2;
				if (mAlpha<=0) {
					// Clamping keeps alpha from going negative, and the deactivated body stops
					// blocking.
					mAlpha = 0;
					mBody.setActive(false);
				}
			}		
		}
		super.render(deltaTime, x, y, angle);
	}

	@Override
	public void wasHit(Doodle other) {
		super.wasHit(other);
		if (mHitByHelmet) {
			blownUp();
			AudioPlayer.play(AMazingGame.mAssets.mSoundHelmetHitBlock);
		}
		else {
			AudioPlayer.play(mHitSound);
		}
	}

}
