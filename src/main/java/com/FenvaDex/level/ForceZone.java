/*
 * A strip as wide as given and 10 high. On every frame the player overlaps it, it calls the
 * player's applyForce with the scene's forceAngle, 800 and forceDirection, so the push repeats for
 * as long as contact lasts.
 */
package com.FenvaDex.level;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ForceZone extends Rectangle {
    private GameScene scene;

    ForceZone(GameScene scene, float x, float y, float width, float height,
            VertexBufferObjectManager vertexBufferManager) {
        super(x, y, width, 10, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.scene.player.collidesWith(this)) {
            scene.player.applyForce(this.scene.forceAngle, 800,
                    this.scene.forceDirection);
        }
    }

}
