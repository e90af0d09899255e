/*
 * Builds one sprite mesh per atlas region, using the source rectangle as the texture position.
 * Each mesh is placed at the region frame, normalized against the viewport when one is set.
 */
package app.engine.render;

import app.textformat.TextUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Converts atlas regions into sprite meshes, positioned for the viewport if one is set. */
public final class RegionLayout {

  public List<AtlasRegion> regions;

  public Size viewport = null;
  public List<SpriteMesh> quads = CollectionsKt.emptyList();
  public Tile texture = null;

  public RegionLayout() {
    this.regions = CollectionsKt.emptyList();
  }

  /**
   * Rebuilds quads from scratch and assigns a new list, so a list read earlier is left as it was.
   */
  public final void layout() {
    final List<AtlasRegion> regions = this.regions;
    final ArrayList<SpriteMesh> list =
        new ArrayList<SpriteMesh>(TextUtilsKt.collectionSizeOr(regions, 10));
    for (final AtlasRegion source : regions) {
      SpriteMesh quad = new SpriteMesh();
      quad.setTexturePosition(source.sourceRect);
      final Size surface = this.viewport;
      Rect position = null == surface ? null : TextUtilsKt.normalizeRect(source.frame, surface);
      // Falls back to the raw frame when there is no viewport or normalizeRect gives null.
      if (null == position) position = source.frame;
      quad.setPosition(position);
      list.add(quad);
    }
    quads = list;
  }
}
