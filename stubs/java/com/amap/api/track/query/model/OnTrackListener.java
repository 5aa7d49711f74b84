package com.amap.api.track.query.model;

// Stand-in for the AMap track SDK's OnTrackListener (only the callbacks the app uses).

public interface OnTrackListener {

    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);
}
