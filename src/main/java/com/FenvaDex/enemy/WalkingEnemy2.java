/*
 * Once activated, this enemy walks left at a fixed speed while looping its animation. Its body is
 * a static five-point outline plus an extra circle fixture below the centre. A touch costs one
 * hit, then bounces the enemy or kills it.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class WalkingEnemy2 extends BaseEnemy {
	
	/**
	 * The same value sets the base speed field and the leftward velocity at activation.
	 */
	private float walkSpeed = 4.0f;
	
	public WalkingEnemy2(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			int hits, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera) {
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		this.speed = walkSpeed;
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// 35% of the half size in Box2D units; the top sits at 0.7 and the bottom at 1.3
		// halfHeight from the centre, so the outline hangs low.
		final float halfWidth = getWidth() * 0.35f / 32.0f;
		final float halfHeight = getHeight() * 0.35f / 32.0f;

		final float top = 3.5f*halfHeight / 5.0f;
		final float bottom = -6.5f*halfHeight / 5.0f;
		final float left = -halfWidth;
		final float right = halfWidth;
	
		// Counter-clockwise from bottom right, with shoulders at half of top and a peak at top.
		Vector2[] vertices = {
				new Vector2(right, bottom),
				new Vector2(right, top*2.5f/5.0f),
				new Vector2(0, top),
				new Vector2(left, top*2.5f/5.0f),
				new Vector2(left, bottom)
		};
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, def);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
		
		// extra round fixture at the bottom of the body
		CircleShape circleShape = new CircleShape();
		// The radius of 0.5 and the offset of 0.3 downward are in Box2D units, fixed whatever the
		// sprite size.
		circleShape.setRadius(0.5f);
		circleShape.setPosition(new Vector2(0, -0.3f));
		// Reuses the caller's FixtureDef, so its shape and isSensor stay changed after this call.
		def.shape = circleShape;
		def.isSensor = false;
		body.createFixture(def);
		// Box2D copies the shape into the fixture, so the native shape can be freed straight away.
		circleShape.dispose();
	}

	@Override
	public final void onActivate() {
		body.setLinearVelocity(new Vector2(-this.walkSpeed, 0.0f));
		// Loops through all tiles at 150 ms each.
		this.animate(150);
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
