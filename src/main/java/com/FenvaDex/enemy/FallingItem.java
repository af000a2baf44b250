/*
 * Drives an item that waits half a second after activation, then climbs 10 px per frame until it
 * is past the player while the player's vertical velocity is not negative. After another
 * half-second pause it slides 2000 px to the left over 4 s. The shared triggered flag stops the
 * climb and makes sure the slide is scheduled only once. The static body is moved by setTransform
 * to the sprite's position, both from onManagedUpdate and from the nested per-frame handler.
 * onTouched makes the body a dynamic sensor and then calls bounceOff or die.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

public abstract class FallingItem extends BaseEnemy {

	/**
	 * Set once the slide is scheduled; the climb handler reads it every frame.
	 */
	boolean triggered=false;
	/**
	 * Supplies the player whose position and body velocity decide when the slide starts.
	 */
	public GameScene scene;
	public FallingItem(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera, GameScene gS) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
		scene = gS;

	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		// The radius is 3.5/5 of half the width, for example 22.4 px for a 64 px sprite.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(),
				super.getWidth() / 2 * 3.5f / 5f, BodyType.StaticBody,
				physicsFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				  true, true));
	}

	@Override
	public final void onActivate() {
		// Seven frame durations, the last one 0 ms.
		this.animate(new long[] { 120, 120, 120, 120, 120, 120, 0 });

		// rise until above the player while the player is not falling, then slide away to the left
		if (!isDead())
			registerUpdateHandler(new TimerHandler(.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// The 0.5 s TimerHandler does not repeat, so this per-frame handler is
					// registered only once per activation.
					registerUpdateHandler(new IUpdateHandler() {
						@Override
						public void reset() {

						}

						@Override
						public void onUpdate(float pSecondsElapsed) {

							if (!triggered) {
								// The step is counted per frame, not per second, so the climb
								// speed follows the frame rate.
								setY(getY() - 10);
							}
							body.setTransform(getX() / 32, getY() / 32, 0);

							if (getY() < scene.player.getY()
									&& scene.player.getBody().getLinearVelocity().y >= 0f
									&& !triggered) {

								if (!isDead())
									registerUpdateHandler(new TimerHandler(.5f,
											new ITimerCallback() {

												@Override
												public void onTimePassed(
														TimerHandler pTimerHandler) {
													// Checked again because the item may have been hit
													// during the half-second wait.
													if (!isDead())
														registerEntityModifier(new MoveXModifier(
																4f, getX(),
																getX() - 2000,new IEntityModifier.IEntityModifierListener(){

																	@Override
																	public void onModifierStarted(
																			IModifier<IEntity> pModifier,
																			IEntity pItem) {
																		
																			if (GameResources
																					.getInstance().birdStoneSound != null) {
																				GameResources
																						.getInstance().birdStoneSound
																						.play();
																			}
																	}

																	@Override
																	public void onModifierFinished(
																			IModifier<IEntity> pModifier,
																			IEntity pItem) {
																		// Snaps the body to the sprite's final position,
																		// 2000 px left of where the slide began.
																		body.setTransform(getX() / 32,getY()/32,0);
																			}
																}));

												}

											}));

								// Set in the same frame as the check, so later frames neither
								// schedule a second slide nor keep climbing.
								triggered = true;
							}
						}
					});
				}

			}));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// Unlike the other bobbing and patrolling enemies, this sync is not guarded by
			// isDead(), so it keeps running after death.
			body.setTransform(getX() / 32, getY() / 32, 0);
	}

	@Override
	public final void onTouched() {

		super.onTouched();
		takeHit(1);

		for (int i = 0; i < body.getFixtureList().size; i++) {

			body.getFixtureList().get(i).setSensor(true);
		}
		// There is no realigning setTransform here, because the body is already moved to the
		// sprite every frame.
		body.setType(BodyType.DynamicBody);

		if (bounceDirection != 0) {
			bounceOff(bounceDirection);
		} else {
			die();
		}

	}

}
