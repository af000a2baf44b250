/*
 * One level button in the level select grid. A press plays the hurt sound and arms the button. A
 * release after that pauses the menu music, detaches the level select from the game manager and
 * starts the level whose number comes from the button's page, column and row. Only down and up
 * events return true, so move and cancel events are left unhandled.
 */
package com.FenvaDex.level;

import com.FenvaDex.core.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelButton extends ButtonSprite 
{
	/**
	 * Set on ACTION_DOWN and never cleared, so after the first press any later release on this
	 * button starts the level.
	 */
	private boolean pressed;
	private LevelSelectScene scene;
	private int row;
	private int column;
	private int worldIndex;
	
	LevelButton(LevelSelectScene levelSelectScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject, int worldIndex, int column, int row)
	{
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		pressed = false;
		scene = levelSelectScene;
		this.worldIndex = worldIndex;
		this.column = column;
		this.row = row;
	}
	
    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
 
        boolean isPressed = false;
        
        switch(pSceneTouchEvent.getAction())
        {
	        case TouchEvent.ACTION_UP:
	        	if (pressed)
	        	{
        			if (scene.music != null)
        			{
        				scene.music.pause();
        			}
        			// The manager's reference is dropped and the scene is cleared before the level
        			// starts.
        			scene.gameManager.levelSelectScene = null;
	        		scene.gameManager.clearScene(scene);
                	// Level number = worldIndex*20 + row*5 + column + 1. For example, page 1, row
                	// 2, column 3 gives 20 + 10 + 4 = 34. The same value is stored in
                	// selectedLevel and passed to startLevel.
                	scene.gameManager.selectedLevel = (worldIndex*20)+(column+1)+(row*5);
                	SceneManager.getInstance().startLevel(scene.engine, (worldIndex*20)+(column+1)+(row*5));
	        	}
	        	isPressed = true;
	        	break;
	        case TouchEvent.ACTION_DOWN:
	        	if (scene.gameManager.hurtSound != null)
	        	{
	        		scene.gameManager.hurtSound.play();
	        	}
	        	pressed = true;
	        	isPressed = true;
	        	break;
            case TouchEvent.ACTION_CANCEL:
            case TouchEvent.ACTION_MOVE:
            default:
                break;
        }
 
        return isPressed;
    }
}
