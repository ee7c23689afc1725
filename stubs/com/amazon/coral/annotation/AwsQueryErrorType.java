/* Stand-in for the Coral model annotation of the same name (not served by any registry): it only marks the beans. */
package com.amazon.coral.annotation;

public enum AwsQueryErrorType {
    Sender
}
