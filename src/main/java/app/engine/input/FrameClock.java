package app.engine.input;

import android.os.SystemClock;

import app.engine.render.Invalidatable;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Measures the time between frames and passes it to the tick listeners. */
public final class FrameClock implements Invalidatable {

  /**
   * Zero means no frame has been seen yet; it is overwritten with the uptime on every frame.
   */
  public long lastTickMillis;

  public List<? extends FrameTickListener> listeners = CollectionsKt.emptyList();

  @Override public void onFrame() {
    final long now = SystemClock.uptimeMillis();
    final long last = this.lastTickMillis;
    final long passed = now - last;
    // The first frame only starts the clock.
    if (last > 0L) {
      for (FrameTickListener listener : listeners) listener.onTick(passed);
    }
    lastTickMillis = now;
  }

  @Override public void requestRender() {}
}
