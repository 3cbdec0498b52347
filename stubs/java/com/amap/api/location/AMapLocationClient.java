// Stand-in for the AMap location SDK's AMapLocationClient (the served SDK needs a device).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the fix set by the system property lorderel.location ("lat,lon,city", e.g.
 * "30.27,120.15,杭州市") to the listener on the main looper, once per startLocation, then every 2 s while started unless
 * onceLocation is set; without the
 * property it reports error code 12 (no location available).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(this::report);
    }

    private void report() {
        if (started && listener != null) {
            listener.onLocationChanged(fix());
            if (!option.onceLocation) {
                handler.postDelayed(this::report, 2000);
            }
        }
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty("lorderel.location");
        if (setting == null) {
            location.errorCode = 12;
            return location;
        }
        String[] parts = setting.split(",", 3);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        if (option.needAddress && parts.length > 2) {
            location.city = parts[2].trim();
        }
        return location;
    }
}
