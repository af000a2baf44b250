/*
 * Shows the end-of-level screen and records the result. show() marks the level ended, adds this
 * level's counters to running totals in the "play_games" preferences, and keeps a best score and
 * star rating per level in the "levels" preferences. There each world of 20 levels is one string
 * of "score,stars;" entries under the key "points" plus the world index. It then adds the title
 * and result texts and the buttons, drops the camera's HUD and chase target, moves itself to the
 * camera center and attaches to the scene.
 */
package com.FenvaDex.levelcomplete;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class LevelCompletePanel extends Rectangle {

	/**
	 * Stored best score for the level, as text; reset to "0" on each show() and replaced only when
	 * an entry for the level already exists.
	 */
	private String bestPoints = "0";
	/**
	 * Set by show(); RetryLevelButton, WorldSelectButton and NextLevelButton act on a touch-up
	 * only once it is true.
	 */
	boolean isShown = false;
	
	private float centerX;

	public LevelCompletePanel(final VertexBufferObjectManager vbo) {
		super(0, 0, GameResources.getInstance().levelWidth, GameResources.getInstance().levelHeight, vbo);
		this.setColor(Color.TRANSPARENT);
		final float levelWidth = GameResources.getInstance().levelWidth;
		final float levelHeight = GameResources.getInstance().levelHeight;
		this.centerX = levelWidth/2;
		
		Rectangle background = new Rectangle(getWidth()/2, getHeight()/2, levelWidth, levelHeight, vbo);
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);
		
		// Only this rectangle's own alpha becomes 0; the background child keeps its own 0.5 alpha.
		setAlpha(0);
	}
	
	/**
	 * currentLevel is 1-based; the stored entry for it is found by world (divide by 20) and slot
	 * (remainder by 20).
	 */
	public void show(GameScene scene, Camera camera, int currentLevel, final int score, final int goal,  
			final int coinsCollected, final int enemiesKilledLevel, final int blocksDestroyedLevel, 
			final int hiddenBlocksLevel) {
		isShown = true;
		GameResources.getInstance().levelEnded = true;
		bestPoints = "0";
		SharedPreferences pref = GameResources.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// Levels 1 to 20 map to "points0", 21 to 40 to "points1", and so on; level 23 gives
		// (23-1)/20 = 1. A missing key yields "", which split turns into one empty element.
		String hold = pref.getString("points"+(currentLevel-1)/20, "");
		String[] holdSplit = hold.split(";");
		
		String star = "1";
		SharedPreferences playPref = GameResources.getInstance().activity.getSharedPreferences("play_games", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = playPref.edit();
		// Score, enemies, blocks and hidden blocks are added to the stored totals, while
		// coinsCollected is stored as passed in.
		int newTotalPoints = playPref.getInt("totalScoreGP", 0) + score;
		int newTotalEnemies = playPref.getInt("enemiesKilledGP", 0) + enemiesKilledLevel; 
		int newTotalBlocks = playPref.getInt("blocksDestroyedGP", 0) + blocksDestroyedLevel;
		int newHiddenBlocks = playPref.getInt("hiddenBlocksGP", 0) + hiddenBlocksLevel;
		
		// Counts saved entries in worlds 0 to 3; split drops trailing empty pieces, so
		// "10,1;20,2;" counts 2. The strings are read as they stand before this call saves its own
		// entry below.
		int finishedLevels = 0;
		for(int i = 0; i < 4; i++) {
			String worldPoints = pref.getString("points"+i, "");
			if(!worldPoints.equals(""))
				finishedLevels += worldPoints.split(";").length;
		}
		Log.e("aa", finishedLevels+"");
		
		edit.putInt("levelsFinishedGP", finishedLevels);
		edit.putInt("totalScoreGP", newTotalPoints);
		edit.putInt("coinsCollectedGP", coinsCollected);
		edit.putInt("enemiesKilledGP", newTotalEnemies);
		edit.putInt("blocksDestroyedGP", newTotalBlocks);
		edit.putInt("hiddenBlocksGP", newHiddenBlocks);
		edit.commit();
		
		// A new entry is appended when the world string has no more entries than the level's slot
		// index (level 23 has slot 2, so fewer than 3 entries) or is empty. The entry goes to the
		// end, so it lands in the level's slot only when every earlier level of the world already
		// has one.
		if(holdSplit.length <((currentLevel-1)%20+1) || holdSplit[0].equals("")) {
			
			// Stars: 3 at 80% of goal or more, 2 at 60% or more, else 1. With goal 1000, 599 gives
			// 1, 650 gives 2 and 800 gives 3; float math keeps fractions such as 600.6 for goal
			// 1001.
			if(score >= 6f*goal/10) {
				star = "2";
				if(score >= 8f*goal/10)
					star = "3";
			}
			
			hold += score+","+star+";";
			
		}else {
			// The score part of the existing entry is the best so far; it is replaced only by a
			// strictly higher score, and the string is rebuilt with ';' after every entry.
			// Integer.valueOf throws if the stored score is not a number.
			bestPoints = holdSplit[(currentLevel-1)%20].split(",")[0];
			
			if(score > Integer.valueOf(bestPoints)) {

				if(score >= 6f*goal/10) {
					star = "2";
					if(score >= 8f*goal/10)
						star = "3";
				}
				
				holdSplit[(currentLevel-1)%20] = score+","+star;
				hold = "";
				for(String str : holdSplit)
					hold += str+";";
			}
		}
		// The world string is written back on every call, changed or not; commit() writes
		// synchronously.
		pref.edit().putString("points"+(currentLevel-1)/20, hold).commit();
		
		// Both texts are centered horizontally at fixed panel heights, 400 for the title and 220
		// for the result line.
		Text levelCompleteText = new Text(centerX, 400, GameResources.getInstance().smallFont, 
				GameResources.getInstance().activity.getString(R.string.game_finished_title), 
				new TextOptions(HorizontalAlign.CENTER),
				GameResources.getInstance().vertexBufferManager);
		levelCompleteText.setScale(0.75f);
		attachChild(levelCompleteText);

		Text yourPointsText = new Text(centerX, 220, GameResources.getInstance().smallFont, 
				GameResources.getInstance().activity.getString(R.string.game_finished), 
				new TextOptions(HorizontalAlign.CENTER),
				GameResources.getInstance().vertexBufferManager);
		yourPointsText.setScale(0.6f);
		attachChild(yourPointsText);

		GameResources res = GameResources.getInstance();
		VertexBufferObjectManager v = res.vertexBufferManager;
		
		// The three bottom buttons share Y -20 and sit 200 units apart around the center.
		RetryLevelButton retry = new RetryLevelButton(this, centerX-200, -20,
				res.restartButton, v, res, scene, currentLevel);
		WorldSelectButton worldSelect = new WorldSelectButton(this, centerX, -20,
				res.selectLevelButton, v, res, currentLevel, scene);
		NextLevelButton nextLevel = new NextLevelButton(this, centerX+200, -20,
				res.arrow150, v, res, scene, currentLevel);
		
		float leftX = centerX - 60;
		float rightX = centerX + 60;
		// With musicEnabled true both action buttons go to X -1000, far outside the panel's width.
		if(GameResources.getInstance().musicEnabled) leftX = rightX = -1000;
		LeftActionButton leftButton = new LeftActionButton(this, leftX, 520,
				res.achievementsButton, v);
		RightActionButton rightButton = new RightActionButton(this, rightX, 520,
				res.leaderboardsButton, v);
		
		
		this.attachChild(worldSelect);
		leftButton.setScale(0.6f);
		rightButton.setScale(0.6f);
		this.attachChild(leftButton);
		this.attachChild(rightButton);
		
		scene.registerTouchArea(worldSelect);
		scene.registerTouchArea(leftButton);
		scene.registerTouchArea(rightButton);
		
		// Clearing the HUD and chase entity stops the camera following anything, so the center
		// read below stays where the level ended.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		Log.e("a", camera.getCenterX()+"  "+camera.getCenterY());
		// The panel is placed at the camera center, offset 80 units on Y.
		this.setPosition(camera.getCenterX(), camera.getCenterY()+80);
		scene.registerTouchArea(worldSelect);
		scene.attachChild(this);
	}
}
