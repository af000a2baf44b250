/*
 * Coordinates which AndEngine scene is on screen, and loads or unloads each scene's assets through
 * the shared GameResources singleton. createScene must run first to build the splash.
 * loadResources then loads menu art, sounds, music and fonts, creates the menu and loading scenes,
 * shows the menu and disposes the splash. Each later transition (level select, main menu, starting
 * or reloading a level) first shows the loading scene and frees textures it no longer needs. It
 * then defers the heavy work to a one-shot 0.1 second engine timer, which unregisters itself
 * before building and showing the target scene.
 */
package com.FenvaDex.core;

import android.graphics.Color;

import com.FenvaDex.scene.BaseScene;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;
import com.FenvaDex.level.LoadingScene;
import com.FenvaDex.level.MainMenuScene;
import com.FenvaDex.level.SplashScene;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.IGameInterface;

public final class SceneManager
{

	/**
	 * Built eagerly, so the constructor runs during class initialization. GameResources.engine
	 * must already be set when SceneManager is first referenced; otherwise engine stays null and
	 * showScene fails.
	 */
	private static final SceneManager instance = new SceneManager();
	private BaseScene splashScene;
	private BaseScene levelScene;
	private BaseScene menuScene;

	private Engine engine;
	private BaseScene currentScene;
	private BaseScene levelSelectScene;
	/**
	 * Created in loadResources and reused by every transition method, so those methods need
	 * loadResources to have run first.
	 */
	public LoadingScene loadingScene;

	/**
	 * Plain int scene-type codes from 1 to 7, all distinct.
	 */
	public static final class LevelType
	{
		public static final int SPLASH = 1;
		public static final int MAIN_MENU = 2;
		public static final int GAME = 3;
		public static final int typeFour = 4;
		public static final int typeFive = 5;
		public static final int LOADING = 6;
		public static final int LEVEL_SELECT = 7;

		protected LevelType() {
		}
	}

	/**
	 * Copies the engine reference once; a later change to GameResources.engine is not seen here.
	 */
	public SceneManager() {
		this.engine = GameResources.getInstance().engine;
	}

	public static SceneManager getInstance() {
		return instance;
	}

	/**
	 * Hands the scene to the engine and records it as currentScene, which getCurrentScene returns.
	 */
	public void showScene(BaseScene scene) {
		this.engine.setScene(scene);
		this.currentScene = scene;
		this.currentScene.getSceneType();
	}

