/*
 * Keeps a tree of nodes, each owning a layer that is attached to the parent's layer. Layer bounds
 * are set from the node frame plus the parent's effective size, which absoluteSize finds by
 * climbing to the nearest ancestor with area. transformRect sums ancestor origins to express a
 * rectangle in another node's space.
 */
package app.engine.render;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/** Node with its internal layer. */
public class SceneNode {

  public final LayerNode layer;

  public Rect frame;
  public SceneNode parent;
  public List<? extends SceneNode> children = CollectionsKt.emptyList();

  {
    parent = null;
  }

  /** Bit 1 of the mask takes the default frame, bit 2 the default layer. */
  public SceneNode(Rect frame, LayerNode layer, int mask) {
    // Mask 3, as used by the no-arg constructor, gives the unit frame and a new composite layer;
    // mask 0 keeps both arguments.
    if ((mask & 1) != 0) frame = Rect.UNIT;
    if ((mask & 2) != 0) layer = new CompositeLayer();
    this.layer = layer;
    this.frame = frame;
    // No parent is set yet, so the first bounds get a null size; addChild later sets them against
    // the parent.
    applyTransform();
  }

  public SceneNode() {
    this(null, null, 3);
  }

  /**
   * Re-adding a child to the same parent does nothing, and a node that already has another parent
   * throws.
   */
  public final void addChild(SceneNode view) {
    final SceneNode current = view.parent;
    if (current == this) return; /* nothing to do */
    if (null != current) throw new IllegalStateException("view already have a parent view".toString());
    this.children = CollectionsKt.plus(this.children, view);
    view.parent = this;
    layer.addChild(view.layer);
    view.layer.setBounds(view.frame, absoluteSize());
  }

  /**
   * For example, a 0x0 frame under a 200x100 parent returns 200x100, and a root without area
   * returns Size.ONE.
   */
  public final Size absoluteSize() {
    Size size = frame.size;
    if (!size.hasArea) {
      final SceneNode parent = this.parent;
      size = null == parent ? null : parent.absoluteSize();
      if (null == size) size = Size.ONE;
    }
    return size;
  }

  public final Rect getAbsoluteFrame() {
    return Rect.copy(this.frame, Point.ZERO, null, 2);
  }

  /**
   * Adds the origins of ancestors up to view, excluding it, or up to the root; relative mode
   * divides by the size of the last ancestor visited. For example, rect (10,20,30,40) with parent
   * at (5,5) sized 100x200 and view as the grandparent gives (0.15,0.125,0.3,0.2).
   */
  public final Rect transformRect(Rect rect, SceneNode view, boolean relative) {
    Point o = rect.origin;
    float x = o.x;
    float y = o.y;
    Size sz = rect.size;
    float height = sz.height;
    float width = sz.width;
    SceneNode parent = this.parent;
    while (false == Objects.equals(parent, view)) {
      if (parent == null) {
        break;
      }
      o = parent.frame.origin;
      x += o.x;
      y += o.y;
      sz = parent.frame.size;
      width = sz.width;
      height = sz.height;
      parent = parent.parent;
    }

    if (relative && width != 0f && height != 0f) return new Rect(x / width, y / height, rect.size.width / width, rect.size.height / height);
    else return new Rect(x, y, rect.size.width, rect.size.height);
  }

  public static /* synthetic */ void setBackground(
      SceneNode self,
      GLColor tint,
      Tile tile,
      int bitMask,
      Object obj) {
    if (obj != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setBackground");
    // Bit 1 passes a null tint and bit 2 a null tile; a non-null last argument throws.
    self.layer.setTintAndTexture((bitMask & 1) != 0 ? null : tint, (bitMask & 2) != 0 ? null : tile);
  }

  public final boolean isReady() {
    return layer.isVisible();
  }

  public final void applyTransform() {
    final LayerNode layer = this.layer;
    final Rect frame = this.frame;
    final SceneNode parent = this.parent;
    layer.setBounds(frame, parent == null ? null : parent.absoluteSize());
    // Recurses through the whole subtree, so changing one frame and calling this updates all
    // descendants.
    for (SceneNode view : this.children) view.applyTransform();
  }

  @Override public String toString() {
    return "EngineView(frame = " + this.frame + ") { subviews[" + this.children + "] }";
  }
}
