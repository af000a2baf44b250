// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	protected float mXMin, mXMax, mYMin, mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mXMax = pX + pWidth;
		mYMax = pY + pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getXMax() { return mXMax; }
	public float getYMin() { return mYMin; }
	public float getYMax() { return mYMax; }
	public float getWidth() { return mXMax - mXMin; }
	public float getHeight() { return mYMax - mYMin; }
	public float getCenterX() { return (mXMin + mXMax) / 2; }
	public float getCenterY() { return (mYMin + mYMax) / 2; }

	public void setCenter(float pCenterX, float pCenterY) {
		float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public HUD getHUD() { return mHUD; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }
	public IEntity getChaseEntity() { return mChaseEntity; }
	public void setChaseEntity(IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

	/** Follows the chase entity; the engine updates the HUD itself. */
	public void onUpdate(float pSecondsElapsed) {
		// Unlike AndEngine's Camera, whose onUpdate also calls the HUD's onUpdate before following
		// the chase entity, this stub skips the HUD.
		if (mChaseEntity != null) {
			float[] c = mChaseEntity.getSceneCenterCoordinates();
			setCenter(c[0], c[1]);
		}
	}
}
