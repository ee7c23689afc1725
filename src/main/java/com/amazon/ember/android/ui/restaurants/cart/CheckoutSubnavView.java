/*
 * A header bar holding an add-more-items button and a checkout button, shown and hidden with fade
 * animations. Every constructor inflates the layout into this view, keeps the two buttons and
 * loads the two animations once, then the view starts GONE. Callers attach click listeners and
 * toggle the checkout button through the setters. They call setVisible to fade the whole bar in or
 * out, and the animation listeners apply the final visibility.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;

/**
 * The cart page header view.
 */
public class CheckoutSubnavView extends LinearLayout {
    private EmberButton mAddMoreItemsButton;
    private EmberButton mCheckoutButton;

    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;

    public CheckoutSubnavView(Context context) {
        super(context);
        inflateView(context);
    }

    public CheckoutSubnavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11 on, which the annotation
     * records.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CheckoutSubnavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's content becomes children of this LinearLayout and
        // the returned view is this root, so the lookups below search the whole subtree.
        View view = li.inflate(R.layout.restaurants_cart_checkout_subnav, this, true);

        mAddMoreItemsButton = (EmberButton) view.findViewById(R.id.add_more_items_button);
        mCheckoutButton = (EmberButton) view.findViewById(R.id.checkout_button);

        mFadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fadein);
        mFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fadeout);

        // Setting VISIBLE at start makes the bar appear before the fade runs, since it may be GONE
        // or INVISIBLE when the fade-in begins.
        mFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                CheckoutSubnavView.this.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                CheckoutSubnavView.this.setVisibility(View.VISIBLE);
            }
        });

        // Fading out ends in INVISIBLE rather than GONE, so after the first show the bar keeps its
        // layout space while hidden.
        mFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                CheckoutSubnavView.this.setVisibility(View.INVISIBLE);
            }
        });

        //hidden by default
        this.setVisibility(View.GONE);
    }

    /**
     * GONE removes the checkout button from the layout rather than leaving an empty gap.
     */
    public void setCheckoutButtonVisible(final boolean visible) {
        if (mCheckoutButton != null) {
            mCheckoutButton.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    public void setAddMoreItemsButtonOnClickListener(final OnClickListener listener) {
        // A null listener is ignored, so these setters cannot clear a listener already set.
        if (mAddMoreItemsButton != null && listener != null) {
            mAddMoreItemsButton.setOnClickListener(listener);
        }
    }

    public void setAddMoreItemsButtonText(final CharSequence text) {
        if (mAddMoreItemsButton != null) {
            mAddMoreItemsButton.setText(text);
        }
    }

    public void setCheckoutButtonOnClickListener(final OnClickListener listener) {
        if (mCheckoutButton != null && listener != null) {
            mCheckoutButton.setOnClickListener(listener);
        }
    }

    /**
     * The current visibility decides the action: showing fades in from GONE or INVISIBLE, or during
     * a fade-out, and hiding fades out only from VISIBLE. Repeated calls with the same value do
     * nothing. Hiding becomes effective when the animation ends, so a show call made during a
     * fade-out replaces it with the fade-in.
     */
    public void setVisible(final boolean visible) {
        // getAnimation returns the animation last started on this view; a fade-out that has begun
        // but not ended means the bar is still VISIBLE but about to be hidden.
        boolean fadingOut = this.getAnimation() == mFadeOutAnim && !mFadeOutAnim.hasEnded();
        // Example: VISIBLE and mid fade-out, setVisible(true) starts the fade-in; VISIBLE with no
        // fade-out running, setVisible(true) starts nothing.
        if (visible && (fadingOut || this.getVisibility() == View.GONE || this.getVisibility() == View.INVISIBLE)) {
            this.startAnimation(mFadeInAnim);
        } else {
            // Example: INVISIBLE after a fade-out, setVisible(false) starts nothing; VISIBLE,
            // including during a fade-in, it starts the fade-out.
            if (!visible && this.getVisibility() != View.GONE && this.getVisibility() != View.INVISIBLE) {
                this.startAnimation(mFadeOutAnim);
            }
        }
    }
}
