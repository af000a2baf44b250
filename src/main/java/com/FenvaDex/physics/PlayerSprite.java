/*
 * Ties the player's animated sprite to a Box2D body and drives its movement, jumping, swimming,
 * size changes and scripted cutscenes. The constructor builds three pieces: a polygon body with a
 * foot sensor, a separate vertical line body, and a physics connector, and it makes the camera
 * chase the sprite. Contact bookkeeping through markGrounded and markAirborne decides whether jump
 * and updateAnimation act. Size and power changes go through transform, which pauses runSpeed and
 * may freeze the body as kinematic. Cutscene methods set exiting and a kinematic body, then hand
 * control to listener classes. The flags busy, inAction, exiting and swapped are shared by all of
 * these paths.
 */
package com.FenvaDex.physics;

import android.util.Log;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * The tile sheet holds two copies of the frames. Variant 2 uses the copy shifted by 11, so the
 * rest tile is 0 or 11, the airborne tile 9 or 20 and the hit tile 10 or 21.
 */
public abstract class PlayerSprite extends AnimatedSprite {
	private BoundCamera camera;
	private PhysicsConnector physicsConnector;
	private Body lineBody;
	private PhysicsWorld physicsWorld;
	public boolean spareFlag=false;

	/**
	 * This is treated as a ground flag: the methods here only ever set it to 0 or 1, and any value
	 * above 0 counts as standing.
	 */
	public int groundContacts=0;

	public boolean jumping=false;

	public boolean hasAnimation=false;

	public boolean defeated=false;
	
	/**
	 * 0 is the small form and any value above 0 is the large body shape. Value 2 also selects the
	 * tile set shifted by 11.
	 */
	public int variant=0;
	
	public boolean swimming =false;
	public boolean exiting=false;
	public boolean jumpHeld=false;

	private long slowFrameTime=60;
	/**
	 * AnimatedSprite plays one frame per array entry, and zero-length entries get no display time.
	 * This array therefore shows frames 1 to 8, and the matching air array shows frames 12 to 19,
	 * the same cycle in the variant 2 tile set.
	 */
	private long[] idleFrameTimes = new long[] { 0, slowFrameTime, slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime };
	private long[] idleAirFrameTimes = new long[] { 0,0,0,0,0,0,0,0,0,0,0,0, slowFrameTime, slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime,slowFrameTime };
	private long mediumFrameTime=30;
	private long[] runFrameTimes = new long[] { 0, mediumFrameTime, mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime };
	private long[] runAirFrameTimes = new long[] { 0,0,0,0,0,0,0,0,0,0,0,0, mediumFrameTime, mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime,mediumFrameTime };
	private long fastFrameTime=100;
	private long[] fastFrameTimes = new long[] { 0, fastFrameTime, fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime };
	private long[] fastAirFrameTimes = new long[] { 0,0,0,0,0,0,0,0,0,0,0,0, fastFrameTime, fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime,fastFrameTime };

	/**
	 * This is an invisible child rectangle that covers the middle half of the width and 70% of the
	 * height, lowered by 10 px.
	 */
	public Rectangle bounds;

	public boolean busy=false;

	/**
	 * Set only by sinkTo. While it is true, updateAnimation uses the slower idle cycle even if the
	 * speed is boosted.
	 */
	private boolean frozen=false;

	private Body body;

	/**
	 * Body speeds are in Box2D units per second, with 32 px per unit. A jump sets the vertical
	 * velocity to 20, and a swim stroke sets it to 17.
	 */
	private int jumpVelocity=20;

	private int boostVelocity=17;

	private int maxSpeed=40;

	/**
	 * The sprite Y where the current jump began. clampFallSpeed measures the rise from this value.
	 */
	private float jumpStartY=0;

	private boolean jumpInProgress=false;

	private boolean moving=false;

	private boolean facingRight=true;

	private boolean pausedFlag=false;

	private Fixture bodyFixture;

	private short maskBits;

	private short categoryBits;

	private boolean unusedFlag=false;

	/**
	 * This is 0 while on the ground. jump raises it to 1, and endJump adds 1 more. Only
	 * markGrounded resets it, which permits the next jump.
	 */
	private long jumpTimer=0;

	/**
	 * Set to 2 by the constructor and restoreState and set to 0 by kill. stopMovement,
	 * updateAnimation, jump and endJump check it.
	 */
	private int health=0;

		
	/**
	 * Raised by cutscenes, transforms, blink and the color pulse. Each of these clears it through
	 * its own timer or listener.
	 */
	private boolean inAction=false;

	/**
	 * True while the bonus music and color pulse are active. endJump does nothing while it is set.
	 */
	private boolean swapped;
	
	private int floorSwimSpeed=5;
	
	private int swimSpeed=8;

	/**
	 * 11 is the normal speed and 18 the boosted one. transform sets it to 0 for the length of a
	 * pulse.
	 */
	private int runSpeed=11;

	/**
	 * The small form is squashed unevenly, while the large form uses one uniform scale.
	 */
	private float smallScaleX=.75f;
	private float smallScaleY=.55f;
	private float bigScale=.9f;

