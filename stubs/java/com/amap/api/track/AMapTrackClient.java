package com.amap.api.track;

// Stand-in for the AMap track SDK's AMapTrackClient: terminals and tracks live in a static
// in-memory store, answers are posted to the main looper. Status 0 = ok, 1 = failed.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.HashMap;
import java.util.Map;

public class AMapTrackClient {

    private static final int OK = 0;
    private static final int FAILED = 1;

    // "sid/terminalName" -> tid
    private static final Map<String, Long> terminals = new HashMap<>();
    // tid -> sid
    private static final Map<Long, Long> terminalSids = new HashMap<>();
    private static long lastTid;
    private static long lastTrid;
    private static boolean tracking;
    private static boolean gathering;

    private int gatherInterval;
    private int packInterval;

    public AMapTrackClient(Context context) {
    }

    /**
     * The intervals are only stored; no points are ever gathered or packed, so nothing is added to
     * any track.
     */
    public void setInterval(int gatherSeconds, int packSeconds) {
        gatherInterval = gatherSeconds;
        packInterval = packSeconds;
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        Long tid;
        synchronized (AMapTrackClient.class) {
            tid = terminals.get(key(request.getSid(), request.getTerminalName()));
        }
        // success is always true here; the SDK's query can fail, for example without a network.
        final QueryTerminalResponse response = new QueryTerminalResponse(true, tid != null,
                tid != null ? tid : 0L, "");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTerminalCallback(response);
            }
        });
    }

    public void addTerminal(AddTerminalRequest request, final OnTrackListener listener) {
        final AddTerminalResponse response;
        synchronized (AMapTrackClient.class) {
            String key = key(request.getSid(), request.getTerminalName());
            if (terminals.containsKey(key)) {
                response = new AddTerminalResponse(false, 0L, "terminal already exists: " + request.getTerminalName());
            } else {
                long tid = ++lastTid;
                terminals.put(key, tid);
                terminalSids.put(tid, request.getSid());
                response = new AddTerminalResponse(true, tid, "");
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateTerminalCallback(response);
            }
        });
    }

    public void addTrack(AddTrackRequest request, final OnTrackListener listener) {
        final AddTrackResponse response;
        synchronized (AMapTrackClient.class) {
            Long sid = terminalSids.get(request.getTid());
            if (sid == null || sid != request.getSid()) {
                response = new AddTrackResponse(false, 0L, "terminal not found: " + request.getTid());
            } else {
                response = new AddTrackResponse(true, ++lastTrid, "");
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAddTrackCallback(response);
            }
        });
    }

    /**
     * param and its notification are ignored and no service is started; tracking only becomes a
     * flag, set before the callback.
     */
    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        tracking = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTrackCallback(OK, "track started");
            }
        });
    }

    // Gathering needs a started track service.
    public void startGather(final OnTrackLifecycleListener listener) {
        final boolean ok = tracking;
        if (ok) {
            gathering = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(ok ? OK : FAILED, ok ? "gather started" : "track not started");
            }
        });
    }

    public void stopGather(final OnTrackLifecycleListener listener) {
        gathering = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(OK, "gather stopped");
            }
        });
    }

    // Stopping the service also stops gathering.
    public void stopTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        tracking = false;
        gathering = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTrackCallback(OK, "track stopped");
            }
        });
    }

    public static boolean isTracking() {
        return tracking;
    }

    public static boolean isGathering() {
        return gathering;
    }

    // Clears the in-memory store and state (for tests).
    public static synchronized void reset() {
        terminals.clear();
        terminalSids.clear();
        lastTid = 0;
        lastTrid = 0;
        tracking = false;
        gathering = false;
    }

    private static String key(long sid, String terminalName) {
        return sid + "/" + terminalName;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
