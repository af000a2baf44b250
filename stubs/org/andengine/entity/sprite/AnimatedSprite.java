// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Frames advance on the frame clock (durations in ms); loop count -1 repeats forever. */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private boolean mAnimationRunning, mAnimationStartedFired;
	private long[] mFrameDurations;
	private int mFirstTileIndex, mCurrentFrame, mLoopCount, mRemainingLoops, mGeneration;
	private double mFrameProgress;
	private IAnimationListener mListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void animate(long pFrameDuration) {
		long[] durations = new long[getTileCount()];
		java.util.Arrays.fill(durations, pFrameDuration);
		animate(durations, 0, durations.length - 1, LOOP_CONTINUOUS, null);
	}

	public void animate(long[] pFrameDurations) {
		animate(pFrameDurations, true);
	}

	public void animate(long[] pFrameDurations, boolean pLoop) {
		animate(pFrameDurations, pLoop, null);
	}

	public void animate(long[] pFrameDurations, IAnimationListener pListener) {
		animate(pFrameDurations, true, pListener);
	}

	public void animate(long[] pFrameDurations, boolean pLoop, IAnimationListener pListener) {
		animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoop ? LOOP_CONTINUOUS : 1, pListener);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pListener) {
		mGeneration++;
		mFrameDurations = pFrameDurations.clone();
		mFirstTileIndex = pFirstTileIndex;
		mLoopCount = pLoopCount;
		mRemainingLoops = pLoopCount;
		mListener = pListener;
		mCurrentFrame = 0;
		mFrameProgress = 0;
		mAnimationStartedFired = false;
		mAnimationRunning = mFrameDurations.length > 0;
		setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void stopAnimation(int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning) {
			advanceAnimation(pSecondsElapsed * 1000.0);
		}
	}

	/** Steps frame by frame; stops stepping as soon as a listener stops or restarts the animation. */
	private void advanceAnimation(double pMillis) {
		int generation = mGeneration;
		IAnimationListener listener = mListener;
		if (!mAnimationStartedFired) {
			mAnimationStartedFired = true;
			if (listener != null) {
				listener.onAnimationStarted(this, mLoopCount);
				if (generation != mGeneration || !mAnimationRunning) {
					return;
				}
			}
		}
		long total = 0;
		for (long d : mFrameDurations) {
			total += d;
		}
		if (total <= 0 && mLoopCount == LOOP_CONTINUOUS) {
			return;
		}
		mFrameProgress += pMillis;
		while (mFrameProgress >= mFrameDurations[mCurrentFrame] - 1e-6) {
			mFrameProgress -= mFrameDurations[mCurrentFrame];
			if (mCurrentFrame + 1 >= mFrameDurations.length) {
				if (mLoopCount != LOOP_CONTINUOUS && --mRemainingLoops <= 0) {
					mAnimationRunning = false;
					if (listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, mRemainingLoops, mLoopCount);
				}
			}
			if (generation != mGeneration || !mAnimationRunning) {
				return;
			}
			int old = mCurrentFrame;
			mCurrentFrame = (mCurrentFrame + 1) % mFrameDurations.length;
			setCurrentTileIndex(mFirstTileIndex + mCurrentFrame);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, old, mCurrentFrame);
				if (generation != mGeneration || !mAnimationRunning) {
					return;
				}
			}
		}
	}
}
