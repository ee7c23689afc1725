/*
 * Shows the settings screen as a list, builds its fixed sequence of grouped items, and routes each
 * click. Auth rows open sign-out, start device registration, or report being offline; other rows
 * may first require a sign-in dialog or a passcode dialog before their stored intent is started.
 * The clicked item is kept in a field so the asynchronous sign-in result and the passcode success
 * callback can start the right intent later. Sign-in and sign-out dialogs are shown with ids 90
 * and 1, and the matching callbacks ignore results carrying other ids. After auth changes, and on
 * resume, the adapter is notified so the auth label and country flag rebind.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LoadingAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.SignInAlert;
import com.amazon.ember.android.alerts.SignOutAlert;
import com.amazon.ember.android.helper.ApplicationInfoHelper;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.settings_navigation.subscriptions.SubscriptionsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends EmberListFragment implements SignInAlert.SignInAlertCallbacks, SignOutAlert.SignOutAlertCallbacks {

    /**
     * Action of the broadcast sent once a sign-out is confirmed, so registered receivers can
     * react.
     */
    public static final String SIGNED_OUT_INTENT_FILTER = "com.amazon.ember.android.account.removed";
    /**
     * Set on every click and read later by onSignInComplete and by the passcode listener, which
     * run after the click has returned.
     */
    private SettingsAdapter.SettingItem mSelectedSettingItem;
    private SettingsAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int settingsGray = getResources().getColor(R.color.default_background);
        view.setBackgroundColor(settingsGray);
        // Records a metric event each time the view is created.
        MetricsCollector.getInstance().addMetricsForEvent("AccountSettingsViewController");

        // Runs here because getListView needs the fragment's view, and getSettingsList needs an
        // attached activity.
        initializeListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Rebinds the rows so the auth label and country flag match any change made on another
            // screen, such as after returning from the country picker.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        if (activity != null) {
            EmberActionBarView logoView = new EmberActionBarView(activity);
            logoView.setViewTitle(getString(R.string.settings));
            logoView.setViewTitleVisibility(View.VISIBLE);
            logoView.setLogoVisibility(View.GONE);

            // Set the custom view
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // The action bar can be null, depending on the activity's theme; without a bar the
            // custom title is skipped.
            if (activity.getActionBar() != null) {
                activity.getActionBar().setCustomView(logoView, layout);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mSelectedSettingItem = mAdapter.getItem(position);
        final Activity activity = getActivity();
        if (activity != null) {
            if (mSelectedSettingItem.type == SettingsAdapter.ViewType.AUTH) {
                // The connectivity check comes first, so neither sign-out nor registration starts
                // while offline.
                if (!ConnectionStatus.isOnline(activity.getApplicationContext())) {
                    NoInternetAlert.showDialog(activity);
                } else if (AccountManager.getInstance().isDeviceRegistered()) {
                    // Id 1 ties this dialog to onSignOutComplete, which checks for the same id.
                    SignOutAlert.showDialog(activity, 1);
                } else {
                    AccountManager.getInstance().registerDevice(activity, new AccountManager.AccountManagerListener() {
                        @Override
                        public void onComplete(AccountManagerResult result) {
                            // The activity is fetched again because registration finishes later,
                            // when the fragment may already be detached.
                            Activity activity = getActivity();
                            if (result.isError() && activity != null) {
                                ToastUtils.showToast(activity, result.getUserErrorMessage());
                            }
                        }
                    });
                }
            } else if (mSelectedSettingItem.requiresAuth && !AccountManager.getInstance().isDeviceRegistered()) {
                // Id 90 ties this dialog to onSignInComplete, which then opens the item stored in
                // mSelectedSettingItem.
                SignInAlert.showDialog(activity, mSelectedSettingItem.text, 90);
            } else {
                if (mSelectedSettingItem.requiresPasscode) {
                    PasscodeBuilder b = new PasscodeBuilder(activity);
                    // The passcode dialog is shown only when a passcode is set and
                    // checkTimeConstraint returns true; otherwise the item opens directly.
                    if (PasscodeHelper.hasPasscode(getActivity().getApplicationContext()) && PasscodeHelper.checkTimeConstraint(getActivity().getApplicationContext())) {
                        b.setType(1);
                        b.setListener(new PasscodeBuilder.PasscodeListener() {
                            @Override
                            public void onSuccess(Dialog dialog, String passcode) {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    dialog.dismiss();
                                    // Uses the field rather than a captured local, so it opens
                                    // whichever item was most recently clicked.
                                    getActivity().startActivity(mSelectedSettingItem.intent);
                                }
                            }

                            @Override
                            public void onFailed(Dialog dialog) {

                            }

                            @Override
                            public void onBackPressed() {

                            }
                        });
                        b.show();
                    } else {
                        activity.startActivity(mSelectedSettingItem.intent);
                    }
                } else {
                    activity.startActivity(mSelectedSettingItem.intent);
                }
            }
        }
    }

    private void initializeListView() {
        // Removes the list's default row separators.
        getListView().setDivider(null);
        mAdapter = new SettingsAdapter(getActivity(), getSettingsList());
        setListAdapter(mAdapter);
    }

    @Override
    public void onSignInComplete(int signInId, AccountManagerResult result) {
        Activity activity = getActivity();
        // Needs a stored item because its intent is started on success, and the id check keeps out
        // results meant for other sign-in dialogs.
        if (signInId == 90 && activity != null && mSelectedSettingItem != null) {
            if (result.isError()) {
                ToastUtils.showToast(activity, result.getUserErrorMessage());
            } else {
                if (mAdapter != null) {
                    // Refreshes before the launch so the auth row already reads as signed in when
                    // the user returns.
                    mAdapter.notifyDataSetChanged();
                }
                getActivity().startActivity(mSelectedSettingItem.intent);
            }
        }
    }

    /**
     * Handles sign out complete call
     */
    @Override
    public void onSignOutComplete(int signInId, Bundle result) {
        Activity activity = getActivity();
        // LoadingAlert is dismissed before checking the outcome, so the spinner goes away on both
        // success and failure.
        if (signInId == 1 && activity != null) {
            LoadingAlert.dismissDialog(activity);
            // Checks if we were actually able to sign out
            if (!AccountManager.getInstance().isDeviceRegistered()) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                getActivity().sendBroadcast(new Intent(SIGNED_OUT_INTENT_FILTER));
            } else {
                ToastUtils.showToast(activity, "Unable to sign out. Please try again");
            }
        }
    }

    // Setups and returns out data model for our settings screen
    private List<SettingsAdapter.SettingItem> getSettingsList() {

        // The application context outlives the fragment, and the intents it builds still open
        // their target screens when started from the activity.
        Context context = this.getActivity().getApplicationContext();

        List<SettingsAdapter.SettingItem> settings = new ArrayList<SettingsAdapter.SettingItem>();

        // Order defines the groups: each HEADER starts one, and the adapter curves the bottom of
        // the last item before the next HEADER or VERSION row.
        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.HEADER, "SUBSCRIPTIONS"));

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.ITEM, "Email & Notifications", false, false, context, SubscriptionsActivity.class));

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.HEADER, "PREFERENCES"));

        // Requires both sign-in and passcode, so a click may show the sign-in dialog first and the
        // passcode dialog on a later click.
        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.ITEM, "Payment Methods", true, true, context, "/account/payments"));

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.ITEM, "Passcode Lock", true, false, context, PasscodeSettingsActivity.class));

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.COUNTRY, "Change Country", false, false, context, ChangeCountryActivity.class));

        // Sign In / Sign Out is not shown with SSO
        if (!EmberApplication.hasSSO()) {
            // Its label is replaced at bind time by the adapter, and its null intent is never
            // started because auth clicks are handled in their own branch.
            settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.AUTH, "Sign In with Amazon Account"));
        }

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.HEADER, "ABOUT AMAZON LOCAL"));

        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.ITEM, "Legal", false, false, context, LegalDocumentListActivity.class));

        if (EmberApplication.isDebug) {
            settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.HEADER, "DEBUG"));

            settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.ITEM, "Development", false, false, context, DevelopmentPreferences.class));
        }

        // Kept last; as a VERSION row it is disabled and closes the final group.
        settings.add(new SettingsAdapter.SettingItem(SettingsAdapter.ViewType.VERSION, getVersion(getActivity())));

        return settings;
    }

    // Helper method to return the version of the application
    private String getVersion(Context context) {
        String version = ApplicationInfoHelper.getApplicationVersionName(context);
        String kindle = (EmberApplication.isKindle ? " K" : "");
        int versionCode = ApplicationInfoHelper.getApplicationVersionCode(context);
        // A version code of Integer.MAX_VALUE is shown as the word Developer instead of the
        // number.
        String build = versionCode == Integer.MAX_VALUE ? "Developer" : String.valueOf(versionCode);
        String type = EmberApplication.isDebug ? " DEBUG" : "";
        String uk = "GB".equals(Locale.getDefault().getCountry()) ? " UK" : "";
        // Example: name "2.1", not a Kindle build, code 57, not debug, with the default locale in
        // GB gives "Version 2.1 (57) UK".
        return String.format("Version %s%s (%s)%s%s", version, kindle, build, type, uk);
    }

}
