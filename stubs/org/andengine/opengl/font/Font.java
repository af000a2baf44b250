// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/** Measures text with the asset's TrueType glyphs at the given size (stroke included). */
public class Font implements IFont {
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
	private final java.awt.Font mFont;
	private final float mStrokeWidth;
	private boolean mLoaded;

	public Font(java.awt.Font pFont, float pStrokeWidth) {
		mFont = pFont;
		mStrokeWidth = pStrokeWidth;
	}

	public void load() { mLoaded = true; }
	public boolean isLoaded() { return mLoaded; }

	public float getTextWidth(String pLine) {
		return (float) mFont.getStringBounds(pLine, CONTEXT).getWidth() + 2 * mStrokeWidth;
	}

	public float getLineHeight() {
		LineMetrics metrics = mFont.getLineMetrics("Ag", CONTEXT);
		return metrics.getAscent() + metrics.getDescent() + 2 * mStrokeWidth;
	}
}
