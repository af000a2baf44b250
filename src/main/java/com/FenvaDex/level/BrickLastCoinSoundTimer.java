/*
 * Timer callback that plays the coin sound when its timer fires, as BrickCoinSoundTimer does, and
 * skips it when the sound is null.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

 final class BrickLastCoinSoundTimer implements ITimerCallback
{
	private Brick owner;
	 BrickLastCoinSoundTimer(Brick owner) {
		this.owner = owner;
	}
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
         if (owner.scene.gameManager.coinSound != null)
             owner.scene.gameManager.coinSound.play();
     }
}
