/*
 * Models a collectible helmet: a dynamic box body with a sensor fixture, so it registers overlaps
 * without any collision response. Collecting it through byebye plays the helmet's sound, which the
 * constructor sets to the bomb sound. It then sends the helmet off through the directional byebye,
 * using the same fixed direction and speed as keys and released coins.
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

public class DoodleHelmet extends Doodle {

	public DoodleHelmet(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me) {
		super(doodleAssets, spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundBomb;
	}

	/**
	 * Creates a helmet - this is a dynamic body - for collecting helmets during game play 
	 */
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {
		PolygonShape blockBoxShape = new PolygonShape();
		// The box is the asset's full width and height, centred on the body.
		blockBoxShape.setAsBox(doodleAssets.mWidth / 2f , doodleAssets.mHeight / 2f);
		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.isSensor = true;
		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.DynamicBody;
		// The body is centred in its grid cell by half the rounded-up size.
		blockBodyDef.position.set(x + (float)Math.ceil(doodleAssets.mWidth) / 2f,  y + (float)Math.ceil(doodleAssets.mHeight) / 2f);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleHelmet(doodleAssets, sb, blockBody);
		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		return doodle;
	}

	@Override
	public void byebye() {
		AudioPlayer.play(mHitSound);
		// Calls the three-argument overload instead of super.byebye(), so the helmet flies off
		// rather than simply leaving.
		byebye(0.5f, 15.5f, 3f);
	}
}
