/*
 * A named resource whose bytes are read through an InputStream.
 */
package app.resources;

import java.io.InputStream;

public interface Resource {
    String getName();

    InputStream openStream();
}
