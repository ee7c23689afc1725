package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

import java.util.ArrayList;

/**
 * Activity for destination property lists
 */
public class DestinationPropertyListActivity extends SingleFragmentActivity {

    /**
     * These keys name the intent extras read back in createFragment, getBackLabel and
     * getTitleLabel. Changing a key here changes both the writer and the reader.
     */
    public static final String ITEMS_URL = "itemsUrl";
    public static final String BACK_LABEL = "backLabel";
    public static final String TITLE_LABEL = "titleLabel";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE_URLS = "imagesUrls";
    public static final String PROPERTIES_SECTION_TITLE = "propertiesSectionTitle";
    public static final String DESTINATION_ID = "destinationId";

    /**
     * Creates an intent for this activity. All the parameters are used by the fragment that is created
     * in the activity.
     * @param src context
     * @param itemsUrl url that is to be used to fetch the deals for this view
     * @param backLabel back button label
     * @param titleLabel title shown
     * @param description description shown
     * @param imageUrls image urls that are in the left-right carousel of images
     * @param destinationPropertiesSectionTitle title for the properties section
     * @param destinationId id of the destination that this view is supposed to be for
     */
    public static void startInstance(Context src, String itemsUrl, String backLabel, String titleLabel
        , String description, ArrayList<String> imageUrls, String destinationPropertiesSectionTitle, String destinationId) {
        Bundle extras = new Bundle();
        extras.putString(ITEMS_URL, itemsUrl);
        extras.putString(BACK_LABEL, backLabel);
        extras.putString(TITLE_LABEL, titleLabel);
        extras.putString(DESCRIPTION, description);
        extras.putStringArrayList(IMAGE_URLS, imageUrls);
        extras.putString(PROPERTIES_SECTION_TITLE, destinationPropertiesSectionTitle);
        extras.putString(DESTINATION_ID, destinationId);

        Intent promoIntent = new Intent(src, DestinationPropertyListActivity.class);
        // NEW_TASK is set so the activity can be started from a context that is not an activity.
        promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promoIntent.putExtras(extras);
        src.startActivity(promoIntent);
    }

    @Override
    public Fragment createFragment() {
        // A missing extra reaches the fragment as null. The fragment hides the description and
        // section title when they are empty and skips the carousel items when the URL list is
        // null.
        return DestinationPropertyListFragment.newInstance(getIntent().getStringExtra(ITEMS_URL),
            getIntent().getStringExtra(DESCRIPTION), getIntent().getStringArrayListExtra(IMAGE_URLS), getIntent().
                getStringExtra(PROPERTIES_SECTION_TITLE), getIntent().getStringExtra(DESTINATION_ID));
    }

    /**
     * Returns no logo resource, which matches shouldShowBackLogo returning false.
     */
    @Override
    public int backLogo() {
        return 0;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getBackLabel() {
        return getIntent().getStringExtra(BACK_LABEL);
    }

    @Override
    public String getTitleLabel() {
        return getIntent().getStringExtra(TITLE_LABEL);
    }

}
