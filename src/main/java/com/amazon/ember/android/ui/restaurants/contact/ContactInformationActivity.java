/*
 * The fragment fills the fields from the stored contact on first creation. On continue it formats
 * the phone number, validates both fields, sends the contact to the cart through EmberRestAPI and
 * shows a spinner until a listener answers. On success the contact is saved locally and
 * onContactSaved picks the next step from the launching intent's boolean extra. On failure a
 * no-internet dialog is shown when offline, otherwise a service-error dialog.
 */
package com.amazon.ember.android.ui.restaurants.contact;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.models.ContactInformation;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.ui.core.BaseFragment;
import com.amazon.ember.android.ui.restaurants.address.DeliveryInfoValidator;
import com.amazon.ember.mobile.restaurants.cart.SetCartPickupInformationOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Pickup contact (name and phone) for a takeout order. The contact is sent to the cart and stored;
 * then either checkout continues (started from the cart) or the caller gets RESULT_OK with
 * INFORMATION_UPDATED (started for a result from the checkout web view).
 */
public class ContactInformationActivity extends SingleFragmentActivity {
    private static final String CONTINUE_TO_CHECKOUT_EXTRA = "continueToCheckout";

    /**
     * The flag is stored as an intent extra and read back in onContactSaved, so it survives
     * activity recreation.
     */
    public static void start(Activity from, boolean continueToCheckout) {
        Intent intent = new Intent(from, ContactInformationActivity.class);
        intent.putExtra(CONTINUE_TO_CHECKOUT_EXTRA, continueToCheckout);
        from.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        return new ContactInformationFragment();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    public static class ContactInformationFragment extends BaseFragment {
        private EditText mName;
        private EditText mPhoneNumber;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.restaurants_contact_information_fragment, container, false);
            mName = (EditText) view.findViewById(R.id.pick_up_name_edit_text_view);
            mPhoneNumber = (EditText) view.findViewById(R.id.mobile_phone_number_edit_text_view);
            // A null bundle means first creation; on recreation the EditTexts restore their own
            // text, and reloading here would overwrite the user's edits.
            if (savedInstanceState == null) {
                ContactInformation stored = ContactInformationRepository.getInstance().loadContactInformation();
                mName.setText(stored.getPickupName());
                mPhoneNumber.setText(stored.getPickupPhoneNumber());
            }
            view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            return view;
        }

        private void submit() {
            final ContactInformation contact = new ContactInformation();
            contact.setPickupName(mName.getText().toString().trim());
            // The validator is handed the EditText, not the string, so the field must already hold
            // the formatted number before the check runs.
            mPhoneNumber.setText(formatPhoneNumber(mPhoneNumber.getText().toString()));
            contact.setPickupPhoneNumber(mPhoneNumber.getText().toString());

            boolean validPhoneNumber = DeliveryInfoValidator.validatePhoneNumber(mPhoneNumber);
            // The name is checked before the early return so its error shows even when the phone
            // number also fails.
            if (contact.getPickupName().length() == 0) {
                mName.setError("Name required");
            }
            // Either failed check stops before any request is made or the spinner is shown.
            if (!validPhoneNumber || !contact.isValid()) {
                return;
            }

            Response.Listener<SetCartPickupInformationOutput> listener = new Response.Listener<SetCartPickupInformationOutput>() {
                @Override
                public void onResponse(SetCartPickupInformationOutput output) {
                    // The contact is saved before the isUsable check, so it is stored even if the
                    // screen was closed while the request was in flight.
                    ContactInformationRepository.getInstance().saveContactInformation(contact);
                    // Once the fragment is no longer usable, its spinner and activity are not
                    // touched.
                    if (isUsable()) {
                        hideSpinner();
                        onContactSaved(getActivity());
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isUsable()) {
                        hideSpinner();
                        Activity activity = getActivity();
                        if (!ConnectionStatus.isOnline(activity)) {
                            NoInternetAlert.showDialog(activity);
                        } else {
                            ServiceErrorAlert.showDialog(activity);
                        }
                    }
                }
            };
            // The spinner is shown before the request is sent, and both listeners hide it.
            showSpinner();
            EmberRestAPI.updateContactInformation(getActivity(), listener, errorListener, contact);
        }

        private void onContactSaved(Activity activity) {
            // A missing extra reads as false, so the activity finishes with RESULT_OK and
            // INFORMATION_UPDATED instead of opening checkout.
            if (activity.getIntent().getBooleanExtra(CONTINUE_TO_CHECKOUT_EXTRA, false)) {
                String websiteUrl = MarketplaceManager.INSTANCE.getCurrentMarketplace(activity).websiteEndpoint;
                // The checkout address is the current marketplace's website endpoint with
                // "/restaurants/checkout" appended.
                LashWebviewActivity.startLashWebview(activity, websiteUrl + "/restaurants/checkout", true);
            } else {
                Intent result = new Intent();
                result.putExtra(LashWebviewActivity.INFORMATION_UPDATED, true);
                activity.setResult(Activity.RESULT_OK, result);
            }
            // Both branches finish this screen, so back from checkout does not return to the form.
            activity.finish();
        }

        /**
         * Ten digits (optionally after a leading 1) become 206-555-0100, the form the contact check expects.
         */
        private static String formatPhoneNumber(String phoneNumber) {
            // "+1 (206) 555-0100" gives 11 digits starting with 1, which become 10 and then
            // 206-555-0100. "555-0100" has 7 digits and is returned trimmed, unchanged, for the
            // validator to judge.
            String digits = phoneNumber.replaceAll("[^0-9]", "");
            if (digits.length() == 11 && digits.charAt(0) == '1') {
                digits = digits.substring(1);
            }
            if (digits.length() != 10) {
                return phoneNumber.trim();
            }
            return digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6);
        }
    }
}
