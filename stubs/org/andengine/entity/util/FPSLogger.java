// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts frames; logs nothing. */
public class FPSLogger implements IUpdateHandler {
	private int mFrames;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mFrames++;
	}

	@Override
	public void reset() {
		mFrames = 0;
	}
}
