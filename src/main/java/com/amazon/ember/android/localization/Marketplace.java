/*
 * Defines the six marketplace configurations the app can run against: US and GB for each of a
 * development, a gamma and a production tier. Each constant bundles a country code, display name,
 * service and website endpoints, cookie domains, identity host, page id, assoc handle, national
 * deals path and SEO name, a flag drawable and a currency symbol. MarketplaceManager picks one
 * constant from a saved or locale country code plus the development-tier flags. The static
 * constants at the bottom repeat the same values as separate literals, so they stay in step only
 * if both places are edited.
 */
package com.amazon.ember.android.localization;

import com.amazon.ember.android.R;

/**
 * Ember text, etc. according to the desired marketplace
 * - if you add new marketplace constant, then update MarketplaceManager.getMarketplaceForMarketplaceCode accordingly.
 */
public enum Marketplace {
    /**
     * Arguments are positional and must follow the constructor order. In both development entries
     * the identity URL is a bare host ("development.amazon.com"), while gamma and production pass
     * a dotted domain such as ".amazon.com".
     */
    US_DEVO("US",
            "United States Development",
            "https://local-mobile.integ.amazon.com",
            "https://local.integ.amazon.com",
            ".amazon.com",
            ".development.amazon.com",
            "development.amazon.com",
            "ember_app",
            "amzn_ember_mobile_consumer_us",
            "/summaries?vertical=Deals&geoSeoName=national", "national",
            R.drawable.icon_flag_us,
            "$"
    ),
    /**
     * The GB development entry uses lowercase "national-uk", while GB gamma and production use
     * "National-UK". In every constant the geoSeoName value inside the deals path equals the
     * separate nationalSeoName argument after it, so both must change together.
     */
    GB_DEVO("GB",
            "United Kingdom Development",
            "https://ember-mobile-eu.integ.amazon.com",
            "https://local-uk.integ.amazon.com",
            ".amazon.co.uk",
            ".uk-development.amazon.com",
            "uk-development.amazon.com",
            "ember_app",
            "amzn_ember_mobile_consumer_uk",
            "/summaries?vertical=Deals&geoSeoName=national-uk", "national-uk",
            R.drawable.icon_flag_gb,
            "\u00a3"
    ),
    /**
     * Gamma differs from production only in its service endpoint. The website endpoint, both
     * cookie domains and the identity domain are the production US values.
     */
    US_GAMMA("US",
            "United States Gamma",
            "https://local-mobile-preprod.amazon.com",
            "https://local.amazon.com",
            ".amazon.com",
            ".amazon.com",
            ".amazon.com",
            "ember_app",
            "amzn_ember_mobile_consumer_us",
            "/summaries?vertical=Deals&geoSeoName=national", "national",
            R.drawable.icon_flag_us,
            "$"
    ),
    /**
     * As with US gamma, only the service endpoint points at a preprod host. Every other value
     * matches the GB production entry.
     */
    GB_GAMMA("GB",
            "United Kingdom Gamma",
            "https://local-mobile-eu-preprod.amazon.com",
            "https://local.amazon.co.uk",
            ".amazon.co.uk",
            ".amazon.co.uk",
            ".amazon.co.uk",
            "ember_app",
            "amzn_ember_mobile_consumer_uk",
            "/summaries?vertical=Deals&geoSeoName=National-UK", "National-UK",
            R.drawable.icon_flag_gb,
            "\u00a3"
    ),
    /**
     * MarketplaceManager returns this production US entry for an empty code when it reads the
     * development flags. When neither tier flag is set, it is also the fallback for any code that
     * is not "GB".
     */
    US("US",
            "United States",
            "https://local-mobile.amazon.com",
            "https://local.amazon.com",
            ".amazon.com",
            ".amazon.com",
            ".amazon.com",
            "ember_app",
            "amzn_ember_mobile_consumer_us",
            "/summaries?vertical=Deals&geoSeoName=national", "national",
            R.drawable.icon_flag_us,
            "$"
    ),
    /**
     * This is the only production constant chosen for a "GB" code. MarketplaceManager compares
     * codes with case-sensitive equals, so "gb" maps to US here.
     */
    GB("GB",
            "United Kingdom",
            "https://local-mobile.amazon.co.uk",
            "https://local.amazon.co.uk",
            ".amazon.co.uk",
            ".amazon.co.uk",
            ".amazon.co.uk",
            "ember_app",
            "amzn_ember_mobile_consumer_uk",
            "/summaries?vertical=Deals&geoSeoName=National-UK", "National-UK",
            R.drawable.icon_flag_gb,
            "\u00a3"
    );

