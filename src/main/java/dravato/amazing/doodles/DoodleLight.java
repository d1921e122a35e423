/*
 * Creates a light: a static sensor box at a grid cell that uses the glass-breaking sound when hit,
 * with its sprite scale set to 1.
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

public class DoodleLight extends Doodle
{
	public DoodleLight(DoodleAsset asset, SpriteBatch spriteBatch, Body me)
	{
		super(asset, spriteBatch, me);
		mHitSound = AMazingGame.mAssets.mSoundGlassBreaks;
		// Resets the sprite to its natural size.
		mImage.setScale(1f);
	}

	/**
	 * Builds the box centred in the cell; dimensions are rounded up before halving, so a 1.5-wide
	 * asset at col 4 is centred at x = 5.
	 */
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(asset.mWidth / 2f, asset.mHeight / 2f);

		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.friction = 1f;
		blockFixtureDef.isSensor = true;
		
		BodyDef blockBodyDef = new BodyDef();
		blockBodyDef.type = BodyDef.BodyType.StaticBody;
		blockBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleLight(asset, sb, blockBody);

		blockBody.createFixture(blockFixtureDef);
		// Box2D copies the shape into the fixture, so the shape can be disposed at once.
		blockBoxShape.dispose();
		// Contacts map back to this doodle through the body's user data.
		blockBody.setUserData(doodle);
		return doodle;

	}

}
