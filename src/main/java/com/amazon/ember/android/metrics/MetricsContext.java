package com.amazon.ember.android.metrics;

import java.util.ArrayList;

/**
 * A named group of metrics events, for example one per application run.
 */
public class MetricsContext {

    private String name;
    private ArrayList<MetricsEvent> metrics = new ArrayList<MetricsEvent>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The live list, not a copy; MetricsCollector changes it in place while holding its own lock.
     */
    public ArrayList<MetricsEvent> getMetrics() {
        return metrics;
    }

    public void setMetrics(ArrayList<MetricsEvent> metrics) {
        this.metrics = metrics;
    }
}
