// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Tiles: 0 normal, 1 pressed, 2 disabled (when the region has them). */
public class ButtonSprite extends TiledSprite {
	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private boolean mEnabled = true, mPressed;
	private OnClickListener mOnClickListener;

	public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener pOnClickListener) { mOnClickListener = pOnClickListener; }
	public boolean isEnabled() { return mEnabled; }
	public boolean isPressed() { return mPressed; }

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
		mPressed = false;
		showTile(pEnabled ? 0 : 2);
	}

	private void showTile(int pTile) {
		setCurrentTileIndex(pTile < getTileCount() ? pTile : 0);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!mEnabled) {
			return true;
		}
		boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= getHeight();
		if (pSceneTouchEvent.isActionDown()) {
			mPressed = true;
			showTile(1);
		} else if (pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside() || !inside) {
			mPressed = false;
			showTile(0);
		} else if (pSceneTouchEvent.isActionUp() && mPressed) {
			mPressed = false;
			showTile(0);
			if (mOnClickListener != null) {
				mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}
}
