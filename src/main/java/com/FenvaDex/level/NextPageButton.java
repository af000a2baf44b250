/*
 * Arrow that scrolls the level select to the next page. On release it increments currentPage and,
 * over 0.35 seconds with strong ease-out, moves levelPages 1200 left and the background 1250 left.
 * canTouch becomes true when the background move ends. A press plays the hurt sound, and every
 * touch returns true.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

final class NextPageButton extends ButtonSprite 
{
	    final LevelSelectScene scene;
	    
		NextPageButton(LevelSelectScene levelSelectScene, float pX, float pY,ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) 
		{
			// pY is ignored, so the arrow always sits at y = 370.
			super(pX, 370.0f, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
			scene = levelSelectScene;
		}
		
	    @Override
	    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	    {
	        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	 
	        if(pSceneTouchEvent.isActionUp())
	        {
	        	// currentPage is not bounded here. LevelSelectScene adds this arrow only to
	        	// non-final pages.
	        	scene.currentPage++;
	            // Both targets are computed from the x positions at release time. The background
	            // travels 1250 for every 1200 the pages travel, so the two layers drift against
	            // each other.
	            scene.levelPages.registerEntityModifier(new MoveXModifier(0.35f, scene.levelPages.getX(), scene.levelPages.getX()-1200, EaseStrongOut.getInstance()));
	        	scene.background.registerEntityModifier(new MoveXModifier(0.35f, scene.background.getX(), scene.background.getX()-1250, new IEntityModifier.IEntityModifierListener() 
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
					{
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
					{
	            		// Only the background modifier carries a listener, so canTouch follows the
	            		// end of the background slide.
	            		scene.canTouch = true;
					}
				}, EaseStrongOut.getInstance()));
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
