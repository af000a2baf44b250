// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsXMax, mBoundsYMin, mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public boolean isBoundsEnabled() { return mBoundsEnabled; }
	public void setBoundsEnabled(boolean pBoundsEnabled) { mBoundsEnabled = pBoundsEnabled; }

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public float getBoundsXMin() { return mBoundsXMin; }
	public float getBoundsXMax() { return mBoundsXMax; }
	public float getBoundsYMin() { return mBoundsYMin; }
	public float getBoundsYMax() { return mBoundsYMax; }

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		if (mBoundsEnabled) {
			super.setCenter(clamp(getCenterX(), getWidth(), mBoundsXMin, mBoundsXMax), clamp(getCenterY(), getHeight(), mBoundsYMin, mBoundsYMax));
		}
	}

	private static float clamp(float pCenter, float pSize, float pMin, float pMax) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
