/*
 * An overlay scene that dims the level and shows a countdown message between two black curtains,
 * then after a pause slides the curtains away and resumes play. The constructor builds the
 * entities once. startCountdown can be called each time the countdown is shown; it resets the
 * curtains and stores the scene and music to resume. When the bottom curtain's slide ends, its
 * listener restarts the music, clears the stored scene's child scene and sets the shared game
 * state to playing.
 */
package com.FenvaDex.level;

import com.FenvaDex.GameActivity;
import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public final class CountDownScene extends Scene {
	Scene previousScene;
	Music music;
	Rectangle topCurtain;

	Rectangle bottomCurtain;
	private Text countText;

	public CountDownScene(GameResources pGameManager, VertexBufferObjectManager pVertexBufferObjectManager) {
		GameActivity activity = GameResources.getInstance().activity;
		final float levelWidth = 1200;
		final float levelHeight = 704;

		this.setBackgroundEnabled(false);
		
		// A translucent white rectangle centred at (600, 350) and sized 1200 by 800, so it spans
		// the whole 1200 by 704 level area and dims it.
		Rectangle levelCoverRect = new Rectangle(levelWidth/2, 350, levelWidth, 800, pVertexBufferObjectManager);
		levelCoverRect.setColor(Color.WHITE);
		levelCoverRect.setAlpha(0.3f);
		attachChild(levelCoverRect);

		
		// Both curtains are centred horizontally, 200 high. At y 604 and 100 they cover the strips
		// 504 to 704 and 0 to 200 of the 704-high level.
		final float curtainHeight = 200;
		this.topCurtain = new Rectangle(levelWidth/2, 604, levelWidth, curtainHeight, pVertexBufferObjectManager);
		this.topCurtain.setColor(Color.BLACK);
		this.bottomCurtain = new Rectangle(levelWidth/2, 100, levelWidth, curtainHeight, pVertexBufferObjectManager);
		this.bottomCurtain.setColor(Color.BLACK);		
		this.attachChild(topCurtain);
		this.attachChild(bottomCurtain);
		
		// Timer Text Sprite 
		String levelText = pGameManager.activity.getString(R.string.count_down_scene_text);
		// The placeholder digits size the text's buffer. An AndEngine Text can hold only as many
		// characters as its initial string, so a later setText with the message plus a second
		// count must not be longer than this.
		countText = new Text(levelWidth/2, levelHeight/2, pGameManager.smallFont, levelText + " 99999999", new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		
		attachChild(countText);
	}

	public final void startCountdown(final Scene pScene, final Music pMusic, int seconds) {
		previousScene = pScene;
		this.music = pMusic;
		// seconds is used only in the message; the slide-away delay below is a fixed 1.5 seconds
		// whatever its value.
		this.countText.setText(GameResources.getInstance().activity.getString(R.string.count_down_scene_text) + " " + seconds);
		// close the curtains before they slide away
		topCurtain.setY(604);
		bottomCurtain.setY(100);
		
		// The timer fires once after 1.5 seconds. Each curtain then moves by its own height over
		// one second: the top from 604 up to 804, and the bottom from 100 down to -100.
		TimerHandler countdownSlideAway = new TimerHandler(1.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				CountDownScene.this.topCurtain.registerEntityModifier(new MoveYModifier(1f, topCurtain.getY(), topCurtain.getY() + topCurtain.getHeight()));
				// Only the bottom curtain carries a listener, so play resumes once, when its slide
				// ends; both slides start together and last one second.
				CountDownScene.this.bottomCurtain.registerEntityModifier(new MoveYModifier(1f, bottomCurtain.getY(), bottomCurtain.getY() - bottomCurtain.getHeight(), new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifierList, IEntity pItem) {
						if (music != null) {
							// Seeking to 0 makes the music start from the beginning rather than
							// from where it stopped.
							music.seekTo(0);
							music.play();
						}
						// Removes the child scene of the scene given to startCountdown, so this
						// countdown goes away only if it was shown as that scene's child.
						previousScene.clearChildScene();
						GameResources.getInstance().gameState.isPlaying = true;
						GameResources.getInstance().camera.getHUD().setY(0);
						
						GameActivity activity = GameResources.getInstance().activity;
					}
				}));
			}
		});
		this.registerUpdateHandler(countdownSlideAway);
	}
}
