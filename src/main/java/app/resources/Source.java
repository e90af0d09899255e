/*
 * Supplies the resources it holds as a list.
 */
package app.resources;

import java.util.List;

public interface Source {
    List<Resource> getEntries();
}
