/*
 * Timer callback that ends the owner brick's coin run, by calling Brick.endCoinRun with false,
 * once its timer fires.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class BrickCoinTimeout implements ITimerCallback
{
	private Brick owner;
	BrickCoinTimeout(Brick owner) {
		this.owner = owner;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	      Brick.endCoinRun(owner, false);
	}
}
