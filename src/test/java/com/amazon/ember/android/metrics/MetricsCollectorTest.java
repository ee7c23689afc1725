/*
 * Checks how MetricsCollector events travel in the EmberHttp.EMBER_METRICS header of real
 * requests, reading that header back through BackendStandIn.lastHeader. No request may carry more
 * than 60 tags, no tag may be sent twice, and all 70 queued events must leave across two requests.
 * The test also checks which failures drop an event flagged for sending: a 404 keeps it, and a 403
 * clears it.
 */
package com.amazon.ember.android.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.http.EmberHttp;
import com.amazon.ember.android.http.EmberRestAPI;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/** Collected events reach the ember-metrics header of real requests, at most 60 at a time. */
public class MetricsCollectorTest extends StandInTestBase {

    private static Set<String> sentEvents(String path) {
        // A null header, meaning the request carried no metrics, gives an empty set.
        String header = BackendStandIn.lastHeader(path, EmberHttp.EMBER_METRICS);
        Set<String> tags = new HashSet<>();
        Matcher m = Pattern.compile("\"tag\":\"(test-event-\\d+)\"").matcher(header == null ? "" : header);
        while (m.find()) {
            // set.add returns false for a tag already seen, so a repeat within one header fails
            // the test.
            assertTrue("sent twice: " + m.group(1), tags.add(m.group(1)));
        }
        if (header != null) {
            // This counts every tag, test events and others alike, against the limit of 60.
            Matcher all = Pattern.compile("\"tag\":").matcher(header);
            int count = 0;
            while (all.find()) {
                count++;
            }
            assertTrue("over the limit: " + count, count <= 60);
        }
        return tags;
    }

    @Test
    public void eventsReachTheHeaderWithinTheThrottle() {
        // 70 events are more than one header can carry, so at least two requests are needed.
        for (int i = 0; i < 70; i++) {
            MetricsCollector.getInstance().addMetricsForEvent("test-event-" + i);
        }
        Reply<Object> first = new Reply<>();
        EmberRestAPI.fetchDealSummaries(RuntimeEnvironment.getApplication(), first, first, null,
                "/summaries?vertical=Deals&geoSeoName=seattle", 0, 5, null, null, null);
        first.await();
        Set<String> firstTags = sentEvents("/summaries");
        assertTrue(firstTags.size() > 0 && firstTags.size() <= 60);

        Reply<Object> second = new Reply<>();
        EmberRestAPI.fetchGeographies(RuntimeEnvironment.getApplication(), second, second, false);
        second.await();
        Set<String> secondTags = sentEvents("/geographies");
        for (String tag : secondTags) {
            assertTrue("sent again: " + tag, !firstTags.contains(tag));
        }
        // For example, 60 events in the first header and 10 in the second together give 70.
        assertEquals(70, firstTags.size() + secondTags.size());
    }

    private static boolean has(String tag, boolean open) {
        // With open true, this looks for an event with that tag that is not closed; with open
        // false, it looks for a closed one.
        return MetricsCollector.getInstance().getContexts().stream().flatMap(c -> c.getMetrics().stream())
                .anyMatch(e -> tag.equals(e.getTag()) && e.isClosed != open);
    }

    /** Fails a request to path while an event waits flagged for sending (as a request answered from the cache leaves it); answers the status and the event's fate. */
    private static String flaggedEventAfterFailing(String path) throws InterruptedException {
        Reply<Object> failed = new Reply<>();
        EmberHttp.init().relativePath(path).responseClass(Object.class).listener(failed).errorListener(failed).makeRequest(RuntimeEnvironment.getApplication());
        // Polls for up to 6000 × 10 ms, which is 60 s, until the request's own event is open,
        // meaning the request has been sent.
        for (int i = 0; i < 6000 && !has(path, true); i++) Thread.sleep(10); // sent; its error waits for the main looper
        MetricsCollector.getInstance().addMetricsForEvent("flagged");
        MetricsCollector.getInstance().setThrottleFlagForMetricsEvent(60);
        failed.await();
        // The answer joins the status code with the event's fate, for example "404 kept".
        return failed.error.get().networkResponse.statusCode + (has("flagged", false) ? " kept" : " cleared");
    }

    @Test
    public void anErrorButA404ClearsTheFlaggedEvents() throws Exception {
        assertEquals("404 kept", flaggedEventAfterFailing("/no-such-service"));
        // Signed out, /allpurchases answers 403, and that failure clears the flagged event.
        assertEquals("403 cleared", flaggedEventAfterFailing("/allpurchases")); // signed out
    }
}
