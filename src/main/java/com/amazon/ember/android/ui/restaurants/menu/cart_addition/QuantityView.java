package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.CompositeOnClickListener;

/**
 * The view used to handle display and user interaction for menu item quantity, within a RelativeLayout.
 */
public class QuantityView extends RelativeLayout
{
    /**
     * Quantities are clamped to 1 to 99 for both typed input and the buttons.
     */
    private static final int QUANITY_MIN = 1;
    private static final int QUANITY_MAX = 99;
    private int mQuantity;
    // Simple on click listener which will receive notification of quantity updates
    private OnClickListener mQuantityUpdatedListener;
    private InputMethodManager mInputMethodManager;

    public QuantityView(final Context context, final int quantity, final OnClickListener listener)
    {
        super(context);
        mQuantity = quantity;
        mQuantityUpdatedListener = listener;
        inflateView(context);
    }

    public int getQuantity()
    {
        return mQuantity;
    }

    /**
     * Optionally set the input method manager. If this is not called, then
     * the virtual keyboard for quantity changes will not be autohidden after
     * focus leaves the quantity box.
     *
     * @param inputMethodManager The manager used to hide the virtual keyboard.
     */
    public void setInputMethodManager(final InputMethodManager inputMethodManager)
    {
        this.mInputMethodManager = inputMethodManager;
    }

    /**
     * Parse quantity from the view, and return its value. If the value cannot be parsed for any reason,
     * then just return the default value of 1.
     *
     * @param quantityEditText The view to parse.
     * @return The quantity field of the provided view.
     */
    private int getQuantityFromView(final EditText quantityEditText)
    {
        // Empty or non-numeric text, and values outside the int range, all parse to 1 instead of
        // failing.
        final int defaultValue = 1;
        int quantity;

        try {
            quantity = Integer.valueOf(quantityEditText.getText().toString());
        } catch (Exception e) {
            quantity = defaultValue;
        }

        return quantity;
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_item_quantity, this, true);

        final EditText quantityEditText = (EditText) findViewById(R.id.quantity);
        final ImageButton increaseQuantityButton = (ImageButton) findViewById(R.id.increment);
        final ImageButton decreaseQuantityButton = (ImageButton) findViewById(R.id.decrement);

        // Configure quantity input
        quantityEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        quantityEditText.setText(String.valueOf(mQuantity));
        quantityEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Hides the keyboard on focus loss only if a manager was supplied through
        // setInputMethodManager.
        quantityEditText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus)
            {
                if (!hasFocus && (mInputMethodManager != null)) {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        quantityEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // no op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Actual handling is done within afterTextChanged()
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // An out-of-range value is replaced by the nearest bound; that setText re-enters
                // this watcher, which then stores the bound and notifies. For example typing 150
                // becomes 99.
                int quantity = QuantityView.this.getQuantityFromView(quantityEditText);

                if (quantity < QUANITY_MIN) {
                    // Empty text parses as 1 here, so clearing the field stores 1 without
                    // rewriting the text.
                    quantityEditText.setText(String.valueOf(QUANITY_MIN));
                } else if (quantity > QUANITY_MAX) {
                    quantityEditText.setText(String.valueOf(QUANITY_MAX));
                } else {
                    mQuantity = quantity;
                    // Notifies with the edit text as the source view, since no click took place.
                    mQuantityUpdatedListener.onClick(quantityEditText);
                }
            }
        });

        quantityEditText.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                return false;
            }
        });

        // Configure quantity buttons
        increaseQuantityButton.setOnClickListener(CompositeOnClickListener.createInstance()
                .registerListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // At the bound the count is unchanged, but the update listener registered
                        // after this one still fires.
                        if (mQuantity < QUANITY_MAX) {
                            mQuantity += 1;
                            // This setText also triggers the text watcher, so the update listener
                            // can be told twice for one press.
                            quantityEditText.setText(String.valueOf(mQuantity));
                        }
                    }
                }).registerListener(mQuantityUpdatedListener));

        decreaseQuantityButton.setOnClickListener(CompositeOnClickListener.createInstance()
                .registerListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Never goes below 1, matching the clamp applied to typed input.
                        if (mQuantity > QUANITY_MIN) {
                            mQuantity -= 1;
                            quantityEditText.setText(String.valueOf(mQuantity));
                        }
                    }
                }).registerListener(mQuantityUpdatedListener));
    }

}
