package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Shows a list of Destinations related to a selected DestinationGroup.
 */
public class DestinationListActivity extends SingleFragmentActivity {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URL = "imageUrl";
    public static final String DESTINATION_GROUP_ID = "destinationGroupId";

    @Override
    public Fragment createFragment() {
        // Each extra may be null when the activity was not started through startInstance.
        return DestinationListFragment.newInstance(getIntent().getStringExtra(URL),
                getIntent().getStringExtra(DESCRIPTION),
                getIntent().getStringExtra(IMAGE_URL),
                getIntent().getStringExtra(DESTINATION_GROUP_ID));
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
     * Do not show ember logo.
     */
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    /**
     * Show back text.
     */
    public String getBackLabel() {
        // Trailing spaces are part of the label text.
        return "Back  ";
    }

    @Override
    public String getTitleLabel() {
        return getIntent().getStringExtra(TITLE);
    }

    /**
     * Create the {@link Intent} for this Activity with the {@link #TITLE},
     * {@link #URL}, {@link #DESCRIPTION}, {@link #IMAGE_URL} and
     * {@link #DESTINATION_GROUP_ID} parameters as an internal Intent.
     */
    public static void startInstance(Context context, String title, String url, String description, String imageUrl, String destinationGroupId) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(IMAGE_URL, imageUrl);
        bundle.putString(DESTINATION_GROUP_ID, destinationGroupId);

        Intent intent = new Intent(context, DestinationListActivity.class);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
