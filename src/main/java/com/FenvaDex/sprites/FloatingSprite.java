/*
 * Animated sprite that drops 80 units along Y over one second, then hovers up and down by 7 units
 * in a one-second loop while act runs every frame. A ten-second timer registered at construction
 * hides it and stops its updates. dismiss ends it earlier and clears that timer along with all
 * modifiers.
 */
package com.FenvaDex.sprites;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class FloatingSprite extends AnimatedSprite {

	public FloatingSprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,  vertexBufferObjectManager);

		// Every tile is shown for 150 ms, looping.
		this.animate(150);
		this.setCullingEnabled(true);
		final FloatingSprite floating = this;
		registerEntityModifier(new MoveYModifier(1f, getY(), getY()+80,
	
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// keep hovering up and down once in place
						floating.registerEntityModifier(new LoopEntityModifier(
								(new SequenceEntityModifier(
										new MoveYModifier(0.5f, floating.getY(), floating
												.getY()+7),
										new MoveYModifier(0.5f, floating.getY()+7,
												floating.getY())))));
					}
				}
				));

		// disappears on its own after 10 seconds
		registerUpdateHandler(new TimerHandler(10f, new ITimerCallback() {

			// Counts from the sprite's first update, not from the end of the drop, so the hover
			// lasts about nine seconds.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				floating.setVisible(false);
				floating.setIgnoreUpdate(true);
			}
		}));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		act();
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
	
	public abstract void act();

	/**
	 * Clears update handlers, so the ten-second timer never fires after this.
	 */
	public final void dismiss(){
		clearEntityModifiers();
		setVisible(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);
	}
}
