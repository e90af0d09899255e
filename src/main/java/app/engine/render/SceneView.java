package app.engine.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.LinkedHashMap;

/**
 * GLSurfaceView hosting a SceneRenderer. It draws only when a render is requested.
 */
public final class SceneView extends GLSurfaceView implements Invalidatable {

  /** Receives the frame callbacks. */
  public Invalidatable listener;

  public final SceneRenderer renderer;

  {
    new LinkedHashMap<>();
  }

  public SceneView(Context context, AttributeSet attrs, int mask) {
    // Bit 2 of the mask drops the attributes.
    super(context, (2 & mask) == 0 ? attrs : null);
    final SceneRenderer renderer = new SceneRenderer(context);
    renderer.listener = this;
    this.renderer = renderer;
    // The requested context is ES 3, though the calls use the GLES20 bindings.
    setEGLContextClientVersion(3);
    // Keeps GL textures and the program across pause, so they aren't reloaded on resume.
    setPreserveEGLContextOnPause(true);
    setRenderer(renderer);
    // Only draw when a render is requested
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  public final void setBackgroundColor(GLColor color) {
    renderer.clearColor = color;
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
    // Forces program and texture reload the next time the surface changes.
    renderer.initialized = false;
  }

  /** Forwards the frame callback to the listener. */
  @Override public void onFrame() {
    final Invalidatable listener = this.listener;
    if (null != listener) listener.onFrame();
  }

  public final Invalidatable getListener() {
    return listener;
  }

  public final void setListener(Invalidatable listener) {
    this.listener = listener;
  }
}
