package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.lwjgl.glfw.GLFW;

import dravato.amazing.server.AMazingServerEvents;

/**
 * The desktop start: the game in a 480 x 768 window, where the home screen offers the board
 * builder. It answers the game's requests as a desktop can.
 */
public class DesktopLauncher implements ActivityRequestHandler
{
	/** The manifest's versionName. */
	public static final String VERSION_NAME = "1.1";

	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("aMazing");
		config.setWindowedMode(480, 768);
		new Lwjgl3Application(new AMazingGame(new DesktopLauncher()), config)
		{
			// The screens go back on the phone's back key: on the desktop that is Escape.
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window)
			{
				return new DefaultLwjgl3Input(window)
				{
					@Override
					public int getGdxKeyCode(int lwjglKeyCode)
					{
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}

	/** No progress overlay on the desktop. */
	@Override public void showProgress(boolean visible) {}

	/** No ads on the desktop. */
	@Override public void showAds(boolean visible) {}

	/** The phone finishes the activity after this ad: the desktop ends the program. */
	@Override
	public void showFullScreenAd()
	{
		Gdx.app.exit();
	}

	@Override
	public boolean showingByebyeAd()
	{
		return false;
	}

	/** No game server on the desktop. */
	@Override public void updatePlayerData(String id, int score, int level, int coins, int tries) {}

	/** No game server on the desktop. */
	@Override public void createPlayer(String id) {}

	/** No browser links on the desktop. */
	@Override public void gotoDravato() {}

	/** No browser links on the desktop. */
	@Override public void gotoDravatoFB() {}

	/** No sharing on the desktop. */
	@Override public void share() {}

	@Override
	public String getVersionCode()
	{
		return VERSION_NAME;
	}

	/**
	 * Lets the user pick a board file in the given folder; returns its path relative to the local
	 * folder (Gdx.files.local), or "" when cancelled.
	 */
	@Override
	public String selectFileToEdit(String dir)
	{
		JFileChooser chooser = new JFileChooser(dir);
		chooser.setFileFilter(new FileNameExtensionFilter("Boards", "jsn"));
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
		{
			return "";
		}
		File local = new File(Gdx.files.getLocalStoragePath()).getAbsoluteFile();
		return local.toPath().relativize(chooser.getSelectedFile().getAbsoluteFile().toPath()).toString();
	}

	/** No loading view on the desktop. */
	@Override public void showLoading(boolean show) {}

	/** No splash view on the desktop. */
	@Override public void hideLoading() {}

	/** No game server on the desktop. */
	@Override public void getLevelsFromServer(int topLevels, AMazingServerEvents serverEvents) {}

	/** No game server on the desktop. */
	@Override public void putLevelsOnServer(int version, String levels, AMazingServerEvents serverEvents) {}
}
