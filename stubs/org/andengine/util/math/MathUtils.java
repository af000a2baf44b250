// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static float degToRad(float pDegree) {
		return (float) Math.toRadians(pDegree);
	}
}
