// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier by up to pSecondsElapsed; returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	float getDuration();
}
