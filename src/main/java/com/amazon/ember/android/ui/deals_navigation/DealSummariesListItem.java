package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.items.DealSummary;
import com.squareup.picasso.Picasso;

/**
 * A view representing a row in a dealSummaries list
 */
public class DealSummariesListItem extends LinearLayout {
    protected ImageView mImageView;
    private TextView mLocation;
    private TextView mTitle;
    private TextView mMerchant;
    private TextView mPrice;
    private TextView mValue;
    private TextView mCurrency;
    private TextView mFrom;
    private TextView mUnit;
    private TextView mSash;
    private ViewGroup mFreeViewGroup;
    private View mDividerMid;
    private ViewGroup mPriceBlock;
    private ViewGroup mValueSavingsBlock;
    private EmberRatingBar mEmberRatingBar;

    public DealSummariesListItem(Context context) {
        super(context);
        inflateView(context);
    }

    public DealSummariesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);

    }

    public DealSummariesListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);

    }

    /**
     * The row selector background is set before inflation so every constructor gets the same
     * pressed and selected look.
     */
    private void inflateView(Context context) {
        setBackgroundResource(R.drawable.row_selector_white);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getViewLayoutResourceId(), this, true);

        mImageView = (ImageView)findViewById(R.id.row_icon);
        mLocation = (TextView)findViewById(R.id.row_location);
        mTitle = (TextView)findViewById(R.id.row_title);
        mMerchant = (TextView)findViewById(R.id.row_merchant);
        mPrice = (TextView)findViewById(R.id.row_price);
        mCurrency = (TextView)findViewById(R.id.row_currency);
        mValue = (TextView)findViewById(R.id.row_value);
        mFrom = (TextView)findViewById(R.id.row_from);
        mSash = (TextView)findViewById(R.id.sash_icon);
        mUnit = (TextView)findViewById(R.id.row_unit);
        mFreeViewGroup = (ViewGroup) findViewById(R.id.row_free_voucher_block);
        mDividerMid = findViewById(R.id.row_divider);
        mPriceBlock = (ViewGroup) findViewById(R.id.row_price_block);
        mValueSavingsBlock = (ViewGroup) findViewById(R.id.row_value_savings_block);
        mEmberRatingBar = (EmberRatingBar)findViewById(R.id.bar);
        // strike through the original value
        mValue.setPaintFlags( mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
    }

    /**
     * A null summary leaves the row unchanged, including any previously bound image.
     */
    public void configureCell(DealSummary dealSummary) {
        if (dealSummary != null) {
            Context context = this.getContext();

            if (!dealSummary.isHasMultipleOptionPrices()) {
                mFrom.setVisibility(GONE);
            } else {
                mFrom.setVisibility(VISIBLE);
            }

            if (mEmberRatingBar != null) {
                if (dealSummary.getNumRatings() < 1) {
                    mEmberRatingBar.setVisibility(View.GONE);
                } else {
                    mEmberRatingBar.setCount(dealSummary.getNumRatings());
                    mEmberRatingBar.setRating((float)dealSummary.getRating());
                    mEmberRatingBar.setVisibility(View.VISIBLE);                                        
                }
            }

            // Text fields are only overwritten when the summary has a value, so a recycled row can
            // keep the previous deal's text if a field is null.
            if (mLocation != null && dealSummary.getLocation() != null) {
               mLocation.setText(dealSummary.getLocation());
            }

            if (mTitle != null && dealSummary.getTitle() != null) {
                mTitle.setText(dealSummary.getTitle());
            }

            if (mMerchant != null && dealSummary.getMerchant() != null) {
                mMerchant.setText(dealSummary.getMerchant());
            }

            // When the deal is coupon, it doesn't have price or value. Only shows
            // deal title and merchant name.
            if (dealSummary.isIsCoupon()) {
                // hide everything about the price of the deal.
                mFrom.setVisibility(View.GONE);
                // The divider is optional in the layout; the price blocks and free-voucher group
                // are assumed present.
                if(mDividerMid != null) {
                    mDividerMid.setVisibility(View.GONE);
                }
                mPriceBlock.setVisibility(View.GONE);
                mValueSavingsBlock.setVisibility(View.GONE);

                // show free voucher condition.
                mFreeViewGroup.setVisibility(View.VISIBLE);
            } else {
                // Make sure all the price information are in visible state.
                if(mDividerMid != null) {
                    mDividerMid.setVisibility(View.VISIBLE);
                }
                mPriceBlock.setVisibility(View.VISIBLE);
                mValueSavingsBlock.setVisibility(View.VISIBLE);

                // Hide free vouchers views.
                mFreeViewGroup.setVisibility(View.GONE);

                String currencySymbol = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).currencySymbol;

                // The price block is filled only when both price and value views exist.
                if(mPrice != null && mValue != null) {
                    String priceText = dealSummary.getCheapestOptionPriceDisplayString();
                    mCurrency.setText(currencySymbol);
                    mCurrency.setVisibility(VISIBLE);

                    if (mUnit != null) {
                        if(!TextUtils.isEmpty(dealSummary.getCheapestOptionPricingUnit())) {
                            mUnit.setText(dealSummary.getCheapestOptionPricingUnit());
                            mUnit.setVisibility(View.VISIBLE);
                        } else {
                            mUnit.setVisibility(View.GONE);
                        }
                    }

                    // hide value & savings on conditions
                    if (shouldHideValueAndSavings(dealSummary)) {
                        mValueSavingsBlock.setVisibility(View.GONE);
                    }

                    mPrice.setText(priceText);        
                    // A value display string is needed as well as a value object, so an empty
                    // string never leaves a lone currency symbol in the struck-out field.
                    if (dealSummary.getCheapestOptionValue() == null ||
                            TextUtils.isEmpty(dealSummary.getCheapestOptionValueDisplayString())) {
                        mValueSavingsBlock.setVisibility(View.GONE);
                    } else {
                        mValue.setText(currencySymbol + dealSummary.getCheapestOptionValueDisplayString());
                        mValueSavingsBlock.setVisibility(View.VISIBLE);                    
                    }
                }
            }

            // Only show the buyability text if it is provided.
            if (!TextUtils.isEmpty(dealSummary.getBuyabilityText())) {
                mSash.setText(dealSummary.getBuyabilityText());
                mSash.setVisibility(VISIBLE);

                // hide value & savings while the buyability text is shown
                mValueSavingsBlock.setVisibility(View.GONE);
            } else {
                mSash.setVisibility(GONE);
            }
            
            String imageUrl = getOptimizedImageUrl(this.getContext(), dealSummary);
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(mImageView);
        }

    }
    
    /**
     * Helper method to optimize conditions when the value & savings
     * views should be hidden.  We hide when:
     * <ul>
     *   <li>Price or value is not known
     *   <li>Deal is a coupon
     *   <li>price or value is zero
     * </ul>
     * @param dealSummary
     * @return true if value / savings views should be hidden
     */
    private static boolean shouldHideValueAndSavings(DealSummary dealSummary) {
        return dealSummary.getCheapestOptionPrice() == null ||
                dealSummary.getCheapestOptionValue() == null ||
                dealSummary.isIsCoupon() ||
                dealSummary.getCheapestOptionPrice().getAmount() == 0 ||
                dealSummary.getCheapestOptionValue().getAmount() == 0;
    }

    /**
     * Returns resource url for optimum size to improve performance and memory allocation of the row image.
     * This can be overriden to accommodate different image sizes.
     * @return image url based off of the deal's thumbnail url
     */
    protected String getOptimizedImageUrl(Context context, DealSummary dealSummary) {
        return Images.getDealListCellImageUrl(context, dealSummary.getThumbnailUrl());
    }
    
    /**
     * Gets resource id of layout to inflate
     */
    protected int getViewLayoutResourceId() {
        return R.layout.offer_list_item;
    }

}
