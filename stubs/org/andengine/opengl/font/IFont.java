// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.font;

public interface IFont {
	float getTextWidth(String pLine);

	float getLineHeight();
}
