/*
 * Turns a MetricsCollector into a JSON object with two members, clientInfoMap and contexts. The
 * contexts member is built from fresh copies rather than from the live collector. Each context
 * keeps only its events that are both closed and marked for submission. Each kept event carries
 * just its start time, time, tag and failed flag, plus its referrer and page type id when those
 * are non-empty. The collector's own lists are read but never changed.
 */
package com.amazon.ember.android.metrics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MetricsSerializer implements JsonSerializer<MetricsCollector> {
    @Override
    public JsonElement serialize(final MetricsCollector metricsCollector,
                                 final Type type, final JsonSerializationContext context) {
        // A plain Gson is used instead of the passed context, so nested values are written with
        // default settings and this serializer is not looked up for them.
        Gson gson = new Gson();
        JsonObject obj = new JsonObject();
        // Convert metrics collector attributes to json.
        obj.add("clientInfoMap", gson.toJsonTree(metricsCollector.getClientInfoMap()));
        // DO NOT submit unclosed metrics.
        // Filter out events that should not be reported
        // FIXME Find better way of reporting "shouldsubmit" rather than creating a duplicate metrics object
        ArrayList<MetricsContext> mcList = new ArrayList<MetricsContext>();
        for (final MetricsContext mc : metricsCollector.getContexts()) {
            final MetricsContext tempContext = new MetricsContext();
            final ArrayList<MetricsEvent> meList = new ArrayList<MetricsEvent>();
            // A context whose metrics list is null is left out of the output altogether, while a
            // context whose events are all filtered out still appears, with an empty list.
            if (mc.getMetrics() != null) {
                for (final MetricsEvent me : mc.getMetrics()) {
                    if (me.isClosed && me.isShouldSubmit()) {
                        final MetricsEvent tempEvent = new MetricsEvent();
                        tempEvent.setStartTime(me.getStartTime());
                        tempEvent.setTime(me.getTime());
                        tempEvent.setTag(me.getTag());
                        tempEvent.setFailed(me.isFailed());
                        if (!TextUtils.isEmpty(me.getReferrer())) {
                            tempEvent.setReferrer(me.getReferrer());
                        }
                        if (!TextUtils.isEmpty(me.getPageTypeId())) {
                            tempEvent.setPageTypeId(me.getPageTypeId());
                        }
                        meList.add(tempEvent);
                    }
                }
                tempContext.setName(mc.getName());
                tempContext.setMetrics(meList);
                mcList.add(tempContext);
            }
        }
        // Convert filtered metrics collector contexts to json.
        obj.add("contexts", gson.toJsonTree(mcList));
        return obj;
    }
}
