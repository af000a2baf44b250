/*
 * Timer callback that turns a drop platform into a falling physics body. It strips the platform's
 * entity modifiers, makes its body dynamic so gravity and collisions move it, then has the game
 * state recount foot contacts.
 */
package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class PlatformDropTimer implements ITimerCallback
{
	private DropPlatform platform;
	PlatformDropTimer(DropPlatform platform) {
		this.platform = platform;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		 platform.clearEntityModifiers();
		 platform.body.setType(BodyDef.BodyType.DynamicBody);
		 GameResources.getInstance().gameState.recountFootContacts();
	}
}
