/*
 * Immutable 2D float point with value equality on exact float bits and a compact p{x,y} string
 * form.
 */
package app.engine.render;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Point {

    public static final PointCompanion companion = new PointCompanion(null);

    public static final Point ZERO = new Point(0.0f, 0.0f);
    public final float x;
    public final float y;

    public Point() {
        // Mask 3 sets both bits, so the given coordinates are discarded and the point is (0, 0).
        this(0.0f, 0.0f, 3);
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Bits of mask replace x and y with zero
    public Point(float x, float y, int mask) {

        // For example, Point(5, 7, 2) gives (5, 0) and Point(5, 7, 1) gives (0, 7).
        this((mask & 1) != 0 ? 0.0f : x, (mask & 2) != 0 ? 0.0f : y);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Point)) {
            return false;
        }
        Point point = (Point) obj;
        // Float.equals compares bits: NaN coordinates compare equal and 0.0f differs from -0.0f,
        // which is consistent with hashCode.
        return Intrinsics.areEqual((Object) Float.valueOf(this.x), (Object) Float.valueOf(point.x)) && Intrinsics.areEqual((Object) Float.valueOf(this.y), (Object) Float.valueOf(point.y));
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("p{");
        sb.append(this.x);
        sb.append(',');
        sb.append(this.y);
        sb.append('}');
        return sb.toString();
    }

    public static final class PointCompanion {
        public PointCompanion(DefaultConstructorMarker marker) {
        }
    }
}
