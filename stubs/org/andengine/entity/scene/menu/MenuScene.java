// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/** Items are attached and registered as touch areas; a touch up on an item reports a click. */
public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final Camera mCamera;
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public void setOnMenuItemClickListener(IOnMenuItemClickListener pListener) { mOnMenuItemClickListener = pListener; }

	public void addMenuItem(IMenuItem pMenuItem) {
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	/**
	 * Does nothing in this stub, so added items stay where they were placed; in AndEngine this has
	 * the scene's menu animator lay the items out, by default stacked and centred on the camera.
	 */
	public void buildAnimations() {
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!pSceneTouchEvent.isActionDown() && !pSceneTouchEvent.isActionMove()) {
			select(null);
		}
		return handled;
	}

	@Override
	protected boolean onAreaTouchEvent(ITouchArea pArea, TouchEvent pEvent, float pLocalX, float pLocalY) {
		if (!(pArea instanceof IMenuItem)) {
			return super.onAreaTouchEvent(pArea, pEvent, pLocalX, pLocalY);
		}
		IMenuItem item = (IMenuItem) pArea;
		if (pEvent.isActionDown() || pEvent.isActionMove()) {
			select(item);
			return true;
		}
		select(null);
		return pEvent.isActionUp() && mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClicked(this, item, pLocalX, pLocalY);
	}

	private void select(IMenuItem pMenuItem) {
		if (mSelectedMenuItem != pMenuItem) {
			if (mSelectedMenuItem != null) {
				mSelectedMenuItem.onUnselected();
			}
			mSelectedMenuItem = pMenuItem;
			if (pMenuItem != null) {
				pMenuItem.onSelected();
			}
		}
	}
}
