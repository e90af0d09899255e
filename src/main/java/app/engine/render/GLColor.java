/*
 * Immutable RGBA colour with float components, plus a few preset constants. CompositeLayer sends
 * the output of toFloatArray straight to glUniform4fv. Equality and hashing both work on exact
 * float bits.
 */
package app.engine.render;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GLColor {

    public static final Companion Companion = new Companion(null);
    public static final GLColor TRANSPARENT = new GLColor(0f, 0f, 0f, 0f);
    /**
     * The alpha passed is 0 but the mask is 8, so the stored alpha is 1 and black is opaque.
     * TRANSPARENT uses the four-argument constructor and keeps alpha 0.
     */
    public static final GLColor BLACK = new GLColor(0, 0, 0, 0, 8);

    static {
        // A grey color is built here but not kept
        new GLColor(0.5f, 0.5f, 0.5f, 0f, 8);
    }

    public static final GLColor WHITE = new GLColor(1, 1, 1, 0, 8);
    public static final GLColor RED = new GLColor(1, 0, 0, 0, 8);
    public static final GLColor GREEN = new GLColor(0, 1, 0, 0, 8);
    public static final GLColor BLUE = new GLColor(0, 0, 1, 0, 8);
    public static final GLColor YELLOW = new GLColor(1, 1, 0, 0, 8);
    public final float alpha;
    public final float blue;
    public final float green;
    public final float red;

    // Bit 8 of mask makes the color fully opaque
    public GLColor(float red, float green, float blue, float alpha, int mask) {
        // Only the 8 bit is tested, and it overrides whatever alpha was passed: new GLColor(1, 0,
        // 0, 0.3f, 8) stores alpha 1. Other mask bits have no effect.
        if ((mask & 8) != 0) {
            alpha = 1.0f;
        }
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public GLColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Returns a fresh array in red, green, blue, alpha order on each call, which is the layout
     * glUniform4fv expects for a vec4.
     */
    public final float[] toFloatArray() {
        return new float[]{this.red, this.green, this.blue, this.alpha};
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GLColor)) {
            return false;
        }
        GLColor other = (GLColor) obj;
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ, which
        // matches the floatToIntBits hash below.
        return Intrinsics.areEqual((Object) Float.valueOf(this.red), (Object) Float.valueOf(other.red)) && Intrinsics.areEqual((Object) Float.valueOf(this.green), (Object) Float.valueOf(other.green)) && Intrinsics.areEqual((Object) Float.valueOf(this.blue), (Object) Float.valueOf(other.blue)) && Intrinsics.areEqual((Object) Float.valueOf(this.alpha), (Object) Float.valueOf(other.alpha));
    }

    public int hashCode() {
        return (((((Float.floatToIntBits(this.red) * 31) + Float.floatToIntBits(this.green)) * 31) + Float.floatToIntBits(this.blue)) * 31) + Float.floatToIntBits(this.alpha);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GLColor(r=");
        sb.append(this.red);
        sb.append(", g=");
        sb.append(this.green);
        sb.append(", b=");
        sb.append(this.blue);
        sb.append(", a=");
        sb.append(this.alpha);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
