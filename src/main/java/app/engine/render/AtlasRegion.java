package app.engine.render;

/** Single atlas region: its source rectangle and its frame. */
final public class AtlasRegion {

  /**
   * sourceRect is the texture area to sample and frame is where the region is placed on screen.
   */
  public final Rect sourceRect, frame;

  public AtlasRegion(Rect sourceRect, Rect frame) {
    this.sourceRect = sourceRect;
    this.frame = frame;
  }
}
