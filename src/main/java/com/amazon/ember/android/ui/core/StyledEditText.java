package com.amazon.ember.android.ui.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberEditText;

/**
 * Text field implementation wrapping an EmberEditText.
 */
public class StyledEditText extends LinearLayout {

    /**
     * Null only if the inflated layout has no EmberEditText with id edit_text; every setter checks
     * for that and then does nothing.
     */
    private EmberEditText mEditText;

    public StyledEditText(Context context) {
        super(context);
        inflateView(context);
    }

    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * The three-argument LinearLayout constructor needs API 11, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    /**
     * Inflates the layout and finds the edit text.
     */
    private void inflateView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout means the inflated views become its children, so the lookup
        // below searches this view's own tree.
        View v = layoutInflater.inflate(R.layout.styled_edit_text, this, true);

        mEditText = (EmberEditText)v.findViewById(R.id.edit_text);
    }


    /**
     * Set the text displayed by the edit text.
     */
    public void setText(String text) {
        if(mEditText != null) {
            mEditText.setText(text);
        }
    }

    /**
     * Set the hint displayed by the edit text.
     */
    public void setHint(String hint) {
        if(mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    /**
     * Sets the inputFilters for the edit text.
     */
    public void setFilters(InputFilter[] inputFilters) {
        if(mEditText != null) {
            mEditText.setFilters(inputFilters);
        }
    }


    /**
     * Add a text watcher for text updates to the edit text.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if(mEditText != null) {
            mEditText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Set the input type of the text field.
     * This is done with the caution that the allowed types/allowed manipulations of a text field
     * may be limited by the predefined types of the edit text layout.
     */
    public void setRawInputType(int inputType) {
        if(mEditText != null) {
            mEditText.setRawInputType(inputType);
        }
    }

    /**
     * Sets the number of lines, turning off single-line mode for more than one line.
     */
    public void setLines(int nLines) {
        if(mEditText != null) {
            // Single-line mode is only turned off, never back on, so a later call with one line
            // keeps multi-line behaviour.
            if(nLines > 1) {
                mEditText.setSingleLine(false);
            }

            mEditText.setLines(nLines);
        }
    }

    /**
     * Get access to the underlying edittext object.
     *
     * @return EditText
     */
    public EmberEditText getEditText() {
        return mEditText;
    }

}
