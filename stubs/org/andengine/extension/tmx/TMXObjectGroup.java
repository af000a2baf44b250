// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final String mName;
	private final ArrayList<TMXObject> mObjects = new ArrayList<>();

	public TMXObjectGroup(String pName) {
		mName = pName;
	}

	public String getName() { return mName; }
	public ArrayList<TMXObject> getTMXObjects() { return mObjects; }
}
