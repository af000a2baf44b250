/*
 * Confirm button of ConfirmOverlay that erases saved level progress. On touch-up it clears every
 * entry of the "levels" preferences, which hold the per-world score strings written by
 * LevelCompletePanel, then clears the given scene through GameResources and opens level select. A
 * touch-down only plays the hurt sound when one is loaded; the "play_games" totals are left as
 * they are.
 */
package com.FenvaDex.levelcomplete;

import android.content.Context;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ResetProgressButton extends ButtonSprite {
	private Scene scene;
	private GameResources game;
	
	ResetProgressButton(ConfirmOverlay panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo,
			Scene scene, GameResources res) {
		super(x, y, region, vbo);
		this.scene = scene;
		this.game = res;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		super.onAreaTouched(e, value, value2);
		if (e.isActionUp()) {
			// commit() writes synchronously, so the cleared preferences are stored before the
			// scene is cleared and level select is shown.
			GameResources.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE).edit().clear().commit();
			GameResources.getInstance().clearScene(scene);
			SceneManager.getInstance().showLevelSelect(game.engine);
		}else if(e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
		}
		return true;
	}
}
