// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mParentScene, mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private final HashMap<Integer, ITouchArea> mBoundTouchAreas = new HashMap<>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mBackgroundEnabled = true;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public Scene() {
	}

	public boolean isBackgroundEnabled() { return mBackgroundEnabled; }
	public void setBackgroundEnabled(boolean pEnabled) { mBackgroundEnabled = pEnabled; }
	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { mTouchAreaBindingOnActionDownEnabled = pEnabled; }
	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBoundTouchAreas.clear();
	}

	public Scene getParentScene() { return mParentScene; }
	public Scene getChildScene() { return mChildScene; }
	public boolean hasChildScene() { return mChildScene != null; }
	public boolean isChildSceneModalDraw() { return mChildSceneModalDraw; }

	public void setChildScene(Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Dispatches a touch in scene coordinates: child scene, touch areas (last registered first), then the listener. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene child = mChildScene;
		if (child != null) {
			boolean handled = child.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		int pointer = pSceneTouchEvent.getPointerID();
		ITouchArea bound = mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown() ? mBoundTouchAreas.get(pointer) : null;
		if (bound != null) {
			if (!pSceneTouchEvent.isActionMove()) {
				mBoundTouchAreas.remove(pointer);
			}
			if (dispatchToArea(bound, pSceneTouchEvent, x, y)) {
				return true;
			}
		} else {
			for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
				if (i >= mTouchAreas.size()) {
					continue;
				}
				ITouchArea area = mTouchAreas.get(i);
				if (area.contains(x, y) && !(area instanceof IEntity && !((IEntity) area).isVisible()) && dispatchToArea(area, pSceneTouchEvent, x, y)) {
					if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
						mBoundTouchAreas.put(pointer, area);
					}
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	protected boolean onAreaTouchEvent(ITouchArea pArea, TouchEvent pEvent, float pLocalX, float pLocalY) {
		return pArea.onAreaTouched(pEvent, pLocalX, pLocalY);
	}

	private boolean dispatchToArea(ITouchArea pArea, TouchEvent pEvent, float pX, float pY) {
		float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
		return onAreaTouchEvent(pArea, pEvent, local[0], local[1]);
	}
}
