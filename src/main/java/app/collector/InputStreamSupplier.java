/*
 * Adapts a Resource into a no-argument Kotlin function (Lambda arity 0) that opens a new
 * InputStream from that resource on each invoke call.
 */
package app.collector;

import app.resources.Resource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.InputStream;

public final class InputStreamSupplier extends Lambda<InputStream> implements Function0<InputStream>
{
    public final Resource resource;

    @Override
    public InputStream invoke()
    {
        return resource.openStream();
    }

    public InputStreamSupplier(final Resource resource)
    {
        super(0);
        this.resource = resource;
    }
}
