/*
 * Holds one eagerly created singleton with the game's shared resources and cross-scene state:
 * engine handles set by initialize, AndEngine texture atlases and the regions cut from them,
 * fields for sounds and music, and level flags that scenes read and write directly. Each load
 * method sets the factory's global asset path, queues images into an atlas, then builds and loads
 * it. The unload and reload methods act on an atlas object kept from that first load. initialize
 * must run before any load method, since every load method goes through activity. destroyAllBodies
 * and clearScene post their teardown to the UI thread and return before it runs.
 */
package com.FenvaDex.core;

import android.graphics.Color;
import android.util.Log;

import com.FenvaDex.GameActivity;
import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.level.CountDownScene;
import com.FenvaDex.level.DialogScene;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Final, with a single static instance, so every caller shares the same public fields and a value
 * written by one scene is seen by all others.
 */
public final class GameResources {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private static final GameResources instance = new GameResources();

	/**
	 * These four handles are set only by initialize and stay null until then; every load method
	 * dereferences activity.
	 */
	public Engine engine;
	public GameActivity activity;
	/**
	 * Set through setGameState and cleared to null by prepareGameStart, prepareLevelSelect and
	 * viewOverlay.
	 */
	public GameScene gameState;
	public BoundCamera camera;
	public VertexBufferObjectManager vertexBufferManager;
	public LevelSelectScene levelSelectScene;
	public CountDownScene countDownScene;


	public int checkpointLevel;
	public boolean musicEnabled = true;
	public boolean ratingPostponed = false;
	public int levelSelectPage = -1;
	public float scale;

	public boolean levelEnded = true;
	public DialogScene storeScene = null;


	// Level specific variables.
	public float levelWidth = 620f, levelHeight = 1000f;
	public int selectedLevel = 0;
	public int lastScore = 0;
	public boolean gameOver = false;
	public String message = "";
	/**
	 * Reset to false by prepareGameStart.
	 */
	public boolean checkpointReached = false;
	public int checkpointWorld = 0;

	public float checkpointX = 0, checkpointY = 0;
	
	/**
	 * One shared generator, created with the default seed when the class loads.
	 */
	public Random random = new Random();

	
	public boolean storeOpen = false;
	public boolean soundPlaying = false;
	
	public Sound currentSound = null;
	
	// Textures
	private BuildableBitmapTextureAtlas loadingAtlas;
	public ITextureRegion background, loadingBackground;
	public Font defaultFont, strokeFont, largeFont, smallFont;
	public Font thinFont, blackFont;

	private BuildableBitmapTextureAtlas menuAtlas;
	public ITextureRegion soundAdjustScreen, playBig, menuSound, menuExit; 
	public ITiledTextureRegion menuEffects, sliderButton;

	private BuildableBitmapTextureAtlas buttonAtlas;
	public ITiledTextureRegion buttonConfirm, buttonCancel, achievementsButton, leaderboardsButton, storeButton, storeSmallButton;
	public ITiledTextureRegion storeIcons;
	public ITiledTextureRegion buyButton;
	
	private BitmapTextureAtlas splashAtlas;
	public ITextureRegion splash;

	private BuildableBitmapTextureAtlas levelSelectAtlas;
	public ITiledTextureRegion blankButton, buttonPrev, changeArrow, resetButton, stars;
	public ITextureRegion castle;

