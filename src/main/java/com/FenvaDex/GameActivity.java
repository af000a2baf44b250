/*
 * Hosts the AndEngine game as an Android activity. onCreateEngineOptions builds the fixed
 * landscape camera and options, and onCreateResources hands the engine, this activity, the camera
 * and the vertex buffer manager to GameResources. onCreateScene and onPopulateScene then pass
 * control to SceneManager, whose resource loading starts two seconds later. Lifecycle callbacks
 * mute and restore audio and pause or resume the shared game state held in GameResources, and key
 * presses go to the current scene. The content view stacks a hidden overlay above the render
 * surface, and the system UI visibility flags are set again on focus, on resume and on every
 * visibility change.
 */
package com.FenvaDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.security.MessageDigest;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity
{

    /**
     * Created in onCreateEngineOptions and later passed to GameResources, so every scene shares
     * this one camera.
     */
    private BoundCamera camera;
    private AdView adView;
    /**
     * Replaced with a new instance on every onStart; hideOverlay dereferences it, so it must not
     * be called before the first onStart.
     */
    public AdController<GameActivity> overlayController;
    /**
     * Built in onSetContentView above the render surface and set to GONE there; nothing in this
     * class makes it visible.
     */
    private FrameLayout overlayLayout;
    private ImageButton shareButton;
    private LinearLayout.LayoutParams shareButtonParams;

    public GameActivity()
    {
    }

    /**
     * Sets the same system UI visibility flags again each time the window gains focus, on API 19
     * and later only.
     */
    public synchronized void onWindowFocusChanged(boolean flag)
    {
        super.onWindowFocusChanged(flag);
        if (flag && Build.VERSION.SDK_INT >= 19)
        {
            getWindow().getDecorView().setSystemUiVisibility(0x1706);
        }
    }

    public boolean isReady;

    protected void onCreate(Bundle savebundle)
    {
        super.onCreate(savebundle);
        String devID = getString(R.string.startapp_id);

        // Initialised on every onCreate with the id from the startapp_id string resource.
        StartAppSDK.init(this, devID, true);
        if (Build.VERSION.SDK_INT >= 19)
        {
            final Activity activity = this;
            // Whenever the system changes the UI visibility, the listener sets the same flag value
            // again, so the state set in onWindowFocusChanged and onResume comes back.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new android.view.View.OnSystemUiVisibilityChangeListener()
            {
                public final void onSystemUiVisibilityChange(int i)
                {
                    activity.getWindow().getDecorView().setSystemUiVisibility(0x1706);
                }

            });
        }
    }

    public Engine onCreateEngine(EngineOptions engineoptions)
    {
        // Wraps the options in an engine whose updates are capped at 60 per second.
        return new LimitedFPSEngine(engineoptions, 60);
    }

    public EngineOptions onCreateEngineOptions()
    {
        EngineOptions engineoptions;
        try
        {
            // For each signing certificate of this package, logs the Base64 text of its SHA digest
            // under the tag KeyHash:; any failure is ignored, so engine setup always continues.
            for (Signature signature : getPackageManager().getPackageInfo(getPackageName(), 64).signatures)
            {
                MessageDigest messagedigest = MessageDigest.getInstance("SHA");
                messagedigest.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(messagedigest.digest(), 0));
            }

        }
        catch (Exception exception)
        {
        }
        // The world is 1200 by 704 units; with bounds disabled the camera can move anywhere, and
        // FillResolutionPolicy stretches that area over the whole surface without keeping its
        // aspect ratio.
        camera = new BoundCamera(0.0F, 0.0F, 1200F, 704F);
        camera.setBoundsEnabled(false);
        // The first argument requests full screen, and the orientation is locked to landscape.
        engineoptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
        // Any exception while setting audio, wake lock, touch or render options is ignored, and
        // the options are returned as far as they got.
        try
        {
            engineoptions.getAudioOptions().setNeedsMusic(true);
            engineoptions.getAudioOptions().setNeedsSound(true);
            engineoptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
            engineoptions.getTouchOptions().setNeedsMultiTouch(true);
            engineoptions.getRenderOptions().setDithering(true);
        } catch (Exception exception)
        {
        }
        return engineoptions;

    }

    public final void hideOverlay()
    {
        overlayController.setVisible(false);
    }

    public final void showAd()
    {
        overlayController.showAd(true);
    }

    /**
     * Key code 4 goes to the current scene's onBackPressed and every other code to handleKey; the
     * scene's result is discarded, any exception is swallowed, and false is always returned.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        try
        {
            if (i == KeyEvent.KEYCODE_BACK)
            {
                SceneManager.getInstance().getCurrentScene().onBackPressed();
            } else
            {
                SceneManager.getInstance().getCurrentScene().handleKey(i, keyevent);
            }
        } catch (Exception exception)
        {
        }
        return false;
    }

    /**
     * Mutes both master volumes first, then pauses the game only when a game state exists, its
     * level is not finished, input is not blocked and storeOpen is false.
     */
    protected void onPause()
    {
        super.onPause();
        try
        {
            mEngine.getMusicManager().setMasterVolume(0.0F);
            mEngine.getSoundManager().setMasterVolume(0.0F);
        } catch (Exception exception)
        {
        }
        if (GameResources.getInstance().gameState != null && !GameResources.getInstance().gameState.stopped && !GameResources.getInstance().gameState.inputBlocked && !GameResources.getInstance().storeOpen)
        {
            GameResources.getInstance().gameState.pause();
        }
    }

    protected synchronized void onResume()
    {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().getDecorView().setSystemUiVisibility(0x1706);
        }
        SharedPreferences share = getSharedPreferences("sound", Context.MODE_PRIVATE);
        try
        {
            // Restores the volumes saved in the sound preferences, defaulting to 0.25 for music
            // and 1.0 for effects, which undoes the muting done in onPause.
            mEngine.getMusicManager().setMasterVolume(share.getFloat("sound_music", 0.25F));
            mEngine.getSoundManager().setMasterVolume(share.getFloat("sound_effects", 1.0F));
        } catch (Exception exception)
        {
        }
        // The game state is resumed only when it exists and levelEnded is false; a non-null
        // level select scene then refreshes its unlocked worlds.
        if (GameResources.getInstance().gameState != null && !GameResources.getInstance().levelEnded)
        {
            GameResources.getInstance().gameState.resume();
        }
        if (GameResources.getInstance().levelSelectScene != null)
        {
            GameResources.getInstance().levelSelectScene.refreshUnlockedWorlds();
        }
    }

    public void onCreateResources(IGameInterface.OnCreateResourcesCallback oncreateresourcescallback)
            throws IOException
    {
        // GameResources must be initialised before any scene exists, because the BaseScene
        // constructor copies the engine, activity, camera and buffer manager from it; the callback
        // then lets the engine go on to onCreateScene.
        GameResources.initialize(mEngine, this, camera, getVertexBufferObjectManager());
        oncreateresourcescallback.onCreateResourcesFinished();
    }

    public void onCreateScene(IGameInterface.OnCreateSceneCallback oncreatescenecallback)
            throws IOException
    {
        // The callback is handed on, so SceneManager must report the created scene to the engine.
        SceneManager.getInstance().createScene(oncreatescenecallback);
    }

    public void onPopulateScene(Scene scene, IGameInterface.OnPopulateSceneCallback onpopulatescenecallback)
            throws IOException
    {
        // Registers a frame rate logger and a one-shot two-second timer; the populate callback
        // returns at once, so the first scene shows while SceneManager.loadResources waits.
        mEngine.registerUpdateHandler(new FPSLogger());
        final GameActivity activity = this;
        mEngine.registerUpdateHandler(new TimerHandler(2.0F, false, new ITimerCallback()
        {

            public final void onTimePassed(TimerHandler timerhandler)
            {
                // The handler removes itself before loading, so loadResources runs only once.
                activity.mEngine.unregisterUpdateHandler(timerhandler);
                SceneManager.getInstance().loadResources();
            }

        }));
        onpopulatescenecallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy()
    {
        adView = null;
        System.exit(0);
        super.onDestroy();
    }

    public final void clearAdView()
    {
        adView = null;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A new controller is made on each start, replacing the previous one.
        overlayController = new AdController<>(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Create set and layout views
     */
    protected void onSetContentView()
    {

        // The surface renders mEngine with this activity passed as the renderer listener; its
        // layout params are copied into FrameLayout params so it can sit in the frame.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());
        FrameLayout frameLayout = new FrameLayout(this);

        FrameLayout.LayoutParams framelayoutparams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // Display density turns the dp margins below into pixels: at density 2.0 the overlay's
        // left margin is 30 px and its top margin 14 px.
        DisplayMetrics p = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(p);

        overlayLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp
                = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT;
        lp.leftMargin = (int) (15.0F * p.density);
        lp.topMargin = (int) (7.0F * p.density);

        // Vertical column added to the overlay as its only child.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.LEFT;
        lp2.leftMargin = 0;
        lp2.topMargin = (int) (8 * p.density);

        overlayLayout.addView(ll);

        // The share button is set up but not added to any layout
        shareButton = new ImageButton(this);
        shareButtonParams = new LinearLayout.LayoutParams(0, 0);
        shareButtonParams.topMargin = (int) (8 * p.density);

        shareButton.setImageResource(R.drawable.share_button);
        shareButton.setBackgroundColor(Color.TRANSPARENT);
        shareButton.setScaleType(ImageView.ScaleType.FIT_START);
        shareButton.setPadding(0, 0, (int) (4 * p.density), (int) (4 * p.density));

        shareButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The text ends with the store listing URL built from this package's name, and the
                // intent is started directly, without a chooser.
                String shareBody = "I played this game on Android.\nIt's great adventurer with lots of levels and features.\nTry it now!\n\nDownload from:\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        // The surface is added first and the overlay second, so the overlay draws on top of the
        // game.
        frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(overlayLayout, lp);
        overlayLayout.setVisibility(View.GONE);
        setContentView(frameLayout, framelayoutparams);

    }
}