	/**
	 * Must run after createScene, because the last steps dispose splashScene and null it; a second
	 * call would throw on the null splash. The menu scene is built only after its textures, fonts
	 * and buttons are loaded.
	 */
	public void loadResources() {
		GameResources.getInstance().loadMenuTextures();

		// Sounds and music
		GameResources resources = GameResources.getInstance();
		SoundFactory.setAssetBasePath("mfx/");
		// One try covers every sound and music load. The first IOException skips all loads after
		// it and leaves those fields as they were, while the fonts below still load.
		try {
			MusicFactory.setAssetBasePath("mfx/");
			// Music goes through the engine's music manager and sounds through its sound manager,
			// so the two volume sliders in SettingsScene each scale one group.
			resources.menuMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "menu_music.mp3");
			resources.menuMusic.setLooping(true);
			resources.hurtSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "click.mp3");
			resources.coinSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "coin.mp3");
			resources.jumpSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "jump.mp3");
			resources.jumpWaterSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "jump_water.mp3");
			resources.mushroomAppearSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "mushroom_appear.mp3");
			resources.mushroomCatchSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "mushroom_catch.mp3");
			resources.pipeEnterSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "pipe_enter.mp3");
			resources.trampolineSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "trampoline.mp3");
			resources.trampolineJumpSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "trampoline_jump.mp3");
			resources.gameOverSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "gameover.mp3");
			resources.hitBlockSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "hit_block.mp3");
			resources.blockDestroyedSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "block_destroyed.mp3");
			resources.playerDecreaseSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "player_decrease.mp3");
			resources.shotSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "shot.mp3");
			resources.killedByBulletSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "killed_by_bullet.mp3");
			resources.levelClearSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "levelclear.mp3");
			resources.flagDownSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "flag_down.mp3");
			resources.diamondSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "diamond.mp3");
			resources.iceBlockSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "ice_block3.mp3");
			resources.slidingBounceSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "sliding_bounce.mp3");
			resources.fallingBlockSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "falling_block.mp3");
			resources.balloonSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "baloon.mp3");
			resources.birdStoneSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "bird_stone.mp3");
			resources.explosionSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "explosion.mp3");
			resources.ghostSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "ghost.mp3");
			resources.flyingFishSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "flying_fish.mp3");
			resources.highScoreSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "high_score.mp3");
			resources.runningTimeSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "running_time.mp3");
			SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "snowman.mp3");
			resources.groundSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss2_ground.mp3");
			resources.world1Music = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "world1_music.mp3");
			resources.world1Music.setLooping(true);
			resources.castleMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "castle_music.mp3");
			resources.castleMusic.setLooping(true);
			resources.bossMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "boss_music.mp3");
			resources.bossMusic.setLooping(true);
			resources.cloudsBonusMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "clouds_bonus.mp3");
			resources.cloudsBonusMusic.setLooping(true);
			resources.waterBonusMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "water_bonus.mp3");
			resources.waterBonusMusic.setLooping(true);
			resources.undergroundBonusMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "underground_bonus.mp3");
			resources.undergroundBonusMusic.setLooping(true);
			resources.starBonusMusic = MusicFactory.createMusicFromAsset(resources.engine.getMusicManager(), resources.activity, "star_bonus.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Fonts
		GameResources fontResources = GameResources.getInstance();
		FontFactory.setAssetBasePath("font/");
		// Each stroke font gets its own 1024x256 atlas. blackFont below uses a 512x256
		// premultiplied-alpha atlas.
		BitmapTextureAtlas smallFontAtlas = new BitmapTextureAtlas(fontResources.activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas thinFontAtlas = new BitmapTextureAtlas(fontResources.activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR);
		// White glyphs with a black outline: 70 px with a 2 px stroke here, and 40 px with a 1 px
		// stroke for thinFont.
		fontResources.smallFont = FontFactory.createStrokeFromAsset(fontResources.activity.getFontManager(), smallFontAtlas, fontResources.activity.getAssets(), "font.ttf", 70.0f,
				true, Color.WHITE, 2.0f, Color.BLACK);
		fontResources.thinFont = FontFactory.createStrokeFromAsset(fontResources.activity.getFontManager(), thinFontAtlas, fontResources.activity.getAssets(), "font.ttf", 40.0f,
				true, Color.WHITE, 1.0f, Color.BLACK);
		fontResources.smallFont.load();
		fontResources.thinFont.load();
		BitmapTextureAtlas blackFontAtlas = new BitmapTextureAtlas(fontResources.activity.getTextureManager(), 512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		fontResources.blackFont = FontFactory.createFromAsset(fontResources.activity.getFontManager(), blackFontAtlas, fontResources.activity.getAssets(), "font.ttf", 70.0f, true,
				Color.BLACK);
		fontResources.blackFont.load();
		// largeFont is the same object as thinFont, not a separate font.
		fontResources.largeFont = fontResources.thinFont;

		GameResources.getInstance().loadButtonTextures();
		GameResources.getInstance().loadFonts();

		menuScene = new MainMenuScene();
		loadingScene = new LoadingScene();

		// The menu is shown before the splash is torn down, so the engine is never left holding a
		// disposed scene.
		showScene(menuScene);
	
		// After this, splash textures are unloaded and the splash scene is dropped, so only a new
		// createScene call can show it again.
		GameResources.getInstance().unloadSplashTextures();
		this.splashScene.disposeObjects();
		this.splashScene = null;
	}

	/**
	 * Drops levelScene and unloads menu textures at once, while the loading scene is on screen.
	 */
	public void showLevelSelect(final Engine engine) {
		this.loadingScene.updateBackground();
		showScene(this.loadingScene);
		final SceneManager sceneManager = this;
		this.levelScene = null;
		GameResources.getInstance().unloadMenuTextures();
		// Passing false means the timer does not repeat. The callback still unregisters the
		// handler so it leaves the engine's update list.
		engine.registerUpdateHandler(new TimerHandler(.1f, false, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						// The first visit loads the level-select textures; later visits reload
						// them, since levelSelectScene is set only after a load. A new
						// LevelSelectScene is built every time.
						if(sceneManager.levelSelectScene == null){
							GameResources.getInstance().loadLevelSelectTextures();
						}else{
							GameResources.getInstance().reloadLevelSelectTextures();
						}
						sceneManager.levelSelectScene = new LevelSelectScene();
						sceneManager.showScene(sceneManager.levelSelectScene);
					}
				}));
	}

	/**
	 * Reuses the menuScene built in loadResources and reloads the menu textures that
	 * showLevelSelect and startLevel unload.
	 */
	public void showMainMenu(final Engine engine) {
		this.loadingScene.updateBackground();
		showScene(this.loadingScene);
		final SceneManager sceneManager = this;
		engine.registerUpdateHandler(new TimerHandler(.1f, false, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						GameResources.getInstance().reloadMenuTextures();
						sceneManager.showScene(sceneManager.menuScene);
					}
				}));
	}

	/**
	 * Engine entry point for scene creation. It loads the splash textures, builds the splash and
	 * passes it to the callback to be displayed. currentScene is set directly because showScene is
	 * not used here.
	 */
	public void createScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		GameResources.getInstance().loadSplashTextures();
		this.splashScene = new SplashScene();
		this.currentScene = this.splashScene;

		pOnCreateSceneCallback.onCreateSceneFinished(this.splashScene);
	}

	/**
	 * Loads boss sounds for the given level id and unloads menu and level-select textures. After
	 * the timer fires, it loads that level's game textures and builds a fresh GameScene.
	 */
	public void startLevel(final Engine engine,
			final int levelId) {
		this.loadingScene.updateBackground();
		showScene(this.loadingScene);
		
		// Boss sounds for this level, loaded only once
		if(levelId == 10 || levelId == 20){
			GameResources resources = GameResources.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				// The null check skips reloading on repeat visits. For example, starting id 10 and
				// then id 20 loads boss1_walk only once.
				if (resources.boss1WalkSound == null) {
					resources.boss1WalkSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss1_walk.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(levelId == 30 || levelId == 40){
			GameResources resources = GameResources.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				// Ids 30 and 40 share four sounds guarded only by boss2WalkSound. If the walk
				// sound loaded but a later one threw, the rest are not tried again.
				if (resources.boss2WalkSound == null) {
					resources.boss2WalkSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss2_walk.mp3");
					resources.boss2GroundSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss2_ground.mp3");
					resources.boss2JumpSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss2_jump.mp3");
					resources.boss2StartFightSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss2_start_fight.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(levelId == 50){
			GameResources resources = GameResources.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (resources.boss5Sound == null) {
					resources.boss5Sound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss5_sound.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(levelId == 60){
			GameResources resources = GameResources.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (resources.boss6AttackSound == null) {
					resources.boss6AttackSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss6_attack.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(levelId == 70 || levelId == 80){
			GameResources resources = GameResources.getInstance();
			SoundFactory.setAssetBasePath("mfx/");
			try {
				if (resources.boss7CatchSound == null) {
					resources.boss7CatchSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss7_catch.mp3");
					resources.boss7ShotSound = SoundFactory.createSoundFromAsset(resources.engine.getSoundManager(), resources.activity, "boss7_shot.mp3");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Both unloads run whichever screen the player came from.
		GameResources.getInstance().unloadMenuTextures();
		GameResources.getInstance().unloadLevelSelectTextures();
		final SceneManager sceneManager = this;
		
		engine.registerUpdateHandler(new TimerHandler(.1f, false, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						// Game textures for this level id are loaded before GameScene is
						// constructed.
						GameResources.getInstance().loadGameTextures(levelId);
						sceneManager.levelScene = new GameScene(levelId);
						sceneManager.showScene(sceneManager.levelScene);
					}
				}));
	}
	
	/**
	 * Same deferred pattern as startLevel, but it loads no sounds or textures. The game textures
	 * for levelId must therefore already be loaded, for example by an earlier startLevel.
	 */
	public void loadLevel(final Engine engine, final int levelId) {
		this.loadingScene.updateBackground();
		showScene(this.loadingScene);
		final SceneManager sceneManager = this;
		engine.registerUpdateHandler(new TimerHandler(.1f, false,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						sceneManager.levelScene = new GameScene(levelId);
						sceneManager.showScene(sceneManager.levelScene);
					}
				}));
	}
	
	
	/**
	 * Returns the scene last shown, or the splash after createScene; it is null before either has
	 * run.
	 */
	public BaseScene getCurrentScene() {
		return this.currentScene;
	}
}
