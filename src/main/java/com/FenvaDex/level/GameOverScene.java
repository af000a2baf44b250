/*
 * Builds the game-over panel: a dimmed cover, a message and five buttons, grouped under one entity
 * at the camera centre and faded in over one second. The constructor also hides the ad overlay
 * when a string resource says so, and marks the level as ended in the shared resources. Its
 * package-private fields hold the camera, resources, game scene, engine and level number. The
 * button classes read these when touched, to restart, return to level select or open the store.
 */
package com.FenvaDex.level;

import com.FenvaDex.GameActivity;
import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public final class GameOverScene extends Scene {
	BoundCamera camera;
	GameResources gameManager;
	VertexBufferObjectManager vertexBufferObjectManager;
	GameScene gameScene;
	Engine engine;
	int level;
	private String message;
	public GameOverScene(
			BoundCamera camera, 
			GameResources pGameManager, 
			VertexBufferObjectManager pVertexBufferObjectManager,
			final GameScene pGameScene,
			final Engine pEngine,
			final int pLevel,
			String pMessage)
	{
		this.camera = camera;
		this.gameManager = pGameManager;
		this.vertexBufferObjectManager = pVertexBufferObjectManager;
		this.gameScene = pGameScene;
		this.engine = pEngine;
		this.level = pLevel;
		this.message = pMessage;
		
		GameActivity activity = gameManager.activity;
		// The resource is compared as text, so only the exact string "true" hides the overlay.
		if(activity.getString(R.string.show_ad_in_game_over_scene).equals("true")){
			GameResources.getInstance().activity.hideOverlay();
		}
		
		gameManager.levelEnded = true;
		
		setBackgroundEnabled(false);
				
		// All children use coordinates relative to this entity, so the panel centres on the camera
		// wherever the level has scrolled. For example, the restart button at (-120, -250) sits
		// 120 left of and 250 below the camera centre.
		final Entity entity = new Entity();
		entity.setPosition(
				(camera.getCenterX()), 
				(camera.getCenterY()));
		// Starts at alpha 0 so the AlphaModifier at the end can fade it to 1 over one second.
		entity.setAlpha(0);
		
		float levelWidth = gameManager.levelWidth;
		float levelHeight = gameManager.levelHeight;
		
		// Centred on the entity origin and sized to the whole level, so it dims everything behind
		// the panel.
		Rectangle levelCoverRect = new Rectangle(0, 0, levelWidth, levelHeight, pVertexBufferObjectManager);
		levelCoverRect.setColor(Color.BLACK);
		levelCoverRect.setAlpha(0.5f);
		entity.attachChild(levelCoverRect);
		
		
		Text txtMsg = new Text(0, 0, gameManager.smallFont, message, pVertexBufferObjectManager);
		entity.attachChild(txtMsg);
		
		final RestartButtonSprite restartButton = new RestartButtonSprite(this, -120, -250, gameManager.restartButton, pVertexBufferObjectManager);
		final SelectLevelButtonSprite selectLevelButton = new SelectLevelButtonSprite(this, 120, -250, gameManager.selectLevelButton, pVertexBufferObjectManager);
		
		// When music is enabled, the achievements and leaderboards buttons go to x = -1000,
		// outside the visible panel, and the store button is centred at 0. Otherwise the three sit
		// at -120, 0 and 120.
		float achX = -120; float lbX = 0; float storeX = 120;
		if(gameManager.musicEnabled) {
			achX =-1000f; lbX = -1000f; storeX = 0;
		}
		// Each of these constructors uses its second argument as the x position and places the
		// button at y 250.
		final ButtonSprite achievementsButton = new AchievementsButtonSprite(this, achX, 250, gameManager.achievementsButton, pVertexBufferObjectManager);
		final ButtonSprite leaderboardsButton = new LeaderboardsButtonSprite(this, lbX, 250, gameManager.leaderboardsButton, pVertexBufferObjectManager);
		final ButtonSprite storeButton = new StoreButtonSprite(this, storeX, 250, gameManager.storeButton, pVertexBufferObjectManager);
		
		achievementsButton.setScale(.6f);
		leaderboardsButton.setScale(.6f);
		storeButton.setScale(.6f);
		
		entity.attachChild(achievementsButton);
		entity.attachChild(leaderboardsButton);
		entity.attachChild(storeButton);
		
		registerTouchArea(achievementsButton);
		registerTouchArea(leaderboardsButton);
		registerTouchArea(storeButton);
		registerTouchArea(restartButton);
		registerTouchArea(selectLevelButton);
		
		entity.attachChild(restartButton);
		entity.attachChild(selectLevelButton);
		// With binding on action down, later move and up events go to the area that received the
		// down, so a button still gets its up even if the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
		attachChild(entity);
		entity.registerEntityModifier(new AlphaModifier(1.0f, 0, 1));
	}
}
