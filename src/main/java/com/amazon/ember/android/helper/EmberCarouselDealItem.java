/*
 * Builds one carousel page for a deal and fills every view in the inflated layout from the
 * DealSummary: the hero image, title, merchant, location, price or coupon label, savings, sash and
 * rating. On large tablets the thumbnail is requested at a computed width and shown as is; on
 * other devices it passes through BlurTransformation, which blurs its lower band. A click logs a
 * slot-tagged metric, stores the offer source in shared preferences, opens the deal details screen
 * and bumps the subvertical's click count. The constructor must store every field before calling
 * inflateView, because both the view setup and the click listener read them.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberLargeRatingBar;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.verticals.Subvertical;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.DecimalFormat;

public class EmberCarouselDealItem extends LinearLayout {
    private DealSummary mDealSummary;
    private Subvertical mSubvertical;
    /**
     * Forwarded unchanged to DealDetailsActivity.dealDetailIntent when the page is clicked.
     */
    private boolean mShouldShouldUserLocationBanner;
    /**
     * Carousel position of this page; it becomes part of the click metric name and of the stored
     * offer source.
     */
    private int mSlot;

    public EmberCarouselDealItem(Context context, DealSummary dealSummary, Subvertical subvertical, boolean shouldShouldUserLocationBanner, int slot) {
        super(context);
        mDealSummary = dealSummary;
        mSubvertical = subvertical;
        mShouldShouldUserLocationBanner = shouldShouldUserLocationBanner;
        mSlot = slot;
        // Must come last: inflateView reads mDealSummary, mSlot and the other fields, and its
        // click listener captures them.
        inflateView(context);
    }

    private void inflateView(final Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.carousel_deal_item, this, true);

        ImageView img = (ImageView) findViewById(R.id.img);
        // The image holder is sized to half the screen width minus one carousel margin, and that
        // width is also put in the request URL. For example, 1600 px wide with a 20 px margin
        // gives 780.
        if (EmberApplication.isTabletLarge(context)) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int margin = getResources().getDimensionPixelSize(R.dimen.carousel_margin);
            int width = displayMetrics.widthPixels / 2 - margin;
            // The computed pixel width is inserted between the fixed suffix pieces, e.g. thumbnail
            // + "._UX780_.".
            String imageUrl = mDealSummary.getThumbnailUrl() + "._UX" + width + "_.";
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            findViewById(R.id.deal_image_holder).setLayoutParams(params);

            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.deal_list_hero_image_placeholder)
                    .error(R.drawable.deal_list_hero_image_placeholder)
                    .into(img);
        } else {
            // Other devices get the URL from Images.getDealHeroListCellImageUrl and run the result
            // through BlurTransformation before display; the placeholder shows while loading and
            // on error.
            Picasso.with(context)
                    .load(Images.getDealHeroListCellImageUrl(context, mDealSummary.getThumbnailUrl()))
                    .transform(new BlurTransformation())
                    .placeholder(R.drawable.deal_list_hero_image_placeholder)
                    .error(R.drawable.deal_list_hero_image_placeholder)
                    .into(img);
        }

        TextView descriptionTextView = (TextView)findViewById(R.id.description);
        descriptionTextView.setText(mDealSummary.getTitle());

        TextView merchantTextView = (TextView)findViewById(R.id.merchant);
        // findViewById returns null when the inflated layout has no view with this id, so
        // merchant, savings, sash and rating are optional here. Description, distance, price,
        // from, currency and unit are assumed present.
        if (merchantTextView != null) {
            merchantTextView.setText(mDealSummary.getMerchant());
        }

        TextView distanceTextView = (TextView)findViewById(R.id.distance);
        distanceTextView.setText(mDealSummary.getLocation());

        TextView savingsTextView = (TextView)findViewById(R.id.savings);

        if (mDealSummary.isIsCoupon()) {
            // Coupons overwrite the UI to display the price as "Coupon"
            TextView priceTextView = (TextView)findViewById(R.id.price);
            priceTextView.setText("Coupon");
            findViewById(R.id.from).setVisibility(GONE);
            findViewById(R.id.currency).setVisibility(GONE);
            findViewById(R.id.unit).setVisibility(GONE);
            if (savingsTextView != null) {
                savingsTextView.setVisibility(GONE);
            }
        } else {
            // Show the "from" field if we have a range of prices for this deal
            if (mDealSummary.isHasMultipleOptionPrices()) {
                findViewById(R.id.from).setVisibility(VISIBLE);
            } else {
               findViewById(R.id.from).setVisibility(GONE);
            }

            // Set currency
            String currencySymbol = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).currencySymbol;
            TextView currencyTextView = (TextView)findViewById(R.id.currency);
            currencyTextView.setText(currencySymbol);
            currencyTextView.setVisibility(VISIBLE);

            // Set price
            TextView priceTextView = (TextView)findViewById(R.id.price);

            // With no cheapest price the price view is hidden, but the currency symbol above stays
            // visible.
            if (mDealSummary.getCheapestOptionPrice() != null) {
                // Ensure localized/rounded pricing
                DecimalFormat df = new DecimalFormat("#.##");
                // The amount is divided by 100.0 and formatted with at most two decimals, using
                // the default locale's separator. For example, 1999 gives "19.99", 1950 gives
                // "19.5" and 2000 gives "20".
                String priceText = String.valueOf(df.format(mDealSummary.getCheapestOptionPrice().getAmount() / 100.0));

                priceTextView.setText(priceText);
                priceTextView.setVisibility(VISIBLE);
            } else {
                priceTextView.setVisibility(GONE);
            }

            TextView unitTextView = (TextView)findViewById(R.id.unit);
            // An empty or null pricing unit hides the unit label; otherwise the label shows the
            // unit text.
            if(TextUtils.isEmpty(mDealSummary.getCheapestOptionPricingUnit())){
                unitTextView.setVisibility(GONE);
            } else {
                unitTextView.setText(mDealSummary.getCheapestOptionPricingUnit());
                unitTextView.setVisibility(VISIBLE);
            }

            if (savingsTextView != null){
                //If the saving percentage is supposed to be hidden from display, then hide savingsTextView and exit.
                if (DealsViewUtils.shouldHideValueAndSavings(mDealSummary)) {
                    savingsTextView.setVisibility(GONE);
                }
                else {
                    // The 100.0 factor makes the arithmetic floating point before the division.
                    // For example, value 5000 and price 3500 give 30.0, shown as "(Save 30%)"; 1/3
                    // off rounds to 33.
                    double savingsPercentage = 100.0 * (mDealSummary.getCheapestOptionValue().getAmount() - mDealSummary.getCheapestOptionPrice().getAmount()) /
                            mDealSummary.getCheapestOptionValue().getAmount();

                    // Set Savings Text
                    savingsTextView.setText("(Save " + Long.toString(Math.round(savingsPercentage)) + "%)");
                    savingsTextView.setVisibility(VISIBLE);
                }
            }
        }

        TextView sashTextView = (TextView) findViewById(R.id.sash);
        if (sashTextView != null) {
            if (!TextUtils.isEmpty(mDealSummary.getBuyabilityText())) {
                sashTextView.setText(mDealSummary.getBuyabilityText());
                sashTextView.setVisibility(VISIBLE);
            } else {
                sashTextView.setVisibility(GONE);
            }
        }

        EmberLargeRatingBar ratingBar = (EmberLargeRatingBar) findViewById(R.id.bar);

        if (ratingBar != null) {
            // A deal with no ratings (count 0) hides the bar entirely instead of showing empty
            // stars.
            if (mDealSummary.getNumRatings() < 1) {
                ratingBar.setVisibility(GONE);
            }
            else {
                ratingBar.setVisibility(VISIBLE);
                ratingBar.setCount(mDealSummary.getNumRatings());
                ratingBar.setRating((float) mDealSummary.getRating());
            }
        }

        // The click records the metric first, then stores the offer source, starts the details
        // activity and finally increments the per-subvertical click count.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("CarouselItemClick_" + mSlot, mDealSummary.getIdentifier());
                // The offer source is stored under the "internalOfferSource" key; slot 2 stores
                // "Carousel_2".
                SharedPreferenceHelper.setPreference(context.getApplicationContext(), "internalOfferSource", carouselIdAndSlot());
                context.startActivity(DealDetailsActivity.dealDetailIntent(context, mDealSummary.getDetailsUrl(), mShouldShouldUserLocationBanner, true));
                // mSubvertical is first dereferenced here, at click time, so a page built with a
                // null subvertical fails only when it is tapped.
                SharedPreferenceHelper.incrementCarouselClickMetric(context, mSubvertical.getIdentifier());
            }
        });
    }

    private String carouselIdAndSlot() { return "Carousel_" + mSlot; }

    // BlurTransformation:
    // Blurs the image from the 60% point in the y direction down to the bottom of its 16:9 displayed area,
    // fading the blur in through an alpha gradient.
    private static class BlurTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            Bitmap mutableBitmap;
            // Drawing needs a mutable bitmap. An immutable input is copied as RGB_565 and the
            // original is recycled, since Picasso expects the input to be recycled when a
            // different bitmap is returned.
            if (bitmap.isMutable()) {
                mutableBitmap = bitmap;
            } else {
                mutableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                bitmap.recycle();
            }

            int width = mutableBitmap.getWidth();
            int height = mutableBitmap.getHeight();
            // Shrinking to one fifteenth and scaling back up with filtering smears detail into the
            // blur; 900x600 goes through 60x40.
            int smallWidth = width / 15;
            int smallHeight = height / 15;
            int startOfBlurredPortion = (int) (height * .6);
            int croppedHeight = (int) (width / (double) (16.0f/9.0f));
            int yOffset = Math.max(0, (height - croppedHeight) / 2);
            // For 900x600: start 360, cropped 506, yOffset 47, strip height 193. If the image is
            // wider than 16:9, the offset is zero and the strip runs to the bottom.
            int blurredSectionHeight = height - startOfBlurredPortion - yOffset;

            // Blur by scaling the bitmap down and back up again
            Bitmap smallBitmap = Bitmap.createScaledBitmap(mutableBitmap, smallWidth, smallHeight, true);
            Bitmap blurredBitmap = Bitmap.createScaledBitmap(smallBitmap, mutableBitmap.getWidth(), mutableBitmap.getHeight(), true);
            smallBitmap.recycle();
            // Only the rows from startOfBlurredPortion down through blurredSectionHeight are kept
            // from the blurred copy; the full blurred image is recycled once this strip exists.
            Bitmap blurredBitmapPortion = Bitmap.createBitmap(blurredBitmap, 0, startOfBlurredPortion, width, blurredSectionHeight);
            blurredBitmap.recycle();
            // The mask has the strip's size, so painting it at startOfBlurredPortion covers
            // exactly the band being blurred.
            Bitmap alphaMask = createAlphaMask(width, blurredSectionHeight);
            Paint blurredPaint = new Paint();
            BitmapShader fade = new BitmapShader(blurredBitmapPortion, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
            blurredPaint.setShader(fade);
            Canvas mutableCanvas = new Canvas(mutableBitmap);

            // The mask is an alpha-only bitmap, so the paint's shader supplies the colour and the
            // mask's alpha sets how much of the blurred strip covers the original pixels.
            mutableCanvas.drawBitmap(alphaMask, 0, startOfBlurredPortion, blurredPaint);
            blurredBitmapPortion.recycle();
            alphaMask.recycle();
            return mutableBitmap;
        }

        private static Bitmap createAlphaMask(int width, int height) {
            Paint alphaMaskPaint = new Paint();
            // The gradient runs from 0x40 alpha at the top row to 0xFF at the bottom, so the blur
            // starts faint and becomes fully opaque.
            Shader alphaFade = new LinearGradient(0, 0, 0, height, 0x40000000, 0xFF000000, Shader.TileMode.CLAMP);
            alphaMaskPaint.setShader(alphaFade);

            Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mutableCanvas = new Canvas(maskBitmap);
            mutableCanvas.drawRect(0, 0, width, height, alphaMaskPaint);
            // extractAlpha keeps only the alpha channel, which is the form the draw above uses as
            // a coverage mask.
            return maskBitmap.extractAlpha();
        }

        @Override public String key() {
            // Picasso includes this key in its cache key for transformed images. The
            // transformation has no parameters, so a constant string is enough.
            return "blur()";
        }
    }

}
