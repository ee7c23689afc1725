/*
 * Displays one carousel page for a promoted subvertical: its image, plus an underlined extra-info
 * button when the subvertical has a button title and a scheme URL that the device can open. A tap
 * on the page logs a slot-tagged metric and then navigates according to the subvertical's
 * presentation style. Featured deals and featured deal collections open PromotionsActivity, and
 * merchandized verticals start an intent built from the subvertical URL. Any other style navigates
 * nowhere, but the click count still goes up. The button has its own listener, so it opens the
 * scheme URL with ACTION_VIEW.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.promotions_navigation.PromotionsActivity;
import com.amazon.ember.mobile.verticals.Subvertical;
import com.squareup.picasso.Picasso;

public class EmberCarouselPromoItem extends LinearLayout {
    private Subvertical mSubvertical;
    private int mSlot;

    public EmberCarouselPromoItem(final Context context, Subvertical subvertical, int slot) {
        super(context);
        mSubvertical = subvertical;
        // Both fields must be set before inflateView, because the layout setup and the click
        // listener read them.
        mSlot = slot;
        inflateView(context);
    }

    private void inflateView(final Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.carousel_image_item, this, true);
        // The conditions short-circuit, so isSchemeUrlAvailable is called only with a non-empty
        // scheme URL; if any condition fails, the button keeps the visibility set in the layout.
        if(!TextUtils.isEmpty(mSubvertical.getAdditionalInfoButtonTitle())
                && !TextUtils.isEmpty(mSubvertical.getAdditionalInfoSchemeUrl())
                && EmberApplication.isSchemeUrlAvailable(context, mSubvertical.getAdditionalInfoSchemeUrl())){
            configureAdditionalInfoButton(context);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("CarouselItemClick_" + mSlot, mSubvertical.getIdentifier());

                // Forward on a promotion specific intent for a promotion
                if ("FEATURED_DEAL".equals(mSubvertical.getPresentationStyle()) || "FEATURED_DEAL_COLLECTION".equals(mSubvertical.getPresentationStyle())) {
                    PromotionsActivity.startPromotionsActivity(context, mSubvertical.getUrl(), mSubvertical.getIdentifier(), true, mSlot,
                            getResources().getString(R.string.home_back_nav),
                            mSubvertical.getDisplayName(),
                            mSubvertical.getAdditionalInfoSchemeUrl(),
                            mSubvertical.getAdditionalInfoButtonTitle(),
                            mSubvertical.getAdditionalInfoSummaryText());
                } else if ("MERCHANDIZED_VERTICAL".equals(mSubvertical.getPresentationStyle())) {
                    // The intent carries only the data URL, so Android resolves the target from
                    // that URL. The extras tell the receiver that the carousel started it and at
                    // which slot.
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(mSubvertical.getUrl()));
                    intent.putExtra("fromCarousel", true);
                    intent.putExtra("carouselSlot", mSlot);
                    context.startActivity(intent);
                }

                // Runs after either branch, and also when the style matched neither, so every tap
                // counts.
                SharedPreferenceHelper.incrementCarouselClickMetric(context, mSubvertical.getIdentifier());
            }
        });

        ImageView img = (ImageView) findViewById(R.id.img);
        Picasso.with(context)
                .load(mSubvertical.getImageUrl())
                .placeholder(R.drawable.deal_list_hero_image_placeholder)
                .error(R.drawable.deal_list_hero_image_placeholder)
                .into(img);
    }

    private void configureAdditionalInfoButton(final Context context) {
        EmberCustomTypefaceButton additionalInfoButton = (EmberCustomTypefaceButton) findViewById(R.id.additionalInfoButton);
        additionalInfoButton.setVisibility(VISIBLE);
        additionalInfoButton.setText(mSubvertical.getAdditionalInfoButtonTitle());
        // The underline flag is OR-ed into the existing paint flags so the button's other text
        // flags are kept.
        additionalInfoButton.setPaintFlags(additionalInfoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        additionalInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mSubvertical.getAdditionalInfoSchemeUrl()));
                context.startActivity(infoIntent);
            }
        });
    }
}
