/*
 * Per-frame handler that waits until the player touches the balloon sprite from high enough, then
 * moves the balloon up and attaches the player to it.
 */
package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class BrickBalloonRiseHandler implements IUpdateHandler {
	private boolean done;
	private BrickBalloonListener listener;

	BrickBalloonRiseHandler(BrickBalloonListener listener) {
		this.listener = listener;
         done = false;
	}

	@Override
	public void reset() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
         // Example: sprite y 400 and height 64 give a threshold of 368, so a touching player at y
         // 370 qualifies and one at y 360 does not.
         if (	!done	&&	listener.sprite.collidesWith(listener.owner.scene.player)	&&	listener.owner.scene.player.getY()	>	listener.sprite.getY()	-	listener.sprite.getHeight()	/	2	&&	!listener.owner.scene.player.defeated	) {
             // Set first so that the ride starts only once per handler.
             done = true;
             Log.e("aa", "balon");
             listener.sprite.registerEntityModifier(new MoveYModifier(2, listener.sprite.getY(), 900));
        
          listener.owner.scene.player.attachToSprite(listener.sprite, 2,	listener.owner.scene.rideEnd, 500, listener.owner.scene.rideMin, listener.owner.scene.rideMax);
         }
		
	}

}
