package app.engine.audio;

/**
 * Receives text output, either a plain string or a keyed integer value.
 */
public interface TextSink {
    void write(String s);
    void writeInt(String key, int value);
}
