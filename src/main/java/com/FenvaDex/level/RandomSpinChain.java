/*
 * Tumbling hazard that hurts or kills the player on touch. onActivated does nothing while the
 * hazard is culled from the scene camera. Otherwise, when it overlaps the player's bounds and the
 * player is neither action-locked nor swapped, it either kills the player or hurts, shrinks and
 * blinks it.
 */
package com.FenvaDex.level;

import com.FenvaDex.enemy.TumblingSprite;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class RandomSpinChain extends TumblingSprite {
	private GameScene scene;
	RandomSpinChain(GameScene scene,final float pX, final float pY,
			final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager, final BoundCamera pBoundCamera,final
			boolean direction) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager,pBoundCamera,true);
		this.scene=scene;
	}
	@Override
	public final void onActivated(){
		if(!this.isCulled(scene.camera)){
		if(this.collidesWith(scene.player.bounds)&& !scene.player.isActionLocked()&&!scene.player.isSwapped()){
			// A small player dies of a hit (hurt(8) became shrink()+blink(8), which only a powered player survives).
			if(scene.player.getHealth()==0||scene.player.variant==0){
				// Music is paused before killPlayer(scene, true, false), the same sequence Player
				// uses for a lethal harmful contact. In the else branch onPlayerHurt is called
				// before shrink, so it runs while the player is still at the old size.
				if(scene.music!=null)scene.music.pause();
				GameScene.killPlayer(scene, true, false);
				
			}else{
				GameScene.onPlayerHurt();
				scene.player.shrink();
				scene.player.blink(8);
			}
		}}
	}

}
