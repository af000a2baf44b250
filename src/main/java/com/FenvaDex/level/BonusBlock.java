/*
 * A map block that gives its content once when the player hits it from below. On each tick it
 * checks, in this order, that it is on camera, that the scene allows a block hit and that it has
 * not fired; then that the player overlaps it, is not falling, is below it, is within half its
 * width of its centre and is not defeated. It then marks itself fired, clears the scene's
 * blockHitAllowed so no block passes the check until that flag is set again, spawns what its first
 * TMX property names, and bounces through riseAndReturn().
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.SpringPlatform;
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

final class BonusBlock extends SpringPlatform {
	private TMXObject tmxObject;
	/**
	 * Set on the first hit and never cleared here, so the block gives its content once.
	 */
	private boolean triggered = false;
	final GameScene scene;

	BonusBlock(GameScene scene, float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld physicsWorld, FixtureDef fd, TMXObject tmxObject) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager,
				physicsWorld, fd);
		this.scene = scene;
		this.tmxObject = tmxObject;
	}

	@Override
	public final void onTick() {
		if (!this.isCulled(scene.camera)&&scene.blockHitAllowed&& !triggered) {
			
			if (scene.player.collidesWith(this)
					&& scene.player.getBody().getLinearVelocity().y >= 0) {
				if (scene.player.getY() < getY()) {
					// The centres must be within half the block's width: for a 64-wide block the
					// player's x must be within 32 of the block's x.
					if (Math.abs(scene.player.getX() - getX()) < getWidth() / 2) {
						if (!scene.player.defeated) {
							triggered = true;
							scene.blockHitAllowed = false;
							TMXProperties<TMXObjectProperty> tmxProperties = tmxObject
									.getTMXObjectProperties();
							// A block with no properties spawns nothing but still fires and
							// bounces.
							if (tmxProperties.size() != 0) {
								
								if (tmxProperties.get(0).getValue()
										.equals("coin")) {
									scene.coins++;
									scene.updateCoins();
									 
									if(scene.gameManager.hitBlockSound!=null)scene.gameManager.hitBlockSound.play();
									this.registerUpdateHandler(new TimerHandler(0.1f, new SoundTimerCallback(this)));
									// The coin starts 20 above the block's top edge: block y 300,
									// height 64 and coin height 32 give 300 + 32 + 20 + 16 = 368.
									final com.FenvaDex.sprites.BouncingSprite sprite = new com.FenvaDex.sprites.BouncingSprite(
											getX(),
											getY()
													+ getHeight() / 2
													+ 20
													+ scene.gameManager.coin
															.getHeight()
													/ 2,
											scene.gameManager.coin,
											scene.vertexBufferManager);
									scene.attachChild(sprite);
									scene.addScore(50);
								} else {
									if(scene.gameManager.hitBlockSound!=null)scene.gameManager.hitBlockSound.play();
									if (tmxProperties.get(0).getValue()
											.equals("star")) {
										if(scene.gameManager.diamondSound!=null)scene.gameManager.diamondSound.play();
										// The star gets elasticity 1.0 and is placed 1 to the
										// right of and 11 above the block's centre; it goes on
										// objectLayer, while the diamond below goes directly on
										// the scene.
										final StarPickup toAdd = new StarPickup(
												this,
												this.getX() + 1,
												this.getY() + 11,
												scene.gameManager.bStar,
												scene.vertexBufferManager,
												scene.physicsWorld,
												PhysicsFactory
														.createFixtureDef(
																0,
																1.0f,
																0,
																false,
																(short) 4,
																(short) 129,
																(short) 0));
										scene.objectLayer.attachChild(toAdd);
										
									} else if (tmxProperties.get(0)
											.getValue().equals("diamond")) {
										if(scene.gameManager.diamondSound!=null)scene.gameManager.diamondSound.play();
										final DiamondPickup toAdd = new DiamondPickup(
												this,
												this.getX() + 1,
												this.getY()
														+ (this.getHeight() / 2)
														+ 20,
												scene.gameManager.diamond,
												scene.vertexBufferManager,
												scene.physicsWorld,
												PhysicsFactory
														.createFixtureDef(
																0,
																0.6f,
																0,
																false,
																(short) 4,
																(short) 129,
																(short) 0));
										scene.attachChild(toAdd);
									} else if (tmxProperties.get(0)
											.getValue().equals("mush")) {
										if(scene.gameManager.mushroomAppearSound!=null)scene.gameManager.mushroomAppearSound.play();
										// A player of variant 0 gets a physics mushroom with
										// z-index 0, re-sorted into draw order; any other variant
										// gets a GrowingMushroom drawn from the flowerShot region.
										if (scene.player.variant == 0) {
											final MushroomPickup toAdd = new MushroomPickup(
													this,
													this.getX(),
													this.getY() + 10,
													scene.gameManager.mushroom,
													scene.vertexBufferManager,
													scene.physicsWorld,
													PhysicsFactory
															.createFixtureDef(
																	0,
																	0f,
																	0,
																	false,
																	(short) 4,
																	(short) 129,
																	(short) 0));
											toAdd.setZIndex(0);
											scene.attachChild(toAdd);
											scene.sortChildren();
										} else {
											final GrowingMushroom toAdd = new GrowingMushroom(
													this,
													this.getX(),
													this.getY() + 11,
													scene.gameManager.flowerShot,
													scene.vertexBufferManager);
											scene.objectLayer.attachChild(toAdd);
										}
									} else {
										if (tmxProperties.get(0)
												.getValue()
												.equals("baloon")) {
											// The balloon moves over 2 s from y 800 to 160 above
											// the block, where BalloonModifierListener receives
											// the end. Meanwhile it pulses between 0.95 and 1.05
											// scale, one second each way, around its local y 0.
											Sprite balon = new Sprite(
													this.getX(),
													800,
													scene.gameManager.balloon,
													scene.vertexBufferManager);
											balon.setScaleCenterY(0);
											if (scene.gameManager.balloonSound != null)
												scene.gameManager.balloonSound.play();
											balon.registerEntityModifier(new MoveYModifier(
													2f, balon.getY(),
													getY() + 160,
													new BalloonModifierListener(this,balon)));
											balon.registerEntityModifier(new LoopEntityModifier(
													new SequenceEntityModifier(
															new ScaleModifier(1, 0.95f, 1.05f),
															new ScaleModifier(1, 1.05f, 0.95f))));
											scene.attachChild(balon);
										}
									}
								}
							}
							// Runs for every firing hit, whatever the block holds.
							riseAndReturn();
						}
					}
				}
			}
		}
	}
}
