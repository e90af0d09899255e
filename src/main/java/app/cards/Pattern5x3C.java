package app.cards;

import g.h.a.b;

public final class Pattern5x3C extends g.h.b.e_2 implements b<ActionChain, g.e_2> {
    public static final Pattern5x3C INSTANCE = new Pattern5x3C();

    public Pattern5x3C() {
        super(1);
    }

    @Override
    public g.e_2 a(ActionChain $this$card5x3) {
        g.h.b.d_2.b($this$card5x3, "$this$card5x3");
        // Marks the four corner positions.
        $this$card5x3.submit();
        return g.e_2.a;
    }
}
