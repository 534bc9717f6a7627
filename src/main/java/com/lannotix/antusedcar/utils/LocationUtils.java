/*
 * Pulls place names, coordinates and address text out of an AMap location result and caches the
 * last good value of each in static fields. Every getter returns null for a null location.
 * Otherwise it refreshes its cached field only when the error code is 0 and returns the cached
 * value. A failed fix therefore yields the previous good value, or null for text and 0.0 for
 * coordinates before any success. The province, district and city getters also skip the update
 * when the provider is gps. All getters are static synchronized, so they share one class lock.
 */
package com.lannotix.antusedcar.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;
    public static final int MSG_LOCATION_STOP = 2;

    private static String provinceName;
    private static String cityName;
    private static String districtName;
    private static double longitude;
    private static double latitude;
    private static String address;


    /**
     * 获取位置信息
     *
     * @return
     */

    public synchronized static String getLocationStr(AMapLocation location) {
        if (null == location) {
            return null;
        }
        // Built fresh on each call and never cached: a successful non-gps fix gives the city, a
        // gps fix gives an empty string, and a failure gives the error info plus a newline.
        StringBuffer sb = new StringBuffer();
        // errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
        if (location.getErrorCode() == 0) {// 定位成功回调信息，设置相关消息
            String Provider = location.getProvider();
            if (!Provider.equalsIgnoreCase("gps")) {
                sb.append(location.getCity());// 获取当前城市
            }
        } else {
            sb.append(location.getErrorInfo() + "\n");
        }
        return sb.toString();
    }
    /**
     * 获取省名称
     *
     * @return
     */

    public synchronized static String getProvinceName(AMapLocation location) {
        if (null == location) {
            return null;
        }
        if (location.getErrorCode() == 0) {
            String Provider = location.getProvider();
            // On a gps fix the cached province is left unchanged and its earlier value is
            // returned.
            if (!Provider.equalsIgnoreCase("gps")) {
                provinceName = location.getProvince();;
            }
        } else {
            // A failed fix is only logged; the previously cached province is still returned.
            Log.e(TAG, "getProvinceName: " + location.getErrorInfo());
        }
        return provinceName;
    }

    /**
     * 获取区名称
     *
     * @return
     */

    public synchronized static String getDistrictName(AMapLocation location) {
        if (null == location) {
            return null;
        }
        if (location.getErrorCode() == 0) {
            String Provider = location.getProvider();
            if (!Provider.equalsIgnoreCase("gps")) {
                // Same rule as the province: only successful non-gps fixes replace the cached
                // district.
                districtName = location.getDistrict();
            }
        } else {
            Log.e(TAG, "getProvinceName: " + location.getErrorInfo());
        }
        return districtName;
    }

    /**
     * 获得城市名称
     *
     * @return
     */
    public synchronized static String getCityName(AMapLocation location) {

        if (null == location) {
            return null;
        }
        if (location.getErrorCode() == 0) {
            String Provider = location.getProvider();
            if (!Provider.equalsIgnoreCase("gps")) {
                // Only successful non-gps fixes replace the cached city; otherwise the last stored
                // city, or null, comes back.
                cityName = location.getCity();
            }
        } else {
            Log.e(TAG, "getProvinceName: " + location.getErrorInfo());
        }
        return cityName;
    }
    /**
     * 获取经度
     * @return
     */
    public synchronized static String getLongitude(AMapLocation location){
        if(null == location){
            return null ;
        }

        if(location.getErrorCode() == 0){
            longitude = location.getLongitude();;
        }
        // Before any successful fix the field still holds the default 0.0, so this returns the
        // string 0.0 rather than null.
        return String.valueOf(longitude);
    }
   /**
    * 获取纬度
    * @return
    */
   public synchronized static String getLatitude(AMapLocation location){
       if(null == location){
           return null ;
       }
       if(location.getErrorCode() == 0){
           latitude = location.getLatitude();;
       }
       // Like the longitude, this gives the string 0.0 until a fix with error code 0 has been
       // seen.
       return String.valueOf(latitude);
   }
    /**
     * 获取地址
     */
    public synchronized static String getLocAddress(AMapLocation location) {
        if (null == location) {
            return null;
        }
        if(location.getErrorCode() == 0){
            // Unlike the name getters, the address is taken from any provider, including gps.
            address =  location.getAddress();
        }
        return address ;
    }
}
