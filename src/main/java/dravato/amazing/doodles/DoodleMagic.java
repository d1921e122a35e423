/*
 * Creates a magic doodle: a dynamic sensor box that keeps a reference to the board grid. When it
 * leaves play through byebye(), it plays its sound, then calls blownUp on every occupied board
 * cell except glass blocks. Finally it leaves play itself through the inherited three-argument
 * byebye.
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

public class DoodleMagic extends Doodle
{
	/**
	 * Indexed as [col][row] and read for every column below BOARD_WIDTH and every row below
	 * BOARD_HEIGHT, so it must be at least that large.
	 */
	protected Doodle[][]       mBoardMap;
	public DoodleMagic(DoodleAsset asset, SpriteBatch spriteBatch, Body me, Doodle[][] boardMap)
	{
		super(asset, spriteBatch, me);
		mBoardMap = boardMap;
		mHitSound = AMazingGame.mAssets.mSoundMagic;
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params)
	{
		PolygonShape blockBoxShape = new PolygonShape();
		blockBoxShape.setAsBox(asset.mWidth / 2f , asset.mHeight / 2f );

		FixtureDef blockFixtureDef = new FixtureDef();
		blockFixtureDef.shape = blockBoxShape;
		blockFixtureDef.isSensor = true;

		BodyDef blockBodyDef = new BodyDef();
		// Unlike the other grid doodles this body is dynamic, though still a sensor.
		blockBodyDef.type = BodyDef.BodyType.DynamicBody;
		blockBodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2, row
				+ (float) Math.ceil(asset.mHeight) / 2);
		Body blockBody = world.createBody(blockBodyDef);
		
		// params must carry the board grid first; an empty params array or a different type throws
		// here.
		Doodle doodle = new DoodleMagic(asset, sb, blockBody,(Doodle[][])params[0]);

		blockBody.createFixture(blockFixtureDef);
		blockBoxShape.dispose();
		blockBody.setUserData(doodle);
		return doodle;
	}
	
	@Override
	public void byebye()
	{
		AudioPlayer.play(mHitSound);
		// blow up every doodle on the board except glass blocks
		for(int col = 0; col < AMazingGame.BOARD_WIDTH; col++)
		{
			for(int row = 0; row < AMazingGame.BOARD_HEIGHT; row++)
			{
				Doodle item = mBoardMap[col][row];
					// Empty cells are skipped.
					if(item != null && Doodle.DoodleType.BlockGlass != item.mType)
					{
						item.blownUp();
					}
				}
			}
		// Leaves play with the inherited direction-and-velocity form of byebye.
		byebye(0.5f, 15.5f, 3);
	}
	
}
