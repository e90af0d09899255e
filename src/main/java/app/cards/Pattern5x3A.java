package app.cards;

import g.h.a.b;

public final class Pattern5x3A extends g.h.b.e_2 implements b<ActionChain, g.e_2> {
    public static final Pattern5x3A INSTANCE = new Pattern5x3A();

    public Pattern5x3A() {
        super(1);
    }

    @Override
    public g.e_2 a(ActionChain $this$card5x3) {
        g.h.b.d_2.b($this$card5x3, "$this$card5x3");
        // Middle column of row 0, columns 1 and 3 of row 1, and the corners of row 2.
        $this$card5x3.bet(0).setAmount(1).remove(2);
        return g.e_2.a;
    }
}
