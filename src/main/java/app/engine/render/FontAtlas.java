/*
 * Holds a bitmap font: one atlas texture, a glyph table keyed by character and a separate fallback
 * glyph. Each glyph carries its own texture, placement offset, advance and per-character kerning
 * points.
 */
package app.engine.render;

import java.util.Map;
import java.util.Objects;

/**
 * Type face: bitmap font with metric description.
 */
final public class FontAtlas {

  public final Tile texture;
  public final Map<Character, Glyph> glyphs;
  public final Glyph fallback;

  public FontAtlas(Tile glyphTexture, Map<Character, Glyph> glyphs, Glyph fallback) {
    this.texture = glyphTexture;
    this.glyphs = glyphs;
    this.fallback = fallback;
  }

  public static final class Glyph {
    public final Tile texture;
    public final Point offset;
    public final Point advance;
    public final Map<Character, Point> kernings;

    public Glyph(Tile texture, Point offset, Point advance, Map<Character, Point> kernings) {
      this.texture = texture;
      this.offset = offset;
      this.advance = advance;
      this.kernings = kernings;
    }

    /**
     * Value equality over all four fields, with nulls compared through Objects.equals.
     */
    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Glyph)) return false;
      final Glyph other = (Glyph) o;
      return Objects.equals(texture, other.texture)
          && Objects.equals(offset, other.offset)
          && Objects.equals(advance, other.advance)
          && Objects.equals(kernings, other.kernings);
    }

    /**
     * Folds the fields in order as texture*29791 + offset*961 + advance*31 + kernings. Unlike
     * equals, it needs every field to be non-null.
     */
    @Override public int hashCode() {
      int result = texture.hashCode() * 31;
      result = (offset.hashCode() + result) * 31;
      result = (advance.hashCode() + result) * 31;
      return kernings.hashCode() + result;
    }

    @Override public String toString() {
      return "Glyph(texture=" + texture + ", offset=" + offset + ", advance=" + advance
          + ", kernings=" + kernings + ')';
    }
  }
}
