/*
 * No-op adapter for track query callbacks. Subclasses override only the terminal query, terminal
 * creation or track creation responses they handle, and any response left unoverridden is dropped.
 */
package com.rennovia.zhendidriver.gaodemap;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;

//轨迹查询回调的空实现，按需覆盖
public class SimpleOnTrackListener implements OnTrackListener {

    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }
}
