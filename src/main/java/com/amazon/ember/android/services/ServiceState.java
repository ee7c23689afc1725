/*
 * Sync status: LOADING while a purchases page request is pending, otherwise DONE.
 */
package com.amazon.ember.android.services;

public enum ServiceState {
    LOADING,
    DONE
}
