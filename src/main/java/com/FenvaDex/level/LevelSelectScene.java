/*
 * Builds the level select screen. It shows an ad if configured, then attaches the background, the
 * back and reset buttons, and a strip of pages holding up to 20 level buttons each, placed 1200
 * units apart. Buttons are locked from saved progress in the "levels" preferences and from world
 * unlock flags. The strip is then scrolled to the requested or furthest page, menu music is
 * started, and the scene registers itself with the game manager. The page buttons later move
 * levelPages and background together, and refreshUnlockedWorlds can unlock the first button of
 * pages 1 to 3 afterwards.
 */
package com.FenvaDex.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.FenvaDex.AdController;
import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.scene.BaseScene;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.levelcomplete.ConfirmOverlay;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;

public final class LevelSelectScene extends BaseScene
{	
	/**
	 * Strip holding every page's buttons, labels and stars. The page buttons slide it by 1200 per
	 * page.
	 */
	Entity levelPages;
	private Entity pageRoot;
	Sprite background;
	
	/**
	 * Index of the visible page. It is set in initialize, changed by the page buttons and passed
	 * to the dialog by DialogButton.
	 */
	int currentPage;
	Music music;
	/**
	 * Set to true by the page buttons once the background slide finishes.
	 */
	boolean canTouch;
	/**
	 * First button (the first level) of each page, indexed by page, so refreshUnlockedWorlds can
	 * find it.
	 */
	private ButtonSprite[] levelButtons;
	/**
	 * The "in_app_billing_prefs" preferences, read for world_unlocked flags here and in
	 * refreshUnlockedWorlds.
	 */
	private SharedPreferences prefs;

	@Override
	public final void onBackPressed() 
	{
		if (gameManager.hurtSound != null)
		{
			gameManager.hurtSound.play();
		}
		
		// Unlike BackButton, this path leaves gameManager.levelSelectScene set and does not clear
		// the scene.
		GameResources.getInstance().unloadLevelSelectTextures();
		SceneManager.getInstance().showMainMenu(engine);
	}

	@Override
	public final int getSceneType() 
	{
		return SceneManager.LevelType.LEVEL_SELECT;
	}

