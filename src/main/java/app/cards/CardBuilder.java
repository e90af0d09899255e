/*
 * Accumulates card patterns into a caller-owned IntRef. Every named shape picks a row and a list
 * of columns and ends in cells, which ORs in one bit per column and returns this so calls can be
 * chained. The caller reads bits.element afterwards.
 */
package app.cards;

import java.util.Iterator;
import java.util.List;

import app.textformat.TextUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Builds a 5x3 card bit mask; bit index is row * 5 + column. */
public final class CardBuilder implements ActionChain {
    /**
     * Bits are ORed into bits.element, so building only adds positions and never clears any.
     */
    public final Ref.IntRef bits;

    /**
     * The IntRef is shared, not copied, so every call is visible to whoever passed it in.
     */
    public CardBuilder(Ref.IntRef bits) {
        super();
        this.bits = bits;
    }

    @Override
    public ActionChain fullCard() {
        return fullRow(0).fullRow(1).fullRow(2);
    }

    @Override
    public ActionChain corners() {
        return rowEnds(0).rowEnds(2);
    }

    /**
     * Example: rowEnds(2) sets bits 10 and 14, which adds 17408.
     */
    @Override
    public ActionChain rowEnds(int row) {
        return cells(row, TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(0), Integer.valueOf(4)}));
    }

    @Override
    public ActionChain rowInner(int row) {
        return cells(row, TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(1), Integer.valueOf(3)}));
    }

    @Override
    public ActionChain rowCenter(int row) {
        return cells(row, TextUtilsKt.singletonListOf(Integer.valueOf(2)));
    }

    @Override
    public ActionChain fullRow(int row) {
        return cells(row,
                TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                Integer.valueOf(3), Integer.valueOf(4)}));
    }

    /**
     * There is no range check: row must stay in 0..2 and column in 0..4, or the bit lands outside
     * the 15-bit card.
     */
    @Override
    public ActionChain cells(int row, List columns) {
        Intrinsics.checkNotNullParameter(columns, "col");
        Ref.IntRef target = this.bits;
        Iterator iterator = columns.iterator();
        while (iterator.hasNext()) {
            int column = ((Number) iterator.next()).intValue();
            target.element = (1 << (row * 5 + column)) | target.element;
        }
        return this;
    }
}
