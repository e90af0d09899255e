/*
 * Source built from (name, raw resource id) pairs. Each pair becomes a RawResource over the
 * context's Resources, in input order, and getEntries hands back that same list rather than a
 * copy.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;

import app.resources.Resource;
import app.resources.Source;

import java.util.ArrayList;
import java.util.List;

import app.textformat.TextUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceSet implements Source {
    public final List<Resource> sources;

    public ResourceSet(Context context, List<Pair<String, Integer>> resources) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        ArrayList<Resource> list = new ArrayList<>(TextUtilsKt.collectionSizeOr(resources, 10));
        for (Pair<String, Integer> pair : resources) {
            String name = pair.getFirst();
            Resources contextResources = context.getResources();
            int id = ((Number) pair.getSecond()).intValue();
            // this is passed while the constructor is still running, before sources is assigned;
            // RawResource only null-checks it. Duplicate names are kept as separate entries.
            list.add(new RawResource(this, name, contextResources, id));
        }
        this.sources = list;
    }

    @Override
    public List<Resource> getEntries() {
        return this.sources;
    }
}
