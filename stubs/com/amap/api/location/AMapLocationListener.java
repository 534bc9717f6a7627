/*
 * Stand-in for AMapLocationListener of the AMap location SDK (com.amap.api.location), which no
 * registry serves: receives what AMapLocationClient finds.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
