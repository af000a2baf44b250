// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.texture.region;

/** An image cut into columns x rows tiles; width and height are one tile's. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(String pAssetName, float pImageWidth, float pImageHeight, int pColumns, int pRows) {
		super(pAssetName, pImageWidth / pColumns, pImageHeight / pRows);
		mTileCount = pColumns * pRows;
	}

	public int getTileCount() { return mTileCount; }
}
