/*
 * Wraps a Sound with an optional duration, which defaults to 0, and forwards play calls to it.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;

public class SoundFX
{
	public float mDuration = 0.0f;
	public Sound mSound = null;

	public SoundFX(final Sound sound)
	{
		mSound = sound;
	}

	public SoundFX(final Sound sound, final float duration)
	{
		mSound = sound;
		mDuration = duration;
	}

	public void play()
	{
		mSound.play();
	}

	public void play(final float volume)
	{
		mSound.play(volume);
	}

	public void dispose()
	{
		if(mSound != null)
		{
			mSound.dispose();
			// Clearing the reference makes a second dispose call do nothing.
			mSound = null;
		}
	}

	public Sound toSound()
	{
		return mSound;
	}
}
