// Stand-in for the AMap location SDK's AMapLocation (the served SDK needs a device).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix with its error code (0 = success) and the address parts known for it.
 */
public class AMapLocation extends Location {

    int errorCode;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
