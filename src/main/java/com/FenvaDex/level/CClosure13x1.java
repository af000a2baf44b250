package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CClosure13x1 implements ITimerCallback
{
	private CClosure13 platform;
	CClosure13x1(CClosure13 platform) {
		this.platform = platform;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		 platform.clearEntityModifiers();
		 platform.body.setType(BodyDef.BodyType.DynamicBody);
		 GameResources.getInstance().gameState.recountFootContacts();
	}
}
