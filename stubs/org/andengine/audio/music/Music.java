// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.audio.music;

/** Keeps a player's state (playing, looping, position, volume); nothing is heard. */
public class Music {
	private final String mAssetName;
	private boolean mPlaying, mLooping, mReleased;
	private int mPosition;
	private float mVolume = 1;

	public Music(MusicManager pManager, String pAssetName) {
		mAssetName = pAssetName;
	}

	public String getAssetName() { return mAssetName; }
	/**
	 * After release(), play leaves the music stopped in this stub. AndEngine instead throws when a
	 * released music is played.
	 */
	public void play() { mPlaying = !mReleased; }
	public void resume() { play(); }
	public void pause() { mPlaying = false; }

	public void stop() {
		mPlaying = false;
		mPosition = 0;
	}

	public void seekTo(int pMilliseconds) { mPosition = pMilliseconds; }
	public int getPosition() { return mPosition; }
	public boolean isPlaying() { return mPlaying; }
	public boolean isLooping() { return mLooping; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
	public float getVolume() { return mVolume; }
	public void setVolume(float pVolume) { mVolume = pVolume; }

	public void release() {
		mPlaying = false;
		mReleased = true;
	}
}
