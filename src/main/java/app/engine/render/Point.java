package app.engine.render;

public final class Point {

    public static final PointCompanion companion = new PointCompanion(null);

    public static final Point ZERO = new Point(0.0f, 0.0f);
    public final float x;
    public final float y;

    public Point() {
        this(0.0f, 0.0f, 3);
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Bits of mask replace x and y with zero
    public Point(float x, float y, int mask) {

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
        return g.h.b.d_2.a(Float.valueOf(this.x), Float.valueOf(point.x)) && g.h.b.d_2.a(Float.valueOf(this.y), Float.valueOf(point.y));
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
        public PointCompanion(g.h.b.c_2 marker) {
        }
    }
}
