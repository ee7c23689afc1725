package com.amazon.ember.android.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.ember.android.alerts.CustomMessageAndFinishOnCloseAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;

public class ConnectionStatus {

    /**
     * Used only when the dialog closes the activity.
     */
    private static final String NO_CONNECTION_MESSAGE = "Please connect to the Internet to access this page.";

    /**
     * True when the system reports an active network that is connected.
     */
    public static boolean isOnline(Context context) {
        // A null context or a missing connectivity service counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // This reflects only the system's network state. A request can still fail while this
        // returns true.
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no connection; with finishOnClose the activity is finished when the
     * dialog is closed, otherwise the dialog offers the wireless settings.
     */
    public static void showNoConnectionDialog(Activity activity, boolean finishOnClose) {
        // The message is fixed. The plain alert is used when the activity stays open.
        if (finishOnClose) {
            CustomMessageAndFinishOnCloseAlert.showDialog(activity, NO_CONNECTION_MESSAGE);
        } else {
            NoInternetAlert.showDialog(activity);
        }
    }
}
