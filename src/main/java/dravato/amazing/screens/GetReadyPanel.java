/*
 * Plays a short get-ready countdown over a translucent full-screen backdrop. start() rewinds it
 * and picks a random final sound. The caller then calls render() every frame between its own batch
 * begin and end. Each image stays until its wait time has passed, then the next image appears and
 * its sound plays, with the wait set to that sound's duration. After the fourth image the shared
 * game state becomes Ready.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

import dravato.amazing.AMazingGame;
import dravato.amazing.Assets;
import dravato.amazing.GameStateInfo;
import dravato.gdx.AudioPlayer;
import dravato.gdx.SoundFX;

public class GetReadyPanel
{
	Random mRandomizer = new Random();
	final float PANEL_WIDTH = 7.5f;
	final float PANEL_HEIGHT = 2.5f;
	final int NUM_IMAGES = 4;
	float mElapsedTime;
	float mTimeToWait;
	
	/**
	 * Owned by the caller; render() only draws into it, so the batch must already be begun.
	 */
	SpriteBatch mSpriteBatch;
	Sprite mScreenBg;
	Sprite[] mImages;
	SoundFX[] mSounds;
	float[] mVolumes;
	int mIndex;
	
	public GetReadyPanel(SpriteBatch sb)
	{
		mSpriteBatch = sb;
		TextureAtlas textures = AMazingGame.mAssets.mTexturesGameScreen;
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;

		mScreenBg = new Sprite(textures.findRegion("screen_transparent_bg"));
		mScreenBg.setSize(10.0f * ppuX, 16.0f * ppuY);
		mScreenBg.setPosition(0.0f, 0.0f);
		
		mImages = new Sprite[NUM_IMAGES];
		
		mImages[0] = new Sprite (textures.findRegion("get_ready1"));
		mImages[0].setSize(PANEL_WIDTH * ppuX, PANEL_HEIGHT * ppuY);
		mImages[0].setPosition(1.25f * ppuX, 8.5f * ppuY);

		mImages[1] = new Sprite (textures.findRegion("get_ready2"));
		mImages[1].setSize(PANEL_WIDTH * ppuX, PANEL_HEIGHT * ppuY);
		mImages[1].setPosition(1.25f * ppuX, 8.5f * ppuY);
		
		mImages[2] = new Sprite (textures.findRegion("get_ready3"));
		mImages[2].setSize(PANEL_WIDTH * ppuX, PANEL_HEIGHT * ppuY);
		mImages[2].setPosition(1.25f * ppuX, 8.5f * ppuY);
		
		mImages[3] = new Sprite (textures.findRegion("get_ready4"));
		mImages[3].setSize(PANEL_WIDTH * ppuX, PANEL_HEIGHT * ppuY);
		mImages[3].setPosition(1.25f * ppuX, 8.5f * ppuY);

		// Slot 0 stays empty: image 0 shows without a sound, and a sound is only played after the
		// index has advanced, so only slots 1 to 3 are used.
		mSounds = new SoundFX[NUM_IMAGES];
		mSounds[1] = AMazingGame.mAssets.mSoundGetReady;
		mSounds[2] = AMazingGame.mAssets.mSoundGetReady;

		mVolumes = new float[NUM_IMAGES];
		mVolumes[1] = 0.5f;
		mVolumes[2] = 0.5f;
		mVolumes[3] = 1.0f;
	
		mIndex = 0;
	}
	
	public void start()
	{
		// The first image stays for one second; later waits come from sound durations.
		mTimeToWait = 1.0f;
		mIndex = 0;
		mElapsedTime = 0.0f;
		// Picks one of the NUM_GO_SOUNDS "go" sounds.
		mSounds[3] = AMazingGame.mAssets.mSoundGo[mRandomizer.nextInt(Assets.NUM_GO_SOUNDS)];
	}
	
	public void render(float deltaTime)
	{
		mScreenBg.draw(mSpriteBatch);
		
		mElapsedTime += deltaTime;
		
		if (mElapsedTime >= mTimeToWait)
		{
			++mIndex;
			mElapsedTime = 0.0f;
			
			// Once past the last image, only the backdrop is drawn this frame.
			if (mIndex >= NUM_IMAGES)
			{
				AMazingGame.mGameStateInfo.mGameState = GameStateInfo.GameState.Ready;
				return;
			}
			
			mTimeToWait = mSounds[mIndex].mDuration;
			AudioPlayer.play(mSounds[mIndex], mVolumes[mIndex]);
		}
		
		mImages[mIndex].draw(mSpriteBatch);
	}	
}
