/*
 * Animated sprite that grows from 0.2 to full scale in 0.2 s while moving 48 units along Y over
 * 0.6 s. act is called each frame only after that move has finished, and hide stops the sprite at
 * once.
 */
package com.FenvaDex.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class GrowingSprite extends AnimatedSprite {
	/**
	 * Set by the move listener; gates act.
	 */
	private boolean ready = false;

	public GrowingSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		
		// Three 150 ms frames and one 600 ms frame, one per tile.
		this.animate(new long[] { 150, 150, 150, 600 });

		this.setScale(0.2f);

		// Shorter than the move, so scaling is done well before ready becomes true.
		registerEntityModifier(new ScaleModifier(0.2f, 0.2f, 1f));
		final GrowingSprite growing = this;
		registerEntityModifier(new MoveYModifier(0.6f, getY(), getY() + 48, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				growing.ready = true;
			}
		}));
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.ready == true) {
			act();
		}
	}

	public abstract void act();

	/**
	 * Also clears modifiers, so hiding during the move leaves ready false.
	 */
	public final void hide() {
		setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);	
	}
}
