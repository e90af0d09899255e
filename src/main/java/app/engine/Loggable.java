package app.engine;

/**
 * Marks an engine class that logs through the default logger (see TextUtilsKt.getLogger).
 */
public interface Loggable {
}
