/*
 * Turns a decoded bitmap into a GL texture for one tile and records the generated texture id on
 * that tile.
 */
package app.engine.render;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.IntBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Uploads a bitmap into a new GL texture and stores its id as the tile's tag. */
public final class BitmapUploader extends Lambda<Unit> implements Function1<Bitmap, Unit> {
  public final Tile texture;

  public BitmapUploader(Tile texture) {
    // Arity 1 matches the single Bitmap argument.
    super(1);
    this.texture = texture;
  }

  /**
   * Needs a current GL context on the calling thread, and leaves the new texture bound.
   */
  @Override public Unit invoke(Bitmap bitmap) {
    final Tile tile = this.texture;
    IntBuffer buffer = IntBuffer.allocate(1);
    glGenTextures(1, buffer);
    Integer tag = buffer.get(0);
    glBindTexture(GL_TEXTURE_2D, tag);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
    GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
    // A non-null tag is how SceneRenderer tells an uploaded tile from one still waiting.
    tile.setTag(tag);
    return Unit.INSTANCE;
  }
}
