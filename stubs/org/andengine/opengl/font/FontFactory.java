// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

/** Opens the font asset (a missing one throws IllegalArgumentException) and builds a measuring Font. */
public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath,
			float pSize, boolean pAntiAlias, int pColor) {
		return createStrokeFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor, 0, pColor);
	}

	public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath,
			float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		String name = sAssetBasePath + pAssetPath;
		try {
			pAssetManager.open(name).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing font asset: " + name, e);
		}
		return new Font(Typeface.createFromAsset(pAssetManager, name), pSize, pAntiAlias, pStrokeWidth);
	}
}
