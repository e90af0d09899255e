/*
 * Collects one interval's data in concurrent queues and maps so that several threads can add to it
 * at once. createdAt records when the interval began, and FlushTask uses it as the group's start.
 */
package app.collector;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**A container for all the data that's tracked during one interval.*/
public final class PendingData
{
    public final long     createdAt;
    public final ConcurrentLinkedQueue<LogEntry> logs;
    public final ConcurrentLinkedQueue<EventEntry> events;
    public final ConcurrentHashMap<String, Integer> metrics;
    public final ConcurrentHashMap<String, Integer> gauges;

    public PendingData(){
        createdAt = System.currentTimeMillis();
        logs = new ConcurrentLinkedQueue<>();
        events = new ConcurrentLinkedQueue<>();
        metrics = new ConcurrentHashMap<>();
        gauges = new ConcurrentHashMap<>();
    }
}
