/*
 * Spins a plain sprite, not a BaseEnemy, once its x comes within 704 px right of the camera
 * centre, and keeps that rotation looping. onManagedUpdate checks the trigger, and it calls the
 * subclass hook onActivated every frame whether or not the trigger has fired.
 */
package com.FenvaDex.enemy;

import android.util.Log;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public
abstract class TumblingSprite extends Sprite{

	 private boolean triggered=false,bothWays;
	private BoundCamera camera;
	
	public TumblingSprite(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pTexturedVertexBufferObject, BoundCamera camera,boolean bothWays) {
		super(pX, pY, pTextureRegion, pTexturedVertexBufferObject);
		this.setCullingEnabled(true);
		this.bothWays=bothWays;
		this.camera=camera;
		// Shifts the sprite up by half its height, so pY marks its vertical middle.
		this.setY(pY-this.getHeight()/2);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// start rotating once the camera gets close enough
		if(!triggered)
		if(getX()-camera.getCenterX()<704){
			triggered=true;
			// Puts the rotation pivot 1 px from the sprite's local top edge.
			this.setRotationCenterY(1);
			Random rand = new Random();
			Log.e("vv",""+rand.nextInt(2));
			int h=1;
			// Only bothWays sprites can spin in the negative direction, with even odds.
			if (bothWays && rand.nextInt(2) == 1) {
				h=-1;
			}
			if(bothWays){
				
				// nextInt(8) + 12 gives 12 to 19 degrees per 0.2 s, which is 60 to 95 degrees per
				// second. The current rotation is added to that step.
				float withIncrement =getRotation()+ h * (rand.nextInt(8)+12);
				RotationByModifier rot = new RotationByModifier(.2f, withIncrement);
				this.registerEntityModifier(new LoopEntityModifier(rot));
			}else{
				// A fixed 11 degrees per 0.2 s, which is 55 degrees per second, plus the current
				// rotation.
				float withIncrement =getRotation()+ h * (11);
			RotationByModifier rot = new RotationByModifier(.2f, withIncrement);
			this.registerEntityModifier(new LoopEntityModifier(rot));
			}
			
		}
		onActivated();
	}
	
	public abstract void onActivated();
}
