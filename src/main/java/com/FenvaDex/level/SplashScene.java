/*
 * Shows a splash logo that starts at scale 0 and, once a 0.2 second timer fires, grows with an
 * elastic ease to 1.1 over 1.8 seconds. Back presses are ignored, and disposeObjects releases the
 * logo and then this scene.
 */
package com.FenvaDex.level;

import android.view.KeyEvent;

import com.FenvaDex.scene.BaseScene;
import com.FenvaDex.core.SceneManager.LevelType;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseElasticOut;

public final class SplashScene extends BaseScene 
{
	private Sprite logo;
	
	@Override
	public void initialize() 
	{
		logo = new Sprite(600, 352, gameManager.splash, vertexBufferManager)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		
		logo.setScale(0);
		
		final SplashScene instance = this;
		
		// The TimerHandler fires once, 0.2 s after registration, and only then adds the scale
		// animation.
		this.registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				instance.logo.registerEntityModifier(new ScaleModifier(1.8f, 0, 1.1f, EaseElasticOut.getInstance()));
			}
		}));

		attachChild(logo);
	}

	@Override
	public void onBackPressed() {
		
	}

	@Override
	public int getSceneType() {
		return LevelType.SPLASH;
	}

	@Override
	public void disposeObjects() {
		// The logo is detached and disposed before the scene itself.
		logo.detachSelf();
		logo.dispose();
		this.detachSelf();
		this.dispose();
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent event) {
		return false;
	}

}
