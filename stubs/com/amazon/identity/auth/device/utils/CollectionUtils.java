/* Stand-in for the sign-in SDK's utils.CollectionUtils (not served by any registry). */
package com.amazon.identity.auth.device.utils;

import java.util.Collection;

public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
