/*
 * Builds a full-level modal that dims the scene under a half-transparent black layer and offers
 * two buttons: one wipes stored level progress and opens level select, the other removes the
 * overlay again. The caller passes the scene the overlay will sit on and a content entity, whose Y
 * the cancel button sets back to 0 on close. Both buttons are registered as touch areas on that
 * scene here, before the overlay is attached.
 */
package com.FenvaDex.levelcomplete;

import com.FenvaDex.core.GameResources;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public final class ConfirmOverlay extends Rectangle {
	
	/**
	 * Read by DismissButton, which sets its Y back to 0 when the overlay is closed.
	 */
	Entity content;
	
	private float halfWidth;
	private float halfHeight;

	public ConfirmOverlay(final VertexBufferObjectManager vbo, final Scene scene,
			final Entity content) {
		super(0, 0, GameResources.getInstance().levelWidth, GameResources.getInstance().levelWidth, vbo);
		this.setColor(Color.TRANSPARENT);
		final float levelWidth = GameResources.getInstance().levelWidth;
		final float levelHeight = GameResources.getInstance().levelHeight;
		this.halfWidth = levelWidth/2;
		this.halfHeight = levelHeight/2;
		
		// Placed at this rectangle's center because AndEngine positions entities by their center;
		// the 0.5 alpha black layer dims what lies beneath.
		Rectangle background = new Rectangle(getWidth()/2, getHeight()/2, levelWidth, levelHeight, vbo);
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);
		
		this.content = content;
		
		GameResources res = GameResources.getInstance();
		VertexBufferObjectManager v = res.vertexBufferManager;
		
		// Both buttons sit 400 units below the vertical center and 120 units either side of the
		// horizontal center, with confirm on the right and cancel on the left.
		ResetProgressButton resetProgress = new ResetProgressButton(this, halfWidth + 120, halfHeight - 400,
				res.buttonConfirm, v, scene, res);
		DismissButton dismissButton = new DismissButton(this, halfWidth - 120, halfHeight - 400, res.buttonCancel,
				v, res, scene);
		
		this.attachChild(resetProgress);
		this.attachChild(dismissButton);
		
		scene.registerTouchArea(resetProgress);
		scene.registerTouchArea(dismissButton);
	}
}
