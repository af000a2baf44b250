// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.modifier.ease;

public class EaseCubicIn implements IEaseFunction {
	private static EaseCubicIn sInstance;

	public static EaseCubicIn getInstance() {
		if (sInstance == null) {
			sInstance = new EaseCubicIn();
		}
		return sInstance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// Clamped, zero-duration-safe here; AndEngine divides unchecked.
		float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return t * t * t;
	}
}
