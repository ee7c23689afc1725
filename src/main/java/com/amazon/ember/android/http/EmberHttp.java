/*
 * Builds and sends JSON HTTP requests through a fluent builder: init() creates an instance with
 * defaults, the setter methods configure it, and makeRequest hands executeRequest to one shared
 * background thread. executeRequest points the instance at the current marketplace's service
 * endpoint and wraps the caller's listeners so that results reach the main thread and close the
 * request's operation metric. When auth is required but the device is not registered, it fails at
 * once with a synthetic auth error and broadcasts that login is needed. Otherwise it builds a
 * JacksonRequest with headers, retry policy and cache settings, then adds it to the Volley queue
 * or answers it from the queue's cache.
 */
package com.amazon.ember.android.http;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.amazon.ember.android.alerts.ErrorInfoAlert;
import com.amazon.ember.android.alerts.ForceQuitAlert;
import com.amazon.ember.android.alerts.MetaDataAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ApplicationInfoHelper;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.http.cache.cache_tasks.CacheTask;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.metrics.MetricsSerializer;
import com.amazon.ember.android.oem.AssociatesTagProvider;
import com.amazon.ember.mobile.model.CommonOutput;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.auth.AuthenticationException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * This fluid api wrapper supports common http request scenarios
 */
public class EmberHttp {

    /**
     * Cap passed to the metrics collector's throttle flag in getMetricsAsJson each time headers
     * are built.
     */
    private static final int MAX_METRIC_COUNT = 60;

    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String X_AMZ_ACCESS_TOKEN_KEY = "x-amz-access-token";
    private static final String ACCEPT_KEY = "Accept";
    private static final String APPLICATION_JSON = "application/json";
    public static final String EMBER_METRICS = "ember-metrics";
    private static final String BASE_URL = "https://local-mobile.amazon.com";

    public static final String APP_ID_KEY = "ApplicationInstanceIdentifier";
    public static final String X_AMZ_DEVICE_PLATFORM = "x-amz-device-platform";
    public static final String X_AMZ_INSTANCE_ID = "x-amz-instance-id";

