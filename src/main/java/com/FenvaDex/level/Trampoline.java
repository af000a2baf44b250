/*
 * Hazard that starts a bounce when the player comes down onto it. Each tick compares the player's
 * height with the trampoline's and checks the player's vertical velocity; on a match it flags the
 * bounce and schedules a TrapTimerCallback.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.Hazard;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Trampoline extends Hazard 
{
	final GameScene gameScene;
	
	Trampoline(GameScene gameScene, float pX,float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject) 
	{
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		this.gameScene = gameScene;
	}

	
	@Override
    public final void onTick()
    {
        if ((!super.bouncing)&&(((gameScene.player.getY()-(gameScene.player.getHeight()/2.0f))+(this.getHeight()/2.0f))+5 > this.getY()) && gameScene.player.getBody().getLinearVelocity().y < 0 && !gameScene.player.defeated)
        {
            // Set before the timer is registered, so later ticks fail the first check and cannot
            // stack more timers. This two-argument TimerHandler does not repeat, so the callback
            // fires once after 0.02 s.
            super.bouncing = true;
            this.registerUpdateHandler(new TimerHandler(0.02f, new TrapTimerCallback(this, this)));
        }
    }
}
