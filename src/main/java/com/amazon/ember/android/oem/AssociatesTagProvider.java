/*
 * Builds an associates tag from an OEM properties file on the device and caches it for the
 * process. getAssociatesTag loads once through the holder instance and caches the result even when
 * it is null, so a missing file is not retried. loadAssociatesTag reads the "OEMtag" property,
 * decrypts it, and wraps it with a prefix and a marketplace suffix. The protected hooks can be
 * overridden, but the cached path always uses the base class.
 */
package com.amazon.ember.android.oem;

import android.content.Context;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class AssociatesTagProvider {

    /**
     * Synchronized so that concurrent first calls load only once.
     */
    public static synchronized String getAssociatesTag(final Context context) {
        AssociatesTagProvider tagProvider = AssociatedTagProviderSingleton.tagProvider;
        if (!tagProvider.cachePopulated) {
            tagProvider.cachedTag = tagProvider.loadAssociatesTag(context);
            // Set even when the tag is null, which caches the failure too.
            tagProvider.cachePopulated = true;
        }
        return tagProvider.cachedTag;
    }

    private boolean cachePopulated = false;
    private String cachedTag = null;

    public String loadAssociatesTag(Context context) {
        Properties oemProperties = oemProperties();
        if (oemProperties == null) {
            return null;
        }
        String encryptedTag = oemProperties.getProperty("OEMtag");
        if (encryptedTag == null) {
            return null;
        }
        try {
            String tag = "";
            tag += associatesTagPrefix() != null ? associatesTagPrefix() : "";
            // Any exception here returns null rather than a partial tag.
            tag += SecurityUtil.decryptHex(encryptedTag);
            // For a decrypted value D, a GB marketplace gives "local-android-D-uk-21"; any other
            // case gives "local-android-D-us-20".
            tag += associatesTagSuffix(context) != null ? associatesTagSuffix(context) : "";
            return tag;
        } catch (Exception e) {
            ALog.error("Error decrypting associates tag", e);
        }
        return null;

    }

    protected Properties oemProperties() {
        Properties p = null;
        try {
            File oemFile = new File(oemPropertiesPath());
            // A missing file yields null. If load throws after p is created, the returned
            // Properties may be empty or only partly filled.
            if (oemFile.exists()) {
                FileInputStream in = new FileInputStream(oemFile);
                p = new Properties();
                p.load(in);
            }
        } catch (Exception e) {
            ALog.error("Error loading OEM properties", e);
        }
        return p;
    }

    protected String associatesTagPrefix() {
        return "local-android-";
    }

    protected String associatesTagSuffix(Context context) {
        Marketplace marketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
        // Any marketplace other than GB, including a null one, takes the "-us-20" branch.
        return (context != null && marketplace != null && "GB".equals(marketplace.marketplaceCode)) ? "-uk-21" : "-us-20";
    }


    protected String oemPropertiesPath() {
        return "/system/etc/amzn.local.properties";
    }

    /**
     * The holder class creates the instance the first time getAssociatesTag touches it.
     */
    private static class AssociatedTagProviderSingleton {
        private static final AssociatesTagProvider tagProvider = new AssociatesTagProvider();
    }

}
