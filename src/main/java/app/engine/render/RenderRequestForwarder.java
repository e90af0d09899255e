/*
 * Passes render requests to whichever listener the scene renderer holds at the moment of the call,
 * and does nothing when none is set.
 */
package app.engine.render;

public final class RenderRequestForwarder implements RenderRequester {
  public final SceneRenderer sceneRenderer;

  public RenderRequestForwarder(SceneRenderer sceneRenderer) {
    this.sceneRenderer = sceneRenderer;
  }

  @Override public void requestRender() {
    final Invalidatable listener = sceneRenderer.listener;
    if (null != listener) listener.requestRender();
  }
}
