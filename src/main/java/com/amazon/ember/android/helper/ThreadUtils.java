package com.amazon.ember.android.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * One worker thread, so background tasks (preference writes, database reads) run in the order
     * they were submitted.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private static Handler mainHandler;

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task has finished before this method returns. Otherwise it
            // runs later.
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /**
     * Synchronized, so threads calling at the same time share one handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
