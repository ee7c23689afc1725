package com.amazon.ember.android.helper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Small collection helpers that do not change their input.
 */
public class CollectionUtils {

    /**
     * Decides per element whether filter keeps it.
     */
    public interface IPredicate<T> {
        boolean apply(T type);
    }

    /**
     * Returns a new collection with the elements for which the predicate applies, in their order;
     * the source is left unchanged.
     */
    public static <T> Collection<T> filter(Collection<T> source, IPredicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        // A null source gives an empty list, and the predicate is then never called.
        if (source != null) {
            for (T element : source) {
                if (predicate.apply(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }
}