	/**
	 * Makes the next airborne swim update restart the stroke animation even if an animation is
	 * still running.
	 */
	private boolean resumeAnimation=false;

	/**
	 * Holds the velocity from the moment the body was frozen as kinematic. Only the vertical part
	 * is restored when it thaws.
	 */
	private Vector2 savedVelocity=new Vector2();

	private boolean bodyKinematic=false;

	// Static accessors for the callback classes.
	static Music setCurrentMusic(PlayerSprite player, Music music) {
		// The caller's music is stored and returned unchanged, so the assignment can be used as an
		// expression.
		player.currentMusic=music;
		return music;
	}

	static boolean access$3300(PlayerSprite player, boolean value) {
		return false;
	}

	static boolean setSwapped(PlayerSprite player, boolean value) {
		player.swapped=false;
		return false;
	}

	static boolean hasSpeedBoost(PlayerSprite player) {
		return false;
	}

	static boolean isFacingRight(PlayerSprite player) {
		return player.facingRight;
	}

	static int getFloorSwimSpeed(PlayerSprite player) {
		return player.floorSwimSpeed;
	}

	static int getSwimSpeed(PlayerSprite player) {
		return player.swimSpeed;
	}

	static int getRunSpeed(PlayerSprite player) {
		return player.runSpeed;
	}

	static Body getLineBody(PlayerSprite player) {
		return player.lineBody;
	}

	static BoundCamera getCamera(PlayerSprite player) {
		return player.camera;
	}

	static Music getCurrentMusic(PlayerSprite player) {
		return player.currentMusic;
	}

	/**
	 * Stops the player in midair by switching to a kinematic body with zero velocity, and keeps a
	 * copy of the prior velocity.
	 */
	static void freezeBody(PlayerSprite player) {
		player.bodyKinematic=true;
		player.savedVelocity=new Vector2(player.body.getLinearVelocity());
		player.body.setType(BodyDef.BodyType.KinematicBody);
		player.body.setLinearVelocity(0, 0);
	}

	/**
	 * Restores only the saved vertical velocity, so any horizontal motion from before the freeze
	 * is lost.
	 */
	static void unfreezeBody(PlayerSprite player) {
		player.body.setLinearVelocity(0, player.savedVelocity.y);
		player.body.setType(BodyDef.BodyType.DynamicBody);
		player.bodyKinematic=false;
	}
	
	public PlayerSprite(float x, float y, VertexBufferObjectManager vBOM, BoundCamera camera, PhysicsWorld physicsWorld, FixtureDef fixtureDef, FixtureDef fixtureDefLine, FixtureDef fixtureDefFoot, short maskBits, short categoryBits, int variant) {
		super(x, y, GameResources.getInstance().player, vBOM);
		this.physicsWorld=physicsWorld;
		this.maskBits=maskBits;
		this.categoryBits=categoryBits;		
		this.variant=variant;
		// With the scale pivot at the bottom edge, a change of scale keeps the feet in place and
		// grows or shrinks upward.
		setScaleCenterY(0);
		if(variant>0) {
			setScale(bigScale);
		} else {
			setScaleX(smallScaleX);
			setScaleY(smallScaleY);			
		}
		bounds=new Rectangle(getWidth()/2, -10+getHeight() / 2, getWidth()*.5f, getHeight()*.7f, vBOM);
		bounds.setAlpha(0);
		this.attachChild(bounds);

		this.camera=camera;

		// The large form extends the collision box upward to 56% of the scaled height. The small
		// form's box ends at the body origin.
		float bodyTop=0;
		if(this.variant>0) {
			bodyTop=.56f;
		}

		// getWidth and getHeight return the unscaled texture size, and dividing by 32 turns pixels
		// into physics units. The box spans ±34% of width by 98% of height below the origin. For
		// example, with a 64 px tall texture, height is 0.9 and the bottom is at −0.882.
		float width=this.getWidth()*.6f/32;
		float height=this.getHeight()*.45f/32;

		float t=0;
		float b=-4.9f*height/5;
		float l=-1.7f*width/5;
		float r=1.7f*width/5;
		Vector2[] shape = new Vector2[] { new Vector2(r,b), new Vector2(r,t+bodyTop*height), new Vector2(l,t+bodyTop*height), new Vector2(l,b) };

		// The first fixture of this body is the collision box. resizeBody relies on the
		// bodyFixture reference captured here to replace it later.
		final Body playerBody = PhysicsFactory.createPolygonBody(physicsWorld, this, shape, BodyDef.BodyType.DynamicBody, fixtureDef);

		this.bodyFixture=playerBody.getFixtureList().get(0);
		this.body=playerBody;
		playerBody.setUserData("player");
		playerBody.setFixedRotation(true);
		playerBody.getFixtureList().get(0).setUserData("playerBody");
		// Bullet mode makes Box2D use continuous collision for this fast-moving body, so it does
		// not tunnel through thin platforms.
		playerBody.setBullet(true);
		
		// foot sensor below the body
		PolygonShape bodyBox = new PolygonShape();
		// The foot fixture is a 1.21 by 0.625 unit box centred 1.36 units below the origin. Its
		// "foot" user data lets contact code tell it apart from "playerBody".
		bodyBox.setAsBox(0.606f, 0.3125f, new Vector2(0,-1.36f), 0);
		fixtureDefFoot.shape = bodyBox;		
		playerBody.createFixture(fixtureDefFoot).setUserData("foot"); 
		bodyBox.dispose();
		
		
		final Body lineBody = PhysicsFactory.createLineBody(physicsWorld, 0, 0, 0, 2000, fixtureDefLine);		
		lineBody.setUserData("line");
		this.lineBody=lineBody;

		physicsConnector = new PlayerPhysicsConnector(this, this, playerBody, true, false, camera);

		physicsWorld.registerPhysicsConnector(physicsConnector);


		// From here on the camera follows this sprite.
		camera.setChaseEntity(this);
		
		this.health=2;
	}

