/*
 * Ground block that reacts when the player stands on it. Each tick it tests whether the
 * non-defeated player overlaps it, is higher than the block's y plus its height, and is
 * horizontally close, and if so calls trigger with the scene.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.Ground;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class CrumblingBlock extends Ground
{
    private GameScene gameScene;

    CrumblingBlock(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld physicsWorld, final FixtureDef fixtureDef) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, fixtureDef);
        this.gameScene = gameScene;
    }

    // Triggers when the player stands on the block: it cracks, then vanishes.
    @Override
	public final void onTick() {
		// Example: a player of width 32 needs a center distance under 18; trigger is called again
		// on every tick these conditions hold.
		if (gameScene.player.collidesWith(this) && !gameScene.player.defeated)
		if (	gameScene.player.getY() > this.getY() + this.getHeight()
			&& Math.abs(	gameScene.player.getX()	-	this.getX()	) < (	gameScene.player.getWidth()	/	2	)	+	2
		) {
			this.trigger(	gameScene	);
		}
	}
}
