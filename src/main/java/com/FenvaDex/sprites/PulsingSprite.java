/*
 * Animated sprite that grows from 0.2 to 0.8 scale in 0.2 s while moving 90 units along Y over one
 * second, then bobs by 10 units in a loop, 0.8 s each way. act runs every frame from the start,
 * including during the intro move.
 */
package com.FenvaDex.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class PulsingSprite extends AnimatedSprite {

	public PulsingSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,  vertexBufferObjectManager);

		this.animate(new long[]// millisec each
				{ 150, 150, 150, 600 });
		this.setCullingEnabled(true);
		// Set before the scale modifier starts, so the first frame is already small.
		this.setScale(0.2f);
		registerEntityModifier(new ScaleModifier(0.2f, 0.2f, 0.8f));
		final PulsingSprite pulsing = this;
		registerEntityModifier(new MoveYModifier(1, getY(), getY()+90, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {

				// Built from the Y reached after the move, so the bob swings between that Y and Y
				// + 10.
				pulsing.registerEntityModifier(new LoopEntityModifier(
						(new SequenceEntityModifier(
								new MoveYModifier(0.8f, pulsing.getY(), pulsing
										.getY()+10),
								new MoveYModifier(0.8f, pulsing.getY()+10,
										pulsing.getY())))));

			}
		}));


	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		act();
	}

	public abstract void act();

	/**
	 * Hides the sprite at once and stops all modifiers, handlers and updates; there is no gradual
	 * fade.
	 */
	public final void fadeOut(){
		setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}

}
