/*
 * Keeps a queue of CollectionGroups ordered oldest first, mirrors each group into a FileStore
 * opened under "collections", and uploads the oldest group to a collector endpoint over
 * HttpClient. The constructor rebuilds the queue from disk. It reads keys in sorted order, parses
 * each file as JSON, and rebuilds every field, using defaults for missing or malformed values.
 * persistGroup appends a group, writes it to disk, and merges two old groups when the count passes
 * maxGroups. uploadGroups sends the head group and records its key in sendingKey. On a 2xx or 3xx
 * response it drops that group from the queue and the store. The shown callers run both methods on
 * the single-thread executor, and groups is replaced by a new list rather than modified in place.
 */
package app.collector;

import app.cards.AppServices;
import app.cards.SettingsOwner;
import app.cards.FileStore;
import app.cards.SecureStore;
import app.engine.storage.JsonValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import app.textformat.TextUtilsKt;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**A manager for queuing and sending [CollectionGroup] instances to the server.*/
public final class CollectionStore implements SettingsOwner
{
    /**
     * Once the list holds more than this many groups, persistGroup merges the two oldest that are
     * not being sent, keeping the count at or below this value after each add.
     */
    public final int maxGroups;
    /** Key of the group last handed to the client. */
    public String sendingKey;
    /**
     * The single thread runs persisting, uploading and removal one task at a time, so these tasks
     * never change groups or the store concurrently.
     */
    public final ExecutorService executor;
    /**
     * The oldest group is first. This order decides which group is uploaded next and which two are
     * merged.
     */
    public List<CollectionGroup> groups;
    public final FileStore store;
    public final HttpClient client;
    /**
     * Its callback queues uploadGroups. uploadGroups then reports each outcome back through
     * onSuccess or retryWithBackoff.
     */
    public final ConfigRefresher throttle;

