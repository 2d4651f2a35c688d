/* Stand-in for the AMap navigation SDK (no registry serves it): navigation is a device/renderer; routes are computed plainly as straight legs between the given points. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One navigator per process. A listener added gets onInitNaviSuccess; a route request yields one path
 * through the given points (straight legs, length by great-circle distance, time at 60 km/h, or the
 * emulator speed).
 */
public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int selectedRouteId = -1;
    private int nextRouteId = 12;
    private int emulatorSpeed = 60;
    private boolean useInnerVoice;
    private boolean navigating;

    /**
     * Unlike the SDK, the context is ignored here, so no navigation engine, GPS or voice is set
     * up.
     */
    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            handler.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            });
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The flag is only stored; unlike the SDK, this stub never plays any voice.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorSpeed = speed;
    }

    /** Folds the route preferences into one strategy number (one bit each). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway,
                               boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway cannot both be set");
        }
        // These bit values are not the SDK's strategy codes. The strategy given to a route request
        // is only handed to the path and never shapes the route.
        int s = 0;
        if (avoidCongestion) s |= 1;
        if (avoidHighway) s |= 2;
        if (avoidCost) s |= 4;
        if (prioritiseHighway) s |= 8;
        if (multipleRoute) s |= 16;
        return s;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, int strategy) {
        return calculateDriveRoute(from, to, null, strategy);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final List<NaviLatLng> points = new ArrayList<>();
        if (from != null && !from.isEmpty()) points.add(from.get(0));
        if (wayPoints != null) points.addAll(wayPoints);
        if (to != null && !to.isEmpty()) points.add(to.get(to.size() - 1));
        paths.clear();
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        final int id = nextRouteId++;
        if (ok) {
            double length = 0;
            for (int i = 1; i < points.size(); i++) {
                length += NaviLatLng.distance(points.get(i - 1), points.get(i));
            }
            int time = (int) Math.round(length / (emulatorSpeed * 1000.0 / 3600.0));
            paths.put(id, new AMapNaviPath(points, (int) Math.round(length), time, "推荐", strategy));
            selectedRouteId = id;
        } else {
            selectedRouteId = -1;
        }
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                if (ok) {
                    l.onCalculateRouteSuccess(new int[]{id});
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, new int[]{id}));
                } else {
                    l.onCalculateRouteFailure(2);
                    l.onCalculateRouteFailure(new AMapCalcRouteResult(2, new int[0]));
                }
            }
        });
        return ok;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectRouteId(int id) {
        if (paths.containsKey(id)) {
            selectedRouteId = id;
            return true;
        }
        return false;
    }

    public AMapNaviPath getNaviPath() {
        return paths.get(selectedRouteId);
    }

    /** Starts guidance on the selected path: reports the start and the first position. */
    public boolean startNavi(final int type) {
        final AMapNaviPath path = getNaviPath();
        if (path == null) {
            return false;
        }
        // Unlike the SDK, no later positions, guidance text, navi info or arrival callbacks
        // follow. The type is only echoed to onStartNavi.
        navigating = true;
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onStartNavi(type);
                l.onLocationChange(new AMapNaviLocation(path.getStartPoint()));
            }
        });
        return true;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        navigating = false;
        listeners.clear();
        paths.clear();
        selectedRouteId = -1;
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
