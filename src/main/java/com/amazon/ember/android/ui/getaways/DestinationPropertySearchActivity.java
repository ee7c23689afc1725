package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

import java.util.Date;

/**
 * Activity for destination property search results
 */
public class DestinationPropertySearchActivity extends SingleFragmentActivity {

    /**
     * These keys are shared by startInstance and createFragment, and must stay matched.
     */
    public static final String BACK_LABEL = "backLabel";
    public static final String DESTINATION_ID = "destinationId";
    public static final String DESTINATION_GROUP_ID = "destinationGroupId";
    public static final String CHECK_IN_DATE = "checkInDate";
    public static final String CHECK_OUT_DATE = "checkOutDate";

    /**
     * Creates an intent for this activity. All the parameters are used by the fragment that is created
     * in the activity.
     * @param src context
     * @param backLabel back button label
     * @param destinationId id of the destination
     * @param destinationGroupId id of destination group it belongs to
     * @param checkInDate checkin date of the search
     * @param checkOutDate checkout date of the search
     */
    public static void startInstance(Context src, String backLabel, Date checkInDate, Date checkOutDate
        , String destinationId, String destinationGroupId) {
        Bundle extras = new Bundle();
        extras.putString(BACK_LABEL, backLabel);
        extras.putString(DESTINATION_GROUP_ID, destinationGroupId);
        extras.putString(DESTINATION_ID, destinationId);
        // Dates travel as Serializable extras and are cast back to Date in createFragment. A null
        // date reaches the fragment as null.
        extras.putSerializable(CHECK_IN_DATE, checkInDate);
        extras.putSerializable(CHECK_OUT_DATE, checkOutDate);

        Intent promoIntent = new Intent(src, DestinationPropertySearchActivity.class);
        // NEW_TASK lets a non-activity context start this activity.
        promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promoIntent.putExtras(extras);
        src.startActivity(promoIntent);
    }

    @Override
    public Fragment createFragment() {
        return DestinationPropertySearchFragment.newInstance(getIntent().getStringExtra(DESTINATION_ID),
            getIntent().getStringExtra(DESTINATION_GROUP_ID), (Date)getIntent().getSerializableExtra(CHECK_IN_DATE),
            (Date)getIntent().getSerializableExtra(CHECK_OUT_DATE));
    }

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
        return "Results";
    }
}