    /**
     * Fallback installed by the constructor, so an error is at least logged when the caller never
     * sets an error listener.
     */
    protected static class DefaultErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            ALog.warn(error.getMessage(), error);
        }
    }

    /**
     * Fallback success listener that logs the raw response. It pairs with the constructor's
     * default response class of String.
     */
    protected static class DefaultListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            ALog.debug(response);
        }
    }

    /**
     * 0 is Volley's Request.Method.GET, so requests are GETs unless method() is called.
     */
    private int method = 0;
    /**
     * When true and the device is not registered, executeRequest reports an auth error without
     * touching the network.
     */
    private boolean requiresAuth;
    private boolean desiresAuth;
    /**
     * When true, a cached entry for the cache key is delivered instead of going to the network.
     * See fetchFromCache.
     */
    private boolean fromCache;
    private boolean ignoreCache;
    /**
     * Both values are in milliseconds: softTtl is 900,000 (15 min) and ttl is 54,000,000 (15 h).
     * Both are copied onto the JacksonRequest.
     */
    private long softTtl = 1000 * 60 * 15;// Allow for 15 min soft timeout.
    private long ttl = 1000 * 60 * 60 * 15;// 15 hours inactivity until cache expiration.
    /**
     * Per-attempt timeout in milliseconds, used by buildRetryPolicy.
     */
    private int timeout = 20000;

    private ObjectMapper mapper;
    private Object body;
    private Response.Listener listener;
    private Response.ErrorListener errorListener;
    private CacheTask cacheTask;
    private String relativePath;
    private String cacheKey;
    private String baseUrlOverride;
    private String metricTag;
    private Class clazz;

    /**
     * Static and single-threaded, so requests from every instance are prepared one at a time in
     * submission order. That ordering keeps the referrer, metric-clearing and header steps of one
     * request from interleaving with another's.
     */
    private final static ExecutorService service = Executors.newSingleThreadExecutor();

    /**
     * The defaults here let a bare init().relativePath(...).makeRequest(ctx) run: String responses
     * go to the logging listeners.
     */
    private EmberHttp() {
        clazz =  String.class; //default so we don't blow exception
        body = null;
        listener = new DefaultListener();
        errorListener = new DefaultErrorListener();
        requiresAuth = false;
        desiresAuth = false;
        fromCache = false;
        ignoreCache = false;
    }

    public static EmberHttp init() {
        return new EmberHttp();
    }

    /**
     * Returns six space-separated fields: platform, model, version code, version name, size class,
     * density. Whitespace in the model becomes underscores, e.g. "Model X" becomes "Model_X". The
     * large check runs after the small one, so a device matching both is reported as "large".
     */
    public static String getDevicePlatformString(Context context) {
        String platform = "android";
        String model = Build.MODEL.replaceAll("\\s+", "_");
        int version = ApplicationInfoHelper.getApplicationVersionCode(context);
        String release = ApplicationInfoHelper.getApplicationVersionName(context);
        String magnitude = "small";
        if (EmberApplication.isTabletSmall(context)) {
            magnitude = "medium";
        }

        if (EmberApplication.isTabletLarge(context)) {
            magnitude = "large";
        }
        double density = Resources.getSystem().getDisplayMetrics().density;
        return platform + " " + model + " " + version + " " + release + " " + magnitude + " " + density;
    }

    /**
     * Utility method to get the dedicated application ID. A new application ID is created and stored if none exists.
     */
    public static String getApplicationId(Context context) {
        // On the first call no stored id exists, so a one-time FTUX event is recorded and a random
        // UUID is saved. Every later call returns the saved id. The event name depends only on
        // isTabletLarge.
        String applicationId = SharedPreferenceHelper.getPreference(context, APP_ID_KEY, null);
        if (applicationId == null) {
            MetricsCollector.getInstance().addMetricsForEvent(EmberApplication
                    .isTabletLarge(context) ? "Ipad_OneTimeFTUX" : "Iphone_OneTimeFTUX");

            applicationId = UUID.randomUUID().toString();
            SharedPreferenceHelper.setPreference(context, APP_ID_KEY, applicationId);
        }
        ALog.debug("ApplicationID: " + applicationId);
        return applicationId;
    }

    private String getAbsoluteUrl(String urlSuffix) {
        String baseUrl = BASE_URL;
        if (!TextUtils.isEmpty(baseUrlOverride)) {
            baseUrl = baseUrlOverride;
        }
        return baseUrl + urlSuffix;
    }

    public EmberHttp relativePath(String relativePath) {
        this.relativePath = relativePath;
        return this;
    }

    public EmberHttp metricTag(String metricTag) {
        this.metricTag = metricTag;
        return this;
    }

    public EmberHttp cacheKey(String value) {
        cacheKey = value;
        return this;
    }

    public EmberHttp method(int method) {
        this.method = method;
        return this;
    }

    public EmberHttp responseClass(Class clazz) {
        this.clazz = clazz;
        return this;
    }

    public EmberHttp baseUrlOverride(String value) {
        baseUrlOverride = value;
        return this;
    }

    public EmberHttp body(Object body) {
        this.body = body;
        return this;
    }

    public EmberHttp ttl(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public EmberHttp softTtl(long ttl) {
        softTtl = ttl;
        return this;
    }

    public EmberHttp timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Unchecked: nothing ties T to the class given by responseClass. If they differ, the
     * listener's bridge method throws ClassCastException when the response is delivered.
     */
    @SuppressWarnings("unchecked")
    public <T> EmberHttp listener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public EmberHttp errorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public EmberHttp requiresAuth(boolean requiresAuth) {
        this.requiresAuth = requiresAuth;
        return this;
    }

    public EmberHttp desiresAuth(boolean desiresAuth) {
        this.desiresAuth = desiresAuth;
        return this;
    }

    public EmberHttp ignoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
        return this;
    }

    public EmberHttp cacheTask(CacheTask cacheRequest) {
        this.cacheTask = cacheRequest;
        return this;
    }

    public EmberHttp fromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }

    public EmberHttp mapper(ObjectMapper om) {
        this.mapper = om;
        return this;
    }

    /**
     * Returns at once. The work, including the blocking token lookup and header building, runs
     * later on the shared executor thread.
     */
    public <T> void makeRequest(final Context context) {

        Runnable runRequestOnAsyncThread = new Runnable() {
            @Override
            public void run() {
                executeRequest(context);
            }
        };
        service.submit(runRequestOnAsyncThread);
    }

    /**
     * Posts to the main thread even when the caller is already there, so the error listener runs
     * in a later main-loop turn.
     */
    private void handleErrorOnMainThread(final VolleyError error) {
        Runnable mainThreadRunnableForErrorListener = new Runnable() {
            @Override
            public void run() {
                ALog.error(error.getMessage(), error);
                if( errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        };
        ThreadUtils.runOnMainThread(mainThreadRunnableForErrorListener);
    }

    /**
     * Runs on the executor thread. It mutates baseUrlOverride, metricTag and cacheKey, so an
     * instance reused for a second request keeps the values filled in here.
     */
    private <T> void executeRequest(final Context context) {
        // This replaces any value passed to baseUrlOverride(), so requests always target the
        // current marketplace's service endpoint.
        baseUrlOverride(MarketplaceManager.INSTANCE.getCurrentMarketplace(context).serviceEndpoint);

        // Without an explicit tag, the relative path names the operation metric that is ended on
        // success or failure.
        if (TextUtils.isEmpty(metricTag)) {
            metricTag = relativePath;
        }

        // Volley may call this off the main thread, so it re-posts. The caller's listener runs
        // first, then the metric is closed, then at most one alert is considered.
        Response.Listener wrapperListener = new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ALog.debug("[SUCCESS] Ending request with relativePath: " + relativePath);
                        if (listener != null) {
                            listener.onResponse(response);
                        }

                        // End the operation metric for this request as successful
                        MetricsCollector.getInstance().endOperation(metricTag, false);

                        // Alert precedence is force quit, then the metadata dialog, then embedded
                        // error info. If a force-quit response arrives while the force-quit alert
                        // is already showing, it falls through to the metadata dialog branch.
                        if (response != null && response instanceof CommonOutput) {
                            CommonOutput output = (CommonOutput) response;

                            if (shouldForceQuitFromMetaData(output) && !ForceQuitAlert.isShowing(context)) {
                                ForceQuitAlert.startForceQuitIntent(context, output.getMetadata());
                            } else if (hasMetaData(output) && !MetaDataAlert.isShowing(context)) {
                                MetaDataAlert.showDialog(context, output.getMetadata());
                            } else if (hasEmbeddedError(output)) {
                                ErrorInfoAlert.showDialog(context, output.getErrorInfo());
                            }
                        }
                    }
                });
            }
        };

        // Always ends the operation as failed. Closed metrics are dropped only when an HTTP
        // response exists with a status other than 200 or 404. Errors without a networkResponse,
        // such as timeouts or the synthetic auth error, leave them in place.
        Response.ErrorListener wrapperErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MetricsCollector.getInstance().endOperation(metricTag, true);

                        if (error != null && error.networkResponse != null) {
                            if( error.networkResponse.statusCode != 200 && error.networkResponse.statusCode != 404) {
                                // Clears closed metrics on an error with any status but 200 and
                                // 404.
                                MetricsCollector.getInstance().clearClosedMetrics();
                            }
                        }

                        handleErrorOnMainThread(error);
                    }
                });
            }
        };

        // Fail fast in case of auth required.
        boolean doesRequireAuthAndNotAuthenticated = (requiresAuth && !AccountManager.getInstance().isDeviceRegistered());

        // The synthetic error goes through the same wrapper as a real one, so the caller's error
        // listener still runs on the main thread.
        if (doesRequireAuthAndNotAuthenticated) {

            // Build out a fake volley error with auth failure.
            VolleyError error = new VolleyError(new AuthenticationException("User is not authenticated to make the request"));
            wrapperErrorListener.onErrorResponse(error);

            // Broadcast that the user needs to authenticate.
            Intent intent = new Intent("com.amazon.skyfall.AUTH_REQUIRED");
            context.sendBroadcast(intent);

            // Since user is not authenticated, the operation is ended as failed
            MetricsCollector.getInstance().endOperation(metricTag, true);

        } else {

            /* Try to retrieve an access token in case the user is authenticated;
               the request goes ahead without one otherwise. */

            String accessToken = null;

            // A failed token lookup leaves accessToken null. The request then goes out without the
            // token header instead of failing.
            try {
                AccountManager accountManager = AccountManager.getInstance();
                accessToken = accountManager.getAccessToken();
            } catch (Exception e) {
                // Failure to get a token is only logged.
                ALog.warn(e.getMessage(), e);
            }

            try {
                // Any exception in this block, including an IOException from fetchFromCache, is
                // reported as a VolleyError wrapping an AuthenticationException, whatever the real
                // cause.
                JacksonRequest<T> request = new JacksonRequest<T>(method, getAbsoluteUrl(relativePath), body, clazz, wrapperListener, wrapperErrorListener);

                request.setTtl(ttl);
                request.setSoftTtl(softTtl);
                request.setRetryPolicy(buildRetryPolicy());
                request.setIgnoreCache(ignoreCache);
                request.setCacheTask(cacheTask);
                request.setMapper(mapper);
                // Defaults to the relative path, so requests with the same path but different
                // bodies share one cache entry unless cacheKey() is set.
                if (cacheKey == null) {
                    cacheKey = relativePath;
                }
                request.setCacheKey(cacheKey);
                // Expiry is checked before the request is queued. Metrics go into the headers only
                // when the cached copy is stale, which is when a network call is expected.
                request.setHeaders(buildRequestHeaders(accessToken, context, RequestQueueInstance.isCacheKeyExpired(cacheKey)));

                ALog.debug("Adding request with relativePath: " + relativePath);
                // The operation metric is opened under the same expiry condition, so a cache-fresh
                // request only ever ends it.
                if (RequestQueueInstance.isCacheKeyExpired(cacheKey)) {
                    MetricsCollector.getInstance().addMetricsForOperation(metricTag);
                }

                // Both paths deliver through wrapperListener, so the caller cannot tell a cache
                // hit from a network response.
                if (fromCache) {
                    fetchFromCache(wrapperListener, request);
                } else {
                    RequestQueueInstance.getRequestQueue().add(request);
                }
            } catch (Exception e) {
                ALog.error(e.getMessage(), e);
                MetricsCollector.getInstance().endOperation(metricTag, true);
                wrapperErrorListener.onErrorResponse(new VolleyError(new AuthenticationException("Something went wrong while trying to start the request")));
            }
        }
    }

    /**
     * A stored entry is used without checking its expiry. An entry with null data yields a null
     * response. A missing entry or a missing cache falls back to the network queue. Cached bytes
     * are parsed with the shared ObjectMapperInstance, not the mapper set through mapper().
     */
    private <T> void fetchFromCache(Response.Listener wrapperListener, JacksonRequest<T> request) throws IOException {
        Cache cache = RequestQueueInstance.getRequestQueue().getCache();
        if (cache != null) {
            Cache.Entry cacheValue = cache.get(request.getCacheKey());
            if (cacheValue != null) {
                byte[] cacheData = cacheValue.data;
                if (cacheData == null) {
                    wrapperListener.onResponse(null);
                } else {
                    wrapperListener.onResponse(ObjectMapperInstance.getInstance().readValue(cacheData, clazz));
                }
            } else {
                RequestQueueInstance.getRequestQueue().add(request);
            }
        } else {
            // No cache available, so go to the network.
            RequestQueueInstance.getRequestQueue().add(request);
        }
    }

    /**
     * Checks that metadata exists before reading its force-quit flag, so a response without
     * metadata never triggers a force quit.
     */
    private boolean shouldForceQuitFromMetaData(CommonOutput output) {
        return hasMetaData(output) && output.getMetadata().isForceQuit();
    }

    private boolean hasMetaData(CommonOutput output) {
        return output != null && output.getMetadata() != null;
    }

    private boolean hasEmbeddedError(CommonOutput output) {
        return output != null && output.getErrorInfo() != null;
    }

    /**
     * Creates retry policy with 1 single retry attempt.
     * <p>
     * To change the timeout from default, simply update timeout field for this object.
     *
     * @return DefaultRetryPolicy
     */
    private DefaultRetryPolicy buildRetryPolicy() {
        // One retry with a backoff multiplier of 1. Volley's policy adds timeout × multiplier to
        // the timeout, so with the default 20,000 ms the retry waits up to 40,000 ms.
        return new DefaultRetryPolicy(timeout, 1, 1f);
    }

    /**
     * Builds header for request.
     * CONTENT_TYPE: APPLICATION_JSON
     * ACCEPT: APPLICATION_JSON
     * X_AMZ_ACCESS_TOKEN_KEY: <value of access token>
     * EMBER_METRICS: <metricString/empty>
     *
     * @return headers map
     */
    private Map<String, String> buildRequestHeaders(String accessToken, Context context, boolean cachedExpired) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(CONTENT_TYPE_KEY, APPLICATION_JSON);
        headers.put(CONTENT_TYPE_KEY, APPLICATION_JSON);
        headers.put(ACCEPT_KEY, APPLICATION_JSON);

        String devicePlatform = getDevicePlatformString(context);
        headers.put(X_AMZ_DEVICE_PLATFORM, devicePlatform);

        String instanceStr = getApplicationId(context);
        headers.put(X_AMZ_INSTANCE_ID, instanceStr);

        // Called on every request, even when the cache is fresh. Its side effects, consuming the
        // stored referrer and setting the throttle, happen regardless of whether the header is
        // sent.
        String metricString = getMetricsAsJson(context);
        // Only add metrics to header if cache is expired
        if (!TextUtils.isEmpty(metricString) && cachedExpired) {
            ALog.debug(metricString);
            // Closed metrics are cleared only after they are placed in a header, so metrics
            // collected while the cache is fresh wait for the next expired request.
            headers.put(EMBER_METRICS, metricString);

            // Clear closed metrics so they are not sent again
            MetricsCollector.getInstance().clearClosedMetrics();
        }

        // Sent only when a non-empty associates tag is available.
        String associatesTag = AssociatesTagProvider.getAssociatesTag(context);
        if (!TextUtils.isEmpty(associatesTag)) {
            headers.put("x-amz-associates-tag", associatesTag);
        }

        ALog.debug("Device platform: " + devicePlatform);
        ALog.debug("Instance id: " + instanceStr);

        // Sent only when a non-empty token was obtained, so unauthenticated requests go out
        // without the header.
        if (!TextUtils.isEmpty(accessToken)) {
            headers.put(X_AMZ_ACCESS_TOKEN_KEY, accessToken);
            ALog.debug("Access Token: present");
        }
        return headers;
    }

    /**
     * Adds a pending install referrer to the metrics, limits the metric count
     * and serializes the metrics collector to json.
     * @return metric json string
     */
    private String getMetricsAsJson(Context context) {
        //Save install referral in metrics
        String referrer = SharedPreferenceHelper.getPreference(context, "referrer", null);
        // After being added, the referrer preference is set to null, so a later call finds it
        // empty and the referral event is recorded once.
        if(!TextUtils.isEmpty(referrer)) {
            MetricsCollector.getInstance().addMetricsForEventWithReferral("referrer", referrer);
            // This ensures Referrer event is only added once.
            SharedPreferenceHelper.setPreference(context, "referrer", null);
        }

        // Only track a max of 60 metrics.
        MetricsCollector.getInstance().setThrottleFlagForMetricsEvent(MAX_METRIC_COUNT);
        // A fresh Gson with the custom MetricsSerializer is built per call. The collector
        // singleton itself is serialized, so its current contents become the header value.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MetricsCollector.class, new MetricsSerializer());
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(MetricsCollector.getInstance());
        return json;
    }
}
