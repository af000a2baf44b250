/*
 * Loading screen made of a dithered background sprite and the loading string at 600, 352.
 * updateBackground slides the background to the section for gameManager.selectedLevel, so it
 * reflects whatever value selectedLevel holds when it is called. The back key does nothing and
 * handleKey reports keys as unhandled.
 */
package com.FenvaDex.level;

import android.view.KeyEvent;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.scene.BaseScene;
import com.FenvaDex.core.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public final class LoadingScene extends BaseScene
{	
	private Sprite background;

	@Override
	public final void onBackPressed() 
	{
	}

	@Override
	public final int getSceneType() 
	{
		return SceneManager.LevelType.LOADING;
	}

	@Override
	public final void initialize()
	{
		// Background strip holding the images of all worlds.
		
		background = new Sprite(2475, 352, 5000, 720, gameManager.loadingBackground, vertexBufferManager)
		{
			@Override
			protected final void preDraw(final GLState pGLState, final Camera pCamera) 
			{
				// Enables dithering.
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(background);
		
		// Display loading text.
		attachChild(new Text(600, 352, gameManager.strokeFont, activity.getString(R.string.loading), vertexBufferManager));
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
	
	// Shows the part of the background that belongs to the world of the selected level.
	public final void updateBackground()
	{
		// Each band of 20 levels shifts x by 1250, the same step the level select uses per page.
		// Levels 1 to 20 give 2475, 21 to 40 give 1225, 41 to 60 give -25, and anything above 60
		// gives -1275. Zero or negative values fall into the first band.
		int level = gameManager.selectedLevel;
		
		if (level <= 20)
		{
			background.setX(2475);
		}
		else if ((level > 20)&&(level <= 40))
		{
			background.setX(1225);
		}
		else if ((level > 40)&&(level <= 60))
		{
			background.setX(-25);
		}
		else
		{
			background.setX(-1275);
		}
	}
}
