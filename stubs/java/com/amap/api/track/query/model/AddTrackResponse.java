package com.amap.api.track.query.model;

// Stand-in for the AMap track SDK's AddTrackResponse.

public class AddTrackResponse {

    private final boolean success;
    private final long trid;
    private final String errorMsg;

    public AddTrackResponse(boolean success, long trid, String errorMsg) {
        this.success = success;
        this.trid = trid;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTrid() {
        return trid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
