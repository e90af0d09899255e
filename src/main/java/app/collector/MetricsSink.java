/*
 * Records logs, events, counter increments and gauge settings. Logs and events carry tag maps.
 */
package app.collector;

import java.util.Map;

public interface MetricsSink
{
    void log(
        LogLevel level,
        String message,
        Map<String, ? extends StoredValue> tags
    );

    void recordEvent(
        String name,
        Map<String, ? extends StoredValue> tags
    );

    void incrementCounter(String name, int by);

    void setGauge(String name, int to);
}
