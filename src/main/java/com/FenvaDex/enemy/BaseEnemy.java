/*
 * Base for physics-backed enemies whose Box2D body stays inactive until the enemy wakes. A
 * camera-triggered enemy wakes when it comes within range of the camera centre; a player-triggered
 * one wakes when it is within 128 px of the player. Each frame, onManagedUpdate keeps an active,
 * live enemy moving at speed, reverses it when it stops against something, drops it when it strays
 * 1300 px from the player, and hands it to bounceOff when its sprite starts dropping. Subclasses
 * build the body in createBody and react through onActivate, onActiveUpdate, onTouched and
 * onAfterUpdate; takeHit, die, bounceOff and vanish take it out of the live state.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.levelcomplete.SaveFile;
import com.FenvaDex.level.GameScene;

public abstract class BaseEnemy extends AnimatedSprite {

	public Body body;
	public float speed;
	/**
	 * Last non-zero horizontal velocity, kept through frames where the body is stopped so the
	 * wall-bounce step knows which way to reverse.
	 */
	private float lastVelocityX;

	private GameScene level;
	/**
	 * Remaining hit points; takeHit counts a kill only on the call that brings this from above
	 * zero to zero or below.
	 */
	public int hits;

	private BoundCamera camera;
	private BodyDef.BodyType bodyType;

	private boolean active;
	private boolean dead;
	private boolean frozen;

	/**
	 * Direction that subclasses pass to bounceOff; while it is zero, onTouched may play the coin
	 * sound.
	 */
	public int bounceDirection;

	public boolean flippedStart;
	public boolean sliding;

	public int kickDirection;
	public static float kickSpeed;

	/**
	 * Set by bounceOff so that the next dead frame sets the body's rotation to angle just once;
	 * angle is 180 degrees in radians (pi).
	 */
	private boolean needsAngleReset;
	private float angle;

	public boolean ignoresFall;
	public boolean grounded;

	public boolean triggeredByPlayer;
	/**
	 * Distance in pixels ahead of the camera centre within which a camera-triggered enemy wakes.
	 */
	public float triggerDistance;

	/**
	 * When false, bounceOff does nothing itself and forwards to onTouched.
	 */
	public boolean hurtable;
	
	public boolean soundEnabled;

	public BaseEnemy(float pX, float pY,
					 ITiledTextureRegion pTiledTextureRegion,
	                 VertexBufferObjectManager pTiledSpriteVertexBufferObject,
					 int hits, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef def,
					 BoundCamera camera) {

		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		
		level = GameResources.getInstance().gameState;

		
		this.hits = hits;
		this.camera = camera;
		this.bodyType = bodyType;
		this.active = false;
		this.dead = false;
		this.frozen = false;
		this.bounceDirection = 0;
		this.flippedStart = false;
		this.sliding = false;
		this.kickDirection = 0;
		this.kickSpeed = -19;
		this.needsAngleReset = false;
		this.angle = MathUtils.degToRad(180);
		this.ignoresFall = false;
		this.grounded = false;
		this.triggeredByPlayer = false;
		this.triggerDistance = 704;
		this.hurtable = true;
		this.soundEnabled = true;
		
		// createBody runs inside this constructor, so it executes before any subclass field
		// initialisers or constructor body; implementations cannot rely on their own instance
		// fields yet.
		createBody(physics, def);

		this.setCullingEnabled(true);

		if (body != null) {
			body.setUserData(new SaveFile("enemy", this));
			// The body stays out of the simulation until onManagedUpdate activates the enemy.
			body.setActive(false);
			body.setFixedRotation(true);
			
		}
		// Seeds the previous-frame y so the first fall check compares against the spawn height.
		lastY = getY();
	}

	public abstract void createBody(PhysicsWorld physics, FixtureDef def);

	public abstract void onActivate();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);

		// Camera wake-up example, with triggerDistance 704 and the camera centre at 900: an enemy
		// at x 1500 (offset 600) wakes, one at x 1700 (offset 800) does not, and one at x 250
		// (offset -650) stays asleep. The body gets its configured type only now, then onActivate
		// runs.
		if (!triggeredByPlayer && !active && (getX() - camera.getCenterX()) < triggerDistance
		        && (getX() - camera.getCenterX()) > -600) {
			active = true;
			body.setType(bodyType);
			body.setActive(true);
			onActivate();
		} else if (!dead && triggeredByPlayer && !active
		        && Math.abs(getX() - GameResources.getInstance().gameState.player.getX()) < 128) {
			active = true;
			body.setType(bodyType);
			body.setActive(true);
			onActivate();
		} else if (active) {
			if (!frozen && !dead) {

				// A sliding enemy is dropped once it is more than 1300 px from the player on
				// either side; a non-sliding one only once it is more than 1300 px to the player's
				// left.
				if (Math.abs(getX() - GameResources.getInstance().gameState.player.getX()) > 1300 && this.sliding)
					vanish();
				else if (!this.sliding && getX() - GameResources.getInstance().gameState.player.getX() < -1300)
					vanish();
				else {

					// Wall bounce: the body moved last frame but now has zero x velocity, so it is
					// sent back at full speed opposite to lastVelocityX; e.g. lastVelocityX -2
					// with speed 3.5 gives a new x velocity of 3.5.
					if (speed != 0 && body.getLinearVelocity().x == 0
					        && lastVelocityX != 0) {

						if (sliding && !isCulled(camera) && GameResources.getInstance().slidingBounceSound != null)
							GameResources.getInstance().slidingBounceSound.play();
						body.setLinearVelocity(-speed * lastVelocityX / Math.abs(lastVelocityX),
								body.getLinearVelocity().y);

					}

					// Only dynamic bodies are checked: a sprite y more than 2 px past the previous
					// frame while the y velocity is not positive ends the enemy through
					// bounceOff(-1), unless ignoresFall is set.
					if (body.getType() != BodyDef.BodyType.KinematicBody && body.getType() != BodyDef.BodyType.StaticBody && getY() > lastY + 2
					        && body.getLinearVelocity().y <= 0 && !ignoresFall) {

						bounceOff(-1);
					}

					// Facing follows the sign of the x velocity; zero counts as not flipped.
					if (body.getLinearVelocity().x > 0)
						this.setFlippedHorizontal(true);
					else
						this.setFlippedHorizontal(false);

					// Enforces at least speed in the facing direction, so a body at rest, being
					// unflipped, is pushed to -speed.
					if (!this.isFlippedHorizontal() && body.getLinearVelocity().x > -speed)
						body.setLinearVelocity(-speed, body.getLinearVelocity().y);
					else if (this.isFlippedHorizontal() && body.getLinearVelocity().x < speed)
						body.setLinearVelocity(speed, body.getLinearVelocity().y);

					// Negative y velocity grows by 10% every frame while sliding, compounding as
					// long as it lasts.
					if (sliding
					        && body.getLinearVelocity().y < 0)
						body.setLinearVelocity(body.getLinearVelocity().x,
								body.getLinearVelocity().y * 1.1f);
				}
			} else if (dead) {

				// Dead enemies apply the one-time rotation requested by bounceOff and get the same
				// 10% growth of negative y velocity.
				if (this.needsAngleReset) {

					body.setTransform(body.getPosition(), angle);
					needsAngleReset = false;
				}

				if (body.getLinearVelocity().y < 0)
					body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y * 1.1f);
			}

			this.onActiveUpdate();
		}

		// Recorded after all velocity changes and only when non-zero, so frames stuck against a
		// wall keep the earlier direction.
		if (body != null && body.getLinearVelocity().x != 0)
			lastVelocityX = body.getLinearVelocity().x;

		this.onAfterUpdate();
		lastY = getY();
	}

	public abstract void onActiveUpdate();

	private float lastY;

	public final boolean isActive() {
		return active;
	}

	public final void activate() {
		this.active = true;
	}

	public final void deactivate() {
		this.active = false;
	}

	/**
	 * Only flags the enemy dead; unlike die, it leaves the body and sprite untouched.
	 */
	public final void kill() {
		this.dead = true;
	}

	/**
	 * Stops the body, shows the last tile and gives every fixture the first fixture's filter with
	 * new category and mask bits. After 2 s it fades the sprite out over 1 s, then disables the
	 * body, hides the sprite and stops its updates. It does not set dead itself; the calls in this
	 * package run takeHit first.
	 */
	public final void die() {

		body.setLinearVelocity(0, 0);
		this.stopAnimation();
		this.setCurrentTileIndex(this.getTileCount() - 1);

		Filter filter3 = body.getFixtureList().get(0).getFilterData();
		filter3.maskBits = 139;
		filter3.categoryBits = 512;
		for (int i = 0; i < body.getFixtureList().size; i++) {

			body.getFixtureList().get(i).setFilterData(filter3);
		}

		this.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				registerEntityModifier(new AlphaModifier(1, 1, 0, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

						body.setActive(false);
						BaseEnemy.this.setVisible(false);
						BaseEnemy.this.setIgnoreUpdate(true);

					}
				}));
			}
		}));

	}

	/**
	 * Immediate removal with no fade and no score: marks dead, stops, hides, stops updates and
	 * disables the body.
	 */
	private void vanish() {

		dead = true;
		body.setLinearVelocity(0, 0);
		this.stopAnimation();
		this.setVisible(false);
		this.setIgnoreUpdate(true);
		body.setActive(false);

	}

	/**
	 * Knockout: marks the enemy dead with zero hits, so a later takeHit counts nothing, and wakes
	 * the body as dynamic. Clearing update handlers also cancels any pending fade timer from die.
	 * Sensor fixtures let the body pass through everything. The impulse is (4, 10) for a
	 * directionX of zero or below and (-4, 10) above zero, so its x always opposes directionX.
	 * Awards 100 points.
	 */
	public void bounceOff(int directionX) {
		
		if(hurtable)
		{
		if (!isCulled(camera) && GameResources.getInstance().explosionSound != null)
			GameResources.getInstance().explosionSound.play();
		needsAngleReset = true;
		hits = 0;
		dead = true;
		body.setActive(true);
		body.setType(BodyDef.BodyType.DynamicBody);
		body.setLinearVelocity(0.0f, 0.0f);
		clearEntityModifiers();
		clearUpdateHandlers();

		this.stopAnimation();
		if (flippedStart)
			this.setCurrentTileIndex(this.getTileCount() - 1);
		else
			this.setCurrentTileIndex(0);

		for (int i = 0; i < body.getFixtureList().size; i++) {
			
			body.getFixtureList().get(i).setSensor(true);
		}

		if (directionX <= 0) {
			body.applyLinearImpulse(new Vector2(4, 10), body.getWorldCenter(), true);
		} else if (directionX > 0) {
			body.applyLinearImpulse(new Vector2(-4, 10), body.getWorldCenter(), true);
		}
		
		GameResources.getInstance().gameState.addScore(100);
		}
		else
			onTouched();
	}

	public void onTouched() {

		// Coin sound plays only for a hurtable, sound-enabled enemy with no bounce direction;
		// subclass overrides call this first and then add their own outcome.
		if (this.bounceDirection == 0 && soundEnabled && hurtable) {

			if (GameResources.getInstance().coinSound != null)
				GameResources.getInstance().coinSound.play();

		}
	}

	public void onReset() {

	}

	public void onAfterUpdate() {

	}

	public final boolean isDead() {
		return dead;
	}

	public final boolean isFrozen() {
		return frozen;
	}

	public final void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	/**
	 * Example: with hits at 2, the second takeHit(1) reaches 0, increments the level's
	 * enemiesKilled and sets dead; later calls do nothing because hits is no longer above zero.
	 */
	public final void takeHit(int hits) {

		if (this.hits > 0) {
			this.hits -= hits;
			if (this.hits <= 0) {
				level.enemiesKilled++;
				this.dead = true;
			}
		}

	}

}
