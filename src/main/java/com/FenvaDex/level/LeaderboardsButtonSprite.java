/*
 * The leaderboards button on the game-over panel: a touch down plays the hurt sound and sets the
 * pressed flag. GameOverScene registers it for touches.
 */
package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LeaderboardsButtonSprite extends ButtonSprite {
	private GameOverScene gameOverScene;
	private boolean pressed = false;
	LeaderboardsButtonSprite(final GameOverScene pGameOverScene, final float pY, final float pX, final ITiledTextureRegion pButtonTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// pY is used as the x position; y is 250 in the panel's coordinates.
		super(pY, 250, pButtonTextureRegion, pVertexBufferObjectManager);
		this.gameOverScene = pGameOverScene;
	}
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// The null check on the game manager's hurtSound decides whether the shared hurtSound is
		// played.
		if (pSceneTouchEvent.isActionDown()) {
			if (gameOverScene.gameManager.hurtSound != null) {
				GameResources.getInstance().hurtSound.play();
			}
			pressed = true;
		} else if (pSceneTouchEvent.isActionUp() && pressed) {
			
		}
		// Returns true so the touch counts as handled.
		return true;
	};
}
