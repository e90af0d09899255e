/*
 * Totals bingo winnings for a list of cards against the drawn numbers. For each active card, score
 * marks every card number as drawn or not, packs those flags into a bit mask with
 * TextUtilsKt.toBitMask, and adds up the payouts of all Paytable entries that findWins returns for
 * that mask. Inactive cards add 0. Card is a plain value holder whose equality and hash use both
 * of its fields.
 */
package app.cards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.textformat.TextUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BingoScorer {
    public final Paytable paytable;

    public BingoScorer(Paytable paytable) {
        this.paytable = paytable;
    }

    /**
     * Drawn numbers are turned into a set first, so a repeated ball counts once; an empty card
     * list returns 0.
     */
    public final int score(List<Card> receiver, List<Integer> numbers) {
        Set balls = CollectionsKt.toSet(numbers);
        Iterator<Card> iter = receiver.iterator();
        int total = 0;

        while (iter.hasNext()) {
            Card elem = iter.next();
            int cardTotal;
            if (elem.active) {
                Paytable paytable = this.paytable;
                Iterable cardNumbers = elem.numbers;
                // one flag per card number: was it drawn?
                ArrayList<Boolean> marks = new ArrayList<>(TextUtilsKt.collectionSizeOr(cardNumbers, 10));
                for (Number number : (Iterable<Number>) cardNumbers) {
                    // Flag k belongs to the card's k-th number, so the mask keeps the card's own
                    // number order.
                    marks.add(Boolean.valueOf(balls.contains(Integer.valueOf(number.intValue()))));
                }

                cardTotal = 0;
                // Every entry returned pays, so a card matching several paytable entries gets the
                // sum of their payouts.
                for (Paytable.Entry entry : (ArrayList<Paytable.Entry>) (ArrayList) paytable.findWins(TextUtilsKt.toBitMask(marks))) {
                    cardTotal += entry.payout;
                }
            } else {
                cardTotal = 0;
            }
            total += cardTotal;
        }

        return total;
    }

    public static final class Card {
        public final boolean active;
        public final List<Integer> numbers;

        public Card(boolean active, List<Integer> numbers) {
            this.active = active;
            this.numbers = numbers;
        }

        @Override
        public String toString() {
            return "Card(active=" + this.active + ", numbers=" + this.numbers + ")";
        }

        @Override
        public int hashCode() {
            // An active card adds 31 to its list's hash, so an inactive card hashes exactly like
            // its number list.
            int hash = (this.active ? 1 : 0) * 31;
            return this.numbers.hashCode() + hash;
        }

        @Override
        public boolean equals(Object ns) {
            if (this != ns) {
                if (ns instanceof Card) {
                    Card other = (Card) ns;
                    if (this.active == other.active && Intrinsics.areEqual(this.numbers, other.numbers)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
