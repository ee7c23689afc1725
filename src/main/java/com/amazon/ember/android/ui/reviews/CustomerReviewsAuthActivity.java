package com.amazon.ember.android.ui.reviews;

/**
 * An activity from which create-review pages are opened. When
 * {@link CustomerReviewsWebViewActivity#startCreateReview} had to sign the customer in first, the
 * activity keeps the page's URL and script and opens it again once it gets RESULT_OK for
 * {@link CustomerReviewsWebViewActivity#AUTH_REQUEST_CODE}.
 */
public interface CustomerReviewsAuthActivity {

    /**
     * neededAuth false means the page opened at once and nothing needs keeping.
     */
    void setNeededAuthForCreateReview(boolean neededAuth, String createReviewUrl, String createReviewJavaScript);
}