	/**
	 * Null until the first loadGameTextures call, which creates all eight atlases together.
	 */
	private BuildableBitmapTextureAtlas gameAtlas, enemiesAtlas, playerAtlas, backgroundAtlas, hazardAtlas, bossAtlas, underBonusAtlas, destroyAtlas;
	public ITiledTextureRegion bonusBlock, destroyBlock, standDestBlock, star;
	public ITiledTextureRegion coin, flowerShot, bStar, diamond, cloudsBonus, flameBullet;
	public ITiledTextureRegion beetle, frog, egg, octopus, saw, spider, cannon, hedgehog, trampoline, flyingFish, vBird, seaBomb, seaFish, crab, snail, turtle, cactus, bird, bee, boss;
	public ITextureRegion castleFinish;
	public ITiledTextureRegion fallBlockEnemy;
	public ITiledTextureRegion jumpArrow, downButton, shotButton, platforms, pauseButton;
	public ITextureRegion dPad;
	public ITiledTextureRegion dpadButton;
	public ITiledTextureRegion player, arrow150;
	public ITextureRegion seaBack;
	public ITextureRegion swimBubble, mushroom, balloon, platformCircle, backgroundUnderBonus, flagStand;
	/**
	 * Cleared and refilled only when loadGameTextures switches background set: it then holds one
	 * region for a castle level and two for every other set.
	 */
	public ArrayList<ITextureRegion> backgrounds = new ArrayList<ITextureRegion>();
	/**
	 * loadGameTextures assigns 1, 2, 4, 5 or 7. Starting at 0 matches no set, so the first call
	 * always queues new background images.
	 */
	private int backgroundType = 0; // 1 - desert.
	public ITiledTextureRegion plusCoinsButton;
	public ITextureRegion chain, chainTwo;
	public ITiledTextureRegion resumeButton, restartButton, selectLevelButton, bossBone, snowball1, flagWaving, castleFireball;

	// Sounds and Sound control.
	public Sound eggSound, boomSound, bubbleSound, flapSound, chompSound, slimeSound, tickSound, bellSound, eatSound, dropSound, crackSound, whistleSound, rollSound, chimeSound, dieSound, lifeSound, checkpointSound, gameOverSound, levelUpSound, itemSound, hitSound, jumpSound, stompSound, shootSound, coinSound, powerupSound, hurtSound, deathSound, winSound;
	public Sound clickSound = null, buttonSound = null, slideSound = null, landSound = null, alarmSound = null, splashSound = null, bounceSound = null, swimSound = null, fireSound = null;

	public Music gameMusic, bossMusic, menuMusic, creditsMusic, titleMusic, levelSelectMusic, storeMusic, winMusic;

	// Sounds and music that SceneManager loads.
	public Sound jumpWaterSound, mushroomAppearSound, mushroomCatchSound, pipeEnterSound, trampolineSound, trampolineJumpSound, hitBlockSound, blockDestroyedSound, playerDecreaseSound, shotSound, killedByBulletSound, levelClearSound, flagDownSound, diamondSound, iceBlockSound, slidingBounceSound, fallingBlockSound, balloonSound, birdStoneSound, explosionSound, ghostSound, flyingFishSound, highScoreSound, runningTimeSound, groundSound;
	public Sound boss1WalkSound, boss2WalkSound, boss2GroundSound, boss2JumpSound, boss2StartFightSound, boss5Sound, boss6AttackSound, boss7CatchSound, boss7ShotSound;
	public Music world1Music, castleMusic, cloudsBonusMusic, waterBonusMusic, undergroundBonusMusic, starBonusMusic;

	// Google Play Services.
	public com.google.android.gms.common.api.b gamesClient;

	
	
	
	/**
	 * Stores the four engine handles in the singleton and loads nothing. Calling it again replaces
	 * the handles, while atlases already created keep the texture manager they were created with.
	 */
	public static void initialize(Engine e, GameActivity a, BoundCamera c, VertexBufferObjectManager v){
		instance.engine = e;
		instance.activity = a;
		instance.camera = c;
		instance.vertexBufferManager = v;
	}

	public static GameResources getInstance(){
		return instance;
	}


	// Load textures ( Fonts and background, loading).
	public final void loadFonts() {

		// FontFactory's asset path is static, so it must be set before createStrokeFromAsset reads
		// font.ttf.
		FontFactory.setAssetBasePath("font/");

		// A 512 by 256 atlas with premultiplied alpha holds the glyph images of the stroke font.
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Size 70, antialiased, with white fill and a 2 pixel black outline. load() must follow
		// before text can be drawn with this font.
		strokeFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mFontTexture, activity.getAssets(), "font.ttf", 70, true, Color.WHITE, 2, Color.BLACK);
		strokeFont.load();

