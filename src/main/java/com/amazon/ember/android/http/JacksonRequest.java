/*
 * Sends a Volley request whose body is an object serialized to JSON by Jackson, and turns the
 * UTF-8 response body into an instance of the given response class. When T is String, the raw body
 * is returned without parsing. Otherwise Jackson reads it, using the mapper passed to setMapper
 * or, if none was set, the one from ObjectMapperInstance. After a successful parse, an optional
 * CacheTask receives the result. The Volley cache entry comes from the server's cache headers when
 * ignoreCache is true, and otherwise from the fixed softTtl and ttl windows built in
 * parseIgnoreCacheHeaders.
 */
package com.amazon.ember.android.http;

import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.android.http.cache.cache_tasks.CacheTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Json deserializing request with Jackson.
 *
 * @param <T> Type of the response
 */

public class JacksonRequest<T> extends JsonRequest<T> {
    /**
     * Custom Volley cache key; while it is null or empty, getCacheKey falls back to Volley's
     * default key.
     */
    private String mCacheKey;
    private Class<T> responseType;
    private Map<String, String> headers;
    private ObjectMapper mapper;
    /**
     * Both windows are milliseconds added to the current time in parseIgnoreCacheHeaders: 900000
     * ms is 15 minutes and 162000000 ms is 45 hours, and setSoftTtl and setTtl replace them.
     */
    private long softTtl = 900000L;
    private long ttl = 162000000L;
    private boolean ignoreCache = false;
    private CacheTask cacheTask;

    public JacksonRequest(final int method, final String url, final Object jsonRequest,
                          final Class<T> responseType, final Response.Listener<T> listener,
                          final Response.ErrorListener errorListener) throws Exception {
        // serializeInput is static because instance methods cannot run before super(), and a null
        // request object is passed on as a null body.
        super(method, url, jsonRequest == null ? null : serializeInput(jsonRequest), listener, errorListener);

        this.responseType = responseType;
    }

    private static String serializeInput(Object jsonRequest) throws IOException {
        // null properties are left out of the request body
        ObjectMapper objectMapper = ObjectMapperInstance.getInstance();
        // NON_NULL is set on the mapper before writing, so it applies to this serialization and
        // stays set on that mapper afterwards.
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        String input = objectMapper.writeValueAsString(jsonRequest);
        return input;
    }

    public Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        // Example: with now = 1000000 and the default windows, softTtl becomes 1900000 and ttl
        // becomes 163000000, whatever the server's own cache headers say.
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        // Stays 0 when the response has no Date header, and serverEtag stays null without an ETag
        // header.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        final long cacheHitButRefreshed = this.softTtl; // after this the cache is still hit, but also refreshed in the background
        final long cacheExpired = this.ttl; // after this the cache entry expires
        final long softExpire = now + cacheHitButRefreshed;
        final long ttl = now + cacheExpired;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

    protected void setSoftTtl(long softTtl) {
        this.softTtl = softTtl;
    }

    protected void setTtl(long ttl) {
        this.ttl = ttl;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "utf-8");

            try {
                // String.class.newInstance() yields an empty String, so the instanceof test picks
                // out String response types; types without a public no-arg constructor throw here
                // and are only logged.
                T obj = responseType.newInstance();
                if (obj instanceof String) {
                    // String response type: the raw body is the result
                    return ignoreCache ? Response.success((T) json, HttpHeaderParser.parseCacheHeaders(response))
                            : Response.success((T) json, parseIgnoreCacheHeaders(response));
                }
            } catch (Exception ex) {
                // response type cannot be instantiated; fall through to Jackson parsing
                ALog.warn(ex.getMessage(), ex);
            }

            // An empty body yields success with a null result and the server's cache headers, and
            // the cache task is not called.
            if (TextUtils.isEmpty(json)) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }

            ObjectMapper objectMapper = mapper == null ? ObjectMapperInstance.getInstance() : mapper;
            T jsonResponse = objectMapper.readValue(json, responseType);
            // The cache task runs inside parsing, before Volley delivers the response to the
            // listener, and any exception it throws turns the whole response into a ParseError.
            if (getCacheTask() != null) {
                getCacheTask().putInCache(this, jsonResponse);
            }
            return ignoreCache ? Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response))
                                : Response.success(jsonResponse, parseIgnoreCacheHeaders(response));
        } catch (Exception e) {
            // Decoding, Jackson mapping and cache-task failures all end here and are sent to the
            // error listener as a ParseError.
            ALog.error(e.getMessage(), e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return headers == null ? super.getParams() : headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A map given to setHeaders replaces Volley's default headers outright instead of being
        // merged with them.
        return headers == null ? super.getHeaders() : headers;
    }

    protected void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(mCacheKey) ? super.getCacheKey() : mCacheKey;
    }

    protected void setCacheKey(String cacheKey) {
        this.mCacheKey = cacheKey;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

    public CacheTask getCacheTask() {
        return cacheTask;
    }

    public void setCacheTask(CacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    public void setMapper(final ObjectMapper mapper) {
        this.mapper = mapper;
    }
}
