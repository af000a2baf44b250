// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;
import java.util.HashMap;

/** An orthogonal map: layers, object groups, tile sets and the tile properties by global tile ID. */
public class TMXTiledMap {
	private final int mColumns, mRows, mTileWidth, mTileHeight;
	private final ArrayList<TMXTileSet> mTileSets = new ArrayList<>();
	private final ArrayList<TMXLayer> mLayers = new ArrayList<>();
	private final ArrayList<TMXObjectGroup> mObjectGroups = new ArrayList<>();
	final HashMap<Integer, TMXProperties<TMXTileProperty>> mTileProperties = new HashMap<>();

	public TMXTiledMap(int pColumns, int pRows, int pTileWidth, int pTileHeight) {
		mColumns = pColumns;
		mRows = pRows;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
	}

	public int getTileColumns() { return mColumns; }
	public int getTileRows() { return mRows; }
	public int getTileWidth() { return mTileWidth; }
	public int getTileHeight() { return mTileHeight; }
	public ArrayList<TMXTileSet> getTMXTileSets() { return mTileSets; }
	public ArrayList<TMXLayer> getTMXLayers() { return mLayers; }
	public ArrayList<TMXObjectGroup> getTMXObjectGroups() { return mObjectGroups; }

	/** The properties of a global tile ID, or null if it has none. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(int pGlobalTileID) {
		return mTileProperties.get(pGlobalTileID);
	}
}
