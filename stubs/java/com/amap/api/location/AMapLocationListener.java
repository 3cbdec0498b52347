// Stand-in for the AMap location SDK's AMapLocationListener (the served SDK needs a device).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
