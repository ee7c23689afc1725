/*
 * Holds one pending AccountManagerResult and passes it to a listener later. setLastKnownResult
 * stores the result, and the next performRegistrationHack delivers it at most once and then clears
 * it, so repeated calls without a new result do nothing.
 */
package com.amazon.ember.android.identity;

public class MapAccountRegistrationHack implements AccountRegistrationHack {

	private AccountManager.AccountManagerListener mListener;
	private AccountManagerResult mResult;

	public MapAccountRegistrationHack(final AccountManager.AccountManagerListener listener) {
		mListener = listener;
	}
	
	public MapAccountRegistrationHack() {
	}

	@Override
	public void performRegistrationHack() {
		if (mResult != null) {
			if (mListener != null) {
				mListener.onComplete(mResult);
			}
			// Cleared even when no listener is set, so a result stored before setListener is
			// dropped rather than delivered later.
			mResult = null;
		}
	}

	@Override
	public void setLastKnownResult(AccountManagerResult result) {
		mResult = result;
	}
	
	public void setListener(final AccountManager.AccountManagerListener listener) {
		mListener = listener;
	}
	
	public AccountManager.AccountManagerListener getListener() {
		return mListener;
	}
}
