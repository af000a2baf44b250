// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.sound;

/** Keeps a sound's state (playing, play count, volume); nothing is heard. */
public class Sound {
	private final String mAssetName;
	private boolean mPlaying;
	private int mPlayCount;
	private float mVolume = 1;

	public Sound(SoundManager pManager, String pAssetName) {
		mAssetName = pAssetName;
	}

	public String getAssetName() { return mAssetName; }

	public void play() {
		mPlaying = true;
		mPlayCount++;
	}

	public void resume() { mPlaying = true; }
	public void stop() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public int getPlayCount() { return mPlayCount; }
	public float getVolume() { return mVolume; }
	public void setVolume(float pVolume) { mVolume = pVolume; }
}
