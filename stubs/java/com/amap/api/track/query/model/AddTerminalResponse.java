package com.amap.api.track.query.model;

// Stand-in for the AMap track SDK's AddTerminalResponse.

public class AddTerminalResponse {

    private final boolean success;
    private final long tid;
    private final String errorMsg;

    public AddTerminalResponse(boolean success, long tid, String errorMsg) {
        this.success = success;
        this.tid = tid;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTid() {
        return tid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
