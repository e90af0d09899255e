/*
 * Holds a three-part version and packs it into one int, so comparison, equality and hashing all
 * work on that single number. Each part must lie in 0..255, which gives it its own byte in the
 * packed value.
 */
package g;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinVersion implements Comparable {
    public static final KotlinVersion CURRENT = new KotlinVersion(1, 6, 10);
    public final int major;
    public final int minor;
    public final int patch;
    public final int version;

    public KotlinVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Any part outside 0..255 is rejected here; 256 would otherwise spill into the next byte
        // and collide with another version.
        if (!(major >= 0 && major < 256 && minor >= 0 && minor < 256 && patch >= 0 && patch < 256)) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message.toString());
        }
        // Example: 1.6.10 gives 65536 + 1536 + 10 = 67082; the largest, 255.255.255, is 16777215,
        // so the sum always fits an int.
        version = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object o) {
        KotlinVersion other = (KotlinVersion) o;
        Intrinsics.checkNotNullParameter(other, "other");
        // Both values are at most 16777215, so the subtraction cannot overflow; a null argument
        // passes the cast and is then rejected by the check.
        return version - other.version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        KotlinVersion other;
        if (o instanceof KotlinVersion) {
            other = (KotlinVersion) o;
        } else {
            other = null;
        }
        if (other == null) {
            return false;
        }
        return version == other.version;
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
