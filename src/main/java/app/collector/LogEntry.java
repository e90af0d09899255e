/*
 * A log record holding time, level, message and tags, which renders itself as a JSON object
 * through getValue. Each tag is converted through its StoredValue's own getValue. equals and
 * hashCode use all four fields, so entries compare as values.
 */
package app.collector;

import app.engine.storage.JsonValue;
import app.engine.storage.ValueProvider;
import app.textformat.TextUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LogEntry implements ValueProvider {
    public final long actionTime;
    public final LogLevel level;
    public final String message;
    /**
     * Holds the caller's map as passed, not a copy.
     */
    public final Map<String, StoredValue> tags;

    @Override
    public JsonValue getValue() {
        JsonValue.Companion companion = JsonValue.COMPANION;
        Pair[] pairs = new Pair[4];
        long actionTime = this.actionTime;
        pairs[0] = new Pair<>("when", new JsonValue.JsonLong(actionTime));
        LogLevel level = this.level;
        pairs[1] = new Pair<>("level", TextUtilsKt.toStringValue(level.label));
        String message = this.message;
        pairs[2] = new Pair<>("msg", TextUtilsKt.toStringValue(message));
        Map<String, StoredValue> tags = this.tags;
        // The LinkedHashMap, presized for the tag count, keeps tags in the source map's iteration
        // order.
        Map<String, JsonValue> tagValues = new LinkedHashMap<>(TextUtilsKt.mapCapacity(tags.size()));
        for (Map.Entry<String, StoredValue> entry : tags.entrySet()) {
            tagValues.put(entry.getKey(), entry.getValue().getValue());
        }
        pairs[3] = new Pair<>("tags", TextUtilsKt.toJsonObject(tagValues));
        // Gives an object with keys when (a JSON long), level (the enum's label), msg and tags.
        return companion.of(pairs);
    }

    @SuppressWarnings("unchecked")
    public LogEntry(long actionTime, LogLevel level, String message, Map<String, ? extends StoredValue> tags) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(message, "msg");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.actionTime = actionTime;
        this.level = level;
        this.message = message;
        // The unchecked cast only widens the wildcard type; every read still yields a StoredValue.
        this.tags = (Map<String, StoredValue>) tags;
    }

    public String toString() {
        return "LogEntry(actionTime=" + this.actionTime + ", level=" + this.level + ", msg=" + this.message + ", tags=" + this.tags + ")";
    }

    public int hashCode() {
        long actionTime = this.actionTime;
        int baseHashCode = Long.hashCode(actionTime) * 31;
        LogLevel level = this.level;
        int levelHash = (baseHashCode + (level != null ? level.hashCode() : 0)) * 31;
        String message = this.message;
        int messageHash = (levelHash + (message != null ? message.hashCode() : 0)) * 31;
        Map<String, StoredValue> tags = this.tags;
        return messageHash + (tags != null ? tags.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LogEntry) {
                LogEntry logEntry = (LogEntry) other;
                long otherTime = logEntry.actionTime;
                if (this.actionTime != otherTime) {
                    return false;
                }
                // Level is an enum, so identity comparison suffices; message and tags use equals.
                if (this.level == logEntry.level) {
                    return Intrinsics.areEqual((Object) this.message, (Object) logEntry.message) && Intrinsics.areEqual(this.tags, logEntry.tags);
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
