package com.amazon.ember.android.ui.core;

import android.app.ListFragment;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.location.LocationTask;

/**
 * ListFragment twin of {@link BaseFragment}.
 *
 * It also runs the app's list layouts, which name their views R.id.list, R.id.empty,
 * R.id.progressContainer and R.id.listContainer. ListFragment itself only finds android.R.id.list
 * and its own internal containers, so for such a layout the list is wired here instead.
 */
public class BaseListFragment extends ListFragment {

    /** Created on the first showSpinner call, as in BaseFragment. */
    private ProgressDialog mLoadingAlert;

    /** The R.id.list of an app list layout; null while the view is ListFragment's own. */
    private ListView mAppList;
    /**
     * Tracks whether the app list is shown. It starts true with each new view, and setListShown
     * does nothing when it already matches.
     */
    private boolean mListShown = true;

    /**
     * Touching outside the dialog does not dismiss it; only hideSpinner does.
     */
    private void createSpinner() {
        mLoadingAlert = new ProgressDialog(getActivity());
        mLoadingAlert.setCanceledOnTouchOutside(false);
        mLoadingAlert.setIndeterminate(true);
        mLoadingAlert.setMessage("Loading...");
    }

    protected void showSpinner() {
        if (mLoadingAlert == null) {
            createSpinner();
        }
        if (!mLoadingAlert.isShowing()) {
            mLoadingAlert.show();
        }
    }

    protected void hideSpinner() {
        if (mLoadingAlert != null && mLoadingAlert.isShowing()) {
            mLoadingAlert.dismiss();
        }
    }

    protected boolean isSpinnerShowing() {
        return (mLoadingAlert != null && mLoadingAlert.isShowing());
    }

    /**
     * False once the fragment is detached, so late callbacks can check this before touching the
     * activity.
     */
    public boolean isUsable() {
        return (getActivity() != null);
    }

    /**
     * The last known fix (GPS preferred), or null.
     */
    protected Location getLastLocation() {
        return new LocationTask().getLastLocation(getActivity());
    }

    /**
     * Cached only when R.id.list is a ListView. This is null before the view exists and for
     * layouts that use android.R.id.list.
     */
    private ListView findAppList() {
        if (mAppList == null && getView() != null) {
            View list = getView().findViewById(R.id.list);
            if (list instanceof ListView) {
                mAppList = (ListView) list;
            }
        }
        return mAppList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A newly created view starts with its list visible, so the flag is reset before any
        // wiring.
        mListShown = true;
        final ListView list = findAppList();
        if (list == null) {
            // No app list, so ListFragment wires android.R.id.list itself.
            super.onViewCreated(view, savedInstanceState);
            return;
        }
        // What ListFragment.onViewCreated does for android.R.id.list, done for the app list.
        View empty = view.findViewById(R.id.empty);
        if (empty != null) {
            list.setEmptyView(empty);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Passes the app list rather than parent, so onListItemClick gets the same list as
                // getListView.
                onListItemClick(list, v, position, id);
            }
        });
        // An adapter set before the view existed is attached now.
        if (getListAdapter() != null) {
            list.setAdapter(getListAdapter());
        } else if (view.findViewById(R.id.progressContainer) != null) {
            // Like ListFragment: without an adapter yet, the progress view shows.
            setListShown(false, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the list of the destroyed view, so the next view is looked up again.
        mAppList = null;
        super.onDestroyView();
    }

    @Override
    public ListView getListView() {
        ListView list = findAppList();
        return (list != null) ? list : super.getListView();
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        // Read before super replaces the adapter, so it tells whether this is the first one.
        boolean hadAdapter = getListAdapter() != null;
        super.setListAdapter(adapter);
        // Null until the view exists. An earlier adapter stays with ListFragment and onViewCreated
        // attaches it.
        if (mAppList != null) {
            mAppList.setAdapter(adapter);
            // Like ListFragment, the first adapter reveals the list.
            if (!mListShown && !hadAdapter) {
                // Fades only when the view is attached to a window (has a window token); otherwise
                // visibility just switches.
                setListShown(true, getView().getWindowToken() != null);
            }
        }
    }

    @Override
    public void setEmptyText(CharSequence text) {
        if (findAppList() == null) {
            super.setEmptyText(text);
            return;
        }
        View empty = getView().findViewById(R.id.empty);
        if (empty instanceof TextView) {
            ((TextView) empty).setText(text);
        }
    }

    @Override
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    @Override
    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    /**
     * Shows the list, or the progress view in its place, fading between them when animate is set.
     */
    public void setListShown(boolean shown, boolean animate) {
        View root = getView();
        View progress = (root == null) ? null : root.findViewById(R.id.progressContainer);
        // Neither an app list nor a progress container means the view is ListFragment's own.
        if (findAppList() == null && progress == null) {
            // ListFragment's own view
            if (animate) {
                super.setListShown(shown);
            } else {
                super.setListShownNoAnimation(shown);
            }
            return;
        }
        // A repeated call with the same state does nothing, so a running fade is not restarted.
        if (mListShown == shown) {
            return;
        }
        mListShown = shown;
        // listContainer is preferred so the empty view hides with the list. Without it, only the
        // list is toggled.
        View content = root.findViewById(R.id.listContainer);
        setShown(progress, !shown, animate);
        setShown((content != null) ? content : getListView(), shown, animate);
    }

    /**
     * Null views are skipped. Without animation a running fade is cleared, so it cannot cover the
     * new visibility.
     */
    private static void setShown(View view, boolean shown, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                    shown ? android.R.anim.fade_in : android.R.anim.fade_out));
        } else {
            view.clearAnimation();
        }
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
