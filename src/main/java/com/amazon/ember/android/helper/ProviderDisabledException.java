package com.amazon.ember.android.helper;

/**
 * Cusotm exception class to be thrown when location
 * providers are turned off.
 *
 */

public class ProviderDisabledException extends Exception {
	
	/**
	 * Carries no message or cause; only the type signals a disabled location provider.
	 */
	private static final long serialVersionUID = 2691480866445492739L;

}
