/*
 * A map brick that reacts to the player hitting it from below. It uses the same on-camera,
 * hit-allowed, overlap, not-falling, below and centred checks as BonusBlock, and reacts only while
 * it is at rest at baseY. Its second TMX property names its content: coins come out on each hit
 * while fresh is true, then one last coin; other contents come out once. A brick with no second
 * property breaks for a player of variant above 0, scoring and leaving debris, and only bumps for
 * variant 0. Every hit clears the scene's blockHitAllowed and calls collapse(), with true only
 * when the brick breaks.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.CollapsingPlatform;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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

final class Brick extends CollapsingPlatform {
	private TMXObject tmxObject;
	private boolean triggered = false;
	final GameScene scene;
	private int column;
	private int row;
	/**
	 * While true, each coin hit gives a coin without using the brick up; it is package-visible so
	 * endCoinRun can clear it.
	 */
	boolean fresh = true;
	/**
	 * Makes the last coin, given on the first hit after fresh is cleared, come out only once.
	 */
	private boolean bonusGiven = false;
	/**
	 * The rest position is taken after the super constructor. Hits count only when getY() equals
	 * it exactly, so a brick still moving from a bump ignores the player.
	 */
	private float baseY;

	Brick(GameScene scene, float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld physicsWorld, FixtureDef fd, TMXObject tmxObject,
			int column, int row) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager,
				physicsWorld, fd);
		baseY = getY();
		this.scene = scene;
		this.tmxObject = tmxObject;
		this.column = column;
		this.row = row;
	}

	// Clears the fresh flag; the value argument is not used.
	static boolean endCoinRun(Brick block, boolean value) {
		block.fresh = false;
		return false;
	}

	@Override
	public final void onTick() {
		if (!this.isCulled(scene.camera)) {
			if (scene.blockHitAllowed) {
				// Both branches ask the same thing of the brick, so the check passes for any
				// player variant of 0 or more that finds the brick unfired and at rest.
				if ((scene.player.variant > 0 && !triggered && getY() == baseY)
						|| (scene.player.variant == 0 && !triggered
								&& getY() == baseY)) {
					if (scene.player.collidesWith(this)
							&& scene.player.getBody().getLinearVelocity().y >= 0) {
						if (scene.player.getY() < getY()) {
							if (Math.abs(scene.player.getX() - getX()) < getWidth() / 2) {
								if (!scene.player.defeated) {
									TMXProperties<TMXObjectProperty> tmxProperties = tmxObject
											.getTMXObjectProperties();
									scene.blockHitAllowed = false;
									// Only a big player hitting a plain brick (exactly one
									// property) uses it up; a variant 0 player can bump a plain
									// brick again and again.
									if (scene.player.variant > 0 && tmxProperties.size() == 1)
										triggered = true;
									// Index 1 holds the content; property 0 is not read here.
									if (tmxProperties.size() > 1) {
										if (tmxProperties.get(1).getValue()
												.equals("coin")) {
											// Fresh hits leave triggered false, so the brick can
											// be hit again.
											if (fresh) {
												
												if(scene.gameManager.hitBlockSound!=null)scene.gameManager.hitBlockSound.play();
												scene.coins++;
												scene.updateCoins();
												this.registerUpdateHandler(new TimerHandler(0.1f, new BrickCoinSoundTimer(this)));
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
												// Shows the used-up tile for the brick's own
												// variant, 3 * variant + 1: variant 0 gives tile 1
												// and variant 2 gives tile 7, the same index set for
												// other contents below.
												this.setCurrentTileIndex((variant+1)*3-2);
												triggered = true;
												if (!bonusGiven) {
													scene.coins++;
													scene.updateCoins();
													 
													if(scene.gameManager.hitBlockSound!=null)scene.gameManager.hitBlockSound.play();
													this.registerUpdateHandler(new TimerHandler(0.1f, new BrickLastCoinSoundTimer(this)));
													final com.FenvaDex.sprites.BouncingSprite sprite = new com.FenvaDex.sprites.BouncingSprite(
															getX(),
															getY()
																	+ getHeight()
																	/ 2
																	+ 20
																	+ scene.gameManager.coin
																			.getHeight()
																	/ 2,
															scene.gameManager.coin,
															scene.vertexBufferManager);
													scene.attachChild(sprite);
													scene.addScore(50);
													bonusGiven = true;
												} 
											}
										} else {
											if(scene.gameManager.hitBlockSound!=null)scene.gameManager.hitBlockSound.play();
											
											if (tmxProperties
													.get(1)
													.getValue()
													.equals("star")) {
												if(scene.gameManager.diamondSound!=null)scene.gameManager.diamondSound.play();
												
												// The star, diamond, mushroom and balloon use the
												// same placement and fixture values as in
												// BonusBlock.
												final BrickStarPickup toAdd = new BrickStarPickup(
														this,
														getX() + 1,
														getY() + 11,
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
												
											} else if (tmxProperties.get(1)
													.getValue()
													.equals("diamond")) {
												 
												if(scene.gameManager.diamondSound!=null)scene.gameManager.diamondSound.play();
												final BrickDiamondPickup toAdd = new BrickDiamondPickup(
														this,
														getX() + 1,
														getY()
																+ (getHeight() / 2) + 20,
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
											} else if (tmxProperties
													.get(1)
													.getValue()
													.equals("mush")) {
												if(scene.gameManager.mushroomAppearSound!=null)scene.gameManager.mushroomAppearSound.play();
												if (scene.player.variant == 0) {
													final BrickMushroomPickup toAdd = new BrickMushroomPickup(
															this,
															getX(),
															getY() + 10,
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
													// Unlike in BonusBlock, the mushroom goes on
													// objectLayer and no z-index is set.
													scene.objectLayer.attachChild(toAdd);
												} else {
													final BrickGrowingMushroom toAdd = new BrickGrowingMushroom(
															this,
															getX(),
															getY() + 11,
															scene.gameManager.flowerShot,
															scene.vertexBufferManager);
													scene.objectLayer.attachChild(toAdd);
												}
											} else {
												if (tmxProperties
														.get(1)
														.getValue()
														.equals("baloon")) {
													Sprite balon = new Sprite(
															getX(),
															800,
															scene.gameManager.balloon,
															scene.vertexBufferManager);
													balon.setScaleCenterY(0);
													if (scene.gameManager.balloonSound != null)
														scene.gameManager.balloonSound.play();
													balon.registerEntityModifier(new MoveYModifier(
															2f, balon.getY(),
															getY() + 160,
															new BrickBalloonListener(this,balon)));
													balon.registerEntityModifier(new LoopEntityModifier(
															new SequenceEntityModifier(
																	new ScaleModifier(1, 0.95f, 1.05f),
																	new ScaleModifier(1, 1.05f, 0.95f))));
													scene.attachChild(balon);
												}
												
											}
										}
									}

									// Second pass: a coin brick collapses without breaking and
									// schedules BrickCoinTimeout 3 s later on each coin hit; any
									// other content marks the brick used and sets the used tile.
									if (tmxProperties.size() > 1) {
										if (tmxProperties.get(1).getValue()
												.equals("coin")) {
											collapse(false);
											this.registerUpdateHandler(new TimerHandler(
													3f,
													new BrickCoinTimeout(this)));
										} else {
											triggered = true;
											collapse(false);
											this.setCurrentTileIndex(variant*3+1);
										}
									} else {
										if (scene.player.variant > 0) {
											// Breaking counts the brick, adds 10 to the score,
											// collapses with true, plays the sound if it is
											// loaded, shows debris for the brick's variant and
											// marks its grid place empty.
											scene.bricksBroken++;
											scene.addScore(10);
											collapse(true);
											if (scene.gameManager.blockDestroyedSound != null)
												scene.gameManager.blockDestroyedSound.play();
											GameScene.showBrickDebris(scene,getX(),getY(),variant);
											scene.setBlockFilled(this, false);
											// When column > 1 and the grid cell two columns to the
											// left is empty, a static 64x32 box tagged
											// "enemy_obstacle" is added at the brick's x, half the
											// brick's width plus 16 above its y; with a width of
											// 64 that is y + 48.
											if (column > 1
													&& scene.blockGrid[row][column - 2] == null) {
												Body enemyObstacle = PhysicsFactory
														.createBoxBody(
																scene.physicsWorld,
																getX(),
																(getY()
																		+ getWidth() / 2 + 16),
																64, 32,
																BodyDef.BodyType.StaticBody,
																GameScene.staticFixtureDef);
												enemyObstacle
														.setUserData("enemy_obstacle");
											}
										} else {
											if (scene.gameManager.hitBlockSound != null)
												scene.gameManager.hitBlockSound.play();
											// A variant 0 player only bumps a plain brick, which
											// stays usable.
											collapse(false);
										}
									}
								}
							}
						}}
				}
			}
		}
	}
}
