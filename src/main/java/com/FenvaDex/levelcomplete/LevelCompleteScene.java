/*
 * Builds the end-of-level overlay and fills it in. The constructor sets up a dimmed full-level
 * panel and three star sprites. showResults then saves the level's result, runs the score count-up
 * that lights the stars, and attaches the replay, menu, next-level and two idle buttons. Saved
 * data lives in two SharedPreferences files: "levels" holds per-group score strings and
 * "play_games" holds running totals. readyForInput stays false until a 2.5 second timer fires, and
 * the buttons check it before acting. The caller passes the live GameScene and Camera, because the
 * overlay registers its touch areas on that scene and attaches itself to it.
 */
package com.FenvaDex.levelcomplete;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class LevelCompleteScene extends Rectangle {

	/**
	 * ReplayButton and MenuButton read this before acting on a release, which is why it is
	 * package-visible rather than private.
	 */
	boolean readyForInput = false;
	private TiledSprite starSprite1, starSprite2, starSprite3;
	private String highScore = "0";
	private float centerX;
	/**
	 * RateDialogTask uses this as the context for building the rating dialog.
	 */
	Activity activity;

	public LevelCompleteScene(final VertexBufferObjectManager vboManger) {
		super(0, 0, GameResources.getInstance().levelWidth, GameResources.getInstance().levelHeight, vboManger);
		this.setColor(Color.TRANSPARENT);
		activity = GameResources.getInstance().activity;
		final float CAMERA_WIDTH, CAMERA_HEIGHT;
		CAMERA_WIDTH = GameResources.getInstance().levelWidth;
		CAMERA_HEIGHT = GameResources.getInstance().levelHeight;

		centerX = CAMERA_WIDTH / 2;
		final Rectangle rectangle = new Rectangle(this.getWidth() / 2, this.getHeight() / 2, CAMERA_WIDTH, CAMERA_HEIGHT,
				vboManger);
		rectangle.setColor(Color.BLACK);
		rectangle.setAlpha(0.5f);
		attachChild(rectangle);
		// This hides only this outer rectangle's own fill. The black child panel keeps its own 0.5
		// alpha.
		setAlpha(0.0f);

		// The stars sit at fixed x positions (350, 450, 550) and do not follow the level width,
		// unlike the text and buttons, which are placed around centerX.
		starSprite1 = new TiledSprite(350, 250, GameResources.getInstance().star, vboManger);
		starSprite2 = new TiledSprite(450, 250, GameResources.getInstance().star, vboManger);
		starSprite3 = new TiledSprite(550, 250, GameResources.getInstance().star, vboManger);

		attachChild(starSprite1);
		attachChild(starSprite2);
		attachChild(starSprite3);
	}

	public void showResults(final GameScene level, final Camera camera, final int levelIndex, final int score,
			final int maxScore, int coinsCollected, int enemiesKilled, int blocksDestroyed, int hiddenBlocks) {
		readyForInput = false;
		final LevelCompleteScene scene = this;
		// This timer fires once, 2.5 s after showResults. It optionally shows an ad, controlled by
		// a string resource equal to "true", and then allows the buttons to act.
		this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (GameResources.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")) {
					GameResources.getInstance().activity.showAd();
				}
					scene.readyForInput = true;
				}
		}));
		GameResources.getInstance().levelEnded = true;
		// Reset on every call so that a later call never compares against a best score read in an
		// earlier one.
		highScore = "0";
		// One string per group of 20 levels, entries "score,stars" separated by ';'
		final SharedPreferences preferences = GameResources.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// Levels are grouped by 20 into numbered keys. For example, level 25 gives (25-1)/20 = 1,
		// so the key is "points1", and level 20 gives 19/20 = 0, so the key is "points0".
		String points = preferences.getString("points" + (levelIndex - 1) / 20, "");
		// Splitting an empty string gives one empty element, so "no saved data" is detected below
		// through pointsSplit[0] rather than through the array length.
		String pointsSplit[] = points.split(";");
		final SharedPreferences playGamesPrefs = GameResources.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = playGamesPrefs.edit();
		int totalScoreGP = playGamesPrefs.getInt("totalScoreGP", 0);
		totalScoreGP += score;
		ed.putInt("totalScoreGP", totalScoreGP);
		int enemiesKilledGP = playGamesPrefs.getInt("enemiesKilledGP", 0);
		enemiesKilledGP += enemiesKilled;
		int blocksDestroyedGP = playGamesPrefs.getInt("blocksDestroyedGP", 0);
		blocksDestroyedGP += blocksDestroyed;
		int hiddenBlocksGP = playGamesPrefs.getInt("hiddenBlocksGP", 0);
		hiddenBlocksGP += hiddenBlocks;

		int levelsFinishedGP = 0;

		// This counts saved entries in groups 0 to 3. Each "score,stars" entry counts as one
		// finished level, and a group with no saved string adds nothing.
		for (int i = 0; i < 4; i++) {
			String s = preferences.getString("points" + i, "");
			if (!s.equals("")) {
				String split[] = s.split(";");
				levelsFinishedGP += split.length;
			}
		}
		Log.e("aa", "" + levelsFinishedGP);

		ed.putInt("levelsFinishedGP", levelsFinishedGP);

		ed.putInt("coinsCollectedGP", coinsCollected);
		ed.putInt("enemiesKilledGP", enemiesKilledGP);
		ed.putInt("blocksDestroyedGP", blocksDestroyedGP);
		ed.putInt("hiddenBlocksGP", hiddenBlocksGP);

		ed.commit();
		// The 1-based position of the level inside its group. For example, level 25 gives (24 %
		// 20) + 1 = 5.
		int temp = (levelIndex - 1) % 20 + 1;
		// An entry already exists when the group string holds at least that many entries.
		// Otherwise the new result is appended to the end of the string.
		if (pointsSplit.length >= temp && !pointsSplit[0].equals("")) {
			String tempArr = pointsSplit[(levelIndex - 1) % 20];
			String tempArr2[] = tempArr.split(",");
			highScore = tempArr2[0];
			// The entry is replaced only when the new score beats the saved best. The star count
			// starts at 1, becomes 2 at 60% of maxScore and 3 at 80%. With maxScore 1000, a score
			// of 650 gives "650,2" and a score of 800 gives "800,3".
			if (score > Integer.valueOf(highScore)) {
				String tempStr = "1";
				if (score >= maxScore * 6.0f / 10.0f) {
					tempStr = "2";
					if (score >= maxScore * 8.0f / 10.0f) {
						tempStr = "3";
					}
				}
				pointsSplit[(levelIndex - 1) % 20] = score + "," + tempStr;
				points = "";
				// Rebuilds the group string with a ';' after every entry, the same layout that the
				// append branch produces.
				for (String tempStr2 : pointsSplit) {
					points += tempStr2 + ";";
				}
			}
		} else {
			String tempStr = "1";
			if (score >= maxScore * 6.0f / 10.0f) {
				tempStr = "2";
				if (score >= maxScore * 8.0f / 10.0f) {
					tempStr = "3";
				}
			}
			// When nothing is saved, points is "", so the stored string becomes, for example,
			// "650,2;".
			points += score + "," + tempStr + ";";
		}
		// The group string is written back on every call. When there is no new best, it is written
		// back unchanged.
		preferences.edit().putString("points" + (levelIndex - 1) / 20, points).commit();
		// For example, finishing level 20 sets "world_unlocked1", and finishing level 40 sets
		// "world_unlocked2".
		if (levelIndex % 20 == 0) preferences.edit().putBoolean("world_unlocked" + levelIndex / 20, true).commit(); // the last level of a world opens the next
		// Tile 0 is the lit star and tile 1 is the unlit one. The first star is always lit, and
		// the count-up timer lights the other two.
		starSprite1.setCurrentTileIndex(0);
		starSprite2.setCurrentTileIndex(1);
		starSprite3.setCurrentTileIndex(1);

		Text levelCompleteText = new Text(centerX, 400, GameResources.getInstance().smallFont, GameResources.getInstance().activity
				.getString(R.string.levelcomplete), new TextOptions(HorizontalAlign.CENTER), GameResources.getInstance().vertexBufferManager);
		levelCompleteText.setScale(0.85f);
		attachChild(levelCompleteText);
		// The 20-character placeholder sets the Text's character capacity. Later setText calls
		// must fit within it, so the visible text is reset right after.
		final Text scoreText = new Text(centerX - 150, 260, GameResources.getInstance().smallFont, "00000000000000000000", new TextOptions(
				HorizontalAlign.LEFT), GameResources.getInstance().vertexBufferManager);
		scoreText.setScale(0.85f);
		scoreText.setText("0");
		attachChild(scoreText);
		final Text text = new Text(centerX, 130, GameResources.getInstance().smallFont, "00000000000000000000", new TextOptions(
				HorizontalAlign.LEFT), GameResources.getInstance().vertexBufferManager);
		text.setScale(0.7f);
		text.setText("");
		attachChild(text);
		// Counts the displayed score up in steps and lights the stars as thresholds are passed
		scoreText.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			private int curScore = 0;
			private int finalScore = score;
			// Count-up speed: each 0.05 s tick adds about 1/40 of the score. For example, a score
			// of 1000 adds 25 per tick and takes 40 ticks (about 2 s), while a score of 30 adds 1
			// per tick and takes 30 ticks.
			private int increment = Math.max(1, finalScore / 40);
			private int curMaxScore = maxScore;
			private LevelCompleteScene scene = LevelCompleteScene.this;
			private Text messageText = text;
			private Text curScoreText = scoreText;

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				curScore += increment;
				if (Math.min(curScore, finalScore) >= curMaxScore * 6.0f / 10.0f) { // min: the last step overshot the score and lit a star not earned
					scene.starSprite2.setCurrentTileIndex(0);
					if (Math.min(curScore, finalScore) >= curMaxScore * 8.0f / 10.0f) {
						scene.starSprite3.setCurrentTileIndex(0);
					}
				}
				// Once the count passes the final score, it is clamped to that score. The message
				// is chosen by comparing the final score with highScore, which is the best saved
				// before this run, or "0" when there was none.
				if (curScore > finalScore) {
					this.curScore = finalScore;

					if (finalScore > Integer.parseInt(highScore)) {
						// The high-score sound plays 0.5 s after the count finishes, on a one-shot
						// timer registered on the overlay.
						scene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if (GameResources.getInstance().highScoreSound != null) {
									GameResources.getInstance().highScoreSound.play();
								}
							}
						}));

						this.messageText.setText(GameResources.getInstance().activity.getString(R.string.newhigh));
					} else {
						this.messageText.setText(GameResources.getInstance().activity.getString(R.string.highscore) + " " + Integer.parseInt(highScore));
					}

					// Clearing the handlers stops this repeating timer. The label update below
					// still runs one last time and shows the exact final score.
					this.curScoreText.clearUpdateHandlers();
				}

				this.curScoreText.setText(GameResources.getInstance().activity.getString(R.string.score) + "\t\t\t\n" + curScore);
			}
		}));
		final GameResources resources = GameResources.getInstance();
		final VertexBufferObjectManager vertexBufferObjectManager = resources.vertexBufferManager;

		final ButtonSprite restartButton = new ReplayButton(this, centerX - 200, -20, resources.restartButton, vertexBufferObjectManager,
				resources, level, levelIndex);

		final ButtonSprite selectLevelButton = new MenuButton(this, centerX, -20, resources.selectLevelButton, vertexBufferObjectManager, resources,
				levelIndex, level);
		final ButtonSprite nextLevelButton = new NextLevelButton(this, centerX + 200, -20, resources.arrow150, vertexBufferObjectManager, resources,
				level, levelIndex);

		// The two idle buttons are centred above the others, unless musicEnabled is true, in which
		// case they are moved to -1000, off screen.
		float pos1 = centerX - 60;
		float pos2 = centerX + 60;
		if (GameResources.getInstance().musicEnabled)
		{
			pos1 = -1000;
			pos2 = -1000;
		}
		final ButtonSprite achievementsButton = new IdleButtonLeft(this, pos1, 520, resources.achievementsButton, vertexBufferObjectManager);
		final ButtonSprite leaderboardsButton = new IdleButtonRight(this, pos2, 520, resources.leaderboardsButton, vertexBufferObjectManager);

		attachChild(restartButton);
		attachChild(selectLevelButton);
		attachChild(nextLevelButton);
		achievementsButton.setScale(0.6f);
		leaderboardsButton.setScale(0.6f);

		attachChild(achievementsButton);
		attachChild(leaderboardsButton);

		level.registerTouchArea(restartButton);
		level.registerTouchArea(selectLevelButton);
		level.registerTouchArea(nextLevelButton);
		
		level.registerTouchArea(achievementsButton);
		level.registerTouchArea(leaderboardsButton);
		// Detaching the HUD and the chase entity keeps the camera still, so the overlay, placed at
		// the camera centre plus 80, stays in view.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		Log.e("a", camera.getCenterX() + "  " + camera.getCenterY());
		this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);
		level.registerTouchArea(starSprite1);
		level.attachChild(this);

		// The rating prompt is offered only when it has not been completed, musicEnabled is false,
		// and it was not postponed in this session. Android dialogs must be shown on the UI
		// thread.
		if (!preferences.getBoolean("gameRated", false) && !GameResources.getInstance().musicEnabled && !GameResources.getInstance().ratingPostponed) {
			
			GameResources.getInstance().activity.runOnUiThread(new RateDialogTask(this, preferences));
			
		}
	}
}
