/*
 * Plain holder for one drawable cell kind: its id, type, size and shape string, plus a sprite, a
 * sprite list and a texture atlas reference.
 */
package dravato.amazing;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import dravato.amazing.doodles.Doodle;

public class DoodleAsset {

    public Array<Sprite> mImages;
    public TextureAtlas mTexturesSource;
    public Sprite mImage;
    public int mId;
    public String mImageName;
    public Doodle.DoodleType mType;
    public float mWidth;
    public float mHeight;
    public String mShape;    
}
