/*
 * Button that leaves a finished level for the level-select screen, opened on the page holding that
 * level. After a touch-down on it and once the panel is shown, a touch-up drops the camera's HUD
 * and chase target, sets 1200 by 704 bounds centered at (600, 240), sets levelSelectPage, disposes
 * the game scene, clears the checkpoint flag and has SceneManager show level select.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.GameScene;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class WorldSelectButton extends ButtonSprite {
	private boolean pressed = false;
	private LevelCompletePanel panel;
	private GameResources game;
	private int levelNumber;
	private GameScene scene;
	
	WorldSelectButton(LevelCompletePanel panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo,
			GameResources game, int levelNumber, GameScene scene) {
		super(x, y, region, vbo);
		this.panel = panel;
		this.game = game;
		this.levelNumber = levelNumber;
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		super.onAreaTouched(e, value, value2);
		if (e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
			pressed = true;
		}else if(e.isActionUp()) {
			if(pressed && panel.isShown) {
				game.camera.setHUD(null);
				game.camera.setBounds(0, 0, 1200, 704);
				game.camera.setChaseEntity(null);
				// Center Y is 240 here, where the retry and next buttons use 352.
				game.camera.setCenter(600, 240);
				// Pages hold 20 levels, the same grouping as the "points" keys: level 20 gives
				// page 0 and level 21 gives page 1.
				GameResources.getInstance().levelSelectPage = (levelNumber-1)/20;
				GameResources.getInstance().doNothing();
				scene.disposeScene();
				GameResources.getInstance().checkpointReached = false;
				SceneManager.getInstance().showLevelSelect(game.engine);			}
		}
		return true;
	}

}
