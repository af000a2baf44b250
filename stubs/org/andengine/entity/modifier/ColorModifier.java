// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorModifier extends EntityModifier {
	private final Color mFrom, mTo;

	public ColorModifier(float pDuration, Color pFromColor, Color pToColor) {
		super(pDuration, null, null);
		mFrom = new Color(pFromColor);
		mTo = new Color(pToColor);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentage) {
		pItem.setColor(lerp(mFrom.getRed(), mTo.getRed(), pPercentage), lerp(mFrom.getGreen(), mTo.getGreen(), pPercentage), lerp(mFrom.getBlue(), mTo.getBlue(), pPercentage));
	}
}
