/*
 * Runs on a timer to close the current collection interval. If anything was recorded, it swaps the
 * TelemetryClient's PendingData for a fresh one. It then copies the old data into a
 * CollectionGroup that spans from that data's createdAt to now, and queues persistGroup on the
 * store's executor.
 */
package app.collector;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public final class FlushTask extends TimerTask
{
    public final TelemetryClient owner;

    public FlushTask(TelemetryClient owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The empty check comes before the swap, so a quiet interval keeps its original createdAt
        // and the next group covers the quiet time.
        PendingData current = owner.state.get();
        // Don't persist empty data.
        if (!(current.logs.isEmpty() && current.events.isEmpty() && current.metrics.isEmpty()
            && current.gauges.isEmpty()))
        {
            // Swap out the pending data and get all of the tracked data into a group.
            PendingData pending = owner.state.getAndSet(new PendingData());
            long startMillis = pending.createdAt;
            // The concurrent collections are copied into plain lists and maps to form a snapshot
            // for the group.
            List logs = CollectionsKt.toList(pending.logs);
            List events = CollectionsKt.toList(pending.events);
            Map metrics = MapsKt.toMap(pending.metrics);
            Map gauges = MapsKt.toMap(pending.gauges);
            long endMillis = System.currentTimeMillis();
            CollectionGroup group = new CollectionGroup(startMillis, endMillis, logs, events, metrics, gauges);

            // Persist the group.
            CollectionStore store = owner.queue;
            // Persisting runs on the store's executor, not the timer thread.
            store.executor.execute(() -> CollectionStore.persistGroup(store, group));
        }
    }
}
