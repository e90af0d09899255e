/*
 * Immutable axis-aligned rectangle built from an origin Point and a Size. It offers preset zero,
 * unit and centred-unit rects, a masked copy helper and a half-open hit test.
 */
package app.engine.render;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Rect {
    public static final RectCompanion companion = new RectCompanion(null);

    public static final Rect CENTERED_UNIT;

    public static final Rect UNIT;

    public static final Rect ZERO;

    public final Point origin;

    public final Size size;

    static {
        ZERO = new Rect(Point.ZERO, Size.ZERO);
        UNIT = new Rect(Point.ZERO, Size.ONE);
        // Spans -0.5 to 0.5 on both axes, centred on the origin. CompositeLayer's
        // centre-translate-and-scale maps this square onto a parent's rect.
        CENTERED_UNIT = new Rect(-0.5f, -0.5f, 1.0f, 1.0f);
    }

    public Rect(Point point, Size size) {

        this.origin = point;
        this.size = size;
    }

    /**
     * Bit 1 keeps the source origin and bit 2 keeps the source size in place of the passed
     * arguments; copy(r, p, null, 2) gives origin p with r's size.
     */
    public static Rect copy(Rect rect, Point point, Size size, int i) {
        if ((i & 1) != 0) {
            point = rect.origin;
        }
        if ((i & 2) != 0) {
            size = rect.size;
        }
        return new Rect(point, size);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rect)) {
            return false;
        }
        Rect rect = (Rect) obj;
        return Intrinsics.areEqual(this.origin, rect.origin) && Intrinsics.areEqual(this.size, rect.size);
    }

    public Rect(float x, float y, float width, float height) {
        this(new Point(x, y), new Size(width, height));
    }

    public int hashCode() {
        return (this.origin.hashCode() * 31) + this.size.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("r{");
        sb.append(this.origin);
        sb.append(',');
        sb.append(this.size);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The left and top edges are inside and the right and bottom edges are not: for Rect(0, 0, 2,
     * 2), (0, 0) is inside and (2, 1) is outside. A zero or negative width or height contains no
     * point.
     */
    public final boolean contains(float x, float y) {
        float dx = x - this.origin.x;
        float dy = y - this.origin.y;
        return dx >= 0.0f && dx < this.size.width && dy >= 0.0f && dy < this.size.height;
    }

    public static final class RectCompanion {
        public RectCompanion(DefaultConstructorMarker marker) {
        }
    }
}
