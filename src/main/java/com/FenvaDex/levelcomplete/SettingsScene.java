/*
 * Builds a half-transparent overlay with two volume sliders, one for sound effects and one for
 * music, and a confirm button that puts the host scene's parent menu back as its child scene. Each
 * slider's start position comes from the "sound" SharedPreferences, which map a stored value from
 * 0 to 1 onto a 400-unit track centred on the level's middle. Dragging a slider sets the matching
 * engine master volume at once, and releasing it writes the new value back. When built, the scene
 * centres itself on the camera and clears the camera's HUD and chase entity.
 */
package com.FenvaDex.levelcomplete;

import android.content.Context;
import android.content.SharedPreferences;

import com.FenvaDex.core.GameResources;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class SettingsScene extends Scene
{
	/**
	 * Slider track bounds in x, 400 apart; a knob at x gives volume (x - minX) / 400.
	 */
	int minX, maxX;
	private float baseY;
	MenuScene parentMenu;
	private Rectangle background;
	private Text effectsLabel;
	private Text musicLabel;
	private ButtonSprite effectsSlider;
	private ButtonSprite musicSlider;
	private SharedPreferences preferences;
	private float centerX;

	/**
	 * scene is the scene this overlay is shown on. The back button calls
	 * scene.setChildScene(parentMenu) to replace this overlay with the menu.
	 */
	public SettingsScene(VertexBufferObjectManager vertexBufferObjectManager, final Scene scene, final MenuScene parentMenu) {
		
		this.minX = (int) (this.centerX - 200);
		this.maxX = (int) (this.centerX + 200);
		this.baseY = 400f; 
		setBackgroundEnabled(false);
		this.parentMenu = parentMenu;
		// The "sound" preferences hold the floats "sound_effects" and "sound_music", each read
		// with a default of 1.0 (full volume).
		this.preferences = GameResources.getInstance().activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
		setTouchAreaBindingOnActionDownEnabled(true);
		float wLevel = GameResources.getInstance().levelWidth;
		float hLevel = GameResources.getInstance().levelHeight;
		this.centerX = wLevel/2;
		// A level-sized black rectangle at 50% alpha dims what lies behind. Every widget is
		// attached to it, so they all move with it.
		this.background = new Rectangle(0, 0, wLevel, hLevel, vertexBufferObjectManager); 
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);
        attachChild(background);
		
		Sprite mfxLabel = new Sprite(centerX, baseY + 280, GameResources.getInstance().soundAdjustScreen, vertexBufferObjectManager);
		Sprite mxLabel = new Sprite(centerX, baseY + 115, GameResources.getInstance().soundAdjustScreen, vertexBufferObjectManager);
		this.background.attachChild(mfxLabel);  
		this.background.attachChild(mxLabel);  
		    
		GameResources gameResources = GameResources.getInstance();
		ButtonSprite backButton = new ButtonSprite(centerX, baseY-130,gameResources.buttonConfirm, gameResources.vertexBufferManager){

		    @Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		            float pTouchAreaLocalX, float pTouchAreaLocalY) {

		        // Runs the base ButtonSprite handling first, then returns true so the touch is
		        // consumed.
		        super.onAreaTouched(pSceneTouchEvent,pTouchAreaLocalX,pTouchAreaLocalY);
		        if(pSceneTouchEvent.isActionUp())
		        {
		        	 // The child-scene swap is posted to the engine's update thread instead of
		        	 // running inside the touch callback.
		        	 gameResources.engine.runOnUpdateThread(new Runnable(){
				        	 public void run() {
				        		scene.setChildScene(SettingsScene.this.parentMenu);
				        	}
		        	 });
		            
		        }else if(pSceneTouchEvent.isActionDown())
		        {
		        	// On press it plays the sound loaded from click.mp3, but only if that sound
		        	// loaded.
		        	if(GameResources.getInstance().hurtSound != null){
		        		GameResources.getInstance().hurtSound.play();
		        	}
		        }
		        return true;
		    }
		};
		
		// Slider bounds, now that the center is known
		this.minX = (int) (this.centerX - 200);
		this.maxX = (int) (this.centerX + 200);
		
		final SettingsScene s = this;
		float initialProgress = this.preferences.getFloat("sound_effects", 1.0f);
		// Example: with centerX 400 and a stored 0.25, pos is 400 - 200 + 100 = 300, a quarter of
		// the way along the 200 to 600 track.
		float pos = this.centerX - 200 + (initialProgress * 400); 
		this.effectsSlider = new ButtonSprite(pos, baseY + 280, GameResources.getInstance().sliderButton,GameResources.getInstance().vertexBufferManager){
            // Per-slider drag flag: set on action down, cleared by any event that is neither down
            // nor move.
            private boolean mIsSliding = false;

            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pX, float pY) {
                if(touchEvent.isActionDown()) {
                    this.mIsSliding = true;
                } else if(touchEvent.isActionMove()){
                    // Moves the knob only while dragging and only while it sits inside the track.
                    // The touch x is shifted left by 300 and clamped to minX..maxX. Example: with
                    // minX 200 and maxX 600, touch x 750 gives 450, which lies inside, so the knob
                    // goes to 450 and the volume becomes (450 - 200) / 400 = 0.625.
                    if((mIsSliding) && (this.getX() >= s.minX) && (this.getX() <= s.maxX)) {
                    	if ((touchEvent.getX() - 300) < s.minX)
                    		this.setX(s.minX);
                    	else if((touchEvent.getX() - 300) > s.maxX)
                    		this.setX(s.maxX);
                    	else
                    		this.setX(touchEvent.getX() - 300);
                    	
                    	// The volume changes on every move but is saved only on release, below.
                    	GameResources.getInstance().engine.getSoundManager().setMasterVolume((this.getX() - s.minX) / 400);
                    }
                } else {
                    this.mIsSliding = false;
                    // commit() writes synchronously. The saved value uses the same 0 to 1 scale
                    // that places the knob at start-up.
                    s.preferences.edit().putFloat("sound_effects",  ((this.getX() - s.minX) / 400)).commit();
                }
                return super.onAreaTouched(touchEvent, pX, pY);
            }
        };
        
        float initialMusicProgress = this.preferences.getFloat("sound_music", 1.0f);
		float musicPos = this.centerX - 200 + (initialMusicProgress * 400); 
		// Works like the effects slider, but drives the music manager's master volume and the
		// "sound_music" key.
		this.musicSlider = new ButtonSprite(musicPos, baseY + 115, GameResources.getInstance().sliderButton,GameResources.getInstance().vertexBufferManager){
            private boolean mIsSliding = false;

            @Override
            public boolean onAreaTouched(TouchEvent touchEvent, float pX, float pY) {
                if(touchEvent.isActionDown()) {
                    this.mIsSliding = true;
                } else if(touchEvent.isActionMove()){
                    if((mIsSliding) && (this.getX() >= s.minX) && (this.getX() <= s.maxX)) {
                    	if ((touchEvent.getX() - 300) < s.minX)
                    		this.setX(s.minX);
                    	else if((touchEvent.getX() - 300) > s.maxX)
                    		this.setX(s.maxX);
                    	else
                    		this.setX(touchEvent.getX() - 300);
                    	GameResources.getInstance().engine.getMusicManager().setMasterVolume((this.getX() - s.minX) / 400);
                    }
                } else {
                    this.mIsSliding = false;
                    s.preferences.edit().putFloat("sound_music",  ((this.getX() - s.minX) / 400)).commit();
                }
                return super.onAreaTouched(touchEvent, pX, pY);
            }
        };
		
        this.background.attachChild(this.effectsSlider);
        this.background.attachChild(this.musicSlider);
        
        // Registering the knobs lets them receive touches. Action-down binding, enabled above,
        // keeps move and up events going to the knob that was pressed even after the finger leaves
        // it.
        registerTouchArea(effectsSlider);
        registerTouchArea(musicSlider);
        
		this.background.attachChild(backButton);    
		registerTouchArea(backButton);
		
		
	        Camera camera = gameResources.camera;
	        this.parentMenu = parentMenu; 
	        // Re-reads both preferences, giving the same x positions computed at construction.
	        musicSlider.setX(this.centerX - 200 + (this.preferences.getFloat("sound_music", 1.0f) * 400));
	        effectsSlider.setX(this.centerX - 200 + (this.preferences.getFloat("sound_effects", 1.0f) * 400));
	        // Also enables action-down touch binding on the host scene.
	        scene.setTouchAreaBindingOnActionDownEnabled(true);
	        // Removes the camera's HUD and stops the camera from following any entity.
	        camera.setHUD(null);
	        camera.setChaseEntity(null);
	               
	        // Both labels use smallFont at 55% scale, left-aligned above their slider rows.
	        musicLabel = new Text(this.centerX - 160, baseY + 172, GameResources.getInstance().smallFont, "MFX", new TextOptions(HorizontalAlign.LEFT), GameResources.getInstance().vertexBufferManager);
            musicLabel.setScale(.55f);
            background.attachChild(musicLabel);

            effectsLabel = new Text(this.centerX - 160, baseY + 336, GameResources.getInstance().smallFont, "SFX", new TextOptions(HorizontalAlign.LEFT),GameResources.getInstance().vertexBufferManager);
            effectsLabel.setScale(.55f);
            background.attachChild(effectsLabel);
	        
	        // Places the overlay at the camera centre, offset by 20 in y.
	        this.setPosition(camera.getCenterX(),camera.getCenterY() + 20f);
	 }
}