	public final void restoreState(int value) {
		this.health=2;
	}

	/**
	 * Moves the line body to the camera's left bound, converted to physics units, and keeps its
	 * current height. For example, a left bound of 640 px puts it at x 20.
	 */
	public final void alignLineToCamera() {
		this.lineBody.setTransform(new Vector2(camera.getBoundsXMin()/32, this.lineBody.getWorldCenter().y),0);
	} 

	/**
	 * When runSpeed is 0 because a transform is running, it is left alone, and the transform
	 * listener later restores the speed it saved. A running animation is restarted so the faster
	 * frame cycle takes effect.
	 */
	public final void speedUp() {
		if(this.runSpeed!=0)this.runSpeed=18;
		if(this.isAnimationRunning()) {
			this.updateAnimation();
		}
	}

	/**
	 * Any speed other than 11 reports level 2, including the 0 used during a transform.
	 */
	public final int getSpeedLevel() {
		return this.runSpeed==11? 1:2;
	}

	public final void resetSpeed() {
		if(this.runSpeed!=0)this.runSpeed=11;
		if(this.isAnimationRunning()) {
			this.updateAnimation();
		}
	}

	/**
	 * Variant 1 rebuilds the body as large and plays the scale pulse. Variant 2 keeps the body and
	 * only flickers between tile sets. Any other value only plays the sound.
	 */
	public final void setVariant(int variant) {
		if(GameResources.getInstance().mushroomCatchSound!=null) {GameResources.getInstance().mushroomCatchSound.play();}
		if(variant==1) {
			resizeBody(false);
			this.variant=1;
		} else if(variant==2) {
			this.transform(2);
			this.variant=2;
		}
	}

	/**
	 * The exiting flag blocks a repeat call. The body is made kinematic so gravity and contacts do
	 * not fight the scripted move.
	 */
	public final void dropOut(float targetX, float boundsXMin, GameScene gameState, final float boundsXMax) {
		if(exiting==false) {
			restoreMusic();
			if(GameResources.getInstance().pipeEnterSound!=null) {GameResources.getInstance().pipeEnterSound.play();}
			this.body.setType(BodyDef.BodyType.KinematicBody);
			this.inAction=true;
			exiting=true;

			// Slides the sprite 150 px down over 1.5 s. PipeEntryListener takes over when the
			// slide ends.
			registerEntityModifier(new MoveYModifier(1.5f, this.getY(), this.getY()-150, new PipeEntryListener(this, gameState, boundsXMin, boundsXMax, targetX)));
		}
	}		
	
	/**
	 * Same guard and slide as dropOut. This one also stops the player, shows the foot tile and
	 * tells the scene the player is leaving before the move starts.
	 */
	public final void exitStage(float targetX, float targetY, float boundsXMax, GameScene gameState) {
		if(exiting==false) {
			if(GameResources.getInstance().pipeEnterSound!=null) {GameResources.getInstance().pipeEnterSound.play();}
			this.body.setType(BodyDef.BodyType.KinematicBody);
			this.stopMovement();
			this.setFootTile();
			exiting=true;
			inAction=true;
			Log.e("aa", "exiting");
			gameState.onPlayerExit();
			
			registerEntityModifier(new MoveYModifier(1.5f, this.getY(), this.getY()-150, new PipeExitListener(this, targetX, targetY, boundsXMax, gameState)));

		}
	}