	@Override
	public final void initialize() 
	{
		// Ads are shown only when the resource string equals exactly "true".
		boolean setAds = gameManager.activity.getString(R.string.show_ad_in_level_scelect_scene).equals("true");
        if (setAds) {
         final AdController overlayController = gameManager.activity.overlayController;
		 overlayController.showAd(false);
        }
	
		// Load the shared preferences containing the player's various persistent values.
		prefs = gameManager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		
		currentPage = 0;
		// With levelEnded true, closing the store through BackButton skips copying and saving the
		// coin balance.
		gameManager.levelEnded = true;
		pageRoot = new Entity();
		ConfirmOverlay overlay = new ConfirmOverlay(vertexBufferManager,LevelSelectScene.this,pageRoot);
		
		/* Attach a background sprite representing the four world backgrounds found in the game */
		background = new LevelSelectBackground(this, 2475, 352, 5000, 720, gameManager.loadingBackground, vertexBufferManager);
        attachChild(background);
 
        /* Generate the level select buttons */
        levelPages = new Entity();
        
        // BackButton ignores the coordinates given here and places itself at 120, 120.
        ButtonSprite backButton = new BackButton(this, 120, 120, gameManager.buttonPrev, vertexBufferManager);
        pageRoot.attachChild(backButton);
        registerTouchArea(backButton);
        
        ButtonSprite resetButton = new DialogButton(this, 1080, 120, gameManager.resetButton, vertexBufferManager);
        pageRoot.attachChild(resetButton);
        registerTouchArea(resetButton);
        
        /* Get the levels in the format of a string from shared preferences */
        SharedPreferences prefs2 = GameResources.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        // The level count comes from a string resource. A non-numeric value makes parseInt throw
        // NumberFormatException.
        int count = Integer.parseInt(gameManager.activity.getString(R.string.show_levels_count));
        // pageCount is count/20 rounded up. For example, 45 levels gives 2 full pages plus 1 page
        // holding 5 levels.
        int pageCount = count/20;
        if ((count%20) > 0)
        {
        	// This is to account for a page that has less than 20 levels.
        	pageCount ++;
        }
        levelButtons = new ButtonSprite[pageCount];
        int unlockWorlds = 0;
        
        boolean areAllLevelsUnlocked = gameManager.activity.getString(R.string.unlock_all_levels).equals("true");
        
        if (areAllLevelsUnlocked == true)
        {
        	// unlockWorlds = 1 bypasses all three lock tests below, so every created button is
        	// touchable.
        	unlockWorlds = 1;
        }
        
        // The page to show when no page was requested: one past the last full, non-final page.
        int lastPage = 0;
        
        for(int j = 0; j < pageCount; j++)
        {
        	/* Each world page is placed 1200 units to the right of the previous one */
        	
        	if (j > 0)
        	{
        		// Page j spans from x = j*1200. Its previous arrow sits at 80 + j*1200 and its
        		// next arrow at 1120 + j*1200; both classes force y to 370.
        		ButtonSprite prevPageButton = new PrevPageButton(this, 80+(j*1200), 370, gameManager.changeArrow, vertexBufferManager);
        		levelPages.attachChild(prevPageButton);
                registerTouchArea(prevPageButton);
        	}
        	if (j < pageCount-1)
        	{
        		// Only non-final pages get a next arrow and only pages after the first get a
        		// previous arrow, which keeps currentPage within 0 to pageCount-1.
        		ButtonSprite nextPageButton = new NextPageButton(this, 1120+(j*1200), 370, gameManager.changeArrow, vertexBufferManager);
        		nextPageButton.setFlippedHorizontal(true);
        		levelPages.attachChild(nextPageButton);
                registerTouchArea(nextPageButton);
        	}
        	
        	// Page title, for example "21 - 40" on page 1. It always shows a span of 20, even when
        	// the last page holds fewer levels.
        	Text pageTitle = new Text(385+(j*1200), 640, gameManager.smallFont, ""+(1+(j*20))+" - "+(20+(j*20)), vertexBufferManager);
        	pageTitle.setScale(0.75f);
        	
        	// Saved progress for page j is a ';'-separated string stored under "points"+j. When
        	// nothing is saved, split returns one empty string, which the lock test treats as no
        	// progress.
        	String[] levels2 = prefs2.getString("points"+j, "").split(";");
        	// Checked only when no page was requested. Each non-final page with at least 20
        	// entries sets lastPage to j+1, so the highest such page wins; for example, full pages
        	// 0 and 1 give lastPage 2.
        	if ((j != pageCount-1)&&(gameManager.levelSelectPage < 0)&&levels2.length >= 20)
        	{
        		lastPage = j+1;
        	}
        	
        	// Four rows of five columns. count drops by one for each button made, so creation
        	// stops once every level is placed and the final page stays partial.
        	for(int k = 0; k < 4; k++)
        	{
        		for (int h = 0; h < 5; h++)
        		{
        			if (count > 0)
        			{
	                	// Button x = 300 + j*1200 + h*150 and y = 590 - k*150. For example, page
	                	// 0, row 1, column 2 sits at 600, 440 and is level 2+5 = 7.
	                	ButtonSprite levelButton = new LevelButton(this, 300+(j*1200)+(h*150), 590-(k*150), gameManager.blankButton, vertexBufferManager, j,h,k);
	                	// Save the first button to the array.
	                	if ((k == 0)&&(h==0))
	                	{
	                		levelButtons[j] = levelButton;
	                	}
	                	levelPages.attachChild(levelButton);
	                	// Lock the level if its world has no saved progress (except the first level), if it lies beyond the next unplayed level, or if its world is not unlocked.
	                	if (((((h+1)+(k*5))+(j*20) != ((j*20)+1))&&((levels2.length == 1)&&(levels2[0].equals(""))&&(unlockWorlds == 0))&&(((h+1)+(k*5))+(j*20)) > 0)||(((levels2.length + j*20+1) < (((h+1)+(k*5))+(j*20)))&&(unlockWorlds == 0)&&(((h+1)+(k*5))+(j*20)) > 0)||((j!=0)&&(!prefs2.getBoolean("world_unlocked"+j, false))&&(prefs.getBoolean("world_unlocked"+j, false)==false)&&(unlockWorlds == 0)))
			                	{
			                		// Tile 2 marks a locked button and gets no touch area. For
			                		// example, with 3 saved entries on page 0, levels 1 to 4 stay
			                		// open and level 5 onward is locked, since 3+0+1 < 5. On pages
			                		// after the first, every button is locked unless either
			                		// preference file sets world_unlocked for that page.
			                		levelButton.setCurrentTileIndex(2);
			                	}
	                			else
	                			{
	                				// Only unlocked buttons are registered for touch.
	                				registerTouchArea(levelButton);
	                				Text level = null;
	                				// Every tenth level gets a castle sprite over its button. The other buttons have the level number over them.
	                				if (((((h+1)+(k*5))+(j*20))%20 != 0)&&(((h+1)+(k*5))+(j*20))%20 != 10)
	                				{
	                					level = new Text(levelButton.getX(), levelButton.getY()-5, gameManager.smallFont, String.valueOf(((h+1)+(k*5))+(j*20)), vertexBufferManager);
	                					level.setScale(0.75f);
	                					levelPages.attachChild(level);
	                				}
	                				else
	                				{
	                					Sprite castle = new Sprite(levelButton.getX(), levelButton.getY(), gameManager.castle, vertexBufferManager);
	                					levelPages.attachChild(castle);
	                				}
	
			                		// Stars appear only for levels covered by saved entries: level
			                		// n on page j when n <= length + j*20, that is entry index
			                		// k*5+h < length. For example, 3 entries give stars to the
			                		// page's first 3 levels.
			                		if ((levels2.length + j*20 >= (((h+1)+(k*5))+(j*20)))&&(!levels2[0].equals("")))
			                		{
			                			// Puts a star sprite under the level select button
			                			TiledSprite star = new TiledSprite(levelButton.getX(), levelButton.getY()-50, gameManager.stars, vertexBufferManager);
			                			// The star count is the second comma field of the level's
			                			// entry. An entry without a comma makes [1] throw
			                			// ArrayIndexOutOfBoundsException, and values other than
			                			// "1" to "3" leave the star tile as it was.
			                			String starCount = levels2[(k*5)+h].split(",")[1];
			                			if (starCount.equals("1"))
			                			{
			                				star.setCurrentTileIndex(0);
			                			}
			                			else if (starCount.equals("2"))
			                			{
			                				star.setCurrentTileIndex(1);
			                			}
			                			else if (starCount.equals("3"))
			                			{
			                				star.setCurrentTileIndex(2);
			                			}
			                			
			                			levelPages.attachChild(star);
			                		}
	                			}
	                			
	                			count--;
        			}
        		}
        	}
        }
        // levelPages moves 1200 and the background 1250 per page, the same ratio the page buttons
        // use. For example, lastPage 2 shifts the pages by -2400 and the background by -2500.
        if (gameManager.levelSelectPage < 0)
        {
        	// Shift the pages the amount necessary so the world the player is in is the current visible world.
        	levelPages.setX(levelPages.getX()-(lastPage*1200));                   			
            background.setX(background.getX()-(lastPage*1250));
            currentPage = lastPage;
            Log.e("aa", "curr "+currentPage);
        }
        else if (gameManager.levelSelectPage >= 0)
        {
        	Log.e("", "dd"+gameManager.levelSelectPage);
        	// Shift the pages the amount necessary so the world the player is in is the current visible world.
        	levelPages.setX(levelPages.getX()-(gameManager.levelSelectPage*1200));                   			
            background.setX(background.getX()-(gameManager.levelSelectPage*1250));
            currentPage = gameManager.levelSelectPage;
        }
        // Reset to -1 so that the next initialize picks the page from saved progress unless a page
        // is requested again.
        gameManager.levelSelectPage = -1;
        
        pageRoot.attachChild(levelPages);
        attachChild(pageRoot);
        // Binding on action down keeps later events of a touch going to the area where it started.
        this.setTouchAreaBindingOnActionDownEnabled(true);	
		
        music = GameResources.getInstance().menuMusic;
		if (music != null)
		{
			// The music restarts from the beginning only when it is not already playing, so music
			// carried over from another menu continues.
			if (!music.isPlaying())
			{
				music.seekTo(0);
				music.play();
			}
		}
		// The scene is registered with the manager only after it is fully built.
		gameManager.levelSelectScene = LevelSelectScene.this;
	}

