/*
 * Creates a triangular wall block: a static body placed at the lower-left corner of its grid cell,
 * with three edge fixtures forming a right triangle. The asset id picks which corner holds the
 * right angle. render draws the sprite straight at the body origin and can switch the body off
 * once it rises past the screen top. A helmet hit blows the block up.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleTriangleBlock extends Doodle
{

	/**
	 * The image argument is ignored: the sprite comes from a random entry of asset.mImages when
	 * that list exists, otherwise from asset.mImage.
	 */
	public DoodleTriangleBlock(DoodleAsset asset, Sprite image, SpriteBatch spriteBatch, Body me)
	{
		super(asset, new Sprite(asset.mImages != null ? asset.mImages
				                                                      .get(mRandomizer.nextInt(asset.mImages.size))
				                      : asset.mImage), spriteBatch, me);

	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{
		BodyDef myBodyDef = new BodyDef();
		float left = col;
		float bottom = row;
		myBodyDef.type = BodyDef.BodyType.StaticBody;
		// The body origin is the cell's lower-left corner, so the edge coordinates below run from
		// 0 to the asset size.
		myBodyDef.position.set(left, bottom);

		Body wallBody = world.createBody(myBodyDef);
		Doodle doodle = new DoodleTriangleBlock(asset, new Sprite(asset.mImage), sb, wallBody);

		// One edge shape is reused; each createFixture call copies its current endpoints.
		EdgeShape edgeShape = new EdgeShape();

		FixtureDef myFixtureDef = new FixtureDef();
		myFixtureDef.shape = edgeShape;

		// BL corner, open at the top right
		if(DoodlesAssets.TriangleTR == asset.mId)
		{
			// Right angle at the origin; for a 1 by 1 asset the vertices are (0,0), (1,0) and
			// (0,1).
			edgeShape.set(0, 0, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(asset.mWidth, 0, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(0, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);

			wallBody.setUserData(doodle);
		}
		// BR corner, open at the top left
		else if(DoodlesAssets.TriangleTL == asset.mId)
		{
			edgeShape.set(0, 0, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);

			// Right angle at the bottom-right; for a 1 by 1 asset the vertices are (0,0), (1,0)
			// and (1,1).
			edgeShape.set(asset.mWidth, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(asset.mWidth, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);

			wallBody.setUserData(doodle);
		}
		// TR corner, open at the bottom left
		else if(DoodlesAssets.TriangleBL == asset.mId)
		{
			// Right angle at the top-right; for a 1 by 1 asset the vertices are (1,0), (1,1) and
			// (0,1).
			edgeShape.set(asset.mWidth, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(asset.mWidth, asset.mHeight, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(0, asset.mHeight, asset.mWidth, 0);
			wallBody.createFixture(myFixtureDef);

			wallBody.setUserData(doodle);
		}
		// TL corner, open at the bottom right
		else if(DoodlesAssets.TriangleBR == asset.mId)
		{
			// Right angle at the top-left; for a 1 by 1 asset the vertices are (1,1), (0,1) and
			// (0,0).
			edgeShape.set(asset.mWidth, asset.mHeight, 0, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(0, asset.mHeight, 0, 0);
			wallBody.createFixture(myFixtureDef);

			edgeShape.set(0, 0, asset.mWidth, asset.mHeight);
			wallBody.createFixture(myFixtureDef);

			wallBody.setUserData(doodle);
		}
		// When the id matches none of the four triangles, the body has no fixtures and no user
		// data.
		edgeShape.dispose();

		return doodle;
	}

	@Override public void render(float deltaTime, float x, float y, float angle)
	{
		// Once the sprite's top passes mTopScreen the body is switched off, and nothing here
		// switches it back on.
		if(mAutoDisable && mImage.getHeight() + y > mTopScreen)
		{
			mBody.setActive(false);
		}
		if(mBody.isActive() || mRenderWhenDisabled)
		{
			if(mVanishing)
				vanish(deltaTime);

			// No half-size offset, because the body origin already sits at the sprite's lower-left
			// corner.
			mImage.setPosition(x, y);
			mImage.draw(mSpriteBatch, mAlpha);
		}
	}

	@Override public void wasHit(Doodle other)
	{
		super.wasHit(other);
		// Only a helmet hit destroys the block; other hits only go through the base handling.
		if(mHitByHelmet)
		{
			blownUp();
			AudioPlayer.play(AMazingGame.mAssets.mSoundHelmetHitBlock);
		}
	}
}
