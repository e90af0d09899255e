package app.cards;

import app.engine.render.GLColor;

/**
 * Collection of theme colors.
 */
public final class SlotPalette {

    /**
     * Shared singleton; the private constructor keeps it the only instance, though the colors
     * themselves are static.
     */
    public static final SlotPalette INSTANCE = new SlotPalette();

    /** Deep brown. */
    public static final GLColor BROWN = new GLColor(0.3372f, 0.0235f, 0.0078f, 1f);

    /** Vivid blue. */
    public static final GLColor BLUE = new GLColor(0.0196f, 0.0656f, 0.6157f, 1f);

    private SlotPalette() { }
}
