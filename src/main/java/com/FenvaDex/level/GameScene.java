/*
 * The level itself. The constructor loads tmx/level<N>.tmx, builds the physics world, the ground
 * bodies from the tile layer, the player, every map object (named by its TMX type), the camera HUD
 * with its controls and counters, and starts the intro countdown. A per-frame handler resolves the
 * player's contacts with enemies and traps, re-arms block hits, follows pipes and bonus areas, and
 * keeps the background under the camera. Death, pause, level end and disposal live here too.
 */
package com.FenvaDex.level;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.enemy.BaseEnemy;
import com.FenvaDex.levelcomplete.LevelCompletePanel;
import com.FenvaDex.levelcomplete.LevelCompleteScene;
import com.FenvaDex.levelcomplete.ParallaxLayerEntity;
import com.FenvaDex.physics.FallingPlatform;
import com.FenvaDex.physics.PlatformFactory;
import com.FenvaDex.physics.PlayerSprite;
import com.FenvaDex.physics.TiledEntity;
import com.FenvaDex.scene.BaseScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoadException;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseCubicIn;

public class GameScene extends BaseScene
{
	/** The last level; finishing it shows the game-finished panel instead of the results. */
	private static final int LAST_LEVEL = 80;
	/** Gravity in m/s^2 (y up): PlayerSprite's jump velocity of 20 then lifts the player about 160 px. */
	private static final float GRAVITY = -35f;

	/** Static ground: category 1, collides with everything. Also used for "enemy_obstacle" boxes. */
	public static FixtureDef staticFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
	/** Enemy fixtures: their category, and what they meet; a kicked shell leaves the player out. */
	private static final short ENEMY = 128, ENEMY_MASK = 1 | 2 | 128, SHELL_MASK = 1 | 128;
	/** A castle boss takes this many stomps or bullets. */
	private static final int BOSS_HITS = 3;

	// Level identity
	public int levelIndex;
	public int worldNumber;
	public boolean bonusLevel;
	public int areaType;
	public boolean alternateSkin;

	// Physics, player and contacts (the flags are written by PhysicsContactListener and the sensors)
	public PhysicsWorld physicsWorld;
	public PlayerSprite player;
	public final List<FlameBullet> bullets = new ArrayList<FlameBullet>();
	public boolean onGround;
	public int footContacts;
	public boolean touchingTrap;
	public boolean touchingEnemy;
	public boolean sensorLatched, movingRight, startTouching, endTouching;
	public float forceAngle, forceDirection = 1;

	// State
	public boolean isPlaying;
	public boolean harmfulContact;
	public boolean paused;
	public boolean stopped;
	public boolean inputBlocked;
	public boolean blockHitAllowed = true;

	// Score, counters and time
	public int score;
	public int coins;
	public int enemiesKilled;
	public int bricksBroken;
	public int itemCount;
	public int blockCount;
	public int timeLeft = 300;

	// Layers, HUD and controls
	public TiledEntity[][] blockGrid;
	public Entity objectLayer;
	public HUD hudOverlay;
	public final Hud hud = new Hud();
	public IEntity hudSprite;
	public IEntity controls;
	public Text timerText;
	public TiledSprite leftArrow, rightArrow, leftButtonIcon, rightButtonIcon;
	public IEntity achievementsButton;
	public IEntity scoreCounter, coinCounter;

	// Pipe warps (read by JumpButton) and the balloon ride to the clouds area
	public boolean jumpEnabled, specialJumpMode, holdJump = true;
	// warpCameraBound is the camera's left bound on the way into a bonus area, its right bound on the way out.
	public float warpOutX, warpOutY, warpInX, warpInMaxX, warpCameraBound;
	public float rideEnd, rideMin, rideMax;

	public Music music;
	public SharedPreferences prefs;
	public SharedPreferences storePrefs;

	private TMXTiledMap map;
	private float mapHeight;
	/** Right edge of the main level; bonus areas lie beyond it. */
	private float levelWidth;
	private int maxScore = 3500;
	private float hitDelay;
	private ParallaxLayerEntity background;
	private Text scoreText, coinText;
	private Rectangle curtain;
	private final List<BaseEnemy> enemies = new ArrayList<BaseEnemy>();
	private final List<Pipe> pipes = new ArrayList<Pipe>();
	private final List<Area> areas = new ArrayList<Area>();
	/** Bonus blocks the map marks hidden (property hidden=true); the store's hidden_block shows them. */
	private final List<CollectibleTile> hiddenBlocks = new ArrayList<CollectibleTile>();

	/** The counters on the HUD; disabled while the player is being warped. */
	public final class Hud
	{
		public boolean enabled = true;

		/** A crumbling block has gone: it counts as a destroyed block. */
		public void onBlockRemoved()
		{
			bricksBroken++;
			addScore(10);
		}

		public void refresh()
		{
			scoreText.setText(gameManager.activity.getString(R.string.score) + " " + score);
			coinText.setText(gameManager.activity.getString(R.string.coins) + " " + coins);
		}
	}

