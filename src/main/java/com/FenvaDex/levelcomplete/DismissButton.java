/*
 * Cancel button of ConfirmOverlay: a touch-down plays the hurt sound when one is loaded, and a
 * touch-up detaches the overlay from its scene. The detach is queued on the engine's update thread
 * so the scene graph is not changed while the touch is being handled.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DismissButton extends ButtonSprite {
	final ConfirmOverlay overlay;
	private GameResources game;
	final Scene scene;
	
	DismissButton(ConfirmOverlay panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo,
			GameResources game, Scene scene) {
		super(x, y, region, vbo);
		this.overlay = panel;
		this.game = game;
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		// Calling super keeps ButtonSprite's pressed and normal tile switching; returning true
		// marks every touch on the button as handled.
		super.onAreaTouched(e, value, value2);
		if (e.isActionUp()) {
			game.engine.runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene.detachChild(overlay);
					// Runs in the same update-thread step as the detach, putting the content
					// entity back at Y 0.
					overlay.content.setY(0);					
				}
			});
		}else if(e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
		}
		return true;
	}
}
