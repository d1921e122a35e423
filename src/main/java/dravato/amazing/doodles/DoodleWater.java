/*
 * Creates a water doodle: a static sensor box centred in its grid cell, drawn with a new sprite
 * built from the asset's single image.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.DoodleAsset;

public class DoodleWater extends Doodle
{

	public DoodleWater(DoodleAsset asset, Sprite image, SpriteBatch spriteBatch, Body me)
	{
		// Uses the caller's sprite and sets no hit sound of its own.
		super(asset, image, spriteBatch, me);
	}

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
		// Dimensions are rounded up before halving, so a 2 by 2 asset at row 0, col 0 is centred
		// at (1, 1).
		blockBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body blockBody = world.createBody(blockBodyDef);
		Doodle doodle = new DoodleWater(asset, new Sprite(asset.mImage), sb, blockBody);

		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		// The user data lets contact handling find this doodle from the body.
		blockBody.setUserData(doodle);
		return doodle;
	}


}
