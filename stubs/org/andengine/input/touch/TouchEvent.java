// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.input.touch;

public class TouchEvent {
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;
	public static final int ACTION_CANCEL = 3;
	public static final int ACTION_OUTSIDE = 4;

	private final float mX;
	private final float mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(float pX, float pY, int pAction, int pPointerID) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getAction() { return mAction; }
	public int getPointerID() { return mPointerID; }
	public boolean isActionDown() { return mAction == ACTION_DOWN; }
	public boolean isActionUp() { return mAction == ACTION_UP; }
	public boolean isActionMove() { return mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
	public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }

	/**
	 * This returns a shifted copy and leaves this event unchanged. AndEngine's offset moves the
	 * event itself and returns nothing.
	 */
	public TouchEvent offset(float pX, float pY) {
		return new TouchEvent(mX + pX, mY + pY, mAction, mPointerID);
	}
}
