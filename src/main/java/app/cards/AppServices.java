package app.cards;

import app.collector.MetricsSink;
import app.collector.PrefStore;
import app.collector.Store;

import app.engine.audio.TextSink;

import app.resources.Source;

/**
 * Global service holders; all are null until assigned elsewhere.
 */
public final class AppServices {
    public static Store store;

    public static PrefStore registry;

    public static Source source;

    public static MetricsSink cache;

    public static CardRepository lookup;

    public static GameListener settings;

    public static TextSink logger;
}
