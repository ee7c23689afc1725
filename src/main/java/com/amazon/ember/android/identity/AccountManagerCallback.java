/*
 * Adapts the identity service Callback to an AccountManager.AccountManagerListener. On both
 * success and error it builds an AccountManagerResult from the returned bundle on the calling
 * thread, then posts a task through ThreadUtils.runOnMainThread that hands that result to the
 * listener's onComplete.
 */
package com.amazon.ember.android.identity;

import android.content.Context;
import android.os.Bundle;

import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.identity.auth.device.api.Callback;

/**
 * Wrapper for callback to include result that clients *really*
 * want.
 */
public class AccountManagerCallback implements Callback
{
	/**
	 * The listener that clients have provided.<br/>
	 * It gets called on both success and failure.
	 */
	private AccountManager.AccountManagerListener mListener;
	private Context mContext;
	
	public AccountManagerCallback(AccountManager.AccountManagerListener listener, Context context)
	{
		this.mListener = listener;
		this.mContext = context;
	}
	
	@Override
	public void onSuccess(Bundle result)
	{
		handleSuccessOnMainThread(result);
	}

	@Override
	public void onError(Bundle result)
	{
		handleErrorOnMainThread(result);
	}
	
	private void handleSuccessOnMainThread(final Bundle result)
	{
		// Passing false still gives an error result when the bundle contains the
		// com.amazon.dcp.sso.ErrorCode key, because the AccountManagerResult constructor checks
		// for that key.
		final AccountManagerResult managerResult = new AccountManagerResult(mContext, result, false);
		Runnable successTask = new Runnable() {
			@Override
			public void run()
			{
				// A null listener is allowed; the result is still built and the task is still
				// posted, but nothing is notified.
				if(mListener != null)
					mListener.onComplete(managerResult);
			}
			
		};
		
		ThreadUtils.runOnMainThread(successTask);
	}
	
	private void handleErrorOnMainThread(final Bundle result)
	{
		final AccountManagerResult managerResult = new AccountManagerResult(mContext, result, true);
		
		Runnable errorTask = new Runnable() {
			@Override
			public void run()
			{
				if(mListener != null)
					mListener.onComplete(managerResult);
			}
			
		};
		
		ThreadUtils.runOnMainThread(errorTask);
	}
}
