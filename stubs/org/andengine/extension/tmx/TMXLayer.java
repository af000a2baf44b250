// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/** A tile layer: an entity of the map's pixel size, centred at (width / 2, height / 2). */
public class TMXLayer extends Entity {
	private final String mName;
	private final TMXTile[][] mTiles;

	public TMXLayer(String pName, int pColumns, int pRows, int pTileWidth, int pTileHeight) {
		super(pColumns * pTileWidth / 2f, pRows * pTileHeight / 2f, pColumns * pTileWidth, pRows * pTileHeight);
		mName = pName;
		mTiles = new TMXTile[pRows][pColumns];
	}

	public String getName() { return mName; }

	/** Indexed [row][column], row 0 at the top. */
	public TMXTile[][] getTMXTiles() { return mTiles; }

	public TMXTile getTMXTile(int pColumn, int pRow) {
		return pRow >= 0 && pRow < mTiles.length && pColumn >= 0 && pColumn < mTiles[0].length ? mTiles[pRow][pColumn] : null;
	}

	/** The tile under a scene point (y up), or null outside the layer. */
	public TMXTile getTMXTileAt(float pSceneX, float pSceneY) {
		float[] local = convertSceneToLocalCoordinates(pSceneX, pSceneY);
		if (local[0] < 0 || local[1] < 0 || mTiles.length == 0) {
			return null;
		}
		int column = (int) (local[0] / (getWidth() / mTiles[0].length));
		int row = mTiles.length - 1 - (int) (local[1] / (getHeight() / mTiles.length));
		return getTMXTile(column, row);
	}
}
