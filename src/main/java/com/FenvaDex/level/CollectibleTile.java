/*
 * A block checked on every onTick for a hit by the player. A hit takes the scene-wide blockHitAllowed
 * flag, so no other block can be hit until something sets it again. The block is then recorded in
 * the scene's grid outside bonus levels, switched to its last tile, and made to award or spawn
 * whatever the first TMX property names. The spawned pickups and timers keep a reference to the
 * tile to reach the scene. Every hit also counts toward itemCount and activates triggerBody.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.SpringPlatform;
import com.FenvaDex.sprites.BouncingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Block that the player hits from below. On a hit it marks its four grid cells
    (outside bonus levels), shows its last tile and spawns what its first TMX
    property names: coin, star, diamond, mush or baloon. */
final class CollectibleTile extends SpringPlatform {
    /**
     * Package visible so that pickups and timers can reach the scene through the tile.
     */
    final GameScene gameScene;
    /**
     * row and column are the top-left of the 2 by 2 cells this block fills in blockGrid, so row +
     * 1 and column + 1 must also be in range.
     */
    private int row;
    private int column;
    private TMXObject tmxObject;
    /**
     * Makes each block trigger at most once.
     */
    private boolean collected = false;

    CollectibleTile(GameScene gameScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef, int row, int column, TMXObject o) {
        super(pX, pY, pTiledTextureRegion, vbo, physicsWorld, fixtureDef);
        this.gameScene = gameScene;
        this.row = row;
        this.column = column;
        this.tmxObject = o;
    }

