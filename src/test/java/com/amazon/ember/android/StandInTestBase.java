package com.amazon.ember.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.backend.BackendStandIn;

/** Runs tests in the app's host with the backend stand-in started, and waits for replies. */
@RunWith(StandInTestBase.Host.class)
public abstract class StandInTestBase {

    /**
     * Robolectric, with org.apache.http loaded from httpclient rather than from android-all, whose few leftover
     * classes of that package (SSLSocketFactory...) break the app's HttpClient calls (/registerToken, /deals/summaries).
     */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // a class named too: a sandbox is shared with any equal configuration, and equality leaves packages out
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.")
                    .doNotAcquireClass("org.apache.http.impl.client.DefaultHttpClient").build();
        }
    }

    @BeforeClass
    public static void startBackend() {
        BackendStandIn.ensureStarted();
    }

    /** Lets the main looper run until the condition holds, for a minute at most (a loaded machine is slow). */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        // Time is measured on the wall clock because replies come from the backend on other
        // threads. The condition is checked before each idle, so a condition that already holds
        // costs no looper run.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set. Every later sleep then throws at once, so the loop
                // spins without pausing until the condition holds or the minute ends.
                Thread.currentThread().interrupt();
            }
        }
        // Runs once more after the loop, so callbacks posted by the last reply are handled before
        // the final check. The result can still be false after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A listener pair that keeps the reply or the error. */
    public static class Reply<T> implements Response.Listener<T>, Response.ErrorListener {
        public final AtomicReference<T> value = new AtomicReference<>();
        public final AtomicReference<VolleyError> error = new AtomicReference<>();

        @Override
        public void onResponse(T response) {
            value.set(response);
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error.set(e);
        }

        /**
         * Returns null when the error came instead, or when neither arrived within the minute.
         * Callers tell these apart through error.
         */
        public T await() {
            idleUntil(() -> value.get() != null || error.get() != null);
            return value.get();
        }
    }
}
