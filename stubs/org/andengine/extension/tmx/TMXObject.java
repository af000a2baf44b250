// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

/** An object as the file has it: x/y/width/height in TMX pixels, y measured down from the map's top. */
public class TMXObject {
	private final String mName, mType;
	private final int mX, mY, mWidth, mHeight;
	private final TMXProperties<TMXObjectProperty> mProperties = new TMXProperties<>();

	public TMXObject(String pName, String pType, int pX, int pY, int pWidth, int pHeight) {
		mName = pName;
		mType = pType;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getName() { return mName; }
	public String getType() { return mType; }
	public int getX() { return mX; }
	public int getY() { return mY; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() { return mProperties; }
}
