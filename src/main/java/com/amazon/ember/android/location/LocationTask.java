/*
 * Obtains the device's current location once per getLocation call and reports it through an
 * EmberLocationListener. getLocation registers one shared LocationListener with each enabled
 * network and GPS provider and also posts a timeout task. Whichever fires first calls
 * stopGettingLocation, which cancels the timeout and unregisters the listener, and then hands a
 * Location, possibly null, to the listener. The timeout falls back to getLastLocation, which
 * prefers a cached GPS fix over a network one. The two static checks report whether a provider
 * exists and is enabled without starting any request.
 */
package com.amazon.ember.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ProviderDisabledException;

import java.lang.ref.WeakReference;
import java.util.List;

public class LocationTask
{
    /**
     * 5 * 1000 = 5000 ms is how long to wait for a live fix before the last-known fallback runs.
     */
    private static final int LOCATION_TIMEOUT_MS = 5 * 1000;    // Check location for 5 second

    /**
     * Set on every getLocation call and read by both the live callback and the timeout task, so a
     * second call replaces the receiver of any pending result.
     */
    private EmberLocationListener emberLocationListener;    // Get location callback.

    /**
     * Kept so stopGettingLocation can remove exactly this pending runnable from the handler.
     */
    private GetLastLocationTask lastLocationTask;   // If it takes more than 5 seconds, get the last known location;

    /**
     * Fetched lazily from the first context given and reused after that.
     */
    private LocationManager locationManager;
    /**
     * Created anew on each getLocation call, so stopGettingLocation cancels only on the most
     * recent one.
     */
    private Handler handler;

    /**
     * Start looking for the current location.
     * If it takes more than 5 second, search the last known location.
     *
     * @param context View context.
     * @param result Listener when the location return something.
     * @throws NoProviderFoundException
     * @throws ProviderDisabledException
     */
    public void getLocation(Context context, EmberLocationListener result) throws NoProviderFoundException, ProviderDisabledException
    {
        emberLocationListener = result;

        if (locationManager == null)
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        lastLocationTask = new GetLastLocationTask(context);

        // A Handler created with no arguments binds to the calling thread's looper, so getLocation
        // has to run on a looper thread such as the main thread. The timeout is posted before the
        // provider checks, so the live fix and the fallback race from the same start.
        handler = new Handler();
        handler.postDelayed(lastLocationTask, LOCATION_TIMEOUT_MS);

        String networkProvider = LocationManager.NETWORK_PROVIDER;
        String gpsProvider = LocationManager.GPS_PROVIDER;
        boolean network_enabled = false;
        boolean gps_enabled = false;

        // On both failure paths stopGettingLocation runs before the throw, so the timeout already
        // posted does not later call the listener as well.
        if (networkProvider == null && gpsProvider == null)
        {
            ALog.debug("Could not find a provider...");
            stopGettingLocation();
            throw new NoProviderFoundException();
        }

        if (networkProvider != null)
        {
            network_enabled = locationManager.isProviderEnabled(networkProvider);
        }
        if (gpsProvider != null)
        {
            gps_enabled = locationManager.isProviderEnabled(gpsProvider);
        }

        if (network_enabled == false && gps_enabled == false)
        {
            ALog.debug("Both providers are disabled...");
            stopGettingLocation();
            throw new ProviderDisabledException();
        }

        // The same listener is registered on each enabled provider with zero minimum time and
        // distance, so the first fix from either provider wins. Its callback then unregisters the
        // listener from every provider it was requested on.
        if (network_enabled)
        {
            ALog.debug(String.format("Getting the location from the [%s]", networkProvider));
            locationManager.requestLocationUpdates(networkProvider, 0, 0, locationCallbackListener);
        }
        if (gps_enabled)
        {
            ALog.debug(String.format("Getting the location from the [%s]", gpsProvider));
            locationManager.requestLocationUpdates(gpsProvider, 0, 0, locationCallbackListener);
        }
    }

