/*
 * Immutable width and height pair that records at construction whether both are positive. It has
 * value equality on exact float bits and a helper that places the size at an origin.
 */
package app.engine.render;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Size {
    public final boolean hasArea;
    public final float height;
    public final float width;

    public static final SizeCompanion companion = new SizeCompanion(null);

    public static final Size ZERO = new Size(0.0f, 0.0f);

    public static final Size ONE = new Size(1.0f, 1.0f);

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
        // hasArea is true only when both dimensions are strictly positive: Size(3, 0) and Size(-1,
        // 2) give false. NaN in either dimension also gives false, because the comparison fails.
        boolean positive = true;
        if (!(this.width > 0.0f && this.height > 0.0f)) {
            positive = false;
        }
        this.hasArea = positive;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size)) {
            return false;
        }
        Size size = (Size) obj;
        return Intrinsics.areEqual((Object) Float.valueOf(this.width), (Object) Float.valueOf(size.width)) && Intrinsics.areEqual((Object) Float.valueOf(this.height), (Object) Float.valueOf(size.height));
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.width) * 31) + Float.floatToIntBits(this.height);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("s{");
        sb.append(this.width);
        sb.append(',');
        sb.append(this.height);
        sb.append('}');
        return sb.toString();
    }

    public static final class SizeCompanion {
        public SizeCompanion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Bit 1 of i replaces the passed point with Point.ZERO: toRect(s, p, 1) gives a rect at (0, 0)
     * with size s, while i = 0 keeps p.
     */
    public static Rect toRect(Size size, Point point, int i) {
        if ((i & 1) != 0) {
            point = Point.ZERO;
        }
        return new Rect(point, size);
    }
}
