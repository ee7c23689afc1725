package com.amazon.ember.android.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.push.ExternalLinkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects the app's metrics events in named contexts until EmberHttp sends them in a request
 * header (see MetricsSerializer). Every method may be called from any thread.
 */
public class MetricsCollector {

    private static final String DEFAULT_CONTEXT = "Default";
    // Device prefixes as in MetricsTagNames (reported names are shared with the other clients).
    private static final String PHONE_PREFIX = "Iphone_";
    private static final String TABLET_PREFIX = "Ipad_";
    private static final String EXTERNAL_LINK = "ExternalLink";

    /**
     * Created eagerly; every caller shares this one collector and its lock.
     */
    private static final MetricsCollector INSTANCE = new MetricsCollector();

    /**
     * Contexts in the order they were opened. A non-null currentContext is always the last one
     * added, and clearClosedMetrics never removes it.
     */
    private final List<MetricsContext> contexts = new ArrayList<MetricsContext>();
    // Start of each open operation on the monotonic clock, for its elapsed time.
    private final Map<MetricsEvent, Long> openStarts = new HashMap<MetricsEvent, Long>();
    /**
     * Null before the first event and after closeContext; current() then opens a new Default
     * context.
     */
    private MetricsContext currentContext;
    private Hashtable<String, String> clientInfoMap = new Hashtable<String, String>();

    private MetricsCollector() {
    }

    public static MetricsCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the stored table itself, not a copy; the lock only guards swapping the reference.
     */
    public synchronized Hashtable<String, String> getClientInfoMap() {
        return clientInfoMap;
    }

    public synchronized void setClientInfoMap(Hashtable<String, String> clientInfoMap) {
        this.clientInfoMap = clientInfoMap;
    }

    /**
     * A snapshot of the contexts, so a caller can iterate while other threads keep recording.
     */
    public synchronized List<MetricsContext> getContexts() {
        // The lists are copied but the events are shared, so flags set later by the throttle pass
        // show up in the snapshot.
        List<MetricsContext> copy = new ArrayList<MetricsContext>();
        for (MetricsContext context : contexts) {
            MetricsContext snapshot = new MetricsContext();
            snapshot.setName(context.getName());
            snapshot.setMetrics(new ArrayList<MetricsEvent>(context.getMetrics()));
            copy.add(snapshot);
        }
        return copy;
    }

    /**
     * The previous context is not closed: its open operations stay open and endOperation still
     * finds them.
     */
    public synchronized void openContext(String name) {
        currentContext = new MetricsContext();
        currentContext.setName(name);
        contexts.add(currentContext);
    }

    /**
     * Closes the current context; its open operations end as failed. Later events go to a new
     * default context.
     */
    public synchronized void closeContext() {
        if (currentContext != null) {
            // Only timed operations can be open here, since single events are closed when added.
            for (MetricsEvent event : currentContext.getMetrics()) {
                if (!event.isClosed) {
                    // Elapsed time runs up to now, and the operation is reported as failed.
                    close(event, true);
                }
            }
            // The context stays in the list, so its events are still submitted.
            currentContext = null;
        }
    }

    public void addMetricsForEvent(String tag) {
        addEvent(tag, false, null, null);
    }

    public void addMetricsForEvent(String tag, boolean failed) {
        addEvent(tag, failed, null, null);
    }

    public void addMetricsForEventWithPageTypeId(String tag, String pageTypeId) {
        addEvent(tag, false, null, pageTypeId);
    }

    public void addMetricsForEventWithReferral(String tag, String referrer) {
        addEvent(tag, false, referrer, null);
    }

    public void addMetricsForEventWithDeviceInfo(Context context, String tag) {
        addEvent(withDeviceInfo(context, tag), false, null, null);
    }

    /**
     * @param isBrowse true on browse screens, false on search screens; reported as a tag suffix.
     */
    public void addMetricsForEventWithDeviceInfo(Context context, String tag, boolean isBrowse) {
        addEvent(withDeviceInfo(context, tag, isBrowse), false, null, null);
    }

    public void addMetricsForEventWithPageTypeIdWithDeviceInfo(Context context, String tag,
                                                               String pageTypeId, boolean isBrowse) {
        addEvent(withDeviceInfo(context, tag, isBrowse), false, null, pageTypeId);
    }

    /**
     * Records the simple class name of the given screen object, or the string itself when a tag
     * is passed.
     */
    public void addMetricsForClassWithDeviceInfo(Context context, Object screen, boolean isBrowse) {
        if (screen != null) {
            // An anonymous class has an empty simple name, so it is reported as just the prefix
            // and suffix.
            String tag = screen instanceof String ? (String) screen : screen.getClass().getSimpleName();
            addEvent(withDeviceInfo(context, tag, isBrowse), false, null, null);
        }
    }

    /**
     * Records an opened external link: its ref tag (or source) as referrer, its identifier (or
     * link type) as page type id.
     */
    public void addMetricsForExternalLink(Context context, ExternalLinkInfo link) {
        if (link != null) {
            // Empty counts like null, so a link with refTag "" reports src, which may itself be
            // null.
            String referrer = TextUtils.isEmpty(link.refTag) ? link.src : link.refTag;
            String pageTypeId = TextUtils.isEmpty(link.identifier) ? link.type : link.identifier;
            addEvent(withDeviceInfo(context, EXTERNAL_LINK), false, referrer, pageTypeId);
        }
    }

