/*
 * Holds a slash-separated path with its split segments.
 */
package app.resources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class ResourcePath {
    public final String path;
    public final List<String> segments;

    public ResourcePath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        // Empty parts are kept, so "/a/" gives "", "a", "".
        this.segments = StringsKt.split(path, new String[]{"/"}, false, 0);
    }
}
