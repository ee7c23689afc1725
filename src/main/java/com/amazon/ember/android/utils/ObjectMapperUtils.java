package com.amazon.ember.android.utils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ObjectMapperInstance;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ObjectMapperUtils {

    /**
     * Will return a class type of T after using a future and ExcecutorService.<br>
     * <ul>
     * <li>Reads the value of type T from the string with the shared ObjectMapper; returns null on failure.
     * </ul>
     * <p>For example:<br>
     * <pre>
     * Cart myCart = ObjectMapperUtils.objectFromString(mystring, Cart.class);
     * </pre>
     *
     * @param <T>            The generic object type.
     * @param jsonStr        The string in a json format.
     * @param objClassToRead The class object to be read from the supplied string
     * @return A new instance of type T.
     */
    public static <T> T objectFromString(final String jsonStr, final Class<T> objClassToRead) {
        T result = null;
        try {
            // Runs on the shared single-thread executor, so all parsing is serialized; calling
            // this from a task on that same executor would wait forever.
            Future<T> integerFuture = ExecutorServiceUtils.getSingleExecutorService().submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    T t = ObjectMapperInstance.getInstance().readValue(jsonStr, objClassToRead);
                    return t;
                }
            });

            // Blocks the calling thread until the task completes; any failure, including
            // interruption, is logged and gives null.
            result = integerFuture.get();
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Will return a String of object using  a future and ExcecutorService.<br>
     * Writes the object as a string with the shared ObjectMapper; returns null on failure.<br>
     * <p>For example:<br>
     * <pre>
     * Cart myCart = new Cart();
     * String myCartString = ObjectMapperUtils.objectToString(myCart);
     * </pre>
     *
     * @param object object to be serialized.
     * @param <T>    A object
     * @return the serialized string
     */
    public static <T> String objectToString(final T object) {
        String result = null;
        try {
            // Shares the single executor with objectFromString, so reads and writes never run
            // concurrently.
            Future<String> integerFuture = ExecutorServiceUtils.getSingleExecutorService().submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    String t = ObjectMapperInstance.getInstance().writeValueAsString(object);
                    return t;
                }
            });

            // Blocks until written; a failure is logged and returns null instead of throwing.
            result = integerFuture.get();
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
        return result;
    }
}
