package app.engine.audio;

/**
 * Plays sounds by name, once a sound resource has been loaded under that name.
 */
public interface SoundSink {
    void play(String s);
    void load(String key, int value);
}
