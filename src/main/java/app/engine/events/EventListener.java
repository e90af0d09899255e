package app.engine.events;

/** Receives named events. */
public interface EventListener {

  /**
   * Called with the event name; implementations decide what to do with it.
   */
  void onEvent(String pattern);
}