    /**
     * Starts timing an operation; endOperation with the same tag closes it.
     */
    public synchronized void addMetricsForOperation(String tag) {
        // Null tags are ignored, so endOperation(null) never finds an operation.
        if (tag != null) {
            MetricsEvent event = newEvent(tag, null, null);
            // Keyed by the event object: MetricsEvent does not override equals, so two operations
            // with the same tag get separate entries. nanoTime is monotonic, so changes to the
            // wall clock don't distort the duration.
            openStarts.put(event, System.nanoTime());
            current().getMetrics().add(event);
        }
    }

    /**
     * Ends the most recently started open operation with this tag, if any.
     */
    public synchronized void endOperation(String tag, boolean failed) {
        // Newest context and newest event first, so nested operations with the same tag end in
        // reverse order of starting.
        MetricsEvent event = findOpen(tag);
        if (event != null) {
            close(event, failed);
        }
    }

    /**
     * Drops the open operations with this tag without reporting them.
     */
    public synchronized void clearOpenMetricForTag(String tag) {
        for (MetricsContext context : contexts) {
            Iterator<MetricsEvent> it = context.getMetrics().iterator();
            while (it.hasNext()) {
                MetricsEvent event = it.next();
                // Closed events with this tag are kept.
                if (!event.isClosed && TextUtils.equals(tag, event.getTag())) {
                    // Otherwise nothing would ever remove its start time from the map.
                    openStarts.remove(event);
                    it.remove();
                }
            }
        }
    }

    /**
     * Marks at most maxCount closed events, oldest first, to be submitted; the others wait for a
     * later request.
     */
    public synchronized void setThrottleFlagForMetricsEvent(int maxCount) {
        int count = 0;
        for (MetricsContext context : contexts) {
            for (MetricsEvent event : context.getMetrics()) {
                // Open events are always unmarked. Example: maxCount 2 and closed events A, B, C
                // in that order mark A and B; C waits. A maxCount of 0 or less marks none.
                event.setShouldSubmit(event.isClosed && count < maxCount);
                if (event.isShouldSubmit()) {
                    count++;
                }
            }
        }
    }

    /**
     * Removes the closed events marked for submission, and contexts left empty and no longer
     * current.
     */
    public synchronized void clearClosedMetrics() {
        Iterator<MetricsContext> contextIt = contexts.iterator();
        while (contextIt.hasNext()) {
            MetricsContext context = contextIt.next();
            Iterator<MetricsEvent> it = context.getMetrics().iterator();
            while (it.hasNext()) {
                MetricsEvent event = it.next();
                // Events recorded or closed after the last throttle pass are unmarked and stay for
                // the next request.
                if (event.isClosed && event.isShouldSubmit()) {
                    it.remove();
                }
            }
            // The current context stays even when empty, so later events keep going into it.
            if (context != currentContext && context.getMetrics().isEmpty()) {
                contextIt.remove();
            }
        }
    }

    /**
     * Closed at once with time 0, since only operations are timed. Null tags are dropped.
     */
    private synchronized void addEvent(String tag, boolean failed, String referrer, String pageTypeId) {
        if (tag != null) {
            MetricsEvent event = newEvent(tag, referrer, pageTypeId);
            event.setFailed(failed);
            event.isClosed = true;
            current().getMetrics().add(event);
        }
    }

    private MetricsEvent newEvent(String tag, String referrer, String pageTypeId) {
        MetricsEvent event = new MetricsEvent();
        event.setTag(tag);
        event.setStartTime(System.currentTimeMillis());
        event.setReferrer(referrer);
        event.setPageTypeId(pageTypeId);
        return event;
    }

    private void close(MetricsEvent event, boolean failed) {
        // Removing the start also frees the map entry of every ended operation.
        Long start = openStarts.remove(event);
        if (start != null) {
            // Nanoseconds to milliseconds, truncated: 1,499,999,999 ns gives 1499 ms.
            event.setTime((System.nanoTime() - start) / 1000000L);
        }
        event.setFailed(failed);
        event.isClosed = true;
    }

    private MetricsEvent findOpen(String tag) {
        for (int i = contexts.size() - 1; i >= 0; i--) {
            List<MetricsEvent> metrics = contexts.get(i).getMetrics();
            for (int j = metrics.size() - 1; j >= 0; j--) {
                MetricsEvent event = metrics.get(j);
                if (!event.isClosed && TextUtils.equals(tag, event.getTag())) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Callers hold the lock; openContext is synchronized on the same object, so the nested call
     * re-enters it.
     */
    private MetricsContext current() {
        if (currentContext == null) {
            openContext(DEFAULT_CONTEXT);
        }
        return currentContext;
    }

    private static String withDeviceInfo(Context context, String tag) {
        if (tag == null) {
            return null;
        }
        // Without a Context the phone prefix is used.
        boolean tablet = context != null && EmberApplication.isTabletLarge(context);
        return (tablet ? TABLET_PREFIX : PHONE_PREFIX) + tag;
    }

    private static String withDeviceInfo(Context context, String tag, boolean isBrowse) {
        String tagged = withDeviceInfo(context, tag);
        // For example, "Deals" on a tablet gives "Ipad_Deals_Browse" or "Ipad_Deals_Search".
        return tagged == null ? null : tagged + (isBrowse ? "_Browse" : "_Search");
    }
}
