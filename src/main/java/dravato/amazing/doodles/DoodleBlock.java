package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

/**
 * A board block. Only asset id 4 is dynamic and can be pushed; all others are static.
 */
public class DoodleBlock extends Doodle {

	// ---------------------------------------------------------------------------
	
	public 
	DoodleBlock(
			DoodleAsset asset,
			Sprite image,
			SpriteBatch spriteBatch,
			Body body) {
		
		// Grab a random image if block has different ones
		super(asset,
			  new Sprite(asset.mImages != null 
			  				? asset.mImages.get(mRandomizer.nextInt(asset.mImages.size))
			  				: asset.mImage),
			  spriteBatch,
			  body);	}

	// ---------------------------------------------------------------------------

public static 
Doodle create(
		World world,
		SpriteBatch sb,
		DoodleAsset asset,
		int row, int col,
		Object... args) {
	
	// Only the empty block is movable
	boolean isEmpty = (DoodlesAssets.EmptyBlock == asset.mId);

	// Create a box shape of the asset size
	PolygonShape blockBoxShape = new PolygonShape();
	// setAsBox takes half extents, so a 1 x 1 asset passes 0.5, 0.5.
	blockBoxShape.setAsBox(asset.mWidth / 2.0f, asset.mHeight / 2.0f);

	// Create a fixture definition to apply our shape to
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = blockBoxShape;
	fixtureDef.friction = 1.0f;
	
	// Only empty blocks get a density and restitution
	if (isEmpty) {
	  // Static bodies have no mass, so density only matters for the dynamic id-4 block.
	  fixtureDef.density = 0.5f;
	  fixtureDef.restitution = 0f;
	}
	
	// Create our body definition
	BodyDef bodyDef = new BodyDef();
	bodyDef.type = isEmpty ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
	bodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2.0f,
			             row + (float) Math.ceil(asset.mHeight) / 2.0f);

	// Create our body in the world using our body definition
	Body b = world.createBody(bodyDef);

	Doodle doodle = new DoodleBlock(asset, new Sprite(asset.mImage), sb, b);
	b.createFixture(fixtureDef);
	blockBoxShape.dispose();
	b.setUserData(doodle);
	return doodle;
}

// ---------------------------------------------------------------------------

@Override
public void 
wasHit(Doodle byWho) {
	super.wasHit(byWho);
	// Read after super.wasHit, which runs first for every hit.
	if (mHitByHelmet) {
		blownUp();
		AudioPlayer.play(AMazingGame.mAssets.mSoundHelmetHitBlock);
	}
}

// ---------------------------------------------------------------------------

}
