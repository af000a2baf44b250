// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

/** Opens the font asset (a missing one throws IllegalArgumentException) and builds a Font that measures with its glyphs. */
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
		try (InputStream in = pAssetManager.open(name)) {
			return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize), pStrokeWidth);
		} catch (IOException | FontFormatException e) {
			throw new IllegalArgumentException("Missing font asset: " + name, e);
		}
	}
}
