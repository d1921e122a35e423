/*
 * Models a key pickup: a dynamic box sensor that may be tied to one DoodleDoor. The door is passed
 * as params[0] at creation, or set later through setDoor. Collecting the key through byebye first
 * opens the linked door, which starts the door's fade-out. It then plays the key sound and sends
 * the key off through the directional byebye.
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

public class DoodleKey extends Doodle {
	
	public DoodleKey(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me) {
		super(doodleAssets, spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundKey;
	}	

	protected DoodleDoor mDoor;

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(doodleAssets.mWidth / 2f , doodleAssets.mHeight / 2f);
		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.isSensor = true;
		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.DynamicBody;
		blockBodyDef.position.set(x + (float)Math.ceil(doodleAssets.mWidth) / 2f,  y + (float)Math.ceil(doodleAssets.mHeight) / 2f);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleKey(doodleAssets, sb, blockBody);
		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		// optional door that this key opens
		if (params.length>0) {
			((DoodleKey)doodle).setDoor((DoodleDoor)params[0]);
		}
		return doodle;
	}

	public void setDoor(DoodleDoor door) {
		// Replaces any door linked earlier; passing null unlinks it.
		mDoor = door;
	}
	
	@Override
	public void byebye() {
		// A key with no door, from empty params or a null params[0], is still collected normally.
		if (mDoor!=null) {
			mDoor.byebye();
		}
		AudioPlayer.play(mHitSound);
		// The same fixed exit that helmets and released coins use.
		byebye(0.5f, 15.5f, 3f);
	}

}
