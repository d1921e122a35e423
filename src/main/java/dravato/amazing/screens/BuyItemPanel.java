/*
 * Overlay panel, 10 by 8 units and placed 5 units up, with three buttons: two back buttons sharing
 * BT_BACK_ID and a BT_FB_ID button. The owning screen calls a reset overload to pick the
 * background and the visible buttons, which also makes the panel the active input processor. The
 * screen then draws the panel with render inside its own begun SpriteBatch and polls getClickId
 * each frame. Touches are flipped to bottom-up y before they reach the buttons.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import dravato.amazing.AMazingGame;
import dravato.gdx.SpriteButton;
import dravato.gdx.SpriteButtonsGang;

public class BuyItemPanel implements InputProcessor
{
	private Sprite mPanelBg;
	private SpriteButtonsGang mButtons;
	private boolean mBackClicked = false;
	private int mScreenHeight;
	private Sound mClickSound;
	private SpriteBatch mSpriteBatch;
	private SpriteButton mRightBackBt;
	
	final float PANEL_WIDTH = 10.0f;
	final float PANEL_HEIGHT = 8.0f;
	final float BUTTON_WIDTH = 3.0f;
	final float BUTTON_HEIGHT = 2.0f;
	final float PAY_BUTTON_WIDTH = 6.0f;
	

	public BuyItemPanel(SpriteBatch sb)
	{
		mPanelBg = new Sprite();
		mButtons = new SpriteButtonsGang();
		mSpriteBatch = sb;


		SpriteButton bt;
		float ppuX = AMazingGame.mPpuX;
		float ppuY = AMazingGame.mPpuY;
		TextureAtlas texturesButtons = AMazingGame.mAssets.mTexturesButtons;
		
		mScreenHeight = (int) AMazingGame.mScreenHeight;
		mClickSound = AMazingGame.mAssets.mSoundClick;

		bt = new SpriteButton(
				AMazingGame.BT_BACK_ID,
				texturesButtons.findRegion("back_enabled"),
				texturesButtons.findRegion("back_pressed"),
				null,
				mClickSound);
		// Centred when alone: 3.5 + 3 / 2 = 5 units, the middle of the 10-unit panel.
		bt.setSize(BUTTON_WIDTH * ppuX, BUTTON_HEIGHT * ppuY);
		bt.setPosition(3.5f * ppuX, 5.5f * ppuY);
		mButtons.addButton(bt);
		
		bt = new SpriteButton(
				AMazingGame.BT_BACK_ID,
				texturesButtons.findRegion("back_enabled"),
				texturesButtons.findRegion("back_pressed"),
				null,
				mClickSound);
		bt.setSize(BUTTON_WIDTH * ppuX, BUTTON_HEIGHT * ppuY);
		// Paired with the FB button, which covers x 1 to 4, this one covers 6.5 to 9.5.
		bt.setPosition(6.5f * ppuX, 5.5f * ppuY);
		mButtons.addButton(bt);
		// Kept so the layout with the FB button can show only this back button beside it.
		mRightBackBt = bt;
		
		bt = new SpriteButton(
				AMazingGame.BT_FB_ID,
				texturesButtons.findRegion("fb_enabled"),
				texturesButtons.findRegion("fb_pressed"),
				null,
				mClickSound);
		bt.setSize(BUTTON_WIDTH * ppuX, BUTTON_HEIGHT * ppuY);
		bt.setPosition(1 * ppuX, 5.5f * ppuY);
		mButtons.addButton(bt);
	}
	

	public void reset(TextureRegion panel)
	{
		mPanelBg.setRegion(panel);
		mPanelBg.setSize(PANEL_WIDTH * AMazingGame.mPpuX, PANEL_HEIGHT * AMazingGame.mPpuY);
		mPanelBg.setPosition(0, 5f * AMazingGame.mPpuY);
		// Every button is hidden, then BT_BACK_ID is made visible again by id.
		mButtons.setVisibility(false);
		mButtons.setVisibility(AMazingGame.BT_BACK_ID, true);
		AMazingGame.mActiveInputProcessor = this;
	}
	
	
	public void reset(TextureRegion panel, int btId)
	{
		// Only BT_FB_ID sets the panel up; any other id leaves the panel, its buttons and the
		// input processor untouched.
		if (AMazingGame.BT_FB_ID == btId)
		{
			mPanelBg.setRegion(panel);
			mPanelBg.setSize(PANEL_WIDTH * AMazingGame.mPpuX, PANEL_HEIGHT * AMazingGame.mPpuY);
			mPanelBg.setPosition(0, 5f * AMazingGame.mPpuY);
			mButtons.setVisibility(false);
			// The right back button is shown through its kept reference rather than by id.
			mRightBackBt.setVisibility(true);
			mButtons.setVisibility(btId, true);
			AMazingGame.mActiveInputProcessor = this;
		}
	}
	
	
	public void render(float deltaTime)
	{
		// Nothing begins or ends the batch here, so the caller's batch must already be drawing.
		mPanelBg.draw(mSpriteBatch);
		mButtons.render(deltaTime, mSpriteBatch);
	}
	
	
	/**
	 * The back key is reported as BT_BACK_ID, like the back buttons, and the flag is consumed by one
	 * call.
	 */
	public int getClickId()
	{
		int clickId;
		
		if (mBackClicked)
		{
			mBackClicked = false;
			clickId = AMazingGame.BT_BACK_ID;
		}
		else
		{
			clickId = mButtons.getClickId();
		}
		
		return clickId;
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if (keycode == Keys.BACK)
		{
			// Only sets a flag, which getClickId then reports.
			mBackClicked = true;
		}
		
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		/** stub */
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		/** stub */
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		// Touch y counts from the top while the buttons use y up from the bottom, hence the flip
		// here and in touchUp and touchDragged.
		mButtons.touchDown(x, mScreenHeight-y);
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		mButtons.touchUp(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		mButtons.touchDragged(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y)
	{
		/** stub */
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		/** stub */
		return false;
	}
}
