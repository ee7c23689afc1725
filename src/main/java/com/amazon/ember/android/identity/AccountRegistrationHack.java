package com.amazon.ember.android.identity;

/**
 * Lets an activity receive the last known account manager result and act on it.
 */
public interface AccountRegistrationHack
{
	/**
	 * Stores the result for a later call to performRegistrationHack.
	 */
	void setLastKnownResult(AccountManagerResult managerResult);
	
	/** Act on the last known account manager result. */
	void performRegistrationHack();
}
