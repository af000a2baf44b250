// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text with a Paint using the asset's typeface at the given size (stroke included). */
public class Font implements IFont {
	private final Paint mPaint = new Paint();
	private final float mSize, mStrokeWidth;
	private boolean mLoaded;

	public Font(Typeface pTypeface, float pSize, boolean pAntiAlias, float pStrokeWidth) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mSize = pSize;
		mStrokeWidth = pStrokeWidth;
	}

	public void load() { mLoaded = true; }
	public boolean isLoaded() { return mLoaded; }

	public float getTextWidth(String pLine) {
		return mPaint.measureText(pLine) + 2 * mStrokeWidth;
	}

	public float getLineHeight() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float height = metrics.descent - metrics.ascent;
		return (height > 0 ? height : mSize) + 2 * mStrokeWidth;
	}
}
