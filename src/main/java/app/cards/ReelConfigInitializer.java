package app.cards;

import d.b.c.w.n.j;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the paytable collector, highest tier first: tier 0 pays 1000, down to tier 6 paying 1.
 */
public final class ReelConfigInitializer extends Lambda implements Function1<Paytable.Collector, Unit> {
    public static final ReelConfigInitializer INSTANCE = new ReelConfigInitializer();

    public ReelConfigInitializer() {
        super(1);
    }

    @Override
    public Unit invoke(Paytable.Collector collector) {
        // Each call passes a tier, a payout, a pattern builder and the set of lower tiers it
        // covers.
        Intrinsics.checkParameterIsNotNull(collector, "$this$$receiver");
        collector.collect(0, 1000, j.a(Card5x3TopPattern.INSTANCE), j.b(new Integer[]{1, 2, 3, 4, 5, 6}));
        collector.collect(1, 150, j.a(Card5x3PatternA.INSTANCE), j.b(new Integer[]{2, 3, 4, 6}));
        collector.collect(2, 100, j.a(Card5x3PatternB.INSTANCE), j.b(new Integer[]{3, 4, 6}));
        collector.collect(2, 100, j.a(Card5x3PatternC.INSTANCE), j.b(new Integer[]{3, 4, 6}));
        collector.collect(2, 100, j.a(Card5x3PatternD.INSTANCE), j.b(new Integer[]{3, 4, 6}));
        collector.collect(3, 50, j.a(Card5x3PatternE.INSTANCE), j.b(new Integer[]{4, 6}));
        collector.collect(4, 4, j.a(Card5x3PatternF.INSTANCE), j.b(Integer.valueOf(6)));
        collector.collect(4, 4, j.a(Card5x3PatternG.INSTANCE), j.b(Integer.valueOf(6)));
        collector.collect(4, 4, j.a(Card5x3PatternH.INSTANCE), j.b(Integer.valueOf(6)));
        collector.collect(5, 2, j.a(Card5x3SmallPatternFirst.INSTANCE), j.b(Integer.valueOf(6)));
        collector.collect(5, 2, j.a(Card5x3SmallPatternSecond.INSTANCE), j.b(Integer.valueOf(6)));
        // The lowest tier covers no other tier, so it gets an empty set instead of a listed one.
        collector.collect(6, 1, j.a(Card5x3LowestPattern.INSTANCE), g.f.j.j);
        return Unit.INSTANCE;
    }
}
