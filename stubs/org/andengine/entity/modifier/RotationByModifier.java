// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private final float mRotation;
	private float mLastValue;

	public RotationByModifier(float pDuration, float pRotation) {
		super(pDuration, null, null);
		mRotation = pRotation;
	}

	@Override
	protected void onStarted(IEntity pItem) {
		mLastValue = 0;
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		float value = mRotation * pPercentage;
		pItem.setRotation(pItem.getRotation() + value - mLastValue);
		mLastValue = value;
	}
}
