/*
 * Holds one process-wide bus, created lazily by the first getInstance call and returned on every
 * later call. Its bus subclass tracks registered objects, so a repeat register call, or an
 * unregister call for an object it never registered, does nothing. Posts made off the main thread
 * are handed to the main looper and delivered there. quickPost places a single post between a
 * register and an unregister of the given object.
 */
package com.amazon.ember.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility class for posting otto methods.
 */
public class OttoUtils {
    private static OttoUtils mInstance;
    private EmberBus mBus;

    private OttoUtils() {
        mBus = new EmberBus();
    }

    public static OttoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OttoUtils();
        }
        return mInstance;
    }

    public Bus bus() {
        return mBus;
    }

    public void quickPost(Object objectToRegister, Object objectToPost) {
        bus().register(objectToRegister);
        bus().post(objectToPost);
        bus().unregister(objectToRegister);
    }

    /**
     * Extended Bus class to ensure objects aren't registered multiple times
     * as well as ensure that the post runs on the UI thread.
     */
    public static class EmberBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Checked before each call to the superclass, so the superclass sees at most one
         * registration per object at a time.
         */
        private Set<Object> mRegisteredObjects;

        public EmberBus() {
            mRegisteredObjects = new HashSet<Object>();
        }

        @Override
        public void register(Object object) {
            if (!mRegisteredObjects.contains(object)) {
                super.register(object);
                mRegisteredObjects.add(object);
            }
        }

        @Override
        public void unregister(Object object) {
            if (mRegisteredObjects.contains(object)) {
                super.unregister(object);
                mRegisteredObjects.remove(object);
            }
        }

        @Override
        public void post(final Object event) {
            // On the main thread the event is dispatched at once. From any other thread it is
            // queued on the main looper, so post returns before any handler runs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EmberBus.super.post(event);
                    }
                });
            }
        }
    }
}
