// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Runs over a duration, eased; subclasses set values from the eased percentage. */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted, mFinished;
	protected final IEntityModifierListener mListener;
	protected final IEaseFunction mEaseFunction;

	protected EntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mListener = pListener;
		mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	public float getDuration() { return mDuration; }
	public float getSecondsElapsed() { return mSecondsElapsed; }
	public boolean isFinished() { return mFinished; }

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStarted(pItem);
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		float used = advance(pSecondsElapsed, pItem);
		if (isDone()) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Moves on by up to the given seconds and returns the seconds used. */
	protected float advance(float pSecondsElapsed, IEntity pItem) {
		float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		// Snaps to the end once less than 1e-4 seconds remain, so a modifier can finish a frame
		// early; AndEngine's duration modifiers finish only when the full duration has passed.
		if (mDuration - mSecondsElapsed < 1e-4f) {
			mSecondsElapsed = mDuration;
		}
		onSetValue(pItem, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return used;
	}

	protected boolean isDone() {
		return mSecondsElapsed >= mDuration;
	}

	protected void onStarted(IEntity pItem) {
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	protected static float lerp(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
