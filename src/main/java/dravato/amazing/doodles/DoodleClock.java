/*
 * Clock doodle that adds or takes away 5 units of time when removed. The constructor picks the
 * good or bad sound from the asset id, and byebye applies the time change, then plays that sound.
 */
package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

public class DoodleClock extends Doodle {
	
	public 
	DoodleClock(
			DoodleAsset asset,
			SpriteBatch spriteBatch,
			Body body) {
		super(asset, spriteBatch, body);
		if (DoodlesAssets.GoodClock == mAsset.mId) {
			mHitSound = AMazingGame.mAssets.mSoundClockGood;
		}
		else {
			mHitSound = AMazingGame.mAssets.mSoundClockBad;
		}
	}
	
	// ---------------------------------------------------------------------------

public static 
Doodle create(
		World world,
		SpriteBatch sb,
		DoodleAsset asset,
		int row, int col,
		Object... args) {
	
	// Create a circle shape with half the asset width as radius
	CircleShape circle = new CircleShape();
	circle.setRadius(asset.mWidth / 2.0f);

	// Create a fixture definition to apply our shape to
	FixtureDef fixtureDef = new FixtureDef();
	fixtureDef.shape = circle;
	// A sensor fixture reports contacts without pushing the ball.
	fixtureDef.isSensor = true;

	// Create our body definition
	BodyDef bodyDef = new BodyDef();
	bodyDef.type = BodyDef.BodyType.DynamicBody;
	bodyDef.position.set(col + (float) Math.ceil(asset.mWidth) / 2.0f,
				         row + (float) Math.ceil(asset.mHeight) / 2.0f);

	// Create our body in the world using our body definition
	Body b = world.createBody(bodyDef);

	Doodle doodle = new DoodleClock(asset, sb, b);
	b.createFixture(fixtureDef);
	circle.dispose();
	b.setUserData(doodle);
	return doodle;
}

// ---------------------------------------------------------------------------

@Override
public void byebye() {
	// Removal uses the fixed values 5, 15.5 and 3 for both kinds of clock.
	super.byebye(5.0f, 15.5f, 3.0f);
	if (DoodlesAssets.GoodClock == mAsset.mId) {
		// Good clocks add 5 and pass along the current board's time setting; any other clock id
		// subtracts 5.
		AMazingGame.mGameStateInfo.moreTime(5, AMazingGame.mBoardsService.getCurrentBoardInfo().mTime);
	}
	else {
		AMazingGame.mGameStateInfo.lessTime(5);
	}
	AudioPlayer.play(mHitSound);
}
	
}
