/*
 * Builds a running enemy whose body has a five-point polygon fixture and a circular fixture. On
 * activation it starts moving left at a fixed speed, and on touch it takes a hit before calling
 * bounceOff or die. The constructor scales and flips the sprite and copies runSpeed into the
 * inherited speed field.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RunningEnemy extends BaseEnemy{

	private float runSpeed=3.5f;

	public RunningEnemy(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyType bodyType, FixtureDef f,
			BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits,
				physicsWorld, bodyType, f, camera);
		this.setScale(.85f);
		this.setFlippedHorizontal(true);
		speed = runSpeed;
	}

	@Override
	public final void createBody(PhysicsWorld physicsWorld,
			FixtureDef physicsFixtureDef) {
		// Half-extents in meters at 32 px per meter, slightly under half the size; a 64 px width
		// gives 0.96 m.
		float radius = getWidth()*.48f/32;
		float radius2 = getHeight()*.48f/32;
		
		float ArmCenterY = -radius2*3.5f/5f;
		float ArmLeftX = -radius*3f/5f;
		float ArmRightX = radius*3f/5f;
		
		// For a 64 by 64 sprite the vertices are (0.576, -0.672), (0.576, 0), (0, 0.576), (-0.576,
		// 0) and (-0.576, -0.672). That gives a flat edge at one end and a point at the other.
		Vector2[] vs = {

				new Vector2(ArmRightX, ArmCenterY),
				new Vector2(ArmRightX,0),
				
				
				new Vector2(0, radius2*3f/5f),
				new Vector2(ArmLeftX,0),
				new Vector2(ArmLeftX, ArmCenterY) };

			
			body = PhysicsFactory.createPolygonBody(physicsWorld,this , vs,
					BodyType.StaticBody, physicsFixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,
					body));
		
		// Adds a second fixture to the same body: a 0.5 m (16 px) circle offset 0.26 m along -y.
		CircleShape groundSensorShape = new CircleShape();
		groundSensorShape.setRadius(.5f);
		groundSensorShape.setPosition(new Vector2(0, -.26f));
		// Reuses the caller's FixtureDef, so after this call its shape is this circle.
		physicsFixtureDef.shape = groundSensorShape;
		physicsFixtureDef.isSensor = false;
		body.createFixture(physicsFixtureDef);
		// Box2D copies the shape into the fixture, so the native shape can be freed right after
		// createFixture.
		groundSensorShape.dispose();
		
		
	}

	@Override
	public final void onActivate() {
    	// 3.5 m/s to the left, which is 112 px per second.
    	body.setLinearVelocity(new Vector2(-runSpeed,0f));
    	
    	// Nine frames of 60 ms each, the last one 0 ms.
    	this.animate(new long[]{60,60,60,60,60,60,60,60,0});
	}

	@Override
	public final void onTouched() {
		super.onTouched();
		if(bounceDirection!=0){
			takeHit(1);
    		bounceOff(bounceDirection);
		}else{
			takeHit(1);
			die();
		}
	}


}