    /**
     * Stops searching for current location updates.
     */
    public void stopGettingLocation()
    {
        ALog.debug("Stop fetching the current location");

        // The null checks let this run before getLocation has ever set the handler or manager;
        // removing callbacks that are not queued does nothing.
        if (handler != null)
            handler.removeCallbacks(lastLocationTask);

        if (locationManager != null)
            locationManager.removeUpdates(locationCallbackListener);
    }

    /**
     * Returns a cached fix without waiting: the GPS fix if one exists, else the network fix, else
     * null. A null context also gives null. The age and accuracy of the two fixes are never
     * compared.
     */
    public Location getLastLocation(Context context)
    {
        Location net_location = null;
        Location gps_location = null;

        if (context == null)
        {
            return null;
        }
        if (locationManager == null)
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (network_enabled)
            net_location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps_enabled)
            gps_location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (gps_location != null)
            return gps_location;
        else
            return net_location;
    }


    /**
     * Returns true for a null context. Otherwise it returns false when the provider list lacks
     * both GPS and network, or when both are disabled. For example, GPS listed but off with
     * network on still gives true.
     */
    public static boolean hasLocationService(Context context)
    {
        boolean hasLocationService = true;
        if (context != null)
        {
            final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = lm.getAllProviders();
            if (providers == null ||
                    !providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER))
            {
                hasLocationService = false;
            }
            else if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                hasLocationService = false;
            }
        }
        return hasLocationService;
    }

    /**
     * Unlike hasLocationService, a null context gives false here. Otherwise it needs a listed
     * provider and at least one of network or GPS enabled, and the enabled check inside
     * hasLocationService already covers the second part.
     */
    public static boolean canFetchForCurrentLocations(Context context)
    {
        boolean fetch = false;
        if (context != null)
        {
            final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (hasLocationService(context) && (networkEnabled || gpsEnabled))
            {
                fetch = true;
            }
        }
        return fetch;
    }

    /**
     * When the location arrives, call the listener and disabled the timer task.
     */
    private final LocationListener locationCallbackListener = new LocationListener()
    {

        @Override
        public void onLocationChanged(Location location)
        {
            if (location != null)
            {
                ALog.debug(String.format("Got the location: LATITUDE[%s] - LONGITUDE[%s]",
                                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                );
            }
            // Called even for a null location. The stopGettingLocation call after it cancels the
            // timeout, so the fallback does not deliver a second result.
            emberLocationListener.onGotLocation(location);
            stopGettingLocation();
        }

        // Provider state changes are only logged; they neither stop the request nor report to the
        // listener.
        @Override
        public void onProviderDisabled(String provider)
        {
            ALog.debug("onProviderDisabled");

        }

        @Override
        public void onProviderEnabled(String provider)
        {
            ALog.debug("onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            ALog.debug("onStatusChanged");
        }

    };

    /**
     * Fetch the last location
     */
    private class GetLastLocationTask implements Runnable
    {
        /**
         * Held weakly so the posted task does not keep the context alive during the 5 s wait. If
         * the context was collected, get returns null, getLastLocation returns null, and the
         * listener receives null.
         */
        WeakReference<Context> contextWeakReference;

        public GetLastLocationTask(Context context)
        {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void run()
        {
            ALog.debug("Searching for the last known location...");
            // Stopping first unregisters the live listener, so a late fix cannot produce a second
            // callback after this fallback one.
            stopGettingLocation();
            Location result = getLastLocation(contextWeakReference.get());

            // Both branches pass the result on; the only difference is the log line for a non-null
            // fix.
            if (result == null)
            {
                emberLocationListener.onGotLocation(result);
            }
            else
            {
                ALog.debug(String.format("Last known location: LATITUDE[%s] - LONGITUDE[%s]",
                                String.valueOf(result.getLatitude()), String.valueOf(result.getLongitude()))
                );
                emberLocationListener.onGotLocation(result);
            }
        }
    }

    /**
     * Listener for the search result.
     */
    public interface EmberLocationListener
    {
        public void onGotLocation(Location location);
    }

}
