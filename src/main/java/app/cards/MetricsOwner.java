/*
 * Lets a type expose the MetricsSink it records into through one getter.
 */
package app.cards;

import app.collector.MetricsSink;

public interface MetricsOwner {
    MetricsSink getMetrics();
}
