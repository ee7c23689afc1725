package com.amazon.ember.android.ui.core;

import android.app.Fragment;
import android.app.ProgressDialog;

/**
 * Base fragment implementation for Ember.
 */
public class BaseFragment extends Fragment {

    /**
     * Created lazily on the first showSpinner call and reused afterwards, so it stays null until
     * then; the hide and query methods check for that.
     */
    private ProgressDialog mLoadingAlert;

    /**
     * Generates a new progress dialog and stores it in {@code mLoadingAlert}.
     */
    private void createSpinner() {
        mLoadingAlert = new ProgressDialog(getActivity());
        mLoadingAlert.setCanceledOnTouchOutside(false);
        mLoadingAlert.setIndeterminate(true);
        mLoadingAlert.setMessage("Loading...");
    }

    /**
     * Shows the spinner, creating it first if needed, unless it is already showing.
     */
    protected void showSpinner() {
        if (mLoadingAlert == null) {
            createSpinner();
        }
        if (!mLoadingAlert.isShowing()) {
            mLoadingAlert.show();
        }
    }

    /**
     * Does nothing if the spinner was never created or is not showing, so it is fine to call more
     * than once.
     */
    protected void hideSpinner() {
        if (mLoadingAlert != null && mLoadingAlert.isShowing()) {
            mLoadingAlert.dismiss();
        }
    }

    protected boolean isSpinnerShowing(){
        return (mLoadingAlert != null && mLoadingAlert.isShowing());
    }

    /**
     * Only true while the fragment is attached, which createSpinner and any other use of
     * getActivity need.
     */
    public boolean isUsable() {
        return (getActivity() != null);
    }
}
