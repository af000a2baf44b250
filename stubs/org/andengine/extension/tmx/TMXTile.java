// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

/**
 * One cell of a layer. Column/row count from the map's top-left, as in the file. getTileX()/getTileY()
 * are the cell's lower-left corner in scene pixels (y up): x = column * tileWidth,
 * y = (rows - 1 - row) * tileHeight. Global tile ID 0 is an empty cell.
 */
public class TMXTile {
	private final int mGlobalTileID, mColumn, mRow, mWidth, mHeight, mX, mY;

	public TMXTile(int pGlobalTileID, int pColumn, int pRow, int pTileWidth, int pTileHeight, int pMapRows) {
		mGlobalTileID = pGlobalTileID;
		mColumn = pColumn;
		mRow = pRow;
		mWidth = pTileWidth;
		mHeight = pTileHeight;
		mX = pColumn * pTileWidth;
		mY = (pMapRows - 1 - pRow) * pTileHeight;
	}

	public int getGlobalTileID() { return mGlobalTileID; }
	public int getTileColumn() { return mColumn; }
	public int getTileRow() { return mRow; }
	public int getTileX() { return mX; }
	public int getTileY() { return mY; }
	public int getTileWidth() { return mWidth; }
	public int getTileHeight() { return mHeight; }
}
