/*
 * Drops a ball sprite by 40 units along Y over 0.7 s, then hands it to Box2D as a circle body that
 * rolls sideways at a fixed minimum speed. Once the body exists, each frame's update turns the
 * ball left or right when it starts falling, raises its horizontal speed to the minimum, and
 * reverses it when the body has stopped against something. The velocity field carries the last
 * nonzero horizontal velocity between frames. Subclasses add per-frame behaviour through act,
 * which runs only after landing.
 */
package com.FenvaDex.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.FenvaDex.core.GameResources;

public abstract class BallSprite extends Sprite {

	/**
	 * Null until the drop finishes, so every body step in the update is skipped before then.
	 */
	private Body body;
	/**
	 * Last nonzero horizontal velocity of the body; starts at 0 and becomes speed on the first
	 * frame after landing.
	 */
	private float velocity;
	/**
	 * Cleared whenever the ball falls and set again by a one-second timer, so a fall picks a
	 * direction only while this is true.
	 */
	boolean canTurn = true;
	private float speed = 5.0f;
	private boolean landed = false;
	/**
	 * X at construction, the reference for the 64-unit grid that decides the turn direction.
	 */
	private float startX;
	/**
	 * Y of the previous frame, used to detect falling.
	 */
	private float lastY;
	
	public BallSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			final PhysicsWorld physicsWorld, final FixtureDef fixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setScale(0.8f);
		final BallSprite ball = this;
		registerEntityModifier(new MoveYModifier(0.7f,  getY(), getY()+40,

				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						ball.setZIndex(3);
						GameResources.getInstance().gameState.sortChildren();
						
						// once landed, hand the ball over to the physics world
						landed = true;
						// Circle of radius 18 at the sprite's current position; fixed rotation
						// keeps the sprite from spinning with the body.
						body = PhysicsFactory.createCircleBody(physicsWorld,
								ball.getX(), ball.getY(), 18,
								BodyDef.BodyType.DynamicBody, fixtureDef);
						body.setFixedRotation(true);
						physicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, body));

						body.setActive(true);
						body.setLinearVelocity(speed, 0.0f);

					}
				}
			
				));
		startX = this.getX();
		lastY = this.getY();
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (this.landed == true) {
			act();
		}
		if (body != null) {

			// falling: possibly turn around, then block turning for a second
			if (getY() > lastY + 3) {
				// Picks the direction from the sprite centre's offset from startX within a 64-unit
				// cell: offset 100 gives 100 % 64 = 36, so it goes right; offset 20 goes left, and
				// a negative offset also goes left because Java's % keeps the sign.
				if (((getX() + getWidth() / 2) - startX) % 64 < 32) {
					if (canTurn) {
						body.setLinearVelocity(-speed, 9.0f);
				
					}
				} else {
						if (canTurn) {
							body.setLinearVelocity(speed, 9.0f);
						} 
				}
				canTurn = false;
				final BallSprite ball = this;
				this.registerUpdateHandler(new TimerHandler(1.0f,
						new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								ball.canTurn = true;
							}
						}

				));

			}

			// keep the horizontal speed at least at the minimum speed
			if (this.velocity > 0 && this.velocity < speed) {
				
			
				// Example: a leftover velocity of 3 becomes 5 and is written back to the body with
				// its vertical velocity unchanged.
				this.velocity = speed;
				body.setLinearVelocity(velocity,
						body.getLinearVelocity().y);
			} else if (this.velocity < 0 && this.velocity > -speed) {

				this.velocity = -speed;
				body.setLinearVelocity(velocity,
						body.getLinearVelocity().y);
			}

			// stopped against something: reverse direction
			if (body.getLinearVelocity().x == 0 && velocity != 0) {

				// Sets the opposite direction at full speed: velocity 5 gives -5 * 5 / 5 = -5.
				body.setLinearVelocity(
						-speed * velocity / Math.abs(velocity), body
								.getLinearVelocity().y);
			}
			// Zero is not stored, so the next frame can still tell which way the ball was going.
			if (body.getLinearVelocity().x != 0) {
				velocity = body.getLinearVelocity().x;
			}
		}
		// Updated every frame, including before landing, so the first fall check compares against
		// the previous frame.
		lastY = getY();
	}
	
	public abstract void act();

	/**
	 * Expects the body to exist, which holds only once the drop has finished; clearing update
	 * handlers also drops any pending turn timer.
	 */
	public final void deactivate() {
		this.setVisible(false);
		body.setActive(false);
		clearEntityModifiers();
		clearUpdateHandlers();
		setIgnoreUpdate(true);	
	}
}
