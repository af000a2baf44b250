// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private static final float EPSILON = 1e-4f;
	private float mTimerSeconds, mTimerSecondsElapsed;
	private boolean mCallbackTriggered;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public float getTimerSeconds() { return mTimerSeconds; }
	public void setTimerSeconds(float pTimerSeconds) { mTimerSeconds = pTimerSeconds; }
	public float getTimerSecondsElapsed() { return mTimerSecondsElapsed; }
	public boolean isTimerCallbackTriggered() { return mCallbackTriggered; }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mAutoReset) {
			mTimerSecondsElapsed += pSecondsElapsed;
			if (mTimerSeconds <= 0) {
				mTimerSecondsElapsed = 0;
				mTimerCallback.onTimePassed(this);
			}
			// Fires once the elapsed time is within 1e-4 seconds of the interval, so it can fire a
			// frame early; AndEngine's TimerHandler waits until the full interval has passed.
			while (mTimerSeconds > 0 && mTimerSecondsElapsed >= mTimerSeconds - EPSILON) {
				mTimerSecondsElapsed = Math.max(0, mTimerSecondsElapsed - mTimerSeconds);
				mTimerCallback.onTimePassed(this);
			}
		} else if (!mCallbackTriggered) {
			mTimerSecondsElapsed += pSecondsElapsed;
			if (mTimerSecondsElapsed >= mTimerSeconds - EPSILON) {
				mCallbackTriggered = true;
				mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		mCallbackTriggered = false;
		mTimerSecondsElapsed = 0;
	}
}
