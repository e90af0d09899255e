package app.cards;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stored model for the free credits system:
 * the total credits claimed, the last claim time,
 * and the number of claims made.
 */
public final class FreeCredits implements ValueProvider {

    /**
     * The total credits claimed
     */
    public final int totalCreditsClaimed;

    /**
     * The last time a free credits claim was made.
     */
    public final Integer lastClaimed;

    /**
     * The number of claims made
     */
    public final int claimedCount;

    /**
     * Mask 7 sets all three bits, giving no last claim time and zero totals and counts.
     */
    public FreeCredits() {
        this(null, 0, 0, 7);
    }

    /**
     * lastClaimed may be null, meaning no claim has been made yet.
     */
    public FreeCredits(Integer lastClaimed, int totalCreditsClaimed, int claimedCount) {
        this.totalCreditsClaimed = totalCreditsClaimed;
        this.claimedCount = claimedCount;
        this.lastClaimed = lastClaimed;
    }

    // Each set bit of mask replaces the matching argument with its default
    public FreeCredits(Integer lastClaimed, int totalCreditsClaimed, int claimedCount, int mask) {
        // Bit 1 resets lastClaimed to null, bit 2 resets the total and bit 4 resets the count.
        this((mask & 1) != 0 ? null : lastClaimed, (mask & 2) != 0 ? 0 : totalCreditsClaimed,
                (mask & 4) != 0 ? 0 : claimedCount);
    }

    @Override
    public JsonValue.JsonObject getValue() {
        // last_claimed gets a null value rather than a number when no claim has been made.
        return JsonValue.COMPANION.of(
                new Pair<String, JsonValue.JsonInt>("total_credits_claimed", new JsonValue.JsonInt(totalCreditsClaimed)),
                new Pair<String, JsonValue.JsonInt>("claimed_count", new JsonValue.JsonInt(claimedCount)),
                new Pair<String, JsonValue.JsonInt>("last_claimed",
                        lastClaimed == null ? null : new JsonValue.JsonInt(lastClaimed)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FreeCredits)) {
            return false;
        }
        FreeCredits that = (FreeCredits) o;
        if (!Intrinsics.areEqual(this.lastClaimed, that.lastClaimed)) {
            return false;
        }
        if (this.totalCreditsClaimed != that.totalCreditsClaimed) {
            return false;
        }
        return this.claimedCount == that.claimedCount;
    }

    @Override
    public int hashCode() {
        // A null lastClaimed hashes as 0 so the fold still works; for example a null time with
        // total 5 and count 2 gives (0*31+5)*31+2 = 157.
        return ((lastClaimed == null ? 0 : lastClaimed.hashCode()) * 31 + totalCreditsClaimed) * 31 + claimedCount;
    }

    @Override
    public String toString() {
        return "FreeCredits(lastClaimed=" + this.lastClaimed + ", totalCreditsClaimed=" + this.totalCreditsClaimed
                + ", claimedCount=" + this.claimedCount + ")";
    }
}
