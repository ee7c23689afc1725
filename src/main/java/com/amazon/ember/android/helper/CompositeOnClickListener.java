/*
 * Fans one click out to several listeners. registerListener appends a listener and returns this
 * for chaining, and onClick calls each listener in registration order. A listener registered twice
 * is called twice.
 */
package com.amazon.ember.android.helper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositeOnClickListener implements View.OnClickListener{
	
	List<View.OnClickListener> listeners;
	
	private CompositeOnClickListener() { 
		listeners = new ArrayList<View.OnClickListener>();
	}
	
	public static CompositeOnClickListener createInstance(){
		return new CompositeOnClickListener();
	}
	
	public CompositeOnClickListener registerListener(View.OnClickListener listener){
		listeners.add(listener);
		return this;
	}
	
	@Override
	public void onClick(View view) {	
		// An exception thrown by one listener stops the listeners after it from running.
		for(View.OnClickListener listener : listeners){
			listener.onClick(view);
		}
	}
}
