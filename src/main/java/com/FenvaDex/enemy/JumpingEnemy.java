/*
 * A dynamic-body enemy that, once activated, hops toward the player on a timer and rests between
 * hops. The timer callback starts the jump animation, sets ignoresFall, and launches the body
 * toward the player's side. onManagedUpdate detects a landing when vertical speed is zero and no
 * animation is running. It then clears ignoresFall, almost stops the body and loops an idle
 * animation. A touch costs one hit, then bounces the enemy or kills it.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.level.GameScene;

public abstract class JumpingEnemy extends BaseEnemy {		
	/**
	 * Horizontal sign of the next hop: 1 toward larger X, -1 otherwise.
	 */
	int direction = -1;
	/**
	 * Supplies the player position used to aim each hop.
	 */
	GameScene scene;
	
	public JumpingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera, GameScene scene) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		
		setScale(0.9f);
		this.speed = 10;
		this.scene = scene;
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Pixels to Box2D units at 32 per unit; top and bottom come from halfHeight, the sides
		// from halfWidth.
		final float halfWidth = getWidth() * 0.5f / 32.0f;
		final float halfHeight = getHeight() * 0.5f / 32.0f;

		final float top = 3.5f*halfHeight / 5.0f;
		final float bottom = -3.7f*halfHeight / 5.0f;
		final float left = -3.0f*halfWidth / 5.0f;
		final float right = 3.5f*halfWidth / 5.0f;
	
		// Counter-clockwise from bottom right, with the roof peaking at 2/5 of top; a
		// 64-pixel-high sprite gives top 0.7, shoulders 0.21 and peak 0.28.
		Vector2[] vertices = {
				new Vector2(right, bottom),
				new Vector2(right, top*1.5f/5.0f),
				new Vector2(0, 2.0f*top/5.0f),
				new Vector2(left, top*1.5f/5.0f),
				new Vector2(left, bottom)
		};
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.DynamicBody, def);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public final void onActivate() {
		// first jump after half a second, then every two seconds towards the player
		registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
			@Override
			public final void onTimePassed(TimerHandler pTimerHandler) {
				// The first call comes after 0.5 s; resetting the period here makes the same
				// handler repeat every 2 s after that.
				pTimerHandler.setTimerSeconds(2.0f);
				if (!isDead()) {
					// Frame durations, played once; the first two frames get 0 ms, so the two 200
					// ms frames carry the jump.
					long[] toAnimate = {0, 0, 200, 200};
					ignoresFall = true;
					animate(toAnimate, false);
					if (getX() < scene.player.getX()) direction = 1;
					else direction = -1;
					speed = 10;
					// Every hop is 10 up and 10 sideways; only the side changes.
					body.setLinearVelocity(new Vector2(direction*10, 10));
				}
			}
		}));
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The idle animation loops, so isAnimationRunning stays true and this block runs once per
		// landing, until the next hop.
		if (!isDead() && body.getLinearVelocity().y == 0 && !isAnimationRunning()) {
			ignoresFall = false;
			speed = 0.001f;
			if (isFlippedHorizontal()) {
				body.setLinearVelocity(0.001f, 0);
			}
			else {
				body.setLinearVelocity(-0.001f, 0);
			}
			animate(new long[]{150, 150}); 
		}
	}

	@Override
	public final void onTouched() {
		super.onTouched();
		if (bounceDirection != 0) {
			takeHit(1);
			bounceOff(bounceDirection);
		}
		else { 
			takeHit(1);
			die();
		}
	}
}
