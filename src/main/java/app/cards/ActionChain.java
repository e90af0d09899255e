package app.cards;

import java.util.List;

/**
 * Fluent builder; each step returns a chain so calls can be strung together.
 */
public interface ActionChain {
    ActionChain clear();
    ActionChain bet(int amount);
    ActionChain betWithCards(int amount, List<Integer> cardIds);
    ActionChain submit();
    ActionChain select(int cardIndex);
    ActionChain remove(int cardIndex);
    ActionChain setAmount(int amount);
}
