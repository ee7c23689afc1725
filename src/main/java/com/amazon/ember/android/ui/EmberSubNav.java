package com.amazon.ember.android.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberTextView;

/**
 * Handles the Subnav bar
 * <p/>
 * This bar is located on top of a grid, library, etc. This allows for user to do custom actions.
 * <p/>
 * There can be 1 or 2 spinners
 * There can be 0, or 1 button
 * <p/>
 * Pass in the right generics depending on how many spinners will be displayed.
 * <p/>
 * The root view must include the `grid_subnav` layout.
 *
 */
public class EmberSubNav<SPINNER1_TYPE, SPINNER2_TYPE> {

    private Spinner mSpinner1;
    private Spinner mSpinner2;
    private View mButton;
    private View mSubNavBar;
    private boolean mIsDualSpinners;
    private boolean mHasButton;
    private EmberTextView mTitle;

    /**
     * Constructor. We can create 0 or 1 buttons and create 1 or 2 spinners
     *
     * @param isDualSpinners - bool, true if we're using 2 spinners
     * @param hasButton      - bool, true if we're using a button somewhere
     */
    public EmberSubNav(boolean isDualSpinners, boolean hasButton) {
        mIsDualSpinners = isDualSpinners;
        mHasButton = hasButton;
    }

    /**
     * YOU MUST CALL THIS so that we can assign the right spinners and put in the subnav bar
     *
     * @param rootView - the root view that contains the grid_subnav layout
     */
    public void init(View rootView) {
        mSubNavBar = rootView.findViewById(R.id.subnav_root);

        if (mSubNavBar == null) {
            throw new IllegalStateException("Your view must include the grid_subnav layout!");
        }

        // Button stuff
        if (!mHasButton) {
            // When there is no button, the button view is only hidden and mButton stays null, so
            // the button methods do nothing.
            rootView.findViewById(R.id.button).setVisibility(View.GONE);
        } else {
            mButton = rootView.findViewById(R.id.button);
            mButton.setVisibility(View.VISIBLE);
        }

        // Spinner stuff
        if (!mIsDualSpinners) {
            mSpinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
            mSpinner1.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.spinner2).setVisibility(View.GONE);
        } else {
            mSpinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
            mSpinner1.setVisibility(View.VISIBLE);
            mSpinner2 = (Spinner) rootView.findViewById(R.id.spinner2);
            mSpinner2.setVisibility(View.VISIBLE);
        }
        // Title stuff
        mTitle = (EmberTextView) rootView.findViewById(R.id.subnav_title);
        mSubNavBar.setVisibility(View.VISIBLE);
    }

    /**
     * Set up the button and click listener
     *
     * @param listener - the onclick listener for the button. Does nothing if there is no button.
     */
    public void updateButton(View.OnClickListener listener) {
        if (mButton != null) {
            mButton.setOnClickListener(listener);
        }
    }

    /**
     * Updates the spinner 1 with the new adapter and click listener
     *
     * @param adapter          - the adapter for the spinner
     * @param spinner1Listener - the listener for the spinner.
     * @param position         - what position should it be set to by default
     */
    public void updateSpinner1(ArrayAdapter<SPINNER1_TYPE> adapter, AdapterView.OnItemSelectedListener spinner1Listener, int position) {
        // The adapter's dropdown layout is replaced. The listener is attached before the selection
        // is set, so it can receive the initial selection.
        adapter.setDropDownViewResource(R.layout.filter_list_content);
        mSpinner1.setAdapter(adapter);
        mSpinner1.setOnItemSelectedListener(spinner1Listener);
        mSpinner1.setSelection(position);
    }

    /**
     * Updates the spinner 2 with the new adapter and click listener
     *
     * @param adapter          - the adapter for the spinner
     * @param spinner1Listener - the listener for the spinner.
     * @param position         the position of the item to be selected on start
     */
    public void updateSpinner2(ArrayAdapter<SPINNER2_TYPE> adapter, AdapterView.OnItemSelectedListener spinner1Listener, int position) {
        adapter.setDropDownViewResource(R.layout.filter_list_content);
        mSpinner2.setAdapter(adapter);
        mSpinner2.setOnItemSelectedListener(spinner1Listener);
        mSpinner2.setSelection(position);
    }

    /**
     * Hides the subnav
     */
    public void hideSubNav() {
        if (mSubNavBar != null) {
            mSubNavBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the subnav
     */
    public void showSubNav() {
        if (mSubNavBar != null) {
            mSubNavBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the spinners. Use to remove spinners from your particular pivot or something
     */
    public void hideBothSpinners() {
        hideSpinner1();
        hideSpinner2();
    }

    /**
     * Hides the first spinner.
     */
    public void hideSpinner1() {
        if (mSpinner1 != null) {
            mSpinner1.setVisibility(View.GONE);
        }
    }

    /**
     * Reset position of both spinners.
     */
    public void resetBothSpinners() {
        if (mSpinner1 != null) {
            mSpinner1.setSelection(0);
        }
        if (mSpinner2 != null) {
            mSpinner2.setSelection(0);
        }
    }

    /**
     * This sets the position of the first spinner.
     *
     * @param position - int
     */
    public void setSpinner1Position(int position) {
        if (mSpinner1 != null) {
            mSpinner1.setSelection(position);
        }
    }

    /**
     * This sets the position of the second spinner.
     *
     * @param position - int
     */
    public void setSpinner2Position(int position) {
        if (mSpinner2 != null) {
            mSpinner2.setSelection(position);
        }
    }

    /**
     * Hides the second spinner.
     */
    public void hideSpinner2() {
        if (mSpinner2 != null) {
            mSpinner2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the button.
     */
    public void hideButton() {
        if (mButton != null) {
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows both the spinners.
     */
    public void showBothSpinners() {
        showSpinner1();
        showSpinner2();
    }

    /**
     * Shows the first spinner.
     */
    public void showSpinner1() {
        if (mSpinner1 != null) {
            mSpinner1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the second spinner.
     */
    public void showSpinner2() {
        if (mSpinner2 != null) {
            mSpinner2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the button text (ex: choose profile)
     *
     * @param buttonText the new text of the button. will not do anything if blank
     */
    public void setButtonText(String buttonText) {
        if (mButton != null && !TextUtils.isEmpty(buttonText)) {
            ((EmberButton) mButton).setText(buttonText);
        }
    }

    /**
     * Shows the button here. This will auto overwrite what has been done in {@link #hideButton()}
     */
    public void showButton() {
        if (mButton != null) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Change the title
     *
     * @param title - the title
     */
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Clean up
     */
    public void destroy(View rootView) {
        if (mSubNavBar != null) {
            mSubNavBar.setVisibility(View.GONE);
        }

        mButton = null;
        mSubNavBar = null;
        mSpinner1 = null;
        mSpinner2 = null;

    }

}
