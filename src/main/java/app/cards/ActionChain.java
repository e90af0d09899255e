/*
 * Selects card regions by whole card, row, listed columns or corners; each method returns an
 * ActionChain, so calls can be chained.
 */
package app.cards;

import java.util.List;

public interface ActionChain {
    ActionChain fullCard();
    ActionChain rowCenter(int row);
    ActionChain cells(int row, List<Integer> columns);
    ActionChain corners();
    ActionChain fullRow(int row);
    ActionChain rowEnds(int row);
    ActionChain rowInner(int row);
}
