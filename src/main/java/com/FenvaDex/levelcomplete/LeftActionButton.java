/*
 * Touchable sprite for the left action slot of the level-complete panel; on touch-down it plays
 * the hurt sound when one is loaded and sets its pressed flag. The panel scales it to 0.6.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LeftActionButton extends ButtonSprite {
	/**
	 * Set on the first touch-down; nothing in the shown code clears it again.
	 */
	private boolean pressed = false;
	
	LeftActionButton(LevelCompletePanel panel, float x, float y,
			ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(x, y, region, vbo);

	}

	@Override
	public boolean onAreaTouched(TouchEvent e, float value, float value2) {
		// Super runs first so the button's tile state still changes, and true is returned so the
		// engine treats each touch as consumed.
		super.onAreaTouched(e, value, value2);
		if (e.isActionDown()) {
			if(GameResources.getInstance().hurtSound != null) GameResources.getInstance().hurtSound.play();
			pressed = true;
		}else if(e.isActionUp()) {
			if(pressed) {
			}
		}
		return true;
	}

}