	/**
	 * exiting stays true through the 0.3 s delay, which keeps the other cutscene methods from
	 * starting meanwhile.
	 */
	public final void respawnAt(final float x, float y, final float boundsXMax) {
		this.exiting=true;
		float start_x=this.getX();
		
		// Pins the body to the sprite's current position, converted from pixels to physics units
		// by dividing by 32, before the scene is disposed.
		this.body.setTransform(start_x/32, this.getY()/32, 0);
		
		GameResources.getInstance().gameState.disposeScene();
		this.registerUpdateHandler(new TimerHandler(.3f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				GameResources.getInstance().gameState.hudSprite.setVisible(false);
				// Drops the player at horizontal position x and 800 px up, which is 25 physics
				// units.
				PlayerSprite.this.body.setTransform(x/32, 800/32, 0);
				PlayerSprite.this.stopMovement();
				PlayerSprite.this.body.setLinearVelocity(0, 0);
				
				// Pauses the scene music, swaps in currentMusic and rewinds it. Playback starts
				// only if the player has not been killed.
				if(GameResources.getInstance().gameState.music!=null) GameResources.getInstance().gameState.music.pause();
				GameResources.getInstance().gameState.music=PlayerSprite.this.currentMusic;
				if(GameResources.getInstance().gameState.music!=null) GameResources.getInstance().gameState.music.seekTo(0);
				if(!PlayerSprite.this.defeated&&GameResources.getInstance().gameState.music!=null) GameResources.getInstance().gameState.music.play();
				
				// The camera's left bound is set 600 px behind the respawn point. The line body is
				// realigned to it right after.
				PlayerSprite.this.camera.setBounds(x-200*3, 0, boundsXMax, PlayerSprite.this.camera.getBoundsYMax());
				PlayerSprite.this.alignLineToCamera();
				
				PlayerSprite.this.exiting=false;
				// Marks the player as grounded so that jump and updateAnimation act at once,
				// before any contact is reported.
				PlayerSprite.this.groundContacts=1;
				
			}
		}));
	}

	public final void detachPhysicsConnector() {
		this.physicsWorld.unregisterPhysicsConnector(this.physicsConnector);
	}

	/**
	 * This disables the body entirely, rather than making it kinematic, so it no longer collides.
	 * The sprite is moved only by the modifier.
	 */
	public final void sinkTo(float targetY, GameScene gameState) {
		this.restoreMusic();
		camera.setHUD(null);
		this.frozen=true;
		PlayerSprite.this.stopMovement();
		this.body.setActive(false);
		float distance=this.getY()-targetY;
		float speed=300;
		// Descends at 300 px per second, so going from Y 600 to 300 takes 1 s. The duration is
		// positive only when targetY is below the current Y.
		float duration=distance/speed;
		Log.e("aa",""+targetY+" "+this.getY());
		this.registerEntityModifier(new MoveYModifier(duration, getY()	, targetY, new CastleWalkListener(this, gameState))); 
	}

	/**
	 * Ends any bonus music, locks input and makes the body kinematic before the sprite is attached
	 * under the given sprite.
	 */
	public final void attachToSprite(Sprite sprite, float height, float  targetX, float altitudeOffset, float boundsXMin, float boundsXMax) {
		this.restoreMusic();
		this.inAction=true;
		if(GameResources.getInstance().balloonSound!=null)GameResources.getInstance().balloonSound.play();
		this.exiting=true;
		this.body.setType(BodyDef.BodyType.KinematicBody);
		this.stopMovement();
		float x=0;
		float y=0;
		// The small and large forms use different offsets so the sprite hangs at the same visual
		// spot beneath the attached sprite.
		if(this.variant>0) {
			x=sprite.getX()-31;
			y=sprite.getY()-this.getHeight()/2+16;
		} else {
			x=sprite.getX()-29;
			y=sprite.getY()-this.getHeight()/2+37;
		}
		this.body.setTransform(x/32, y/32, 0);
		this.setY(y);
		this.setX(x);
		this.setFlippedHorizontal(false);
		// The modifier's end Y keeps the attach offset relative to a height of 900 px. For
		// example, in the small form with a 64 px texture, the sprite sits 5 px above the other
		// sprite, so the target is 905.
		float offset=900-(sprite.getY()-this.getY());
		this.registerEntityModifier(new MoveYModifier(2, this.getY(), offset, new BalloonRideListener(this, targetX, 500f, boundsXMin, boundsXMax)));
		}

	/**
	 * Replaces only the collision fixture and leaves the foot sensor. Because getWidth ignores
	 * scale, only the top edge changes between sizes: 0 when small and 0.56 × height when large.
	 */
	private void resizeBody(boolean small) {	
		body.destroyFixture(this.bodyFixture);
		float bodyTop=0;
		if(small) {
			this.transform(1);
		} else {
			bodyTop=.56f;
			this.transform(0);

		}

		float width=this.getWidth()*.6f/32;
		float height=this.getHeight()*.45f/32;

		float t=0;
		float b1=-4.9f*height/5;
		float l=-1.7f*width/5;
		float r=1.7f*width/5;
		Vector2[] shape = new Vector2[] { new Vector2(r,b1), new Vector2(r,t+bodyTop*height), new Vector2(l,t+bodyTop*height), new Vector2(l,b1) };

		PolygonShape vertices = new PolygonShape();
		vertices.set(shape);

		FixtureDef bodyFixtureDef = new FixtureDef();

		bodyFixtureDef.shape = vertices;
		// The stored category and mask bits are reapplied so the new fixture collides with the
		// same things as the one it replaces.
		bodyFixtureDef.filter.categoryBits = this.categoryBits;
		bodyFixtureDef.filter.maskBits = this.maskBits;
		bodyFixtureDef.isSensor=false;
		bodyFixtureDef.friction = 1;
		bodyFixtureDef.restitution=0.0f;

		this.bodyFixture=body.createFixture(bodyFixtureDef);
		this.bodyFixture.setUserData("playerBody");       
		vertices.dispose();
	}

	// mode 0: shrink pulse, mode 1: grow pulse, mode 2: tile flicker between the two tile sets
	private void transform(int mode) {
		// Each mode's loop listener sets runSpeed to 0 when the loop starts and restores, when it
		// ends, the speed it captured at the call. If the current tile is an airborne tile (9 or
		// 20), the body is frozen kinematic; otherwise the animation stops on the current tile.
		// busy blocks updateAnimation until the loop ends.
		this.busy=true;
		this.inAction=true;
		if(mode==0) {
			// Three passes of big→small→big at 0.06 s each take 0.36 s and end at the large scale.
			// resizeBody(false) uses this when growing.
			final ScaleModifier scaleModifier=new ScaleModifier(.06f, this.bigScale, this.smallScaleX, this.bigScale, this.smallScaleY);
			final ScaleModifier scaleModifier2=new ScaleModifier(.06f, this.smallScaleX, this.bigScale, this.smallScaleY, this.bigScale);
			final SequenceEntityModifier sequenceEntityModifier=new SequenceEntityModifier(scaleModifier,scaleModifier2);
			final LoopEntityModifier loopEntityModifier=new LoopEntityModifier(sequenceEntityModifier, 3,
					new IEntityModifier.IEntityModifierListener() {
						private int savedRunSpeed=runSpeed;
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							runSpeed=0;
							Log.e("", ""+body.getLinearVelocity().y);
							
							if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) stopAnimation(getCurrentTileIndex());
							else {
								bodyKinematic=true;
								savedVelocity=new Vector2(body.getLinearVelocity());
								body.setType(BodyDef.BodyType.KinematicBody);
								body.setLinearVelocity(0, 0);
							}
						}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							if(bodyKinematic) {
								body.setLinearVelocity(0,savedVelocity.y);
								body.setType(BodyDef.BodyType.DynamicBody);
								bodyKinematic=false;
							}
							runSpeed=this.savedRunSpeed;
							busy=false;
							if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) {
								if(moving)updateAnimation();
							}
						}
					});
			this.registerEntityModifier(loopEntityModifier);
		} else if(mode==1) {
			// When swimming in midair, the pulse is skipped. The sprite snaps to the small scale
			// and the swim stroke restarts right away.
			if(this.swimming&&this.groundContacts<=0) {
				this.setScaleX(this.smallScaleX);
				this.setScaleY(this.smallScaleY);
				this.resumeAnimation=true;
				this.updateAnimation();
				this.busy=false;	
			} else {
				// This is the reverse pulse. Three passes of small→big→small end at the small
				// scale.
				final ScaleModifier scaleModifier=new ScaleModifier(.06f, this.smallScaleX, this.bigScale, this.smallScaleY, this.bigScale);
				final ScaleModifier scaleModifier2=new ScaleModifier(.06f, this.bigScale, this.smallScaleX, this.bigScale, this.smallScaleY);
				final SequenceEntityModifier sequenceEntityModifier=new SequenceEntityModifier(scaleModifier,scaleModifier2);
				final LoopEntityModifier loopEntityModifier=new LoopEntityModifier(sequenceEntityModifier, 3,
						new IEntityModifier.IEntityModifierListener() {
							private int savedRunSpeed=runSpeed;
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								runSpeed=0;
								// Modulo 11 maps a variant 2 tile onto the same frame in the first
								// set, for example 20 to 9. The airborne check below then sees 9.
								setCurrentTileIndex(getCurrentTileIndex()%11);
								Log.e("", ""+body.getLinearVelocity().y);
								
								if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) stopAnimation(getCurrentTileIndex());
								else {
									bodyKinematic=true;
									savedVelocity=new Vector2(body.getLinearVelocity());
									body.setType(BodyDef.BodyType.KinematicBody);
									body.setLinearVelocity(0, 0);
								}
									
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								if(bodyKinematic) {
									body.setLinearVelocity(0,savedVelocity.y);
									body.setType(BodyDef.BodyType.DynamicBody);
									bodyKinematic=false;
								}
								runSpeed=this.savedRunSpeed;
								busy=false;
								if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) {
									if(moving)updateAnimation();
								}
							}
						});
				this.registerEntityModifier(loopEntityModifier);
			}
		} else if(mode==2) {
			// The set flips once per pass, at the start of each 0.1 s delay, so it alternates like
			// 0, 11, 0, 11, 0. setVariant changes variant only after this call. From variant 2,
			// four flips end in the starting set; otherwise five flips end in the shifted set.
			int repeats=this.variant==2? 4:5;
			final DelayModifier delayModifier=new DelayModifier(.1f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					// Adding 11 modulo 22 swaps between the two tile sets. For example, 9 becomes
					// 20 and 20 becomes 9.
					setCurrentTileIndex((getCurrentTileIndex()+11)%22);
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				}
			});
			final LoopEntityModifier loopEntityModifier=new LoopEntityModifier(delayModifier, repeats,
					new IEntityModifier.IEntityModifierListener() {
						private int savedRunSpeed=runSpeed;
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							runSpeed=0;
							Log.e("", ""+body.getLinearVelocity().y);
							
							if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) stopAnimation(getCurrentTileIndex());
							else {
								bodyKinematic=true;
								savedVelocity=new Vector2(body.getLinearVelocity());
								body.setType(BodyDef.BodyType.KinematicBody);
								body.setLinearVelocity(0, 0);
							}
						}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							if(bodyKinematic) {
								body.setLinearVelocity(0,savedVelocity.y);
								body.setType(BodyDef.BodyType.DynamicBody);
								bodyKinematic=false;
							}
							runSpeed=this.savedRunSpeed;
							busy=false;
							if(getCurrentTileIndex()!=9&&getCurrentTileIndex()!=20) {
								if(moving)updateAnimation();
							}
						}
					});
			this.registerEntityModifier(loopEntityModifier);
		}

		// Clears inAction one second after any transform begins, separately from the modifier
		// listener that clears busy.
		TimerHandler updateHandler=new TimerHandler(1, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				PlayerSprite.this.setActionLocked(false);

			}
		}); 
		this.registerUpdateHandler(updateHandler);
	}

	/**
	 * Only records direction and state. The body's velocity is not changed here.
	 */
	public final void startMoving(boolean right) {
		this.facingRight=right;
		this.moving=true;
	}

	public final boolean isMoving() {
		return this.moving;
	}
	
	/**
	 * While health is positive, this clears moving, shows the rest tile if hasAnimation is set,
	 * and zeroes only the horizontal velocity so a jump or fall continues.
	 */
	public final void stopMovement() {
		if(health>0) {	
			this.moving=false;
			if(this.hasAnimation) {
				if(this.variant==2) {
					stopAnimation(11);
				} else {
					stopAnimation(0);
				}
			}
			this.body.setLinearVelocity(new Vector2(0,this.body.getLinearVelocity().y));
		}
	}

	/**
	 * The angle is in degrees. direction scales only the x part, so angle 0, force 10 and
	 * direction −1 push left with (−10, 0).
	 */
	public final void applyForce(float angle, float force, float direction) {
		this.body.applyForceToCenter(new Vector2(direction*force*(float)Math.cos(Math.toRadians(angle)), force*(float)Math.sin(Math.toRadians(angle))), true);
	}

	/**
	 * Runs only when not swimming, or when swimming on the ground. Shows the hit tile for 0.16 s,
	 * then restores a tile that fits the motion at that moment.
	 */
	public final void playHitAnimation() {
		if(!swimming||groundContacts==1) {
			final int t=this.getCurrentTileIndex();
			this.stopAnimation();
			if(this.variant==2)  	{ 
				this.setCurrentTileIndex(21);
			} else {
				this.setCurrentTileIndex(10);
			}
			TimerHandler updateHandler=new TimerHandler(.16f, new ITimerCallback() {

				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					PlayerSprite.this.unregisterUpdateHandler(pTimerHandler);
					// If moving horizontally, the run cycle resumes on flat vertical velocity;
					// otherwise the airborne tile is shown. If not moving, the previous tile t
					// comes back only in midair and when t was not itself a hit tile.
					if(PlayerSprite.this.body.getLinearVelocity().x!=0) {
						if(PlayerSprite.this.body.getLinearVelocity().y==0) {
							PlayerSprite.this.updateAnimation();
						} else {
							PlayerSprite.this.setFallTile();
						}				
					} else if(t!=21&&t!=10) {
						if(PlayerSprite.this.body.getLinearVelocity().y==0) {	
							if(PlayerSprite.this.variant==2) { 
								PlayerSprite.this.setCurrentTileIndex(11);
							} else {
								PlayerSprite.this.setCurrentTileIndex(0);
							}						
						} else {
							PlayerSprite.this.setCurrentTileIndex(t);
						}
					} else {
						if(PlayerSprite.this.variant==2)  	{ 
							PlayerSprite.this.setCurrentTileIndex(11);
						} else {
							PlayerSprite.this.setCurrentTileIndex(0);
						}	
					}
				}
			}); 
			this.registerUpdateHandler(updateHandler);
		}
	}


	public final void updateAnimation() { 		
		// Grounded, alive and not busy plays a looping cycle. Swimming uses 100 ms frames, the
		// normal speed or the frozen state uses 60 ms frames, and a boosted speed uses 30 ms
		// frames.
		if(groundContacts>0&&this.health>0&&this.busy==false) {
			if(this.variant==2) {
				if(this.swimming) {
					animate(fastAirFrameTimes);
				} else if(this.runSpeed==11||this.frozen) {
					animate(idleAirFrameTimes);
				} else {
					animate(runAirFrameTimes);
				}
			} else {
				if(this.swimming) {
					animate(fastFrameTimes);

				} else if(this.runSpeed==11||this.frozen) {
					animate(idleFrameTimes);
				} else {
					animate(runFrameTimes);
				}
			}
		} else {
			// When airborne and swimming, the four-frame stroke plays once at 120 ms per frame. An
			// animation already running is not interrupted unless resumeAnimation asks for it.
			// Airborne without swimming changes nothing here.
			if(this.swimming) {
				if(this.variant==2) {
					final long[] frameTimes = new long[] {120,120,120,120};
					if(!this.isAnimationRunning()||this.resumeAnimation) {
						this.animate(frameTimes, 28, 31, false);
						this.resumeAnimation=false;
					}
				} else {
					final long[] frameTimes = new long[] {120,120,120,120};
					if(!this.isAnimationRunning()||this.resumeAnimation) {
						this.animate(frameTimes, 24, 27, false);
						this.resumeAnimation=false;
					}
				}
			} 
		}
	}

	/**
	 * Swimming loops the stroke frames. Otherwise the airborne tile is set, but only on a dynamic
	 * body, so cutscene poses on a kinematic body stay in place.
	 */
	public final void playIdleAnimation() {
		if(this.swimming) {
			if(this.variant==2) {
				final long[] frameTimes = new long[] {120,120,120,120};
				if(!this.isAnimationRunning()) {
					this.animate(frameTimes, 28, 31, true);
				}
			} else {
				final long[] frameTimes = new long[] {120,120,120,120};
				if(!this.isAnimationRunning()) {
					this.animate(frameTimes, 24, 27, true);
				}
			}
		} else {
			if(this.body.getType()==BodyDef.BodyType.DynamicBody)
				if(this.variant==2)  	{ 
					this.setCurrentTileIndex(20);
				} else {
					this.setCurrentTileIndex(9);
				}
		}
	}

	/**
	 * Swimming sets an upward velocity of 17 on every call, needs no ground contact, and releases
	 * a bubble. On land, the return is true when the player is grounded but has already jumped
	 * since the last markGrounded.
	 */
	public final boolean jump(int value) {
		boolean doFlag=false;
		if(swimming) {
			float bubble_x=getX()+this.getWidth()/3;
			if(this.isFlippedHorizontal()) {
				bubble_x=getX()-this.getWidth()/3;
			}
			// The bubble starts a third of the sprite width ahead of the player, on the side the
			// player faces, given by the flip.
			final Sprite bubble=new Sprite(bubble_x, this.getY()+this.getHeight(), GameResources.getInstance().swimBubble, GameResources.getInstance().vertexBufferManager);
			bubble.setCullingEnabled(true);
			bubble.registerEntityModifier(new MoveYModifier(2, this.getY(), this.getY()+600,new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					bubble.setVisible(false);
					// The bubble is detached on the engine's update thread instead of inside this
					// modifier callback.
					GameResources.getInstance().engine.runOnUpdateThread(new Runnable() { public void run() { bubble.detachSelf(); } });
				}
			} ));
			bubble.setScale(.9f);
			GameResources.getInstance().gameState.attachChild(bubble);
			this.body.setLinearVelocity(new Vector2(this.body.getLinearVelocity().x,boostVelocity)); 
			this.playIdleAnimation();
			if(GameResources.getInstance().jumpWaterSound!=null) {GameResources.getInstance().jumpWaterSound.play();}

		} else {
			// A second press in midair after a jump ends the sustained rise, so clampFallSpeed
			// stops holding the velocity.
			if(!(this.groundContacts>0)&&this.jumpTimer>0) {
				this.jumpInProgress=false;
			} else {
				// A new jump needs jumpTimer 0, a ground contact and positive health. Setting
				// jumpTimer to 1 blocks another jump until markGrounded resets it.
				doFlag=(this.jumpTimer>0);
				if(jumpTimer==0&&this.groundContacts>0&&this.health>0) {
					this.jumpStartY=this.getY();

					this.jumping=true;
					this.body.setLinearVelocity(new Vector2(this.body.getLinearVelocity().x,this.jumpVelocity)); 

					this.jumpTimer+=1;
					this.jumpInProgress=true;
					if(GameResources.getInstance().jumpSound!=null) {GameResources.getInstance().jumpSound.play();}
				}
			}
		}
		return doFlag;
	}

	public final void clampFallSpeed() {		
			if(!this.swimming) {
				// While a jump is in progress, each call puts the vertical velocity back to 20 as
				// long as the player has risen less than 163 px and is still rising faster than 3.
				// For example, a jump from Y 200 at Y 300 with velocity 10 is reset to 20, while
				// at Y 370 it is not. Busy or kinematic states skip this.
				int threshold=163;
				if(this.busy) {

				}
				else if(!this.bodyKinematic&&this.jumpInProgress)
					if(this.getY()-this.jumpStartY<threshold&&this.body.getLinearVelocity().y>3) {
						this.body.setLinearVelocity(new Vector2(this.body.getLinearVelocity().x,this.jumpVelocity));
				}
			}
	}
	
	/**
	 * Ends the sustained rise and shows the airborne tile. The extra jumpTimer step keeps the
	 * value above 0, so jump cannot restart before landing.
	 */
	public final void endJump() {
		if(health>0&&!swapped) {
			jumpTimer+=1;
			this.jumpInProgress=false;
			
			this.body.setLinearVelocity(new Vector2(this.body.getLinearVelocity().x,this.jumpVelocity));	
			if(this.variant==2)  	{ 
				this.stopAnimation(20);
			} else {
				this.stopAnimation(9);
			}
		}		
	}

	/**
	 * Shows the foot tile (32, or 33 for variant 2) only while grounded.
	 */
	public final void setFootTile() {
		Log.e("aa", "foot "+this.groundContacts);
		if(this.groundContacts>0) {
			if(this.variant==2)  	{ 
				this.setCurrentTileIndex(33);
			} else {
				this.setCurrentTileIndex(32);
			}
		}
	}


	/**
	 * Called on landing. Resetting jumpTimer here is the only thing that allows the next jump.
	 */
	public final void markGrounded() {
		this.groundContacts=1;
		this.jumpTimer=0;
	}

	public final void markAirborne() {
		this.groundContacts=0;
	
		if(this.groundContacts<0) {
			this.groundContacts=0;
		}
	}

	public final boolean isRunning() {
		return this.moving;
	}



	public final void setRestTile() {
		if(this.variant==2)  	{ 
			this.setCurrentTileIndex(11);
		} else {
			this.setCurrentTileIndex(0);
		}
	}
	/**
	 * On land this matches playIdleAnimation's airborne tile, and on a kinematic body the tile is
	 * left alone. While swimming it hands off to playIdleAnimation.
	 */
	public final void setFallTile() {

		if(!this.swimming) {
			if(this.body.getType()==BodyDef.BodyType.DynamicBody) {
				if(this.variant==2)  	{ 
					this.setCurrentTileIndex(20);
				} else {
					this.setCurrentTileIndex(9);
				}
			}
		} else if(this.body.getType()==BodyDef.BodyType.DynamicBody) {
			this.playIdleAnimation();
		}
	}

	public final Body getBody() {
		return this.body;
	}


	public final void kill() {
		this.health=0;
		this.defeated=true;
	}

	/**
	 * Returns 1 when a large form was reduced to small through resizeBody(true) and the reverse
	 * pulse. Returns 0 with no change when already small.
	 */
	public final int shrink() {
		int result=1;
		if(this.variant>0) {
			if(GameResources.getInstance().playerDecreaseSound!=null) {GameResources.getInstance().playerDecreaseSound.play();}
			this.variant=0;
			resizeBody(true);
		} else {
			result=0;
		}
		return result;
	}

	public final int getHealth() {
		return this.health;
	}


	/**
	 * transform's one-second timer and blink's listener clear this lock through the same field.
	 */
	public final void setActionLocked(boolean b) {
		this.inAction=b;
	}


	public final boolean isActionLocked() {
		return this.inAction;
	}

	public final boolean isSwapped() {
		return this.swapped;
	}
	

	private Music currentMusic;
	/**
	 * Eight passes of a 0.1 s fade out and 0.1 s fade in make 1.6 s of flashing, with inAction
	 * held until the last pass ends.
	 */
	public final void blink(int value) {
		this.inAction=true;
		final PlayerSprite sprite=this;
		final LoopEntityModifier loopEntityModifier=new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(.1f,1, 0),new AlphaModifier(.1f,0, 1)), 8, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {

				sprite.inAction=false;
			}
		});
		this.registerEntityModifier(loopEntityModifier);

	}
	
	Music savedMusic;
	
	/**
	 * Only acts while swapped. The bonus music is paused and the music saved by startColorPulse is
	 * put back in the scene and rewound, but not started here.
	 */
	private void restoreMusic() {
		if(swapped) {
			
			if(GameResources.getInstance().starBonusMusic!=null) GameResources.getInstance().starBonusMusic.pause();
			swapped= false;
			inAction=false;				
			
			GameResources.getInstance().gameState.music=savedMusic;

			if(GameResources.getInstance().gameState.music!=null)GameResources.getInstance().gameState.music.seekTo(0);
			
		}
	}
	
	/**
	 * The scene's current music is kept in savedMusic so that restoreMusic can put it back later.
	 * The bonus music is installed rewound.
	 */
	public final void startColorPulse(int value) {

		savedMusic=GameResources.getInstance().gameState.music;
		if(GameResources.getInstance().gameState.music!=null) GameResources.getInstance().gameState.music.pause();
		GameResources.getInstance().gameState.music=GameResources.getInstance().starBonusMusic;
		if(GameResources.getInstance().gameState.music!=null) GameResources.getInstance().starBonusMusic.seekTo(0);
		this.inAction=true;
		this.swapped=true;
		// 50 passes of a 0.15 s fade to pink and a 0.15 s fade back make 15 s of pulsing.
		// StarPulseListener handles the end of it.
		this.registerEntityModifier( new LoopEntityModifier(new SequenceEntityModifier(new ColorModifier(.15f,this.getColor(), Color.PINK),new ColorModifier(.15f, Color.PINK,this.getColor())),50, new StarPulseListener(this)));
		
	}

	public abstract void onUpdateState();
}
