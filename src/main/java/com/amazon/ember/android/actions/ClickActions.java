/*
 * Static factories for the listeners and small actions behind the app's buttons and dialogs:
 * starting the authenticated web view for buying or editing preferences, opening maps, placing a
 * phone call, showing a text popup, the rate-the-app prompt and closing web view screens. Most
 * methods return a listener that captures its arguments and does the work only on click or cancel,
 * so values read inside a callback are those at that moment. The web view launches share the
 * startUrl and requiresAuth extras, and the rate prompt keeps its state in the RATE_APP_KEY
 * boolean preference.
 */
package com.amazon.ember.android.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.maps.MapsActivity;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsFragment;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;
import com.amazon.ember.android.utils.NavigationUtils;
import com.amazon.ember.mobile.model.purchase.DealPurchase;

public class ClickActions {

    /**
     * Preference key read and written by askToRateApp; true, which is also the default when the
     * key is unset, means the prompt may still be shown.
     */
    public static final String RATE_APP_KEY = "rateApp";

    /**
     * Opens WebViewActivity at the given purchase URL with requiresAuth set.
     */
    public static void initiateBuy(Context context, String purchaseUrlIn) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("startUrl", purchaseUrlIn);
        intent.putExtra("requiresAuth", true);
        // NEW_TASK lets this start from a Context that is not an Activity, such as an application
        // or service context, where startActivity would otherwise throw.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Returns a listener that opens the maps screen for a deal identified by its path; the intent
     * is built anew on each click.
     */
    public static View.OnClickListener locationDetails( final Context  context, final String dealPath ) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent = MapsActivity.dealDetailIntent(context, dealPath);
                context.startActivity(intent);
            }


        };
        return clickListener;
    }
    
    /**
     * Same as the path-based overload, but opens the maps screen for a bought voucher keyed by the
     * purchase's order id, which is read at click time.
     */
    public static View.OnClickListener locationDetails( final Context  context, final DealPurchase dealPurchase ) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent = MapsActivity.voucherIntent(context, dealPurchase.getOrderId());
                context.startActivity(intent);
            }


        };
        return clickListener;
    }

    public static View.OnClickListener locationPhonenumber( final Fragment fragment, final EmberButton locationPhoneNumberButton ) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The number is taken from the button's current text at click time, so a later
                // setText changes what is dialed; prefixing tel: forms the call URI.
                Intent it = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + locationPhoneNumberButton.getText() ) );

                // Any failure to start the call, for instance no handler or a denied permission,
                // is logged instead of crashing the click.
                try {
                    fragment.startActivity(it);
                } catch ( Exception ex ) {
                    ALog.error( "TELPHONE ERROR- " + ex.getMessage(), ex );
                }
            }
        };
        return clickListener;
    }

    /**
     * Builds a listener that opens the account preferences page in WebViewActivity, after a
     * connectivity check and, when required, a passcode prompt.
     */
    public static View.OnClickListener editPrefs( final DealDetailsFragment dealDetailsFragment ) {

        final Context context = dealDetailsFragment.getActivity();
        // The marketplace endpoint is resolved once, when the listener is built, so a marketplace
        // change afterwards is not seen by this listener; the fragment must already be attached
        // here, since getActivity() supplies the context.
        final String websiteUrl = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).websiteEndpoint;
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                MetricsCollector.getInstance().addMetricsForEvent( "EditPrefsDealDetails" );
                // When offline, only the no-internet alert is shown and nothing is opened.
                if ( !ConnectionStatus.isOnline( dealDetailsFragment.getActivity().getApplicationContext() ) ) {
                    NoInternetAlert.showDialog(dealDetailsFragment.getActivity());
                }else {
                    // The passcode is asked only when one is set and checkTimeConstraint returns
                    // true; in every other case the page opens directly in the else branch.
                    if (PasscodeHelper.hasPasscode(dealDetailsFragment.getActivity()) && PasscodeHelper.checkTimeConstraint(dealDetailsFragment.getActivity())) {
                        
                        PasscodeBuilder b = new PasscodeBuilder(dealDetailsFragment.getActivity());
                        b.setType(1);
                        b.setListener(new PasscodeBuilder.PasscodeListener() {
                            @Override
                            public void onSuccess(Dialog dialog, String passcode) {
                                // The passcode dialog is dismissed first, then the same
                                // preferences URL as the direct branch is opened.
                                dialog.dismiss();
                                Intent intent = new Intent(dealDetailsFragment.getActivity(), WebViewActivity.class);
                                intent.putExtra("startUrl", websiteUrl + "/account/preferences");
                                intent.putExtra("requiresAuth", true);
                                dealDetailsFragment.getActivity().startActivity(intent);
                            }

                            // A failed entry or a back press adds no action here, so the
                            // preferences page is not opened.
                            @Override
                            public void onFailed(Dialog dialog) {

                            }

                            @Override
                            public void onBackPressed() {

                            }
                        });
                        b.show();
                    } else {
                        Intent intent = new Intent( dealDetailsFragment.getActivity(), WebViewActivity.class );
                        intent.putExtra( "startUrl", websiteUrl + "/account/preferences" );
                        intent.putExtra( "requiresAuth", true );
                        dealDetailsFragment.getActivity().startActivity( intent );
                    }
                }
            }
        };
        return clickListener;
    }

    /**
     * Cancel handler for a dialog over a web view that either steps the web view back in its
     * history or finishes the activity.
     */
    public static DialogInterface.OnCancelListener webViewOnCancelDialog(final Activity activity, final WebView webView ) {
        DialogInterface.OnCancelListener returnValue = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Example: after page A and then a page whose URL contains /thanks, cancelling
                // finishes the activity instead of returning to A; with no history it also
                // finishes.
                if (webView.canGoBack() && !webView.getUrl().contains("/thanks")){
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        };
        return returnValue;
    }

    /**
     * Returns a listener that shows the given text in a plain popup; Close has no listener of its
     * own, so it only dismisses the popup.
     */
    public static View.OnClickListener otherConditionsButtonListener(final Activity activity, final String text ) {
        View.OnClickListener clickListener = new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {



                AlertDialog dlg = new AlertDialog.Builder( activity ).setMessage( text ).setPositiveButton( "Close", null ).create( );
                dlg.show( );

            }
        };
        return clickListener;
    }

    /**
     * Shows the rate prompt if the preference allows it and returns whether it was shown; the
     * result is true as soon as the dialog is displayed, before any button is chosen.
     */
    public static boolean askToRateApp(final Activity activity) {
        boolean askedForRate = false;
        boolean shouldShowRateApp = SharedPreferenceHelper.getBooleanPreference(activity.getApplicationContext(), RATE_APP_KEY, true );
        if ( shouldShowRateApp ) {
            AlertDialog.Builder alert = new AlertDialog.Builder( activity );
            alert.setTitle( "Rate AmazonLocal" );
            alert.setNegativeButton( "No Thanks",
                    new DialogInterface.OnClickListener( ) {
                        public void onClick( DialogInterface dialog, int whichButton ) {
                            // Declining clears the flag, so later calls return false without
                            // showing anything; both this button and Remind me later then navigate
                            // to the gateway.
                            SharedPreferenceHelper.setBooleanPreference(activity.getApplicationContext(), RATE_APP_KEY, false);
                            NavigationUtils.goToGateway(activity);
                        }
                    } );

            alert.setNeutralButton( "Remind me later", new DialogInterface.OnClickListener( ) {
                public void onClick( DialogInterface dialog, int whichButton ) {
                    // Writing true keeps the prompt eligible for the next call.
                    SharedPreferenceHelper.setBooleanPreference(activity.getApplicationContext(), RATE_APP_KEY, true);
                    NavigationUtils.goToGateway(activity);
                }
            } );
            alert.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With the isKindle flag set, the web listing opens; otherwise the market: URI
                    // is tried first and, when no app handles it, the web store page is used.
                    if (EmberApplication.isKindle) {
                        activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://www.amazon.com/gp/mas/dl/android?p=com.amazon.ember.android&showAll=1" ) ) );
                    } else {
                        try {
                            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.amazon.ember.android" ) ) );
                        } catch ( ActivityNotFoundException anfe ) {
                            activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=com.amazon.ember.android" ) ) );
                        }
                    }
                    // The flag is cleared only after a store page has been started, and this
                    // button, unlike the other two, does not navigate to the gateway.
                    SharedPreferenceHelper.setBooleanPreference(activity.getApplicationContext(), RATE_APP_KEY, false);
                }
            } );
            alert.show( );
            askedForRate = true;
        }
        return askedForRate;
    }


    public static void exit(Activity activity) {
        // CLEAR_TOP brings an existing BasementActivity in the task to the front and closes the
        // activities above it, and the exit extra is passed along to it.
        final Intent exitIntent = new Intent( activity, BasementActivity.class ).setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        exitIntent.putExtra( "exit", true );
        activity.startActivity( exitIntent );
    }


	/**
	 * Dialog button listener that finishes the given activity.
	 */
	public static DialogInterface.OnClickListener finishWebView( final Activity activity ) {
		DialogInterface.OnClickListener returnValue = new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
                activity.finish();
			}
		};
		return returnValue;
	}

	public static DialogInterface.OnClickListener okayWebviewCompleteError() {
		DialogInterface.OnClickListener returnValue = new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				// cancel() is used rather than dismiss() so that the dialog's OnCancelListener,
				// such as the one built by onCancelWebviewComplete, also runs.
				dialog.cancel();
			}
		};
		return returnValue;
	}

	/**
	 * Cancel listener that finishes the activity whenever the dialog is cancelled, by back press
	 * or by a call to cancel().
	 */
	public static DialogInterface.OnCancelListener onCancelWebviewComplete(final Activity activity) {
		DialogInterface.OnCancelListener returnValue = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		};
		return returnValue;
	}
}
