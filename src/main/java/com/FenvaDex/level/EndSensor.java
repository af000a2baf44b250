/*
 * A 2-wide, 10-high trigger strip. On the first frame a living player overlaps it within 20 units
 * horizontally, it clears movingRight and sets the sensorLatched flag it shares with StartSensor.
 */
package com.FenvaDex.level;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class EndSensor extends Rectangle {

    private GameScene scene;

    EndSensor(GameScene scene, float x, float y, float width, float height,
            VertexBufferObjectManager vertexBufferManager) {
        super(x, y, 2f, 10, vertexBufferManager);
        this.scene = scene;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Example: a sensor at X 100 and a player at X 115 differ by 15, which is under 20, so the
        // sensor fires.
        if (this.scene.player.collidesWith(this) && !this.scene.player.defeated && Math.abs(this.scene.player.getX() - getX()) < 20) {
            if (!this.scene.sensorLatched) {
                this.scene.movingRight = false;
                this.scene.sensorLatched = true;
                this.scene.endTouching = true;
            }
        } else {
            this.scene.endTouching = false;
            // The latch clears only once the player touches neither sensor, so stepping straight
            // onto the start sensor does not re-trigger it.
            if (this.scene.sensorLatched && !this.scene.startTouching) {
                this.scene.sensorLatched = false;
            }
        }
    }

}
