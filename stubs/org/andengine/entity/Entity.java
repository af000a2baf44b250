// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	protected float mRotation, mRotationCenterX = 0.5f, mRotationCenterY = 0.5f;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX = 0.5f, mScaleCenterY = 0.5f;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true, mIgnoreUpdate, mCullingEnabled, mDisposed;
	protected int mTag, mZIndex;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }

	public void setPosition(float pX, float pY) {
		setX(pX);
		setY(pY);
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(float pWidth) { mWidth = pWidth; }
	public void setHeight(float pHeight) { mHeight = pHeight; }

	public void setSize(float pWidth, float pHeight) {
		setWidth(pWidth);
		setHeight(pHeight);
	}

	public float getWidthScaled() { return getWidth() * mScaleX; }
	public float getHeightScaled() { return getHeight() * mScaleY; }

	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public void setRotationCenterX(float pX) { mRotationCenterX = pX; }
	public void setRotationCenterY(float pY) { mRotationCenterY = pY; }

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
	public void setScaleY(float pScaleY) { mScaleY = pScaleY; }

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(float pScaleX, float pScaleY) {
		setScaleX(pScaleX);
		setScaleY(pScaleY);
	}

	public void setScaleCenterX(float pX) { mScaleCenterX = pX; }
	public void setScaleCenterY(float pY) { mScaleCenterY = pY; }

	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	public boolean isCullingEnabled() { return mCullingEnabled; }
	public void setCullingEnabled(boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }

	public float getAlpha() { return mColor.getAlpha(); }

	public void setAlpha(float pAlpha) {
		mColor.set(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
	}

	public Color getColor() { return mColor; }

	public void setColor(Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mColor.set(pRed, pGreen, pBlue, mColor.getAlpha());
	}

	public int getTag() { return mTag; }
	public void setTag(int pTag) { mTag = pTag; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }

	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pParent) { mParent = pParent; }
	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent() + "'. New parent: '" + this + "'!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void sortChildren() {
		mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
	}

	public void registerEntityModifier(IEntityModifier pModifier) { mModifiers.add(pModifier); }
	public void clearEntityModifiers() { mModifiers.clear(); }
	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.remove(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (IEntityModifier modifier : new ArrayList<>(mModifiers)) {
			if (mModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mModifiers.remove(modifier);
				}
			}
		}
		for (IEntity child : new ArrayList<>(mChildren)) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRotation = 0;
		mScaleX = mScaleY = 1;
		mColor.set(1, 1, 1, 1);
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
		for (IEntity child : mChildren) {
			child.reset();
		}
	}

	/**
	 * In this stub, drawing does nothing. AndEngine's onDraw, when the entity is visible and not
	 * culled, calls onManagedDraw to draw the entity.
	 */
	public void onDraw(GLState pGLState, Camera pCamera) {
	}

	protected void preDraw(GLState pGLState, Camera pCamera) {
	}

	/**
	 * This only calls preDraw and then onDraw, and it never draws the children. AndEngine's
	 * onManagedDraw also applies the entity's transformations and draws its children before and
	 * after itself.
	 */
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		preDraw(pGLState, pCamera);
		onDraw(pGLState, pCamera);
	}

	/**
	 * Local coordinates have their origin at this entity's lower-left corner (unscaled). Scaled about
	 * the scale centre, then turned about the rotation centre (degrees, clockwise on the screen).
	 */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float w = getWidth(), h = getHeight();
		float cx = mScaleCenterX * w, cy = mScaleCenterY * h;
		float[] p = rotate(cx + (pX - cx) * mScaleX, cy + (pY - cy) * mScaleY, -mRotation);
		p[0] += mX - w / 2;
		p[1] += mY - h / 2;
		return mParent == null ? p : mParent.convertLocalToSceneCoordinates(p[0], p[1]);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
		float w = getWidth(), h = getHeight();
		float cx = mScaleCenterX * w, cy = mScaleCenterY * h;
		p = rotate(p[0] - (mX - w / 2), p[1] - (mY - h / 2), mRotation);
		p[0] = cx + (p[0] - cx) / mScaleX;
		p[1] = cy + (p[1] - cy) / mScaleY;
		return p;
	}

	/** (x, y) turned counter-clockwise by the given degrees about the rotation centre. */
	private float[] rotate(float pX, float pY, float pDegrees) {
		if (pDegrees == 0) {
			return new float[] {pX, pY};
		}
		float rx = mRotationCenterX * getWidth(), ry = mRotationCenterY * getHeight();
		double a = Math.toRadians(pDegrees), cos = Math.cos(a), sin = Math.sin(a);
		return new float[] {rx + (float) ((pX - rx) * cos - (pY - ry) * sin), ry + (float) ((pX - rx) * sin + (pY - ry) * cos)};
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
	}

	/** The axis-aligned scene rectangle {xMin, yMin, xMax, yMax} around the four (turned) corners. */
	public float[] getSceneBounds() {
		float[] r = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
		for (int i = 0; i < 4; i++) {
			float[] p = convertLocalToSceneCoordinates(i % 3 == 0 ? 0 : getWidth(), i < 2 ? 0 : getHeight());
			r[0] = Math.min(r[0], p[0]);
			r[1] = Math.min(r[1], p[1]);
			r[2] = Math.max(r[2], p[0]);
			r[3] = Math.max(r[3], p[1]);
		}
		return r;
	}

	/**
	 * This tests the axis-aligned box around the four turned corners, so a rotated entity also
	 * accepts points just outside its corners. AndEngine's rectangular shapes test the turned
	 * rectangle itself.
	 */
	public boolean contains(float pX, float pY) {
		float[] r = getSceneBounds();
		return pX >= r[0] && pX <= r[2] && pY >= r[1] && pY <= r[3];
	}

	public boolean isCulled(Camera pCamera) {
		float[] r = getSceneBounds();
		return r[2] < pCamera.getXMin() || r[0] > pCamera.getXMax() || r[3] < pCamera.getYMin() || r[1] > pCamera.getYMax();
	}

	public boolean isDisposed() { return mDisposed; }

	public void dispose() {
		mDisposed = true;
	}
}
