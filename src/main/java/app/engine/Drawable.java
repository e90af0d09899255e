package app.engine;

/**
 * Marks an engine class that logs through the default logger (see TextUtilsKt.getDefaultBinding).
 */
public interface Drawable {
}
