package com.amazon.ember.android.ui.deals_navigation;

/**
 * A separate activity class with the same behaviour as RefinementListActivity.
 */
public class RefinementListDialogActivity extends RefinementListActivity {

}
