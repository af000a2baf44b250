/*
 * Waits for an entity modifier to finish, then registers a BalloonRiseHandler on the stored
 * sprite; that handler reads sprite and owner.scene from this listener.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class BalloonModifierListener implements IEntityModifier.IEntityModifierListener {
	final BonusBlock owner;
	final Sprite sprite;
	BalloonModifierListener(BonusBlock owner, Sprite sprite){
		this.owner=owner;
		this.sprite=sprite;
	}
	@Override
	public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}
	@Override
	public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// Start does nothing; every finish adds one more per-frame handler to the sprite.
		sprite.registerUpdateHandler(new BalloonRiseHandler(this)); 
	}
	
	
	
}
