/*
 * Receives the TMX loader's callback for each tile created with properties, along with its map,
 * layer and property list. The constructor keeps no reference to the scene and the callback body
 * takes no action, so tile properties do not change how a map loads here.
 */
package com.FenvaDex.level;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

final class TilePropertiesListener implements
			TMXLoader.ITMXTilePropertiesListener {
	
	 TilePropertiesListener(GameScene scene) {

	}

	@Override
		public final void onTMXTileWithPropertiesCreated(
				final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer,
				final TMXTile pTMXTile,
				final TMXProperties<TMXTileProperty> pTMXTileProperties) {
		}
	}
