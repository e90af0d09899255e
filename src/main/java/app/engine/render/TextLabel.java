/*
 * Lays out a single line of text as glyph quads from a font atlas and hands them to the node's
 * layer for drawing. Each setter stores its value and then calls layout, which makes two passes
 * over the text. The first pass, skipped for left/top alignment, measures the run to find where it
 * starts inside the frame. The second walks the same glyphs from that start, building one
 * source/destination region per glyph and moving a pen by each glyph's advance plus kerning. The
 * regions replace the layer batch's regions, and the renderer, if any, is asked to draw again.
 */
package app.engine.render;

import app.textformat.TextUtilsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * The fields are public, so assigning font, text or the alignments directly does not lay anything
 * out; only the setters below re-run layout.
 */
public final class TextLabel extends SceneNode {

    /**
     * Font used to lay out the text; nothing is laid out while it is null.
     */
    @Nullable
    public FontAtlas font;
    /**
     * Horizontal alignment.
     */
    @NotNull
    public Alignment horizontalAlign;
    /**
     * Vertical alignment.
     */
    @NotNull
    public VerticalAlignment verticalAlign;

    public TextLabel() {
        this(Rect.ZERO);
    }

    public TextLabel(@NotNull Rect frame) {
        super(frame, null, 2);
        // A new label has empty text, left/top alignment and no font, so nothing is laid out until
        // a font is assigned and a setter or layout runs.
        this.text = "";
        this.horizontalAlign = Alignment.LEFT;
        this.verticalAlign = VerticalAlignment.TOP;
    }

    public final void setStyle(@NotNull final GLColor value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Layout runs again after the layer is recoloured, and that also requests a render when
        // the layer has a renderer.
        this.layer.setColor(value);
        this.layout();
    }

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    public final void setHorizontalAlign(@NotNull final Alignment value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Layout re-runs only when the alignment actually changes, whereas setText always re-runs
        // it.
        if (this.horizontalAlign != value) {
            this.horizontalAlign = value;
            this.layout();
        }
    }

    public enum VerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    /**
     * Label text.
     */
    @NotNull
    public String text;

    public final void setVerticalAlign(@NotNull final VerticalAlignment value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (this.verticalAlign != value) {
            this.verticalAlign = value;
            this.layout();
        }
    }

    public final void setText(@NotNull final String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.text = value;
        this.layout();
    }

