/*
 * Modifier listener that, when the modifier it watches finishes, registers a
 * BrickBalloonRiseHandler on the sprite and hands it this listener, so the handler can reach the
 * sprite and the owner brick's scene and player.
 */
package com.FenvaDex.level;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

final class BrickBalloonListener implements IEntityModifier.IEntityModifierListener
{
	final Sprite sprite;
	final Brick owner;
	BrickBalloonListener(Brick owner, Sprite sprite) {
		this.owner = owner;
		this.sprite = sprite;
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}
	@Override
	public	void	onModifierFinished(IModifier<IEntity>	pModifier,	IEntity	pItem)	{
		
		
		sprite.registerUpdateHandler(new BrickBalloonRiseHandler(this));
	}
}
