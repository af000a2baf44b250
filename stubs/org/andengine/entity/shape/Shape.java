// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mCullingEnabled = false;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	/** Overlap of the two shapes' scene rectangles, turned as they are drawn (separating axes). */
	public boolean collidesWith(IShape pOther) {
		float[][] a = corners(this), b = corners(pOther);
		return !separates(a, a, b) && !separates(b, a, b);
	}

	private static float[][] corners(IShape pShape) {
		float w = pShape.getWidth(), h = pShape.getHeight();
		return new float[][] {pShape.convertLocalToSceneCoordinates(0, 0), pShape.convertLocalToSceneCoordinates(w, 0),
				pShape.convertLocalToSceneCoordinates(w, h), pShape.convertLocalToSceneCoordinates(0, h)};
	}

	/** True when one of the two edge directions of pAxes keeps the corners of pA and pB apart. */
	private static boolean separates(float[][] pAxes, float[][] pA, float[][] pB) {
		for (int e = 1; e <= 3; e += 2) {
			float ax = pAxes[e][0] - pAxes[0][0], ay = pAxes[e][1] - pAxes[0][1];
			if (ax == 0 && ay == 0) {
				continue;
			}
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int i = 0; i < 4; i++) {
				float pa = pA[i][0] * ax + pA[i][1] * ay, pb = pB[i][0] * ax + pB[i][1] * ay;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA <= minB || maxB <= minA) {
				return true;
			}
		}
		return false;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
