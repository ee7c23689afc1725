package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Shows a list of Destination Groups related to travel.
 */
public class DestinationGroupListActivity extends SingleFragmentActivity {
    public static final String TITLE = "title";

    @Override
    public Fragment createFragment() {
        return DestinationGroupListFragment.newInstance();
    }

    @Override
    /**
     * Do not show back logo.
     */
    public int backLogo() {
        return 0;
    }

    @Override
    /**
     * Do not show an Ember logo
     */
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getTitleLabel() {
        String title;

        //if opened by intent
        if(getIntent().getStringExtra(TITLE) != null) {
            title = getIntent().getStringExtra(TITLE);
        } else {
            //if opened by deep link
            String destinationGroupList = getIntent().getDataString();
            // Deep-link launches carry no extra, so the title comes from the "title" query
            // parameter and is null if the link lacks it.
            Uri parsedUri = Uri.parse(destinationGroupList);

            title = parsedUri.getQueryParameter("title");
        }

        return title;
    }

    /**
     * Create the {@link Intent} for this Activity with the {@link #TITLE} parameter in for
     * an internal Intent.
     */
    public static void startInstance(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);

        Intent intent = new Intent(context, DestinationGroupListActivity.class);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
