/*
 * Per-frame check on a balloon that has arrived. It acts when the live player touches it with a y
 * greater than the balloon's y minus half its height. It then moves the balloon to y 900 over 2
 * seconds and hands the player to rideBalloon with the scene's balloon target and jump settings.
 */
package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;

final class BalloonRiseHandler implements IUpdateHandler {
	private BalloonFinishListener owner;
	/**
	 * Limits boarding to once; the handler stays registered but does nothing after that.
	 */
	private boolean done;

	BalloonRiseHandler(BalloonFinishListener l) {
		owner = l;
		done = false;
	}

	@Override
	public final void reset() {}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		if (!done && owner.balloon.collidesWith(owner.tile.gameScene.player)
				&& owner.tile.gameScene.player.getY() > owner.balloon.getY() - owner.balloon.getHeight() / 2
				&& !owner.tile.gameScene.player.dead) {
			done = true;
			Log.e("aa", "balon"); //$NON-NLS-1$
			owner.balloon.registerEntityModifier(new MoveYModifier(2.0f,
					owner.balloon.getY(), 900));
			owner.tile.gameScene.player.rideBalloon(owner.balloon, 2.0f,
					owner.tile.gameScene.balloonTarget, 500,
					owner.tile.gameScene.jumpListener,
					owner.tile.gameScene.jumpTarget);
		}
	}
}
