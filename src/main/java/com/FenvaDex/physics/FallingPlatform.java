/*
 * Platform sprite whose body is given its configured type and a constant velocity of -6 m/s in y
 * the first time play is running and the platform is near the camera. The started flag makes this
 * start happen once. After that the body moves on its own, and the sprite follows through the
 * physics connector.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  abstract class FallingPlatform  extends AnimatedSprite  {

	private BodyDef.BodyType bodyType;
	public Body body; 
	private BoundCamera camera;
	/**
	 * Set when the start condition first holds, so the type change, skin tile and velocity are
	 * applied only one time.
	 */
	private boolean started;
	public FallingPlatform(float pX, float pY, ITiledTextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,PhysicsWorld pPhysics,BodyDef.BodyType pBodyType,FixtureDef pFixtureDef,BoundCamera camera,int direction,PlayerSprite vehicle,float range) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.camera = camera;
		this.bodyType = pBodyType;
		started = false;
		this.stopAnimation();
		this.setCurrentTileIndex( 0);
		
		
		body =  PhysicsFactory.createBoxBody(pPhysics, this, pBodyType, pFixtureDef);
		this.setCullingEnabled(true);
		pPhysics.registerPhysicsConnector( new PhysicsConnector( this, body));
		body.setUserData("ground");
		}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		
		// starts falling once the game is running and the platform is near the camera
		if( GameResources.getInstance().gameState.isPlaying && !started && this.getX() - camera.getCenterX() < 704.0f &&this.getX() - camera.getCenterX() > -600.0f)
		{
			started = true;
			body.setType( bodyType);
			if( GameResources.getInstance().gameState.alternateSkin){
				this.setCurrentTileIndex( 3);
			}
			body.setLinearVelocity( new Vector2( 0,-6));
		}
	}
}
