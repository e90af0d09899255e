/*
 * Draws a list of top-level layers with one textured shader program each frame. On the first
 * surface change after the renderer is marked uninitialized, it builds the program and uploads any
 * tile textures that have no tag. Every surface change recomputes the shared view matrix. Layers
 * join through RootLayer, and render requests from the layer tree reach the listener through a
 * RenderRequestForwarder.
 */
package app.engine.render;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import app.textformat.TextUtilsKt;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Provides drawing instructions for a GLSurfaceView object. This class must override the OpenGL ES
 * drawing lifecycle methods:
 * <ul>
 * <li>{@link android.opengl.GLSurfaceView.Renderer#onSurfaceCreated}</li>
 * <li>{@link android.opengl.GLSurfaceView.Renderer#onDrawFrame}</li>
 * <li>{@link android.opengl.GLSurfaceView.Renderer#onSurfaceChanged}</li>
 * </ul>
 */
public final class SceneRenderer implements GLSurfaceView.Renderer {
  /** Receives the frame callbacks and render requests. */
  public Invalidatable listener;

  public final Context context;
  /**
   * Projection times look-at, rebuilt in onSurfaceChanged and uploaded as the MVP uniform on every
   * frame.
   */
  public final float[] viewMatrix = new float[16];
  /**
   * Cleared by onSurfaceCreated and by SceneView when its surface is destroyed, so the next
   * surface change rebuilds the program and uploads the textures again.
   */
  public boolean initialized;
  /**
   * onDrawFrame relies on this; GLSurfaceView calls onSurfaceChanged before the first draw.
   */
  public TextureProgram program;

  private Size surfaceSize = new Size(1, 1);
  public GLColor clearColor;
  public List<? extends Tile> textures;
  /**
   * Drawn in list order on every frame.
   */
  public List<? extends ChildLayer> layers;
  public final RootLayer rootLayer;

  public SceneRenderer(Context context) {
    this.context = context;
    layers = CollectionsKt.emptyList();
    clearColor = GLColor.BLACK;
    textures = CollectionsKt.emptyList();
    rootLayer = new RootLayer();
  }

  @Override public void onDrawFrame(GL10 unused /* ES11 only */) {
    // Runs before clearing, so tick listeners can change state that this frame then draws.
    if (null != listener) listener.onFrame();
    glClearColor(
        this.clearColor.red, this.clearColor.green, this.clearColor.blue, this.clearColor.alpha);
    glClear(GL_DEPTH_BUFFER_BIT | GL_COLOR_BUFFER_BIT);
    glEnable(GL_BLEND);
    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    glUseProgram(program.programId);
    glUniformMatrix4fv(program.uMvpMatrixLocation, 1, false, viewMatrix, 0);
    glEnableVertexAttribArray(program.aPositionLocation);
    glEnableVertexAttribArray(program.aTexCoordLocation);
    RenderContext context = new RenderContext(program);
    context.setViewMatrix(viewMatrix);
    for (ChildLayer layer : layers) layer.render(context);
    glDisableVertexAttribArray(program.aPositionLocation);
  }

  @Override public void onSurfaceChanged(GL10 unused, int width, int height) {
    Log.d("TPEngine", "onSurfaceChanged (" + width + ", " + height + ")");
    if (!initialized) {
      Log.d("TPEngine", "prepare program");
      program = new TextureProgram(context);
      Log.d("TPEngine", "Loading textures");
      for (Tile t : textures) {
        // Only textures that are not uploaded yet
        if (null == t.getTag()) {
          Function1<Bitmap, Unit> uploader = new BitmapUploader(t);
          Bitmap bitmap = t.loadBitmap();
          boolean uploaded;
          if (null == bitmap) {
            uploaded = false;
          } else {
            try {
              uploader.invoke(bitmap);
            } finally {
              // The bitmap is released even when uploading throws.
              t.releaseBitmap(bitmap);
            }
            uploaded = true;
          }
          if (!uploaded) {
            TextUtilsKt.getLogger(t).log("Failed loading texture");
          }
          // A null bitmap is logged both here and above; an upload that set no tag is logged only
          // here.
          if (null == t.getTag()) Log.d("TPEngine", "Failed loading texture: " + t);
        }
      }
      Log.d("TPEngine", "Completed loading textures");
      initialized = true;
    }
    glViewport(0, 0, width, height);
    surfaceSize = new Size(width, height);
    float[] projection = new float[16];
    // Each axis spans 1 unit, with left/right and bottom/top given in reversed order, so the
    // visible area is a unit square around the origin whatever the surface aspect ratio.
    Matrix.orthoM(projection, 0, +0.5f, -0.5f, +0.5f, -0.5f, 1f, 100.0f);
    float[] view = new float[16];
    // Eye at z=-1 looking at the origin with y up, so geometry at z=0 lies at distance 1, on the
    // near plane.
    Matrix.setLookAtM(view, 0, 0f, 0f, -1f, 0f, 0f, 0f, 0.0f, 1f, 0f);
    Matrix.multiplyMM(viewMatrix, 0, projection, 0, view, 0);
  }

  @Override public void onSurfaceCreated(GL10 unsed /* ES11 only, */, EGLConfig config) {
    initialized = false;
  }

  /** Root of the layer tree: collects the top-level layers and forwards render requests. */
  public final class RootLayer implements ChildLayer {

    /**
     * Forwards to the outer renderer's listener by default; setRenderer can replace it.
     */
    private RenderRequester renderer = new RenderRequestForwarder(SceneRenderer.this);

    @Override public RenderRequester getRenderer() {
      return this.renderer;
    }

    @Override public void setRenderer(RenderRequester renderer) {
      this.renderer = renderer;
    }

    /**
     * The root has no parent and is never visible; only the child and renderer methods are
     * supported, and the rest throw.
     */
    @Override public ChildLayer getParent() {
      return null;
    }

    @Override public boolean isVisible() {
      return false;
    }

    @Override public void setParent(ChildLayer parent) {
      throw new IllegalStateException("Not supported".toString());
    }

    @Override public void setVisible(boolean visible) {
      throw new IllegalStateException("Not supported".toString());
    }

    @Override public void addChild(LayerNode layer) {
      // Layers that are not ChildLayer are ignored without error; accepted ones are appended to
      // the renderer's list and get this root as parent.
      ChildLayer childLayer = layer instanceof ChildLayer ? (ChildLayer) layer : null;
      if (null != childLayer) {
        layers = CollectionsKt.plus(SceneRenderer.this.layers, childLayer);
        childLayer.setParent(this);
      }
    }

    @Override public void setBounds(Rect frame, Size size) {
      throw new IllegalStateException("Not supported".toString());
    }

    @Override public void setTintAndTexture(GLColor tint, Tile texture) {
      throw new IllegalStateException("Not supported".toString());
    }

    @Override public void setColor(GLColor color) {
      throw new IllegalStateException("Not supported".toString());
    }

    @Override public void render(RenderContext context) {
      throw new IllegalStateException("Not supported".toString());
    }
  }
}
