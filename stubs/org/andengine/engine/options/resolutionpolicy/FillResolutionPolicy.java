// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.options.resolutionpolicy;

/** The camera is stretched over the whole view. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
