/*
 * Immutable, serializable two-value holder whose equality, hash and text all derive from both
 * components, with null allowed in either one.
 */
package g;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pair with final fields; equality compares both components through Intrinsics.areEqual.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) o;
        // areEqual treats two nulls as equal and otherwise calls equals on the left value, so a
        // null component never throws here.
        if (!Intrinsics.areEqual(first, other.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(second, other.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A first = this.first;
        // Hash is 31 * hash(first) + hash(second), with null counting as 0.
        int firstHash = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        return firstHash + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints as (a, b); string concatenation turns a null component into "null".
        return "(" + first + ", " + second + ")";
    }
}
