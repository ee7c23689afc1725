/*
 * Renders one deal as a grid cell. Each constructor inflates the layout named by
 * getViewLayoutResourceId and caches its child views. configureDealGridCell then fills those views
 * from a DealSummary and stores the details URL, identifier and position, which the getters
 * return. The thumbnail is loaded through Picasso from a URL that getImageUrl sizes to the grid
 * image width. Coupons show the fixed text "Coupon" in place of price and savings, and the rating
 * bar and unit views are updated only when the layout contains them.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import com.amazon.ember.android.R;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.mobile.items.DealSummary;
import com.squareup.picasso.Picasso;

/**
 * view for an element in dealSummaries grid
 */
public class DealSummariesGridCell extends RelativeLayout {

    private TextView mDealTitle;
    private TextView mDealGeo;
    private TextView mDealMerchant;
    private TextView mDealCurrency;
    private TextView mDealPrice;
    private TextView mDealSavings;
    private TextView mDealFrom;
    private TextView mSash;    
    /** Deal image */
    protected ImageView mDealImage;
    private String mDetailsUrl;
    private String mDealIdentifier;
    private EmberRatingBar mEmberRatingBar;
    private TextView mUnit;
    /**
     * Position passed to the last configureDealGridCell call with a non-null deal; stays 0 until
     * then.
     */
    private int mDealIndex;

    public DealSummariesGridCell(Context context) {
        super(context);
        inflateView(context);
    }

    public DealSummariesGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);        
    }

    public DealSummariesGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    /**
     * Shared by every constructor. Inflating with attachToRoot true makes the layout's children
     * direct children of this cell. findViewById returns null for ids the layout lacks, which is
     * why mEmberRatingBar and mUnit are null-checked later. Because this runs during construction,
     * an overriding getViewLayoutResourceId must not rely on the subclass's own fields.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getViewLayoutResourceId(), this, true);
        
        mDealImage = (ImageView)findViewById(R.id.deal_image);
        mDealTitle = (TextView)findViewById(R.id.deal_title);
        mDealMerchant = (TextView)findViewById(R.id.deal_merchant);
        mDealGeo = (TextView)findViewById(R.id.deal_geo);
        mDealCurrency = (TextView)findViewById(R.id.deal_price_currency);
        mDealPrice = (TextView)findViewById(R.id.deal_price);
        mDealSavings = (TextView)findViewById(R.id.deal_savings);
        mDealFrom = (TextView)findViewById(R.id.deal_from_label);
        mSash = (TextView)findViewById(R.id.sash_icon);
        mEmberRatingBar = (EmberRatingBar)findViewById(R.id.bar);
        mUnit = (TextView)findViewById(R.id.unit);
    }

    /**
     * A null deal changes nothing, so the views and the stored URL, identifier and position keep
     * the values from the previous deal.
     */
    public void configureDealGridCell(DealSummary deal, int position) {
        if (deal != null) {
        	mDealIndex = position;
        	        	        
            // The placeholder is shown while the image loads and stays if loading fails.
            Picasso.with(getContext()).load(getImageUrl(deal.getThumbnailUrl())).placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(mDealImage);
            mDetailsUrl = deal.getDetailsUrl();
            mDealIdentifier = deal.getIdentifier();
            
            mDealTitle.setText(deal.getTitle());
            
            mDealGeo.setText(deal.getLocation());
            mDealMerchant.setText(deal.getMerchant());
            // The "from" label appears only when the deal has several option prices.
            if (!deal.isHasMultipleOptionPrices()) {
            	mDealFrom.setVisibility(View.GONE);
            } else {
            	mDealFrom.setVisibility(View.VISIBLE);            	
            }
            
            String currencySymbol = MarketplaceManager.INSTANCE.getCurrentMarketplace(getContext()).currencySymbol;

            // When the deal is Coupon, there is no price and value to show
            // Only show deal title, merchant name, place, emberloha, buyability text.
            if (deal.isIsCoupon()) {
                // Coupons hide the "from" label even when there are several option prices. The
                // savings text is cleared, but its visibility is left unchanged.
                mDealFrom.setVisibility(GONE);
                mDealCurrency.setText("");
                mDealSavings.setText("");
                mDealPrice.setText("Coupon");
            } else {
                mDealCurrency.setText(currencySymbol);

                String priceText = deal.getCheapestOptionPriceDisplayString();
                mDealPrice.setText(priceText);

                // Without a value amount no savings can be computed, so the savings view is
                // hidden.
                if (deal.getCheapestOptionValue() == null) {
                    mDealSavings.setVisibility(GONE);
                } else {
                    // Example: value 50 and price 30 give a saving of 20 and 100*20/50 = 40.0,
                    // shown as "(Save 40%)". A result of 33.33 rounds to "(Save 33%)".
                    final double price = deal.getCheapestOptionValue().getAmount() - deal.getCheapestOptionPrice().getAmount();
                    final double percentage = 100.0 * price / deal.getCheapestOptionValue().getAmount();
                    mDealSavings.setText("(Save " + Long.toString(Math.round(percentage)) + "%)");
                    mDealSavings.setVisibility(VISIBLE);
                }
            }

            // The sash is visible only when the buyability text is non-null and non-empty.
            if (!TextUtils.isEmpty(deal.getBuyabilityText())) {
                mSash.setText(deal.getBuyabilityText());
                mSash.setVisibility(VISIBLE);
            } else {
                mSash.setVisibility(GONE);
            }
            if (mEmberRatingBar != null) {
                // With zero ratings the bar is hidden instead of showing an empty rating.
                if (deal.getNumRatings() < 1) {
                    mEmberRatingBar.setVisibility(View.GONE);
                } else {
                    mEmberRatingBar.setVisibility(View.VISIBLE);
                    mEmberRatingBar.setCount(deal.getNumRatings());
                    mEmberRatingBar.setRating((float)deal.getRating());
                }
            }

            if (mUnit != null) {
                // A null or empty pricing unit hides the unit view.
                if(TextUtils.isEmpty(deal.getCheapestOptionPricingUnit())) {
                    mUnit.setVisibility(View.GONE);
                } else {
                    mUnit.setText(deal.getCheapestOptionPricingUnit());
                    mUnit.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Gets url for the row image.  This can be overridden for custom
     * image url formatting if desired
     * @param imgUrl base image url to use
     * @return a url to fit with the size needed for the deal list
     */
    protected String getImageUrl(String imgUrl) {
    	// The width is rounded to a whole number, for example 150 for a
    	// 150-unit dimension.
    	float width = this.getContext().getResources().getDimension(R.dimen.gv_image_width);
    	// getDimension returns pixels, and Math.round turns 150.4 into 150, so an imgUrl "x"
    	// becomes "x._SX150_SCLZZZZZZZ_.jpg". Locale.US keeps the digits ASCII whatever the device
    	// locale.
    	String urlWithScale = String.format(Locale.US, "%s._SX%d_SCLZZZZZZZ_.jpg", imgUrl, Math.round(width));
    	return urlWithScale;
    }

    /**
     * Null until a non-null deal has been configured.
     */
    public String getDetailsUrl() {
        return mDetailsUrl;
    }
    
    public String getDealIdentifier() {
        return mDealIdentifier;
    }
    
    public int getDealPosition() {
    	return mDealIndex;
    }
   
    /**
     * Gets resource id of the view to inflate
     */
    protected int getViewLayoutResourceId() {
        // Default layout. Subclasses may return another layout, which must contain the same view
        // ids.
        return R.layout.deal_grid_cell;
    }

}
