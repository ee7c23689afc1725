/* Stand-in for the Coral model annotation of the same name (not served by any registry): it only marks the beans. */
package com.amazon.coral.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpError {
    int httpCode();
}
