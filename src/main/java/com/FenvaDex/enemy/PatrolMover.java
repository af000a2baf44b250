/*
 * Patrols a body horizontally between its spawn x and a point 600 px to the left, at a speed
 * picked at random on activation. The constructor records startX. onActivate sets the velocity and
 * installs a per-frame handler that flips its sign at each end. onTouched turns the body into a
 * dynamic sensor and then calls bounceOff or die.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class PatrolMover extends BaseEnemy{

	/**
	 * Public flag set to true on activation; nothing in this class reads it.
	 */
	public boolean started=false;
	private float startX;
	
	public PatrolMover(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
		
		// Right end of the patrol; the left end is startX - 600.
		startX=pX;
		
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		// The radius is 3/5 of half the width, for example 19.2 px for a 64 px sprite.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(),
				super.getWidth() / 2 * 3f / 5f, BodyType.StaticBody,
				physicsFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
		  true, true));
	}

	@Override
	public final void onActivate() {
		started=true;
    	// nextFloat is in [0,1), so the speed falls between 4 and 6 m/s, and the sign makes the
    	// first move leftward. For example, 5 m/s is 160 px/s at 32 px per meter.
    	final float velocity = -(new Random().nextFloat()*2f+4f);
    	
    
    	
    	body.setLinearVelocity(new Vector2(velocity, 0));
    	this.animate(new long[]{100, 100,100,100});
    	
		final PatrolMover mover=this;
		// patrol back and forth between startX - 600 and startX
		this.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
			  // With startX at 1000, reaching x 400 sets the velocity positive and reaching 1000
			  // sets it negative again. Between the ends nothing changes, so each direction holds
			  // until the opposite end is reached.
			  if(mover.getX()<=startX-600)
				mover.body.setLinearVelocity(new Vector2(-velocity, 0));
			  else if(mover.getX()>=startX)
					mover.body.setLinearVelocity(new Vector2(velocity, 0));
			}
		});
	}
	@Override
	public final void onTouched() {
		super.onTouched();
		takeHit(1);

		for (int i = 0; i < body.getFixtureList().size; i++) {

			body.getFixtureList().get(i).setSensor(true);
		}
		// Keeps the body's x and takes its y from the sprite before the switch to dynamic.
		body.setTransform(body.getPosition().x, getY()/32,0);
		body.setType(BodyType.DynamicBody);

		if (bounceDirection != 0) {
			bounceOff(bounceDirection);
		} else {
			die();
		}
	}
	
	
}
