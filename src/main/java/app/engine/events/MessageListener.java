/*
 * Callback that takes one message string, such as a dispatched event name.
 */
package app.engine.events;

public interface MessageListener {

  void onMessage(String message);
}
