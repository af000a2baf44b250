/*
 * A button sprite for the level-complete overlay that, when a touch goes down, plays the shared
 * hurt sound (if it is loaded) and marks itself pressed. The base class handles touches first, so
 * its pressed and normal tiles still switch.
 */
package com.FenvaDex.levelcomplete;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;

final class IdleButtonLeft extends ButtonSprite {
	private boolean isPressed = false;

	IdleButtonLeft(LevelCompleteScene levelcompletescene, float f, float f1, ITiledTextureRegion itiledtextureregion,
			VertexBufferObjectManager vertexbufferobjectmanager) {
		super(f, f1, itiledtextureregion, vertexbufferobjectmanager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchevent, float f, float f1) {
		super.onAreaTouched(touchevent, f, f1);
		if (touchevent.isActionDown()) {
			if (GameResources.getInstance().hurtSound != null)
				GameResources.getInstance().hurtSound.play();
			isPressed = true;
		} else if (touchevent.isActionUp() && isPressed) {
		}
		// Returning true reports every touch on this button as handled, so AndEngine stops passing
		// it to touch areas that lie underneath.
		return true;
	}
}
