package com.amazon.ember.android.http;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.http.cache.cache_tasks.CacheTask;
import com.amazon.ember.android.http.cache.cache_tasks.PurchasesCacheTask;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.amazon.ember.android.models.ContactInformation;
import com.amazon.ember.mobile.address.AddressesOutput;
import com.amazon.ember.mobile.address.RecentAddressesOutput;
import com.amazon.ember.mobile.address.ReverseGeocodeOutput;
import com.amazon.ember.mobile.address.ValidateAddressOutput;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.gateway.GatewayOutput;
import com.amazon.ember.mobile.geographies.GeographiesOutput;
import com.amazon.ember.mobile.geographies.RelevantGeographiesOutput;
import com.amazon.ember.mobile.geography.GeographyByPointOutput;
import com.amazon.ember.mobile.getaways.DestinationsOutput;
import com.amazon.ember.mobile.getaways.GetawaysOutput;
import com.amazon.ember.mobile.gift.SendGiftNowInput;
import com.amazon.ember.mobile.gift.SendGiftNowOutput;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;
import com.amazon.ember.mobile.registerCustomer.RegisterCustomerOutput;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.GetRestaurantsOutput;
import com.amazon.ember.mobile.restaurants.cart.AddMenuItemToCartInput;
import com.amazon.ember.mobile.restaurants.cart.AddMenuItemToCartOutput;
import com.amazon.ember.mobile.restaurants.cart.ClearRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.DeleteMenuItemFromCartOutput;
import com.amazon.ember.mobile.restaurants.cart.GetRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.amazon.ember.mobile.restaurants.cart.SetCartPickupInformationOutput;
import com.amazon.ember.mobile.restaurants.cart.UpdateMenuItemInCartInput;
import com.amazon.ember.mobile.restaurants.cart.UpdateMenuItemInCartOutput;
import com.amazon.ember.mobile.restaurants.order.BuildRestaurantCartFromOrderInput;
import com.amazon.ember.mobile.restaurants.order.BuildRestaurantCartFromOrderOutput;
import com.amazon.ember.mobile.restaurants.order.GetRestaurantOrderOutput;
import com.amazon.ember.mobile.subscriptions.SubscribeOutput;
import com.amazon.ember.mobile.subscriptions.SubscriptionsOutput;
import com.amazon.ember.mobile.subscriptions.UnsubscribeOutput;
import com.amazon.ember.mobile.travel.SearchTravelPropertiesOutput;
import com.amazon.ember.mobile.userlocations.CreateUserLocationInput;
import com.amazon.ember.mobile.userlocations.CreateUserLocationOutput;
import com.amazon.ember.mobile.userlocations.EditUserLocationCategoryInput;
import com.amazon.ember.mobile.userlocations.EditUserLocationCategoryOutput;
import com.amazon.ember.mobile.userlocations.RemoveUserLocationOutput;
import com.amazon.ember.mobile.userlocations.UserLocationsOutput;
import com.amazon.ember.mobile.verticals.VerticalsOutput;
import com.amazon.ember.mobile.voucher.UpdateVoucherStatusOutput;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Provides access to the Ember REST APIs
 */
public class EmberRestAPI {

  /**
   * Cache keys carry a version suffix, so changing a key's string makes entries stored under the
   * old name unreachable rather than misread.
   */
  public static final String DEALS_CACHE_KEY = "deals_v2";
  public static final String PROMOTIONS_CACHE_KEY = "promotions_v3";
  public static final String GEOGRAPHIES_CACHE_KEY = "geographiesCache_v3";
  public static final String INITIAL_DEALS_CACHE = "initialDealsRequest_v3";
  public static final String ADDRESSES_PATH = "/addresses";
  public static final String RECENT_ADDRESSES_PATH = "/recentAddresses";
  public static final String REVERSE_GEOCODE_PATH = "/reverseGeocode";
  public static final String USER_LOCATIONS = "userLocations";
  public static final String REGISTER_CUSTOMER_PATH = "/registerCustomer";

  /**
   * The two %s slots take already URL-encoded values; String.format does no encoding of its own.
   */
  public static final String GEO_BY_POINTS_PATTERN = "/geography/?latitude=%s&longitude=%s"; //Put encoded latitude and longitude
  public static final String GATEWAY_ITEMS_PATTERN = "/gateway?geoSeoName=%s"; //Put encoded geoSeoName
  /**
   * Durations are in milliseconds, so HOUR is 3,600,000 and fits in an int. FIFTEEN_MINUTES is
   * 1000 * 60 * 15 = 900,000.
   */
  public static final int HOUR = 1000 * 60 * 60;
  public static final int FIFTEEN_MINUTES = 1000 * 60 * 15;
  public static final String VERTICALS_CACHE_KEY = "verticals_v3";

  /**
   * Makes a request to fetch a user's geography
   *
   * @param context Context in which to fulfill the request
   * @param location Location to fetch for
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchGeographyFromPoints(Context context, Location location,
                                              Listener listener, ErrorListener errorListener) {
    // relative stays null if encoding fails, and the request is still made with a null relative
    // path.
    String relative = null;
    try {
      // Latitude and longitude are rendered with String.valueOf, so a value such as -33.8 becomes
      // "-33.8" before encoding. The digits, '.' and '-' pass through URLEncoder unchanged.
      String latitude = URLEncoder.encode(String.valueOf(location.getLatitude()), "utf-8");
      String longitude = URLEncoder.encode(String.valueOf(location.getLongitude()), "utf-8");
      relative = String.format(GEO_BY_POINTS_PATTERN, latitude, longitude);
    } catch (UnsupportedEncodingException e) {
      ALog.error(e);
    }

    EmberHttp.init()
        .metricTag("/geography")
        .responseClass(GeographyByPointOutput.class)
        .relativePath(relative)
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fetches verticals available to a user
   *
   * @param context Context required for making the request
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchVerticals(Context context, Listener listener,
      ErrorListener errorListener) {
    ALog.debug("Started fetching for verticals");
    EmberHttp.init()
        .responseClass(VerticalsOutput.class)
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .cacheKey(VERTICALS_CACHE_KEY)
        .relativePath("/verticals")
        .desiresAuth(true)
        .metricTag("/verticals")
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fetches the user's purchases for the url specified.
   *
   * @param context Context in which to fulfill the request
   * @param url This is the relative path only, without the leading slash
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchPurchasesForUrl(Context context, String url, Listener listener,
      ErrorListener errorListener) {
    // A null cache task here makes the five-argument overload fall back to a new
    // PurchasesCacheTask.
    fetchPurchasesForUrl(context, url, listener, errorListener, null);
  }

  /**
   * Fetches all of the user's purchases.
   *
   * @param context Context in which to fulfill the request
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param cacheTask Task which operates on how we write/read cached purchases
   */
  public static void fetchPurchases(Context context, Listener listener, ErrorListener errorListener,
                                    CacheTask cacheTask) {

    EmberHttp.init()
            .responseClass(AllPurchasesOutput.class)
            .relativePath("/allpurchases")
            .cacheTask(cacheTask != null ? cacheTask : new PurchasesCacheTask())
            .requiresAuth(true)
            .metricTag("/purchases")
            .ignoreCache(true)
            .listener(listener)
            .errorListener(errorListener)
            .mapper(ObjectMapperInstance.getPurchaseRecordInstance())
            .makeRequest(context);
  }

