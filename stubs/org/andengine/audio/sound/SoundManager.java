// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1;

	public SoundManager() {
	}

	public float getMasterVolume() { return mMasterVolume; }
	public void setMasterVolume(float pMasterVolume) { mMasterVolume = pMasterVolume; }
}
