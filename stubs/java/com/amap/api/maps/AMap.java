package com.amap.api.maps;

// Stand-in for the AMap map SDK's AMap: keeps settings, markers and the camera listener in memory.

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    // Markers still on the map.
    public List<Marker> getMapScreenMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        return new ArrayList<>(markers);
    }

    // Simulates a camera move: the listener sees a change and then its end.
    public void moveCamera(LatLng target) {
        // Takes a LatLng and fires both callbacks synchronously; the SDK's moveCamera takes a
        // CameraUpdate.
        CameraPosition position = new CameraPosition(target);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }
}
