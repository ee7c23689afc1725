/*
 * Wraps an animated expandable list and a view animator that switches between a progress view and
 * that list. The constructors inflate the layout, and the ones that take attributes also read an
 * optional header text. setAdapter later adds that text as a list header and then attaches the
 * adapter. Clicks on group rows are resolved through mAdapter. Groups marked as childless go to
 * the GroupClickedCallback, and expandable groups with no header title open or close with
 * animation.
 */
package com.amazon.ember.android.ui.expandablelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;

public class EmberExpandableListView extends LinearLayout {

    @InjectView(R.id.expandable_list_view)
    AnimatedExpandableListView mExpandableListView;
    @InjectView(R.id.animator)
    ImprovedViewAnimator mViewAnimator;
    private SparseArray<Group> mGroups;
    private LayoutInflater mInflator;
    /**
     * Comes from the first styleable attribute. It stays null with the one-argument constructor,
     * so no header row is added in that case.
     */
    private String mHeaderText;
    private EmberExpandableListAdapter mAdapter;
    private GroupClickedCallback mGroupClickedCallback;
    /**
     * The header row added by setAdapter, which is dropped again on detach.
     */
    private View mExpandableListHeaderView;


    public EmberExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public EmberExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.EmberExpandableListView, 0, 0);
        try {
            // getString returns null when the attribute is not given in the layout.
            mHeaderText = a.getString(0);
        } finally {
            // recycle runs even if reading throws, which hands the TypedArray back for reuse.
            a.recycle();
        }
    }

    public EmberExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.EmberExpandableListView, 0, 0);
        try {
            mHeaderText = a.getString(0);
        } finally {
            a.recycle();
        }
    }

    public void init(Context context) {
        mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflator.inflate(R.layout.ember_expandable_list_view, this, true);
        // Binding right after inflation means both fields are set by the time any constructor
        // returns.
        ButterKnife.inject(this);
        mGroups = new SparseArray<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injects from this view, so both ids must be found under this view.
        ButterKnife.inject(this);
        // The listener reads mAdapter and mGroupClickedCallback only when a click happens, so
        // setAdapter and setGroupClickedCallback must be called before any group can be clicked.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (!mAdapter.getGroup(groupPosition).shouldHaveChildren) {
                    // Callback for groups without children
                    mGroupClickedCallback.onGroupClicked(mAdapter.getGroup(groupPosition));
                } else {
                    // A group whose groupHeaderTitle is set ignores the click completely: it
                    // neither expands nor collapses.
                    if (mAdapter.getGroup(groupPosition).groupHeaderTitle == null) {
                        if (mExpandableListView.isGroupExpanded(groupPosition)) {
                            mExpandableListView.collapseGroupWithAnimation(groupPosition);
                        } else {
                            mExpandableListView.expandGroupWithAnimation(groupPosition);
                        }
                    }
                }
                // Returning true marks every click as handled, so the list's own expand and
                // collapse never runs. Toggling happens only through the animated calls above.
                return true;
            }

        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the header reference. The next setAdapter call inflates a new header if header
        // text is set.
        mExpandableListHeaderView = null;

    }


    public AnimatedExpandableListView getExpandableListView() {
        return mExpandableListView;
    }

    public void setAdapter(EmberExpandableListAdapter adapter) {
        mAdapter = adapter;
        // Add a dummy header and immediately remove it again before the real header is added.
        View dummyHeaderView = new View(getContext());
        mExpandableListView.addHeaderView(dummyHeaderView);
        mExpandableListView.removeHeaderView(dummyHeaderView);
        if (!TextUtils.isEmpty(mHeaderText)) {
            // The header is inflated with no parent, so the layout params on the root of
            // listrow_header are not taken from any parent.
            mExpandableListHeaderView = mInflator.inflate(R.layout.listrow_header, null);
            TextView filterTitle = (TextView) ButterKnife.findById(mExpandableListHeaderView, R.id.filter_title);
            filterTitle.setText(mHeaderText);
            mExpandableListView.addHeaderView(mExpandableListHeaderView);
        }
        // The adapter is set last because older platform ListView implementations throw from
        // addHeaderView once an adapter is set.
        mExpandableListView.setAdapter(mAdapter);
    }

    public void setGroupClickedCallback(GroupClickedCallback groupClickedCallback) {
        mGroupClickedCallback = groupClickedCallback;
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Shows the animator child whose id is progress. ImprovedViewAnimator throws if no
            // child has that id.
            mViewAnimator.updateDisplayedViewId(R.id.progress);
        } else {
            mViewAnimator.updateDisplayedViewId(R.id.expandable_list_view);
        }
    }


    public void replaceGroups(SparseArray<Group> groups) {
        // Calls made before setAdapter do nothing, and the given groups are dropped.
        if (mAdapter != null) {
            mAdapter.replaceGroups(groups);
        }
    }

    /**
     * Receives clicks on groups whose shouldHaveChildren is false.
     */
    public interface GroupClickedCallback {

        void onGroupClicked(Group group);
    }
}
