/*
 * Shows a dialog with a masked numeric field that collects a four-digit passcode and moves through
 * the steps held in CURRENT_STATUS. Callers must call setType before show, and setListener before
 * the user submits, because every outcome is reported straight to the PasscodeListener.
 * NEW_PASSCODE captures a first entry and moves to CONFIRM_PASSCODE; a match stores it under
 * PASSCODE_KEY, and a mismatch restarts at NEW_PASSCODE. AUTHORIZE_PASSCODE compares the entry
 * with the stored value and records the time of success under PASSCODE_LAST_USED. Each instance
 * subscribes to the Otto bus and wipes the stored passcode on sign-out.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class PasscodeBuilder {
    public static final String PASSCODE_KEY = "passcode";
    public static final String PASSCODE_LAST_USED = "passcodeLastUsed";

    private EditText passcodeEditText;

    public static final int AUTHORIZE_PASSCODE = 1;
    public static final int NEW_PASSCODE = 2;

    private static final int CONFIRM_PASSCODE = 3;
    private static final int SUCCESS_PASSCODE = 4;
    private static final int FAILED_PASSCODE = 5;

    /**
     * Current step: 0 means setType has not been called, which show rejects; SUCCESS_PASSCODE and
     * FAILED_PASSCODE match no case in the Done handler, so once success is reached further Done
     * presses do nothing.
     */
    private int CURRENT_STATUS = 0;

    /**
     * Holds the first entry during creation so the confirm step can compare against it;
     * authorization also puts the typed value here.
     */
    private String passcodeToConfirm;

    private Activity activity;
    private Dialog dialog;

    private Button forgot;
    private EmberTextView title;

    private PasscodeListener listener;

    /**
     * Callbacks receive the dialog so the caller decides when to dismiss it; onFailed fires after
     * each wrong entry while the dialog stays open.
     */
    public interface PasscodeListener {
        public abstract void onSuccess(Dialog dialog, String passcode);

        public abstract void onFailed(Dialog dialog);

        public abstract void onBackPressed();
    }

    public PasscodeBuilder(final Activity activity) {
        this.activity = activity;
        // Registered here so onSignedOut can clear the passcode; onSignedOut is the only place
        // this class unregisters.
        OttoUtils.getInstance().bus().register(this);

        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.passcode);
        dialog.setCanceledOnTouchOutside(false);
        // Asks for the soft keyboard to open with the dialog so the user can type at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        passcodeEditText = (EditText)dialog.findViewById(R.id.editText1);
        passcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        passcodeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        forgot = (Button)dialog.findViewById(R.id.forgot);
        title = (EmberTextView)dialog.findViewById(R.id.title);
        passcodeEditText.requestFocus();

        passcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the IME Done action submits; other actions return false and are left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Both bounds together accept exactly four characters; for example 123 or
                    // 12345 get the toast and the step stays unchanged.
                    if (passcodeEditText.getText().length() >= 4 && passcodeEditText.getText().length() <= 4) {

                        switch (CURRENT_STATUS) {
                            case NEW_PASSCODE:
                                newPasscode();
                                break;
                            case CONFIRM_PASSCODE:
                                confirmPasscode(activity);
                                break;
                            case AUTHORIZE_PASSCODE:
                                authorizePasscode(activity);
                                break;
                        }
                    } else {
                        Toast.makeText(activity, "Passcode needs to be 4 digits", Toast.LENGTH_SHORT).show();
                    }
                    // Done is consumed whether or not the length was valid.
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * The back-key handler and the forgot button are attached here rather than in the constructor,
     * so neither responds before a listener is set.
     */
    public void setListener(final PasscodeListener input) {
        this.listener = input;

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Checking ACTION_DOWN keeps one back press from firing on both the down and the
                // up event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    listener.onBackPressed();
                    dialog.dismiss();
                    handled = true;
                }
                return handled;
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot button only closes the dialog; it does not touch the stored passcode.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Subscribe
    public void onSignedOut(EmberNotifications.SignedOutEvent event) {
        // Clears both the passcode and its last-used time, then detaches from the bus.
        PasscodeHelper.deletePasscode(activity);
        OttoUtils.getInstance().bus().unregister(this);
    }

    public void show() {
        // 0 is the initial status, so this catches a missing setType call.
        if (CURRENT_STATUS == 0) {
            throw new RuntimeException("Must call setType(int type)");
        }

        // Without a registered device the dialog is not shown and the stored passcode key is set
        // to null.
        if (!AccountManager.getInstance().isDeviceRegistered()) {
            Toast.makeText(activity, "Must be signed in", Toast.LENGTH_SHORT).show();
            SharedPreferenceHelper.setPreference(activity, PasscodeBuilder.PASSCODE_KEY, null);
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Sets the step and refreshes the prompt; newPasscode and the failure paths route through here
     * to update the title.
     */
    public void setType(int type) {
        this.CURRENT_STATUS = type;
        setCorrectTitle(CURRENT_STATUS);
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void setCorrectTitle(int currentStatus) {
        switch (currentStatus) {
            case NEW_PASSCODE:
                title.setText("Enter a new four digit passcode");
                break;
            case CONFIRM_PASSCODE:
                title.setText("Please re-enter passcode to confirm");
                // Clearing the field means the confirm step starts empty; the first entry is
                // already kept in passcodeToConfirm.
                passcodeEditText.setText("");
                break;
            case AUTHORIZE_PASSCODE:
                title.setText("Please enter your passcode");
                passcodeEditText.setText("");
                break;
        }
    }

    private void newPasscode() {
        // Saves the first entry, then switches to the confirm prompt, which also empties the
        // field.
        CURRENT_STATUS = CONFIRM_PASSCODE;
        passcodeToConfirm = passcodeEditText.getText().toString();
        ALog.info("passcode to confirm entered");
        setType(CURRENT_STATUS);
    }

    private void confirmPasscode(Context activity) {

        if (passcodeEditText.getText().toString().equals(passcodeToConfirm)) {

            // A match persists the passcode and writes 0 as last used, so checkTimeConstraint
            // treats it as long expired (now minus 0 exceeds ten minutes) until the next
            // successful authorization.
            CURRENT_STATUS = SUCCESS_PASSCODE;
            SharedPreferenceHelper.setPreference(activity, PASSCODE_KEY, passcodeToConfirm);
            SharedPreferenceHelper.setLongPreference(activity, PASSCODE_LAST_USED, 0L);
            listener.onSuccess(dialog, passcodeToConfirm);
        } else {
            // FAILED_PASSCODE is only transient; after onFailed the flow restarts at NEW_PASSCODE,
            // whose title change does not clear the field, hence the explicit clear below.
            CURRENT_STATUS = FAILED_PASSCODE;
            Toast.makeText(activity, "Passcodes didn't match", Toast.LENGTH_SHORT).show();

            passcodeEditText.setText("");
            listener.onFailed(dialog);
            CURRENT_STATUS = NEW_PASSCODE;
            setType(CURRENT_STATUS);
        }
    }

    private void authorizePasscode(Context activity) {
        passcodeToConfirm = passcodeEditText.getText().toString();

        // The lookup defaults to null when nothing is stored, so equals returns false and the
        // entry counts as wrong.
        if (passcodeToConfirm.equals(SharedPreferenceHelper.getPreference(activity, PASSCODE_KEY, null))) {
            CURRENT_STATUS = SUCCESS_PASSCODE;
            // Stamping the success time in milliseconds is what checkTimeConstraint measures the
            // ten-minute interval from.
            SharedPreferenceHelper.setLongPreference(activity, PASSCODE_LAST_USED, new Date().getTime());
            listener.onSuccess(dialog, passcodeToConfirm);
        } else {
            CURRENT_STATUS = AUTHORIZE_PASSCODE;
            passcodeEditText.setText("");
            Toast.makeText(activity, "Passcode incorrect", Toast.LENGTH_SHORT).show();
            setType(CURRENT_STATUS);
            listener.onFailed(dialog);
            // Forgot becomes visible after a wrong attempt.
            forgot.setVisibility(View.VISIBLE);
            passcodeEditText.setText("");
        }
    }
}
