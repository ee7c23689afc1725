/*
 * Runs the app's main screen. onCreate and onNewIntent first route the incoming intent (exit flag,
 * push, external deal link) and otherwise fall back to the gateway row. Every content change goes
 * through openFragmentForBasementItem, which takes a cached or new fragment, swaps it into
 * R.id.content and posts the chosen BasementItem on the Otto bus. The activity registers on that
 * bus in onCreate and unregisters in onDestroy; it posts verticals responses to the bus and
 * receives city changes from it. Its own state is mCurrentBasementItem, saved by label across
 * recreation. Sign-in and sign-out results are forwarded to the menu and content fragments.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.SignInAlert;
import com.amazon.ember.android.alerts.SignOutAlert;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.push.EmberNotificationManager;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.push.PushNotificationInfo;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListFragment;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.gateway.GatewayFragment;
import com.amazon.ember.android.ui.geographies_navigation.GeographyListFragment;
import com.amazon.ember.android.ui.promotions_navigation.PromotionsActivity;
import com.amazon.ember.android.ui.promotions_navigation.PromotionsListFragment;
import com.amazon.ember.android.ui.purchases_navigation.AllPurchasesGridFragment;
import com.amazon.ember.android.ui.purchases_navigation.AllPurchasesListFragment;
import com.amazon.ember.android.ui.purchases_navigation.VoucherActivity;
import com.amazon.ember.android.ui.restaurants.directory.RestaurantDirectoryActivity;
import com.amazon.ember.android.ui.settings_navigation.LocationPreferenceActivity;
import com.amazon.ember.android.ui.settings_navigation.SettingsFragment;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.GeographyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.SchemeRoutingUtils;
import com.amazon.ember.mobile.verticals.VerticalsOutput;
import com.android.volley.Response;
import com.squareup.otto.Subscribe;

/**
 * The main screen: the basement menu behind, the fragment of the selected basement item in
 * R.id.content, and the routing of gateway and deal links.
 */
