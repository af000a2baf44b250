/*
 * Decorative animated sprite without physics that starts a repeating vertical swing once play is
 * running and it is less than 1200 px ahead of the camera centre. After a random delay under 1 s
 * it loops forever: 1.3 s to y 600, 1.3 s back, then a 1 s pause. Rotation is set to 0 as each
 * outward move starts and to 180 on arrival. Subclasses add per-frame work in onTick, which runs
 * on every frame whether or not the swing has started.
 */
package com.FenvaDex.enemy;

import android.util.Log;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.FenvaDex.core.GameResources;

public abstract class LoopingSprite extends AnimatedSprite {

	private BoundCamera camera;

	public LoopingSprite(float pX, float pY, ITiledTextureRegion pTextureRegion,
	        VertexBufferObjectManager pVertexBufferObjectManager,
			BoundCamera camera) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);

		this.setScale(1.1f);
		this.camera = camera;
		// Shifts the start 150 px from the given y.
		this.setY(pY - 150);
		triggered = false;
	}

	private boolean triggered;

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// triggered makes this block run once; the later getY calls read the start position
		// because the sprite has not moved before the timer fires.
		if (GameResources.getInstance().gameState.isPlaying && !triggered && this.getX() - camera.getCenterX() < 1200) {

			this.animate(100);
			triggered = true;
			// nextFloat returns a value in [0, 1), so the swing begins within a second of the
			// trigger, and separate instances start at different moments.
			float rand = GameResources.getInstance().random.nextFloat();

			Log.e("f", "f " + rand + "   " + (rand * 2  + 1));
			
			this.registerUpdateHandler(new TimerHandler(rand,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
							new MoveYModifier(1.3f, getY(), 600,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									LoopingSprite.this.setRotation(0);
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									LoopingSprite.this.setRotation(180);

								}
							}), new MoveYModifier(1.3f, 600, getY()),

							new DelayModifier(1))));
				}
			}));
		}

		this.onTick();
	}

	public abstract void onTick();
}
