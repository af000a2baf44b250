/*
 * Back button of the level select, or the store's close button. As the store's, it closes the
 * store on touch-up: it removes the store as the previous scene's child scene, resets
 * storeOpen and storeScene, resumes paused music and sound, and copies the store's coin balance
 * into the game state.
 */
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

	/**
	 * The store being closed, read for its previous scene, music, coins, camera and hudMode.
	 */
	private DialogScene store;

	BackButton(LevelSelectScene levelSelectScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject)
	{
		super(120.0f, 120.0f, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		scene = levelSelectScene;
	}

	/**
	 * Constructor
	 * @param hudScene
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	BackButton(
	                 final DialogScene hudScene,
	                 final float pX, final float pY,
	                 final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {

		
	     // Always placed at 600, 85.
	     super(600, 85, 
	           pTiledTextureRegion, 
	           pVertexBufferObjectManager
	         );
	     store = hudScene;
	     
	     
     }
	
	@Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (store != null) {
			return onStoreTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
 
        if(pSceneTouchEvent.isActionUp())
        {
    		GameResources.getInstance().unloadLevelSelectTextures();
    		scene.gameManager.levelSelectScene = null;
    		scene.gameManager.clearScene(scene);
    		SceneManager.getInstance().showMainMenu(scene.engine);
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

	private boolean onStoreTouched(final TouchEvent touchEvent, final float pX, final float pY) {
		super.onAreaTouched(touchEvent, pX, pY);
		 if(touchEvent.isActionUp()){
        	 this.store.previousScene.clearChildScene();
        	 this.store.gameContext.storeOpen = false;
        	 if(this.store.gameContext.hurtSound != null)
        		 this.store.gameContext.hurtSound .play();

        	 this.store.gameContext.storeScene = null;
        	 if (this.store.music != null) 
        		 this.store.music.resume();
        	
             // The balance is copied and saved only when a game state exists and levelEnded
             // is false; refresh follows saveProgress.
             if(GameResources.getInstance().gameState != null && !GameResources.getInstance().levelEnded){ 
            	 GameResources.getInstance().gameState.coins = this.store.coins;
            	 GameResources.getInstance().gameState.saveProgress();
            	 
            	 GameResources.getInstance().gameState.refresh();
             }
            	
        	
        	
             // In HUD mode the HUD's y is reset to 0.
             if(this.store.hudMode)
            	 this.store.camera.getHUD().setY(0f);
             //play it back if we have to
             if (this.store.gameContext.soundPlaying) {
            	 // Any exception from resuming the current sound is swallowed, so closing still
            	 // completes.
            	 try{
            		 this.store.gameContext.currentSound.resume();
            	 }catch(Exception e){}
             }
        	 }
    			// Returns true for every event, so the touch is always consumed.
    			return true;
      	}
	
}
