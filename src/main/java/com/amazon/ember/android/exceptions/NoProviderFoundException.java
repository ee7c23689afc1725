/*
 * Checked exception that adds no fields or message of its own beyond a fixed serialization
 * version.
 */
package com.amazon.ember.android.exceptions;

public class NoProviderFoundException extends Exception {
    private static final long serialVersionUID = 1L;
}
