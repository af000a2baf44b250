package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CClosure3x8 implements ITimerCallback
{
	private CClosure3 owner;
	CClosure3x8(CClosure3 owner) {
		this.owner = owner;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	      CClosure3.access$3000(owner, false);
	}
}
