package dravato.gdx;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

/**
 * Base of every screen: a libGDX Screen that is also the InputProcessor the game hands input to
 * while the screen is active. It does nothing by itself; each screen overrides what it handles.
 */
public abstract class AbstractScreen implements Screen, InputProcessor
{
	protected AbstractGame mGame;

	public AbstractScreen(AbstractGame game)
	{
		mGame = game;
	}

	public void focusChanged(boolean hasFocus) {}

	@Override public void show() {}
	@Override public void render(float delta) {}
	@Override public void resize(int width, int height) {}
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void hide() {}
	@Override public void dispose() {}

	@Override public boolean keyDown(int keycode) { return false; }
	@Override public boolean keyUp(int keycode) { return false; }
	@Override public boolean keyTyped(char character) { return false; }
	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }
	@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }
	@Override public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }
	@Override public boolean mouseMoved(int screenX, int screenY) { return false; }
	@Override public boolean scrolled(float amountX, float amountY) { return false; }
}
