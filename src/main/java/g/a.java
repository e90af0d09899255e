package g;

import kotlin.jvm.internal.Intrinsics;

/**
 * Version of three components, each 0 to 255, packed into one int for ordering and equality.
 */
public final class a implements Comparable {
    public static final a n = new a(1, 6, 10);
    public final int j;
    public final int k;
    public final int l;
    public final int m;

    public a(int j, int k, int l) {
        this.j = j;
        this.k = k;
        this.l = l;
        if (!(j >= 0 && j < 256 && k >= 0 && k < 256 && l >= 0 && l < 256)) {
            String message = "Version components are out of range: " + j + "." + k + "." + l;
            throw new IllegalArgumentException(message.toString());
        }
        // Example: 1.6.10 packs to 65536 + 1536 + 10 = 67082.
        m = (j << 16) + (k << 8) + l;
    }

    @Override
    public int compareTo(Object o) {
        a other = (a) o;
        Intrinsics.checkNotNullParameter(other, "other");
        // Packed values stay below 2^24, so the subtraction cannot overflow.
        return m - other.m;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        a other;
        if (o instanceof a) {
            other = (a) o;
        } else {
            other = null;
        }
        if (other == null) {
            return false;
        }
        return m == other.m;
    }

    @Override
    public int hashCode() {
        return m;
    }

    @Override
    public String toString() {
        return j + "." + k + "." + l;
    }
}
