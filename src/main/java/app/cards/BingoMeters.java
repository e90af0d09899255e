/*
 * Immutable set of bingo counters plus integer-keyed win-group counts, saved through ValueProvider
 * as a JSON object. Two instances combine with plus, which adds every counter field by field and
 * merges the group maps using WinGroupSummer, giving a new instance while both inputs stay
 * unchanged. getValue turns group keys into decimal strings because JSON object keys are strings.
 * equals, hashCode and toString all cover the same ten fields.
 */
package app.cards;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;

import app.textformat.TextUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BingoMeters implements ValueProvider {
    public final int creditsIn;
    public final int totalBets;
    public final int totalWon;
    public final int games;
    public final int cards;
    public final int ballsBought;
    public final int extraPaid;
    public final int extraWon;
    public final int jackpotPaid;
    /**
     * Integer keys map to counts; plus merges two of these maps and getValue writes each key as
     * its decimal string.
     */
    public final Map<Integer, Integer> winGroups;

    // Each set bit of mask replaces the matching argument with its default
    public BingoMeters(int creditsIn, int totalBets, int totalWon, int games, int cards, int ballsBought,
            int extraPaid, int extraWon, int jackpotPaid, Map winGroups, int mask) {
        // Bits 0x1 to 0x200 match the ten arguments in order. For example mask 0x201 zeroes
        // creditsIn and uses an empty map for winGroups, keeping the other eight arguments. The
        // jackpotPaid test is written the other way round (== 0 keeps the argument) with the same
        // effect.
        this((mask & 1) != 0 ? 0 : creditsIn, (mask & 2) != 0 ? 0 : totalBets, (mask & 4) != 0 ? 0 : totalWon,
                (mask & 8) != 0 ? 0 : games, (mask & 0x10) != 0 ? 0 : cards, (mask & 0x20) != 0 ? 0 : ballsBought,
                (mask & 0x40) != 0 ? 0 : extraPaid, (mask & 0x80) != 0 ? 0 : extraWon,
                (mask & 0x100) == 0 ? jackpotPaid : 0, (mask & 0x200) != 0 ? MapsKt.emptyMap() : winGroups);
    }

    /**
     * 1023 sets all ten low bits, so every field takes its default: zero counters and an empty
     * map, which is why null can be passed for winGroups here.
     */
    public BingoMeters() {
        this(0, 0, 0, 0, 0, 0, 0, 0, 0, null, 1023);
    }

    public BingoMeters(int creditsIn, int totalBets, int totalWon, int games, int cards, int ballsBought,
            int extraPaid, int extraWon, int jackpotPaid, Map<Integer, Integer> winGroups) {
        // Throws on a null map; the mask constructor only avoids this when bit 0x200 is set.
        Intrinsics.checkParameterIsNotNull(winGroups, "winGroups");
        this.creditsIn = creditsIn;
        this.totalBets = totalBets;
        this.totalWon = totalWon;
        this.games = games;
        this.cards = cards;
        this.ballsBought = ballsBought;
        this.extraPaid = extraPaid;
        this.extraWon = extraWon;
        this.jackpotPaid = jackpotPaid;
        this.winGroups = winGroups;
    }

    /**
     * Sums use plain int addition, so a total past Integer.MAX_VALUE wraps to a negative value.
     * For winGroups, WinGroupSummer adds the two values it receives for one key, e.g. 2 and 5
     * become 7.
     */
    public final BingoMeters plus(BingoMeters other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        return new BingoMeters(creditsIn + other.creditsIn,
                totalBets + other.totalBets,
                totalWon + other.totalWon,
                games + other.games,
                cards + other.cards,
                ballsBought + other.ballsBought,
                extraPaid + other.extraPaid,
                extraWon + other.extraWon,
                jackpotPaid + other.jackpotPaid,
                TextUtilsKt.mergeMaps(winGroups, other.winGroups, WinGroupSummer.INSTANCE));
    }

    @Override
    public JsonValue.JsonObject getValue() {
        // First pass turns each integer key into its decimal string, e.g. key 3 becomes "3";
        // LinkedHashMap keeps the order in which winGroups iterates.
        Map<String, Integer> keyedGroups = new LinkedHashMap<>(TextUtilsKt.mapCapacity(winGroups.size()));
        for (Map.Entry<Integer, Integer> entry : winGroups.entrySet()) {
            keyedGroups.put(String.valueOf(entry.getKey().intValue()), entry.getValue());
        }
        // Second pass wraps each count in JsonInt so the map can be written as a nested JSON
        // object.
        Map<String, JsonValue.JsonInt> groupValues = new LinkedHashMap<>(TextUtilsKt.mapCapacity(keyedGroups.size()));
        for (Map.Entry<String, Integer> entry : keyedGroups.entrySet()) {
            groupValues.put(entry.getKey(), new JsonValue.JsonInt(entry.getValue().intValue()));
        }
        // These key names set the stored JSON shape; extraWon is written as extra_win, so renaming
        // any key changes that shape.
        return JsonValue.COMPANION.of(new Pair[] {
                new Pair<>("credits_in", new JsonValue.JsonInt(creditsIn)),
                new Pair<>("total_bets", new JsonValue.JsonInt(totalBets)),
                new Pair<>("total_won", new JsonValue.JsonInt(totalWon)),
                new Pair<>("games", new JsonValue.JsonInt(games)),
                new Pair<>("cards", new JsonValue.JsonInt(cards)),
                new Pair<>("balls_bought", new JsonValue.JsonInt(ballsBought)),
                new Pair<>("extra_paid", new JsonValue.JsonInt(extraPaid)),
                new Pair<>("extra_win", new JsonValue.JsonInt(extraWon)),
                new Pair<>("jackpot_paid", new JsonValue.JsonInt(jackpotPaid)),
                new Pair<>("win_groups", TextUtilsKt.toJsonObject(groupValues))
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BingoMeters)) {
            return false;
        }
        BingoMeters other = (BingoMeters) obj;
        // Counters are compared first and the map last; all ten fields must match for equality.
        if (this.creditsIn != other.creditsIn) {
            return false;
        } else if (this.totalBets != other.totalBets) {
            return false;
        } else if (this.totalWon != other.totalWon) {
            return false;
        } else if (this.games != other.games) {
            return false;
        } else if (this.cards != other.cards) {
            return false;
        } else if (this.ballsBought != other.ballsBought) {
            return false;
        } else if (this.extraPaid != other.extraPaid) {
            return false;
        } else if (this.extraWon != other.extraWon) {
            return false;
        } else if (this.jackpotPaid != other.jackpotPaid) {
            return false;
        } else if (!Intrinsics.areEqual(this.winGroups, other.winGroups)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields with multiplier 31 in the same order equals compares them, so equal meters
        // always hash equally.
        int h = 31 * this.creditsIn + this.totalBets;
        h = 31 * h + this.totalWon;
        h = 31 * h + this.games;
        h = 31 * h + this.cards;
        h = 31 * h + this.ballsBought;
        h = 31 * h + this.extraPaid;
        h = 31 * h + this.extraWon;
        h = 31 * h + this.jackpotPaid;
        return h * 31 + this.winGroups.hashCode();
    }

    @Override
    public String toString() {
        return "BingoMeters(creditsIn=" + this.creditsIn + ", totalBets=" + this.totalBets + ", totalWon=" + this.totalWon + ", "
                + "games=" + this.games + ", cards=" + this.cards + ", ballsBought=" + this.ballsBought + ", "
                + "extraPaid=" + this.extraPaid + ", extraWon=" + this.extraWon + ", jackpotPaid=" + this.jackpotPaid + ", "
                + "winGroups=" + this.winGroups + ")";
    }
}
