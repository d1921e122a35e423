package dravato.amazing;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the real AMazingGame in a 480 x 768 desktop window (Xvfb in CI) with a
 * DesktopLauncher handler, on a thread of its own. Touches and keys go through the game's own
 * input processor. The phone's tilt sensor is a stand-in here: tilt(x, y) sets what the
 * accelerometer reads, with the small jitter a real sensor has (the game pushes Andy only when
 * the reading changes).
 */
public class DesktopGame
{
	static volatile float sTiltX, sTiltY;
	static volatile boolean sTouched;

	public final AMazingGame game;
	public final File prefsDir;
	private final Thread mThread;
	private volatile Throwable mFailure;
	private volatile Lwjgl3Application mApp;

	/** Starts the game and waits for the splash to be ready. */
	public DesktopGame(DesktopLauncher handler, File prefsDir) throws InterruptedException
	{
		this.prefsDir = prefsDir;
		game = new AMazingGame(handler);
		AMazingGame.mReadyToStart = false;
		sTiltX = sTiltY = 0;
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(480, 768);
		config.setForegroundFPS(60);
		config.setPreferencesConfig(prefsDir.getAbsolutePath(), Files.FileType.Absolute);
		mThread = new Thread(() -> {
			try
			{
				new Lwjgl3Application(game, config)
				{
					@Override
					public Lwjgl3Input createInput(Lwjgl3Window window)
					{
						mApp = this;
						return new DefaultLwjgl3Input(window)
						{
							private float jitter() { return (Gdx.graphics.getFrameId() % 2) * 0.05f; }
							@Override public float getAccelerometerX() { return sTiltX + jitter(); }
							@Override public float getAccelerometerY() { return sTiltY + jitter(); }
							@Override public boolean justTouched() { return sTouched || super.justTouched(); }
						};
					}
				};
			}
			catch (Throwable t)
			{
				mFailure = t;
			}
		}, "gdx");
		mThread.start();
		long end = System.currentTimeMillis() + 60000;
		while (mApp == null && mFailure == null && System.currentTimeMillis() < end) Thread.sleep(10);
		await(() -> AMazingGame.mReadyToStart, 60);
	}

	/** Runs c on the render thread and returns its result. */
	public <T> T call(Callable<T> c)
	{
		CompletableFuture<T> result = new CompletableFuture<>();
		mApp.postRunnable(() -> {
			try { result.complete(c.call()); }
			catch (Throwable t) { result.completeExceptionally(t); }
		});
		try
		{
			return result.get(30, TimeUnit.SECONDS);
		}
		catch (Exception e)
		{
			throw new AssertionError("render thread: " + (mFailure != null ? mFailure : e), e);
		}
	}

	public void run(Runnable r)
	{
		call(() -> { r.run(); return null; });
	}

	/** Lets n frames render. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++) run(() -> {});
	}

	/** Waits until the condition, checked on the render thread, holds. */
	public void await(BooleanSupplier condition, float seconds)
	{
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!call(condition::getAsBoolean))
		{
			if (mFailure != null) throw new AssertionError("game failed", mFailure);
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			frames(1);
		}
	}

	public String screen()
	{
		return call(() -> game.getScreen().getClass().getSimpleName());
	}

	public void awaitScreen(String name, float seconds)
	{
		await(() -> game.getScreen().getClass().getSimpleName().equals(name), seconds);
	}

	/** Taps the world point (x, y) of the 10 x 16 world with the given mouse button. */
	public void tap(float x, float y, int button)
	{
		int px = (int) (x * AMazingGame.mPpuX);
		int py = (int) (AMazingGame.mScreenHeight - y * AMazingGame.mPpuY);
		run(() -> Gdx.input.getInputProcessor().touchDown(px, py, 0, button));
		sTouched = true;
		frames(1);
		sTouched = false;
		run(() -> Gdx.input.getInputProcessor().touchUp(px, py, 0, button));
		frames(2);
	}

	public void tap(float x, float y)
	{
		tap(x, y, 0);
	}

	public void key(int keycode)
	{
		run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
		frames(1);
		run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
		frames(2);
	}

	public void tilt(float x, float y)
	{
		sTiltX = x;
		sTiltY = y;
	}

	/** True once the program has ended (Gdx.app.exit()). */
	public boolean ended(float seconds) throws InterruptedException
	{
		mThread.join((long) (seconds * 1000));
		return !mThread.isAlive();
	}

	public void exit() throws InterruptedException
	{
		if (mThread.isAlive()) mApp.postRunnable(() -> Gdx.app.exit());
		mThread.join(30000);
	}
}
