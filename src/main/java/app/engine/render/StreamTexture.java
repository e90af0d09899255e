package app.engine.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function0;

/** Texture whose bitmap is decoded from the provided stream when requested. */
public class StreamTexture extends Tile {

  public static final Companion Companion = new Companion();

  /**
   * Invokes the provider once here to read the size; loadBitmap asks it for a fresh stream again, so
   * it must return a new stream each call.
   */
  public StreamTexture(final Function0<? extends InputStream> sourceProvider) {
    super(sizeOf(sourceProvider));
    this.sourceProvider = (Function0<InputStream>) sourceProvider;
  }

  /** Decodes only the bounds of the image to get its size. */
  private static Rect sizeOf(Function0<? extends InputStream> sourceProvider) {
    try (InputStream stream = sourceProvider.invoke()) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // Keep pixel dimensions unscaled by density so the size here matches the bitmap decoded later.
    options.inScaled = false;
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(stream, null, options);
    return Size.toRect(new Size(options.outWidth, options.outHeight), null, 1);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public final Function0<InputStream> sourceProvider;

  /**
   * Called after the bitmap has been uploaded; the pixels are no longer needed on the CPU side.
   */
  @Override public void releaseBitmap(final Bitmap bitmap) {
    if (null != bitmap) bitmap.recycle();
  }

  /**
   * May return null when the stream can't be decoded; the caller treats that as a failed load.
   */
  @Override public Bitmap loadBitmap() {
    try (InputStream stream = sourceProvider.invoke()) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = false;
    return BitmapFactory.decodeStream(stream, null, options);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static final class Companion {
    private Companion() {}
  }
}
