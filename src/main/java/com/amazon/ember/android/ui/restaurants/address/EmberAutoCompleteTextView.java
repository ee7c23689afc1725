package com.amazon.ember.android.ui.restaurants.address;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.TypefaceInstance;

/**
 * Extends AutoCompleteTextView to delay filtering while the user is typing, so that
 * filtering is only performed once the input has been idle for a short time.
 */
public class EmberAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * ID for the time out message we send to ourselves.
     */
    final static int AUTOCOMPLETE_MESSAGE_ID = 200;

    /**
     * The delay we will use before we execute the action while the user is typing.
     */
    final static int AUTOCOMPLETE_DELAY_MS = 250;

    public EmberAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the typeface for an auto complete text input field.
     *
     * @param typeface - typeface used only in edit mode.
     * @param style    - style of the typeface to use.
     *                   0 = Normal, 1 = Bold, 2 = Italics, 3 = Bold Italic
     */
    @Override
    public void setTypeface(final Typeface typeface, final int style) {
        if (isInEditMode()) {
            super.setTypeface(typeface, style);
        } else {
            Typeface tf = null;
            switch (style) {
                case Typeface.NORMAL:
                    tf = TypefaceInstance.getInstance(getContext()).NORMAL;
                    break;
                case Typeface.BOLD:
                    tf = TypefaceInstance.getInstance(getContext()).BOLD;
                    break;
                case Typeface.ITALIC:
                    tf = TypefaceInstance.getInstance(getContext()).ITALIC;
                    break;
                case Typeface.BOLD_ITALIC:
                    tf = TypefaceInstance.getInstance(getContext()).BOLD_ITALIC;
                    break;
            }
            super.setTypeface(tf);
        }
    }

    // Runs the delayed filtering once the scheduled message arrives.
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == AUTOCOMPLETE_MESSAGE_ID) {
                ALog.info("performing autocomplete filtering");
                final AutocompleteMessage autocompleteMesage = (AutocompleteMessage) msg.obj;
                // Calls the parent's filtering directly; calling this class's override would just
                // reschedule again forever.
                EmberAutoCompleteTextView.super.performFiltering(autocompleteMesage.text, autocompleteMesage.keyCode);
            } else {
                ALog.warn("EmberAutoCompleteTextView.Handler received unrecognized message");
            }
        }
    };


    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        ALog.info("scheduling autocomplete filtering");
        mHandler.removeMessages(AUTOCOMPLETE_MESSAGE_ID);

        final Message msg = new Message();
        msg.what = AUTOCOMPLETE_MESSAGE_ID;
        msg.obj = new AutocompleteMessage(text, keyCode);
        // schedule the message to be sent off after a certain time
        mHandler.sendMessageDelayed(msg, AUTOCOMPLETE_DELAY_MS);
    }

    @Override
    public void onFilterComplete(final int count) {
        super.onFilterComplete(count);
    }

    /**
     * Holds the parameters to send to super.performFiltering
     */
    private static class AutocompleteMessage {
        private CharSequence text;
        private int keyCode;

        private AutocompleteMessage(final CharSequence text, final int keyCode) {
            this.text = text;
            this.keyCode = keyCode;
        }
    }

}
