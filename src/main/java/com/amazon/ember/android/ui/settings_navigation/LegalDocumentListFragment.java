/*
 * Shows a list of legal document titles and opens the chosen one in a web view. onAttach builds
 * the list of display texts from the enum, adding the cookie policy only for the GB marketplace,
 * and precomputes an app-version query string. onListItemClick maps the tapped text back to its
 * enum constant and loads the matching path under the current marketplace's website endpoint. If
 * the device is offline, it shows a no-internet dialog instead.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ApplicationInfoHelper;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;

import java.util.ArrayList;
import java.util.Arrays;

public class LegalDocumentListFragment extends EmberListFragment {

	/**
     * Legal documents shown in the list, keyed by their display text.
     */
    public enum ListItems {
        CONDITIONS_OF_USE ("Conditions of Use"), 
        PRIVACY_NOTICE ("Privacy Notice"),
        LICENSE_AGREEMENT ("License Agreement"), 
        THIRD_PARTY_LICENSING ("3rd Party Licensing"), 
        COOKIE_POLICY ("Cookies & Internet Advertising");


        public String text;

        ListItems(String text) {
            this.text = text;
        }

        /**
         * Linear search that compares display text exactly; returns null when no constant has that
         * text.
         */
        public static ListItems itemForText(String text) {
            for (ListItems item : ListItems.values()) {
                if (item.text.equals(text)) {
                    return item; 
                }
            }
            return null;
        }
    }
    
    private ArrayList<String> list = new ArrayList<String>();
    
    private String webviewVersionIdentifierQueryString;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    
    @Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Clearing first keeps entries from being duplicated if the fragment is attached again.
        list.clear();
        String[] settings = new String[]{ListItems.CONDITIONS_OF_USE.text, ListItems.PRIVACY_NOTICE.text, ListItems.LICENSE_AGREEMENT.text, ListItems.THIRD_PARTY_LICENSING.text};
        list.addAll(Arrays.asList(settings));
        
        Context context = getActivity();
        // Only the GB marketplace gets the cookie policy entry, appended last so it follows the
        // four common entries.
        if ("GB".equals(MarketplaceManager.INSTANCE.getCurrentMarketplace(context).marketplaceCode)) {
            list.add(ListItems.COOKIE_POLICY.text);
        }
        LegalDocumentListAdapter listAdapter = new LegalDocumentListAdapter(context, list);
        setListAdapter(listAdapter);
        // For version name 2.1 and version code 7 this yields ?p=android&vn=2.1&vc=7, which is
        // appended only to the license agreement and third-party licensing paths.
        webviewVersionIdentifierQueryString = "?p=android&vn=" + ApplicationInfoHelper.getApplicationVersionName(context) + "&vc=" + ApplicationInfoHelper.getApplicationVersionCode(context);
    }


    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {

        // The online check runs before the lookup, so no web view is started while offline; the
        // dialog is shown instead.
        if (!ConnectionStatus.isOnline(getActivity().getApplicationContext())) {
            NoInternetAlert.showDialog(getActivity());
            return;
        }
        // The list holds only texts taken from ListItems, so the lookup finds a constant for every
        // position.
        ListItems item = ListItems.itemForText(list.get(position));

        switch (item) {
            case CONDITIONS_OF_USE:
                loadWebView("/terms");
                break;

            case PRIVACY_NOTICE:
                loadWebView("/privacy");
                break;

            case LICENSE_AGREEMENT:
                loadWebView("/mobileapp/licenseAgreement" + webviewVersionIdentifierQueryString);
                break;

            case THIRD_PARTY_LICENSING:
                loadWebView("/mobileapp/thirdPartyLicensing" + webviewVersionIdentifierQueryString);
                break;
                
            case COOKIE_POLICY:
                loadWebView("/cookiepolicy");
                break;

            default:
                break;
        }
    }

    private boolean loadWebView(String endpoint) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The marketplace endpoint is read at click time; for an endpoint E and the path /privacy,
        // the web view starts at E/privacy.
        intent.putExtra("startUrl", getWebsiteEndpoint(getActivity()) + endpoint);
        startActivity(intent);
        return true;
    }
    
    String getWebsiteEndpoint(Context context) {
        return MarketplaceManager.INSTANCE.getCurrentMarketplace(context).websiteEndpoint; 
    }
}
