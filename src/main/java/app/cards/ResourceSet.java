package app.cards;

import android.content.Context;
import android.content.res.Resources;

import app.resources.Resource;
import app.resources.Source;

import java.util.ArrayList;
import java.util.List;

public final class ResourceSet implements Source {
    public final List<Resource> sources;

    public ResourceSet(Context context, List<g.c_2<String, Integer>> resources) {
        g.h.b.d_2.b(context, "context");
        g.h.b.d_2.b(resources, "resources");
        // Builds one raw resource for each (name, id) pair, keeping the input order.
        ArrayList<Resource> list = new ArrayList<>(d.b.c.w.n.j.a(resources, 10));
        for (g.c_2<String, Integer> pair : resources) {
            String name = pair.j;
            Resources contextResources = context.getResources();
            int id = ((Number) pair.k).intValue();
            // Every resource shares the context's Resources instance.
            list.add(new RawResource(this, name, contextResources, id));
        }
        this.sources = list;
    }

    @Override
    public List<Resource> getResources() {
        return this.sources;
    }
}
