// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.texture;

public class TextureManager {
	public TextureManager() {
	}
}
