/*
 * Restart button on LevelCompletePanel. A touch-down plays the hurt sound when one is loaded and
 * marks the button pressed. A later touch-up while the panel is shown sets the camera to 1200 by
 * 704 bounds centered at (600, 352), disposes the finished game scene, clears checkpointReached
 * and reloads the same level through SceneManager.loadLevel.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.GameScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RetryLevelButton extends ButtonSprite {

	private boolean pressed = false;
	private LevelCompletePanel panel;
	private GameResources game;
	private GameScene scene;
	private int levelIndex;
	
	RetryLevelButton(LevelCompletePanel panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo,
			GameResources game, GameScene scene, int level) {
		super(x, y, region, vbo);
		this.panel = panel;
		this.game = game;
		this.scene = scene;
		levelIndex = level;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		super.onAreaTouched(e, value, value2);
		if (e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
			pressed = true;
		}else if(e.isActionUp()) {
			// pressed ensures the touch began on this button, and isShown ensures show() has
			// already run on the panel.
			if(pressed && panel.isShown) {
				game.camera.setBounds(0, 0, 1200, 704);
				game.camera.setChaseEntity(null);
				game.camera.setCenter(600, 352);
				scene.disposeScene();
				GameResources.getInstance().checkpointReached = false;
				// The same levelIndex is passed back, where NextLevelButton adds one.
				SceneManager.getInstance().loadLevel(game.engine, levelIndex);			}
		}
		return true;
	}

}
