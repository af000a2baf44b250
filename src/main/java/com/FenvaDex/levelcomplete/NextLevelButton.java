/*
 * Button that leaves a finished level and starts the next one. It belongs either to a
 * LevelCompletePanel or to a LevelCompleteScene; each constructor sets just one of panel and
 * completeScene, and the touch-up check reads the matching ready flag. On an accepted touch-up it
 * sets the camera to 1200 by 704 bounds centered at (600, 352), disposes the game scene, clears
 * the checkpoint flag and has SceneManager start level levelIndex+1.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.GameScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class NextLevelButton extends ButtonSprite {
	private boolean pressed = false;
	private LevelCompletePanel panel;
	private LevelCompleteScene completeScene;
	private GameResources game;
	private GameScene scene;
	/**
	 * The 1-based level just finished; the next level is one higher, so finishing level 5 starts
	 * level 6.
	 */
	private int levelIndex;
	
	NextLevelButton(LevelCompletePanel panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo,
			GameResources game, GameScene scene, int level) {
		super(x, y, region, vbo);
		this.panel = panel;
		this.game = game;
		this.scene = scene;
		levelIndex = level;
	}

	NextLevelButton(LevelCompleteScene levelcompletescene, float f, float f1, ITiledTextureRegion itiledtextureregion,
			VertexBufferObjectManager vertexbufferobjectmanager, GameResources gameresources, GameScene levelscene, int i) {
		super(f, f1, itiledtextureregion, vertexbufferobjectmanager);
		completeScene = levelcompletescene;
		game = gameresources;
		scene = levelscene;
		levelIndex = i;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		super.onAreaTouched(e, value, value2);
		if (e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
			pressed = true;
		}else if(e.isActionUp()) {
			// Acts only after a touch-down on this button and once its owner is ready:
			// panel.isShown when built with a panel, otherwise completeScene.readyForInput.
			if(pressed && (panel != null ? panel.isShown : completeScene.readyForInput)) {
				game.camera.setBounds(0, 0, 1200, 704);
				game.camera.setChaseEntity(null);
				game.camera.setCenter(600, 352);
				GameResources.getInstance().doNothing();
				// The finished scene is disposed first, and selectedLevel is set to the new level
				// before startLevel is called.
				scene.disposeScene();
				GameResources.getInstance().checkpointReached = false;
				game.selectedLevel = levelIndex+1;
				SceneManager.getInstance().startLevel(game.engine, levelIndex+1);			}
		}
		return true;
	}

}
