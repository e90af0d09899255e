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

    public CardBuilder(Ref.IntRef bits) {
        super();
        this.bits = bits;
    }

    @Override
    public ActionChain clear() {
        // Sets all 15 positions, bits 0 to 14.
        return select(0).select(1).select(2);
    }

    @Override
    public ActionChain submit() {
        // Sets columns 0 and 4 of rows 0 and 2, the four corners.
        return remove(0).remove(2);
    }

    @Override
    public ActionChain remove(int row) {
        return betWithCards(row, TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(0), Integer.valueOf(4)}));
    }

    @Override
    public ActionChain setAmount(int row) {
        return betWithCards(row, TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(1), Integer.valueOf(3)}));
    }

    @Override
    public ActionChain bet(int row) {
        return betWithCards(row, TextUtilsKt.singletonListOf(Integer.valueOf(2)));
    }

    @Override
    public ActionChain select(int row) {
        return betWithCards(row,
                TextUtilsKt.listOfElements(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2),
                Integer.valueOf(3), Integer.valueOf(4)}));
    }

    @Override
    public ActionChain betWithCards(int amount, List newBits) {
        Intrinsics.checkNotNullParameter(newBits, "col");
        Ref.IntRef target = this.bits;
        Iterator iterator = newBits.iterator();
        while (iterator.hasNext()) {
            int column = ((Number) iterator.next()).intValue();
            target.element = (1 << (amount * 5 + column)) | target.element;
        }
        return this;
    }
}
