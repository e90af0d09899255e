package app.collector;

import app.cards.GameListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects events, counters and logs into the PendingData held in state; every record method reads
 * state once and writes into that snapshot, so records made while state is being swapped land in
 * whichever PendingData was read.
 */
public final class TelemetryClient implements MetricsSink, GameListener {

  public final AtomicReference<PendingData> state = new AtomicReference(new PendingData());
  public final CollectionStore queue;
  public final AtomicReference<Timer> timer = new AtomicReference<Timer>(null);
  /** Pending data is flushed into a stored group this often while the game runs. */
  public static final long FLUSH_PERIOD_MILLIS = 5000L;

  @Override
  public void recordEvent(String name, Map<String, ? extends StoredValue> tags) {

    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(tags, "tags");
    PendingData data = state.get();
    ConcurrentLinkedQueue<EventEntry> events = data.events;
    long currentTimeMillis = System.currentTimeMillis();
    events.add(new EventEntry(null, currentTimeMillis, name, null, tags));
  }
  @Override
  public void setGauge(String name, int value) {
    Intrinsics.checkNotNullParameter(name, "name");
    PendingData data = state.get();
    Integer current;
    // retry until the value is stored without a concurrent change in between
    do {
      // A null read means the name is absent, so putIfAbsent is tried; a non-null result from it
      // means another thread inserted first and the loop reads again.
      current = data.gauges.get(name);
    } while (current != null ? !data.gauges.replace(name, current, Integer.valueOf(value))
        : data.gauges.putIfAbsent(name, Integer.valueOf(value)) != null);
  }
  @Override
  public void incrementCounter(String name, int value) {
    Intrinsics.checkNotNullParameter(name, "name");
    PendingData data = state.get();
    Integer current;
    // retry until the sum is stored without a concurrent change in between
    do {
      // The sum is built from the value just read, so a concurrent replace makes the conditional
      // replace fail and the loop retries rather than losing an increment; the int sum can
      // overflow and wrap.
      current = data.metrics.get(name);
    } while (current != null ? !data.metrics.replace(name, current, Integer.valueOf(current.intValue() + value))
        : data.metrics.putIfAbsent(name, Integer.valueOf(value)) != null);
  }


  @Override
  public void log(LogLevel level, String msg, Map<String, ? extends StoredValue> tags) {
    Intrinsics.checkNotNullParameter(level, "level");
    Intrinsics.checkNotNullParameter(msg, "msg");
    Intrinsics.checkNotNullParameter(tags, "tags");
    PendingData data = state.get();
    data.logs.add(new LogEntry(System.currentTimeMillis(), level, msg, tags));
  }
  /** Schedules the flush of pending data and starts the uploads. */
  @Override
  public void onStart() {
    Timer flushTimer = new Timer("telemetry_flush", true);
    Timer previous = timer.getAndSet(flushTimer);
    if (previous != null) {
      previous.cancel();
    }
    flushTimer.schedule(new FlushTask(this), FLUSH_PERIOD_MILLIS, FLUSH_PERIOD_MILLIS);
    queue.throttle.start();
  }

  /** Stops the flush; what is pending goes out with the next start. */
  @Override
  public void onStop() {
    Timer flushTimer = timer.getAndSet(null);
    if (flushTimer != null) {
      flushTimer.cancel();
    }
  }

  public TelemetryClient() {
    int maxSize = 10;
    // CollectionStore is built with a size of 10.
    queue = new CollectionStore(maxSize);

  }

}
