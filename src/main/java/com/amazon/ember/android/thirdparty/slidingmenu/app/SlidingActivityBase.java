/*
 * Declares what an activity hosting a sliding menu offers: setting the view placed behind the
 * content, reaching the SlidingMenu, switching between content, menu and secondary menu, and
 * enabling the sliding action bar.
 */
package com.amazon.ember.android.thirdparty.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.thirdparty.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

  public abstract void setBehindContentView(int layoutResId);

  public abstract void setBehindContentView(View view);

  public abstract void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

  public abstract SlidingMenu getSlidingMenu();

  public abstract void toggle();

  public abstract void showContent();

  public abstract void showMenu();

  public abstract void showSecondaryMenu();

  public abstract void setSlidingActionBarEnabled(boolean enabled);
}
