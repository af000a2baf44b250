// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Its position is the midpoint, its size the box around (x1, y1)-(x2, y2). */
public class Line extends Shape {
	private float mX1, mY1, mX2, mY2;
	private final float mLineWidth;

	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, 0, 0, pVertexBufferObjectManager);
		mLineWidth = pLineWidth;
		setPosition(pX1, pY1, pX2, pY2);
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		setSize(Math.abs(pX2 - pX1), Math.abs(pY2 - pY1));
		super.setPosition((pX1 + pX2) / 2, (pY1 + pY2) / 2);
	}

	public float getX1() { return mX1; }
	public float getY1() { return mY1; }
	public float getX2() { return mX2; }
	public float getY2() { return mY2; }
	public float getLineWidth() { return mLineWidth; }
}
