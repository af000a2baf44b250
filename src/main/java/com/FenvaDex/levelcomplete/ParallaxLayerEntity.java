/*
 * Draws repeating background layers that scroll with the camera. onManagedUpdate turns each change
 * in the camera centre into scrollAmount. onManagedDraw then has each Layer tile its shape along
 * one axis, starting from that value. The axis comes from the static useWidth, set by the
 * four-argument constructor and read by every instance and by Layer when it measures its tile
 * size, so the entity should be built before its layers.
 */
package com.FenvaDex.levelcomplete;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public final class ParallaxLayerEntity extends Entity {

	private float delta, lastCameraCenter, scrollAmount, scrollOffset, scrollFactor;
	private boolean followCamera;
	private Camera camera;
	private int layerCount;
	private final ArrayList<Layer> layers;
	private float scrollSpeed;
	/**
	 * This field is static, so every ParallaxLayerEntity and Layer shares the axis set by the most
	 * recently built entity.
	 */
	private static boolean useWidth = true;

	public ParallaxLayerEntity() {
		layers = new ArrayList<Layer>();
		scrollFactor = 0.2f;
		scrollSpeed = 0;
		followCamera = false;
	}

	public ParallaxLayerEntity(Camera camera, boolean horizontal, int scrollSpeed, boolean useFollowCamera) {
		layers = new ArrayList<Layer>();
		scrollFactor = 0.2f;
		this.scrollSpeed = 0;
		followCamera = false;
		this.camera = camera;
		followCamera = true;
		this.scrollSpeed = scrollSpeed;
		useWidth = horizontal;
		// Recording the starting centre keeps the first update from treating the camera's initial
		// position as movement.
		this.lastCameraCenter = useWidth ? camera.getCenterX() : camera.getCenterY();
	}

	@Override
	@SuppressLint("WrongCall")
	public final void onManagedDraw(GLState pGLState, Camera camera) {
		super.preDraw(pGLState, camera);
		final float scrollOffset = this.scrollOffset;
		final float scrollAmount = this.scrollAmount;
		final ArrayList<Layer> layers = this.layers;

		for (int i = 0; i < layerCount; i++) {
			// Layers flagged horizontal draw from the camera-driven scrollAmount. Other layers use
			// scrollOffset.
			if (layers.get(i).horizontal)
				layers.get(i).draw(pGLState, camera, scrollAmount, scrollSpeed, useWidth);
			else
				layers.get(i).draw(pGLState, camera, scrollOffset, scrollSpeed, useWidth);
		}

	}

	@Override
	protected final void onManagedUpdate(float pSecondsElapsed) {

		float cameraCenter;
		if (useWidth)
			cameraCenter = camera.getCenterX();
		else
			cameraCenter = camera.getCenterY();
		// Layers scroll by the camera's movement, scaled by scrollFactor
		if (followCamera && lastCameraCenter != cameraCenter) {
			// For example, if the camera centre moves from 400 to 450, delta is -50 and
			// scrollAmount changes by -50 × 0.2 = -10, so the layers move against the camera, more
			// slowly than it does.
			delta = lastCameraCenter - cameraCenter;
			lastCameraCenter = cameraCenter;
			scrollAmount += delta * scrollFactor;
			delta = 0;
		}
		scrollOffset += pSecondsElapsed * 0.0f;

		super.onManagedUpdate(pSecondsElapsed);
	}

	public final void addLayer(final Layer layer) {
		layers.add(layer);
		// layerCount always matches the list size, and the draw loop iterates up to it.
		layerCount++;
	}

	public static final class Layer {
		private float factor;
		private IShape shape;
		final boolean horizontal;
		private float tileSize;

		public Layer(float startPosition, IShape shape, boolean horizontal, int layerFactor) {
			this.factor = startPosition;
			this.shape = shape;
			this.horizontal = horizontal;
			// The tile size is taken from the shape's scaled size when the layer is constructed,
			// so later scaling of the shape does not change the step.
			this.tileSize = useWidth ? (this.shape).getWidthScaled() : (this.shape).getHeightScaled();
		}

		public final void draw(GLState pGLState, Camera camera, float value, float scrollSpeed, boolean useWidth) {
			pGLState.pushModelViewGLMatrix();
			// A scrollSpeed of 0 means "cover the camera's width or height". Any other value is
			// used as the length to fill.
			if (scrollSpeed == 0) {
				scrollSpeed = useWidth ? camera.getWidth() : camera.getHeight();
			}

			final float factor = this.factor;
			float offset;
			float position = value * factor;

			// Start one tile before the visible edge, then repeat the shape across the extent
			offset = position % tileSize;
			while (offset > 0) {
				offset -= tileSize;
			}
			if (useWidth)
				pGLState.translateModelViewGLMatrixf(offset, 0, 0);
			else
				pGLState.translateModelViewGLMatrixf(0, offset, 0);
			do {
				(this.shape).onDraw(pGLState, camera);
				if (useWidth)
					pGLState.translateModelViewGLMatrixf(tileSize - 1, 0, 0);
				else
					pGLState.translateModelViewGLMatrixf(0, tileSize - 1, 0);
				offset += tileSize;
			} while (offset < scrollSpeed);

			// Popping the matrix undoes every translate above, so the next layer starts from the
			// entity's own transform.
			pGLState.popModelViewGLMatrix();
		}
	}
}
