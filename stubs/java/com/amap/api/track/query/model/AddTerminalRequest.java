package com.amap.api.track.query.model;

// Stand-in for the AMap track SDK's AddTerminalRequest.

public class AddTerminalRequest {

    private final String terminalName;
    private final long sid;

    public AddTerminalRequest(String terminalName, long sid) {
        this.terminalName = terminalName;
        this.sid = sid;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public long getSid() {
        return sid;
    }
}
