/*
 * Rolls a spinning hazard leftward. onActivate starts a looping rotation and a repeating timer
 * that shifts x. onManagedUpdate moves the static body to the sprite, calls the subclass hook
 * onActiveUpdate, and switches everything off once the hazard is left of the camera centre and
 * culled. Touching it and bouncing off it both clear the motion, take a hit, send it 800 px toward
 * -y over 1.5 s and call die.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;

public abstract class RotatingHazard extends BaseEnemy {

	/**
	 * Kept so that position and culling can be tested against it every frame.
	 */
	private BoundCamera camera;

	public RotatingHazard(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
		this.camera = camera;
		// Sets inherited fields; how they are used is decided in BaseEnemy.
		this.triggerDistance = 1200;
		soundEnabled = false;
	}

	@Override
	public final void onActivate() {
		final RotatingHazard hazard = this;
		// Turns -30 degrees every 0.1 s, which is -300 degrees per second.
		registerEntityModifier(new LoopEntityModifier(new RotationByModifier(
				.1f, -30)));
		// Repeats every 0.03 s and moves 10 px each time, about 333 px per second to the left.
		registerUpdateHandler(new TimerHandler(.03f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						hazard.setX(hazard.getX() - 10);
					}
				}));

	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		// No PhysicsConnector is registered here, so the body moves only through the setTransform
		// in onManagedUpdate.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(),
				super.getWidth() / 2 * 4.5f / 5f, BodyType.StaticBody,
				physicsFixtureDef);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// The body's x is placed half a width left of the sprite's x; both coordinates are
		// converted at 32 px per meter.
		body.setTransform(
				(getX() - getWidth() / 2) / 32,
				(getY()) / 32, 0);

		onActiveUpdate();

		// stop updating once it has rolled past the camera center and out of view
		if (getX() < (camera.getCenterX()) && isCulled(camera)) {
			clearEntityModifiers();
			clearUpdateHandlers();
			// Ignoring updates stops later onManagedUpdate calls, so the body sync and the
			// onActiveUpdate calls end here as well.
			setIgnoreUpdate(true);
		}


	}

	@Override
	public final void onTouched() {
		super.onTouched();
		if (bounceDirection != 0) {
            // Plays the explosion sound for a bounce and the coin sound otherwise; playback is
            // skipped when the sound is null.
            if (GameResources.getInstance().explosionSound != null)
                GameResources.getInstance().explosionSound.play();
		} else {
            if (GameResources.getInstance().coinSound != null)
                GameResources.getInstance().coinSound.play();
		}
		clearEntityModifiers();
		clearUpdateHandlers();
		takeHit(1);
		registerEntityModifier(new MoveYModifier(1.5f, getY(), (getY() - 800)));
		die();
	}

	@Override
	public final void bounceOff(int dir) {
		super.bounceOff(dir);
		clearEntityModifiers();
		clearUpdateHandlers();
		takeHit(1);
		registerEntityModifier(new MoveYModifier(1.5f, getY(), (getY() - 800)));
		die();
	}

	@Override
	public abstract void onActiveUpdate();
}