		// The region factory's path is global too. Every later createFromAsset call resolves under
		// gfx/ until another load method changes it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Sky and loading background image.
		loadingAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// Both images are only queued here and have no place in the atlas until build() packs
		// them.
		background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingAtlas, activity, "background.png");
		loadingBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingAtlas, activity, "loading_background.png");

		try {
			// (0, 0, 0) packs with no border, spacing or padding. If packing fails, the exception
			// is printed and load() is skipped, leaving both regions without a built texture.
			loadingAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			loadingAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

	}


	// Loads textures for main menu scene.
	public final void loadMenuTextures() {

		// The path only has to be set before the first createFromAsset call, so creating the atlas
		// first is fine.
		menuAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		soundAdjustScreen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "sound_adjust_screen.png");
		playBig = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "play_big.png");
		menuExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "menu_exit.png");
		// Tile counts are columns, then rows: menuEffects is one tile, and sliderButton is two
		// tiles side by side.
		menuEffects = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuAtlas, activity, "menu_effects.png", 1, 1);
		menuSound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "menu_sound.png");
		sliderButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuAtlas, activity, "slider_button.png", 2, 1);

		try {
			// (0, 1, 1) leaves one pixel of spacing and padding around each image, unlike the
			// edge-to-edge packing of the loading atlas.
			menuAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			menuAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Only uploads the atlas kept by loadLevelSelectTextures again, after
	 * unloadLevelSelectTextures. The regions stay valid because the atlas object and its packing
	 * are kept. Calling it before loadLevelSelectTextures dereferences a null atlas.
	 */
	public final void reloadLevelSelectTextures(){
		levelSelectAtlas.load();
		
	}
	
	public final void loadButtonTextures() {

		// This atlas is 1024 by 512, half the height of the others.
		buttonAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);

		// Sets the path back to gfx/, so this method works even after loadMenuTextures left it at
		// gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		buttonConfirm = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "button_confirm.png", 2, 1);
		buttonCancel = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "button_cancel.png", 2, 1);
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "videoads.png", 1, 1);
				
		// 3 by 1 gives each of these two buttons three frames side by side.
		achievementsButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "achievements_button.png", 3, 1);
		leaderboardsButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "leaderboards_button.png", 3, 1);
		storeButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "store_button.png", 2, 1);
		storeSmallButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "storeSmall_button.png", 2, 1);
		// storeIcons cuts 5 columns by 2 rows, giving 10 tiles. buyButton is 1 by 2, two tiles
		// stacked vertically.
		storeIcons = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "store_icons.png", 5, 2);
		buyButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonAtlas, activity, "buy_button.png", 1, 2);
		

		try {
			buttonAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			buttonAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	// Loads texture for levelSelectScene.
	public final void loadLevelSelectTextures() {

		// A fresh atlas object is created on each call, so levelSelectAtlas and the regions below
		// refer to the newest one.
		levelSelectAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/level_select/");

		blankButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectAtlas, activity, "blank_button.png", 3, 1);
		buttonPrev = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectAtlas, activity, "button_prev.png", 2, 1);
		changeArrow = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectAtlas, activity, "changearrow.png", 2, 1);
		resetButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectAtlas, activity, "reset_button.png", 2, 1);
		// 1 by 3 gives three tiles stacked vertically.
		stars = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectAtlas, activity, "stars.png", 1, 3);

		castle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectAtlas, activity, "castle.png");

		try {
			levelSelectAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
			levelSelectAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}

	/**
	 * Frees the GPU copy but keeps levelSelectAtlas and its regions, so reloadLevelSelectTextures
	 * can restore them without rebuilding. System.gc() only requests a collection.
	 */
	public final void unloadLevelSelectTextures() {
		levelSelectAtlas.unload();
		System.gc();
	}

	// Loads texture for gameScene.
	public final void loadGameTextures(int level) {		
		// The three null checks detect the first call. The atlases are set only inside this branch
		// and never reset in this class, so later calls take the else branch and reuse the regions
		// already cut.
		if(gameAtlas == null && enemiesAtlas == null && playerAtlas == null){	
			// First time function is called need to load entire game textures.
			gameAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			enemiesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			playerAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			backgroundAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			hazardAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			bossAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
			underBonusAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);	
			// 256 by 512 with default options; only destroyBlock goes into this atlas.
			destroyAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 256, 512, TextureOptions.DEFAULT);													
			
			
			
			// Every region in this branch resolves under gfx/game/, so the path must stay
			// unchanged until the last createFromAsset call below.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
			// Game Atlas.
			bonusBlock = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "bonusblock.png", 6, 1);					
			// 3 by 3 yields nine frames.
			destroyBlock = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(destroyAtlas, activity, "destroyblock_new.png", 3, 3);					
			standDestBlock = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "stand_dest_block.png", 3, 1);
			mushroom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "mushroom.png");
			balloon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "baloon.png");
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "underground_bonus_back.png");
			flowerShot = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "flower_shot.png", 4, 1);
			bStar = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "bstar.png", 4, 1);
			coin = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "coin.png", 4, 1);
			diamond = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "diamond.png", 2, 1);
			flameBullet = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "flame_bullet.png", 4, 1);
			cloudsBonus = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "clouds_bonus.png", 2, 1);
			
			// A separate plain atlas with repeating wrap, so the 16 pixel wide strip can be drawn
			// wider by repeating. The image is placed at 0, 0 directly and loaded at once, with no
			// build step.
			BitmapTextureAtlas seaBackAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 16, 512, TextureOptions.REPEATING_BILINEAR);
			seaBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(seaBackAtlas, activity, "sea_back.png", 0, 0);
			seaBackAtlas.load();
			
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "moving_platform.png", 1, 1);
			// 1 by 5 gives five tiles stacked vertically.
			platforms = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "platforms_2.png", 1, 5);			
			platformCircle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "platform_circle.png");
			swimBubble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameAtlas, activity, "swim_bubble.png");
			plusCoinsButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "plus_coins_button.png", 2, 1);					
			resumeButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "resume_button.png", 2, 1);
			restartButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "restart_button.png", 2, 1);
			selectLevelButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "selectlevel_button.png", 2, 1);
			star = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "star.png", 2, 1);
			trampoline = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "trampoline.png", 1, 3);
			beetle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "beetle.png", 9, 1);
			snowball1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "snowball.png", 1, 1);
			egg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "egg.png", 2, 1);
			frog = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "frog.png", 5, 1);
			spider = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "spider.png", 3, 1);
			cannon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "cannon.png", 5, 1);
			fallBlockEnemy = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "fall_block_enemy.png", 3, 2);
			
			flyingFish = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "flying_fish.png", 2, 1);
			snail = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "snail.png", 5, 1);
			vBird = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "vbird.png", 5, 1);

			seaBomb = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "sea_bomb.png", 5, 1);
			seaFish = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "sea_fish.png", 5, 1);
			crab = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "crab.png", 5, 1);
			octopus = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "octopus.png", 3, 1);
			bee = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "bee.png", 7, 1);

			castleFinish = BitmapTextureAtlasTextureRegionFactory.createFromAsset(enemiesAtlas, activity, "castle_finish.png");
			hedgehog = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "hedgehog.png", 3, 1);
			turtle = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "turtle.png", 4, 1);
			// 2 by 5 gives 10 frames.
			bird = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesAtlas, activity, "bird.png", 2, 5);

			jumpArrow = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "jump_arrow.png", 2, 1);
			downButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "down_button.png", 2, 1);
			shotButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameAtlas, activity, "shot_button.png", 2, 1);

			dPad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playerAtlas, activity, "d_pad.png");
			dpadButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerAtlas, activity, "dpad_button.png", 2, 1);

			// 9 columns by 4 rows gives 36 frames.
			player = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerAtlas, activity, "player_max.png", 9, 4);
			pauseButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerAtlas, activity, "pause_button.png", 2, 1);
			arrow150 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerAtlas, activity, "arrow_150.png", 2, 1);

			chain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hazardAtlas, activity, "chain.png");
			chainTwo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hazardAtlas, activity, "chain2.png");
			bossBone = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "boss_bone.png", 1, 1);
			cactus = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "cactus.png", 4, 1);
			saw = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "saw.png", 1, 1);
			flagStand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playerAtlas, activity, "flag_stand.png");
			flagWaving = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "flag_waving2.png", 2, 1);
			castleFireball = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(hazardAtlas, activity, "castle_fireball.png", 5, 1);
			backgroundUnderBonus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(underBonusAtlas, activity, "background_under_bonus.png");
			
			// Each atlas must be built before it is loaded, because build() packs the queued
			// images and load() uploads the result. A failure in one build jumps to the catch, so
			// the atlases after it in this block are neither built nor loaded.
			try {
				// Build and load the textures that were just created.
				gameAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				gameAtlas.load();

				enemiesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				enemiesAtlas.load();
				
				playerAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				playerAtlas.load();
				
				hazardAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				hazardAtlas.load();
				
				// This atlas is packed edge to edge with (0, 0, 0).
				underBonusAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				underBonusAtlas.load();
				
				destroyAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
				destroyAtlas.load();
				
								
				
			} catch (final TextureAtlasBuilderException e) {
				Debug.e(e);
			}			
		}else{
			// We don't need to create texture region and all that. Just load the textures from previous.
			gameAtlas.load();
			enemiesAtlas.load();
			playerAtlas.load();			
		}
		
		
		// Load the boss for this level.
		if (level <= 20) {
			// Any level of 20 or below, including zero or negative values, gets boss1, cut 5 by 2
			// into 10 frames. build() below packs it.
			boss = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossAtlas, activity, "boss1.png", 5, 2);
		}else if (level > 20 && level <= 40) {
			// For example, level 35 falls here and gets boss2, cut 4 by 2 into 8 frames.
			boss = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossAtlas, activity, "boss2.png", 4, 2);
		}else if (level > 40 && level <= 60) {
			boss = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossAtlas, activity, "boss3.png", 4, 2);
		}else if (level > 60) {
			// Any level above 60 uses boss4, cut 4 by 4 into 16 frames.
			boss = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossAtlas, activity, "boss4.png", 4, 4);
		}
		try {
			// (0, 1, 0) puts one pixel of spacing between images but no padding. On a build
			// failure the error is logged and the atlas is not loaded.
			bossAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			bossAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// Update the background based on the level.
		boolean needReload = false;			
		
		// The multiple-of-ten test comes first, so it overrides the ranges. Level 20 gets the
		// castle background (type 7) though it also lies in the desert range, while level 19 gets
		// desert. Two levels in a row with the same set, such as 11 then 12, skip creating regions
		// because backgroundType already matches.
		if (level % 10 == 0) {
			if(backgroundType != 7){
				backgrounds.clear();
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_castle.png"));				
				needReload = true;
				backgroundType = 7;
			}
		}else if (level <= 20) {
			if(backgroundType != 1){
				backgrounds.clear();
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_desert1.png"));			
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_desert2.png"));				
				needReload = true;
				backgroundType = 1;
			}
		} else if (level > 20 && level <= 40) {
			if(backgroundType != 2){
				backgrounds.clear();
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_rainforest1.png"));			
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_rainforest2.png"));				
				needReload = true;
				backgroundType = 2;
			}
		}  else if (level > 40 && level <= 60) {
			if(backgroundType != 4){
				backgrounds.clear();
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_wildwest1.png"));			
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_wildwest2.png"));				
				needReload = true;
				backgroundType = 4;
			}
		}  else if (level > 60 && level <= 80) {
			if(backgroundType != 5){
				backgrounds.clear();
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_lavacave1.png"));			
				backgrounds.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, activity, "background_lavacave2.png"));				
				needReload = true;
				backgroundType = 5;
			}
		} 
		
		// needReload is true only when a branch above queued new images, which build() must pack
		// before load(). A level above 80 that is not a multiple of ten matches no branch, so
		// backgroundType and backgrounds keep their values from the previous call.
		if(needReload){
			try {
				backgroundAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
				backgroundAtlas.load();
				Log.e("asd", "loaded new back");
			} catch (final TextureAtlasBuilderException e) {
				Debug.e(e);
			}
		}else{
			// We don't need to load a new atlas.
			// Just load the textures from previous.	
			Log.e("asd", "old back");
			// Uploads the atlas with the packing from its last build; no new images are queued on
			// this path.
			backgroundAtlas.load();		
		}
		

	}
	
	public static void doNothing(){
		
	}
	
	// Main menu Play: a new game starts with no level running and no checkpoint kept.
	public final void prepareGameStart() {
		gameState = null;
		checkpointReached = false;
	}
	
	// Pause menu's level select: the level being left is no longer paused or resumed with the activity.
	public final void prepareLevelSelect() {
		gameState = null;
	}
	
	// Game over's level select: shows again the overlay that GameOverScene hid, and leaves the level.
	public final void viewOverlay() {
		// The resource string is compared literally and case-sensitively with "true", so any other
		// value, including "True", leaves the overlay as it is. gameState is cleared either way.
		if (activity.getString(R.string.show_ad_in_game_over_scene).equals("true")) {
			activity.overlayController.setVisible(true);
		}
		gameState = null;
	}
	
	// Below are: 
	// 1. Load and unload textures for some scenes.
	// 2. Delete game related objects from memory.
	
	public final void loadSplashTextures() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain 600 by 90 atlas with the image placed at 0, 0, so it needs no build step and
		// loads at once.
		splashAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 600, 90, TextureOptions.BILINEAR);
		splash = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, activity, "splash.png", 0, 0);
		splashAtlas.load();
	}
	
	/**
	 * Unlike the other unload methods, this nulls the atlas and the region. The splash then needs
	 * loadSplashTextures again, and a second call before that throws on the null atlas.
	 */
	public final void unloadSplashTextures() {
		splashAtlas.unload();
		splash = null;
		splashAtlas = null;
		System.gc();
	}

	

	/**
	 * Keeps menuAtlas so reloadMenuTextures can upload it again. Both methods must follow
	 * loadMenuTextures, or they dereference a null atlas.
	 */
	public final void unloadMenuTextures() {
		menuAtlas.unload();
		System.gc();
	}

	public final void reloadMenuTextures() {
		menuAtlas.load();		
	}

	public final void destroyAllBodies(final PhysicsWorld physicsWorld) {
		// The work runs later on the UI thread, so this method returns before any body is
		// destroyed. Since run() ends with dispose(), the caller must not step or reuse
		// physicsWorld afterwards.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Iterator<Body> iter = physicsWorld.getBodies();
				while (iter.hasNext()) {
					Body b = iter.next();

					// Each destroy is wrapped on its own, so a failure on one body is logged and
					// the loop goes on with the rest.
					try {
						physicsWorld.destroyBody(b);
					} catch (Exception e) {
						Log.e("Physics", "DestroyBody exception: \n" + e.toString());
					}
				}

				// Forces and connectors are cleared and the world reset before dispose(), which
				// must come last because the earlier calls need a live world.
				physicsWorld.clearForces();
				physicsWorld.clearPhysicsConnectors();
				physicsWorld.reset();
				physicsWorld.dispose();
				System.gc();
			}
		});
	}
	
	
	// Safe way to remove resources from a scene. Children list modifications should go on the uithread.
	public final void clearScene(final Scene scene) {
		// Posted to the UI thread and run later, so the scene may still be attached and drawn for
		// a moment after this method returns.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				try {
					// Walks from the last child to the first, so detaching a child does not shift
					// the indices still to be visited. With no children the loop does not run.
					for (int i = scene.getChildCount() - 1; i >= 0; i--) {
						// Failures are swallowed per child, so one bad entity does not stop the
						// rest from being detached and disposed.
						try {
							IEntity entity = scene.getChildByIndex(i);							
							entity.detachSelf();
							entity.dispose();
						} catch (Exception e) {
						}
					}
				} catch (Exception e) {
					
				}
				
				// Clears the scene's own touch areas, handlers and links after its children. An
				// exception here is swallowed, and the calls after the failing one are skipped.
				try {
					scene.clearTouchAreas();
					scene.clearChildScene();
					scene.clearEntityModifiers();
					scene.clearUpdateHandlers();
					scene.detachChildren();
					scene.detachSelf();
					scene.back();
					scene.dispose();					
					System.gc();
				} catch (Exception e) {
					
				}					
			}
		});
	}

	/**
	 * Static and independent of the singleton. It unloads the texture of each tileset of the map
	 * and does nothing for a map with no tilesets.
	 */
	public static void unloadTileSetTextures(TMXTiledMap tiledMap) {
		ArrayList<TMXTileSet> tileSets = tiledMap.getTMXTileSets();

		for (TMXTileSet tileset : tileSets)
			tileset.getTexture().unload();
	}


	/**
	 * Has the same effect as assigning gameState through getInstance(). Passing null clears the
	 * running level, as prepareLevelSelect does.
	 */
	public static void setGameState(GameScene state){
		instance.gameState = state;
	}

}
