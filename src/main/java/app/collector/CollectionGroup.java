/*
 * Holds the logs, events, counter metrics and gauge values collected over one interval, and turns
 * them into a JSON object for storage and upload. CollectionStore writes each group to its file
 * store under groupKey, merges groups by building a new one from two old ones, and sends the JSON
 * from getValue as the request body. equals and hashCode use the same six fields, so two groups
 * built from equal data match. getValue emits six keys in a fixed order: start, end, logs, events,
 * metrics and gauge. Each log or event entry serializes itself, and each map value becomes a
 * JsonInt.
 */
package app.collector;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;

import app.textformat.TextUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**Represents the data that was collected during one interval (where each collection group, barring the first one, starts
 * immediately after the previous one ends).
 *
 * @property startMillis The millisecond-representation of the time at which the collection started.
 * @property endMillis The millisecond-representation of the time at which the collection ended. */
public final class CollectionGroup implements ValueProvider
{
    public final long startMillis;
    public final long endMillis;
    /**
     * The constructor keeps the list and map references it is given, so this group sees any later
     * change to those objects.
     */
    public final List<LogEntry> logs;
    public final List<EventEntry> events;
    public final Map<String, Integer> metrics;
    public final Map<String, Integer> gauge;

    /**Returns the key that should be used to store this group.*/
    public final String groupKey()
    {
        // The key is the two timestamps joined by an underscore. For example, start 1000 and end
        // 2000 give "1000_2000". Two groups with the same start and end therefore cannot be told
        // apart by key.
        return startMillis + "_" + endMillis;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof CollectionGroup)) return false;

        CollectionGroup that = (CollectionGroup) other;

        // The primitive timestamps are compared first, so a mismatch returns before any list or
        // map is walked.
        if (startMillis != that.startMillis) return false;
        if (endMillis != that.endMillis) return false;
        // Intrinsics.areEqual calls equals, and it treats two nulls as equal.
        if (!Intrinsics.areEqual(logs, that.logs)) return false;
        if (!Intrinsics.areEqual(events, that.events)) return false;
        if (!Intrinsics.areEqual(metrics, that.metrics)) return false;
        if (!Intrinsics.areEqual(gauge, that.gauge)) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // The hash uses the usual multiply-by-31 scheme over the same fields that equals compares,
        // in the same order.
        int result = Long.hashCode(startMillis);
        result = 31 * result + Long.hashCode(endMillis);
        result = 31 * result + logs.hashCode();
        result = 31 * result + events.hashCode();
        result = 31 * result + metrics.hashCode();
        result = 31 * result + gauge.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "CollectionGroup(start=" + (startMillis) + ", end=" + (endMillis) + ", logs=" + (logs) + ", " +
            "events=" + (events) + ", metrics=" + (metrics) + ", gauge=" + (gauge) + ")";
    }

    public CollectionGroup(long startMillis, long endMillis, List<LogEntry> logs, List<EventEntry> events,
        Map<String, Integer> metrics, Map<String, Integer> gauge)
    {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.logs = logs;
        this.events = events;
        this.metrics = metrics;
        this.gauge = gauge;
    }

    @Override
    public JsonValue.JsonObject getValue()
    {
        JsonValue.Companion factory = JsonValue.COMPANION;
        // There is one slot for each JSON key, filled in the order the keys appear in the output.
        Pair[] entries = new Pair[6];
        entries[0] = new Pair<>("start", new JsonValue.JsonLong(this.startMillis));
        entries[1] = new Pair<>("end", new JsonValue.JsonLong(this.endMillis));

        ArrayList logValues = new ArrayList<>(TextUtilsKt.collectionSizeOr(logs, 10));
        for (LogEntry entry : logs)
        {
            // Each log entry supplies its own JSON form, so the layout of a log is defined by
            // LogEntry and not here.
            logValues.add(entry.getValue());
        }
        entries[2] = new Pair<>("logs", TextUtilsKt.toJsonArray(logValues));

        ArrayList eventValues = new ArrayList<>(TextUtilsKt.collectionSizeOr(events, 10));
        for (EventEntry entry : events)
        {
            eventValues.add(entry.getValue());
        }
        entries[3] = new Pair<>("events", TextUtilsKt.toJsonArray(eventValues));

        // A LinkedHashMap keeps the metrics in their iteration order in the JSON output.
        Map metricValues = new LinkedHashMap<>(TextUtilsKt.mapCapacity(metrics.size()));
        for (Map.Entry<String, Integer> entry : metrics.entrySet())
        {
            Object key = entry.getKey();
            // The boxed count is unboxed and wrapped as a JsonInt.
            int count = ((Number) entry.getValue()).intValue();
            metricValues.put(key, new JsonValue.JsonInt(count));
        }
        entries[4] = new Pair<>("metrics", TextUtilsKt.toJsonObject(metricValues));

        Map gaugeValues = new LinkedHashMap<>(TextUtilsKt.mapCapacity(gauge.size()));
        for (Map.Entry<String, Integer> entry : gauge.entrySet())
        {
            Object key = entry.getKey();
            int level = ((Number) entry.getValue()).intValue();
            gaugeValues.put(key, new JsonValue.JsonInt(level));
        }
        entries[5] = new Pair<>("gauge", TextUtilsKt.toJsonObject(gaugeValues));

        // The object is built from the six pairs in array order.
        return factory.of(entries);
    }
}
