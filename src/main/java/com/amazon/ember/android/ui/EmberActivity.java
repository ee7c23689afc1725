/*
 * Base activity that applies open and close transition animations and locks portrait orientation
 * when EmberApplication.isTabletLarge is false, and can load one content value in the background.
 * When a ContentProviderCallbacks is set before onCreate runs, onCreate calls its onCreate, reads
 * a content key from saved state or the intent, and submits a fetch to a single-thread executor
 * shared by all instances. ValueCompletionTask hands the result to onValueRetrieved on the main
 * thread unless the activity is gone or finishing. onDestroy cancels the pending fetch, and
 * onSaveInstanceState stores the key so a recreated activity fetches the same content.
 */
package com.amazon.ember.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LoadingAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Base Ember {@link android.app.Activity}.
 */
public class EmberActivity<T> extends Activity {
  /**
   * Intent extra read in onCreate; when it is absent it defaults to true, so transitions animate
   * unless a caller passes false.
   */
  public static final String SHOULD_ANIMATE = "shouldAnimate";
  protected String mContentKey;
  public T mContentValue;
  protected boolean mShouldAnimate;
  /**
   * Static, so fetches from every instance of this activity run one at a time in submission order.
   */
  private static ExecutorService fetchValueService = Executors.newSingleThreadExecutor();
  /**
   * Must be set through setContentProviderCallback before onCreate runs; while it is null,
   * onCreate starts no fetch.
   */
  private ContentProviderCallbacks<?> contentProviderCallbacks;
  private Future<?> futureValue;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mShouldAnimate = getIntent().getBooleanExtra(SHOULD_ANIMATE, true);
    if (!EmberApplication.isTabletLarge(this)) {
      if (mShouldAnimate) {
        overridePendingTransition(getOpenTranslationAnimation(),
            R.anim.anim_activity_close_scale);
      } else {
        overridePendingTransition(0, 0);
      }
    }

    if (!EmberApplication.isTabletLarge(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The check is on the activity itself: setting a callback on an activity that does not
    // implement ContentProviderCallbacks throws here.
    if (contentProviderCallbacks != null && !(this instanceof ContentProviderCallbacks)) {
      throw new IllegalArgumentException(
          "You must implement ContentProviderCallbacks if you want to use the callbacks!");
    }

    // Order matters: the callback's onCreate runs first, then the key is resolved, and the fetch
    // reads that key.
    if (contentProviderCallbacks != null) {
      contentProviderCallbacks.onCreate();
      mContentKey = getContentKeyFromSavedInstanceOrIntent(savedInstanceState);
      getContentValueForContentKey();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!EmberApplication.isTabletLarge(this)) {
      if (mShouldAnimate) {
        overridePendingTransition(R.anim.anim_activity_open_scale,
            getCloseTranslationAnimation());
      } else {
        overridePendingTransition(0, 0);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Cancel interrupts the worker, but a result that has already been posted is still delivered;
    // ValueCompletionTask drops it once the activity is finishing.
    if (contentProviderCallbacks != null && futureValue != null) {
      futureValue.cancel(true);
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    if (contentProviderCallbacks != null) {
      String keyForIntentOrSavedInstance = contentProviderCallbacks.getKeyForIntentOrSavedInstance();
      if (!TextUtils.isEmpty(keyForIntentOrSavedInstance)
          && !TextUtils.isEmpty(keyForIntentOrSavedInstance)) {
        outState.putString(keyForIntentOrSavedInstance, this.mContentKey);

      }
    } else {
      super.onSaveInstanceState(outState);
    }
  }

  public void setContentProviderCallback(ContentProviderCallbacks<?> callback) {
    contentProviderCallbacks = callback;
  }

  /**
   * The worker reads mContentKey when it runs. A RuntimeException from the fetch is logged, and a
   * null value is still delivered to onValueRetrieved, so callers must handle null. Nothing is
   * submitted when the key is empty.
   */
  private void getContentValueForContentKey() {
    if (contentProviderCallbacks == null) {
      ALog.debug("callback was null");
    } else if (TextUtils.isEmpty(mContentKey)) {
      ALog.warn("mContentKey was null");
    } else {
      Runnable backgroundRunnable = new Runnable() {
        @Override
        public void run() {
          Object value = null;
          try {
            value = contentProviderCallbacks.onFetchValueInBackground(mContentKey);
          } catch (RuntimeException e) {
            ALog.warn("Fetching content failed: " + e);
          }
          ThreadUtils.runOnMainThread(new ValueCompletionTask(EmberActivity.this,
              contentProviderCallbacks, mContentKey, value));
        }
      };
      futureValue = fetchValueService.submit(backgroundRunnable);
    }
  }

  /**
   * Saved state wins over intent extras: if both hold the key name, the saved value is used.
   * Returns null when the callback names no key or neither source holds it.
   */
  private String getContentKeyFromSavedInstanceOrIntent(Bundle saveInstanceState) {
    String key = null;
    String requiredKeyFromSavedInstance = contentProviderCallbacks.getKeyForIntentOrSavedInstance();
    if (requiredKeyFromSavedInstance != null) {
      if (saveInstanceState != null && saveInstanceState.containsKey(requiredKeyFromSavedInstance)) {
        key = saveInstanceState.getString(requiredKeyFromSavedInstance);
      } else {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null
            && intent.getExtras().containsKey(requiredKeyFromSavedInstance)) {
          key = intent.getExtras().getString(requiredKeyFromSavedInstance);
        }
      }
    }
    return key;
  }

  protected int getOpenTranslationAnimation() {
    return R.anim.anim_activity_open_translate;
  }

  protected int getCloseTranslationAnimation() {
    return R.anim.anim_activity_close_translate;
  }

  /**
   * Copies the intent's extras into a new bundle; a null intent or one without extras gives an
   * empty bundle.
   */
  public static Bundle intentToBundle(Intent intent) {
    Bundle bundle = new Bundle();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        bundle.putAll(intent.getExtras());
      }
    }
    return bundle;
  }

  /**
   * Holds the activity weakly so a finished activity can be collected while a fetch is pending. A
   * collected or finishing activity causes the result to be dropped.
   */
  private static class ValueCompletionTask implements Runnable {
    protected String key;
    protected Object value;
    protected WeakReference<Activity> activityWeakReference;
    protected ContentProviderCallbacks callback;

    public ValueCompletionTask(Activity activity, ContentProviderCallbacks callback,
        String key, Object value) {
      this.key = key;
      this.value = value;
      this.activityWeakReference = new WeakReference<>(activity);
      this.callback = callback;
    }

    @Override
    public void run() {
      Activity activity = activityWeakReference.get();
      // The loading dialog for this activity is dismissed only after a value is delivered, not
      // when the result is dropped.
      if (activity != null && !activity.isFinishing() && callback != null) {
        callback.onValueRetrieved(key, value);
        LoadingAlert.dismissDialog(activity);
      } else {
        ALog.debug("Activity/callback was null while fetching content");
      }
    }
  }

  /**
   * onFetchValueInBackground runs on the shared worker thread, and onValueRetrieved runs on the
   * main thread after it.
   */
  public interface ContentProviderCallbacks<T> {

    void onCreate();

    T onFetchValueInBackground(String key);

    void onValueRetrieved(String key, T value);

    String getKeyForIntentOrSavedInstance();
  }
}
