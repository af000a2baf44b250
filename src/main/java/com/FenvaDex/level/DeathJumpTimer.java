/*
 * Timer callback that, when it fires, reactivates the player's body and applies an impulse of (-30
 * × force, 40) at its center, so force -1 gives (30, 40).
 */
package com.FenvaDex.level;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class DeathJumpTimer implements ITimerCallback {
	private GameScene  scene;
	private int force;
	DeathJumpTimer( GameScene scene,int force) {
		
		this.scene=scene;
		this.force=force;
	}
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler) {
		scene.player.getBody().setActive(true);
		scene.player.getBody().applyLinearImpulse(new Vector2(-30f*force,40f), scene.player.getBody().getWorldCenter(), true);
	}
}
