/*
 * The constructor inflates the layout, titles the header with the step number, pre-fills the field
 * and installs focus and editor listeners. The button is hidden while the field has focus and
 * shown again when it loses focus or Done is pressed. The listeners only find the button once
 * setAddToCartButtonView has been called, and until then they change nothing.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberEditText;

/**
 * The view holding the step header and the free-text special instructions field, within a
 * LinearLayout. While the field is being edited the add to cart button is hidden, so it does not
 * sit on top of the keyboard.
 */
public class SpecialInstructionsView extends LinearLayout
{
    private EmberEditText mEditText;
    private View mAddToCartButtonView;

    /**
     * A stepNumber of 3 gives a header starting "Step 3: ", followed by the special instructions
     * header string.
     */
    public SpecialInstructionsView(final Context context, final String specialInstructions, final int stepNumber)
    {
        super(context);
        inflateView(context, specialInstructions, stepNumber);
    }

    /**
     * The text is returned as typed, untrimmed; an empty field gives an empty string.
     */
    public String getSpecialInstructions()
    {
        return mEditText.getText().toString();
    }

    /**
     * The button to hide while editing; back (keyboard closing) shows it again.
     */
    public void setAddToCartButtonView(final AddToCartButtonView addToCartButtonView)
    {
        // The field is read by the listeners set in inflateView, which run after this call.
        mAddToCartButtonView = addToCartButtonView;
        mEditText.setViewToBeShown(addToCartButtonView);
    }

    private void inflateView(final Context context, final String specialInstructions, final int stepNumber)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_special_instructions, this, true);

        final TextView headerView = (TextView) findViewById(R.id.special_instructions_header);
        headerView.setText("Step " + stepNumber + ": " + context.getString(R.string.special_instructions_header));

        mEditText = (EmberEditText) findViewById(R.id.special_instructions_text);
        mEditText.setText(specialInstructions);
        // The Done action makes the keyboard report IME_ACTION_DONE to the editor listener below.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus)
            {
                // The listener can fire before setAddToCartButtonView has been called, when the
                // field is still null.
                if (mAddToCartButtonView != null) {
                    mAddToCartButtonView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
            {
                // Done closes the keyboard but leaves focus in the field, so the focus listener
                // does not fire; the button is shown here instead.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    final InputMethodManager inputMethodManager =
                            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (mAddToCartButtonView != null) {
                        mAddToCartButtonView.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling of Done
                // still runs.
                return false;
            }
        });
    }
}
