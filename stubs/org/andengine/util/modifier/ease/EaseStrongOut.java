// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.modifier.ease;

public class EaseStrongOut implements IEaseFunction {
	private static EaseStrongOut sInstance;

	public static EaseStrongOut getInstance() {
		if (sInstance == null) {
			sInstance = new EaseStrongOut();
		}
		return sInstance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// Clamped, zero-duration-safe here; AndEngine divides unchecked.
		float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		float u = 1 - t;
		return 1 - u * u * u * u * u;
	}
}
