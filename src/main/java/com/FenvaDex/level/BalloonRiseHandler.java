package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class BalloonRiseHandler implements IUpdateHandler {
	private BalloonModifierListener outer;
	private boolean fired;
	BalloonRiseHandler(BalloonModifierListener outer){
		this.outer=outer;
		fired=false;
	}
	@Override
	public final void reset() {
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		if(!fired){
			if (outer.sprite.collidesWith(outer.owner.scene.player)&& outer.owner.scene.player.getY()>outer.sprite.getY()-outer.sprite.getHeight()/2&& !outer.owner.scene.player.justDucking){ 
				fired=true;
				Log.e("aa","balon");
				outer.sprite.registerEntityModifier(new MoveYModifier(2f,outer.sprite.getY(),900));
				outer.owner.scene.player.rideBalloon(outer.sprite,2f,outer.owner.scene.rideEnd,500,outer.owner.scene.rideMin,outer.owner.scene.rideMax);
			}}
	}
	
}
