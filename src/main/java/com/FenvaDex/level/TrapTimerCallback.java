/*
 * Timer callback that checks the player against a hazard on each tick. The player must collide
 * with it, have a y greater than the hazard's y plus its height, and sit within 50 horizontal
 * units of it; then the owning trampoline is marked bouncing and bounces the player. Otherwise
 * bouncing is cleared.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.Hazard;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class TrapTimerCallback implements ITimerCallback 
{
	private Trampoline owner;
	private Hazard platform;
	
	
	TrapTimerCallback(Trampoline owner, Hazard platform)
	{
		this.owner = owner;
		this.platform = platform;
	}
	
	
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler)
    {
        // The horizontal test is strict. For example, with the hazard at x 400, a player at 440
        // passes (40 < 50) and one at 450 fails.
        if (owner.gameScene.player.collidesWith(this.platform) && owner.gameScene.player.getY() > this.platform.getY()+this.platform.getHeight() && Math.abs(owner.gameScene.player.getX()-this.platform.getX()) < 50)
        {
            owner.bouncing = true;
            this.owner.bounce(this.owner.gameScene.player);
        }
        else
        {
            owner.bouncing = false;
        }
    }
}
