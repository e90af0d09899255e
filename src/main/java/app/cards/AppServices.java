/*
 * Public mutable static slots for six application-wide services; nothing here assigns them, so
 * each reads null until some code sets it.
 */
package app.cards;

import app.collector.MetricsSink;
import app.collector.PrefStore;

import app.engine.audio.SoundSink;

import app.resources.Source;

public final class AppServices {
    public static PrefStore settings;

    public static Source source;

    public static MetricsSink collector;

    public static SecureStore secureStore;

    public static GameListener lifecycleReceiver;

    public static SoundSink soundPlayer;
}
