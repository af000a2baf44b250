// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.texture.region;

/** getWidth()/getHeight() are one tile's size. */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
