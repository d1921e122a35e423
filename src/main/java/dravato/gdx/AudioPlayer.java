/*
 * Static helpers that play sounds, sound effects and music only while one global enabled flag is
 * set, which audioEnabled toggles for all callers.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioPlayer
{
	protected static boolean audioEnabled = true;

	protected AudioPlayer() { }

	public static void audioEnabled(final boolean flag)
	{
		audioEnabled = flag;
	}

	/// Sound
	public static void play(final Sound sound)
	{
		if(audioEnabled) sound.play(1.0f);
	}

	public static void play(final Sound sound, final float volume)
	{
		if(audioEnabled) sound.play(volume);
	}

	/// SoundFX
	public static void play(final SoundFX sound)
	{
		if(audioEnabled) sound.play(1.0f);
	}

	public static void play(final SoundFX sound, final float volume)
	{
		if(audioEnabled) sound.play(volume);
	}

	/// Music
	public static void play(final Music music)
	{
		if(audioEnabled) music.play();
	}

	public static void play(final Music music, final float volume)
	{
		// The volume is applied even when audio is disabled, so it is already in place for any
		// later playback.
		music.setVolume(volume); 
		if(audioEnabled) music.play();
	}

	public static void restart(final Music music)
	{
		if(audioEnabled)
		{
			// Stopping first makes play start the track again from its beginning.
			music.stop();
			music.play();
		}
	}
}
