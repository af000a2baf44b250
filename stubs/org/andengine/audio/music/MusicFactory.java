// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Opens the asset (a missing one throws IOException, as on a device). */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(MusicManager pManager, Context pContext, String pAssetPath) throws IOException {
		String name = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(name).close();
		return new Music(pManager, name);
	}
}
