package com.amazon.ember.android.metrics;

/**
 * One recorded metric: a single event, or a timed operation that is closed when it ends.
 * isClosed and shouldSubmit are transient, so Gson never writes them.
 */
public class MetricsEvent {

    /**
     * Written directly by MetricsCollector; false only for a timed operation that has not ended.
     */
    public transient boolean isClosed;
    /**
     * Recomputed by each throttle pass and false until then, so a new event is never removed
     * before it is marked.
     */
    private transient boolean shouldSubmit;

    private String tag;
    private long startTime;
    /**
     * Set only when an operation ends, in whole milliseconds from the monotonic clock.
     */
    private long time;
    private boolean failed;
    private String referrer;
    private String pageTypeId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Wall clock time in milliseconds at which the event was recorded or the operation started.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Elapsed milliseconds of a timed operation; 0 for a single event.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getPageTypeId() {
        return pageTypeId;
    }

    public void setPageTypeId(String pageTypeId) {
        this.pageTypeId = pageTypeId;
    }

    public boolean isShouldSubmit() {
        return shouldSubmit;
    }

    public void setShouldSubmit(boolean shouldSubmit) {
        this.shouldSubmit = shouldSubmit;
    }
}
