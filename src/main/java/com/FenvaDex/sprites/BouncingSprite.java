/*
 * Plays a short hop: the sprite moves 80 units along Y over 0.3 s easing out, returns over 0.3 s
 * easing in, then hides itself and stops updating. The frame animation loops through the listed
 * durations while the hop runs.
 */
package com.FenvaDex.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicIn;
import org.andengine.util.modifier.ease.EaseCubicOut;

public final class BouncingSprite extends AnimatedSprite {


	public BouncingSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,  vertexBufferObjectManager);

		// One duration in milliseconds per tile of the texture region.
		this.animate(new long[]// millisec each
				{ 40, 40, 40, 40, 0, 0, 0, 0 });
		this.setCullingEnabled(true);
		// drop down and come back up, then hide
		registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.3f, getY(), getY() + 80, EaseCubicOut.getInstance()),
				new MoveYModifier(0.3f, getY() + 80, getY(),
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								// Attached only to the return leg, so it fires after the full 0.6
								// s sequence.
								pItem.setIgnoreUpdate(true);
								pItem.setVisible(false);
							}

						}, EaseCubicIn.getInstance())));
	}
}
