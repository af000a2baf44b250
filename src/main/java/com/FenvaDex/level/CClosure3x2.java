package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

 final class CClosure3x2 implements ITimerCallback
{
	private CClosure3 owner;
	 CClosure3x2(CClosure3 owner) {
		this.owner = owner;
	}
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {
         if (owner.scene.gameManager.coinSound != null)
             owner.scene.gameManager.coinSound.play();
     }
}
