// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

public class TMXLoadException extends Exception {
	public TMXLoadException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}
}
