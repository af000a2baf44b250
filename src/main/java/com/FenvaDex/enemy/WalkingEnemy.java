/*
 * Ground enemy that walks left at 3.5 once activated; BaseEnemy's loop holds that speed and turns
 * it at walls. A touch costs one hit and then either launches it with bounceOff or fades it with
 * die.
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

public abstract class  WalkingEnemy extends BaseEnemy {

	private  float walkSpeed = 3.5f;
	public WalkingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
	        VertexBufferObjectManager pTiledSpriteVertexBufferObject, int hits, PhysicsWorld physics,
			BodyDef.BodyType bodyType, FixtureDef def, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject, hits, physics, bodyType, def,
				camera);
		setFlippedHorizontal(true);

		speed = walkSpeed;
	}

	@Override
	public final void createBody(PhysicsWorld physics, FixtureDef def) {
		// Example for a 64 × 64 sprite: w = h = 0.96, giving a flat base at y -0.672 between x
		// ±0.576, sides up to y 0 and a peak at (0, 0.576).
		float w = 0.48f * getWidth() / 32;
		float h = 0.48f * getHeight() / 32;

		final float y5 = (-h * 3.5f / 5);
		final float x4 = (-w * 3.0f / 5);
		final float h2 = (h * 3.0f / 5);
		final float x5 = (w * 3.0f / 5);

		body = PhysicsFactory.createPolygonBody(physics,
				this,
				new Vector2[] {
						new Vector2(x5, y5),
						new Vector2(x5, 0),
						new Vector2(0, h2),
						new Vector2(x4, 0),
						new Vector2(x4, y5) },
				BodyDef.BodyType.StaticBody, def);

		physics.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public final void onActivate() {
		this.body.setLinearVelocity(new Vector2(-walkSpeed, 0));
		this.animate(new long[] { 100, 100, 100, 100, 0});
	}

	@Override
	public final void onTouched() {
		super.onTouched();

		// takeHit runs before bounceOff because bounceOff zeroes hits, after which takeHit would
		// no longer count the kill.
		if (bounceDirection != 0) {

			this.takeHit(1);
			this.bounceOff(bounceDirection);

		} else {

			this.takeHit(1);
			this.die();
		}
	}

}
