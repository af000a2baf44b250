/*
 * Moves an animated hazard down and back on a timer, while its static body follows the sprite's y.
 * When touched or bounced off, it fades out and its body is switched off. onActivate waits a
 * random fraction of a second, then starts a repeating timer. Each tick starts a 4 s down, hold
 * and back path, but only when the player is more than 86 px away horizontally.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

public abstract class VanishingHazard extends BaseEnemy {

	/**
	 * Home y for every path; each path starts and ends here, whatever the current y is.
	 */
	private float startY;
	private SequenceEntityModifier pathModifier=null;
	GameScene scene;
	public VanishingHazard(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera, GameScene gS) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
		
		this.setScale(.9f);
		startY = pY;
		scene=gS;
		
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		
		// The radius is 3/10 of the width, for example 19.2 px for a 64 px sprite.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(),
				getWidth()* 3f / 10f, BodyType.StaticBody,
				physicsFixtureDef);
		
		// With both flags false, the body never moves or rotates the sprite; onManagedUpdate moves
		// the body instead.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				false,false));
	}

	@Override
	public final void onActivate() {
		this.animate(150);
		// The first delay is random in [0, 0.5) s, so instances created together start out of
		// step.
		registerUpdateHandler(new TimerHandler(GameResources.getInstance().random.nextFloat()/2f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				registerUpdateHandler(new TimerHandler(1.5f, true, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						// only move up and down while the player is not right next to it
						if (Math.abs(scene.player.getX()-getX())>86) {
							clearEntityModifiers();
							// Moves from startY to startY + 105 in 1 s, holds for 2 s, then
							// returns in 1 s: 4 s per run.
							pathModifier = new SequenceEntityModifier(new MoveYModifier(1f, startY, startY + 105),new DelayModifier(2f),
									new MoveYModifier(1f, startY+105, startY));
							registerEntityModifier(pathModifier);
							
							// After a run the timer waits 6 s, which leaves 2 s at startY between
							// runs. When the player is close, the check simply repeats at the
							// current interval: 1.5 s before any run, 6 s after one.
							pTimerHandler.setTimerSeconds(6f);
						}
					}
				}));
				
			}
		}));
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!isDead())
		body.setTransform(new Vector2(body.getPosition().x,getY() / 32), 0);
	}

	@Override
	public final void onTouched() {
		super.onTouched();
		takeHit(1);
		
		this.stopAnimation(0);
		// An inactive body takes part in no further collisions.
		body.setActive(false);
		clearEntityModifiers();
		// Also removes the repeating timer, so no new path can start.
		clearUpdateHandlers();
		registerEntityModifier(new AlphaModifier(.2f, 1, 0));
	}

	@Override
	public final void bounceOff(int directionX) {
		super.bounceOff(directionX);
		// A bounce ends exactly like a touch, including the super.onTouched call.
		onTouched();
	}
}
