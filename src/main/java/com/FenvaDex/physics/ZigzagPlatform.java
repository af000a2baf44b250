/*
 * Moves one platform body in a zigzag. Once the game is playing and the sprite enters a window
 * around the camera, the body gets a velocity of 6 on both axes. Each time y crosses another
 * multiple of stepHeight from startY, the horizontal velocity flips and x is snapped to one of two
 * columns, startX or startX + stepHeight. After four steps the vertical velocity flips too, and
 * the platform zigzags back to startY, where it flips again and the cycle repeats. Subclasses
 * supply updatePlayer, which runs at the end of every frame.
 */
package com.FenvaDex.physics;

import android.util.Log;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class ZigzagPlatform extends AnimatedSprite {

    private float stepHeight = 130f; // size of one zigzag step, vertically and horizontally
    /**
     * Stages 0 to 3 are the legs moving away from startY and stages 4 to 7 the legs coming back.
     */
    private int stage = 0;
    private BoundCamera camera;
    private BodyDef.BodyType bodyType;
    private boolean activated;
    private boolean running;
    /**
     * True before the start and during stages 0 to 3; false during stages 4 to 7.
     */
    public boolean atBottom;
    /**
     * Reassigned in the constructor to the shifted x, so it marks the column the zigzag starts
     * from.
     */
    private float startX;
    private float startY;

    public abstract void updatePlayer();

    public Body body;

    public ZigzagPlatform(float px, float py, final ITiledTextureRegion pTextureRegion,
                          final VertexBufferObjectManager pVertexBufferObjectManager,
                          final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,
                          FixtureDef objectFixtureDef, BoundCamera mCamera, int rotDirection,
                          final PlayerSprite player, float startDelay, int level) {
        super(px, py, pTextureRegion, pVertexBufferObjectManager);

        this.camera = mCamera;
        this.bodyType = bodyType;
        activated = false;
        running = false;
        atBottom = true;

        stopAnimation();
        // Tile 0 is the default; a positive level overrides it, for example level 30 gives tile 4
        // and level 45 gives tile 2, and alternateSkin gives tile 3.
        setCurrentTileIndex(0);
        if (level > 0) {
            if (GameResources.getInstance().gameState.alternateSkin)
                setCurrentTileIndex(3);
            else {
                if (level % 10 == 0)
                    setCurrentTileIndex(4);
                else
                    setCurrentTileIndex(level / 20);
            }
        }
        this.startX = px;
        this.startY = py;

        // Unlike the orbiting platforms, the body gets the final body type at once; the connector
        // copies both position and rotation.
        body = PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, objectFixtureDef);
        this.setCullingEnabled(true);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        body.setUserData("ground");

        // Shift left by half a step so the zigzag is centered on the given x
        setX(getX() - stepHeight / 2);
        // With stepHeight 130 the start column is px - 65, and the far column is px + 65.
        startX = getX();
        // The body was created before the shift, so it is moved to match the sprite.
        body.setTransform(getX() / 32.0F, getY() / 32.0F, 0);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (GameResources.getInstance().gameState.isPlaying && !activated) {
            // Same trigger window as the orbiting platforms: 600 pixels left to 704 pixels right
            // of the camera center.
            if (this.getX() - camera.getCenterX() < 704.0F && this.getX() - camera.getCenterX() > -600.0F) {
                activated = true;
                body.setType(bodyType);
                if (GameResources.getInstance().gameState.alternateSkin)
                    setCurrentTileIndex(3);
                running = true;
                // Start moving diagonally
                body.setLinearVelocity(6.0F, 6.0F);
            }
        }

        // At 6 units per second (192 pixels) a 130-pixel step takes about 0.68 seconds, and x
        // covers 130 pixels at the same time, which is why the far column is startX + stepHeight.
        if (running) {
            // Stage 0 → 1 : passed the first step, snap X to the far side
            if (getY() > startY + stepHeight && getY() < startY + stepHeight * 2 && stage == 0) {
                // Each check fires only while y is inside one step band and the stage matches, so
                // every transition happens once per cycle.
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 1;
                Log.e("aa", getX() + "");
                snapBody(false);
                // Stage 1 → 2 : passed the second step, snap X back to start
            } else if (getY() > startY + stepHeight * 2 && getY() < startY + stepHeight * 3 && stage == 1) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 2;
                Log.e("aa", getX() + "");
                snapBody(true);
                // Stage 2 → 3 : passed the third step, snap X to the far side
            } else if (getY() > startY + stepHeight * 3 && getY() < startY + stepHeight * 4 && stage == 2) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 3;
                snapBody(false);
                // Stage 3 → 4 : passed the fourth step, snap X back to start and reverse Y
            } else if (getY() > startY + stepHeight * 4 && getY() < startY + stepHeight * 5 && stage == 3) {
                // The fourth step is the turning point: both components flip, so the platform
                // heads back toward startY.
                body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
                atBottom = false;
                stage = 4;
                snapBody(true);
                // Stage 4 → 5 : on the way back, snap X to the far side
            } else if (getY() < startY + stepHeight * 3 && getY() > startY + stepHeight * 2 && stage == 4) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 5;
                snapBody(false);
                // Stage 5 → 6 : on the way back, snap X back to start
            } else if (getY() < startY + stepHeight * 2 && getY() > startY + stepHeight * 1 && stage == 5) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 6;
                snapBody(true);
                // Stage 6 → 7 : on the way back, snap X to the far side
            } else if (getY() < startY + stepHeight * 1 && getY() > startY + stepHeight * 0 && stage == 6) {
                body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
                stage = 7;
                snapBody(false);
                // Stage 7 → 0 : passed start Y, reverse Y, cycle repeats
            } else if (getY() < startY && getY() > startY + -1 * stepHeight && stage == 7) {
                // Back past startY, both components flip again and the platform starts its next
                // descent, so it moves away from startY along the same first leg.
                body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
                atBottom = true;
                Log.e("aa", "last");
                stage = 0;
                snapBody(true);
            }
        }

        // Runs after the motion logic every frame, also before activation.
        updatePlayer();
    }

    /**
     * Only x is corrected, to one of the two columns, which removes drift built up during a step;
     * y is kept and the angle is reset to 0.
     */
    private void snapBody(boolean atStart) {
        if (atStart)
            body.setTransform(startX / 32.0F, getY() / 32.0F, 0);
        else
            body.setTransform((startX + stepHeight) / 32.0F, getY() / 32.0F, 0);
    }
}
