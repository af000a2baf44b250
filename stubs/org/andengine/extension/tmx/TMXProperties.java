// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import java.util.ArrayList;

/** The properties in file order. */
public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
}