  /**
   * Fetches the user's purchases for the url specified. Does nothing if the url is empty.
   *
   * @param context Context in which to fulfill the request
   * @param url This is the relative path only, without the leading slash
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param cacheTask Task which operates on how we write/read cached purchases
   */
  public static void fetchPurchasesForUrl(Context context, String url, Listener listener,
                                          ErrorListener errorListener, CacheTask cacheTask) {
    // An empty or null url sends no request, and neither listener is ever called, so callers must
    // not wait on a callback in that case.
    if (!TextUtils.isEmpty(url)) {
      EmberHttp.init()
        .responseClass(AllPurchasesOutput.class)
        .cacheTask(cacheTask != null ? cacheTask : new PurchasesCacheTask())
        .relativePath("/" + url)
        .requiresAuth(true)
        .metricTag("/purchases")
        .ignoreCache(true)
        .listener(listener)
        .errorListener(errorListener)
        .mapper(ObjectMapperInstance.getPurchaseRecordInstance())
        .makeRequest(context);
    }
  }
  /**
   * Makes a request to fetch all available geographies
   *
   * @param context Context in which to fulfill the request
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param fromSubscriptions whether the request comes from the subscriptions screen
   */
  public static void fetchGeographies(Context context, Listener listener,
      ErrorListener errorListener, boolean fromSubscriptions) {


    // Both branches build the same request, so fromSubscriptions currently has no effect on what
    // is sent.
    if (fromSubscriptions) {
        EmberHttp.init()
                .metricTag("/geographies")
                .responseClass(GeographiesOutput.class)
                .relativePath("/geographies")
                .listener(listener)
                .errorListener(errorListener)
                .makeRequest(context);

    } else {
        EmberHttp.init()
                .metricTag("/geographies")
                .responseClass(GeographiesOutput.class)
                .relativePath("/geographies")
                .listener(listener)
                .errorListener(errorListener)
                .makeRequest(context);
    }



  }

