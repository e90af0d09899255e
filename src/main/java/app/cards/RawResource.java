/*
 * Wraps one Android raw resource. The name is kept for getName, and the id is opened on demand:
 * each openStream call returns a new stream that the caller must close.
 */
package app.cards;

import android.content.res.Resources;

import app.resources.Resource;
import app.resources.Source;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class RawResource implements Resource {
    public final String name;

    public final int resourceId;

    public final Resources resources;

    public RawResource(Source parent, String name, Resources resources, int resourceId) {
        super();
        // parent is only null-checked; it is not stored.
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(resources, "resources");
        this.name = name;
        this.resources = resources;
        this.resourceId = resourceId;
        // Probe the raw resource; a missing one is ignored here.
        try {
            resources.openRawResourceFd(resourceId).close();
        } catch (Resources.NotFoundException | java.io.IOException e) {
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public InputStream openStream() {
        // Resources.openRawResource throws Resources.NotFoundException here when the id has no
        // resource, because the constructor's probe does not stop construction.
        InputStream result = this.resources.openRawResource(this.resourceId);
        Intrinsics.checkNotNullExpressionValue(result, "resources.openRawResource(id)");
        return result;
    }
}