    @Override
    public final void onTick() {
        // Because blockHitAllowed is shared by the whole scene, once any block is hit the others stay
        // inert until the scene enables it again.
        if (!isCulled(gameScene.camera) && gameScene.blockHitAllowed && !collected) {
            // Hit test: the player must touch the block, have a vertical velocity of zero or more,
            // and be within 16 pixels horizontally. Also, the player's y minus half its height,
            // plus a third of its height times scaleY, must be below the block's y minus 32. For
            // example, a player at y 100 with height 60 and scale 1 gives 100 - 30 + 20 = 90. That
            // passes against a block at y 130, because 90 < 98.
            if (gameScene.player.collidesWith(this)
                    && gameScene.player.getBody().getLinearVelocity().y >= 0
                    && gameScene.player.getY() - gameScene.player.getHeight() / 2 + gameScene.player.getHeight() / 3 * gameScene.player.getScaleY()
                        < getY() - 32
                    && Math.abs(gameScene.player.getX() - getX()) <= 16
                    && !gameScene.player.defeated) {
                collected = true;
                gameScene.blockHitAllowed = false;
                if (!gameScene.bonusLevel)
                {
                    // All four cells point to this block, so a lookup at any corner of the 2 by 2
                    // area finds it.
                    gameScene.blockGrid[row][column] = this;
                    gameScene.blockGrid[row][column + 1] = this;
                    gameScene.blockGrid[row + 1][column] = this;
                    gameScene.blockGrid[row + 1][column + 1] = this;
                    gameScene.setBlockFilled(this, true);
                }
                stopAnimation();
                // The animation is stopped first, so the last frame stays shown as the used block.
                setCurrentTileIndex(getTileCount() - 1);
                setVisible(true);
                TMXProperties<TMXObjectProperty> objectProperties = tmxObject.getTMXObjectProperties();
                // Only the first property is read. A block with no properties still counts and
                // activates but spawns nothing. Values are compared exactly, so any other value
                // only plays hitBlockSound.
                if (objectProperties.size() != 0) {
                    if (objectProperties.get(0).getValue().equals("coin")) {
                        gameScene.coins++;
                        gameScene.updateCoins();
                        if (gameScene.gameManager.hitBlockSound != null) {
                            gameScene.gameManager.hitBlockSound.play();
                        }
                        // The coin sound is delayed 0.1 seconds through CoinSoundTimer, so it
                        // comes after the pickup sound played just before.
                        registerUpdateHandler(new TimerHandler(0.1f, new CoinSoundTimer(this)));
                        // The coin starts above the block by half the block height, plus 20, plus
                        // half the coin height. For a 64 high block at y 200 and a 32 high coin,
                        // that is 200 + 32 + 20 + 16 = 268.
                        BouncingSprite coin = new BouncingSprite(getX(), getY() + getHeight() / 2 + 20 + gameScene.gameManager.coin.getHeight() / 2, gameScene.gameManager.coin, gameScene.vertexBufferManager);
                        gameScene.attachChild(coin);
                        gameScene.addScore(50);
                    }
                    else {
                        if (gameScene.gameManager.hitBlockSound != null) {
                            gameScene.gameManager.hitBlockSound.play();
                        }
                        if (objectProperties.get(0).getValue().equals("star")) {
                            if (gameScene.gameManager.diamondSound != null) {
                                gameScene.gameManager.diamondSound.play();
                            }
                            // Each pickup fixture is built with density 0, filter category 4 and
                            // mask 129. Elasticity is 1 for the star, 0.6 for the diamond and 0
                            // for the mushroom.
                            StarPickup star = new StarPickup(this, getX(), getY() + 11, gameScene.gameManager.bStar, gameScene.vertexBufferManager, gameScene.physicsWorld, PhysicsFactory.createFixtureDef(0, 1, 0, false, (short) 4, (short) 129, (short) 0));
                            gameScene.objectLayer.attachChild(star);
                        }
                        else if (objectProperties.get(0).getValue().equals("diamond")) {
                            if (gameScene.gameManager.diamondSound != null) {
                                gameScene.gameManager.diamondSound.play();
                            }
                            DiamondPickup diamond = new DiamondPickup(this, getX() + 1, getY() + getHeight() / 2 + 20, gameScene.gameManager.diamond, gameScene.vertexBufferManager, gameScene.physicsWorld, PhysicsFactory.createFixtureDef(0, 0.6f, 0, false, (short) 4, (short) 129, (short) 0));
                            gameScene.attachChild(diamond);
                        }
                        else if (objectProperties.get(0).getValue().equals("mush")) {
                            if (gameScene.gameManager.mushroomAppearSound != null) {
                                gameScene.gameManager.mushroomAppearSound.play();
                            }
                            // At power level 0 the block spawns the physics mushroom; at any other
                            // level it spawns the life mushroom.
                            if (gameScene.player.variant == 0) {
                                MushroomPickup mush = new MushroomPickup(this, getX(), getY() + 10, gameScene.gameManager.mushroom, gameScene.vertexBufferManager, gameScene.physicsWorld, PhysicsFactory.createFixtureDef(0, 0, 0, false, (short) 4, (short) 129, (short) 0));
                                gameScene.objectLayer.attachChild(mush);
                            } else {
                                LifeMushroomPickup mush = new LifeMushroomPickup(this, getX(), getY() + 11, gameScene.gameManager.flowerShot, gameScene.vertexBufferManager);
                                gameScene.objectLayer.attachChild(mush);
                            }
                        }
                        else if (objectProperties.get(0).getValue().equals("baloon")) {
                            // The balloon starts at y 800 and moves over 2 seconds to 160 above
                            // the block, while its scale pulses between 0.95 and 1.05 each second.
                            // When the move ends, BalloonFinishListener starts the boarding check.
                            final Sprite balloon = new Sprite(getX(), 800, gameScene.gameManager.balloon, gameScene.vertexBufferManager);
                            balloon.setScaleCenterY(0);
                            if (gameScene.gameManager.balloonSound != null) {
                                gameScene.gameManager.balloonSound.play();
                            }
                            balloon.registerEntityModifier(new MoveYModifier(2.0f, balloon.getY(), getY() + 160, new BalloonFinishListener(this, balloon)));
                            balloon.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1.0f, 0.95f, 1.05f), new ScaleModifier(1.0f, 1.05f, 0.95f))));
                            gameScene.attachChild(balloon);
                        }
                    }
                }
                // Every hit counts as an item, whatever the property held.
                gameScene.itemCount++;
                triggerBody.setActive(true);
                gameScene.prefs.getBoolean("hiddenFound", false);

                // Only bonus-level blocks call riseAndReturn after the spawn.
                if (gameScene.bonusLevel)
                {
                    riseAndReturn();
                }
            }
        }
    }
}
