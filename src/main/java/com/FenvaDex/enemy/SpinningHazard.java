/*
 * A static circular hazard that cannot be hurt and spins without end once activated. Its connector
 * neither moves nor rotates the sprite, so the entity modifier alone drives the spin. Touches get
 * only the base behaviour.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SpinningHazard extends BaseEnemy {
	
	public SpinningHazard(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera) {
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		hurtable = false;
	}
	

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Radius is 40% of the width in pixels; a 50-pixel-wide sprite gives 20.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), getWidth()*4.0f/10f, BodyDef.BodyType.StaticBody, def);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, false, false));
	}
	
	@Override
	public final void onActivate() {
		// Turns 20 degrees every 0.15 s, about 133 degrees per second, looping forever.
		registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.15f, -20)));
	}

	@Override
	public final void onTouched() {
		// Only the base behaviour runs; no hit is taken here.
		super.onTouched();
	}
	
	
}
