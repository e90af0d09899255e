/*
 * Singleton that fills a Paytable.Collector with twelve entries. Each entry is built from a first
 * value, a second value, a mask that buildMask makes from a 5x3 pattern builder, and a list of
 * integers. Entries are collected with the first value rising from 0 to 6 while the second value
 * falls from 1000 to 1, and entries that share a first value also share the second value and the
 * list.
 */
package app.cards;

import app.textformat.TextUtilsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReelConfigInitializer extends Lambda<Unit> implements Function1<Paytable.Collector, Unit> {
    public static final ReelConfigInitializer INSTANCE = new ReelConfigInitializer();

    public ReelConfigInitializer() {
        super(1);
    }

    @Override
    public Unit invoke(Paytable.Collector collector) {
        Intrinsics.checkParameterIsNotNull(collector, "$this$$receiver");
        // Each list holds only first values that are larger than the entry's own, and the list of
        // the last entry is empty.
        collector.collect(0, 1000, TextUtilsKt.buildMask(Pattern5x3D.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{1, 2, 3, 4, 5, 6}));
        collector.collect(1, 150, TextUtilsKt.buildMask(Card5x3PatternA.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{2, 3, 4, 6}));
        collector.collect(2, 100, TextUtilsKt.buildMask(Card5x3PatternB.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{3, 4, 6}));
        collector.collect(2, 100, TextUtilsKt.buildMask(Card5x3PatternC.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{3, 4, 6}));
        collector.collect(2, 100, TextUtilsKt.buildMask(Card5x3PatternD.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{3, 4, 6}));
        collector.collect(3, 50, TextUtilsKt.buildMask(Card5x3PatternE.INSTANCE), TextUtilsKt.listOfElements(new Integer[]{4, 6}));
        // Patterns F, G and H each fill a single whole row, and all three are collected with 4 and
        // 4.
        collector.collect(4, 4, TextUtilsKt.buildMask(Card5x3PatternF.INSTANCE), TextUtilsKt.singletonListOf(Integer.valueOf(6)));
        collector.collect(4, 4, TextUtilsKt.buildMask(Card5x3PatternG.INSTANCE), TextUtilsKt.singletonListOf(Integer.valueOf(6)));
        collector.collect(4, 4, TextUtilsKt.buildMask(Card5x3PatternH.INSTANCE), TextUtilsKt.singletonListOf(Integer.valueOf(6)));
        collector.collect(5, 2, TextUtilsKt.buildMask(Pattern5x3B.INSTANCE), TextUtilsKt.singletonListOf(Integer.valueOf(6)));
        collector.collect(5, 2, TextUtilsKt.buildMask(Pattern5x3A.INSTANCE), TextUtilsKt.singletonListOf(Integer.valueOf(6)));
        collector.collect(6, 1, TextUtilsKt.buildMask(Pattern5x3C.INSTANCE), CollectionsKt.emptyList());
        return Unit.INSTANCE;
    }
}