  /**
   * Makes a request to fetch a list of the user's deal subscriptions
   *
   * @param context Context to fulfill the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchSubscriptions(Context context, Listener listener,
      ErrorListener errorListener) {
    EmberHttp.init()
        .metricTag("/subscriptions")
        .responseClass(SubscriptionsOutput.class)
        .relativePath("/subscriptions")
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .makeRequest(context);
  }

  /**
   * Makes a request to unsubscribe from a subscription
   *
   * @param context Context to fulfill the request in
   * @param subscribeUrl Url that will be used to unsubscribe from a subscription
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void unsubscribeToSubscription(Context context, String subscribeUrl, Listener listener,
                                               ErrorListener errorListener) {

    EmberHttp.init()
        .metricTag("/subscriptions/unsubscribe/all")
        .responseClass(UnsubscribeOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .relativePath(subscribeUrl)
        .method(Request.Method.PUT)
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Makes a request to subscribe to a subscription
   *
   * @param context Context to fulfill the request in
   * @param subscribeUrl Url that will be used to subscribe
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void subscribeToSubscription(Context context, String subscribeUrl, Listener listener,
                                             ErrorListener errorListener) {

    EmberHttp.init()
      .responseClass(SubscribeOutput.class)
      .ttl(0l)
      .softTtl(0l)
      .ignoreCache(true)
      .metricTag("/subscriptions/subscribe")
      .relativePath(subscribeUrl)
      .method(Request.Method.PUT)
      .desiresAuth(true)
      .listener(listener)
      .errorListener(errorListener)
      .makeRequest(context);
  }

  /**
   * Makes a request to send a gift
   *
   * @param context Context to fulfill the request in
   * @param input Input POJO for sending the gift
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void sendGiftNow(Context context, SendGiftNowInput input, Listener listener,
                                 ErrorListener errorListener) {

    // This sends a POST with the input as its body. It requires auth and keeps no cache, so a gift
    // request is never answered from a stored response.
    EmberHttp.init()
      .metricTag("SendGiftNow")
      .responseClass(SendGiftNowOutput.class)
      .body(input)
      .method(Request.Method.POST)
      .ttl(0l)
      .softTtl(0l)
      .ignoreCache(true)
      .relativePath("/sendGiftNow")
      .requiresAuth(true)
      .listener(listener)
      .errorListener(errorListener)
      .makeRequest(context);
  }

  /**
   * Fetch all UserLocations (for UserLocations screen)
   *
   * @param context Context in which to fulfill the request
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchUserLocations(Context context, Listener listener,
                                        ErrorListener errorListener) {
    // This request is cached under the key "userLocations", which is the same string as its path
    // segment and metric tag. Create, remove and edit below do not clear that key.
    EmberHttp.init()
        .metricTag(USER_LOCATIONS)
        .responseClass(UserLocationsOutput.class)
        .relativePath("/" + USER_LOCATIONS)
        .requiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .cacheKey(USER_LOCATIONS)
        .makeRequest(context);
  }


  /**
   * Makes a request to remove a user location
   *
   * @param context Context to fulfill the request in
   * @param removeUrl Url that will be used to remove the address
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void removeUserLocation(Context context, String removeUrl, Listener listener,
                                        ErrorListener errorListener) {
    EmberHttp.init()
        .responseClass(RemoveUserLocationOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .metricTag("userLocations/remove")
        .relativePath(removeUrl)
        .method(Request.Method.DELETE)
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Makes a request to create a user location
   *
   * @param context Context to fulfill the request in
   * @param input Input POJO for requesting the location
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void createUserLocation(Context context, CreateUserLocationInput input,
                                        Listener listener, ErrorListener errorListener) {
    EmberHttp.init()
        .responseClass(CreateUserLocationOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .metricTag("userLocations/create")
        .relativePath("/userLocations")
        .method(Request.Method.POST)
        .body(input)
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Make a request to edit a user location
   *
   * @param context Context to fulfill the request in
   * @param editUrl Url to edit the user location
   * @param editInput Input required for editing a user location
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void editUserLocation(Context context, String editUrl, EditUserLocationCategoryInput editInput,
                                      Listener listener, ErrorListener errorListener) {
    EmberHttp.init()
        .responseClass(EditUserLocationCategoryOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .metricTag("userLocations/editCategory")
        .relativePath(editUrl)
        .method(Request.Method.PUT)
        .body(editInput)
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Updates the status of the specified voucher url with the appropriate metric.
   *
   * @param context Context to fulfill request in
   * @param metric Metric to log with in metrics tools
   * @param voucherUrl The relative url for the voucher
   * @param listener This listener should be called on success
   * @param errorListener This listener should be called on error
   */
  public static void updateVoucherStatus(Context context, String metric, String voucherUrl,
                                         Listener listener, ErrorListener errorListener) {
    EmberHttp.init()
        .responseClass(UpdateVoucherStatusOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .metricTag(metric)
        .relativePath(voucherUrl)
        .method(Request.Method.PUT)
        .requiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fetches a list of deal summaries
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param location Location whose coordinates are added to the request (can be null)
   * @param geoUrl Base url of the geography to fetch the summaries for
   * @param offset Offset of the results to return, eg. if this is the first page of results, this parameter is 0
   * @param limit Limit of how many top results to return
   * @param query Query string which should be used to filter the deals summaries
   * @param sort Sort param which should be used to sort the deal summary results
   * @param filter Filter param which should be used to filter the deal summary results
   * @param includeVerticals Whether verticals and carousel usage should be included in the request
   */
  public static void fetchDealSummaries(Context context, Listener listener,
                                        ErrorListener errorListener, Location location, String geoUrl,
                                        int offset, int limit, String query, String sort, String filter, boolean includeVerticals) {
    // geoUrl is parsed as a URI so that parameters are appended to any query it already holds.
    Uri.Builder builder = Uri.parse(geoUrl).buildUpon();
    if (includeVerticals) {
      builder.appendQueryParameter("includeVerticals", "true");
      // Carousel usage is sent as a JSON string in the "cu" parameter. appendQueryParameter
      // encodes it, and it is skipped when nothing is stored.
      String carouselUsageJSON = SharedPreferenceHelper.getCarouselMetricsJSON(context);
      if (!TextUtils.isEmpty(carouselUsageJSON)) {
        builder.appendQueryParameter("cu", carouselUsageJSON);
      }
    }
    // This delegates with the augmented URL, so offset, limit and the other filters are added
    // after includeVerticals and cu.
    fetchDealSummaries(context, listener, errorListener, location, builder.build().toString(), offset, limit, query, sort, filter);
  }


  /**
   * This builds the summaries query: offset and limit always, then query, sort and filter, then
   * the coordinates.
   */
  public static void fetchDealSummaries(Context context, Listener listener,
                                        ErrorListener errorListener, Location location, String geoUrl,
                                        int offset, int limit, String query, String sort, String filter) {
    Uri.Builder builder = Uri.parse(geoUrl).buildUpon();
    builder.appendQueryParameter("offset", String.valueOf(offset))
        .appendQueryParameter("limit", String.valueOf(limit));

    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("query", query);
    }

    if (!TextUtils.isEmpty(sort)) {
      // sort must be exactly one "key=value" pair, for example "sort=distance" gives key "sort"
      // and value "distance". Anything else, such as "a=b=c" or "abc", is logged and dropped.
      String[] split = sort.split("=");
      if (split.length == 2) {
        builder.appendQueryParameter(split[0], split[1]);
      } else {
        ALog.error("Bad param for sort: " + sort);
      }
    }

    if (!TextUtils.isEmpty(filter)) {
      // filter follows the same single "key=value" rule as sort. A malformed value is logged and
      // left out of the request.
      String[] split = filter.split("=");
      if (split.length == 2) {
        builder.appendQueryParameter(split[0], split[1]);
      } else {
        ALog.error("Bad param for filter: " + filter);
      }
    }

    // Add the location's coordinates when one is available
    if (location != null) {
      try {
        // The coordinates are URL-encoded here and then encoded again by appendQueryParameter.
        // That is harmless for plain numbers, but a '%' in a value would be escaped twice.
        String latitude = URLEncoder.encode(String.valueOf(location.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(location.getLongitude()), "utf-8");
        builder.appendQueryParameter("latitude", latitude);
        builder.appendQueryParameter("longitude", longitude);
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }

    EmberHttp emberHttpRequest = EmberHttp.init()
        .metricTag("ItemSummaries")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(EmberDealSummariesOutput.class)
        .relativePath(builder.build().toString())
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener);

    // only the initial set of deals is cached under a key;
    // paging/sorting/filtering/searching requests are not
    if (offset == 0 && TextUtils.isEmpty(query) && TextUtils.isEmpty(sort) && TextUtils.isEmpty(filter)) {
      // A change to this condition changes which responses can overwrite the shared
      // INITIAL_DEALS_CACHE entry.
      emberHttpRequest.cacheKey(EmberRestAPI.INITIAL_DEALS_CACHE);
    }

    emberHttpRequest.makeRequest(context);
  }

  /**
   * Fetches a list of deal summaries
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param url the URL to hit to get more deals
   */
  public static void fetchMoreDealSummaries(Context context, Listener listener,
                                            ErrorListener errorListener, String url) {
    // This passes a null location, so no coordinates are added to the url.
    EmberRestAPI.fetchDealSummaries(context, listener, errorListener, url, null);
  }

  /**
   * Fetches a list of deal summaries
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param url the URL to hit to get more deals
   * @param geoLocation Location whose coordinates are appended to the url (can be null)
   */
  public static void fetchDealSummaries(Context context, Listener listener,
                                        ErrorListener errorListener, String url, Location geoLocation) {
    // The url is added with appendEncodedPath, so it must already be encoded, including any query
    // string it carries.
    Uri.Builder builder = new Uri.Builder();

    if (geoLocation != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(geoLocation.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(geoLocation.getLongitude()), "utf-8");
        // "&latitude=" assumes the url already has a '?' query. A url with no query gets the
        // coordinates glued onto its path.
        url = url + "&latitude=" + latitude;
        url = url + "&longitude=" + longitude;
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }
    builder.appendEncodedPath(url);
    EmberHttp.init()
        .metricTag("ItemSummaries")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(EmberDealSummariesOutput.class)
        .relativePath(builder.build().toString())
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Returns a list of deals for a specific geoSeoName
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param geoSeoName Specific geoSeoName passed with a pin selected on the map
   */
  public static void fetchDealSummariesForMap(Context context, Listener listener,
                                              ErrorListener errorListener, String geoSeoName, String query) {
    // appendPath adds no leading slash, so the relative path is "summaries?..." rather than
    // "/summaries?...".
    Uri.Builder builder = new Uri.Builder();
    builder.appendPath("summaries")
      .appendQueryParameter("includeLocations", "true")
      .appendQueryParameter("geoSeoName", geoSeoName)
      .appendQueryParameter("vertical", "DEALS");

    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("query", query);
    }
    EmberHttp.init()
        .metricTag("ItemSummaries")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(EmberDealSummariesOutput.class)
        .relativePath(builder.build().toString())
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fire a request to fetch a deal detail for a particular URL.
   *
   * @param context Context in which to make the request
   * @param listener Listener that is called with the response after successfully making the request
   * @param errorListener ErrorListener to be called with errors if the request runs into issues executing
   * @param relativeUrl the URL we're pulling the deal from.
   */
  public static void fetchDealDetail(Context context, Listener listener,
                                     ErrorListener errorListener, String relativeUrl) {
    // Deal details are cached for fifteen minutes and parsed with the summaries-item mapper, the
    // same mapper fetchCachedDealDetail uses.
    EmberHttp.init()
        .metricTag("/deal")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(DealDetailsOutput.class)
        .mapper(ObjectMapperInstance.getSummariesItemInstance())
        .relativePath(relativeUrl)
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fetch a deal detail for a particular URL from the cache.
   *
   * @param context Context in which to make the request
   * @param listener Listener that is called with the response after successfully making the request
   * @param errorListener ErrorListener to be called with errors if the request runs into issues executing
   * @param relativeUrl the URL we're pulling the deal from.
   */
  public static void fetchCachedDealDetail(Context context, Listener listener,
                                           ErrorListener errorListener, String relativeUrl) {
    // fromCache(true) asks for the stored deal detail. The url and mapper must match
    // fetchDealDetail so the same entry is read.
    EmberHttp.init()
        .fromCache(true)
        .metricTag("/deal")
        .responseClass(DealDetailsOutput.class)
        .mapper(ObjectMapperInstance.getSummariesItemInstance())
        .relativePath(relativeUrl)
        .listener(listener)
        .desiresAuth(true)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fires a request to fetch relevant geographies
   *
   * @param context Context to make request in
   * @param geographyListener Listener to be called upon executing the request successfully
   * @param errorListener ErrorListener called with errors in making the request
   */
  public static void fetchRelevantGeographies(Context context, Listener geographyListener,
                                              ErrorListener errorListener) {
    EmberHttp.init()
        .responseClass(RelevantGeographiesOutput.class)
        .relativePath("/relevantGeographies")
        .requiresAuth(true)
        .metricTag("/relevantGeographies")
        .listener(geographyListener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants - create restaurant cart
   */
  public static void createRestaurantCartFromOrder(Context context, Listener listener,
                                                   ErrorListener errorListener, String relativeUrl,
                                                   BuildRestaurantCartFromOrderInput requestModel) {

    // A leading slash is added when missing, for example "orders/1" becomes "/orders/1". An empty
    // or null url is passed through unchanged, and charAt is never reached for it.
    String validUrl = TextUtils.isEmpty(relativeUrl) || relativeUrl.charAt(0) == '/' ?
            relativeUrl : "/" + relativeUrl;

    EmberHttp.init()
            .ttl(0)
            .softTtl(0)
            .method(Request.Method.POST)
            .body(requestModel)
            .responseClass(BuildRestaurantCartFromOrderOutput.class)
            .relativePath(validUrl)
            .listener(listener)
            .errorListener(errorListener)
            .desiresAuth(true)
            .makeRequest(context);
  }

  /**
   * Restaurants - Fetch restaurant order
   */
  public static void fetchRestaurantOrder(Context context, Listener listener,
                                          ErrorListener errorListener, String orderId) {

    EmberHttp.init()
        .responseClass(GetRestaurantOrderOutput.class)
        .relativePath("/restaurantOrders/" + orderId)
        .listener(listener)
        .requiresAuth(true)
        .softTtl(0L)
        .ttl(0L)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants
   *
   * Fetches the contents of a restaurant cart.
   *
   * @param context Context in which to make the request
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   * @param validate Whether the cart should be validated
   */
  public static void fetchRestaurantCart(Context context, Listener listener,
                                         ErrorListener errorListener, boolean validate) {

    // The validate flag is always sent explicitly, as either true or false.
    String validateRequest = validate ? "/cart/restaurant?validate=true" : "/cart/restaurant?validate=false";

    EmberHttp.init()
        .responseClass(GetRestaurantCartOutput.class)
        .relativePath(validateRequest)
        .listener(listener)
        .desiresAuth(true)
        .softTtl(0l)
        .ttl(0l)
        .metricTag("/restaurantsCart")
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants
   *
   * Removes a cart item.
   *
   * @param context Context in which to make the request
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   * @param url Url of the cart item to remove
   */
  public static void removeCartItem(Context context, Listener listener,
                                    ErrorListener errorListener, String url) {

    // url must not be null here, since startsWith would throw. A missing slash is added, so
    // "cart/x" becomes "/cart/x".
    String validUrl = url.startsWith("/") ? url : "/" + url;
    EmberHttp.init()
        .responseClass(DeleteMenuItemFromCartOutput.class)
        .relativePath(validUrl)
        .method(Request.Method.DELETE)
        .listener(listener)
        .desiresAuth(true)
        .softTtl(0l)
        .ttl(0l)
        .metricTag("/restaurantsCartUpdate")
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants
   *
   * Fetches the restaurant details. This is a 15 minute cached call.
   *
   * @param context Context in which to make the request
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   */
  public static void fetchRestaurantsDetails(Context context, Listener listener,
                                             ErrorListener errorListener, String restaurantDetailsUrl) {

    // A null url returns without a request, and no listener is called. An empty url still goes
    // through and is sent as is.
    if (restaurantDetailsUrl == null) {
      return;
    }

    String validUrl =  TextUtils.isEmpty(restaurantDetailsUrl) ||
            restaurantDetailsUrl.charAt(0) == '/' ? restaurantDetailsUrl : "/" + restaurantDetailsUrl;

    EmberHttp.init()
        .metricTag("/restaurantDetail")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(GetRestaurantDetailsOutput.class)
        .relativePath(validUrl)
        .listener(listener)
        .desiresAuth(false)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants - update cart contact information
   */
  public static void updateContactInformation(Context context, Listener listener,
                                              ErrorListener errorListener, ContactInformation contactInformation) {

    // Contact details are POSTed to the cart resource itself, with no sub-path.
    Uri.Builder builder = Uri.parse("/cart/restaurant").buildUpon();

    EmberHttp.init()
            .ttl(0)
            .softTtl(0)
            .method(Request.Method.POST)
            .body(contactInformation)
            .responseClass(SetCartPickupInformationOutput.class)
            .relativePath(builder.build().toString())
            .listener(listener)
            .errorListener(errorListener)
            .desiresAuth(true)
            .makeRequest(context);

  }

  /**
   * Restaurants
   *
   * Requests to add an item to the restaurant cart
   *
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   * @param input POJO for adding a menu item to cart
   */
  public static void addItemToRestaurantCart(Context context, Listener listener, ErrorListener errorListener,
                                             AddMenuItemToCartInput input) {
    // The restaurant asin and menu id are joined into the path raw. The input must be non-null,
    // and its ids should contain no '/' or '?'.
    Uri.Builder builder = Uri.parse("/cart/restaurant/" + input.getRestaurantAsin() + "/menu/" +
        input.getMenuId() + "/items").buildUpon();

    EmberHttp.init()
        .responseClass(AddMenuItemToCartOutput.class)
        .ttl(0l)
        .softTtl(0l)
        .ignoreCache(true)
        .metricTag("/restaurantsCartUpdate")
        .relativePath(builder.build().toString())
        .method(Request.Method.POST)
        .body(input)
        .desiresAuth(true)
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Restaurants
   *
   * Requests to update an item in the restaurant cart
   *
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   * @param input POJO for requesting to update a menu item in cart
   */
  public static void updateItemInRestaurantCart(Context context, Listener listener,
                                                ErrorListener errorListener, UpdateMenuItemInCartInput input) {
    // This follows the same path rule as the add-item call, with the item id appended and PUT used
    // in place of POST.
    Uri.Builder builder = Uri.parse("/cart/restaurant/" + input.getRestaurantAsin() + "/menu/" +
            input.getMenuId() + "/items/" + input.getItemId()).buildUpon();

    EmberHttp.init()
            .responseClass(UpdateMenuItemInCartOutput.class)
            .ttl(0l)
            .softTtl(0l)
            .ignoreCache(true)
            .metricTag("/restaurantsCartUpdate")
            .relativePath(builder.build().toString())
            .method(Request.Method.PUT)
            .body(input)
            .desiresAuth(true)
            .listener(listener)
            .errorListener(errorListener)
            .makeRequest(context);
  }

  /**
   * Restaurants
   *
   * Requests to clear the entire cart
   *
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   */
  public static void clearRestaurantCart(Context context, Listener listener,
                                         ErrorListener errorListener) {
    Uri.Builder builder = Uri.parse("/cart/restaurant").buildUpon();

    EmberHttp.init()
            .responseClass(ClearRestaurantCartOutput.class)
            .ttl(0l)
            .softTtl(0l)
            .ignoreCache(true)
            .metricTag("/restaurantsCartUpdate")
            .relativePath(builder.build().toString())
            .method(Request.Method.DELETE)
            .desiresAuth(true)
            .listener(listener)
            .errorListener(errorListener)
            .makeRequest(context);
  }
  /**
   * Fetch gateway items for the user
   *
   * @param context Context to fulfill requests in
   * @param listener Listener which should be called with the response upon completing this request
   * @param errorListener Listener which should be called with the error upon completing this request
   * @param userGeoLocation Location of the user's current geography
   * @param geoSeoName Geo used to fetch the actual gateway items
   */
  public static void fetchGateway(final Context context, Listener listener, ErrorListener errorListener,
      Location userGeoLocation, String geoSeoName) {
    // geoSeoName is put into the pattern as given; it must already be encoded.
    String relative = String.format(GATEWAY_ITEMS_PATTERN, geoSeoName);
    String validRelative = relative;
    if (userGeoLocation != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(userGeoLocation.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(userGeoLocation.getLongitude()), "utf-8");
        relative = relative + "&latitude=" + latitude;
        // Only validRelative is sent. If encoding fails partway, it keeps the plain pattern, so no
        // half-built coordinate pair goes out.
        validRelative = relative + "&longitude=" + longitude;
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }

    EmberHttp.init()
        .metricTag("/gateway")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .responseClass(GatewayOutput.class)
        .relativePath(validRelative)
        .listener(listener)
        .errorListener(errorListener)
        .desiresAuth(true)
        .mapper(ObjectMapperInstance.getGatewayItemInstance())
        .makeRequest(context);
  }

  /**
   * Fetches a list of restaurants from the directory.
   *
   * @param context Context to execute request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param geoLocation Geography location whose lat/lng is added to the request
   * @param userLocation User location whose lat/lng is added to the request
   * @param searchLimit Quantity of search results to include in this search response
   * @param offset Offset from which the results should start, eg. the first offset is 0
   * @param searchTerms String search terms used to search
   */
  public static void fetchRestaurantsDirectory(Context context, Listener listener,
                                               ErrorListener errorListener, Location geoLocation,
                                               Location userLocation, int searchLimit, int offset,
                                               String searchTerms, String cuisine, String neighborhood) {


    // searchTerms goes in as "q", unlike the "query" name the summaries calls use.
    Uri.Builder builder = Uri.parse("/restaurants").buildUpon();
    builder.appendQueryParameter("offset", String.valueOf(offset))
            .appendQueryParameter("limit", String.valueOf(searchLimit));

    if (!TextUtils.isEmpty(searchTerms)) {
      builder.appendQueryParameter("q", searchTerms);
    }

    if (!TextUtils.isEmpty(cuisine)) {
      builder.appendQueryParameter("cuisine", cuisine);
    }
    if (!TextUtils.isEmpty(neighborhood)) {
      builder.appendQueryParameter("neighborhood", neighborhood);
    }

    if (geoLocation != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(geoLocation.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(geoLocation.getLongitude()), "utf-8");
        builder.appendQueryParameter("latitude", latitude);
        builder.appendQueryParameter("longitude", longitude);
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }

    // User coordinates use the userLatitude and userLongitude names, kept apart from the
    // geography's latitude and longitude.
    if (userLocation != null) {
      try {
        String userLatitude = URLEncoder.encode(String.valueOf(userLocation.getLatitude()), "utf-8");
        String userLongitude = URLEncoder.encode(String.valueOf(userLocation.getLongitude()), "utf-8");
        builder.appendQueryParameter("userLatitude", userLatitude);
        builder.appendQueryParameter("userLongitude", userLongitude);
      } catch (UnsupportedEncodingException exception) {
        ALog.error(exception);
      }
    }

    EmberHttp.init()
        .responseClass(GetRestaurantsOutput.class)
        .relativePath(builder.build().toString())
        .listener(listener)
        .desiresAuth(true)
        .metricTag("/restaurantsDirectory")
        .listener(listener)
        .errorListener(errorListener)
        .makeRequest(context);
  }

  /**
   * Fetches a list of restaurant summaries
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param userLocation Users current location
   * @param geoLocation Location of the geography the user is viewing
   * @param query Query string which should be used to filter the restaurant summaries
   * @param sort Sort param which should be used to sort the restaurant summary results
   */
  public static void fetchRestaurantSummaries(Context context, Listener listener,
                                              ErrorListener errorListener, Location userLocation,
                                              Location geoLocation, String query, String sort,
                                              String cuisineFilter, String areaFilter, String capabilityFilter) {
    // The trailing slash in "/summaries/" stays in the path, and the query follows it.
    Uri.Builder builder = Uri.parse("/summaries/").buildUpon();
    builder.appendQueryParameter("vertical", "restaurants");

    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("query", query);
    }

    if (!TextUtils.isEmpty(sort)) {
      String[] split = sort.split("=");
      if (split.length == 2) {
        builder.appendQueryParameter(split[0], split[1]);
      } else {
        ALog.error("Bad param for sort: " + sort);
      }
    }

    // The cuisine and area filters are also single "key=value" pairs, and a bad one is logged
    // under the sort message. capabilityFilter, by contrast, is sent as a plain value.
    if (!TextUtils.isEmpty(cuisineFilter)) {
      String[] split = cuisineFilter.split("=");
      if (split.length == 2) {
        builder.appendQueryParameter(split[0], split[1]);
      } else {
        ALog.error("Bad param for sort: " + cuisineFilter);
      }
    }

    if (!TextUtils.isEmpty(areaFilter)) {
      String[] split = areaFilter.split("=");
      if (split.length == 2) {
        builder.appendQueryParameter(split[0], split[1]);
      } else {
        ALog.error("Bad param for sort: " + areaFilter);
      }
    }

    if (!TextUtils.isEmpty(capabilityFilter)) {
      builder.appendQueryParameter("capability", capabilityFilter);
    }

    // Here latitude and longitude carry the user's location, while the geography's coordinates go
    // in geographyLatitude and geographyLongitude.
    appendUserAndGeographyLocationToUrl(builder, userLocation, geoLocation);

    EmberHttp emberHttpRequest = EmberHttp.init()
            .metricTag("RestaurantItemSummaries")
            .ttl(0)
            .softTtl(0)
            .responseClass(EmberRestaurantSummariesOutput.class)
            .relativePath(builder.build().toString())
            .listener(listener)
            .desiresAuth(true)
            .errorListener(errorListener);

    emberHttpRequest.makeRequest(context);
  }

  /**
   * Validates a delivery address
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param address Restaurants delivery Address object
   */
  public static void validateDeliveryAddress(Context context, Listener listener,
                                             ErrorListener errorListener, Address address) {
    Uri.Builder builder = Uri.parse("/validateAddress").buildUpon();
    // address must be non-null. Street2 is sent only when non-empty, and country is always "US".
    // count=5 sets how many candidates are asked for.
    builder.appendQueryParameter("street1", address.getAddressStreet1());
    if (!TextUtils.isEmpty(address.getAddressStreet2())) {
      builder.appendQueryParameter("street2", address.getAddressStreet2());
    }
    builder.appendQueryParameter("city", address.getAddressCity());
    builder.appendQueryParameter("stateOrProvince", address.getAddressStateOrProvince());
    builder.appendQueryParameter("postalCode", address.getAddressPostalCode());
    builder.appendQueryParameter("country", "US");
    builder.appendQueryParameter("count", String.valueOf(5));

    EmberHttp.init()
      .ttl(0)
      .softTtl(0)
      .responseClass(ValidateAddressOutput.class)
      .relativePath(builder.build().toString())
      .cacheKey("validateAddress")
      .listener(listener)
      .errorListener(errorListener)
      .desiresAuth(true)
      .makeRequest(context);
  }

  /**
   * Updates the cart fulfillment information
   *
   * @param listener Listener to call upon success
   * @param errorListener Listener to call upon failure
   */
  public static void updateCartFulfillmentInformation(Context context, Listener listener, ErrorListener errorListener,
                                             SetCartFulfillmentInfoInput post) {

    EmberHttp.init()
            .ttl(0)
            .softTtl(0)
            .method(Request.Method.POST)
            .body(post)
            .responseClass(SetCartFulfillmentInfoOutput.class)
            .relativePath("/cart/restaurantFulfillment")
            .listener(listener)
            .errorListener(errorListener)
            .desiresAuth(true)
            .makeRequest(context);
  }

  /**
   * Fetches addresses for the query, blocking for up to 30 seconds.
   *
   * @param context The application context
   * @param location Location to fetch addresses for (can be null)
   * @param query Query to fetch the addresses for
   * @return Addresses object, or null on failure
   */
  public static AddressesOutput synchronouslyFetchAddresses(Context context, Location location, String query) {
    // This sends the same request as fetchSuggestedAddresses but blocks the calling thread. It
    // must not run on the main thread, because Volley delivers the response there and the wait
    // would never end before it times out.
    Uri.Builder builder = Uri.parse(EmberRestAPI.ADDRESSES_PATH).buildUpon();
    if (location != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(location.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(location.getLongitude()), "utf-8");
        builder.appendQueryParameter("latitude", latitude);
        builder.appendQueryParameter("longitude", longitude);
      } catch (UnsupportedEncodingException e) {
        ALog.warn("Could not autocomplete address", e);
        // Unlike the async version, a failure to encode the coordinates here returns null before
        // any request is sent.
        return null;
      }
    } else {
      ALog.error("Attempted to fetch addresses without a latitude & longitude");
    }

    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("q", query);
    } else {
      // A missing query or location is only logged; the request is still sent without those
      // parameters.
      ALog.error("You must specify a query to autocomplete addresses");
    }

    // The future acts as both listener and error listener. get() either returns the parsed output
    // or throws on an error.
    RequestFuture<AddressesOutput> future = RequestFuture.newFuture();
    AddressesOutput output = null;
    try {
      EmberHttp.init()
          .metricTag("Addresses")
          .ttl(FIFTEEN_MINUTES)
          .softTtl(FIFTEEN_MINUTES)
          .ignoreCache(true)
          .responseClass(AddressesOutput.class)
          .relativePath(builder.build().toString())
          .listener(future)
          .errorListener(future)
          .desiresAuth(false)
          .makeRequest(context);
    } catch (Exception e) {
      ALog.warn("Could not autocomplete address", e);
      return null;
    }

    try {
      // The wait is capped at 30 seconds. A timeout, an interrupt or a request error all give
      // null.
      output = future.get(30, TimeUnit.SECONDS);
    } catch (Exception e) {
      ALog.warn("Could not autocomplete address", e);
      output = null;
    }

    return output;
  }

  /**
   * Fetch addresses using the given query & user location (e.g. for address completion)
   *
   * @param context Context to make the request in
   * @param location Location to fetch addresses for (can be null)
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param query Query to fetch the addresses for
   */
  public static void fetchSuggestedAddresses(Context context, Location location, Listener listener,
      ErrorListener errorListener, String query) {
    Uri.Builder builder = Uri.parse(ADDRESSES_PATH).buildUpon();
    if (location != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(location.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(location.getLongitude()), "utf-8");
        builder.appendQueryParameter("latitude", latitude);
        builder.appendQueryParameter("longitude", longitude);
      } catch (UnsupportedEncodingException e) {
        ALog.warn("Could not autocomplete address", e);
      }
    } else {
      ALog.error("Attempted to fetch addresses without a latitude & longitude");
    }

    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("q", query);
    } else {
      ALog.error("You must specify a query to autocomplete addresses");
    }

    EmberHttp.init()
        .metricTag("Addresses")
        .ttl(FIFTEEN_MINUTES)
        .softTtl(FIFTEEN_MINUTES)
        .ignoreCache(true)
        .responseClass(AddressesOutput.class)
        .relativePath(builder.build().toString())
        .listener(listener)
        .errorListener(errorListener)
        .desiresAuth(false)
        .makeRequest(context);
  }

  /**
   * Fetches a list of recent addresses for the current user
   *
   * @param context Context to make the request in
   * @param successListener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   */
  public static void fetchRecentAddresses(Context context, Listener successListener,
                                          ErrorListener errorListener) {
    EmberHttp.init()
      .metricTag("RecentAddresses")
      .ttl(FIFTEEN_MINUTES)
      .softTtl(FIFTEEN_MINUTES)
      .ignoreCache(true)
      .responseClass(RecentAddressesOutput.class)
      .relativePath(RECENT_ADDRESSES_PATH)
      .listener(successListener)
      .errorListener(errorListener)
      .requiresAuth(true)
      .makeRequest(context);
  }

  /**
   * This reverse-geocodes the given location without auth. A null location is logged, and the
   * request is still sent with no coordinates.
   */
  public static void fetchReverseGeocodedAddress(Context context, Location location,
                                        Listener successListener, ErrorListener errorListener) {
    Uri.Builder builder = Uri.parse(REVERSE_GEOCODE_PATH).buildUpon();
    if (location != null) {
        try {
          String latitude = URLEncoder.encode(String.valueOf(location.getLatitude()), "utf-8");
          String longitude = URLEncoder.encode(String.valueOf(location.getLongitude()), "utf-8");
          builder.appendQueryParameter("latitude", latitude);
          builder.appendQueryParameter("longitude", longitude);
        } catch (UnsupportedEncodingException e) {
          ALog.warn("Could not autocomplete address", e);
        }
    } else {
        ALog.error("Attempted to fetch addresses without a latitude & longitude");
    }

    EmberHttp.init()
      .metricTag("ReverseGeocode")
      .ttl(FIFTEEN_MINUTES)
      .softTtl(FIFTEEN_MINUTES)
      .ignoreCache(true)
      .responseClass(ReverseGeocodeOutput.class)
      .relativePath(builder.build().toString())
      .listener(successListener)
      .errorListener(errorListener)
      .requiresAuth(false)
      .makeRequest(context);

  }

  /**
   * Sends a request to REGISTER_CUSTOMER_PATH and logs the result.
   *
   * @param context Context for the HTTP request
   */
  public static void registerCustomer(Context context) {
    // The result is only logged; callers get no callback.
    Response.Listener<RegisterCustomerOutput> successListener = new Response.Listener<RegisterCustomerOutput>() {
      @Override
      public void onResponse(RegisterCustomerOutput response) {
        ALog.debug("RegisterCustomer succeeded: " + response.getResult());
      }
    };

    ErrorListener errorListener = new ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
          ALog.debug("RegisterCustomer failed: " + error);
      }
    };

    EmberHttp.init()
      .metricTag("RegisterCustomer")
      .ttl(FIFTEEN_MINUTES)
      .softTtl(FIFTEEN_MINUTES)
      .ignoreCache(true)
      .responseClass(RegisterCustomerOutput.class)
      .relativePath("/registerCustomer")
      .listener(successListener)
      .errorListener(errorListener)
      .desiresAuth(true)
      .makeRequest(context);
  }

  /**
   * Fetches a list of getaways
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param userLocation User location
   * @param geoLocation Location of the geography the user is viewing
   */
   public static void fetchGetaways(Context context, Listener listener,
                                    ErrorListener errorListener, Location userLocation, Location geoLocation) {
     Uri.Builder builder = Uri.parse("/getaways").buildUpon();

     // Append other parameters
     appendUserAndGeographyLocationToUrl(builder, userLocation, geoLocation);

     EmberHttp emberHttpRequest = EmberHttp.init()
             .metricTag("/getaways")
             .ttl(0)
             .softTtl(0)
             .responseClass(GetawaysOutput.class)
             .relativePath(builder.build().toString())
             .listener(listener)
             .desiresAuth(true)
             .errorListener(errorListener);

     emberHttpRequest.makeRequest(context);
   }

  /**
   * Fetches a list of destinations
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param relativePath the relative path of the destinations request
   * @param userLocation User location
   * @param geoLocation Location of the geography the user is viewing
   */
  public static void fetchDestinations(Context context, Listener listener,
                                       ErrorListener errorListener, String relativePath, Location userLocation, Location geoLocation) {
    Uri.Builder builder = Uri.parse(relativePath).buildUpon();

    // Append other parameters with user location and geo coordinates
    appendUserAndGeographyLocationToUrl(builder, userLocation, geoLocation);

    EmberHttp emberHttpRequest = EmberHttp.init()
            .metricTag("/getaways/destinations")
            .ttl(0)
            .softTtl(0)
            .responseClass(DestinationsOutput.class)
            .relativePath(builder.build().toString())
            .listener(listener)
            .desiresAuth(true)
            .errorListener(errorListener);

    emberHttpRequest.makeRequest(context);
  }

  /**
   * Fetches a list of properties
   *
   * @param context Context to make the request in
   * @param listener Listener which should be called upon successfully making the request
   * @param errorListener Listener which should be called on error
   * @param checkInDate Filter for check in date
   * @param checkOutDate Filter for check out date
   * @param destinationId Filter for destination id
   * @param destinationGroupId Filter for destination group id, used when no destination id is given
   */
  public static void searchTravelProperties(Context context, Listener listener, ErrorListener errorListener,
                                            String sortOrderFilter, Location location, Date checkInDate, Date checkOutDate,
                                            String destinationId, String destinationGroupId) {
    // Both dates must be non-null, since format throws on null. offset is always 0 and limit
    // always 12, so later pages go through fetchTravelPropertiesForUrl.
    String checkIn = DateHelper.sdfDateOnly.format(checkInDate);
    String checkOut = DateHelper.sdfDateOnly.format(checkOutDate);

    Uri.Builder builder = new Uri.Builder();
    builder.appendPath("searchTravelProperties")
        .appendQueryParameter("offset", "0")
        .appendQueryParameter("limit", "12")
        .appendQueryParameter("sortOrder", sortOrderFilter)
        .appendQueryParameter("checkInDate", checkIn)
        .appendQueryParameter("checkOutDate", checkOut);

    // Passing null for the geography adds only the user's latitude and longitude.
    appendUserAndGeographyLocationToUrl(builder, location, null);

    // Append optional parameters
    if (!TextUtils.isEmpty(destinationId)) {
      // destinationGroupId is sent only when destinationId is empty; the two are never sent
      // together.
      builder.appendQueryParameter("destinationId", destinationId);
    } else if (!TextUtils.isEmpty(destinationGroupId)) {
      builder.appendQueryParameter("destinationGroupId", destinationGroupId);
    }

    EmberHttp.init()
            .metricTag("SearchTravelProperties")
            .ttl(FIFTEEN_MINUTES)
            .softTtl(FIFTEEN_MINUTES)
            .responseClass(SearchTravelPropertiesOutput.class)
            .relativePath(builder.build().toString())
            .listener(listener)
            .desiresAuth(true)
            .errorListener(errorListener)
            .makeRequest(context);
  }

  /**
   * Fetch more travel properties for a particular URL.
   *
   * @param context the context passed for the call
   * @param listener the listener returning a response
   * @param errorListener the listener returning any errors
   * @param url the URL passed to hit for travel properties
   */
  public static void fetchTravelPropertiesForUrl(Context context, Listener listener, ErrorListener errorListener, String url) {
    Uri.Builder builder = new Uri.Builder();
    // The url is added as already encoded and is used without a leading slash.
    builder.appendEncodedPath(url);

    EmberHttp.init()
            .metricTag("SearchTravelProperties")
            .ttl(FIFTEEN_MINUTES)
            .softTtl(FIFTEEN_MINUTES)
            .responseClass(SearchTravelPropertiesOutput.class)
            .relativePath(builder.build().toString())
            .listener(listener)
            .desiresAuth(true)
            .errorListener(errorListener)
            .makeRequest(context);
  }

  /**
   * Appends user location (latitude, longitude) and geography location (geographyLatitude, geographyLongitude)
   *
   * @param uriBuilder uriBuilder to append the location parameters
   * @param userLocation User location
   * @param geoLocation Location of the Geography to which the user is currently viewing
   */
  private static void appendUserAndGeographyLocationToUrl(Uri.Builder uriBuilder,
                                                          Location userLocation, Location geoLocation) {

    // Each location is optional and appended on its own, so either pair of parameters can appear
    // without the other.
    if (userLocation != null) {
      try {
        String latitude = URLEncoder.encode(String.valueOf(userLocation.getLatitude()), "utf-8");
        String longitude = URLEncoder.encode(String.valueOf(userLocation.getLongitude()), "utf-8");
        uriBuilder.appendQueryParameter("latitude", latitude);
        uriBuilder.appendQueryParameter("longitude", longitude);
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }

    if (geoLocation != null) {
      try {
        String geoLatitude = URLEncoder.encode(String.valueOf(geoLocation.getLatitude()), "utf-8");
        String geoLongitude = URLEncoder.encode(String.valueOf(geoLocation.getLongitude()), "utf-8");
        uriBuilder.appendQueryParameter("geographyLatitude", geoLatitude);
        uriBuilder.appendQueryParameter("geographyLongitude", geoLongitude);
      } catch (UnsupportedEncodingException e) {
        ALog.error(e);
      }
    }
  }
}
