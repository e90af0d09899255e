/*
 * Fans each event name out, unchanged, to a replaceable list of message listeners.
 */
package app.engine.events;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

/** Forwards every event to all registered message listeners. */
public final class EventDispatcher implements EventListener {

  public final AtomicReference<List<MessageListener>> listeners =
      new AtomicReference<>(CollectionsKt.<MessageListener>emptyList());

  @Override public void onEvent(final String eventName) {
    // The list is read once, so a list swapped in during dispatch only takes effect from the next
    // event.
    for (final MessageListener listener : listeners.get())
      listener.onMessage(eventName);
  }
}