	/** The opening above a pipe: "in" drops into the bonus area at x, "out" leads back to (x, y). */
	private static final class Pipe
	{
		final Rectangle rect;
		final boolean in;
		final float x, y;

		Pipe(Rectangle rect, boolean in, float x, float y)
		{
			this.rect = rect;
			this.in = in;
			this.x = x;
			this.y = y;
		}
	}

	/** A bonus area right of the main level; type is the areaType PipeEntryListener reads (0, 1 clouds, 2 water). */
	private static final class Area
	{
		final float left, right;
		final int type;

		Area(float left, float right, int type)
		{
			this.left = left;
			this.right = right;
			this.type = type;
		}
	}

	public GameScene(int levelId)
	{
		levelIndex = levelId;
		worldNumber = (levelId - 1) / 20;
		alternateSkin = levelId % 20 > 10;
		GameResources.setGameState(this);
		gameManager.levelEnded = false;
		gameManager.levelWidth = 1200;
		gameManager.levelHeight = 704;
		prefs = gameManager.activity.getSharedPreferences("play_games", 0);
		storePrefs = gameManager.activity.getSharedPreferences("in_app_billing_prefs", 0);
		coins = prefs.getInt("coinsCollectedGP", 0);
		music = levelId % 10 == 0 ? gameManager.castleMusic : gameManager.world1Music;

		physicsWorld = new PhysicsWorld(new Vector2(0, GRAVITY), false);
		registerUpdateHandler(physicsWorld);
		physicsWorld.setContactListener(new PhysicsContactListener(this));

		try {
			map = new TMXLoader(gameManager.activity.getAssets(), gameManager.activity.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA, vertexBufferManager, new TilePropertiesListener(this))
					.loadFromAsset("tmx/level" + levelId + ".tmx");
		} catch (TMXLoadException e) {
			throw new IllegalStateException("Level " + levelId + " cannot be loaded", e);
		}
		mapHeight = map.getTileRows() * map.getTileHeight();
		levelWidth = map.getTileColumns() * map.getTileWidth();
		blockGrid = new TiledEntity[map.getTileRows()][map.getTileColumns()];

		createBackground();
		TMXLayer layer = map.getTMXLayers().get(0);
		attachChild(layer);
		createGround(layer);
		objectLayer = new Entity();
		attachChild(objectLayer);

		createPlayer();
		for (TMXObjectGroup group : map.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {
				createObject(object);
			}
		}
		attachChild(player);
		FixtureDef bulletFixture = PhysicsFactory.createFixtureDef(1, 0.5f, 0, false, (short) 16, (short) ~(2 | 4 | 8 | 16), (short) 0);
		for (int i = 0; i < 3; i++) {
			FlameBullet bullet = new FlameBullet(this, 0, 0, gameManager.flameBullet, vertexBufferManager, physicsWorld, bulletFixture);
			bullets.add(bullet);
			attachChild(bullet);
		}

		camera.setBoundsEnabled(true);
		camera.setBounds(Math.max(0, player.getX() - 600), 0, levelWidth, mapHeight);
		player.alignLineToCamera();
		createHud();
		refresh();

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				step(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
		registerUpdateHandler(new TimerHandler(1f, true, new HurryUpTimer(this)));
		registerUpdateHandler(new TimerHandler(0.3f, new LevelIntroTimer(this, levelIndex)));
	}

	@Override
	public void initialize()
	{
		// Nothing: the level is built in the constructor, once the level id is known.
	}

	/** The world's background layers, kept under the camera and scrolled slower than the map. */
	private void createBackground()
	{
		background = new ParallaxLayerEntity(camera, true, 0, true);
		for (int i = 0; i < gameManager.backgrounds.size(); i++) {
			float height = gameManager.backgrounds.get(i).getHeight();
			Sprite sprite = new Sprite(gameManager.backgrounds.get(i).getWidth() / 2, i == 0 ? mapHeight - height / 2 : height / 2,
					gameManager.backgrounds.get(i), vertexBufferManager);
			background.addLayer(new ParallaxLayerEntity.Layer(i + 1, sprite, true, i));
		}
		attachChild(background);
		controls = new Entity();
		controls.setVisible(false);
		attachChild(controls);
	}

	/** One static "ground" box per rectangle of solid tiles: runs along a row, grown downwards. */
	private void createGround(TMXLayer layer)
	{
		TMXTile[][] tiles = layer.getTMXTiles();
		boolean[][] used = new boolean[tiles.length][tiles.length == 0 ? 0 : tiles[0].length];
		for (int row = 0; row < tiles.length; row++) {
			for (int column = 0; column < tiles[row].length; column++) {
				if (used[row][column] || tiles[row][column].getGlobalTileID() == 0) {
					continue;
				}
				int lastColumn = column;
				while (lastColumn + 1 < tiles[row].length && !used[row][lastColumn + 1] && tiles[row][lastColumn + 1].getGlobalTileID() != 0) {
					lastColumn++;
				}
				int lastRow = row;
				while (lastRow + 1 < tiles.length && isSolidRun(tiles, used, lastRow + 1, column, lastColumn)) {
					lastRow++;
				}
				for (int r = row; r <= lastRow; r++) {
					for (int c = column; c <= lastColumn; c++) {
						used[r][c] = true;
					}
				}
				float width = (lastColumn - column + 1) * 32, height = (lastRow - row + 1) * 32;
				Body body = PhysicsFactory.createBoxBody(physicsWorld, column * 32 + width / 2, mapHeight - row * 32 - height / 2, width, height,
						BodyType.StaticBody, staticFixtureDef);
				body.setUserData("ground");
			}
		}
	}

	private static boolean isSolidRun(TMXTile[][] tiles, boolean[][] used, int row, int from, int to)
	{
		for (int column = from; column <= to; column++) {
			if (used[row][column] || tiles[row][column].getGlobalTileID() == 0) {
				return false;
			}
		}
		return true;
	}

	/** The player at the map's start object, or at the spot a Checkpoint recorded for this level. */
	private void createPlayer()
	{
		float x = 100, y = 200;
		for (TMXObjectGroup group : map.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {
				if ("start".equals(object.getType())) {
					x = object.getX() + object.getWidth() / 2f;
					y = mapHeight - object.getY() - object.getHeight() + 60;
				}
			}
		}
		if (gameManager.checkpointReached && gameManager.checkpointLevel == levelIndex) {
			x = gameManager.checkpointX * 32;
			y = gameManager.checkpointY * 32;
		}
		FixtureDef body = PhysicsFactory.createFixtureDef(1, 0, 1, false, (short) 2, (short) 1995, (short) 0);
		FixtureDef line = PhysicsFactory.createFixtureDef(0, 0, 0, false, (short) 8, (short) 2, (short) 0);
		FixtureDef foot = PhysicsFactory.createFixtureDef(0, 0, 0, true, (short) 2, (short) 1995, (short) 0);
		player = new Player(this, x, y, vertexBufferManager, camera, physicsWorld, body, line, foot, (short) 1995, (short) 2, 0);
	}

	/** Creates what one map object's type names; x/y below are its centre, y up. */
	private void createObject(TMXObject o)
	{
		float width = o.getWidth(), height = o.getHeight();
		float x = o.getX() + width / 2, y = mapHeight - o.getY() - height / 2;
		float bottom = y - height / 2;
		int row = o.getY() / 32, column = o.getX() / 32;
		GameResources gm = gameManager;
		switch (o.getType() == null ? "" : o.getType()) {
			case "block": {
				CollectibleTile block = new CollectibleTile(this, x, y, gm.bonusBlock, vertexBufferManager, physicsWorld, staticFixtureDef, row, column, o);
				if ("true".equals(property(o, "hidden", "false"))) {
					// A hidden block is neither seen nor stood on until a hit (or the store) shows it.
					block.setVisible(false);
					block.groundBody.setActive(false);
					hiddenBlocks.add(block);
				}
				objectLayer.attachChild(block);
				maxScore += scoreOf(o.getTMXObjectProperties().size() > 0 ? o.getTMXObjectProperties().get(0).getValue() : "");
				break;
			}
			case "brick": {
				Brick brick = new Brick(this, x, y, gm.destroyBlock, vertexBufferManager, physicsWorld, staticFixtureDef, o, column, row);
				brick.variant = worldNumber % 3;
				brick.setCurrentTileIndex(brick.variant * 3);
				objectLayer.attachChild(brick);
				maxScore += o.getTMXObjectProperties().size() > 1 ? scoreOf(o.getTMXObjectProperties().get(1).getValue()) : 10;
				break;
			}
			case "crumble":
				objectLayer.attachChild(new CrumblingBlock(this, x, y, gm.standDestBlock, vertexBufferManager, physicsWorld, staticFixtureDef));
				blockCount++;
				break;
			case "coin":
				for (int i = 0; i < Math.max(1, Math.round(width / 48)); i++) {
					objectLayer.attachChild(new CoinSprite(this, o.getX() + 24 + 48 * i, y, gm.coin, vertexBufferManager, true));
					maxScore += 50;
				}
				break;
			case "trampoline": {
				Trampoline trampoline = new Trampoline(this, x, bottom, gm.trampoline, vertexBufferManager);
				trampoline.body = PhysicsFactory.createBoxBody(physicsWorld, trampoline, BodyType.StaticBody, staticFixtureDef);
				trampoline.body.setUserData("ground");
				objectLayer.attachChild(trampoline);
				break;
			}
			case "platform":
				attachChild(new CarrierPlatform(this, o.getX() + 64, y, gm.platforms, vertexBufferManager, 0, physicsWorld, BodyType.KinematicBody,
						staticFixtureDef, camera, 0, player, (width - 128) / 32, levelIndex));
				break;
			case "lift":
				attachChild(new LiftPlatform(this, x, bottom + 16, gm.platforms, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody,
						staticFixtureDef, camera, 0, player, (height - 32) / 32, levelIndex));
				break;
			case "fallplatform":
				attachChild(new DropPlatform(this, x, y, gm.platforms, vertexBufferManager, 2, physicsWorld, BodyType.KinematicBody,
						staticFixtureDef, camera, 0, player, 0, levelIndex));
				break;
			case "zigzag":
				attachChild(new ZigzagCarrier(this, x, y, gm.platforms, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody,
						staticFixtureDef, camera, 0, player, 0, levelIndex));
				break;
			case "pendulum":
				// It swings on its joint: a dynamic body with density (a density of 0 cannot turn).
				attachChild(new SwingPlatform(this, x, y, gm.platforms, vertexBufferManager, 2, physicsWorld, BodyType.DynamicBody,
						PhysicsFactory.createFixtureDef(1, 0, 1), camera, 0, player, 0, levelIndex));
				break;
			case "orbit":
				attachChild(new OrbitCarrier(this, x, y, gm.platforms, vertexBufferManager, 0, physicsWorld, BodyType.KinematicBody,
						staticFixtureDef, camera, 0, player, 0, this, levelIndex));
				break;
			case "column":
				for (FallingPlatform platform : new PlatformFactory().createPlatforms(o, gm.platforms, vertexBufferManager, physicsWorld,
						staticFixtureDef, camera, player, levelIndex)) {
					attachChild(platform);
				}
				break;
			case "chain":
				attachChild(new RandomSpinChain(this, x, y, gm.chain, vertexBufferManager, camera, true));
				break;
			case "chain2":
				attachChild(new FixedSpinChain(this, x, y, gm.chainTwo, vertexBufferManager, camera, false));
				break;
			case "fireball":
				attachChild(new CastleFireball(this, x, y, gm.castleFireball, vertexBufferManager, camera));
				break;
			case "trap": {
				AnimatedSprite cactus = new AnimatedSprite(x, y, gm.cactus, vertexBufferManager);
				cactus.animate(150);
				objectLayer.attachChild(cactus);
				PhysicsFactory.createBoxBody(physicsWorld, x, y, width, height, BodyType.StaticBody, staticFixtureDef).setUserData("trap");
				break;
			}
			case "startsensor":
				attachInvisible(new StartSensor(this, x, y, width, height, vertexBufferManager));
				break;
			case "endsensor":
				attachInvisible(new EndSensor(this, x, y, width, height, vertexBufferManager));
				break;
			case "force": {
				ForceZone zone = new ForceZone(this, x, y, width, height, vertexBufferManager);
				zone.setColor(0.6f, 0.85f, 1f);
				zone.setAlpha(0.4f);
				attachChild(zone);
				forceAngle = Float.parseFloat(property(o, "angle", "90"));
				break;
			}
			case "checkpoint":
				registerUpdateHandler(new Checkpoint(this, new Rectangle(x, y, width, height, vertexBufferManager), o));
				break;
			case "flag": {
				Sprite pole = new Sprite(x, bottom + gm.flagStand.getHeight() / 2, gm.flagStand, vertexBufferManager);
				AnimatedSprite flag = new AnimatedSprite(x - 44, pole.getY() + pole.getHeight() / 2 - 40, gm.flagWaving, vertexBufferManager);
				flag.animate(200);
				objectLayer.attachChild(new Sprite(x + 410, bottom + gm.castleFinish.getHeight() / 2, gm.castleFinish, vertexBufferManager));
				objectLayer.attachChild(pole);
				objectLayer.attachChild(flag);
				registerUpdateHandler(new LandingCheck(this, pole, flag, pole.getY()));
				break;
			}
			case "pipe":
				pipes.add(new Pipe(new Rectangle(x, y, width, height, vertexBufferManager), "in".equals(property(o, "kind", "in")),
						Float.parseFloat(property(o, "x", "0")), Float.parseFloat(property(o, "y", "0"))));
				break;
			case "area":
				createArea(o, x, y);
				break;
			case "start":
				break;
			// Enemies: one case per enemy type creates its concrete BaseEnemy subclass (Enemies), attaches it
			// and adds it to enemies (the stomp check walks that list). Eggs come from the birds (VBird).
			case "crab": {
				BaseEnemy crab = new Enemies.Crab(x, y, gm.crab, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera);
				// It wakes this near the camera's centre (level 1's waits for the player past the first gap).
				crab.triggerDistance = Float.parseFloat(property(o, "wake", "704"));
				addEnemy(crab);
				break;
			}
			case "hedgehog":
				addEnemy(new Enemies.Hedgehog(x, y, gm.hedgehog, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
				break;
			case "snail":
				addEnemy(new Enemies.Snail(x, y, gm.snail, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), SHELL_MASK, ENEMY,
						camera));
				break;
			case "beetle":
				addEnemy(new Enemies.Beetle(x, y, gm.beetle, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
				break;
			case "turtle":
				addEnemy(new Enemies.Turtle(x, y, gm.turtle, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), SHELL_MASK, ENEMY,
						camera));
				break;
			case "frog":
				addEnemy(new Enemies.Frog(x, y, gm.frog, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera, this));
				break;
			case "flyingfish":
				addEnemy(new Enemies.FlyingFish(x, y, gm.flyingFish, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera));
				break;
			case "fallblock":
				addEnemy(new Enemies.FallBlock(x, y, gm.fallBlockEnemy, vertexBufferManager, 1, physicsWorld, BodyType.DynamicBody, enemyFixture(), camera,
						(short) -1, (short) 1));
				break;
			case "bee":
				addEnemy(new Enemies.Bee(x, y, gm.bee, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera, this));
				break;
			case "bird":
				addEnemy(new Enemies.Bird(x, y, gm.bird, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera, ENEMY,
						ENEMY_MASK));
				break;
			case "spider":
				addEnemy(new Enemies.Spider(x, y, gm.spider, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), ENEMY_MASK, ENEMY,
						camera, worldNumber == 3));
				break;
			case "snowball":
				addEnemy(new Enemies.Snowball(x, y, gm.snowball1, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
				break;
			case "saw":
				addEnemy(new Enemies.Saw(x, y, gm.saw, vertexBufferManager, 1, physicsWorld, BodyType.StaticBody, enemyFixture(), camera));
				break;
			case "cactus":
				addEnemy(new Enemies.Cactus(x, y, gm.cactus, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera, this));
				break;
			case "cannon":
				addEnemy(new Enemies.Cannon(x, y, gm.cannon, vertexBufferManager, 1, physicsWorld, BodyType.StaticBody, enemyFixture(), camera, player, this));
				break;
			case "vbird":
				addEnemy(new Enemies.VBird(x, y, gm.vBird, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
				break;
			case "octopus":
				addEnemy(new Enemies.Octopus(x, y, gm.octopus, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
				break;
			case "seabomb":
				addEnemy(new Enemies.SeaBomb(x, y, gm.seaBomb, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
				break;
			case "seafish":
				addEnemy(new Enemies.SeaFish(x, y, gm.seaFish, vertexBufferManager, 1, physicsWorld, BodyType.KinematicBody, enemyFixture(), camera));
				break;
			case "boss": {
				// The castle's boss: the world's boss sheet on the hopping kind, taking several hits.
				BaseEnemy boss = new Enemies.Frog(x, y, gm.boss, vertexBufferManager, BOSS_HITS, physicsWorld, BodyType.DynamicBody, enemyFixture(),
						camera, this);
				addEnemy(boss);
				registerUpdateHandler(new Enemies.BossSounds(this, boss));
				break;
			}
			default:
				Log.w("GameScene", "Unknown object type '" + o.getType() + "' in level " + levelIndex);
				break;
		}
	}

	/** Enemies: category 128; they meet the ground, the player and each other (bullets: see step). */
	static FixtureDef enemyFixture()
	{
		return PhysicsFactory.createFixtureDef(1, 0, 0, false, ENEMY, ENEMY_MASK, (short) 0);
	}

	void addEnemy(BaseEnemy enemy)
	{
		attachChild(enemy);
		enemies.add(enemy);
	}

	private void attachInvisible(IEntity entity)
	{
		entity.setVisible(false);
		attachChild(entity);
	}

	/** A bonus area: its backdrop (shown inside controls once the player is there) and its bounds. */
	private void createArea(TMXObject o, float x, float y)
	{
		String kind = property(o, "kind", "underground");
		int type = kind.equals("water") ? 2 : kind.equals("clouds") ? 1 : 0;
		float width = o.getWidth(), height = o.getHeight();
		IEntity backdrop;
		if (type == 1) {
			backdrop = new Rectangle(x, y, width, height, vertexBufferManager);
			backdrop.setColor(0.55f, 0.8f, 1f);
			rideEnd = o.getX() + 200;
			rideMin = o.getX() - 64;
			rideMax = o.getX() + width;
		} else {
			backdrop = new Sprite(x, y, width, height, type == 2 ? gameManager.seaBack : gameManager.backgroundUnderBonus, vertexBufferManager);
		}
		controls.attachChild(backdrop);
		areas.add(new Area(o.getX(), o.getX() + width, type));
		levelWidth = Math.min(levelWidth, o.getX());
	}

	private static String property(TMXObject o, String name, String fallback)
	{
		for (int i = 0; i < o.getTMXObjectProperties().size(); i++) {
			TMXObjectProperty property = o.getTMXObjectProperties().get(i);
			if (property.getName().equals(name)) {
				return property.getValue();
			}
		}
		return fallback;
	}

	/** Points a block's content is worth, for the level's maximum score. */
	private static int scoreOf(String content)
	{
		switch (content) {
			case "coin": return 50;
			case "star": return 250;
			case "diamond": return 350;
			case "mush": return 100;
			default: return 0;
		}
	}

	/** Controls, buttons and counters on the camera HUD. */
	private void createHud()
	{
		GameResources gm = gameManager;
		hudOverlay = new HUD();

		SteerPad steerPad = new SteerPad(this, 180, 150, 400, 160, vertexBufferManager);
		steerPad.setAlpha(0);
		steerPad.attachChild(new Sprite(200, 80, gm.dPad, vertexBufferManager));
		leftArrow = new TiledSprite(100, 80, gm.dpadButton, vertexBufferManager);
		rightArrow = new TiledSprite(300, 80, gm.dpadButton, vertexBufferManager);
		rightArrow.setFlippedHorizontal(true);
		steerPad.attachChild(leftArrow);
		steerPad.attachChild(rightArrow);

		ActionPad actionPad = new ActionPad(this, 1020, 110, 360, 160, vertexBufferManager);
		actionPad.setAlpha(0);
		leftButtonIcon = new TiledSprite(90, 80, gm.shotButton, vertexBufferManager);
		rightButtonIcon = new TiledSprite(270, 80, gm.jumpArrow, vertexBufferManager);
		actionPad.attachChild(leftButtonIcon);
		actionPad.attachChild(rightButtonIcon);

		IShape[] controlShapes = {
			steerPad, actionPad,
			new JumpButton(this, 470, 20, gm.downButton, vertexBufferManager),
			new PauseButton(this, 80, 650, gm.pauseButton, vertexBufferManager),
			new StoreButton(this, 80, 550, gm.storeSmallButton, vertexBufferManager),
			new ResumeButton(this, 780, 668, gm.plusCoinsButton, vertexBufferManager)
		};
		for (IShape control : controlShapes) {
			hudOverlay.attachChild(control);
			hudOverlay.registerTouchArea(control);
		}

		scoreText = new Text(330, 665, gm.thinFont, "", new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		hudSprite = new TiledSprite(560, 665, gm.coin, vertexBufferManager);
		coinText = new Text(660, 665, gm.thinFont, "", new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		timerText = new Text(1100, 640, gm.thinFont, gm.activity.getString(R.string.time) + "\n" + timeLeft,
				new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		scoreCounter = scoreText;
		coinCounter = coinText;
		hudOverlay.attachChild(scoreText);
		hudOverlay.attachChild(hudSprite);
		hudOverlay.attachChild(coinText);
		hudOverlay.attachChild(timerText);
		if (!gm.musicEnabled) {
			// The Play Games button pops up at the start and shrinks away.
			achievementsButton = new TiledSprite(1100, 540, gm.achievementsButton, vertexBufferManager);
			achievementsButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3),
					new ScaleModifier(0.5f, 1, 0, new AchievementsButtonHider(this))));
			hudOverlay.attachChild(achievementsButton);
		}

		curtain = new Rectangle(600, 352, 1200, 704, vertexBufferManager);
		curtain.setColor(Color.BLACK);
		curtain.setAlpha(0);
		hudOverlay.attachChild(curtain);
		camera.setHUD(hudOverlay);
	}

	/** Runs every frame the level updates, before its entities. */
	private void step(float pSecondsElapsed)
	{
		background.setX(camera.getXMin());

		// A hit takes blockHitAllowed; it comes back a moment later.
		if (!blockHitAllowed && (hitDelay += pSecondsElapsed) > 0.3f) {
			blockHitAllowed = true;
			hitDelay = 0;
		}

		// Enemy contacts are disabled in preSolve: a stomp from above knocks the enemy out,
		// a stunned shell is kicked, any other touch hurts. The Player class hurts the player in the
		// frames where harmfulContact is set.
		boolean harmful = touchingTrap;
		if (touchingEnemy) {
			for (BaseEnemy enemy : enemies) {
				if (!enemy.isDead() && enemy.isActive() && player.collidesWith(enemy)) {
					// A kicked shell goes away from the player (onReset moves it by kickDirection * kickSpeed).
					enemy.kickDirection = player.getX() < enemy.getX() ? -1 : 1;
					// Falling onto it, feet (the bottom of PlayerSprite's body, .45 of its height down) above
					// its middle: walking into it on the ground is a touch.
					if (player.getBody().getLinearVelocity().y < 0 && player.getY() - player.getHeight() * .45f > enemy.getY()) {
						hitEnemy(enemy, enemy.kickDirection);
						player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 12);
					} else if (player.getBody().getLinearVelocity().y <= 0 || player.getY() < enemy.getY()) {
						// (Rising off an enemy it has just stomped, a boss or a shell, does neither.)
						if (enemy.isFrozen()) {
							enemy.onTouched();
						} else {
							harmful = true;
						}
					}
				}
			}
		}
		harmfulContact = harmful && !player.defeated && !stopped;

		// A flying bullet that reaches a live enemy hits it and bursts.
		for (FlameBullet bullet : bullets) {
			for (BaseEnemy enemy : enemies) {
				if (bullet.body.isActive() && !enemy.isDead() && enemy.isActive() && bullet.collidesWith(enemy)) {
					if (gameManager.killedByBulletSound != null) {
						gameManager.killedByBulletSound.play();
					}
					hitEnemy(enemy, bullet.speed > 0 ? -1 : 1);
					bullet.explode();
				}
			}
		}

		// The start and end sensors turn the force zones' push around.
		forceDirection = movingRight ? 1 : -1;

		// Standing on a pipe opening arms the down button (JumpButton) with that pipe's warp.
		jumpEnabled = false;
		if (hud.enabled && footContacts > 0) {
			for (Pipe pipe : pipes) {
				if (player.collidesWith(pipe.rect)) {
					jumpEnabled = true;
					specialJumpMode = pipe.in;
					if (pipe.in) {
						Area area = areaAt(pipe.x);
						warpInX = pipe.x;
						warpCameraBound = area == null ? 0 : area.left - 64;
						warpInMaxX = area == null ? levelWidth : area.right;
						areaType = area == null ? 0 : area.type;
					} else {
						warpOutX = pipe.x;
						warpOutY = pipe.y;
						warpCameraBound = levelWidth;
					}
				}
			}
		}

		Area area = areaAt(player.getX());
		bonusLevel = area != null;
		player.swimming = area != null && area.type == 2;
	}

	/**
	 * A stomp or a bullet: a boss (more than one hit) loses one; any other enemy is knocked out (+100,
	 * counted), or, if it cannot be (hurtable false), is touched (a shell, a falling block crumbles).
	 */
	private void hitEnemy(BaseEnemy enemy, int direction)
	{
		if (enemy.hurtable && enemy.hits > 1) {
			enemy.takeHit(1);
			return;
		}
		if (enemy.hurtable) {
			enemiesKilled++;
		}
		enemy.bounceOff(direction);
	}

	private Area areaAt(float x)
	{
		for (Area area : areas) {
			if (x >= area.left && x <= area.right) {
				return area;
			}
		}
		return null;
	}

	public void addScore(int points)
	{
		score += points;
		hud.refresh();
		pulse(scoreCounter, new ScaleModifier(0.2f, 1.3f, 1f, new ScaleResetListener(this)));
	}

	public void updateCoins()
	{
		hud.refresh();
		pulse(coinCounter, new ScaleModifier(0.2f, 1.3f, 1f, new ScaleResetAltListener(this)));
	}

	private static void pulse(IEntity target, ScaleModifier modifier)
	{
		target.clearEntityModifiers();
		target.registerEntityModifier(modifier);
	}

	/** Marks (or clears) the 2 by 2 cells of a 64 px block in blockGrid. */
	public void setBlockFilled(TiledEntity block, boolean filled)
	{
		int column = Math.round((block.getX() - 32) / 32);
		int row = Math.round((mapHeight - block.getY() - 32) / 32);
		for (int r = row; r <= row + 1; r++) {
			for (int c = column; c <= column + 1; c++) {
				if (r >= 0 && r < blockGrid.length && c >= 0 && c < blockGrid[r].length) {
					blockGrid[r][c] = filled ? block : null;
				}
			}
		}
	}

	/** Shows the results over the level (CastleWalkListener, after the player walked into the castle). */
	public void finishLevel()
	{
		inputBlocked = true;
		if (gameManager.levelClearSound != null) {
			gameManager.levelClearSound.play();
		}
		if (levelIndex >= LAST_LEVEL) {
			new LevelCompletePanel(vertexBufferManager).show(this, camera, levelIndex, score, maxScore, coins, enemiesKilled, bricksBroken, itemCount);
		} else {
			new LevelCompleteScene(vertexBufferManager).showResults(this, camera, levelIndex, score, maxScore, coins, enemiesKilled, bricksBroken,
					itemCount);
		}
	}

	/** Start of a pipe or balloon warp: the screen fades out and in while the player is moved. */
	public void beginTransition()
	{
		hud.enabled = false;
		inputBlocked = true;
		curtain.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.3f, 0, 1), new AlphaModifier(0.3f, 1, 0)));
	}

	/** End of a warp: the player stands in the new place. */
	public void onPlayerWarped()
	{
		hud.enabled = true;
		inputBlocked = false;
		player.alignLineToCamera();
		recountFootContacts();
	}

	/**
	 * A body's type set outside the physics step (a warp, a platform that starts falling) ends its contacts
	 * with no endContact: the foot's count is taken again from the contacts that remain.
	 */
	public void recountFootContacts()
	{
		footContacts = 0;
		for (Contact contact : physicsWorld.getContactList()) {
			Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
			if (contact.isTouching() && ("foot".equals(a.getUserData()) && "ground".equals(b.getBody().getUserData())
					|| "foot".equals(b.getUserData()) && "ground".equals(a.getBody().getUserData()))) {
				footContacts++;
			}
		}
	}

	/** The player starts down an exit pipe (PlayerSprite.exitStage). */
	public static void onPlayerExit()
	{
		GameScene scene = GameResources.getInstance().gameState;
		if (scene != null && scene.gameManager.pipeEnterSound != null) {
			scene.gameManager.pipeEnterSound.play();
		}
	}

	/** The armed pipe warp is used up (JumpButton, before it starts it). */
	public void clearSpecialJump()
	{
		jumpEnabled = false;
		specialJumpMode = false;
	}

	/** Hides the HUD and opens the pause overlay, as PauseButton does. */
	public void pause()
	{
		if (hasChildScene() || stopped || player.defeated) {
			return;
		}
		hudOverlay.setY(-1000);
		setChildScene(new PauseScene(camera, gameManager, vertexBufferManager, this, engine, levelIndex, music), false, true, true);
		if (music != null) {
			music.pause();
		}
	}

	/** Back in the app: the level music goes on if nothing covers the running level. */
	public void resume()
	{
		if (isPlaying && !paused && !hasChildScene() && music != null) {
			music.resume();
		}
	}

	public void saveProgress()
	{
		prefs.edit().putInt("coinsCollectedGP", coins).commit();
	}

	/** Updates the counters and hands out power-ups bought in the store. */
	public void refresh()
	{
		hud.refresh();
		if (storePrefs.getBoolean("mushroom", false) && player.variant == 0) {
			storePrefs.edit().putBoolean("mushroom", false).commit();
			player.setVariant(1);
		}
		if (storePrefs.getBoolean("flower", false) && player.variant < 2) {
			storePrefs.edit().putBoolean("flower", false).commit();
			player.setVariant(2);
		}
		if (storePrefs.getBoolean("star", false)) {
			storePrefs.edit().putBoolean("star", false).commit();
			player.startColorPulse(50);
		}
		if (storePrefs.getBoolean("hidden_block", false) && !hiddenBlocks.isEmpty()) {
			storePrefs.edit().putBoolean("hidden_block", false).commit();
			for (CollectibleTile block : hiddenBlocks) {
				block.setVisible(true);
				block.groundBody.setActive(true);
			}
		}
	}

	@Override
	public void disposeScene()
	{
		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setBounds(0, 0, 1200, 704);
		camera.setCenter(600, 352);
		if (music != null) {
			music.pause();
		}
		gameManager.destroyAllBodies(physicsWorld);
		GameResources.unloadTileSetTextures(map);
		gameManager.clearScene(this);
		GameResources.setGameState(null);
	}

	@Override
	public int getSceneType()
	{
		return SceneManager.LevelType.GAME;
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void onBackPressed()
	{
		pause();
	}

	/**
	 * The player dies: on screen (hit, hazard, time out) with a jump off the map, or after falling
	 * off it. Then the game over scene comes, titled "timeout" or "game over".
	 */
	static void killPlayer(GameScene s, boolean onScreenDeath, boolean timedOut)
	{
		if (s.player.defeated || s.stopped) {
			return;
		}
		s.player.kill();
		s.paused = true;
		s.inputBlocked = true;
		s.harmfulContact = false;
		s.hudOverlay.setY(-1000);
		if (s.music != null) {
			s.music.pause();
		}
		if (s.gameManager.gameOverSound != null) {
			s.gameManager.gameOverSound.play();
		}
		if (onScreenDeath) {
			Body body = s.player.getBody();
			s.player.stopAnimation();
			for (Fixture fixture : body.getFixtureList()) {
				fixture.setSensor(true);
			}
			body.setLinearVelocity(0, 0);
			body.setActive(false);
			s.registerUpdateHandler(new TimerHandler(0.5f, new DeathJumpTimer(s, 0)));
		}
		// GameOverTimer and TimeoutCallback both open GameOverScene; each keeps its own title.
		s.registerUpdateHandler(new TimerHandler(onScreenDeath ? 3f : 1.5f, timedOut ? new TimeoutCallback(s, true) : new GameOverTimer(s, false)));
	}

	/** Debris of a broken brick: four pieces of its variant's third tile fly apart and fall. */
	static void showBrickDebris(GameScene s, float x, float y, int variant)
	{
		for (int i = 0; i < 4; i++) {
			float dx = i % 2 == 0 ? -1 : 1, dy = i < 2 ? 1 : -1;
			TiledSprite piece = new TiledSprite(x + dx * 16, y + dy * 16, s.gameManager.destroyBlock, s.vertexBufferManager);
			piece.setCurrentTileIndex(variant * 3 + 2);
			piece.setScale(0.5f);
			piece.registerEntityModifier(new MoveXModifier(1.2f, piece.getX(), piece.getX() + dx * 120));
			piece.registerEntityModifier(new MoveYModifier(1.2f, piece.getY() + 60 * dy, -100, EaseCubicIn.getInstance()));
			piece.registerEntityModifier(new RotationByModifier(1.2f, dx * 360));
			s.objectLayer.attachChild(piece);
		}
	}

	/** Right after the intro countdown opens: the HUD stays away until the curtains part. */
	static void hideHud(GameScene s)
	{
		s.hudOverlay.setY(-1000);
	}

	/** After a power-up or a shot: the counters are brought up to date. */
	public static void playBlip()
	{
		refreshHud();
	}

	/** A hazard hit the player (before player.hurt): the hit pose shows. */
	public static void onPlayerHurt()
	{
		GameScene scene = GameResources.getInstance().gameState;
		if (scene != null) {
			scene.player.playHitAnimation();
		}
	}

	public static void refreshHud()
	{
		GameScene scene = GameResources.getInstance().gameState;
		if (scene != null) {
			scene.hud.refresh();
		}
	}
}
