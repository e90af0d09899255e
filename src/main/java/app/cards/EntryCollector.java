/*
 * Collector that turns each collect call into one Paytable.Entry and appends it to the list it was
 * given, so entries land in call order. The cancel list of group numbers becomes a bit set with
 * bit g set for group g.
 */
package app.cards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.textformat.TextUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class EntryCollector implements Paytable.Collector {
    public final List<Paytable.Entry> entries;

    public EntryCollector(List<Paytable.Entry> entries) {
        super();
        this.entries = entries;
    }

    @Override
    public void collect(int group, int payout, int mask, List<Integer> cancel) {
        Intrinsics.checkNotNullParameter(cancel, "cancelGroups");
        List<Paytable.Entry> target = this.entries;
        ArrayList<Integer> groupBits = new ArrayList<>(TextUtilsKt.collectionSizeOr(cancel, 10));
        Iterator<Integer> iterator = cancel.iterator();
        while (iterator.hasNext()) {
            // Group numbers serve as shift counts, so only 0..31 give distinct bits.
            groupBits.add(1 << iterator.next().intValue());
        }
        // OR all group bits together; no groups gives no mask.
        Iterator<Integer> bitIterator = groupBits.iterator();
        Integer combined;
        if (!bitIterator.hasNext()) {
            combined = null;
        } else {
            combined = bitIterator.next();
            while (bitIterator.hasNext()) {
                int next = bitIterator.next().intValue();
                combined = combined.intValue() | next;
            }
        }
        // Example: cancel [1, 3] gives 2 | 8 = 10.
        int cancelMask = combined == null ? 0 : combined.intValue();
        // Appends to the caller's list, so repeated calls with equal arguments add duplicate
        // entries.
        target.add(new Paytable.Entry(group, payout, mask, cancelMask));
    }
}
