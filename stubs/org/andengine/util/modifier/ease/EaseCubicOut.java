// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction {
	private static EaseCubicOut sInstance;

	public static EaseCubicOut getInstance() {
		if (sInstance == null) {
			sInstance = new EaseCubicOut();
		}
		return sInstance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// Clamped, zero-duration-safe here; AndEngine divides unchecked.
		float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		float u = t - 1;
		return u * u * u + 1;
	}
}
