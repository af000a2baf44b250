// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final String mAssetName;
	private final float mWidth, mHeight;

	public TextureRegion(String pAssetName, float pWidth, float pHeight) {
		mAssetName = pAssetName;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * AndEngine's TextureRegion has no asset name; it holds its texture and coordinates instead.
	 */
	public String getAssetName() { return mAssetName; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
