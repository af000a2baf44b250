/*
 * Bobs a circular enemy up and down with entity modifiers, while its static Box2D body is moved to
 * the sprite every frame. Touching it turns the body into a dynamic sensor. onActivate starts the
 * loop, and onManagedUpdate keeps the body on the sprite until death. onTouched stops the loop,
 * takes a hit and then calls bounceOff or die.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BobbingObject extends BaseEnemy {

	public BobbingObject(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		// The radius is 4/5 of half the width, so a 64 px sprite gets a 25.6 px circle that sits a
		// little inside the artwork.
		body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(),
				super.getWidth() / 2 * 4f / 5f, BodyType.StaticBody,
				physicsFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
		  true, true));
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// Converts pixels to meters at 32 px per meter. Once the enemy is dead this sync
			// stops, so the now dynamic body is no longer reset to the sprite.
			if(!isDead())
			body.setTransform(getX() / 32, getY() / 32, 0);
	}
	
	@Override
	public final void onActivate() {
		this.animate(new long[]{120,120,120});
    	// getY() is read once here, so the bob always runs from the activation height to 200 px
    	// along +y and back, taking 3.6 s per cycle.
    	this.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(1.8f, getY(), getY()+200),new MoveYModifier(1.8f, getY()+200, getY()))));
	}

	@Override
	public final void onTouched() {
		super.onTouched();
		clearEntityModifiers();
		takeHit(1);
		

		// Sensor fixtures still report contacts but no longer push other bodies.
		for (int i = 0; i < body.getFixtureList().size; i++) {

			body.getFixtureList().get(i).setSensor(true);
		}
		// Realigns the body's y with the sprite before the switch to dynamic, because the sprite
		// may have moved since the last sync.
		body.setTransform(body.getPosition().x, getY()/32,0);
		body.setType(BodyType.DynamicBody);


		if (bounceDirection != 0) {
			bounceOff(bounceDirection);
		} else {
			die();
		}
	}
	
}
