/*
 * Builds the pause overlay shown above a running GameScene. The constructor puts one container
 * entity at the camera centre and fills it with a dimming rectangle, a pause label, three action
 * buttons below centre and three smaller buttons above. It registers every button as a touch area
 * on this scene and fades the container's alpha in. Resume clears the overlay and resumes music
 * and any paused sound; restart and level select reset the camera, dispose the parent scene and
 * hand control to SceneManager. State is shared through GameResources fields such as
 * checkpointReached, levelEnded and levelSelectPage.
 */
package com.FenvaDex.level;

import com.FenvaDex.GameActivity;
import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
* Pause overlay attached as a child scene of the running level.
* Offers resume, restart, level select and store buttons.
*/
final class PauseScene extends org.andengine.entity.scene.Scene {

// ====================================================
// VARIABLES
// ====================================================
    

// Stores the camera value of the scene
BoundCamera camera;

// Shared game resources
com.FenvaDex.core.GameResources context;

// Global VertexBufferObjectManager
VertexBufferObjectManager vboManager;

// Current Game Scene
GameScene parent;

// Engine Object
Engine engine;

// Current level number
int level;

// Level music, resumed when the game continues
Music music;

// ====================================================
// METHODS
// ====================================================

// Constructor
public PauseScene(   final BoundCamera jCamera, 
                             final com.FenvaDex.core.GameResources jContext,
                             final VertexBufferObjectManager jVboManager,
                             GameScene parrent,
                             final Engine e, int level, Music music)
{
    // Store parent objects to access them later.
        this.camera = jCamera;
        this.context = jContext;
        this.vboManager = jVboManager;
        this.parent = parrent;
        this.engine = e;
        this.level = level;
        
        // Disable the scene background
        final GameActivity activity = this.context.activity;
        // With the background off, the level behind stays visible through the half-transparent
        // rectangle.
        this.setBackgroundEnabled(false);
    
    // Create and initialise a new entity
    final Entity jScene = new Entity();
    // Children are placed relative to this point; in AndEngine's y-up coordinates a y of -250 is
    // below centre and 250 above it.
    jScene.setPosition(this.camera.getCenterX(),this.camera.getCenterY());
    // Alpha starts at 0; the AlphaModifier registered at the end animates it from 0 to 1 over one
    // second.
    jScene.setAlpha(0);

    // Sized to the level's width and height, centred on the container, at half opacity so the
    // paused level shows through dimmed.
    Rectangle r = new Rectangle(0f, 0f, context.levelWidth, context.levelHeight, vboManager);
    r.setColor(Color.BLACK);
    r.setAlpha(0.5f);
    
    jScene.attachChild(r);
    
    Text pause = new Text(0f,0f, context.smallFont, context.activity.getString(R.string.pause), jVboManager);
    jScene.attachChild(pause);
    
    // The lower row is spaced 200 units apart: resume at -200, restart at 0, level select at 200.
    final ButtonSprite resume = new ButtonSprite(-200, -250, this.context.resumeButton, jVboManager)
    {
                @Override
                /* Return true if touched action is processed or false otherwise. */
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY)
                {
                    
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    // Each lower button acts on action up; action down only plays the click sound,
                    // and only when it is loaded.
                    if(pSceneTouchEvent.isActionUp()) 
                    {
                        // The overlay is cleared through GameResources before the parent drops its
                        // child scene, and the HUD's vertical offset is set back to 0.
                        context.clearScene(PauseScene.this);
                        
                        parent.clearChildScene();
                        camera.getHUD().setY(0);
                       
                        if(PauseScene.this.music != null)
                       		 PauseScene.this.music.resume();
                        
                        GameActivity activity = context.activity;
                            	// Runs only when the shared soundPlaying flag is set; any
                            	// exception from resume is swallowed so the handler still returns
                            	// normally.
                            	if(context.soundPlaying)
                            	try{
                            		context.currentSound.resume();
                            	}catch(Exception e){}
                    }
                    else if(pSceneTouchEvent.isActionDown())
                    {
                        if(context.hurtSound!=null)
                            context.hurtSound.play();
                    }   
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
    };
    ButtonSprite restart = new ButtonSprite(0, -250, this.context.restartButton, jVboManager)
    {
                @Override
                /* Return true if touched action is processed or false otherwise. */
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY)
                {
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    if(pSceneTouchEvent.isActionUp()) 
                    {
                        // Camera bounds go back to the 1200 x 704 area with centre (600, 352), and
                        // following stops, before the old level is disposed.
                        camera.setBounds(0, 0, 1200, 704);
                        
                        camera.setChaseEntity(null);
                        
                        camera.setCenter(600, 352);
                        
                        // The parent is disposed, the overlay cleared and the checkpoint flag
                        // reset before loadLevel builds the stored level number again.
                        parent.disposeScene();
                        
                        context.clearScene(PauseScene.this);
                        
                        context.checkpointReached = false;
                        SceneManager.getInstance().loadLevel(engine, PauseScene.this.level);
                    }
                    else if(pSceneTouchEvent.isActionDown())
                    {
                        if(context.hurtSound!=null)
                            context.hurtSound.play();
                    }
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
    };
    ButtonSprite menu = new ButtonSprite(200, -250, this.context.selectLevelButton, jVboManager)
    {
                @Override
                /* Return true if touched action is processed or false otherwise. */
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                        final float pTouchAreaLocalX,
                        final float pTouchAreaLocalY)
                {
                    
                    super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                    if(pSceneTouchEvent.isActionUp()) 
                    {
                        // Unlike restart, this removes the HUD entirely and centres the camera
                        // lower, at (600, 240).
                        camera.setHUD(null);
                        camera.setBounds(0, 0, 1200, 704);
                        
                        
                        camera.setChaseEntity(null);
                        
                        camera.setCenter(600, 240);
                        
                        // Integer division sends levels 1 to 20 to page 0 and 21 to 40 to page 1,
                        // e.g. level 21 gives 20 / 20 = 1, and level 20 gives 19 / 20 = 0.
                        context.levelSelectPage = (PauseScene.this.level-1) / 20;
                        
                        // Level select is prepared before the parent scene is disposed and the
                        // overlay cleared.
                        GameResources.getInstance().prepareLevelSelect();
                        
                        parent.disposeScene();
                        
                        context.clearScene(PauseScene.this);
                        context.checkpointReached = false;
                        // levelEnded is set along with the checkpoint reset before SceneManager
                        // shows level select.
                        context.levelEnded = true;
                        
                        SceneManager.getInstance().showLevelSelect(engine);
                    }
                    else if(pSceneTouchEvent.isActionDown())
                    {
                        if(context.hurtSound!=null)
                            context.hurtSound.play();
                    }
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
    };
    
    // Upper-row x offsets by default: achievements -120, leaderboards 0, store 120.
    float aX = -120, lX = 0, sX = 120;
    
    // Hide achievements and leaderboards, centre the store button
    if(context.musicEnabled)
    {
    	// An x of -1000 puts these two 1000 units left of centre, and the store moves to x 0.
    	aX = -1000;
    	lX = -1000;
    	sX = 0;
    }
    ButtonSprite achievementsButton = new ButtonSprite(aX, 250, this.context.achievementsButton, jVboManager){
    	
    	// Set by action down; each upper button checks it on action up, so a release only counts
    	// after a press on that button.
    	private boolean waiting = false;
    	
		@Override
        /* Return true if touched action is processed or false otherwise. */
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                final float pTouchAreaLocalX,
                final float pTouchAreaLocalY) {
            
            super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            if(pSceneTouchEvent.isActionDown())
        	{
            	if(context.hurtSound!=null)
                    GameResources.getInstance().hurtSound.play();
        		
        		waiting = true;
        	}
            else
            if(pSceneTouchEvent.isActionUp())
            {
            	if(waiting)
            	{
            	}
            }
            // Returns true for every event, so each touch on this button is reported as handled.
            return true;
        }
	};
	ButtonSprite leaderboardsButton = new ButtonSprite(lX, 250, this.context.leaderboardsButton, jVboManager){
        private boolean waiting = false;
		@Override
        /* Return true if touched action is processed or false otherwise. */
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                final float pTouchAreaLocalX,
                final float pTouchAreaLocalY) {
            
            super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            if(pSceneTouchEvent.isActionDown())
        	{
            	if(context.hurtSound!=null)
                    GameResources.getInstance().hurtSound.play();
        		
        		waiting = true;
        	}
            else
            if(pSceneTouchEvent.isActionUp())
            {
            	if(waiting)
            	{
            	}
            }
            return true;
        }
	};
    ButtonSprite store = new ButtonSprite(sX, 250, this.context.storeButton, jVboManager){
        private boolean waiting = false;
		@Override
        /* Return true if touched action is processed or false otherwise. */
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                final float pTouchAreaLocalX,
                final float pTouchAreaLocalY) 
		{
            
            super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            if(pSceneTouchEvent.isActionDown())
        	{
            	if(context.hurtSound!=null)
                    GameResources.getInstance().hurtSound.play();
        		
        		waiting = true;
        	}
            else
            if(pSceneTouchEvent.isActionUp())
            {
            	if(waiting)
            	{
            		// The dialog gets this overlay as its parent and the page (level - 1) / 20,
            		// the same value level select uses.
            		DialogScene dss = new DialogScene(camera, context, vboManager, PauseScene.this, engine, false, (PauseScene.this.level-1) / 20, null, false);
    				// The flags are AndEngine's modal draw, update and touch: the overlay keeps
    				// drawing but stops updating and gets no touches while the dialog is open.
    				setChildScene(dss, false, true, true);
            	}
            }
            return true;
        }
	};
	
	// The three upper buttons are drawn at 0.6 scale.
	achievementsButton.setScale(0.6f);
	leaderboardsButton.setScale(0.6f);
	store.setScale(0.6f);
	jScene.attachChild(achievementsButton);
	jScene.attachChild(leaderboardsButton);
	jScene.attachChild(store);
	
	// The buttons are children of the container but must be registered on this scene to receive
	// touches.
	this.registerTouchArea(achievementsButton);
	this.registerTouchArea(leaderboardsButton);
	this.registerTouchArea(store);
	
	this.registerTouchArea(resume);
	this.registerTouchArea(restart);
	this.registerTouchArea(menu);
	
	jScene.attachChild(resume);
	jScene.attachChild(restart);
	jScene.attachChild(menu);
    
        // Keeps move and up events going to the button that got the press.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        
        //Attach entity to your scene
        this.attachChild(jScene);
        
        jScene.registerEntityModifier(new AlphaModifier(1,0,1));
        
        // Read later by the resume handler, not during construction.
        this.music = music;

}

}
