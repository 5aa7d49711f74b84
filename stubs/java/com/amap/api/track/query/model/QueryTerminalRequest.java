package com.amap.api.track.query.model;

// Stand-in for the AMap track SDK's QueryTerminalRequest.

public class QueryTerminalRequest {

    private final long sid;
    private final String terminalName;

    public QueryTerminalRequest(long sid, String terminalName) {
        this.sid = sid;
        this.terminalName = terminalName;
    }

    public long getSid() {
        return sid;
    }

    public String getTerminalName() {
        return terminalName;
    }
}
