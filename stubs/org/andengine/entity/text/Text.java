// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/** Width: the font width of the longest line; height: lines x line height. */
public class Text extends Shape {
	private final IFont mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		mFont = pFont;
		mTextOptions = pTextOptions;
		setText(pText);
	}

	public TextOptions getTextOptions() { return mTextOptions; }
	public CharSequence getText() { return mText; }

	/**
	 * Any length of text is accepted here; AndEngine's Text reserves room for as many characters
	 * as the constructor's text has and throws when a longer text is set.
	 */
	public void setText(CharSequence pText) {
		mText = pText;
		String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, mFont.getTextWidth(line));
		}
		setSize(width, lines.length * mFont.getLineHeight());
	}
}
