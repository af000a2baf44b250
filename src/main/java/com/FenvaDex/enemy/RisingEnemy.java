/*
 * A player-triggered enemy that rises from its spawn height to y 650, pauses, sinks back and then
 * deactivates. onActivate chains these steps through nested listeners: a rising MoveYModifier, a
 * 0.5 s delay, a 3.5 s return move and a one-second timer. Each step is registered only when the
 * previous one finishes. The modifiers move only the sprite, so each frame the kinematic body is
 * set to the sprite's height. A touch costs one hit, then bounces the enemy or kills it.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.FenvaDex.core.GameResources;

public abstract class RisingEnemy extends BaseEnemy {
	/**
	 * Spawn Y, the target of the return trip.
	 */
	private float homeY;
	
	public RisingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera, short fixtureCategoryBits, short fixtureMaskBits) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		triggeredByPlayer = true;
		this.homeY = pY;
		setScale(0.85f);
		// The tile animation runs at 120 ms per frame from construction, before activation.
		animate(120);
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Radius is 35% of the width in pixels; a 40-pixel-wide sprite gives 14.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), 3.5f*getWidth()/2/5.0f, BodyDef.BodyType.KinematicBody, def);
		// The connector copies both the body's position and its rotation to the sprite.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
	}

	@Override
	public final void onActivate() {
		final float risePeriod = 1.5f;
		// Time scales with the remaining distance, at 1.5 s per 600 pixels: starting at y 50 takes
		// 1.5 s, and starting at y 350 takes 0.75 s.
		final float duration = (650-getY())/600 * risePeriod;
		// rise to y=650, pause, sink back to the start height, then deactivate after a second
		this.registerEntityModifier(new MoveYModifier(duration, getY(), 650, new IEntityModifier.IEntityModifierListener() {
			@Override
			public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// The sound plays only when it is loaded.
				if (GameResources.getInstance().flyingFishSound != null)
					GameResources.getInstance().flyingFishSound.play();
			}
			
			@Override
			public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
					@Override
					public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					
					@Override
					public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Starts from the current Y, which is 650 once the rise has finished.
						registerEntityModifier(new MoveYModifier(3.5f, getY(), homeY, new IEntityModifier.IEntityModifierListener() {
							@Override
							public final void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
							
							@Override
							public final void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
									@Override
									public final void onTimePassed(TimerHandler pTimerHandler) {
										// Fires one second after the sprite is back at its spawn
										// height.
										deactivate();
									}
								}));
							}
						}));
					}
				}));
			}
		}));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isActive() && !isDead()) {
			// keep the kinematic body at the sprite's height (32 pixels per physics unit)
			body.setTransform(body.getPosition().x,	getY() / 32.0f, 0);
		}
	}
	
	@Override
	public final void bounceOff(int bounceDirection) {
		// Final, so subclasses cannot change the bounce; it only delegates.
		super.bounceOff(bounceDirection);
	}

	@Override
	public final void onTouched() {
		super.onTouched();		
		if (bounceDirection != 0) {
			takeHit(1);
			super.bounceOff(bounceDirection);
		}
		else { 
			takeHit(1);
			die();
		}
	}
}
