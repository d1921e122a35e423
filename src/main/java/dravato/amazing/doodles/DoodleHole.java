/*
 * Models a hole in the maze floor: a static circular sensor body centred in its grid cell. The
 * body's user data links it back to its DoodleHole. The hole uses the base class image, and both
 * byebye overrides pass straight through to Doodle.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.DoodleAsset;

public class DoodleHole extends Doodle {

	public DoodleHole(DoodleAsset doodleAssets, SpriteBatch spriteBatch, Body me) {
		super(doodleAssets, spriteBatch, me);
	}	
	
	/**
	 * Method to construct a hole in the floor of the maze.
	 * The created object is a static body in the world.
	 * Returns the created hole.
	 */
	public static Doodle create(World world, SpriteBatch sb, DoodleAsset doodleAssets, int y, int x, Object... params) {

		CircleShape ballShape = new CircleShape();
		// The radius is half the asset width, so the circle spans the cell's width.
		ballShape.setRadius(doodleAssets.mWidth / 2f); 
		FixtureDef ballFixtureDef = new FixtureDef();
		ballFixtureDef.shape = ballShape;
		ballFixtureDef.isSensor = true;

		BodyDef ballBodyDef = new BodyDef();
		// A static body never moves, and as a sensor it reports overlaps without stopping
		// anything.
		ballBodyDef.type = BodyDef.BodyType.StaticBody;
		// The position is the grid corner plus half the rounded-up size. For example, width 1.2
		// and x 5 put the centre at 5 + 2/2 = 6.
		ballBodyDef.position.set(x + (float) Math.ceil(doodleAssets.mWidth) / 2f, y
				+ (float) Math.ceil(doodleAssets.mHeight) / 2f);

		Body b = world.createBody(ballBodyDef);
		Doodle doodle = new DoodleHole(doodleAssets, sb, b);
		b.createFixture(ballFixtureDef);
		ballShape.dispose();
		b.setUserData(doodle);
		return doodle;
	}

	@Override
	public void byebye(float xDir, float yDir, float velocity) {
		super.byebye(xDir, yDir, velocity);
	}

	@Override
	public void byebye() {
		super.byebye();
	}
}
