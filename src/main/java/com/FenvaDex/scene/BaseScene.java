/*
 * Base type for game scenes: each constructor copies the engine, activity, camera and vertex
 * buffer manager from the GameResources singleton and then calls initialize. Subclasses supply key
 * handling, disposal and a scene type number.
 */
package com.FenvaDex.scene;

import android.app.Activity;
import android.view.KeyEvent;

import com.FenvaDex.core.GameResources;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    public GameResources gameManager;
    public Engine engine;
    protected Activity activity;
    public VertexBufferObjectManager vertexBufferManager;
    public BoundCamera camera;

    /**
     * Both constructors read GameResources, so it must already be initialised; they call
     * initialize before the subclass's field initialisers and constructor body run, so initialize
     * must not depend on those.
     */
    public BaseScene(byte b)
    {
        gameManager = GameResources.getInstance();
        engine = gameManager.engine;
        activity = gameManager.activity;
        vertexBufferManager = gameManager.vertexBufferManager;
        camera = gameManager.camera;
        initialize();
    }

    /**
     * Constructor
     */
    public BaseScene()
    {
        this.gameManager = GameResources.getInstance();
        this.engine = gameManager.engine;
        this.activity = gameManager.activity;
        this.vertexBufferManager = gameManager.vertexBufferManager;
        this.camera = gameManager.camera;
        initialize();
    }

    /**
     * Initialize objects belong to the scene
     */
    public abstract void initialize();

    /**
     * Tears the scene down; callers leaving a level call it. By default it is disposeObjects.
     */
    public void disposeScene()
    {
        disposeObjects();
    }

    /**
     * Disposes the scene's objects; SceneManager calls it. Scenes override it.
     */
    public void disposeObjects()
    {
    }

    public abstract int getSceneType();

    /**
     * Handles a key press other than back.
     */
    public abstract boolean handleKey(int keyCode, KeyEvent event);

    /**
     * Pressed back key
     */
    public abstract void onBackPressed();

}
