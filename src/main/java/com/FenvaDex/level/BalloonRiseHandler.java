/*
 * Per-frame check on a balloon that has arrived. It acts when the live player touches it with a y
 * greater than the balloon's y minus half its height. It then moves the balloon to y 900 over 2
 * seconds and hands the player to attachToSprite with the scene's ride target and camera bounds.
 */
package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;

final class BalloonRiseHandler implements IUpdateHandler {
	private Sprite sprite;
	private GameScene scene;
	private boolean fired;
	BalloonRiseHandler(BalloonModifierListener outer){
		this.sprite=outer.sprite;
		this.scene=outer.owner.scene;
		fired=false;
	}

	BalloonRiseHandler(BalloonFinishListener l) {
		sprite = l.balloon;
		scene = l.tile.gameScene;
		fired = false;
	}
	@Override
	public final void reset() {
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		if(!fired){
			if (sprite.collidesWith(scene.player)&& scene.player.getY()>sprite.getY()-sprite.getHeight()/2&& !scene.player.defeated){ 
				fired=true;
				Log.e("aa","balon");
				sprite.registerEntityModifier(new MoveYModifier(2f,sprite.getY(),900));
				scene.player.attachToSprite(sprite,2f,scene.rideEnd,500,scene.rideMin,scene.rideMax);
			}}
	}
	
}
