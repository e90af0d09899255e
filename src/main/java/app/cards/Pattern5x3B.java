package app.cards;

import g.h.a.b;

public final class Pattern5x3B extends g.h.b.e_2 implements b<ActionChain, g.e_2> {
    public static final Pattern5x3B INSTANCE = new Pattern5x3B();

    public Pattern5x3B() {
        super(1);
    }

    @Override
    public g.e_2 a(ActionChain $this$card5x3) {
        g.h.b.d_2.b($this$card5x3, "$this$card5x3");
        // Mirror of Pattern5x3A: the middle of row 2, columns 1 and 3 of row 1, and the corners of
        // row 0.
        $this$card5x3.bet(2).setAmount(1).remove(0);
        return g.e_2.a;
    }
}