	@Override
	public final boolean handleKey(int keyCode, KeyEvent event) 
	{
		return false;
	}

	@Override
	public final void disposeObjects() 
	{
	}
	
	/* Checks whether world 2, 3 or 4 of level select scene have been unlocked, and then updates their texture and the buttons to be touchable */ 
	public final void refreshUnlockedWorlds()
	{
		// Each check reads the preference first, so levelButtons[1] to [3] are indexed only when
		// that flag is true. A set flag with fewer than that many pages throws
		// ArrayIndexOutOfBoundsException. Only a first button still on tile 2 is unlocked, given a
		// touch area and labelled 21, 41 or 61; the rest of the page stays locked.
		if (prefs.getBoolean("world_unlocked1", false)&&(levelButtons[1].getCurrentTileIndex()==2))
		{
			levelButtons[1].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[1]);
			
			Text level = new Text(levelButtons[1].getX(), levelButtons[1].getY()-5, gameManager.smallFont, "21", this.vertexBufferManager);
			level.setScale(0.75f);
			levelPages.attachChild(level);
		}
		if (prefs.getBoolean("world_unlocked2", false)&&(levelButtons[2].getCurrentTileIndex()==2))
		{
			levelButtons[2].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[2]);
			
			Text level = new Text(levelButtons[2].getX(), levelButtons[2].getY()-5, gameManager.smallFont, "41", this.vertexBufferManager);
			level.setScale(0.75f);
			levelPages.attachChild(level);
		}
		if (prefs.getBoolean("world_unlocked3", false)&&(levelButtons[3].getCurrentTileIndex()==2))
		{
			levelButtons[3].setCurrentTileIndex(0);
			registerTouchArea(levelButtons[3]);
			
			Text level = new Text(levelButtons[3].getX(), levelButtons[3].getY()-5, gameManager.smallFont, "61", this.vertexBufferManager);
			level.setScale(0.75f);
			levelPages.attachChild(level);
		}
	}
}
