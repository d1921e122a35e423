/*
 * Creates the ouch doodle: a solid static box at a grid cell, with friction 1, that uses the bomb
 * sound when hit.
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

public class DoodleOuch extends Doodle
{

	public DoodleOuch(DoodleAsset asset, SpriteBatch spriteBatch, Body me)
	{
		super(asset, spriteBatch, me);
		// Hit sound used when this block is struck.
		mHitSound = AMazingGame.mAssets.mSoundBomb;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(asset.mWidth / 2f , asset.mHeight / 2f );

		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		// Not a sensor, so things bounce off it physically, unlike the light, laser and water
		// boxes.
		blockFixtureDef.friction = 1f;

		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.StaticBody;
		blockBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body blockBody = world.createBody(blockBodyDef);
		// The doodle is built before the fixture exists, then linked to the body as user data.
		Doodle doodle = new DoodleOuch(asset, sb, blockBody);

		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		return doodle;
	}
	
	
	
}
