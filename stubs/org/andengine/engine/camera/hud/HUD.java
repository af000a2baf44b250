// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the screen: its coordinates are camera-sized, not scrolled. */
public class HUD extends Scene {
}
