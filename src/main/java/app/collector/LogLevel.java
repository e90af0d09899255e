/*
 * Log severities, each with the lowercase label written to JSON.
 */
package app.collector;

public enum LogLevel {
    DEBUG("debug"),
    VERBOSE("verbose"),
    ERROR("error"),
    WARN("warn");

    public final String label;

    LogLevel(String label) {
        this.label = label;
    }
}
