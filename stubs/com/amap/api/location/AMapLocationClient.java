/*
 * Stand-in for AMapLocationClient of the AMap location SDK (com.amap.api.location), which no
 * registry serves. A location device and service are not rebuilt: each startLocation() reports
 * once, on the main thread, the newest last known location that Android's LocationManager holds
 * (keeping its provider name), with the address that Android's Geocoder (getGeocoder) gives for
 * it; a Robolectric test sets both through their shadows. Without a location, an address or the permission it reports an error code.
 * The constructor throws no checked exception (MainActivity calls it outside try/catch).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_LOCATION = 2;
    private static final int ERROR_NO_ADDRESS = 3;

    private static Context sGeocoderContext;
    private static Geocoder sGeocoder;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * The one Geocoder that the clients of this application ask for addresses.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (sGeocoder == null || sGeocoderContext != app) {
            sGeocoderContext = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, "定位失败，没有定位权限");
        }
        if (newest == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "定位失败，没有位置信息");
        }
        List<Address> addresses = null;
        if (Geocoder.isPresent()) {
            try {
                addresses = getGeocoder(mContext).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            } catch (IOException e) {
                addresses = null;
            }
        }
        if (addresses == null || addresses.isEmpty()) {
            return new AMapLocation(ERROR_NO_ADDRESS, "定位失败，无法获取地址");
        }
        return new AMapLocation(newest, addresses.get(0));
    }
}
