/*
 * Button on the level select that, when released, opens a new DialogScene as a child scene of the
 * level select, handing it the scene's camera, game manager, buffer manager, engine and
 * currentPage. A press plays the hurt sound when it is loaded. Every touch is reported as handled.
 */
package com.FenvaDex.level;

import android.util.Log;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DialogButton extends ButtonSprite
{		
	private LevelSelectScene scene;

	DialogButton(LevelSelectScene levelSelectScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject)
	{
		// The pX and pY arguments are ignored, so the button always sits at 1080, 120.
		super(1080.0f, 120.0f, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		scene = levelSelectScene;
	}
	
	@Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
 
        if(pSceneTouchEvent.isActionUp())
        {
        	Log.e("aa", ""+scene.currentPage);
    		// A fresh dialog is built on every release, so nothing from an earlier dialog carries
    		// over.
    		scene.setChildScene(new DialogScene(scene.camera, scene.gameManager, scene.vertexBufferManager, scene, scene.engine,false,scene.currentPage, null, false), false, true, true);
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
