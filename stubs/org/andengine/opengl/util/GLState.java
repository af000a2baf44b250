// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither;

	public boolean enableDither() {
		boolean was = mDither;
		mDither = true;
		return !was;
	}

	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(float pX, float pY, float pZ) {
	}
}
