/*
 * Mirror of the end sensor. On the first frame a living player overlaps this 2-by-10 strip within
 * 20 units horizontally, it sets movingRight and latches sensorLatched.
 */
package com.FenvaDex.level;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StartSensor extends Rectangle {
    private GameScene scene;

    StartSensor(GameScene scene, float x, float y, float width, float height,
            VertexBufferObjectManager vertexBufferManager) {
        super(x, y, 2f, 10, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.scene.player.collidesWith(this) && !this.scene.player.defeated && Math.abs(this.scene.player.getX() - getX()) < 20) {
            if (!this.scene.sensorLatched) {
                this.scene.movingRight = true;
                this.scene.sensorLatched = true;
                this.scene.startTouching = true;
            }
        } else {
            this.scene.startTouching = false;
            // The latch clears only when the player touches neither sensor, so crossing from one
            // sensor straight onto the other does not re-trigger it.
            if (this.scene.sensorLatched && !this.scene.endTouching) {
                this.scene.sensorLatched = false;
            }
        }
    }

}
