package app.engine.audio;

/**
 * Plays sounds by name, once a sound resource has been loaded under that name.
 */
public interface SoundSink {
    void play(String name);
    /**
     * Binds name to resId; play takes that same name afterwards.
     */
    void load(String name, int resId);
}
