/*
 * Button with two texture triples, one for on and one for off; on and off copy one triple into the
 * regions SpriteButton draws and show its enabled image. It stores no checked state, so the caller
 * decides which method to call.
 */
package dravato.gdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteCheckButton extends SpriteButton
{
    protected TextureRegion mOnEnabledImage;
    protected TextureRegion mOnPressedImage;
    protected TextureRegion mOnDisabledImage;
    
    protected TextureRegion mOffEnabledImage;
    protected TextureRegion mOffPressedImage;
    protected TextureRegion mOffDisabledImage;
    
	
    public SpriteCheckButton(int id, 
    		TextureRegion enabledOn, TextureRegion pressedOn, TextureRegion disabledOn,
    		TextureRegion enabledOff, TextureRegion pressedOff, TextureRegion disabledOff,
    		Sound click)
    {
		// Starts with the on textures, since those are the ones passed to the base constructor.
		super(id, enabledOn, pressedOn, disabledOn, click);
        
        mOnEnabledImage = enabledOn;
        mOnPressedImage = pressedOn;
        mOnDisabledImage = disabledOn;
        
        mOffEnabledImage = enabledOff;
        mOffPressedImage = pressedOff;
        mOffDisabledImage = disabledOff;
    }

    public void on()
    {
    	mEnabledImage = mOnEnabledImage;
    	mPressedImage = mOnPressedImage;
    	mDisabledImage = mOnDisabledImage;
    	
        // Shows the enabled region whatever mActive is.
        setRegion(mEnabledImage);
	}

    public void off()
    {
    	mEnabledImage = mOffEnabledImage;
    	mPressedImage = mOffPressedImage;
    	mDisabledImage = mOffDisabledImage;
    	
        setRegion(mEnabledImage);
	}
}
