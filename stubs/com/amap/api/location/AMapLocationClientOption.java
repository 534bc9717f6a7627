/*
 * Stand-in for AMapLocationClientOption of the AMap location SDK (com.amap.api.location), which no
 * registry serves: the settings of a location request (the app fills one but hands it to no client).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * The SDK also has Battery_Saving and Device_Sensors modes.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mOnceLocation;
    private boolean mNeedAddress = true;

    public void setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        mOnceLocation = once;
    }

    public void setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }
}
