// Stand-in for the Maps SDK's Projection (play-services-maps is not available here): converts
// between the map's screen pixels and LatLng for one camera position and view size. It uses the
// Web Mercator projection with a world 256 px wide at zoom 0, doubling with each zoom level. The
// camera target sits at the centre of the view less the map's padding, and the visible region
// covers that padded area. Immutable: it is a snapshot, safe to use from background threads.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final double worldSize;
    private final double targetX;
    private final double targetY;
    private final double centerX;
    private final double centerY;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    Projection(CameraPosition camera, int width, int height,
               int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        worldSize = 256.0 * Math.pow(2.0, camera.zoom);
        targetX = worldX(camera.target.longitude);
        targetY = worldY(camera.target.latitude);
        left = Math.min(paddingLeft, width);
        right = Math.max(left, width - paddingRight);
        top = Math.min(paddingTop, height);
        bottom = Math.max(top, height - paddingBottom);
        centerX = (left + right) / 2.0;
        centerY = (top + bottom) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - targetX;
        // Go the shorter way round the world, so points just across the 180th meridian show.
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(location.latitude) - targetY;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northWest = fromScreen(left, top);
        LatLng southEast = fromScreen(right, bottom);
        double west = northWest.longitude;
        double east = southEast.longitude;
        if (right - left >= worldSize) {
            west = -180.0;
            east = Math.nextDown(180.0);
        }
        return new VisibleRegion(new LatLngBounds(
                new LatLng(southEast.latitude, west), new LatLng(northWest.latitude, east)));
    }

    /**
     * The target that puts the current target {@code dx}, {@code dy} pixels away from the centre,
     * as when the user drags the map by that much.
     */
    LatLng draggedTarget(double dx, double dy) {
        return fromScreen(centerX - dx, centerY - dy);
    }

    private LatLng fromScreen(double x, double y) {
        double worldPointX = targetX + (x - centerX);
        double worldPointY = Math.max(0.0, Math.min(worldSize, targetY + (y - centerY)));
        double longitude = worldPointX / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(
                Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldPointY / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
    }
}
