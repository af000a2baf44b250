// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut sInstance;

	public static EaseElasticOut getInstance() {
		if (sInstance == null) {
			sInstance = new EaseElasticOut();
		}
		return sInstance;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		// Clamped, zero-duration-safe here; AndEngine divides unchecked.
		float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		if (t <= 0 || t >= 1) {
			return t <= 0 ? 0 : 1;
		}
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - 0.075) * 2 * Math.PI / 0.3) + 1);
	}
}
