/*
 * Bullet that explodes on any tick, while active, where its horizontal velocity no longer points
 * the way the sign of speed says, or where it is more than 650 pixels from the camera center.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.Bullet;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

    final class FlameBullet extends Bullet
{
    private GameScene gameScene;

    FlameBullet(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld physicsWorld, final FixtureDef fixtureDef) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, fixtureDef);
        this.gameScene = gameScene;
    }

	// Explodes when stopped or reversed, or when too far from the camera center.
	@Override
	public final void onTick() {
		if (this.isActive() && this.body.isActive()) {
        // Example: speed 5 with velocity x dropped to 0 explodes, and so does speed -5 with
        // velocity x at 0 or above.
        if ((speed < 0 && body.getLinearVelocity().x >= 0) || (speed > 0 && body.getLinearVelocity().x <= 0))
            explode();
		// A camera center of 400 allows x from -250 to 1050.
		if (getX() > gameScene.camera.getCenterX() + 650 || getX() < gameScene.camera.getCenterX() - 650)
            explode();
		}
	}
}
