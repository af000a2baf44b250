/*
 * Listener on the balloon's arrival move. When that move finishes, it registers a
 * BalloonRiseHandler on the balloon, so the player can board only after the balloon has reached
 * the block. That handler reads the tile and balloon fields.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class BalloonFinishListener implements IEntityModifier.IEntityModifierListener {
	final CollectibleTile tile;
	final Sprite balloon;

	BalloonFinishListener(CollectibleTile rect, Sprite pBalloon) {
		tile = rect;
		balloon = pBalloon;
	}

	@Override
	public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

	@Override
	public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		balloon.registerUpdateHandler(new BalloonRiseHandler(this));
	}
}
