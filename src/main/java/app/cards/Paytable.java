/*
 * Holds an ordered list of pattern entries and matches board bit masks against it. The constructor
 * runs the build function with an EntryCollector over a fresh list, so the order of collect calls
 * fixes the order of entries. That order decides priority: findWins and findAlmostHits walk the
 * entries front to back, and each completed entry adds its cancelMask to a running set of blocked
 * groups that later entries are checked against.
 */
package app.cards;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Paytable {
    public final List<Entry> entries;

    public Paytable(Function1<? super Collector, Unit> build) {
        Intrinsics.checkNotNullParameter(build, "build");
        ArrayList<Entry> list = new ArrayList<>();
        build.invoke(new EntryCollector(list));
        // toList makes a new list, so later changes to the builder's list cannot reach the stored
        // entries.
        this.entries = CollectionsKt.toList(list);
    }

    /** Given a bitmask of positions containing cards, return all non‑conflicting winning patterns. */
    public final List<Entry> findWins(int bits) {
        ArrayList<Entry> wins = new ArrayList<>();
        // Bit g of canceled means group g is blocked; group numbers are shift counts, so only
        // 0..31 are distinct.
        int canceled = 0;
        for (Entry entry : this.entries) {
            // Example: take entries (group 0, full card, cancel {1}) and then (group 1, corners).
            // With bits 32767 the first entry wins and sets canceled to 2, so the corners entry is
            // skipped. An entry with mask 0 matches any board unless its group is blocked.
            if (((1 << entry.group) & canceled) == 0 && (entry.mask & bits) == entry.mask) {
                canceled |= entry.cancelMask;
                wins.add(entry);
            }
        }
        return wins;
    }

    /** Find all one‑card-away patterns. */
    public final List<AlmostHit> findAlmostHits(int bits) {
        ArrayList<AlmostHit> hits = new ArrayList<>();
        int canceled = 0;
        for (Entry entry : this.entries) {
            // These are the mask bits the board lacks. Example: corners mask 17425 on bits 17409
            // leaves miss 16, a single bit, so an AlmostHit with missingMask 16 is made.
            int miss = entry.mask ^ (entry.mask & bits);
            AlmostHit hit = null;
            if (((1 << entry.group) & canceled) == 0) {
                // Only single-bit misses are reported. Completed entries are not reported but
                // still block later groups, and a near miss blocks nothing.
                if (Integer.bitCount(miss) == 1) {
                    hit = new AlmostHit(entry, miss);
                } else if (miss == 0) {
                    // A completed pattern cancels the groups it overrides.
                    canceled |= entry.cancelMask;
                }
            }
            if (hit != null) {
                hits.add(hit);
            }
        }
        return hits;
    }

    public static final class Entry {
        public final int group;

        public final int payout;

        /**
         * Positions that must all be present in the board bits for the entry to count as complete.
         */
        public final int mask;

        /**
         * Bit set of the groups this entry blocks once it is complete.
         */
        public final int cancelMask;

        public Entry(int group, int payout, int mask, int cancelMask) {
            super();
            this.group = group;
            this.payout = payout;
            this.mask = mask;
            this.cancelMask = cancelMask;
        }

        /**
         * Two entries from identical collect calls compare equal, even though both stay in the
         * list.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Paytable.Entry)) {
                return false;
            }
            Paytable.Entry entry = (Paytable.Entry) o;
            if (group != entry.group) {
                return false;
            }
            if (payout != entry.payout) {
                return false;
            }
            if (mask != entry.mask) {
                return false;
            }
            if (cancelMask != entry.cancelMask) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (((group * 31 + payout) * 31 + mask) * 31 + cancelMask);
        }

        @Override
        public String toString() {
            return "Entry(group=" + group + ", payout=" + payout + ", mask=" + mask + ", cancelMask=" + cancelMask + ')';
        }
    }

    /**
     * Receives one pattern per call: group number, payout, position mask and the list of group
     * numbers it blocks.
     */
    public interface Collector {
        void collect(int group, int payout, int mask, List<Integer> cancel);
    }

    /** Pattern entry that is one position away from completion. */
    public final static class AlmostHit {
        public final Entry entry;

        /**
         * A single bit, in the same layout as entry.mask, naming the position still needed.
         */
        public final int missingMask;

        public AlmostHit(Entry entry, int missingMask) {
            super();
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.entry = entry;
            this.missingMask = missingMask;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Paytable.AlmostHit)) {
                return false;
            }
            Paytable.AlmostHit anotherHit = (Paytable.AlmostHit) o;
            if (!Intrinsics.areEqual(entry, anotherHit.entry)) {
                return false;
            }
            if (missingMask != anotherHit.missingMask) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (entry.hashCode() * 31 + missingMask);
        }

        @Override
        public String toString() {
            return "AlmostHit(entry=" + entry + ", missingMask=" + missingMask + ')';
        }
    }

    /**
     * Value holder pairing a missing-position mask with a list of entries; equality and hash cover
     * both, and the list is compared element by element.
     */
    public final static class PossibleWin {
        public final int missingMask;

        public final List<Entry> entries;

        public PossibleWin(int missingMask, List<Entry> entries) {
            super();
            Intrinsics.checkNotNullParameter(entries, "entries");
            this.missingMask = missingMask;
            this.entries = entries;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Paytable.PossibleWin)) {
                return false;
            }
            Paytable.PossibleWin possibleWin = (Paytable.PossibleWin) o;
            if (missingMask != possibleWin.missingMask) {
                return false;
            }
            if (!Intrinsics.areEqual(entries, possibleWin.entries)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return (missingMask * 31 + entries.hashCode());
        }

        @Override
        public String toString() {
            return (("PossibleWin(missingMask=" + missingMask) + ", entries=" + entries) + ')';
        }
    }
}
