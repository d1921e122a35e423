/*
 * Holds buttons in add order and passes rendering and touch events to them, reporting the id of
 * the first button that handles each event, or -1. A release records the clicked id, which
 * getClickId hands out once and then clears. Lookups by id change only the first button with that
 * id.
 */
package dravato.gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SpriteButtonsGang 
{
	protected ArrayList<SpriteButton> mButtons = new ArrayList<SpriteButton>();
	protected int mClickedId = -1;
	
	public void changeTextures(int btId, TextureRegion enabled, TextureRegion pressed, TextureRegion disabled)
	{
		for(SpriteButton bt : mButtons)
		{
			if(bt.mId == btId)
			{
				bt.changeTextures(enabled, pressed, disabled);
				break;
			}
		}
	}
    
    public void addButton(SpriteButton bt)
    {
    	mButtons.add(bt);
    }

    public int getClickId()
    {
    	// Read-and-reset: after a touchUp on button 3, the first call returns 3 and the next
    	// returns -1.
    	int clickId = mClickedId;
    	mClickedId = -1;
    	
    	return clickId;
    }

    public void setVisibility(int btId, boolean show)
    {
    	for(SpriteButton bt : mButtons)
    	{
	    	if(bt.mId == btId)
	    	{
	    		bt.setVisibility(show);
	    		break;
	    	}
    	}
    }
    
    public void setVisibility(boolean show)
    {
    	for(SpriteButton bt : mButtons)
    	{
	    	bt.setVisibility(show);
    	}
    }

    public void setActive(int btId, boolean state)
    {
    	 for(SpriteButton bt : mButtons)
    	 {
    		 if(bt.mId == btId)
    		 {
    			 bt.setActive(state);
    			 break;
    		 }
    	 }
    }    

    public void setActive(boolean state)
    {
    	 for(SpriteButton bt : mButtons)
    	 {
			 bt.setActive(state);
    	 }
    }    

	public void render(float deltaTime, SpriteBatch sb)
	{
		for(SpriteButton bt : mButtons)
		{
			bt.render(deltaTime, sb);
		}
	}

	public int touchDown(int screenX, int screenY) 
	{
		for(SpriteButton bt : mButtons)
		{
			// Buttons are tried in add order, so where bounds overlap the earliest added one takes
			// the touch.
			if(bt.touchDown(screenX, screenY)) return bt.mId;
		}
		
		return -1;
	}
	
	public int touchUp(int screenX, int screenY) 
	{
		for(SpriteButton bt : mButtons)
		{
			if(bt.touchUp(screenX, screenY))
			{
				mClickedId = bt.mId;
				break;
			}
		}
		
		// If no button was released, this returns the last click not yet taken, or -1 if
		// getClickId already cleared it.
		return mClickedId;
	}

	public int touchDragged(int screenX, int screenY)
	{
		for(SpriteButton bt : mButtons)
		{
			if(bt.touchDragged(screenX, screenY))
			{
				return bt.mId;
			}
		}
		
		return -1;
	}
}
