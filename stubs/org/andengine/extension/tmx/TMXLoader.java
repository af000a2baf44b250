// Stand-in for AndEngine (GLES2-AnchorCenter), written from this project's callers.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an orthogonal TMX map from the assets: embedded tilesets (image paths relative to the map's
 * folder, tile properties), tile layers as base64 of zlib-compressed little-endian uint32 gids, and
 * object groups with objects and their properties.
 */
public class TMXLoader {
	public interface ITMXTilePropertiesListener {
		void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
				TMXProperties<TMXTileProperty> pTMXTileProperties);
	}

	private static final int GID_MASK = 0x1FFFFFFF;

	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	private final ITMXTilePropertiesListener mListener;

	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, TextureOptions pTextureOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pAssetManager, pTextureManager, pTextureOptions, pVertexBufferObjectManager, null);
	}

	/**
	 * The VertexBufferObjectManager is ignored here, whereas AndEngine's loader keeps it and
	 * passes it on to build each layer's vertex buffers.
	 */
	public TMXLoader(AssetManager pAssetManager, TextureManager pTextureManager, TextureOptions pTextureOptions,
			VertexBufferObjectManager pVertexBufferObjectManager, ITMXTilePropertiesListener pListener) {
		mAssetManager = pAssetManager;
		mTextureManager = pTextureManager;
		mTextureOptions = pTextureOptions;
		mListener = pListener;
	}

	public TMXTiledMap loadFromAsset(String pAssetPath) throws TMXLoadException {
		try (InputStream in = mAssetManager.open(pAssetPath)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			return parse(parser, pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1));
		} catch (IOException | XmlPullParserException | DataFormatException | RuntimeException e) {
			throw new TMXLoadException("Could not load TMX asset: " + pAssetPath, e);
		}
	}

	private TMXTiledMap parse(XmlPullParser p, String pFolder) throws IOException, XmlPullParserException, DataFormatException {
		TMXTiledMap map = null;
		TMXLayer layer = null;
		TMXObjectGroup group = null;
		TMXObject object = null;
		int firstGid = 0, tileGid = -1;
		String tileSetName = null;
		for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
			String tag = p.getName();
			if (event == XmlPullParser.END_TAG) {
				if (tag.equals("tile")) {
					tileGid = -1;
				} else if (tag.equals("object")) {
					object = null;
				} else if (tag.equals("objectgroup")) {
					group = null;
				} else if (tag.equals("layer")) {
					layer = null;
				}
				continue;
			}
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			switch (tag) {
				case "map":
					if (!"orthogonal".equals(p.getAttributeValue(null, "orientation"))) {
						throw new IOException("Only orthogonal maps are supported");
					}
					map = new TMXTiledMap(intAttr(p, "width"), intAttr(p, "height"), intAttr(p, "tilewidth"), intAttr(p, "tileheight"));
					break;
				case "tileset":
					if (p.getAttributeValue(null, "source") != null) {
						throw new IOException("External tilesets are not supported");
					}
					firstGid = intAttr(p, "firstgid");
					tileSetName = p.getAttributeValue(null, "name");
					break;
				case "image":
					if (tileGid < 0) {
						String source = resolve(pFolder, p.getAttributeValue(null, "source"));
						// The tileset image is only opened and closed, so a missing asset fails
						// the load. AndEngine loads the image's pixels into the tileset texture,
						// while the atlas made here holds none.
						mAssetManager.open(source).close();
						BitmapTextureAtlas texture = new BitmapTextureAtlas(mTextureManager, intAttr(p, "width"), intAttr(p, "height"), mTextureOptions);
						map.getTMXTileSets().add(new TMXTileSet(firstGid, tileSetName, source, texture));
					}
					break;
				case "tile":
					if (layer == null) {
						tileGid = firstGid + intAttr(p, "id");
					}
					break;
				case "property":
					String name = p.getAttributeValue(null, "name"), value = p.getAttributeValue(null, "value");
					if (value == null) {
						value = p.nextText();
					}
					if (object != null) {
						object.getTMXObjectProperties().add(new TMXObjectProperty(name, value));
					} else if (tileGid >= 0) {
						map.mTileProperties.computeIfAbsent(tileGid, k -> new TMXProperties<>()).add(new TMXTileProperty(name, value));
					}
					break;
				case "layer":
					layer = new TMXLayer(p.getAttributeValue(null, "name"), intAttr(p, "width"), intAttr(p, "height"),
							map.getTileWidth(), map.getTileHeight());
					map.getTMXLayers().add(layer);
					break;
				case "data":
					// Only base64 with zlib is accepted. AndEngine's loader also reads
					// gzip-compressed layer data.
					if (!"base64".equals(p.getAttributeValue(null, "encoding")) || !"zlib".equals(p.getAttributeValue(null, "compression"))) {
						throw new IOException("Only base64 zlib-compressed layer data is supported");
					}
					readTiles(map, layer, p.nextText());
					break;
				case "objectgroup":
					group = new TMXObjectGroup(p.getAttributeValue(null, "name"));
					map.getTMXObjectGroups().add(group);
					break;
				case "object":
					String type = p.getAttributeValue(null, "type");
					object = new TMXObject(p.getAttributeValue(null, "name"), type != null ? type : p.getAttributeValue(null, "class"),
							intAttr(p, "x"), intAttr(p, "y"), intAttr(p, "width"), intAttr(p, "height"));
					group.getTMXObjects().add(object);
					break;
				default:
					break;
			}
		}
		if (map == null) {
			throw new IOException("No <map> element");
		}
		return map;
	}

	private void readTiles(TMXTiledMap pMap, TMXLayer pLayer, String pData) throws DataFormatException, IOException {
		TMXTile[][] tiles = pLayer.getTMXTiles();
		int rows = tiles.length, columns = rows == 0 ? 0 : tiles[0].length;
		Inflater inflater = new Inflater();
		inflater.setInput(Base64.decode(pData.trim(), Base64.DEFAULT));
		byte[] bytes = new byte[rows * columns * 4];
		int length = 0;
		while (length < bytes.length && !inflater.finished()) {
			int n = inflater.inflate(bytes, length, bytes.length - length);
			if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
				break;
			}
			length += n;
		}
		inflater.end();
		if (length != bytes.length) {
			throw new IOException("Layer '" + pLayer.getName() + "' holds " + length / 4 + " tiles, not " + rows * columns);
		}
		for (int i = 0; i < rows * columns; i++) {
			int gid = ((bytes[4 * i] & 0xFF) | (bytes[4 * i + 1] & 0xFF) << 8 | (bytes[4 * i + 2] & 0xFF) << 16 | (bytes[4 * i + 3] & 0xFF) << 24) & GID_MASK;
			TMXTile tile = new TMXTile(gid, i % columns, i / columns, pMap.getTileWidth(), pMap.getTileHeight(), rows);
			tiles[i / columns][i % columns] = tile;
			TMXProperties<TMXTileProperty> properties = pMap.getTMXTileProperties(gid);
			if (gid != 0 && properties != null && mListener != null) {
				mListener.onTMXTileWithPropertiesCreated(pMap, pLayer, tile, properties);
			}
		}
	}

	/** Tiled writes pixel values as decimals ("32.5"); they are rounded. Absent attributes are 0. */
	private static int intAttr(XmlPullParser pParser, String pName) {
		String value = pParser.getAttributeValue(null, pName);
		return value == null ? 0 : Math.round(Float.parseFloat(value));
	}

	private static String resolve(String pFolder, String pSource) {
		return Paths.get(pFolder, pSource).normalize().toString();
	}
}
