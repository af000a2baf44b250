// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
		super(sum(pModifiers), pListener, null);
		mModifiers = pModifiers;
	}

	private static float sum(IEntityModifier[] pModifiers) {
		float d = 0;
		for (IEntityModifier m : pModifiers) {
			d += m.getDuration();
		}
		return d;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (IEntityModifier m : mModifiers) {
			m.reset();
		}
	}

	@Override
	protected float advance(float pSecondsElapsed, IEntity pItem) {
		float left = pSecondsElapsed;
		while (mCurrent < mModifiers.length && (left > 0 || mModifiers[mCurrent].getDuration() <= 0)) {
			IEntityModifier m = mModifiers[mCurrent];
			left -= m.onUpdate(left, pItem);
			if (!m.isFinished()) {
				break;
			}
			mCurrent++;
		}
		mSecondsElapsed += pSecondsElapsed - left;
		return pSecondsElapsed - left;
	}

	@Override
	protected boolean isDone() {
		return mCurrent >= mModifiers.length;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
	}
}
