/*
 * Shows a single point on an AMap map. The title bar gets a back link and the "company" extra as
 * its title. The "lat" and "lon" extras are parsed into a LatLng, a marker is dropped there, and
 * the camera jumps to it. The MapView is driven by hand through the activity's lifecycle
 * callbacks.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;

/**
 * A map with one marker, titled "company", at "lat"/"lon" (strings).
 */
@ContentView(R.layout.activity_lon_lat_location)
public class LonAndLatLocationActivity extends BaseActivity {

    @ViewInject(R.id.map)
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String company = getIntent().getStringExtra("company");
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(company);
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        // MapView needs its own onCreate before getMap is used below; the saved bundle lets it
        // restore its state.
        mapView.onCreate(savedInstanceState);
        // Both extras are decimal strings, such as "31.23" and "121.47", with latitude first.
        LatLng latLng = new LatLng(Double.valueOf(getIntent().getStringExtra("lat")),
                Double.valueOf(getIntent().getStringExtra("lon")));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(latLng).title(company));
        // Zoom level 16 gives a street-level view centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Each lifecycle override calls super and then passes the same event to the MapView, which
     * does not follow the activity by itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
