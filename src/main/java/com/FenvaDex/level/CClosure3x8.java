package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CClosure3x8 implements ITimerCallback
{
	private Brick owner;
	CClosure3x8(Brick owner) {
		this.owner = owner;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	      Brick.access$3000(owner, false);
	}
}
