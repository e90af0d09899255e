package app.engine.render;

import android.graphics.Bitmap;

import app.engine.Loggable;
import app.textformat.TextUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An abstract class for objects that can be used as textures in a 2D scene.
 */
public abstract class Tile implements Loggable {

    public final Rect frame;
    public Integer tag;

    public Tile(@NotNull Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.frame = rect;
    }

    /**
     * The tag is optional, and null means the tile has none.
     */
    public @Nullable Integer getTag() {
        return this.tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public abstract void releaseBitmap(Bitmap bitmap);

    public abstract Bitmap loadBitmap();

    /**
     * Resolves this `Tile`.
     *
     * The base implementation returns this `Tile`; subclasses may return the `Tile` backing them.
     *
     * @return the resolved `Tile`.
     */
    @NotNull
    public Tile resolve() {
        return this;

    }

    /**
     * Normalize the frame of this `Tile` on the frame size of the resolved `Tile`.
     *
     * @return a copy of the frame with its `origin` and `size` normalized.
     */
    @NotNull
    public final Rect normalize() {
        // Divides the frame by the size of the resolved tile, giving coordinates from 0 to 1
        // within it. For example, a frame at (32, 0) of size 16x16 in a 64x64 parent gives (0.5,
        // 0, 0.25, 0.25). A parent with zero width or height yields infinity or NaN.
        Rect rect = this.frame;
        Size parentSize = this.resolve().frame.size;
        Intrinsics.checkNotNullParameter(rect, "<this>");
        Intrinsics.checkNotNullParameter(parentSize, "normalize");
        Point origin = rect.origin;
        Size size = rect.size;
        return new Rect(origin.x / parentSize.width, origin.y / parentSize.height, size.width / parentSize.width, size.height / parentSize.height);
    }

    /**
     * Split this `Tile` into `rows` rows of `columns` columns.
     *
     * The tiles are returned in a single list, row after row, each row ordered from left to right.
     *
     * @param columns the number of columns.
     * @param rows the number of rows.
     * @return a list of `rows` times `columns` tiles.
     */
    @NotNull
    public final List<Tile> split(int columns, int rows) {
        Size size = this.frame.size;
        // Segments are equal float divisions, so no pixel is lost to rounding. For example, a
        // width of 100 in 3 columns gives 33.33 each. A zero count yields infinite segments, and
        // the loops then produce no tiles.
        float segmentWidth = size.width / (float) columns;
        float segmentHeight = size.height / (float) rows;
        Iterable rowRange = TextUtilsKt.rangeUntil(0, rows);
        ArrayList<Tile> tiles = new ArrayList<>();
        Iterator iterator = rowRange.iterator();

        while (iterator.hasNext()) {
            int row = ((IntIterator) iterator).nextInt();
            Iterable columnRange = TextUtilsKt.rangeUntil(0, columns);
            ArrayList<Tile> rowTiles = new ArrayList<>(TextUtilsKt.collectionSizeOr(columnRange, 10));
            Iterator iterator1 = columnRange.iterator();

            while (iterator1.hasNext()) {
                int column = ((IntIterator) iterator1).nextInt();
                // Sub-tile rects are relative to this tile's frame, not to the resolved parent.
                Rect rect = new Rect((float) column * segmentWidth, (float) row * segmentHeight, segmentWidth, segmentHeight);
                Intrinsics.checkNotNullParameter(rect, "rect");
                rowTiles.add(new SubTexture(this, rect));
            }

            TextUtilsKt.addAllTo(tiles, rowTiles);
        }

        return tiles;
    }
}
