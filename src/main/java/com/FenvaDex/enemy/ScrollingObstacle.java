/*
 * Once activated, this obstacle moves left at a fixed speed with a looping animation. It is hidden
 * and killed when its X drops below the scale value from GameResources. A touch costs one hit,
 * then bounces the obstacle or kills it.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;

public abstract class ScrollingObstacle extends BaseEnemy {
	/**
	 * The same value sets the base speed field and the leftward velocity at activation.
	 */
	private float scrollSpeed = 3.5f;
	
	public ScrollingObstacle(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera) {
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		// Flipped horizontally from the start.
		setFlippedHorizontal(true);
		this.speed = scrollSpeed;
	}
	

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Circle sized from the sprite; the connector moves the sprite with the body.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.StaticBody, def);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public final void onActivate() {
		body.setLinearVelocity(new Vector2(-scrollSpeed, 0.0f));
		// Loops five frames; the last one gets 0 ms.
		this.animate(new long[]{100, 100, 100, 100, 0});
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Checked every frame once the base update has run.
		if (getX() < GameResources.getInstance().scale) {
			this.setVisible(false);
			die();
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
