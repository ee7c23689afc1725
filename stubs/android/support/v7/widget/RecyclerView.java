/* Stand-in for support-v7's RecyclerView (not served): a scrolling list that creates and binds one ViewHolder per adapter item, laid out by a LinearLayoutManager. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item view is created and bound at once into a LinearLayout inside a ScrollView or
 * HorizontalScrollView, and all of them are rebuilt on each change; the real RecyclerView creates
 * and recycles only the views on screen. Any layout manager that is not a LinearLayoutManager
 * shows no items in this stub.
 */
public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;

    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private LayoutManager mLayout;
    private Adapter<?> mAdapter;
    private LinearLayout mItems;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        removeAllViews();
        mItems = null;
        if (layout instanceof LinearLayoutManager) {
            boolean horizontal = ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL;
            ViewGroup scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            mItems = new LinearLayout(getContext());
            mItems.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            scroller.addView(mItems);
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        populate();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        populate();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        populate();
    }

    /** Adapter position of an item view, or NO_POSITION. */
    public int getChildPosition(View child) {
        if (mItems == null) {
            return NO_POSITION;
        }
        int index = mItems.indexOfChild(child);
        return index < 0 || !((LinearLayoutManager) mLayout).getReverseLayout() ? index : mItems.getChildCount() - 1 - index;
    }

    private void populate() {
        if (mItems == null) {
            return;
        }
        mItems.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        boolean reverse = ((LinearLayoutManager) mLayout).getReverseLayout();
        for (int position = 0, count = mAdapter.getItemCount(); position < count; position++) {
            View view = createAndBind(mAdapter, mItems, position);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            LinearLayout.LayoutParams lp;
            if (params instanceof MarginLayoutParams) {
                lp = new LinearLayout.LayoutParams((MarginLayoutParams) params);
            } else if (params != null) {
                lp = new LinearLayout.LayoutParams(params);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            mItems.addView(view, reverse ? 0 : mItems.getChildCount(), lp);
        }
        // offsets come after all items are added, so decorations can ask for positions and counts
        Rect offsets = new Rect();
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View view = mItems.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            for (ItemDecoration decor : mItemDecorations) {
                offsets.setEmpty();
                decor.getItemOffsets(offsets, view, this, mState);
                // Decoration offsets are added to the item's own margins here, while the real
                // RecyclerView keeps decoration insets apart from the margins in the layout
                // params.
                lp.leftMargin += offsets.left;
                lp.topMargin += offsets.top;
                lp.rightMargin += offsets.right;
                lp.bottomMargin += offsets.bottom;
            }
            view.setLayoutParams(lp);
        }
    }

    private static <VH extends ViewHolder> View createAndBind(Adapter<VH> adapter, ViewGroup parent, int position) {
        // The view type is always 0 in this stub, where the real RecyclerView passes the value of
        // the adapter's getItemViewType.
        VH holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebuilds the item views of the list showing this adapter. */
        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // The views are rebuilt at once, inside this call; the real RecyclerView only
                // marks the data as changed and lays the items out again on its next layout pass.
                mRecyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        /** Space to leave around an item view, added to its margins. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