public class BasementActivity extends AbstractBasementActivitiy
        implements SignInAlert.SignInAlertCallbacks, SignOutAlert.SignOutAlertCallbacks {

    /**
     * When an intent reaching this activity carries this extra as true, the activity finishes
     * instead of showing or routing anything.
     */
    public static final String EXIT_EXTRA = "exit";
    /**
     * Bundle key for the current row's label; the row is looked up again by label, not by id, when
     * the activity is recreated.
     */
    private static final String CURRENT_ITEM_LABEL = "currentBasementItemLabel";
    /**
     * Every promotion row shares this single cache key, so at most one promotions list fragment is
     * cached at a time.
     */
    private static final String PROMOTIONS_CACHE_KEY = "PromotionsCacheKey";
    private static final String EXPIRING_VOUCHERS_URI = "amazonlocal://expiringvouchers";

    /**
     * Stays null until a fragment is first shown, and after recreation when the saved label
     * matches no row.
     */
    private BasementItem mCurrentBasementItem;

    public BasementActivity() {
        super(R.string.app_name);
    }

    public static void startBasementActivity(Context context) {
        context.startActivity(new Intent(context, BasementActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // The content fragments put their logo or title into the action bar's custom view.
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        // This pairs with the unregister in onDestroy, which also runs after the early finish
        // below, so it must happen before the exit check.
        OttoUtils.getInstance().bus().register(this);

        if (getIntent().getBooleanExtra(EXIT_EXTRA, false)) {
            finish();
            return;
        }
        // On recreation the intent is not routed again, so a push or link in the original intent
        // is not handled a second time.
        if (savedInstanceState != null) {
            mCurrentBasementItem = basementItemForBasementLabel(savedInstanceState.getString(CURRENT_ITEM_LABEL));
        } else if (!routeIntent(getIntent())) {
            openAppropriateGatewayFragment();
        }
        // Reached on every creation, restored or not, but skipped when the exit extra finished the
        // activity.
        fetchVerticals();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, later getIntent calls would still return the intent the activity was
        // created with.
        setIntent(intent);
        if (intent.getBooleanExtra(EXIT_EXTRA, false)) {
            finish();
        } else if (!routeIntent(intent)) {
            // Screens that go "back to the gateway" bring this activity to the top.
            openAppropriateGatewayFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentBasementItem != null) {
            // Only the label is stored; with no current item nothing is saved, and on restore a
            // null label yields a null item.
            outState.putString(CURRENT_ITEM_LABEL, mCurrentBasementItem.label);
        }
    }

    /**
     * The deal list's search bar starts the refine screen from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refinement result is dropped when the content pane shows a fragment other than the
        // deal list.
        Fragment content = getFragmentManager().findFragmentById(R.id.content);
        if (requestCode == SearchBarView.REFINE_REQUEST_CODE && resultCode == RESULT_OK
                && content instanceof DealSummariesListFragment) {
            ((DealSummariesListFragment) content).refreshDealsForUpdatedRefinements();
        }
    }

    @Override
    protected void onDestroy() {
        OttoUtils.getInstance().bus().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the play store extra of an unhandled push, gateway links (city switch through the
     * deal list) and deal links. Returns true when the content pane was chosen here.
     */
    private boolean routeIntent(Intent intent) {
        String playStoreUri = intent.getStringExtra(EmberNotificationManager.PLAY_STORE_URI_KEY);
        if (!TextUtils.isEmpty(playStoreUri)) {
            // The extra is removed so that routing the same intent again does not open the store a
            // second time.
            intent.removeExtra(EmberNotificationManager.PLAY_STORE_URI_KEY);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri)));
        }

        // One-shot flag: it is reset before the voucher screen starts. This step does not end
        // routing, so the push and link checks below still run.
        if (SchemeRoutingUtils.shouldForceExpiringVouchers()) {
            SchemeRoutingUtils.setShouldForceExpiringVouchers(false);
            startActivity(new Intent(this, VoucherActivity.class).setData(Uri.parse(EXPIRING_VOUCHERS_URI)));
        }

        // A push wins over an external link; both are cleared from the intent, so routing it again
        // repeats neither.
        PushNotificationInfo push = SchemeRoutingUtils.getPushFromIntent(intent);
        if (push != null) {
            SchemeRoutingUtils.clearExternalFromIntent(intent);
            if (!TextUtils.isEmpty(push.city)) {
                // The deal list picks the stored notification up and switches to that city.
                RecentCitiesManager.getInstance(this).prepareForChangingCitiesIfNeeded(this, push.city);
            }
            // Returning true here tells onCreate and onNewIntent not to open the gateway over the
            // deals row.
            openFragmentForBasementItem(basementItemForId(BasementFragment.ID_DEALS));
            return true;
        }

        ExternalLinkInfo link = SchemeRoutingUtils.getExternalLinkFromIntent(this, intent);
        if (link != null && ExternalLinkInfo.EXTERNAL_LINK_TYPE_DEAL.equals(link.type) && link.url != null) {
            SchemeRoutingUtils.clearExternalFromIntent(intent);
            // The gateway row is opened only when the pane is empty, as on a fresh start, so a
            // screen lies under the details; an existing pane is left as it is.
            if (getFragmentManager().findFragmentById(R.id.content) == null) {
                openAppropriateGatewayFragment();
            }
            startActivity(DealDetailsActivity.dealDetailIntent(this, link.url, false, true, true));
            return true;
        }
        // False means no content was chosen here, though the play store or voucher steps above may
        // already have started activities.
        return false;
    }

    /**
     * Home (the gateway) on phones, All Deals on tablets.
     */
    public void openAppropriateGatewayFragment() {
        int id = EmberApplication.supportsGateway(this) ? BasementFragment.ID_HOME : BasementFragment.ID_DEALS;
        openFragmentForBasementItem(basementItemForId(id));
    }

    /**
     * Opens the screen of a basement row: an activity, a web page or a content fragment.
     */
    public void openAnyViewForBasementItem(BasementItem item) {
        if (item == null) {
            return;
        }
        if (item.isWebview) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // Plain concatenation with no separator added: the endpoint followed by the item's
            // action, so action must carry any leading slash.
            intent.putExtra(WebViewActivity.PARAM_START_URL,
                    MarketplaceManager.INSTANCE.getCurrentMarketplace(this).websiteEndpoint + item.action);
            intent.putExtra(WebViewActivity.PARAM_REQUIRES_AUTH, item.requiresAuth);
            startActivity(intent);
        } else if (item.id == BasementFragment.ID_LOCATION_PREFS) {
            startActivity(new Intent(this, LocationPreferenceActivity.class));
        } else if (item.id == BasementFragment.ID_RESTAURANTS) {
            startActivity(new Intent(this, RestaurantDirectoryActivity.class));
        } else {
            openFragmentForBasementItem(item);
            // Fragment rows return early because openFragmentForBasementItem(item) closes the menu
            // itself; the activity and web rows close it below.
            return;
        }
        showContent();
    }

    public void openFragmentForBasementItem(BasementItem item) {
        openFragmentForBasementItem(item, true);
    }

    /**
     * Shows the item's fragment in the content pane and highlights it in the menu.
     *
     * @param closeMenu whether to slide the menu closed afterwards
     */
    public void openFragmentForBasementItem(BasementItem item, boolean closeMenu) {
        // A null item, or a row id that fragmentForBasementItem has no fragment for, leaves both
        // the current item and the pane unchanged.
        Fragment fragment = (item == null) ? null : fragmentForBasementItem(item);
        if (fragment == null) {
            return;
        }
        mCurrentBasementItem = item;
        // Skips replacing a fragment with itself when the cached one is already shown.
        // commitAllowingStateLoss lets this run after state was saved, as from bus or network
        // callbacks, at the risk of the change not surviving recreation.
        if (getFragmentManager().findFragmentById(R.id.content) != fragment) {
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }
        // Posted even when the fragment was already shown, so subscribers to BasementItem always
        // see the selected row.
        OttoUtils.getInstance().bus().post(item);
        if (closeMenu) {
            showContent();
        }
    }

    /**
     * Reuses the cached fragment of a row; a cached promotions list is reused only for the same
     * promotion.
     */
    private Fragment fragmentForBasementItem(BasementItem item) {
        // Other rows are cached by label, so two rows with the same label would share one
        // fragment.
        String key = item.isPromotion ? PROMOTIONS_CACHE_KEY : item.label;
        Fragment fragment = BasementFragmentCache.get().get(key);
        // The cached list is kept only if its PROMO_URL argument equals item.action; for example a
        // list built for action A is dropped when a row with action B is opened, and the new one
        // replaces it under the same key.
        if (fragment != null && item.isPromotion && (fragment.getArguments() == null
                || !TextUtils.equals(item.action, fragment.getArguments().getString(PromotionsActivity.PROMO_URL)))) {
            fragment = null;
        }
        if (fragment == null) {
            switch (item.id) {
                case BasementFragment.ID_CITY:
                    fragment = new GeographyListFragment();
                    break;
                case BasementFragment.ID_DEALS:
                    fragment = new DealSummariesListFragment();
                    break;
                case BasementFragment.ID_HOME:
                    fragment = new GatewayFragment();
                    break;
                case BasementFragment.ID_PROMOTION:
                    fragment = PromotionsListFragment.newInstance(item.action, item.identifier, false, -1, null, null, null);
                    break;
                case BasementFragment.ID_VOUCHERS:
                    fragment = EmberApplication.isTabletLarge(this) ? new AllPurchasesGridFragment() : new AllPurchasesListFragment();
                    break;
                case BasementFragment.ID_SETTINGS:
                    fragment = new SettingsFragment();
                    break;
                // Ids without a content fragment, such as the location preference and restaurant
                // rows handled as activities, return null and nothing is cached.
                default:
                    return null;
            }
            // Cached so that reopening the row reuses the same fragment instead of building a new
            // one.
            BasementFragmentCache.get().put(key, fragment);
        }
        return fragment;
    }

    /**
     * Labels match ignoring case; the current rows are searched before the default ones, and a
     * label found in neither gives null.
     */
    public BasementItem basementItemForBasementLabel(String label) {
        if (label == null) {
            return null;
        }
        for (BasementItem item : BasementFragment.getBasementItems()) {
            if (label.equalsIgnoreCase(item.label)) {
                return item;
            }
        }
        for (BasementItem item : BasementContentProvider.getDefaultBasementItems()) {
            if (label.equalsIgnoreCase(item.label)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The current menu row with this id (its label may come from the server), else the default one.
     */
    private BasementItem basementItemForId(int id) {
        for (BasementItem item : BasementFragment.getBasementItems()) {
            if (item.id == id) {
                return item;
            }
        }
        for (BasementItem item : BasementContentProvider.getDefaultBasementItems()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public BasementItem getCurrentBasementItem() {
        return mCurrentBasementItem;
    }

    /**
     * The menu rebuilds itself from the verticals posted on the bus.
     */
    private void fetchVerticals() {
        EmberRestAPI.fetchVerticals(this, new Response.Listener<VerticalsOutput>() {
            @Override
            public void onResponse(VerticalsOutput output) {
                // The response can arrive after the activity began finishing; it is then not
                // posted.
                if (output != null && !isFinishing()) {
                    OttoUtils.getInstance().bus().post(output);
                }
            }
        }, null);
    }

    /**
     * A city was picked in the city list, which has already stored it.
     */
    @Subscribe
    public void onGeographyChanged(EmberNotifications.GeographyChangedEvent event) {
        if (!TextUtils.isEmpty(event.mGeoUrl)) {
            // The URL is normalized before it is added to recent cities; an empty URL skips that,
            // but verticals are still refetched and the gateway reopened.
            RecentCitiesManager.getInstance(this).addCity(GeographyUtils.updateGeographyUrl(event.mGeoUrl), true);
        }
        fetchVerticals();
        openAppropriateGatewayFragment();
    }

    /**
     * The sign-in dialog calls back into its activity: the menu and the content fragment each
     * answer their own request id.
     */
    @Override
    public void onSignInComplete(int signInId, AccountManagerResult result) {
        // Either receiver is skipped when it is absent or does not implement the callback
        // interface.
        if (mMenuFragment instanceof SignInAlert.SignInAlertCallbacks) {
            ((SignInAlert.SignInAlertCallbacks) mMenuFragment).onSignInComplete(signInId, result);
        }
        Fragment content = getFragmentManager().findFragmentById(R.id.content);
        if (content instanceof SignInAlert.SignInAlertCallbacks) {
            ((SignInAlert.SignInAlertCallbacks) content).onSignInComplete(signInId, result);
        }
    }

    @Override
    public void onSignOutComplete(int signOutId, Bundle result) {
        // Sign-out results reach only the content fragment, not the menu.
        Fragment content = getFragmentManager().findFragmentById(R.id.content);
        if (content instanceof SignOutAlert.SignOutAlertCallbacks) {
            ((SignOutAlert.SignOutAlertCallbacks) content).onSignOutComplete(signOutId, result);
        }
    }
}
