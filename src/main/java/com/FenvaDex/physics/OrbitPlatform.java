/*
 * Builds four platforms that circle the point (px, py): this sprite is moved to (px - radius, py),
 * and three TiledSprites sit at (px, py + radius), (px + radius, py) and (px, py - radius). Each
 * platform has a Box2D box body and a black line drawn to the center, where a circle sprite spins.
 * Nothing moves until the game is playing and this sprite enters a horizontal window around the
 * camera; then every body gets a velocity and a starting stage. On each later frame, a body that
 * passes the waypoint of its stage is snapped onto it and steered to the next of eight waypoints,
 * so the platforms trace an eight-sided loop. Subclasses supply updatePlayer, which runs every
 * frame.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public abstract class OrbitPlatform extends AnimatedSprite {

    /**
     * Index 0 is this sprite's own body and indexes 1 to 3 belong to the extra sprites, in the
     * same order as sprites, lines and stages.
     */
    private Body[] bodies = new Body[4];
    private Line[] lines = new Line[4];
    private float radius = 200;
    // Current waypoint stage (0-7) of each sprite
    private int[] stages = new int[4];
    private TiledSprite[] sprites = new TiledSprite[4];
    /**
     * Box2D velocity per axis; positions convert pixels to body units by dividing by 32, so a
     * speed of 7 moves 224 pixels per second.
     */
    private float speed = 7;
    private BoundCamera camera;
    private BodyDef.BodyType bodyType;
    /**
     * Set once, on the first frame inside the camera window, so the start-up velocities are
     * applied only once.
     */
    private boolean triggered;
    /**
     * Gates the per-frame line updates and the waypoint logic.
     */
    private boolean moving;
    /**
     * Holds the original px, not this sprite's position, which sits one radius to the left.
     */
    private float centerX;
    private float centerY;
    private Body centerBody;
    private PlayerSprite player;

    public abstract void updatePlayer();

    public OrbitPlatform(float px, float py, final ITiledTextureRegion pTextureRegion,
                         final VertexBufferObjectManager pVertexBufferObjectManager,
                         final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType,
                         FixtureDef objectFixtureDef, BoundCamera mCamera, int rotDirection,
                         final PlayerSprite player, float startDelay, GameScene scene, int level) {
        super(px, py, pTextureRegion, pVertexBufferObjectManager);

        this.camera = mCamera;
        this.bodyType = bodyType;
        triggered = false;
        moving = false;

        stopAnimation();
        // Tile choice, also used for the extra sprites: alternateSkin gives 3, a level divisible
        // by 10 gives 4, otherwise level / 20, so level 45 shows tile 2 and level 30 shows tile 4.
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
        // Puts this sprite on the left waypoint of the loop; its body is created at this shifted
        // position.
        setX(getX() - radius);
        setScale(0.8F);
        this.centerX = px;
        this.centerY = py;

        // Center static body
        centerBody = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.StaticBody, objectFixtureDef);
        // The connector copies the body's position to the sprite but not its rotation, so
        // platforms stay level while orbiting.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, centerBody, true, false));

        // Offsets of the other three sprites from the center
        float[] xfactor = {0, radius, 0};
        // With radius 200 the extra sprites start at (px, py + 200), (px + 200, py) and (px, py -
        // 200).
        float[] yfactor = {radius, 0, -radius};

        bodies[0] = centerBody;
        sprites[0] = this;

        for (int i = 0; i < 3; i++) {
            final TiledSprite sprite = new TiledSprite(px + xfactor[i], py + yfactor[i], pTextureRegion, pVertexBufferObjectManager) {
                // Holds the sprite's x from the previous frame, so the difference gives this
                // frame's horizontal movement.
                private float oldX = getX();

                @Override
                protected final void onManagedUpdate(final float pSecondsElapsed) {
                    super.onManagedUpdate(pSecondsElapsed);
                    // Carries a standing player: they must overlap the sprite, not be moving and
                    // not be defeated, and the player's bottom edge may lie at most 5 pixels below
                    // the sprite's bottom edge.
                    if (player.collidesWith(this) && !player.isMoving() && player.getY() - player.getHeight() / 2.0f + this.getHeight() / 2.0f + 5 > this.getY() && !player.defeated) {
                        player.setX(player.getX() + (this.getX() - oldX));
                        // Moving only the sprite would be undone by the player's body, so the body
                        // is moved to the same spot (pixels / 32) with angle 0.
                        player.getBody().setTransform(new Vector2(player.getX() / 32.0F, player.getY() / 32.0F), 0);
                    }
                    oldX = getX();
                }
            };
            sprite.setCullingEnabled(true);
            sprite.setScale(0.8F);
            sprites[i + 1] = sprite;
            Body spriteBody = PhysicsFactory.createBoxBody(physicsWorld, sprite, BodyDef.BodyType.StaticBody, objectFixtureDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, spriteBody, true, false));
            spriteBody.setUserData("ground");
            bodies[i + 1] = spriteBody;
            if (level > 0) {
                if (GameResources.getInstance().gameState.alternateSkin)
                    sprite.setCurrentTileIndex(3);
                else {
                    if (level % 10 == 0)
                        sprite.setCurrentTileIndex(4);
                    else
                        sprite.setCurrentTileIndex(level / 20);
                }
            }
        }

        Sprite centerSprite = new Sprite(px, py, GameResources.getInstance().platformCircle, pVertexBufferObjectManager);
        // Turns 3 degrees every 0.05 seconds, looping forever, which is 60 degrees per second.
        centerSprite.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.05f, 3)));
        this.setCullingEnabled(true);
        centerBody.setUserData("ground");
        this.player = player;
        // This body gets the final body type now, while the other three stay static until the
        // trigger.
        centerBody.setType(bodyType);

        for (int j = 0; j < 4; j++) {
            // Each line runs from a platform's center to the orbit center; index 0 is this object
            // itself, so it is not attached to the scene here.
            Line line = new Line(sprites[j].getX(), sprites[j].getY(), centerX, centerY, 5, pVertexBufferObjectManager);
            line.setColor(Color.BLACK);
            scene.attachChild(line);
            if (j != 0)
                scene.attachChild(sprites[j]);
            lines[j] = line;
        }
        scene.attachChild(centerSprite);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (!triggered) {
            if (GameResources.getInstance().gameState.isPlaying) {
                // The trigger window is 600 pixels to the left and 704 pixels to the right of the
                // camera center.
                if (this.getX() - camera.getCenterX() < 704.0F && this.getX() - camera.getCenterX() > -600.0F) {
                    triggered = true;
                    // Initial velocity for each sprite
                    float[] vx = {speed * 0.33333334f, speed * 0.6666667f, speed * -0.33333334f, speed * -0.6666667f};
                    // Each pair matches the first leg from that sprite's start point, with axis
                    // speeds in a 1:2 ratio; for example sprite 0 on the left gets (s/3, 2s/3),
                    // which reaches (cx - 2r/3, cy + 2r/3) after moving r/3 in x and 2r/3 in y.
                    float[] vy = {speed * 0.6666667f, speed * -0.33333334f, speed * -0.6666667f, speed * 0.33333334f};
                    for (int i = 0; i < 4; i++) {
                        if (GameResources.getInstance().gameState.alternateSkin)
                            sprites[i].setCurrentTileIndex(3);
                        bodies[i].setType(bodyType);
                        bodies[i].setLinearVelocity(vx[i], vy[i]);
                        // The stages are 0, 2, 4 and 6, because each sprite starts on the waypoint
                        // that stage 7, 1, 3 or 5 respectively ends on.
                        stages[i] = 0 + i * 2;
                    }
                    moving = true;
                }
            }
        }

        // Called every frame before the waypoint logic, even before the trigger.
        updatePlayer();

        if (moving) {
            for (int i = 0; i < 4; i++) {
                // Lines follow the sprites so that each one keeps joining its platform to the
                // fixed center.
                lines[i].setPosition(sprites[i].getX(), sprites[i].getY(), centerX, centerY);

                // Each sprite moves through eight waypoints; on passing the one of its
                // current stage it is snapped onto it and steered toward the next.
                if (sprites[i].getY() > centerY + radius && sprites[i].getX() > centerX && stages[i] == 1) {
                    // Stage 1 ends at (cx, cy + r); the next leg heads for (cx + 2r/3, cy + 2r/3).
                    // Only one branch can run per sprite per frame.
                    bodies[i].setTransform(centerX / 32.0F, (centerY + radius) / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * 0.6666667f, speed * -0.33333334f);
                    // A player riding this platform gets its new vertical speed, keeping their own
                    // x velocity, so they do not lag behind or bounce off when the direction
                    // changes.
                    if (player.collidesWith(sprites[i]) && player.hasAnimation && !player.defeated)
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, speed * -0.33333334f));
                    stages[i] = 2;
                } else if (sprites[i].getY() < centerY && sprites[i].getX() > centerX + radius && stages[i] == 3) {
                    // Stage 3 ends at the right waypoint (cx + r, cy); the next leg heads for (cx
                    // + 2r/3, cy - 2r/3).
                    bodies[i].setTransform((centerX + radius) / 32.0F, centerY / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * -0.33333334f, speed * -0.6666667f);
                    if (player.collidesWith(sprites[i]) && player.hasAnimation && !player.defeated)
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, speed * -0.6666667f));
                    stages[i] = 4;
                } else if (sprites[i].getY() < centerY - radius && sprites[i].getX() < centerX && stages[i] == 5) {
                    // Stage 5 ends at (cx, cy - r); the next leg heads for (cx - 2r/3, cy - 2r/3).
                    bodies[i].setTransform(centerX / 32.0F, (centerY - radius) / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * -0.6666667f, 0.33333334f * speed);
                    stages[i] = 6;
                } else if (sprites[i].getY() > centerY && sprites[i].getX() < centerX - radius && stages[i] == 7) {
                    // Stage 7 ends back on the left waypoint (cx - r, cy), and stage 0 starts the
                    // loop again.
                    bodies[i].setTransform((centerX - radius) / 32.0F, centerY / 32.0F, 0);
                    bodies[i].setLinearVelocity(0.33333334f * speed, speed * 0.6666667f);
                    stages[i] = 0;
                } else if (sprites[i].getY() > centerY + radius * 0.6666667f && sprites[i].getX() > centerX - radius * 0.6666667f && stages[i] == 0) {
                    // Stage 0 ends at (cx - 2r/3, cy + 2r/3); with radius 200 that is (cx - 133.3,
                    // cy + 133.3), and the next leg heads for (cx, cy + r).
                    bodies[i].setTransform((centerX - radius * 0.6666667f) / 32.0F, (centerY + radius * 0.6666667f) / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * 0.6666667f, 0.33333334f * speed);
                    if (player.collidesWith(sprites[i]) && player.hasAnimation && !player.defeated)
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, 0.33333334f * speed));
                    stages[i] = 1;
                } else if (sprites[i].getY() < centerY + radius * 0.6666667f && sprites[i].getX() > centerX + radius * 0.6666667f && stages[i] == 2) {
                    // Stage 2 ends at (cx + 2r/3, cy + 2r/3); the next leg heads for the right
                    // waypoint.
                    bodies[i].setTransform((centerX + radius * 0.6666667f) / 32.0F, (centerY + radius * 0.6666667f) / 32.0F, 0);
                    bodies[i].setLinearVelocity(0.33333334f * speed, speed * -0.6666667f);
                    if (player.collidesWith(sprites[i]) && player.hasAnimation && !player.defeated)
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, speed * -0.6666667f));
                    stages[i] = 3;
                } else if (sprites[i].getY() < centerY - radius * 0.6666667f && sprites[i].getX() < centerX + radius * 0.6666667f && stages[i] == 4) {
                    // Stage 4 ends at (cx + 2r/3, cy - 2r/3); the next leg heads for (cx, cy - r).
                    bodies[i].setTransform((centerX + radius * 0.6666667f) / 32.0F, (centerY - radius * 0.6666667f) / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * -0.6666667f, speed * -0.33333334f);
                    if (player.collidesWith(sprites[i]) && player.hasAnimation && !player.defeated)
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, speed * -0.33333334f));
                    stages[i] = 5;
                } else if (sprites[i].getY() > centerY - radius * 0.6666667f && sprites[i].getX() < centerX - radius * 0.6666667f && stages[i] == 6) {
                    // Stage 6 ends at (cx - 2r/3, cy - 2r/3); the next leg heads for the left
                    // waypoint.
                    bodies[i].setTransform((centerX - radius * 0.6666667f) / 32.0F, (centerY - radius * 0.6666667f) / 32.0F, 0);
                    bodies[i].setLinearVelocity(speed * -0.33333334f, speed * 0.6666667f);
                    stages[i] = 7;
                }
            }
        }
    }
}
