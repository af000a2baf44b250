/*
 * A button on the game-over panel that returns to level selection on release. It detaches the HUD,
 * resets the camera and picks the level-select page that contains the current level. It then shows
 * the overlay, disposes both scenes, clears the checkpoint flag and asks SceneManager to show
 * level select. A touch down plays the hurt sound.
 */
package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// GameOverScene
final class SelectLevelButtonSprite extends ButtonSprite {
	private GameOverScene gameOverScene;

	SelectLevelButtonSprite(final GameOverScene pGameOverScene, final float pY, final float pX, final ITiledTextureRegion pButtonTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Placed at (120, -250) relative to the panel, opposite the restart button, whatever
		// arguments are passed.
		super(120, -250, pButtonTextureRegion, pVertexBufferObjectManager);
		this.gameOverScene = pGameOverScene;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.isActionUp()) {
			gameOverScene.camera.setHUD(null);
			gameOverScene.camera.setBounds(0, 0, 1200, 704);
			gameOverScene.camera.setChaseEntity(null);
			// The centre y here is 240, unlike the 352 the restart button uses.
			gameOverScene.camera.setCenter(600, 240);

			// Integer division gives 20 levels per page. Levels 1 to 20 map to page 0 and 21 to 40
			// map to page 1; level 41 gives (41 - 1) / 20 = 2.
			gameOverScene.gameManager.levelSelectPage = (gameOverScene.level - 1)/20;
			GameResources.getInstance().viewOverlay();
			gameOverScene.gameScene.disposeScene();
			gameOverScene.gameManager.clearScene(gameOverScene);
			// Reset before level select is shown, so a checkpoint reached in this attempt is no
			// longer flagged.
			gameOverScene.gameManager.checkpointReached = false;
			SceneManager.getInstance().showLevelSelect(gameOverScene.engine);
		} else if (pSceneTouchEvent.isActionDown()) {
			if (gameOverScene.gameManager.hurtSound != null)
				gameOverScene.gameManager.hurtSound.play();
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	};
}
