/*
 * Runnable whose run does nothing, carrying one input string that callers set and read back.
 */
package com.amazon.ember.android.helper;

public class RunnableWithInputString implements Runnable {
    private String mInput;

	@Override
	public void run() {
		// Intentionally empty.
	}

	public String getInput() {
		return mInput;
	}

	public void setInput(String mInput) {
		this.mInput = mInput;
	}
}
