/*
 * Platform that swings on a revolute joint: its body is pinned to a small static body at the
 * sprite's centre, with the angle limited to plus or minus 30 degrees. A circle sprite is attached
 * at the pivot as decoration. The tile is chosen from the variant, and the alternate skin
 * overrides that choice at the end. Subclasses get onSwing after every update.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  abstract class PendulumSprite  extends AnimatedSprite  {

	private Body body;
	/**
	 * Only half of this value is used: the sprite is moved 65 pixels left after the joint is made.
	 */
	private float pivotOffset = 130;

	
	public PendulumSprite(float pX, float pY, ITiledTextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,PhysicsWorld pPhysics,BodyDef.BodyType pBodyType,FixtureDef pFixtureDef,BoundCamera camera,int direction,PlayerSprite vehicle,float range,int variant ) {
		
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setScaleX( 1.4f); 
		this.stopAnimation();
		// Same tile rule as the other platforms: tile 3 for the alternate skin, tile 4 for a
		// multiple of 10, otherwise variant/20. The skin check at the end of the constructor
		// applies again regardless.
		if( variant > 0){
			if( GameResources.getInstance().gameState.alternateSkin){
				setCurrentTileIndex( 3);
			}
			else if( variant % 10 == 0){
				setCurrentTileIndex( 4);
			}
			else{
				setCurrentTileIndex( variant/20);
			}
		}
		
		body =  PhysicsFactory.createBoxBody(pPhysics, this, pBodyType, pFixtureDef);
		// Both position and rotation are copied, so the sprite shows the swing angle.
		pPhysics.registerPhysicsConnector( new PhysicsConnector( this, body, true,true));
		// Hidden 5x5 rectangle marking the pivot; only the static body built from it takes part in
		// the physics.
		Rectangle anchor =  new Rectangle( getWidth()/2, getHeight()/2, 5, 5, this.getVertexBufferObjectManager());
		anchor.setVisible( false);
		this.attachChild(anchor);
		Sprite circle = new Sprite(this.getWidth()/2, getHeight()/2,  GameResources.getInstance().platformCircle, pVertexBufferObjectManager);
		this.attachChild( circle);
		circle.setScaleX( 0.61f);
		circle.setScaleY( 0.9f);
		
		
		// Zero density, friction and restitution, so the anchor only holds the joint.
		Body anchorBody =  PhysicsFactory.createBoxBody(pPhysics, anchor,  BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0) );
		this.setCullingEnabled(true);
		body.setUserData("ground");
		
		RevoluteJointDef rev = new RevoluteJointDef(); 
		// The joint anchor is the anchor body's world centre, so the platform rotates about that
		// point within the ±30° limits.
		rev.initialize(anchorBody, body, anchorBody.getWorldCenter()); 
		rev.enableLimit = true;
		rev.lowerAngle = (float)Math.toRadians( -30);
		rev.upperAngle = (float)Math.toRadians( 30);
		
		pPhysics.createJoint( rev);
		
		this.setX( this.getX()-pivotOffset/2);
		body.setType( pBodyType);
		if( GameResources.getInstance().gameState.alternateSkin){
			this.setCurrentTileIndex( 3);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		onSwing();
	}
	public abstract void  onSwing();
}
