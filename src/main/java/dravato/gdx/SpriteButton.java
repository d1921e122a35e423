/*
 * Sprite that acts as a touch button: it keeps a hit rectangle in step with its position and size,
 * swaps between enabled, pressed and disabled regions as touches arrive, and raises a click flag
 * on release. A press starts on touch-down or on a drag that enters the bounds, is cancelled by
 * dragging out, and becomes a click on touch-up; render clears the flag each frame.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SpriteButton extends Sprite
{
    protected TextureRegion mEnabledImage;
    protected TextureRegion mPressedImage;
    protected TextureRegion mDisabledImage;
    /**
     * Rebuilt by every position and size setter, so hit tests follow the sprite.
     */
    protected Rectangle mBounds;
    protected boolean mPressed;
    /**
     * True from the touchUp that ends a press until the next render.
     */
    protected boolean mClicked;
    protected Sound mClickSound;
    
    public int mId;
    public boolean mActive;
    public boolean mShow;
    
    
    public SpriteButton(int id, TextureRegion enabled, TextureRegion pressed, TextureRegion disabled, Sound click)
    {
        super(enabled);

        mId = id;
        mEnabledImage = enabled;
        mPressedImage = pressed;
        mDisabledImage = disabled;
        mClickSound = click;
        mShow = true;
        mActive = true;
    }
    
    @Override
    public void setPosition(float x, float y)
    {
        mBounds = new Rectangle(x, y, getWidth(), getHeight());
        super.setPosition(x, y);
    }
    
    @Override
    public void setSize(float width, float height)
    {
        mBounds = new Rectangle(getX(), getY(), width, height);
        super.setSize(width, height);
    }
    
    @Override
    public void setX(float x)
    {
        mBounds = new Rectangle(x, getY(), getWidth(), getHeight());
        super.setX(x);
    }
    
    @Override
    public void setY(float y)
    {
        mBounds = new Rectangle(getX(), y, getWidth(), getHeight());
        super.setY(y);
    }
    
    public void changeTextures(TextureRegion enabled, TextureRegion pressed, TextureRegion disabled)
    {
        mEnabledImage = enabled;
        mPressedImage = pressed;
        mDisabledImage = disabled;
        // The disabled region shows only when the button is inactive and one was given; otherwise
        // the enabled region is used.
        setRegion((!mActive && mDisabledImage != null) ? mDisabledImage : mEnabledImage);  
    }
    
    public void setActive(boolean state)
    {
        mActive = state;
        setRegion((!mActive && mDisabledImage != null) ? mDisabledImage : mEnabledImage);  
    }
    
    public void setVisibility(boolean state)
    {
        // Visibility and activity change together: showing restores the enabled region, while
        // hiding keeps the current one.
        mShow = mActive = state;
        if(mActive) setRegion(mEnabledImage);
    }
    
    public void render(float deltaTime, SpriteBatch sb)
    {
        mClicked = false;
        if(mShow) draw(sb);
    }
    
    public boolean touchDown(int screenX, int screenY)
    {
        if(mActive && mShow && mBounds.contains(screenX, screenY))
        {
            mPressed = true;
            setRegion(mPressedImage);
            if(mClickSound != null) AudioPlayer.play(mClickSound);
            return true;
        }

        return false;
    }
    
    public boolean touchUp(int screenX, int screenY)
    {
        // A release counts as a click wherever it happens, because dragging out of the bounds has
        // already cleared mPressed. For example, press inside, drag out, lift: touchDragged
        // returns true, then touchUp returns false.
        if(mPressed)
        {
            mPressed = false;
            setRegion(mEnabledImage);
            mClicked = true;
            return true;
        }

        return false;
    }
    
    public boolean touchDragged(int screenX, int screenY)
    {
        if(mPressed)
        {
            if(!mBounds.contains(screenX, screenY))
            {
                mPressed = false;
                setRegion(mEnabledImage);
                return true;
            }
            return false;
        }
        else if(mActive && mShow && mBounds.contains(screenX, screenY))
        {
            mPressed = true;
            setRegion(mPressedImage);
            if(mClickSound != null) AudioPlayer.play(mClickSound);
            return true;
        }
        
        return false;
    }
}
