/*
 * Builds a column of five kinematic falling platforms from a map object and recycles them
 * endlessly. Any platform that drops below y -50 is moved one spacing above the most recently
 * recycled one, which then becomes the new top. The lastPlatform field is shared by every platform
 * built in a call and by later calls, and each call overwrites it.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class PlatformFactory {

	FallingPlatform lastPlatform;
	float spacing = 250;
	private int count = 5;
	
	
	public final FallingPlatform[] createPlatforms( TMXObject object,ITiledTextureRegion reg,VertexBufferObjectManager mobs,PhysicsWorld pPhysics,FixtureDef fixt,
			BoundCamera  camera,PlayerSprite vehicle,int variant){
		FallingPlatform[] platforms = new FallingPlatform[ count];
		for (int k = 0; k < count; k++) 
		{
			// Platforms are stacked at y = 250k + 50, giving 50, 300, 550, 800 and 1050, all
			// centred on the object's x.
			FallingPlatform p = new FallingPlatform(  object.getX() +  object.getWidth()/2,(spacing * k)+50, reg, mobs, pPhysics, BodyDef.BodyType.KinematicBody, fixt, camera, 1, vehicle,1.0f) {

				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// recycle a platform that left the screen by placing it above the last one
					if( this.getY() < -50)
					{
						// spacing/32 turns 250 pixels into 7.8125 m. The first platform to drop is
						// therefore placed 7.8125 m above the one that started at 1050.
						body.setTransform( body.getPosition().x, lastPlatform.body.getPosition().y + spacing/32, 0);
						lastPlatform = this;
					}
				}
				
			};
			platforms[k] = p; 
			if( variant > 0){
				if( GameResources.getInstance().gameState.alternateSkin){
					p.setCurrentTileIndex( 3);
				}
				else if( variant % 10 == 0){
					p.setCurrentTileIndex( 4);
				}
				else{
					p.setCurrentTileIndex( variant/20);
				}
			}
		}
		lastPlatform = platforms[platforms.length-1];
		return platforms;
	}
	
}
