package app.resources;

import g.h.b.d_2;
import g.k.h_2;

import java.util.List;

public final class ResourcePath {
    public final String path;
    public final List<String> segments;

    /**
     * Segments are computed once here, so later reads never re-parse path.
     */
    public ResourcePath(String path) {
        d_2.b(path, "path");
        this.path = path;
        this.segments = h_2.a(path, new String[]{"/"}, false, 0, 6);
    }
}
