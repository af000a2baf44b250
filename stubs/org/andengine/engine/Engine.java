// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Runs its frames on the main Looper while started: tasks, update handlers, scene, camera, HUD. */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final int mFramesPerSecond;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<Runnable> mUpdateThreadTasks = new ArrayList<>();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = this::onFrame;
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime, mFrameIndex;

	public Engine(EngineOptions pEngineOptions) {
		// In this stub a plain engine steps at a fixed 60 frames per second. AndEngine's plain
		// engine has no frame limit.
		this(pEngineOptions, 60);
	}

	Engine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mFramesPerSecond = pFramesPerSecond;
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }
	public MusicManager getMusicManager() { return mMusicManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.remove(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public boolean isRunning() { return mRunning; }

	/** Runs the task at the start of the next frame. */
	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadTasks.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mStartTime = SystemClock.uptimeMillis();
			mFrameIndex = 0;
			scheduleFrame();
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	private void scheduleFrame() {
		mFrameIndex++;
		mHandler.postAtTime(mFrame, mStartTime + Math.round(mFrameIndex * 1000.0 / mFramesPerSecond));
	}

	private void onFrame() {
		if (mRunning) {
			scheduleFrame();
			// Each frame passes a fixed 1/fps seconds, for example 1/60 at the default, whatever
			// time really passed. AndEngine passes the time measured since the last update.
			onUpdate(1f / mFramesPerSecond);
		}
	}

	/** One frame of pSecondsElapsed. */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> tasks = new ArrayList<>(mUpdateThreadTasks);
		mUpdateThreadTasks.clear();
		for (Runnable task : tasks) {
			task.run();
		}
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		HUD hud = mCamera.getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	/** Touches from the render view: every pointer becomes a TouchEvent in camera coordinates (y up). */
	public boolean onTouch(View pView, MotionEvent pEvent) {
		int masked = pEvent.getActionMasked();
		int action = masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
				: masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP
				: masked == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE
				: masked == MotionEvent.ACTION_CANCEL ? TouchEvent.ACTION_CANCEL
				: masked == MotionEvent.ACTION_OUTSIDE ? TouchEvent.ACTION_OUTSIDE : -1;
		if (action < 0 || pView.getWidth() <= 0 || pView.getHeight() <= 0) {
			return false;
		}
		boolean single = masked == MotionEvent.ACTION_POINTER_DOWN || masked == MotionEvent.ACTION_POINTER_UP;
		boolean handled = false;
		for (int i = 0; i < pEvent.getPointerCount(); i++) {
			if (single && i != pEvent.getActionIndex()) {
				continue;
			}
			float x = pEvent.getX(i) / pView.getWidth() * mCamera.getWidth();
			float y = (1 - pEvent.getY(i) / pView.getHeight()) * mCamera.getHeight();
			handled |= onTouchEvent(new TouchEvent(x, y, action, pEvent.getPointerId(i)));
		}
		return handled;
	}

	/** A touch in screen coordinates (0..camera width, 0..camera height, y up): the HUD first, then the scene. */
	public boolean onTouchEvent(TouchEvent pSurfaceTouchEvent) {
		HUD hud = mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(pSurfaceTouchEvent)) {
			return true;
		}
		Scene scene = mScene;
		return scene != null && scene.onSceneTouchEvent(pSurfaceTouchEvent.offset(mCamera.getXMin(), mCamera.getYMin()));
	}
}
