/*
 * Shows a closing notice built from two extras written by sunsetIntent. The message falls back to
 * a string resource when it is null or empty. When a voucher URL is present, a button opens that
 * page in a WebViewActivity that requires sign-in; otherwise the button is hidden.
 */
package com.amazon.ember.android.ui.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.ui.EmberActivity;

/**
 * Tells the user that the service is closing, with a link to their vouchers.
 */
public class SunsetActivity extends EmberActivity {

    /**
     * Extra keys shared by sunsetIntent and onCreate, so both must use the same names.
     */
    private static final String VOUCHER_URL = "voucherUrl";
    private static final String MESSAGE = "message";

    public static Intent sunsetIntent(Context context, String voucherUrl, String message) {
        Intent intent = new Intent(context, SunsetActivity.class);
        intent.putExtra(VOUCHER_URL, voucherUrl);
        intent.putExtra(MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sunset_view);

        String message = getIntent().getStringExtra(MESSAGE);
        ((TextView) findViewById(R.id.sunsetMessageLabel)).setText(
                TextUtils.isEmpty(message) ? getString(R.string.sunset_message) : message);

        final String voucherUrl = getIntent().getStringExtra(VOUCHER_URL);
        View viewVoucherButton = findViewById(R.id.viewVoucherButton);
        // Null and empty URLs both hide the button, so the click handler never sees an empty URL.
        if (TextUtils.isEmpty(voucherUrl)) {
            viewVoucherButton.setVisibility(View.GONE);
        } else {
            viewVoucherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A path is taken as a page of the marketplace's website.
                    String url = voucherUrl.startsWith("/")
                            ? MarketplaceManager.INSTANCE.getCurrentMarketplace(SunsetActivity.this).websiteEndpoint + voucherUrl
                            : voucherUrl;
                    // For a path such as /vouchers, the page opened is the current marketplace's
                    // websiteEndpoint followed by /vouchers; a full URL is passed unchanged.
                    Intent intent = new Intent(SunsetActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAM_START_URL, url);
                    intent.putExtra(WebViewActivity.PARAM_REQUIRES_AUTH, true);
                    startActivity(intent);
                }
            });
        }
    }
}
