package app.defaults;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** Shared default values. */
public final class Defaults {
    /**
     * Holds null rather than an instance; only the static field is used.
     */
    public static final Defaults INSTANCE = null;

    /** Shared list, initially empty. */
    public static List<? extends Object> EMPTY = CollectionsKt.emptyList();
}
