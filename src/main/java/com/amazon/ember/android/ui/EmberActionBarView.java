package com.amazon.ember.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberCustomTypefaceButton;
import com.amazon.ember.android.helper.EmberTextView;

/**
 * Custom action bar that centres the logo or the view title against the full screen width by
 * setting left padding, not by gravity.
 */
public class EmberActionBarView extends RelativeLayout {
  EmberCustomTypefaceButton mCart;
  ProgressBar mProgressBar;
  ImageView mLogo;
  LinearLayout mBackNav;
  EmberTextView mBackTitle;
  EmberTextView mViewTitle;

  public EmberActionBarView(final Context context) {
    super(context);
    setupView(context);
  }

  public EmberActionBarView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  private void setupView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.ember_action_bar_view, this, true);
    mCart = (EmberCustomTypefaceButton) findViewById(R.id.cart);
    mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    mLogo = (ImageView) findViewById(R.id.logo);
    mBackNav = (LinearLayout) findViewById(R.id.back_nav);
    mBackTitle = (EmberTextView) findViewById(R.id.back_title);
    mViewTitle = (EmberTextView) findViewById(R.id.view_title);

    // Center the logo based on the ActionBar's total width. Since we center
    // within
    // the ImageView, we adjust the ImageView's padding.
    final int screenCenter = getResources().getDisplayMetrics().widthPixels / 2;
    // Requires the logo ImageView to have a drawable set in the layout, or this call fails with a
    // null pointer.
    final int imageHalfWidth = mLogo.getDrawable().getIntrinsicWidth() / 2;
    final int hamburgerWidth = getResources().getDimensionPixelSize(R.dimen.hamburger_width);

    // The padding is measured from after the hamburger button. Example: a 1080 px screen, a 200 px
    // logo and a 96 px hamburger give 540 - 100 - 96 = 344 px. This value is not clamped and can
    // be negative on narrow screens.
    final int leftPaddingToCenterLogo = screenCenter - imageHalfWidth - hamburgerWidth;
    mLogo.setPadding(leftPaddingToCenterLogo, 0, 0, 0);
  }

  public void setLogoVisibility(int visibility) {
    mLogo.setVisibility(visibility);
  }

  public void setBackNavVisibility(final int visibility) {
    mBackNav.setVisibility(visibility);
  }

  public void setBackTitle(final String title) {
    mBackTitle.setText(title);
  }

  /**
   * A null or empty title leaves the back nav as it was; it does not hide it.
   */
  public void showBackTitle(final String title) {
    if (!TextUtils.isEmpty(title)) {
      setBackTitle(title);
      setBackNavVisibility(View.VISIBLE);
    }
  }

  public void setBackNavOnClickListener(View.OnClickListener l) {
    mBackNav.setOnClickListener(l);
  }

  public void setViewTitleVisibility(final int visibility) {
    mViewTitle.setVisibility(visibility);
  }

  /**
   * Sets the view title. The title will be placed in the middle of the
   * ActionBar by adjusting the left padding of the title view. The width
   * of the text to display is measured and the hamburger or back button
   * is accounted for so it appears somewhat centered.
   **/
  public void setViewTitle(final String title) {
    mViewTitle.setText(title);
    adjustTitleViewLayout();
  }

  // center title based on presence of back button. no back button = hamburger
  // button
  private void adjustTitleViewLayout() {
    if (mBackNav.getVisibility() == View.GONE) {
      centerTitleViewWithHamburgerButton();
    } else {
      centerTitleViewWithBackButton();
    }
  }

  private void centerTitleViewWithBackButton() {
    // this method accounts for
    // cases where the viewTitle would overlap with the back navigation. to
    // solve,
    // we figure out the screen center (as above with the logo and hamburger
    // icon). We then determine the mViewTitle's width and center it
    // around that. On the left side, we account for a situation where we
    // may overlap with the back button. If the centered position will
    // cause an overlap, use chevron width + back title width.
    int screenCenter = getResources().getDisplayMetrics().widthPixels / 2;
    final int viewTitleHalfWidth = mViewTitle.measureTextWidth() / 2;
    final int chevronWidth = getResources().getDimensionPixelSize(R.dimen.chevron_width);

    // Here the padding is measured from the left edge, because the back nav is in the same row and
    // is handled by minPadding.
    int leftPaddingToCenterLogo = screenCenter - viewTitleHalfWidth;
    // account for back title
    final int minPadding = chevronWidth + mBackTitle.measureTextWidth();
    // The title never starts before the end of the chevron plus the back title. Example: a 1080 px
    // screen and a 300 px title give 390; a 40 px chevron and a 420 px back title push it to 460.
    final int padding = Math.max(minPadding, leftPaddingToCenterLogo);
    mViewTitle.setPadding(padding, 0, 0, 0);
  }

  private void centerTitleViewWithHamburgerButton() {
    // this method accounts for
    // a situation without a back button. This indicates that we are the
    // base level of the nav stack. Basically it's the same calculation
    // as centering the logo. However, we do need to account for any
    // potential overlapping of the viewTitle over the hamburger icon.
    // So we negatively account for the viewTitle width, and force
    // the viewTitles position to 0 if there is potential overlapping.
    final int screenCenter = getResources().getDisplayMetrics().widthPixels / 2;
    final int viewTitleHalfWidth = mViewTitle.measureTextWidth() / 2;
    final int hamburgerWidth = getResources().getDimensionPixelSize(R.dimen.hamburger_width);
    // Example: a 1080 px screen, a 400 px title and a 96 px hamburger give 540 - 200 - 96 = 244
    // px.
    int padding = screenCenter - viewTitleHalfWidth - hamburgerWidth;
    if (padding < 0) {
      padding = 0;
    }
    mViewTitle.setPadding(padding, 0, 0, 0);
  }

  public void showViewTitle(final String title) {
    if (!TextUtils.isEmpty(title)) {
      setViewTitle(title);
      setViewTitleVisibility(View.VISIBLE);
    }
  }

  public void setCartVisibility(final int visibility) {
    mCart.setVisibility(visibility);
  }

  /**
   * The progress bar is shown whenever the cart is not visible, so hiding the cart also means
   * "loading".
   */
  public void setCartVisibilityWithProgress(final int visibility) {
    setCartVisibility(visibility);
    // The cart is checked again after it is set, so an invisible parent state cannot leave both
    // views hidden.
    if (mCart.getVisibility() == View.VISIBLE && visibility == View.VISIBLE) {
      mProgressBar.setVisibility(View.INVISIBLE);
    } else {
      mProgressBar.setVisibility(View.VISIBLE);
    }
  }

  public void setNumberOfCartItems(final int items) {
    mCart.setText(String.valueOf(items));
  }

  public void setCartOnClickListener(final View.OnClickListener listener) {
    mCart.setOnClickListener(listener);
  }
}
