package app.engine.time;

import kotlin.collections.EmptyList;

import java.util.Iterator;
import java.util.List;

/**
 * Class holding references to a set of `GestureHandle`'s.
 *
 * This class can be used to simultaneously enable or disable a set of `GestureHandle`'s.
 */
public final class HandleGroup implements GestureHandle {

    /**
     * Starts empty, so enabling or disabling does nothing until handles are assigned.
     */
    public List<? extends GestureHandle> handles = EmptyList.INSTANCE;

    /**
     * Forwards the same state to every handle in list order.
     */
    @Override
    public void setEnabled(boolean enabled) {
        Iterator<? extends GestureHandle> iterator = this.handles.iterator();

        while (iterator.hasNext()) {
            GestureHandle handle = iterator.next();
            handle.setEnabled(enabled);
        }

    }
}
