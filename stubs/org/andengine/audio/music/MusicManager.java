// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public MusicManager() {
	}

	public float getMasterVolume() { return mMasterVolume; }
	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }
}
