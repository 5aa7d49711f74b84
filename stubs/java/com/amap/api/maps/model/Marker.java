package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's Marker. remove() takes it off its map (the map skips removed markers).

public class Marker {

    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
