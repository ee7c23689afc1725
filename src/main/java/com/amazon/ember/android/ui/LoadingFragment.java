/*
 * Shows either a progress view or a content area from the fragment_loading layout, switching
 * between them with optional fades. validate() finds the progress, content and empty views in the
 * created view on first use and caches them. Every public method goes through it, so none may run
 * before onCreateView has returned a view. Content passed to setContentView goes into the content
 * group and replaces the previous content at the same child index. cleanup() drops the cached
 * views when the view is destroyed, so a later view triggers a fresh lookup.
 */
package com.amazon.ember.android.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.amazon.ember.android.R;

public class LoadingFragment extends Fragment {

    /**
     * Records which side is shown so setContentShown can skip calls that would not change
     * anything.
     */
    private boolean mIsContentVisible;
    private View mLoading;
    private View mContentGroup;
    private View mEmptyGroup;
    private View mContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        validate();
    }

    @Override
    public void onDestroyView() {
        cleanup();
        super.onDestroyView();
    }

    public void setContentView(int layoutResId) {
        // Inflating with no parent means the root's layout params are not resolved against the
        // content group.
        final View content = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
        validate();
        if (content == null) {
            throw new IllegalArgumentException("Content is null");
        }
        if (mContentGroup instanceof ViewGroup) {
            setContent(content);
        }
    }

    public void setContentView(View view) {
        validate();
        if (view == null) {
            throw new IllegalArgumentException("Content view can't be null");
        }
        if (mContentGroup instanceof ViewGroup) {
            setContent(view);
        } else {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
    }

    public void setEmptyText(int resId) {
        setEmptyText(getString(resId));
    }

    public void setEmptyText(CharSequence text) {
        validate();
        if (mEmptyGroup == null || !(mEmptyGroup instanceof TextView)) {
            return;
        }
        ((TextView) mEmptyGroup).setText(text);
    }

    public void setContentShown(boolean shown) {
        setContentShown(shown, true);
    }

    public void setContentShownNoAnimation(boolean shown) {
        setContentShown(shown, false);
    }

    private void setContentShown(boolean shown, boolean animate) {
        validate();
        // Equal states return early, so repeated calls restart no animation.
        if (mIsContentVisible != shown) {
            mIsContentVisible = shown;
            if (shown) {
                animateIn(animate);
            } else {
                animateOut(animate);
            }
        }
    }

    /**
     * Progress fades in while content fades out; without animation, running animations are cleared
     * so the views snap straight to their new visibility.
     */
    private void animateOut(boolean animate) {
        if (animate) {
            mLoading.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            mContentGroup.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        } else {
            mLoading.clearAnimation();
            mContentGroup.clearAnimation();
        }
        mLoading.setVisibility(View.VISIBLE);
        mContentGroup.setVisibility(View.GONE);
    }

    /**
     * Reverse of animateOut: progress fades out and content fades in.
     */
    private void animateIn(boolean animate) {
        if (animate) {
            mLoading.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            mContentGroup.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        } else {
            mLoading.clearAnimation();
            mContentGroup.clearAnimation();
        }
        mLoading.setVisibility(View.GONE);
        mContentGroup.setVisibility(View.VISIBLE);
    }

    private void validate() {
        if (mContentGroup == null || mLoading == null) {
            final View root = getView();
            if (root == null) {
                throw new IllegalStateException("The view is not created yet!");
            }
            mLoading = root.findViewById(R.id.progress_group);
            if (mLoading == null) {
                throw new RuntimeException("Could not find the progress group!");
            }
            mContentGroup = root.findViewById(R.id.content_group);
            if (mContentGroup == null) {
                throw new RuntimeException("Could not find the content group");
            }
            mEmptyGroup = root.findViewById(android.R.id.empty);
            // The empty view starts hidden; setEmptyText changes its text only when it is a
            // TextView.
            if (mEmptyGroup != null) {
                mEmptyGroup.setVisibility(View.GONE);
            }
            // Marking content visible first makes the following setContentShown(false, false) pass
            // its equality check, so a fragment with no content starts on the progress view. That
            // nested call runs validate again, which returns at once because both views are now
            // cached.
            mIsContentVisible = true;
            if (mContent == null) {
                setContentShown(false, false);
            }
        }
    }

    private void cleanup() {
        mIsContentVisible = false;
        mEmptyGroup = null;
        mContent = null;
        mContentGroup = null;
        mLoading = null;
    }

    private void setContent(View content) {
        final ViewGroup contentContainer = (ViewGroup) mContentGroup;
        if (mContent == null) {
            contentContainer.addView(content);
        } else {
            // The new view takes the old one's slot, e.g. if the old content was child 1 the new
            // view is added at index 1.
            final int index = contentContainer.indexOfChild(mContent);
            contentContainer.removeView(mContent);
            contentContainer.addView(content, index);
        }
        mContent = content;
    }

}
