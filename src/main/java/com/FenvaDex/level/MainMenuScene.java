/*
 * Builds the main menu: a dithered full-screen background, a three-item sprite menu set as the
 * child scene, and ten looping twinkle sprites. initialize also fills in missing volume
 * preferences and applies the stored volumes to the engine's music and sound managers. It then
 * starts the menu music if it is not already playing and creates the shared countdown scene.
 * Clicks reach onMenuItemClicked, which switches on the ID each item was built with: play opens
 * level select, options opens a settings child scene and quit ends the process.
 */
package com.FenvaDex.level;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.FenvaDex.GameActivity;
import com.FenvaDex.scene.BaseScene;
import com.FenvaDex.scene.WebUtils;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.core.SceneManager.LevelType;
import com.FenvaDex.levelcomplete.SettingsScene;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public final class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{
	private MenuScene menuScene;
	private SharedPreferences prefs;
    private Music music;

	@Override
	public final void initialize() 
	{
		final GameActivity gameActivity = gameManager.activity;
		// With binding on action down, the area that received the press keeps getting the
		// following move and up events even after the finger leaves it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		// Centred at (600, 352) with size 1200 x 704, the sprite covers the whole 1200 x 704 area;
		// dithering is enabled before each draw.
		attachChild(new Sprite(600, 352, 1200, 704, gameManager.background, vertexBufferManager)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) 
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
		
	    menuScene = new MenuScene(camera);

	    // The first SpriteMenuItem argument is the ID onMenuItemClicked switches on; the decorator
	    // scales an item to 1.1 while selected and 1 otherwise.
	    final IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(0, gameManager.playBig, vertexBufferManager), 1.1f, 1);
	    final IMenuItem optionsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(3, gameManager.menuSound, vertexBufferManager), 1.1f, 1);
	    final IMenuItem quitMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(2, gameManager.menuExit, vertexBufferManager), 1.1f, 1);

	    menuScene.addMenuItem(playMenuItem);
	    menuScene.addMenuItem(optionsMenuItem);
	    menuScene.addMenuItem(quitMenuItem);
	    
	    // buildAnimations lays the items out, so the setPosition calls below must come after it or
	    // the layout would overwrite them.
	    menuScene.buildAnimations();
	    menuScene.setBackgroundEnabled(false);

	    playMenuItem.setPosition(600, 130);
	    optionsMenuItem.setPosition(880, 130);
	    quitMenuItem.setPosition(320, 130);

	    menuScene.setOnMenuItemClickListener(this);
	    
	    // X[i] pairs with Y[i] to place twinkle sprite i, for i from 0 to 9.
	    float [] X = {410, 314, 450, 530, 670, 750, 890, 640, 320, 790};
	    float [] Y = {530, 370, 430, 370, 460, 370, 470, 360, 460, 450};
	    
	    // Twinkling effect sprites: each one pops in and out after a random delay while spinning
	    for(int i=0;i<10;i++)
	    {
	    	AnimatedSprite sp2 = new AnimatedSprite(X[i], Y[i], gameManager.menuEffects, vertexBufferManager);
		    sp2.setScale(0);
		    this.attachChild(sp2);
		    
		    Random rand = new Random();
		    
		    // The delay is (1 or 2) times a value in [1, 2), so from 1 up to 4 seconds, e.g. 2 *
		    // 1.5 = 3 s. It is drawn once here, so each sprite keeps its own delay on every loop
		    // before growing to 0.35 scale and shrinking back, 0.6 s each way.
		    SequenceEntityModifier smm = new SequenceEntityModifier(
					new DelayModifier((rand.nextInt(2)+1)*(rand.nextFloat()+1)),
					new ScaleModifier(0.6f, 0, 0.35f),
					new ScaleModifier(0.6f, 0.35f, 0, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier,
								IEntity pItem) {
							
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier,
								IEntity pItem) {
							
						}
					}));
	    
			LoopEntityModifier lmm = new LoopEntityModifier(smm);
			// Turns by 1 to just under 3 degrees every 0.06 s, e.g. 1 + 0.5 = 1.5 degrees per
			// step, which is 25 degrees per second.
			LoopEntityModifier lmm1 = new LoopEntityModifier(new RotationByModifier(0.06f, (rand.nextInt(2)+1)+rand.nextFloat()));
			
			sp2.registerEntityModifier(lmm1);
			sp2.registerEntityModifier(lmm);
	    }
	    
	    // As child scene the menu sits above this scene and takes the item touches.
	    this.setChildScene(menuScene);
	    
	    camera.setChaseEntity(null);
	    
	    prefs = GameResources.getInstance().activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
	    prefs.edit().putInt("firstStart", prefs.getInt("firstStart", 0)+1).commit();
	    
	    // A negative read, including the -100 default for a missing key, stores the initial
	    // volume: 0.2 for music, 1 for effects.
	    if(prefs.getFloat("sound_music", -100) < 0)
	    	prefs.edit().putFloat("sound_music", 0.2f).commit();
	    if(prefs.getFloat("sound_effects", -100) < 0)
	    	prefs.edit().putFloat("sound_effects", 1).commit();
	    
	    // Both keys hold a value after the checks above, so the fallback of 1 is not used here.
	    GameResources.getInstance().engine.getMusicManager().setMasterVolume(prefs.getFloat("sound_music", 1));
	    GameResources.getInstance().engine.getSoundManager().setMasterVolume(prefs.getFloat("sound_effects", 1));
	    
	    if(gameManager.gameOver)
	    {
	    }
	    
	    new WebUtils(gameManager.activity);
	    
	    music = GameResources.getInstance().menuMusic;
	    // Checking isPlaying means a return to the menu does not restart music that is already
	    // playing.
	    if(music != null && !music.isPlaying())
	    	music.play();
	    
	    SharedPreferences fbPrefs = this.activity.getSharedPreferences("facebook", Context.MODE_PRIVATE);
	    
	    // Each menu initialisation replaces the shared countdown scene with a new one.
	    GameResources.getInstance().countDownScene = new CountDownScene(gameManager, vertexBufferManager);
	    
	    SharedPreferences prefsGP = GameResources.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
	    prefsGP.edit().putInt("timesPlayedGP", prefsGP.getInt("timesPlayedGP", 0) + 1).commit();
	}

	@Override
	public final void onBackPressed() {
		// Clears the ad view, then System.exit ends the whole process.
		gameManager.activity.clearAdView();
		System.exit(0);
	}

	@Override
	public final int getSceneType() {
		return LevelType.MAIN_MENU;
	}

	@Override
	public final void disposeObjects() {
		
	}

	/**
	 * Plays the click sound for every item, then dispatches on its ID; true tells the menu the
	 * click was handled, false is returned for an ID with no case.
	 */
	@Override
	public final boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		if(gameManager.hurtSound!=null)
	          gameManager.hurtSound.play();

		switch (pMenuItem.getID()) {

		case 0: // start
			GameResources.getInstance().prepareGameStart();
			SceneManager.getInstance().showLevelSelect(this.engine);
			break;
		case 1:
			break;
		case 2: // quit
			System.exit(0);
			break;
		case 3: // options
			// The settings scene replaces the menu as child scene and receives both this scene and
			// the menu scene.
			this.setChildScene(new SettingsScene(vertexBufferManager, this, menuScene));
			break;
		case 4:
			this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
			break;
		case 6:
			this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:2131099730")));
			break;
		default:
			return false;
		}
		return true;
	}
	
	@Override
	public boolean handleKey(int keyCode, KeyEvent event) 
	{
		return false;
	}
	
}