    /**
     * The code is not unique: US_DEVO, US_GAMMA and US all hold "US", and the three GB constants
     * all hold "GB". A saved code alone therefore cannot identify a constant; the tier has to be
     * known as well. All fields are public and non-final, so assigning one changes that constant
     * for every caller for the rest of the process.
     */
    public String marketplaceCode;
    public String displayName;
    public String serviceEndpoint;
    public String websiteEndpoint;
    /**
     * MarketplaceManager.getAllSupportedAmazonEndpoints collects this field, one entry per
     * marketplace in the active tier.
     */
    public String websiteCookiesDomain;
    /**
     * Differs from websiteCookiesDomain only in the two development entries, where it is a
     * development subdomain.
     */
    public String authCookiesDomain;
    public String identityEndpointUrl;
    public String pageId;
    public String assocHandle;
    public String nationalDealsPath; //ex: "/summaries?vertical=Deals&geoSeoName=national"
    public String nationalSeoName;
    /**
     * Holds an Android drawable resource id from R, not a string, so its value can differ between
     * builds.
     */
    public int flagIcon;
    public String currencySymbol;

    /**
     * Takes eleven Strings and one int in a fixed order. Swapping two adjacent String arguments
     * when adding a constant still compiles and silently puts, for example, a cookie domain into
     * the endpoint slot.
     */
    private Marketplace(String marketplaceCode,
                        String displayName,
                        String serviceEndpoint,
                        String websiteEndpoint,
                        String websiteCookiesDomain,
                        String authCookiesDomain,
                        String identityEndpointUrl,
                        String pageId,
                        String assocHandle,
                        String nationalDealsPath,
                        String nationalSeoName,
                        int flagIcon,
                        String currencySymbol) {
        this.marketplaceCode = marketplaceCode;
        this.displayName = displayName;
        this.serviceEndpoint = serviceEndpoint;
        this.websiteEndpoint = websiteEndpoint;
        this.websiteCookiesDomain = websiteCookiesDomain;
        this.authCookiesDomain = authCookiesDomain;
        this.identityEndpointUrl = identityEndpointUrl;
        this.pageId = pageId;
        this.assocHandle = assocHandle;
        this.nationalDealsPath = nationalDealsPath;
        this.nationalSeoName = nationalSeoName;
        this.flagIcon = flagIcon;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public String toString() {
        // Prints eleven of the thirteen fields, each on its own line ending in a newline. flagIcon
        // and currencySymbol are left out.
        return String.format("Marketplace Code: %s\nDisplayName: %s\nServiceEndpoint: %s\nWebsiteEndpoint: %s\nWebsiteCookiesDomain: %s\nAuthCookiesDomain: %s\nIdentityEndpointUrl: %s\nPageId: %s\nAssocHandle: %s\nNationalDealsPath: %s\nNationalSeoName: %s\n",
                marketplaceCode, displayName, serviceEndpoint, websiteEndpoint,
                websiteCookiesDomain, authCookiesDomain, identityEndpointUrl,
                pageId, assocHandle, nationalDealsPath, nationalSeoName);
    }


    /*
     * --- MARKETPLACE CONSTANTS ---
     */

    public static final String assocHandleUS = "amzn_ember_mobile_consumer_us";
    /**
     * These constants are plain literals, not references to the enum fields, so editing an enum
     * argument leaves the matching constant unchanged.
     */
    public static final String assocHandleGB = "amzn_ember_mobile_consumer_uk";
    public static final String assocHandleUS_DEVO = "amzn_ember_mobile_consumer_us";
    public static final String assocHandleGB_DEVO = "amzn_ember_mobile_consumer_uk";
    public static final String assocHandleUS_GAMMA = "amzn_ember_mobile_consumer_us";
    public static final String assocHandleGB_GAMMA = "amzn_ember_mobile_consumer_uk";
    /**
     * As with the enum fields, three constants share "US" and three share "GB". Comparing against
     * any one of a pair therefore gives the same result.
     */
    public static final String marketplaceCodeUS = "US";
    public static final String marketplaceCodeGB = "GB";
    public static final String marketplaceCodeUS_DEVO = "US";
    public static final String marketplaceCodeGB_DEVO = "GB";
    public static final String marketplaceCodeUS_GAMMA = "US";
    public static final String marketplaceCodeGB_GAMMA = "GB";
    public static final String displayNameUS = "United States";
    public static final String displayNameGB = "United Kingdom";
    public static final String displayNameUS_DEVO = "United States Development";
    public static final String displayNameGB_DEVO = "United Kingdom Development";
    public static final String displayNameUS_GAMMA = "United States Gamma";
    public static final String displayNameGB_GAMMA = "United Kingdom Gamma";
    /**
     * Each flag constant is the same R id passed to the matching enum constant. US and GB each use
     * one drawable across all tiers.
     */
    public static final int flagIconUS = R.drawable.icon_flag_us;
    public static final int flagIconGB = R.drawable.icon_flag_gb;
    public static final int flagIconUS_DEVO = R.drawable.icon_flag_us;
    public static final int flagIconGB_DEVO = R.drawable.icon_flag_gb;
    public static final int flagIconUS_GAMMA = R.drawable.icon_flag_us;
    public static final int flagIconGB_GAMMA = R.drawable.icon_flag_gb;
    public static final String serviceEndpointUS = "https://local-mobile.amazon.com";
    public static final String serviceEndpointGB = "https://local-mobile.amazon.co.uk";
    public static final String serviceEndpointUS_DEVO = "https://local-mobile.integ.amazon.com";
    public static final String serviceEndpointGB_DEVO = "https://ember-mobile-eu.integ.amazon.com";
    public static final String serviceEndpointUS_GAMMA = "https://local-mobile-preprod.amazon.com";
    public static final String serviceEndpointGB_GAMMA = "https://local-mobile-eu-preprod.amazon.com";
    public static final String websiteEndpointUS = "https://local.amazon.com";
    public static final String websiteEndpointGB = "https://local.amazon.co.uk";
    public static final String websiteEndpointUS_DEVO = "https://local.integ.amazon.com";
    public static final String websiteEndpointGB_DEVO = "https://local-uk.integ.amazon.com";
    public static final String websiteEndpointUS_GAMMA = "https://local.amazon.com";
    public static final String websiteEndpointGB_GAMMA = "https://local.amazon.co.uk";
    public static final String websiteCookiesDomainUS = ".amazon.com";
    public static final String websiteCookiesDomainGB = ".amazon.co.uk";
    public static final String websiteCookiesDomainUS_DEVO = ".amazon.com";
    public static final String websiteCookiesDomainGB_DEVO = ".amazon.co.uk";
    public static final String websiteCookiesDomainUS_GAMMA = ".amazon.com";
    public static final String websiteCookiesDomainGB_GAMMA = ".amazon.co.uk";
    public static final String authCookiesDomainUS = ".amazon.com";
    public static final String authCookiesDomainGB = ".amazon.co.uk";
    /**
     * These are the only auth cookie domains that differ from their website cookie domains.
     */
    public static final String authCookiesDomainUS_DEVO = ".development.amazon.com";
    public static final String authCookiesDomainGB_DEVO = ".uk-development.amazon.com";
    public static final String authCookiesDomainUS_GAMMA = ".amazon.com";
    public static final String authCookiesDomainGB_GAMMA = ".amazon.co.uk";
    public static final String identityEndpointUrlUS = ".amazon.com";
    public static final String identityEndpointUrlGB = ".amazon.co.uk";
    /**
     * Unlike the other four identity constants, the two development values have no leading dot.
     */
    public static final String identityEndpointUrlUS_DEVO = "development.amazon.com";
    public static final String identityEndpointUrlGB_DEVO = "uk-development.amazon.com";
    public static final String identityEndpointUrlUS_GAMMA = ".amazon.com";
    public static final String identityEndpointUrlGB_GAMMA = ".amazon.co.uk";
    public static final String pageIdUS = "ember_app";
    public static final String pageIdGB = "ember_app";
    public static final String pageIdUS_DEVO = "ember_app";
    public static final String pageIdGB_DEVO = "ember_app";
    public static final String pageIdUS_GAMMA = "ember_app";
    public static final String pageIdGB_GAMMA = "ember_app";
    public static final String nationalDealsPathUS = "/summaries?vertical=Deals&geoSeoName=national";
    /**
     * The GB production and gamma paths use "National-UK", while the GB development path uses
     * lowercase "national-uk". The US paths use "national" in all tiers.
     */
    public static final String nationalDealsPathGB = "/summaries?vertical=Deals&geoSeoName=National-UK";
    public static final String nationalDealsPathUS_DEVO = "/summaries?vertical=Deals&geoSeoName=national";
    public static final String nationalDealsPathGB_DEVO = "/summaries?vertical=Deals&geoSeoName=national-uk";
    public static final String nationalDealsPathUS_GAMMA = "/summaries?vertical=Deals&geoSeoName=national";
    public static final String nationalDealsPathGB_GAMMA = "/summaries?vertical=Deals&geoSeoName=National-UK";
    public static final String nationalSeoNameUS = "national";
    public static final String nationalSeoNameGB = "National-UK";
    public static final String nationalSeoNameUS_DEVO = "national";
    public static final String nationalSeoNameGB_DEVO = "national-uk";
    public static final String nationalSeoNameUS_GAMMA = "national";
    public static final String nationalSeoNameGB_GAMMA = "National-UK";

    /**
     * Only two currency constants exist, one per country, because every tier of a country uses the
     * same symbol.
     */
    public static final String currencyUS = "$";
    public static final String currencyGB = "£";
}
