/*
 * The concrete enemies: one small class for each abstract kind in com.FenvaDex.enemy (the original had
 * them as anonymous classes inside GameScene), named after the sheet it wears. Each base class does the
 * kind's work; the concrete class adds only what its base leaves abstract. GameScene creates them from
 * the map's objects, and the castle's boss with the sounds it makes (BossSounds).
 */
package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.enemy.BaseEnemy;
import com.FenvaDex.enemy.BobbingCollectible;
import com.FenvaDex.enemy.BobbingObject;
import com.FenvaDex.enemy.DivingEnemy;
import com.FenvaDex.enemy.FallingBlock;
import com.FenvaDex.enemy.FallingEnemy;
import com.FenvaDex.enemy.FallingItem;
import com.FenvaDex.enemy.WalkingEnemy2;
import com.FenvaDex.enemy.JumpingEnemy;
import com.FenvaDex.enemy.PatrolMover;
import com.FenvaDex.enemy.RisingEnemy;
import com.FenvaDex.enemy.RotatingHazard;
import com.FenvaDex.enemy.RunningEnemy;
import com.FenvaDex.enemy.ScheduledEnemy;
import com.FenvaDex.enemy.ScrollingObstacle;
import com.FenvaDex.enemy.RunningEnemy2;
import com.FenvaDex.enemy.WalkingEnemy3;
import com.FenvaDex.enemy.SpinningHazard;
import com.FenvaDex.enemy.TetheredEnemy;
import com.FenvaDex.enemy.VanishingHazard;
import com.FenvaDex.enemy.WalkingEnemy;
import com.FenvaDex.physics.PlayerSprite;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Enemies
{
	private Enemies()
	{
	}

	/** Walks, turns at walls, is stomped flat (crab.png: four walking tiles, then the flat one). */
	static final class Crab extends WalkingEnemy
	{
		Crab(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Walks a little faster on a round foot (hedgehog.png, all tiles). */
	static final class Hedgehog extends WalkingEnemy2
	{
		Hedgehog(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Walks; stomped, it hides in its shell, which a touch kicks away (snail.png: four tiles, then the shell). */
	static final class Snail extends WalkingEnemy3
	{
		Snail(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, short shellMask, short shellCategory, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, shellMask, shellCategory, camera);
			// A stomp goes to onTouched (the shell), not to the knock-out.
			hurtable = false;
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Runs (beetle.png: eight running tiles, then the flat one). */
	static final class Beetle extends RunningEnemy
	{
		Beetle(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Walks; stomped, it hides in its shell, which a touch kicks away (turtle.png: three tiles, then the shell). */
	static final class Turtle extends RunningEnemy2
	{
		Turtle(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, short shellMask, short shellCategory, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, shellMask, shellCategory, camera);
			// A stomp goes to onTouched (the shell), not to the knock-out.
			hurtable = false;
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Hops towards the player every two seconds (frog.png; the castle bosses wear their boss sheet on it). */
	static final class Frog extends JumpingEnemy
	{
		Frog(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, GameScene scene)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, scene);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Leaps out of a pit at the player and glides back down (flying_fish.png: leaping, falling). */
	static final class FlyingFish extends DivingEnemy
	{
		FlyingFish(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Falls through everything once it wakes; the birds drop it (egg.png: whole, broken). */
	static final class Egg extends FallingEnemy
	{
		Egg(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Hangs until the player comes under it, falls and stays as ground (fall_block_enemy.png, 3x2: its crumbling). */
	static final class FallBlock extends FallingBlock
	{
		FallBlock(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, short groundMask, short groundCategory)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, groundMask, groundCategory);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Drops to below the player's height, then darts off to the left (bee.png: six flying tiles, then the last). */
	static final class Bee extends FallingItem
	{
		Bee(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, GameScene scene)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, scene);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Shoots up from a pit when the player comes near, then sinks back (bird.png, all tiles). */
	static final class Bird extends RisingEnemy
	{
		Bird(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, short category, short mask)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, category, mask);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Bobs on its thread; hit once it drops (spider.png: two tiles, then the last). */
	static final class Spider extends TetheredEnemy
	{
		Spider(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, short mask, short category, BoundCamera camera, boolean greyThread)
		{
			super(x, y, region, vbom, hits, world, type, def, mask, category, camera, greyThread);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Rolls in from the right, spinning (snowball.png). */
	static final class Snowball extends RotatingHazard
	{
		Snowball(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Spins in place; it cannot be stomped out (saw.png). */
	static final class Saw extends SpinningHazard
	{
		Saw(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Rises from its spot and sinks again while the player keeps away (cactus.png, all tiles). */
	static final class Cactus extends VanishingHazard
	{
		Cactus(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, GameScene scene)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, scene);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Ground to stand on that vanishes and comes back on ScheduledEnemy's timers (cannon.png). */
	static final class Cannon extends ScheduledEnemy
	{
		Cannon(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera, PlayerSprite player, GameScene scene)
		{
			super(x, y, region, vbom, hits, world, type, def, camera, player, scene);
		}

		@Override
		public void vanish()
		{
			if (!isDead()) {
				setVisible(!isVisible());
				body.setActive(isVisible());
			}
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Flies to and fro; over the player it drops an egg now and then (vbird.png: four flying tiles, then the last). */
	static final class VBird extends PatrolMover
	{
		private int reload;

		VBird(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
			GameScene scene = GameResources.getInstance().gameState;
			if (reload > 0) {
				reload--;
			} else if (!isDead() && Math.abs(getX() - scene.player.getX()) < 32) {
				reload = 90;
				scene.addEnemy(new Egg(getX(), getY() - getHeight() / 2, scene.gameManager.egg, getVertexBufferObjectManager(), 1, scene.physicsWorld,
						BodyType.KinematicBody, GameScene.enemyFixture(), scene.camera));
				if (scene.gameManager.birdStoneSound != null) {
					scene.gameManager.birdStoneSound.play();
				}
			}
		}
	}

	/** Bobs up and down (octopus.png, three tiles). */
	static final class Octopus extends BobbingObject
	{
		Octopus(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Floats, bobbing a little (sea_bomb.png: whole, then four tiles of its bursting). */
	static final class SeaBomb extends BobbingCollectible
	{
		SeaBomb(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/** Swims steadily to the left (sea_fish.png: four swimming tiles, then the last). */
	static final class SeaFish extends ScrollingObstacle
	{
		SeaFish(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, int hits, PhysicsWorld world, BodyType type,
				FixtureDef def, BoundCamera camera)
		{
			super(x, y, region, vbom, hits, world, type, def, camera);
		}

		@Override
		public void onActiveUpdate()
		{
		}
	}

	/**
	 * The sounds of a castle's boss, the ones SceneManager.startLevel loaded for the level: as it
	 * wakes (start), every second it stands (walk), as it jumps and lands, and when it attacks the player.
	 */
	static final class BossSounds implements IUpdateHandler
	{
		private final GameScene scene;
		private final BaseEnemy boss;
		private final Sound start, walk, jump, land, attack;
		private boolean awake, airborne, attacking;
		private float walkTime;

		BossSounds(GameScene scene, BaseEnemy boss)
		{
			this.scene = scene;
			this.boss = boss;
			GameResources gm = scene.gameManager;
			int level = scene.levelIndex;
			boolean world2 = level == 30 || level == 40, world4 = level == 70 || level == 80;
			start = world2 ? gm.boss2StartFightSound : level == 50 ? gm.boss5Sound : null;
			walk = level == 10 || level == 20 ? gm.boss1WalkSound : world2 ? gm.boss2WalkSound : null;
			jump = world2 ? gm.boss2JumpSound : world4 ? gm.boss7ShotSound : null;
			land = world2 ? gm.boss2GroundSound : null;
			attack = level == 60 ? gm.boss6AttackSound : world4 ? gm.boss7CatchSound : null;
		}

		@Override
		public void onUpdate(float pSecondsElapsed)
		{
			if (!boss.isActive() || boss.isDead()) {
				return;
			}
			if (!awake) {
				awake = true;
				play(start);
			}
			// Standing, its vertical speed is 0 (JumpingEnemy's own test for it).
			float vy = boss.body.getLinearVelocity().y;
			if (!airborne && vy > 1) {
				airborne = true;
				play(jump);
			} else if (airborne && vy == 0) {
				airborne = false;
				play(land);
			} else if (!airborne && (walkTime += pSecondsElapsed) > 1) {
				walkTime = 0;
				play(walk);
			}
			boolean touching = scene.harmfulContact && scene.player.collidesWith(boss);
			if (touching && !attacking) {
				play(attack);
			}
			attacking = touching;
		}

		private static void play(Sound sound)
		{
			if (sound != null) {
				sound.play();
			}
		}

		@Override
		public void reset()
		{
		}
	}
}
