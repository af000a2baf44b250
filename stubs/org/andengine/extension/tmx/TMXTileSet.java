// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;

public class TMXTileSet {
	private final int mFirstGlobalTileID;
	private final String mName, mImageSource;
	private final ITexture mTexture;

	public TMXTileSet(int pFirstGlobalTileID, String pName, String pImageSource, ITexture pTexture) {
		mFirstGlobalTileID = pFirstGlobalTileID;
		mName = pName;
		mImageSource = pImageSource;
		mTexture = pTexture;
	}

	public int getFirstGlobalTileID() { return mFirstGlobalTileID; }
	public String getName() { return mName; }
	/** The tileset image's asset path (e.g. "tmx/tiles.png"). */
	public String getImageSource() { return mImageSource; }
	public ITexture getTexture() { return mTexture; }
}
