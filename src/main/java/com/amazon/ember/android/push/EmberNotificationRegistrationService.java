/*
 * Registers a push token with the backend by POSTing it as JSON to the account's service endpoint.
 * registerDeviceForPushNotifications builds the request and its headers on the calling thread and
 * gets an HTTP client from getClient. It then hands the network call to the executor from
 * ExecutorServiceUtils, so the caller does not wait, and the outcome is only logged. getClient
 * applies the connect and read timeouts, and when a development endpoint preference is on it adds
 * an https scheme backed by a bundled trust store.
 */
package com.amazon.ember.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.http.EmberHttp;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.oem.AssociatesTagProvider;
import com.amazon.ember.android.ui.settings_navigation.DevelopmentPreferences;
import com.amazon.ember.android.utils.ExecutorServiceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles registration of the device's push token with the Ember service.
 */
public class EmberNotificationRegistrationService {

    // These must match truststore.bks in res/raw
    static final String PASSWORD = "amazon";
    /**
     * KeyStore type used to read the bundled trust store; if it does not match the raw resource's
     * format, load throws and getClient falls back to the default client.
     */
    static final String BKS = "BKS";

    static final String HTTPS = "https";
    static final int PORT = 443;

    /**
     * Both timeouts are in milliseconds: 12000 to open the connection and 15000 to wait for data
     * once connected.
     */
    static final int CONNECTION_ESTABLISHED_TO = 12000;
    static final int WAITING_FOR_DATA_TO = 15000;

    public static void registerDeviceForPushNotifications(Context context, String token, String domain) {
        // A null or empty token, or EmberApplication.isKindle being set, skips registration
        // entirely without logging.
        if (TextUtils.isEmpty(token) || EmberApplication.isKindle) {
            return;
        }

        try {
            final HttpPost request = new HttpPost();
            request.setURI(new URI(AccountManager.getInstance().getServiceEndpoint() + "/registerToken"));

            request.addHeader("x-amz-device-platform", EmberHttp.getDevicePlatformString(context));
            request.addHeader("x-amz-instance-id", EmberHttp.getApplicationId(context));

            request.setHeader("Content-Type", "application/json");
            request.setHeader("Accept", "application/json");

            // The associates tag header is sent only when the provider returns a non-empty value.
            final String associatesTag = AssociatesTagProvider.getAssociatesTag(context);
            if (!TextUtils.isEmpty(associatesTag)) {
                request.setHeader("x-amz-associates-tag", associatesTag);
            }

            // The body is a one-field JSON object, e.g. token abc gives {"token":"abc"};
            // StringEntity can throw UnsupportedEncodingException, which is caught at the end.
            JSONObject json = new JSONObject();
            json.put("token", token);
            final StringEntity se = new StringEntity(json.toString());
            request.setEntity(se);

            // The client is built on the calling thread before the task is queued; the request and
            // client are then captured by the task, so neither should be changed after submit.
            final HttpClient client = getClient(context);
            if (client == null) {
                ALog.warn("Unable to get the client to register the device for push");
                return;
            }
            // Execute POST.
            ExecutorServiceUtils.getSingleExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    // Any failure here is only logged, with no retry and nothing reported back to
                    // the caller.
                    try {
                        HttpResponse response = client.execute(request);
                        if (response != null) {
                            int statusCode = response.getStatusLine().getStatusCode();
                            // Only 200 counts as success; any other status, e.g. 201 or 500, is
                            // logged as a warning together with its code.
                            if (statusCode == HttpStatus.SC_OK) {
                                ALog.debug("Successfully registered for push notifications");
                            } else {
                                ALog.warn(String.format("Unable to register for push notifications [%d]", statusCode));
                            }
                        }
                    } catch (ClientProtocolException e) {
                        ALog.warn("Unable to register for push notifications");
                    } catch (IOException e) {
                        ALog.warn("Unable to register for push notifications");
                    } catch (Exception e) {
                        ALog.warn("Unable to register for push notifications");
                    }
                }
            });

        } catch (JSONException | UnsupportedEncodingException | URISyntaxException e) {
            // Reached when building the URI, the JSON body or the entity fails; no task is queued
            // in that case.
            ALog.warn("Unable to get the client to register the device for push");
        }
    }

    private static HttpClient getClient(Context context) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_ESTABLISHED_TO);
        HttpConnectionParams.setSoTimeout(httpParams, WAITING_FOR_DATA_TO);

        // For devo or gamma configure SSL scheme registry with our own trust store
        DefaultHttpClient client;
        try {
            // When either development preference is on, the trust store from the raw resource is
            // wrapped in an SSLSocketFactory, so the certificates it contains are accepted for
            // https on port 443.
            if (DevelopmentPreferences.useDevo(context) || DevelopmentPreferences.useGamma(context)) {
                KeyStore trustStore = KeyStore.getInstance(BKS);

                // Reference raw truststore.bks in resources
                InputStream in = context.getResources().openRawResource(R.raw.truststore);

                // A wrong password or store format throws here and drops to the catch below.
                trustStore.load(in, PASSWORD.toCharArray());

                SchemeRegistry schemeRegistry = new SchemeRegistry();
                SSLSocketFactory sslSocketFactory = new SSLSocketFactory(trustStore);
                schemeRegistry.register(new Scheme(HTTPS, sslSocketFactory, PORT));

                // The custom scheme registry reaches the client through this connection manager,
                // which uses the same timeout params.
                ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
                client = new DefaultHttpClient(connectionManager, httpParams);

            } else {
                // Otherwise configure only timeout parameters with default SSL scheme registry
                client = new DefaultHttpClient(httpParams);
            }
        } catch (Exception e) {
            // Default to regular client if SSL configure fails
            client = new DefaultHttpClient(httpParams);
        }

        return client;
    }
}
