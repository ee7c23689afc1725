package com.amazon.ember.android.identity;

import android.content.Context;
import android.os.Bundle;

import com.amazon.ember.android.R;

/**
 * Result object passed to the listener of the registration call in AccountManager.
 * It contains the data from the Bundle object returned by the MAPAccountManager API.
 * If the request fails this provides the user visible error message.
 */
public final class AccountManagerResult {

    /** Codes for what can occur during registration */
    private interface ErrorCode {
        /**
         * These values must match the error codes in the MAPAccountManager result bundle, and
         * UNKNOWN matches the -1 default used when no code is present.
         */
        int ACCOUNT_ALREADY_EXISTS = 0;
        int NETWORK_FAILURE = 1;
        int AUTHENTICATION_FAILED = 2;
        int PARSE_ERROR = 3;
        int CUSTOMER_NOT_FOUND = 4;
        int DEVICE_ALREADY_REGISTERED = 5;
        int DUPLICATE_DEVICE_NAME = 6;
        int DEREGISTER_FAILED = 7;
        int UNRECOGNIZED = 8;
        int REGISTER_FAILED = 9;
        int BAD_REQUEST = 10;
        int ALREADY_DEREGISTERED = 11;
        int BAD_SECRET = 12;
        int NO_ACCOUNT = 13;
        int UI_NOT_FOUND = 14;
        int DELEGATEE_ACCOUNT_ALREADY_DEREGISTERED = 15;
        int UNKNOWN = -1;
    };

    /** Result of last operation */
    private boolean isError;

    /** Error code from API call */
    private int errorCode;

    /** internal error message */
	private String errorMessage;

	/** User visible error message */
	private String usrErrorMessage;

	/** Parent application context for lookup */
	private Context context;

	/** Directed account ID */
	private String directedId;

	/** OAuth access token */
	private String accessToken;
	
	/**
	 * Create a default error result shell with invalid error code so the user readable message
	 * reverts to default.
	 *
	 * @param context Parent application context used for resource lookup
	 */
	public AccountManagerResult(Context context) {
		this.context = context;
		// Defaults to an error with code -1, so the user message is the generic sign-in
		// failure message.
		isError = true;
		errorCode = -1;
		errorMessage = null;
		usrErrorMessage = getUserMessage();
	}

	/**
	 * Create a result object from the result bundle.
	 *
	 * @param context Parent application context used for resource lookup
	 * @param result Data from call to MAPAccountManager
	 * @param isError true if the result was reported as an error
	 */
	public AccountManagerResult(Context context, Bundle result, boolean isError) {
		this.context = context;
		this.isError = isError;

		// A result bundle carrying an error code is treated as an error
		if(!this.isError) {
			// Even a success callback becomes an error when the bundle carries an error code.
			this.isError = result.containsKey("com.amazon.dcp.sso.ErrorCode");
		}

		if(this.isError) {
			// A missing code reads as -1, which maps to the generic sign-in failure message.
			errorCode = result.getInt("com.amazon.dcp.sso.ErrorCode", -1);
			errorMessage = result.getString("com.amazon.dcp.sso.ErrorMessage");
			// This must run after errorCode is set, because the message is chosen from it.
			usrErrorMessage = getUserMessage();
		} else {
			directedId = result.getString("com.amazon.dcp.sso.property.account.acctId");
			accessToken = result.getString("com.amazon.dcp.sso.AddAccount.options.AccessToken");
		}
	}

	/**
	 * Get the error message to be presented to the user if the request should fail.
	 * @return the user error message
	 */
	public String getUserMessage() {
		String errMsg = null;

		// Only authentication failed, no account and customer not found get the no-account
		// message; every other code, including unlisted ones, gets the generic failure message.
		switch(errorCode) {
			case ErrorCode.UNKNOWN:
			case ErrorCode.NETWORK_FAILURE:
			case ErrorCode.PARSE_ERROR:
			case ErrorCode.ACCOUNT_ALREADY_EXISTS:
			case ErrorCode.DUPLICATE_DEVICE_NAME:
			case ErrorCode.DEREGISTER_FAILED:
			case ErrorCode.UNRECOGNIZED:
			case ErrorCode.REGISTER_FAILED:
			case ErrorCode.BAD_REQUEST:
			case ErrorCode.ALREADY_DEREGISTERED:
			case ErrorCode.BAD_SECRET:
			case ErrorCode.UI_NOT_FOUND:
			case ErrorCode.DELEGATEE_ACCOUNT_ALREADY_DEREGISTERED:
				errMsg = context.getString(R.string.sign_in_failed);
				break;
			case ErrorCode.AUTHENTICATION_FAILED:
			case ErrorCode.NO_ACCOUNT:
			case ErrorCode.CUSTOMER_NOT_FOUND:
				errMsg = context.getString(R.string.sign_in_no_account_found);
				break;
			default:
				errMsg = context.getString(R.string.sign_in_failed);
				break;
		}

		return errMsg;
	}

	/**
	 * Get the access token to be consumed to authenticate against services.
	 * @return An access token used for service authentication.
	 */
	public String getAccessToken() { return accessToken; }

	/**
	 * Get the Amazon directed identifier for the account.
	 * @return The directed Amazon ID
	 */
	public String getDirectedId() {	return directedId; }

	/**
	 * Check whether the result represents a success or failure.
	 * @return true if the outcome of the request represents an error
	 */
	public boolean isError() { return isError; }

	/**
	 * Get the message that has been stored for the user as an outcome of the operation.
	 * @return the most appropriate user facing message associated with this result
	 */
	public String getUserErrorMessage() { return usrErrorMessage; }

	/**
	 * Get the error code for the outcome of the operation.
	 * @return the API error code
	 */
	public int getErrorCode() { return errorCode; }

	/**
	 * Get the error message that has been stored for the reported error.
	 * @return the API error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
