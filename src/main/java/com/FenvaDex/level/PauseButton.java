/*
 * On finger up, hides the HUD by moving it to y -1000, pauses the background music when music is
 * enabled, pauses any scene music, and opens a PauseScene over the game scene. Finger down only
 * plays the pause sound, if one is loaded.
 */
package com.FenvaDex.level;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Pause button. Takes the HUD off screen, pauses the music and
    shows the PauseScene. */
final class PauseButton extends ButtonSprite {
    private GameScene owner;

    PauseButton(GameScene gameScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo) {
        // The button is always placed at (80, 650).
        super(80, 650, pTiledTextureRegion, vbo);
        owner = gameScene;
    }

    @Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		PauseScene pauseScene;
		if (pSceneTouchEvent.isActionUp())
		{
			owner.hudOverlay.setY(-1000);
			if (owner.gameManager.musicEnabled) {
				// Any exception from pause() is caught and ignored, so the PauseScene still opens.
				try
				{
					owner.gameManager.menuMusic.pause();
				} catch (Exception e) {}
			}
			pauseScene = new PauseScene(owner.camera, owner.gameManager, owner.vertexBufferManager, owner, owner.engine, owner.levelIndex, owner.music);
			// These are the same flags as the game over scene: the game scene stays drawn but
			// stops updating and taking touches.
			owner.setChildScene(pauseScene, false, true, true);
			if (owner.music != null)
				owner.music.pause();
		}
		else if (pSceneTouchEvent.isActionDown())
		{
			if (owner.gameManager.hurtSound != null)
				owner.gameManager.hurtSound.play();
		}
		// ButtonSprite's handler runs last, and its result becomes the return value.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
