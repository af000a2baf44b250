/*
 * Looping castle fireball that checks for the player on each tick while it is on camera. A close
 * enough touch kills a small or zero-health player and only shrinks and blinks a powered one.
 */
package com.FenvaDex.level;

import com.FenvaDex.enemy.LoopingSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CastleFireball extends LoopingSprite {
	private GameScene scene;
	CastleFireball(GameScene scene,final float pX, final float pY,
			final ITiledTextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final BoundCamera camera) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager,camera);
		this.scene=scene;
	}
	@Override
	public final  void onTick(){
		if(!this.isCulled(scene.camera)){
		// Close enough means a horizontal distance under 0.8 of the fireball's width, for example
		// under 32 pixels for width 40; an action-locked or swapped player is ignored.
		if(this.collidesWith(scene.player)&& Math.abs(scene.player.getX()-this.getX())<this.getWidth()*0.8f&& !scene.player.isActionLocked()&&!scene.player.isSwapped()){
			// A small player dies of a hit (hurt(8) became shrink()+blink(8), which only a powered player survives).
			if(scene.player.getHealth()==0||scene.player.variant==0){
				if(scene.music!=null)scene.music.pause();
				GameScene.killPlayer(scene, true, false);
				
			}else{
				GameScene.onPlayerHurt();
				scene.player.shrink();
				scene.player.blink(8);
			}
		}
	}}

}
