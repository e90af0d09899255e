package g;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pair with final fields; equality compares both components through d_2.a.
 */
public final class c_2<A, B> implements Serializable {
    public final A j;
    public final B k;

    public c_2(A j, B k) {
        this.j = j;
        this.k = k;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) o;
        if (!Intrinsics.areEqual(j, other.j)) {
            return false;
        }
        if (!Intrinsics.areEqual(k, other.k)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A j = this.j;
        // Hash is 31 * hash(j) + hash(k), with null counting as 0.
        int first = (j == null ? 0 : j.hashCode()) * 31;
        B k = this.k;
        return first + (k != null ? k.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + j + ", " + k + ")";
    }
}
