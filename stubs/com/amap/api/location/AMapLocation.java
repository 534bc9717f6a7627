/*
 * Stand-in for AMapLocation of the AMap location SDK (com.amap.api.location), which no registry
 * serves: an Android Location with the address parts a geocoder gave for it, or an error code
 * (not 0) and its text when nothing was found.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private final int mErrorCode;
    private final String mErrorInfo;
    private final Address mAddress;

    /**
     * Only this package can build one here, whereas the SDK's AMapLocation has public
     * constructors.
     */
    AMapLocation(Location location, Address address) {
        super(location);
        mErrorCode = 0;
        mErrorInfo = "";
        mAddress = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
        mAddress = null;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mAddress == null ? null : mAddress.getAdminArea();
    }

    public String getCity() {
        return mAddress == null ? null : mAddress.getLocality();
    }

    public String getDistrict() {
        return mAddress == null ? null : mAddress.getSubLocality();
    }

    /** The address as one text: its address lines joined. */
    public String getAddress() {
        if (mAddress == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= mAddress.getMaxAddressLineIndex(); i++) {
            sb.append(mAddress.getAddressLine(i));
        }
        return sb.toString();
    }
}
