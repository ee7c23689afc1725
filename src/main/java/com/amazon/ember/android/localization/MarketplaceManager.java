package com.amazon.ember.android.localization;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.ui.settings_navigation.DevelopmentPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages Ember marketplace selection.
 */
public enum MarketplaceManager {
  /**
   * Single-element enum used as a singleton. It holds no state; the selection lives in shared
   * preferences.
   */
  INSTANCE;

  private static final String SAVED_MARKETPLACE_KEY = "savedMarketplaceKey";

  /**
   * Helps return the current Ember Marketplace for the app. If stored as a Shared Preference,
   * it will return the stored Marketplace. If not, it will attempt to get the marketplace from the
   * current app locale (and store it). If the locale is not supported by Ember, then return the
   * default marketplace (US).
   * The environment (devo, gamma, prod) is chosen via the development settings.
   * @return a Marketplace object
   */
  public Marketplace getCurrentMarketplace(Context context) {
    // Only the bare country code is stored. The environment is applied again on every read, so
    // changing the devo/gamma settings switches the returned entry without rewriting the
    // preference.
    String savedMarketplace = SharedPreferenceHelper.getPreference(context, SAVED_MARKETPLACE_KEY, null);
    Marketplace marketplace;

    if (!TextUtils.isEmpty(savedMarketplace)) {
      marketplace = getMarketplaceForMarketplaceCode(context, savedMarketplace);
    } else {
      // Takes the country part of the locale, for example "GB" from en_GB. It can be empty when
      // the locale has no country, and isSupportedMarketplace rejects that.
      String countryCode = context.getResources().getConfiguration().locale.getCountry();
      if (isSupportedMarketplace(countryCode)) {
        // The locale result is saved only when supported, so later locale changes no longer affect
        // the selection. An unsupported locale is not saved and is checked again on each call.
        updateCurrentMarketplace(context, countryCode);
        marketplace = getMarketplaceForMarketplaceCode(context, countryCode);
      } else {
        // The US fallback is not persisted.
        marketplace = getMarketplaceForMarketplaceCode(context, "US");
      }
    }

    return marketplace;
  }

  /**
   * Returns all supported Marketplaces for the environment selected
   * via the development settings.
   */
  public List<Marketplace> getAllMarketplaces(Context context) {
    List<Marketplace> marketplaceList;

    // Devo takes priority over gamma if both flags are set. The same order is used in
    // getMarketplaceForMarketplaceCode and must stay consistent with it.
    boolean useDevo = DevelopmentPreferences.useDevo(context);
    boolean useGamma = DevelopmentPreferences.useGamma(context);
    if (useDevo) {
      marketplaceList = new ArrayList<>();
      marketplaceList.add(Marketplace.US_DEVO);
      marketplaceList.add(Marketplace.GB_DEVO);
    } else if (useGamma) {
      marketplaceList = new ArrayList<>();
      marketplaceList.add(Marketplace.US_GAMMA);
      marketplaceList.add(Marketplace.GB_GAMMA);
    } else {
      marketplaceList = new ArrayList<>();
      marketplaceList.add(Marketplace.US);
      marketplaceList.add(Marketplace.GB);
    }

    return marketplaceList;
  }

  /**
   * Returns cookie domains, not full URLs, for example ".amazon.com" and ".amazon.co.uk". The
   * order is US first, then GB.
   */
  public List<String> getAllSupportedAmazonEndpoints(Context context) {
    List<Marketplace> marketplaceList = getAllMarketplaces(context);
    List<String> amazonEndpoints = new ArrayList<>();

    for (Marketplace marketplace : marketplaceList) {
      amazonEndpoints.add(marketplace.websiteCookiesDomain);
    }

    return amazonEndpoints;
  }

  /**
   * Updates the Preference that holds the current app Marketplace.
   * @param code the marketplace code to update to
   */
  public void updateCurrentMarketplace(Context context, String code) {
    SharedPreferenceHelper.setPreference(context, SAVED_MARKETPLACE_KEY, code);
  }

  /**
   * Converts a Marketplace code to an Ember {@link com.amazon.ember.android.localization.Marketplace} object
   * @param code String marketplace code: ie. "US"
   * @return Marketplace Object
   */
  private Marketplace getMarketplaceForMarketplaceCode(Context context, String code) {
    Marketplace marketplace = Marketplace.US;
    // Returns production US without reading the environment flags.
    if (TextUtils.isEmpty(code)) {
      return marketplace;
    }

    boolean useDevo = DevelopmentPreferences.useDevo(context);
    boolean useGamma = DevelopmentPreferences.useGamma(context);
    if (useDevo) {
      // Any code other than an exact, case-sensitive "GB" maps to US. This includes lower-case
      // "gb" and unknown codes.
      marketplace = code.equals(Marketplace.GB_DEVO.marketplaceCode)
              ? Marketplace.GB_DEVO
              : Marketplace.US_DEVO;
    } else if (useGamma) {
      marketplace = code.equals(Marketplace.GB_GAMMA.marketplaceCode)
              ? Marketplace.GB_GAMMA
              : Marketplace.US_GAMMA;
    } else {
      marketplace = code.equals(Marketplace.GB.marketplaceCode)
              ? Marketplace.GB
              : Marketplace.US;
    }

    return marketplace;
  }

  /**
   * Helper method that validates the country code is a supported marketplace
   * @return true, if valid marketplace code. False, otherwise
   */
  public boolean isSupportedMarketplace(String marketplaceCode) {
    // Matching is case-insensitive for whole codes. A "_XX" suffix also matches, so "en_GB" is
    // accepted. The duplicate checks are redundant because every entry shares "US" or "GB".
    if (TextUtils.isEmpty(marketplaceCode)) {
      return false;
    }

    //Also accept partial matches such as a locale string like "en_GB"
    return marketplaceCode.equalsIgnoreCase(Marketplace.GB_DEVO.marketplaceCode)
        || marketplaceCode.equalsIgnoreCase(Marketplace.GB.marketplaceCode)
        || marketplaceCode.equalsIgnoreCase(Marketplace.US.marketplaceCode)
        || marketplaceCode.equalsIgnoreCase(Marketplace.US_DEVO.marketplaceCode)
        || marketplaceCode.contains("_" + Marketplace.GB_DEVO.marketplaceCode)
        || marketplaceCode.contains("_" + Marketplace.GB.marketplaceCode)
        || marketplaceCode.contains("_" + Marketplace.US.marketplaceCode)
        || marketplaceCode.contains("_" + Marketplace.US_DEVO.marketplaceCode);
  }

  /**
   * Helper method used to determine if the system locale is a supported Marketplace
   * @return TRUE, if the system locale is a supported Marketplace
   */
  public boolean isCurrentLocaleSupported(Context mContext) {
    boolean isSupported = false;
    // Each part of the chain is null-checked. Any null gives false instead of throwing.
    if (mContext != null
        && mContext.getResources() != null
        && mContext.getResources().getConfiguration() != null
        && mContext.getResources().getConfiguration().locale != null) {
      String country = mContext.getResources().getConfiguration().locale.getCountry();
      isSupported = isSupportedMarketplace(country);
    }

    return isSupported;
  }
}
