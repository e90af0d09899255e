package app.engine.time;

/**
 * Interface for a gesture handle.
 *
 * Gesture handles can activate and deactivate the gesture they represent.
 */
public interface GestureHandle {

    /**
     * Whether this gesture shall be enabled or disabled when receiving touch events.
     *
     * @param enabled the new enabled state of the handler.
     */
    void setEnabled(boolean enabled);
}
