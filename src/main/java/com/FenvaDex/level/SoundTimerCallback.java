/*
 * Timer callback that plays the coin sound when its timer fires, reaching the game manager through
 * the block's scene.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class SoundTimerCallback implements ITimerCallback {
	private BonusBlock  owner;
	
	SoundTimerCallback( BonusBlock owner) {
		
		this.owner=owner;
	}

	@Override
	public final void onTimePassed(
			final TimerHandler pTimerHandler) { 
		// No sound if it isn't loaded.
		if (owner.scene.gameManager.coinSound != null)
			owner.scene.gameManager.coinSound.play();
		
	}

}
