/*
 * Runs a refresh action on a daemon Timer and reschedules it. After a failure the delay doubles,
 * clamped to the policy's retry bounds; after onSuccess it waits the policy's success interval.
 * The Timer and the policy sit in atomic references, so start, the timer thread and other callers
 * can swap them. start must run first, because scheduling does nothing while no Timer is set.
 */
package app.collector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigRefresher {
    public final Function0<Unit> action;
    public final AtomicInteger failureCount;
    public final String tag;
    public final AtomicReference<RefreshPolicy> policy = new AtomicReference<>();
    public final AtomicReference<Timer> timer = new AtomicReference<>();

    /**
     * Every delay is in seconds; the constructor takes refreshOnSuccess first, then the minimum
     * and maximum retry times.
     */
    public static final class RefreshPolicy {
        public final int maxRetryTime;
        public final int minRetryTime;
        public final int refreshOnSuccess;

        public RefreshPolicy(int refreshOnSuccess, int minRetryTime, int maxRetryTime) {
            this.refreshOnSuccess = refreshOnSuccess;
            this.minRetryTime = minRetryTime;
            this.maxRetryTime = maxRetryTime;
        }

        public String toString() {
            return "Config(refreshOnSuccess=" + this.refreshOnSuccess + ", minRetryTime=" + this.minRetryTime + ", maxRetryTime=" + this.maxRetryTime + ")";
        }

        public int hashCode() {
            return (((Integer.hashCode(this.refreshOnSuccess) * 31) + Integer.hashCode(this.minRetryTime)) * 31) + Integer.hashCode(this.maxRetryTime);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RefreshPolicy) {
                    RefreshPolicy refreshPolicy = (RefreshPolicy) other;
                    return this.refreshOnSuccess == refreshPolicy.refreshOnSuccess && this.minRetryTime == refreshPolicy.minRetryTime && this.maxRetryTime == refreshPolicy.maxRetryTime;
                }
                return false;
            }
            return true;
        }
    }

    public ConfigRefresher(String name, RefreshPolicy config, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(block, "block");
        this.tag = name;
        this.action = block;
        this.policy.set(config);
        this.failureCount = new AtomicInteger();
    }

    public final void start() {
        // A daemon Timer thread, so a pending refresh does not keep the JVM alive.
        Timer createdTimer = new Timer("periodic_refresh_" + this.tag, true);
        // The new Timer is swapped in before the old one is cancelled, so a task that reschedules
        // afterwards lands on the new Timer; tasks still queued on the old one are dropped.
        Timer previousTimer = this.timer.getAndSet(createdTimer);
        if (previousTimer != null) {
            previousTimer.cancel();
        }
        // The first run waits minRetryTime seconds, not the success interval.
        scheduleRefresh(this.policy.get().minRetryTime);
    }

    public final void onSuccess() {
        // Clearing the count makes the next failure start again from a one-second base.
        this.failureCount.set(0);
        scheduleRefresh(this.policy.get().refreshOnSuccess);
    }

    public final void retryWithBackoff() {
        // Counts failures before this one: the first failure gives 0, so 2^0 = 1 second before
        // clamping. With min 1 and max 600 the delays go 1, 2, 4, ... 512, then 600 from the
        // eleventh failure on, since 1024 exceeds the cap.
        int failCount = this.failureCount.incrementAndGet() - 1;
        RefreshPolicy retryConfig = this.policy.get();
        double basicRetryTimeSeconds = Math.pow(2.0d, failCount);
        double minRetryTimeSeconds = retryConfig.minRetryTime;
        double maxRetryTimeSeconds = retryConfig.maxRetryTime;
        // An inverted policy range throws here rather than choosing either bound.
        if (minRetryTimeSeconds > maxRetryTimeSeconds) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxRetryTimeSeconds
                    + " is less than minimum " + minRetryTimeSeconds + ".");
        }
        double backoffTime = Math.min(Math.max(basicRetryTimeSeconds, minRetryTimeSeconds), maxRetryTimeSeconds);
        scheduleRefresh((int) backoffTime);
    }

    public final void scheduleRefresh(int afterSeconds) {
        final Function0<Unit> block = this.action;
        // Any Throwable from the action triggers a backoff retry; a normal return schedules
        // nothing, so onSuccess must be called to get the next periodic run.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    block.invoke();
                } catch (Throwable error) {
                    ConfigRefresher.this.retryWithBackoff();
                }
            }
        };
        // Before start no Timer is set, so the task is dropped silently; seconds become
        // milliseconds in long arithmetic.
        Timer timer = this.timer.get();
        if (timer != null) {
            timer.schedule(task, afterSeconds * 1000L);
        }
    }
}
