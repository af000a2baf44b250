// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Opens the asset (a missing one throws IOException, as on a device). */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pManager, Context pContext, String pAssetPath) throws IOException {
		String name = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(name).close();
		return new Sound(pManager, name);
	}
}
