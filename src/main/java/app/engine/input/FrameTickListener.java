package app.engine.input;

/** Listener of frames render. */
public interface FrameTickListener {

  /**
   * @param passedTimeMillis time passed since the previous frame
   * @return `true` if the event listened and `false` in the other case.
   */
  boolean onTick(long passedTimeMillis);
}
