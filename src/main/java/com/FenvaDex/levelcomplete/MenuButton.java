/*
 * This button on the level-complete overlay goes back to level selection. A touch down plays the
 * hurt sound and arms the button. A release acts only when the button was armed and the overlay's
 * readyForInput is set. It then resets the camera bounds and centre, opens level select on the
 * page for this level's group of 20, disposes the finished level, and shows level select.
 */
package com.FenvaDex.levelcomplete;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.GameScene;

final class MenuButton extends ButtonSprite {
	private LevelCompleteScene scene;
	private GameResources resources;
	private GameScene level;
	private int levelIndex;
	private boolean isPressed = false;

	MenuButton(LevelCompleteScene levelcompletescene, float f, float f1, ITiledTextureRegion itiledtextureregion,
			VertexBufferObjectManager vertexbufferobjectmanager, GameResources gameresources, int i, GameScene levelscene) {
		super(f, f1, itiledtextureregion, vertexbufferobjectmanager);
		scene = levelcompletescene;
		resources = gameresources;
		levelIndex = i;
		level = levelscene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
		super.onAreaTouched(touchevent, f, f1);
		if (touchevent.isActionDown()) {
			if (GameResources.getInstance().hurtSound != null)
				GameResources.getInstance().hurtSound.play();
			isPressed = true;
		} else if (touchevent.isActionUp()) {
			// Both checks are needed: isPressed means the touch started on this button, and
			// readyForInput keeps releases from acting during the overlay's first 2.5 s.
			if (isPressed && scene.readyForInput) {
				resources.camera.setHUD(null);
				resources.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
				resources.camera.setChaseEntity(null);
				resources.camera.setCenter(600.0f, 240.0f);
				// This selects the level-select page for the level's group of 20. For example,
				// level 25 opens page 1 and level 20 opens page 0.
				GameResources.getInstance().levelSelectPage = (levelIndex - 1) / 20;
				GameResources.getInstance().doNothing();
				// The level scene is disposed before the checkpoint flag is cleared and the next
				// scene is requested.
				level.disposeScene();
				GameResources.getInstance().checkpointReached = false;
				SceneManager.getInstance().showLevelSelect(resources.engine);
			}
		}
		return true;
	}
}