    /**
     * Does nothing until font is set. The result depends on text, font, alignment and frame, so
     * layout must run again after any of them changes; only the setters call it on their own.
     */
    public final void layout() {
        FontAtlas font = this.font;
        if (font == null) {
            return;
        }

        Point textOrigin;
        // Left/top alignment needs no measuring, because the text starts at the frame origin, so
        // the measuring pass is skipped.
        if (this.horizontalAlign == Alignment.LEFT && this.verticalAlign == VerticalAlignment.TOP) {
            textOrigin = this.frame.origin;
        } else {
            String text = this.text;
            float textWidth = 0.0F;
            float textHeight = 0.0F;
            Character prev = null;
            int index = 0;

            while (index < text.length()) {
                char ch = text.charAt(index);
                index++;
                // A character missing from the glyph map uses the font's fallback glyph.
                FontAtlas.Glyph glyph = font.glyphs.get(ch);
                if (glyph == null) {
                    glyph = font.fallback;
                }

                // characters without any glyph are skipped and do not take part in kerning
                if (glyph == null) {
                    continue;
                }

                Size size = glyph.texture.frame.size;
                // Kerning is stored on the current glyph and keyed by the preceding drawn
                // character, so the first glyph gets none.
                Point kerning = prev == null ? null : glyph.kernings.get(prev.charValue());
                if (kerning == null) {
                    kerning = Point.ZERO;
                }

                Point advance = glyph.advance;
                float advanceX = advance.x + kerning.x;
                float advanceY = advance.y + kerning.y;
                textWidth += advanceX;
                // Width is the sum of the kerned advances, and height is the tallest glyph plus
                // its kerned vertical advance. Example: two glyphs with advance.x 8 and 6 and a
                // kerning of -1 on the second measure 8 + (6 - 1) = 13 wide.
                textHeight = Math.max(advanceY + size.height, textHeight);
                prev = ch;
            }

            Size textSize = new Size(textWidth, textHeight);
            float startX;
            switch (this.horizontalAlign) {
                case LEFT:
                    startX = 0.0F;
                    break;
                case CENTER:
                    // Example: a frame 200 wide and text 50 wide start at x = 75. Text wider than
                    // the frame gives a negative start and overflows on both sides.
                    startX = (this.frame.size.width - textSize.width) / (float) 2;
                    break;
                case RIGHT:
                    // The end of the text lines up with the frame's right edge, so text wider than
                    // the frame starts left of it.
                    startX = this.frame.size.width - textSize.width;
                    break;
                // No declared constant reaches this branch.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            float startY;
            switch (this.verticalAlign) {
                case TOP:
                    startY = 0.0F;
                    break;
                case CENTER:
                    // Vertical centering halves the free height. For example, a frame 100 high and
                    // text 60 high start at y = 20.
                    startY = (this.frame.size.height - textSize.height) / (float) 2;
                    break;
                case BOTTOM:
                    startY = this.frame.size.height - textSize.height;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Point frameOrigin = this.frame.origin;
            // The start is relative to the frame, so the frame origin is added to get the absolute
            // pen start.
            textOrigin = new Point(frameOrigin.x + startX, frameOrigin.y + startY);
        }

        Point offset = textOrigin;
        LayerNode layerNode = this.layer;
        // Regions are built only when the layer is a CompositeLayer; for any other layer, layout
        // ends here without drawing.
        CompositeLayer layer = layerNode instanceof CompositeLayer ? (CompositeLayer) layerNode : null;
        if (layer != null) {
            Tile texture = font.texture;
            String text = this.text;
            ArrayList<AtlasRegion> regions = new ArrayList<>();
            Character prev = null;
            int index = 0;

            while (index < text.length()) {
                char ch = text.charAt(index);
                index++;
                FontAtlas.Glyph glyph = font.glyphs.get(ch);
                if (glyph == null) {
                    glyph = font.fallback;
                }

                AtlasRegion atlasRegion;
                if (glyph == null) {
                    atlasRegion = null;
                } else {
                    Tile glyphTexture = glyph.texture;
                    Size glyphSize = glyphTexture.frame.size;
                    // The source rect is the glyph's frame divided by its resolved texture's size,
                    // which gives texture coordinates in 0..1 when the glyph lies inside that
                    // texture.
                    Rect sourceRect = glyphTexture.normalize();
                    // The destination is the pen position shifted by the glyph's own offset, at
                    // the glyph's size. The pen moves by advance plus kerning, as in the measuring
                    // pass, so the drawn width equals the measured width.
                    Rect destinationRect = new Rect(TextUtilsKt.addPoints(offset, glyph.offset), glyphSize);
                    atlasRegion = new AtlasRegion(sourceRect, destinationRect);
                    Point kerning = prev == null ? null : glyph.kernings.get(prev.charValue());
                    if (kerning == null) {
                        kerning = Point.ZERO;
                    }
                    offset = TextUtilsKt.addPoints(offset, TextUtilsKt.addPoints(glyph.advance, kerning));
                    // As in the measuring loop, a character with no glyph is skipped for kerning.
                    prev = ch;
                }

                if (atlasRegion != null) {
                    regions.add(atlasRegion);
                }
            }

            // A font without a texture leaves the batch's current texture in place.
            if (texture != null) {
                layer.batch.texture = texture;
            }
            // The list is replaced wholesale, so each layout redraws the whole text rather than
            // adding to it.
            layer.batch.regions = regions;
            layer.batch.layout();

            RenderRequester renderer = layer.renderer;
            // With no renderer, the regions are still updated but no render is requested.
            if (renderer != null) {
                renderer.requestRender();
            }
        }
    }

}
