package com.amazon.ember.android.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.http.RequestQueueInstance;

/**
 * NetworkListFragment is mostly the same as {@link EmberListFragment}, but cancels its pending
 * requests when the view is destroyed and notifies a listener when the bottom of the list is reached.
 * @param <E> the request type that is supported
 * @param <T> the generic type of the ArrayAdapter
 * @see EmberListFragment
 */
@Deprecated
public abstract class NetworkListFragment<E,T> extends EmberListFragment implements AbsListView.OnScrollListener {


    /**
     * Throttle duration for loading more items at the bottom of the list, in ms.
     */
    private static final long BOTTOM_LIST_THROTTLE_MS = 1000l;
    private OnBottomOfListViewListener bottomOfListViewListener;
    private ArrayAdapter<T> adapter;

    /**
     * Same as OnScrollListener's scrollState, but saved here in case Fragment wants to query
     * it at a later time for scrolling logic.
     */
    protected int scrollState = SCROLL_STATE_IDLE;


    /**
     * If this fragment displays an adapter, return it from this method for default
     * instantiation/error handling behavior. If it doesn't return null.
     * @return - if it displays an adapter, return it from this method for default
     * instantiation/error handling behavior. If it doesn't return null.
     */
    public ArrayAdapter<T> adapterToUse() {
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The scroll listener is set before super runs, so it is in place as the list is set up.
        getListView().setOnScrollListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled by this fragment's tag. Clearing isLoading lets the next
        // onActivityCreated fetch again instead of waiting on a request that was cancelled.
        super.onDestroyView();
        // cancel any requests associated with this fragment
        RequestQueueInstance.getRequestQueue().cancelAll(this);
        // allows a flow to be re-loaded even if it was loading when the view went away
        isLoading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Retaining the instance keeps isLoading and the adapter across recreation.
        setRetainInstance(true);

        // Lock the orientation to portrait unless on a large tablet.
        if (!EmberApplication.isTabletLarge(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * If you override the onStop in Fragments you have to
     * make sure to call super.onStop(). To ensure this cannot
     * be forgotten onStop is finalized
     * and can not be overridden in child classes.
     * <p/>
     * The method {@code onFragmentStopped} can be overridden
     * now to override the default behavior.
     */
    @Override
    public final void onStop() {
        // The subclass hook runs before the framework's onStop.
        onFragmentStopped();
        super.onStop();
    }


    /**
     * If you override the onStart in Fragments you have to
     * make sure to call super.onStart(). To ensure this cannot
     * be forgotten onStart is finalized
     * and can not be overridden in child classes.
     * <p/>
     * The method {@code onFragmentStarted} can be overridden
     * now to override the default behavior.
     */
    @Override
    public final void onStart() {
        // Here the subclass hook runs before super.onStart, the same order as in onStop.
        onFragmentStarted();
        super.onStart();
    }

    /**
     * Notifies the bottom-of-list listener when the last item is visible and nothing is loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first item 10 and 5 visible items, lastInScreen is 15, which matches a
        // total of 15. This fires on every scroll callback while at the bottom and not loading,
        // and it also fires for an empty list, where 0 + 0 == 0, so the listener has to guard
        // against repeated calls itself.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if ((lastInScreen == totalItemCount) && (!isLoading) && (bottomOfListViewListener != null)) {
            bottomOfListViewListener.onBottomOfListView();
        }
    }

    /**
     * Will localize the onScrollStateChanged and isFlinging.
     *
     * @param view        - the listview
     * @param scrollState - scroll state
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            // Only a fling sets isFlinging; touch scrolling and idle both clear it.
            case SCROLL_STATE_FLING:
                isFlinging = true;
                break;
            case SCROLL_STATE_IDLE:
                isFlinging = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                isFlinging = false;
                break;
            default:
                break;
        }

        this.scrollState = scrollState;
        onScrolling(isFlinging);
    }

    /**
     * Convenience method for {@link #onScrollStateChanged(android.widget.AbsListView, int)}.
     *
     * @param isFlinging - if the user is flinging or not.
     */
    @Override
    protected void onScrolling(boolean isFlinging) {

    }


    /**
     * Show the list.
     *
     * @param shouldShow - boolean to true or false
     */
    @Override
    protected void showList(boolean shouldShow) {
        // Does nothing before the view is created or after it is destroyed.
        if (getView() != null) {
            setListShown(shouldShow, true);
        }
    }


    /**
     * Return the adapter
     *
     * @return the adapter
     */
    public ArrayAdapter<T> getAdapter() {
        if (adapter == null) {
            adapter = adapterToUse();
        }
        return adapter;
    }

    /**
     * Handles when the fragment has been stopped.
     * <p/>
     * This is an implementation of onStop method.
     * Child classes could override this if they wish to add or remove functionality.
     */
    @Override
    protected void onFragmentStopped() {


    }

    /**
     * Handles when the fragment has been started.
     * <p/>
     * This is an implementation of onStart method.
     * Child classes could override this if they wish to add or remove functionality.
     */
    @Override
    protected void onFragmentStarted() {

    }

    /**
     * Returns the listener if it exists. Only used for checking if it still exists.
     *
     * @return the listener or null if it's not set
     */
    public OnBottomOfListViewListener getBottomOfListViewListener() {
        return bottomOfListViewListener;
    }

    public void setBottomOfListViewListener(OnBottomOfListViewListener newBottomOfListViewListener) {
        bottomOfListViewListener = newBottomOfListViewListener;
    }


    /**
     * OnBottomOfListViewListener is used for when you want to implement an infinite list.
     * Pass the listener and fill in the {@code onBottomOfListView} method
     * Remember to append the adapter if you wish for an infinite list.
     */
    public interface OnBottomOfListViewListener {
        /**
         * Handles when the user has gotten to the very bottom of the listview.
         */
        public void onBottomOfListView();
    }

}
