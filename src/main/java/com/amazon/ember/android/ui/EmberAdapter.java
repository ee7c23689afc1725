package com.amazon.ember.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Ember Adapter that holds the list of items for the adapter.
 * 
 * EmberAdapter
 * 
 * @param <T>
 *          type of view cells
 */
public class EmberAdapter<T> extends ArrayAdapter<T> {
  /**
   * Counts items added since the last clear. clearAll and clearAndAddAll reset it to 0.
   */
  public volatile int itemsAdded = 0;
  /**
   * The adapter reads items only from this list. The list passed to super stays empty, so the
   * inherited ArrayAdapter storage is never used.
   */
  public ArrayList<T> mItems;
  private OnBottomReachedListener mOnBottomReachedListener;
  protected LayoutInflater inflater;

  /**
   * Creates an EmberAdapter for this Context
   * 
   * @param context
   * @param layoutResourceId
   */
  public EmberAdapter(final Context context, final int layoutResourceId) {
    super(context, layoutResourceId, new ArrayList<T>());
    this.inflater = LayoutInflater.from(context);

    this.mItems = new ArrayList<>();
  }

  @Deprecated
  /**
   * Deprecated because we want to use our own notify call
   */
  @Override
  public synchronized void add(final T object) {
    this.mItems.add(object);
    this.itemsAdded++;
  }

  public synchronized void append(final T item) {
    add(item);
  }

  public synchronized void appendAll(final List<T> items) {
    for (T item : items) {
      append(item);
    }

    // One notification after the whole batch, rather than one per item.
    notifyDataSetChanged();
  }

  @Override
  public T getItem(final int location) {
    return mItems.get(location);
  }

  @Override
  public int getCount() {
    return this.mItems.size();
  }

  @Deprecated
  /**
   * Deprecated because we want to use our own clear call
   */
  @Override
  public void clear() {
    this.mItems.clear();
    this.itemsAdded = 0;
  }

  public void clearAll() {
    clear();
    this.mItems.clear();
    notifyDataSetChanged();
  }

  public synchronized void clearAndAddAll(final List<T> items) {
    // A null list simply clears the adapter, and observers are still notified.
    clear();
    if (items != null) {
      for (T deal : items) {
        add(deal);
      }
    }
    notifyDataSetChanged();
  }

  protected int getItemsAdded() {
    return this.itemsAdded;
  }

  /**
   * Get the list of items inside the Adapter
   */
  public ArrayList<T> getItem() {
    return mItems;
  }

  /**
   * Listener attached to the adapter for when the end of the list is
   * close to being reached.
   */
  public OnBottomReachedListener getOnBottomReachedListener() {
    return mOnBottomReachedListener;
  }

  /**
   * Listener attached to the adapter for when the end of the list is
   * close to being reached.
   * 
   * @param onBottomReachedListener
   */
  public void setOnBottomReachedListener(
      final OnBottomReachedListener onBottomReachedListener) {
    this.mOnBottomReachedListener = onBottomReachedListener;
  }

  /**
   * Listener notified when the bottom of the list is reached.
   */
  public interface OnBottomReachedListener {
    /**
     * Callback that is triggered when attached list item is about to reach the
     * last few items displayed on screen.
     */
    void onBottomReached();
  }
}
