package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BackButton extends ButtonSprite
{		
	private LevelSelectScene scene;

	BackButton(LevelSelectScene levelSelectScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject)
	{
		super(120.0f, 120.0f, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		scene = levelSelectScene;
	}
	
	@Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
 
        if(pSceneTouchEvent.isActionUp())
        {
    		GameResources.getInstance().unloadLevelSelectTextures();
    		scene.gameManager.dialog = null;
    		scene.gameManager.clearScene(scene);
    		SceneManager.getInstance().showIntro(scene.engine);
        }
        else if (pSceneTouchEvent.isActionDown())
        {
        	if (scene.gameManager.hurtSound != null)
        	{
        		scene.gameManager.hurtSound.play();
        	}
        }
        return true;
	}
}
