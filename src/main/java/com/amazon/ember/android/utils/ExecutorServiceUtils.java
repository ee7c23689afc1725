/*
 * Holds one shared single-thread executor that runs the tasks it is given one at a time in order,
 * and recreates it lazily if the public field has been set to null.
 */
package com.amazon.ember.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceUtils {

    public static ExecutorService mSingleService = Executors.newSingleThreadExecutor();

    /**
     * Returns the shared single-thread ExecutorService, creating it if needed.
     */
    public static ExecutorService getSingleExecutorService() {
        if (mSingleService == null) {
            mSingleService = Executors.newSingleThreadExecutor();
        }
        return mSingleService;
    }
}
