// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions are as large as their asset PNG; a missing or unreadable asset throws IllegalArgumentException. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The atlas and pX/pY are ignored here. AndEngine places the region at that spot in the given
	 * atlas.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		return createFromAsset((BuildableBitmapTextureAtlas) null, pContext, pAssetPath);
	}

	/**
	 * The atlas is ignored here. AndEngine adds the region's source to it so that build() can pack
	 * it.
	 */
	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
		String name = sAssetBasePath + pAssetPath;
		int[] size = readSize(pContext, name);
		return new TextureRegion(name, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pColumns, int pRows) {
		String name = sAssetBasePath + pAssetPath;
		int[] size = readSize(pContext, name);
		return new TiledTextureRegion(name, size[0], size[1], pColumns, pRows);
	}

	private static int[] readSize(Context pContext, String pName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pName)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing texture asset: " + pName, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pName);
		}
		return new int[] {options.outWidth, options.outHeight};
	}
}