    public CollectionStore(int maxGroups)
    {
        this.maxGroups = maxGroups;
        this.executor =  Executors.newSingleThreadExecutor();
        this.groups = CollectionsKt.emptyList();

        SecureStore secureStore = AppServices.secureStore;
        this.store = secureStore.open("collections");
        // The collector URL can be overridden with the app.collector.url system property, and the
        // install id from the app settings is passed to the client.
        this.client = new HttpClient(System.getProperty("app.collector.url", "https://collector.example/v1"), null, TextUtilsKt.getAppSettings(this).getInstallId(), 2);
        // The policy values are passed through as given. When the throttle fires, the callback
        // only schedules uploadGroups on the executor, so the upload never runs on the throttle's
        // thread.
        this.throttle = new ConfigRefresher("collector", new ConfigRefresher.RefreshPolicy(1, 1, 60), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CollectionStore self = CollectionStore.this;
                self.executor.execute(() -> uploadGroups(self));
                return Unit.INSTANCE;
            }
        });

        // Retrieve persisted event groups.
        Iterable keys = CollectionsKt.sorted(this.store.listKeys());
        // Keys are "start_end" strings and are sorted as text. For timestamps with the same number
        // of digits, this matches time order. For example, "1000_2000" sorts before "2000_3000".
        FileStore store = this.store;
        ArrayList<byte[]> storedBytes = new ArrayList<>();
        for (String key : (Iterable<String>) keys)
        {
            // A key with no readable data returns null and is skipped.
            byte[] bytes = store.read(key);
            if (bytes == null) {
                continue;
            }
            storedBytes.add(bytes);
        }

        ArrayList<JsonValue> storedValues = new ArrayList<>();
        for (byte[] bytes : storedBytes)
        {
            // Content that fails to parse gives null and is skipped, so one bad file does not stop
            // the remaining groups from loading.
            JsonValue value = TextUtilsKt.parseJsonRaw(JsonValue.COMPANION, new String(bytes, Charsets.UTF_8));
            if (value == null) {
                continue;
            }
            storedValues.add(value);
        }

        ArrayList<CollectionGroup> loadedGroups = new ArrayList<>();
        for (JsonValue persistableValue : storedValues)
        {
            // Only JSON objects can become groups, so any other stored value is ignored.
            Map<String, JsonValue> fields = persistableValue.asMap();
            if (fields == null) {
                continue;
            }

            JsonValue startValue = fields.get("start");
            Long start;
            long startMillis;
            // A missing or non-numeric start falls back to 0, and end does the same below.
            if (startValue != null && (start = startValue.asLong()) != null) {
                startMillis = start;
            } else {
                startMillis = 0L;
            }

            JsonValue endValue = fields.get("end");
            Long end;
            long endMillis;
            if (endValue != null && (end = endValue.asLong()) != null) {
                endMillis = end;
            } else {
                endMillis = 0L;
            }

            JsonValue logsValue = fields.get("logs");
            Iterable<JsonValue> logValues;
            List logs;
            // A missing or non-array "logs" field gives an empty list, so the group still loads
            // with its other data.
            if (logsValue != null && (logValues = logsValue.asList()) != null) {
                ArrayList<LogEntry> parsedLogs = new ArrayList<>();
                for (JsonValue logValue : logValues)
                {
                    Map<String, JsonValue> logFields = logValue.asMap();
                    if (logFields == null) {
                        continue;
                    }

                    JsonValue whenValue = logFields.get("when");
                    Long when;
                    long whenMillis;
                    if (whenValue != null && (when = whenValue.asLong()) != null) {
                        whenMillis = when;
                    } else {
                        whenMillis = 0L;
                    }

                    // Unknown or missing levels fall back to DEBUG.
                    JsonValue levelValue = logFields.get("level");
                    LogLevel level = null;
                    String levelName;
                    if (levelValue != null && (levelName = levelValue.asString()) != null) {
                        // The scan checks every level in declaration order and stops at the first
                        // match.
                        for (LogLevel candidate : LogLevel.values())
                        {
                            // Matches on label, not the enum constant name, so the stored
                            // text must equal what the log level writes out.
                            if (Intrinsics.areEqual((Object) candidate.label, (Object) levelName)) {
                                level = candidate;
                                break;
                            }
                        }
                    }
                    if (level == null) {
                        level = LogLevel.DEBUG;
                    }

                    JsonValue messageValue = logFields.get("msg");
                    // A missing or non-string message becomes an empty string.
                    String message = messageValue == null ? null : messageValue.asString();
                    if (message == null) {
                        message = "";
                    }

                    JsonValue tagsValue = logFields.get("tags");
                    Map<String, JsonValue> tagFields;
                    Map tags;
                    if (tagsValue != null && (tagFields = tagsValue.asMap()) != null) {
                        LinkedHashMap<String, StoredValue> parsedTags = new LinkedHashMap<>(TextUtilsKt.mapCapacity(tagFields.size()));
                        for (Map.Entry<String, JsonValue> tag : tagFields.entrySet())
                        {
                            // Every tag is converted first, and the conversion may give null for a
                            // value it cannot read. Those nulls are filtered out in the next loop.
                            parsedTags.put(tag.getKey(), StoredValue.fromPersistable(tag.getValue()));
                        }
                        // Drop tags whose values couldn't be read.
                        LinkedHashMap presentTags = new LinkedHashMap<>();
                        for (Map.Entry tag : (Set<Map.Entry>) (Set) parsedTags.entrySet())
                        {
                            if (tag.getValue() != null) {
                                presentTags.put(tag.getKey(), tag.getValue());
                            }
                        }
                        tags = presentTags;
                    } else {
                        tags = MapsKt.emptyMap();
                    }

                    parsedLogs.add(new LogEntry(whenMillis, level, message, tags));
                }
                logs = parsedLogs;
            } else {
                logs = CollectionsKt.emptyList();
            }

            JsonValue eventsValue = fields.get("events");
            Iterable<JsonValue> eventValues;
            List events;
            if (eventsValue != null && (eventValues = eventsValue.asList()) != null) {
                ArrayList<EventEntry> parsedEvents = new ArrayList<>();
                for (JsonValue eventValue : eventValues)
                {
                    Map<String, JsonValue> eventFields = eventValue.asMap();
                    if (eventFields == null) {
                        continue;
                    }

                    // Unlike name, the id gets no default and stays null when absent.
                    JsonValue idValue = eventFields.get("id");
                    String id = idValue == null ? null : idValue.asString();

                    JsonValue whenValue = eventFields.get("when");
                    Long when;
                    long whenMillis;
                    if (whenValue != null && (when = whenValue.asLong()) != null) {
                        whenMillis = when;
                    } else {
                        whenMillis = 0L;
                    }

                    JsonValue nameValue = eventFields.get("name");
                    String name = nameValue == null ? null : nameValue.asString();
                    if (name == null) {
                        name = "";
                    }

                    // "timed" is either a start/end marker or a duration given as a string or number.
                    JsonValue timedValue = eventFields.get("timed");
                    EventEntry.EventTiming timed;
                    if (timedValue == null) {
                        timed = null;
                    } else if (timedValue instanceof JsonValue.JsonString) {
                        String timedText = ((JsonValue.JsonString) timedValue).value;
                        if (Intrinsics.areEqual((Object) timedText, (Object) "start")) {
                            timed = EventEntry.EventTiming.Start.INSTANCE;
                        } else if (Intrinsics.areEqual((Object) timedText, (Object) "end")) {
                            timed = EventEntry.EventTiming.Stop.INSTANCE;
                        } else {
                            Number duration = StringsKt.toIntOrNull(timedText);
                            if (duration != null) {
                                timed = new EventEntry.EventTiming.End(duration.intValue());
                            } else {
                                timed = null;
                            }
                        }
                    } else if (timedValue instanceof JsonValue.JsonLong) {
                        // Casting the long to int keeps only the low 32 bits. For example,
                        // 4294967297 becomes End(1).
                        timed = new EventEntry.EventTiming.End((int) ((JsonValue.JsonLong) timedValue).value);
                    } else if (timedValue instanceof JsonValue.JsonInt) {
                        timed = new EventEntry.EventTiming.End(((JsonValue.JsonInt) timedValue).value);
                    } else {
                        // Any other JSON type, such as a boolean or object, leaves the event
                        // without timing.
                        timed = null;
                    }

                    JsonValue tagsValue = eventFields.get("tags");
                    Map<String, JsonValue> tagFields;
                    Map tags;
                    if (tagsValue != null && (tagFields = tagsValue.asMap()) != null) {
                        LinkedHashMap<String, StoredValue> parsedTags = new LinkedHashMap<>(TextUtilsKt.mapCapacity(tagFields.size()));
                        for (Map.Entry<String, JsonValue> tag : tagFields.entrySet())
                        {
                            parsedTags.put(tag.getKey(), StoredValue.fromPersistable(tag.getValue()));
                        }
                        // Drop tags whose values couldn't be read.
                        LinkedHashMap presentTags = new LinkedHashMap<>();
                        for (Map.Entry tag : (Set<Map.Entry>) (Set) parsedTags.entrySet())
                        {
                            if (tag.getValue() != null) {
                                presentTags.put(tag.getKey(), tag.getValue());
                            }
                        }
                        tags = presentTags;
                    } else {
                        tags = MapsKt.emptyMap();
                    }

                    // Events keep the order they had in the stored array.
                    parsedEvents.add(new EventEntry(id, whenMillis, name, timed, tags));
                }
                events = parsedEvents;
            } else {
                events = CollectionsKt.emptyList();
            }

            JsonValue metricsValue = fields.get("metrics");
            Map<String, JsonValue> metricFields;
            Map metrics;
            if (metricsValue != null && (metricFields = metricsValue.asMap()) != null) {
                Map<String, Integer> parsedMetrics = new LinkedHashMap<>(TextUtilsKt.mapCapacity(metricFields.size()));
                for (Map.Entry<String, JsonValue> metric : metricFields.entrySet())
                {
                    // Where asInt gives null, the count is stored as 0 instead of dropping the
                    // key.
                    Integer count = metric.getValue().asInt();
                    parsedMetrics.put(metric.getKey(), count == null ? 0 : count.intValue());
                }
                metrics = parsedMetrics;
            } else {
                metrics = MapsKt.emptyMap();
            }

            JsonValue gaugeValue = fields.get("gauge");
            Map<String, JsonValue> gaugeFields;
            Map gauge;
            if (gaugeValue != null && (gaugeFields = gaugeValue.asMap()) != null) {
                Map<String, Integer> parsedGauge = new LinkedHashMap<>(TextUtilsKt.mapCapacity(gaugeFields.size()));
                for (Map.Entry<String, JsonValue> entry : gaugeFields.entrySet())
                {
                    // Gauge values follow the same rule: an unreadable level is stored as 0.
                    Integer level = entry.getValue().asInt();
                    parsedGauge.put(entry.getKey(), level == null ? 0 : level.intValue());
                }
                gauge = parsedGauge;
            } else {
                gauge = MapsKt.emptyMap();
            }

            // Files that were skipped above produce no group, so the loaded list may be shorter
            // than the key list.
            loadedGroups.add(new CollectionGroup(startMillis, endMillis, logs, events, metrics, gauge));
        }
        // The queue order follows the sorted key order.
        this.groups = loadedGroups;
    }


    /**
     * The new group is appended and written to disk before the size check, so it is persisted even
     * when it is merged right away.
     */
    public static void persistGroup(CollectionStore self, CollectionGroup group)
    {
        self.groups = CollectionsKt.plus(self.groups, group);
        byte[] bytes = TextUtilsKt.toJsonText(group.getValue()).getBytes(Charsets.UTF_8);
        self.store.write(group.groupKey(), bytes);
        if (self.groups.size() > self.maxGroups) {
            // More than the max number of groups are stored, so the two oldest are combined into one.
            // A group whose upload may be in flight is skipped, so its data is not sent again.
            int first = Intrinsics.areEqual(self.groups.get(0).groupKey(), self.sendingKey) ? 1 : 0;
            CollectionGroup older = self.groups.get(first);
            CollectionGroup newer = self.groups.get(first + 1);
            // The merged span runs from the earliest start to the latest end. For example, "10_20"
            // and "20_30" give the key "10_30". Older logs and events come before newer ones in
            // the merged lists.
            CollectionGroup merged = new CollectionGroup(Math.min(older.startMillis, newer.startMillis),
                Math.max(older.endMillis, newer.endMillis),
                CollectionsKt.plus((Collection) older.logs, (Iterable) newer.logs),
                CollectionsKt.plus((Collection) older.events, (Iterable) newer.events),
                TextUtilsKt.mergeMaps(older.metrics, newer.metrics, SumCombiner.INSTANCE),
                TextUtilsKt.mergeMaps(older.gauge, newer.gauge, SecondSelector.INSTANCE));

            // The merged group replaces the two it combines and takes their place, so it is
            // uploaded before the newer groups.
            self.groups = CollectionsKt.plus(CollectionsKt.plus((Collection) CollectionsKt.take(self.groups, first), (Iterable) TextUtilsKt.singletonListOf(merged)), (Iterable) CollectionsKt.drop(self.groups, first + 2));
            byte[] mergedBytes = TextUtilsKt.toJsonText(merged.getValue()).getBytes(Charsets.UTF_8);
            // The merged group is written before the two old files are deleted. A failure in
            // between leaves the data on disk twice rather than not at all.
            self.store.write(merged.groupKey(), mergedBytes);

            // The old groups are unneeded.
            self.store.delete(older.groupKey());
            self.store.delete(newer.groupKey());
        }
    }


    /**Attempts to send the oldest stored group to the collection server in a `POST` request.*/
    public static void uploadGroups(CollectionStore self)
    {
        // If there's nothing to send, report success to the throttle.
        if (!self.groups.isEmpty()) {
            // The queue head is always the group sent, so groups go out oldest first.
            CollectionGroup current = self.groups.get(0);
            // sendingKey is set before the request, so a persistGroup that runs while the request
            // is pending skips this group when it picks the groups to merge.
            self.sendingKey = current.groupKey();
            HttpClient client = self.client;
            // The group is serialized when it is sent, so the upload carries its current contents.
            byte[] bytes = TextUtilsKt.toJsonText(current.getValue()).getBytes(Charsets.UTF_8);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            HttpClient.Body body = new HttpClient.Body(stream, "application/vnd.tp.collection+json; v=1");
            Function1<HttpClient.Response, Unit> onResponse = new Function1<HttpClient.Response, Unit>() {
                @Override
                public Unit invoke(HttpClient.Response response) {
                    if (response instanceof HttpClient.Response.HttpResponse) {
                        int status = ((HttpClient.Response.HttpResponse) response).status;
                        // Any status from 200 to 399 counts as delivered. For example, 204 and 302
                        // remove the group, while 404 and 500 trigger a backoff retry.
                        if (200 <= status && status < 400) {
                            // The removal is queued on the executor, so it is ordered with
                            // persistGroup's changes to groups and the store.
                            self.executor.execute(() -> {
                                // The group was delivered, so drop it from the queue and the store.
                                ArrayList<CollectionGroup> remaining = new ArrayList<>();
                                for (CollectionGroup group : self.groups)
                                {
                                    // The group is removed by key, not by position, because the
                                    // list may have changed since the send began.
                                    if (!Intrinsics.areEqual((Object) group.groupKey(), (Object) current.groupKey())) {
                                        remaining.add(group);
                                    }
                                }
                                self.groups = remaining;
                                self.store.delete(current.groupKey());
                                // The throttle is told of success only after the group is gone
                                // from both memory and disk.
                                self.throttle.onSuccess();
                            });
                        } else {
                            self.throttle.retryWithBackoff();
                        }
                    } else if (response instanceof HttpClient.Response.ErrorResponse) {
                        // Transport-level errors back off in the same way as an error status.
                        self.throttle.retryWithBackoff();
                    }
                    return Unit.INSTANCE;
                }
            };
            // The request is a POST to the "app-metrics" path, and onResponse handles the outcome.
            client.send("POST", "app-metrics", body, onResponse);
        } else {
            self.throttle.onSuccess();
        }
    }
}
