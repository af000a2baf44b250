// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public boolean isDithering() { return mDithering; }

	public RenderOptions setDithering(boolean pDithering) {
		mDithering = pDithering;
		return this;
	}
}
