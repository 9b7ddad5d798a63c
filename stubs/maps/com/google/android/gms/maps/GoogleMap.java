// Stand-in for the Maps SDK's GoogleMap (play-services-maps is not available here): the map
// behind a stand-in MapView. It keeps the camera, padding, UI settings, markers and listeners
// (not the map type: it draws no tiles). Camera moves report onCameraMoveStarted with their
// reason and end with onCameraIdle; animations run in steps on the main looper. It uses no
// network.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    static final int DEFAULT_ANIMATION_MS = 300;
    private static final long FRAME_MS = 16;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Markers in drawing order; the last one is on top. */
    final List<Marker> markers = new CopyOnWriteArrayList<>();

    private CameraPosition camera = CameraPosition.builder()
            .target(new LatLng(0, 0)).zoom(MIN_ZOOM).build();
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean myLocationEnabled;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraIdleListener onCameraIdleListener;

    private CameraAnimation runningAnimation;
    /** Counts camera moves, so the end of an animation can tell whether a new one began. */
    private int moveCount;
    private final Runnable idleNotice = new Runnable() {
        @Override
        public void run() {
            notifyIdle();
        }
    };

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        mapView.updateControls();
        mapView.invalidate();
    }

    public void setMapType(int type) {
        // The stand-in draws no tiles, so every map type looks the same.
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.updateControls();
        mapView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, mapView);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight(),
                paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Jumps to the new camera position at once; onCameraIdle follows on the main looper.
     */
    public void moveCamera(CameraUpdate update) {
        stopCamera();
        notifyMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        setCamera(update.applyTo(camera));
        mainHandler.post(idleNotice);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * Moves the camera over {@code durationMs}; the callback's onFinish runs at the end (on the
     * main looper), or onCancel if another camera move starts first.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animate(update, durationMs, callback,
                OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    // ---- used by the stand-in MapView ----

    void animate(CameraUpdate update, int durationMs, CancelableCallback callback, int reason) {
        stopCamera();
        notifyMoveStarted(reason);
        runningAnimation = new CameraAnimation(camera, update.applyTo(camera),
                Math.max(0, durationMs), callback);
        mainHandler.post(runningAnimation);
    }

    void dragStarted() {
        stopCamera();
        notifyMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }

    void dragBy(float dx, float dy) {
        setCamera(CameraPosition.builder()
                .target(getProjection().draggedTarget(dx, dy))
                .zoom(camera.zoom)
                .build());
    }

    void dragEnded() {
        mainHandler.post(idleNotice);
    }

    /**
     * A tap at a marker (null for none) or at a point of the map.
     */
    void tapped(Marker marker, LatLng point) {
        if (marker != null) {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(marker);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    int getPaddingRight() {
        return paddingRight;
    }

    int getPaddingTop() {
        return paddingTop;
    }

    int getPaddingBottom() {
        return paddingBottom;
    }

    // ---- camera ----

    /**
     * Cancels a running animation (its callback gets onCancel) and a pending idle notice.
     */
    private void stopCamera() {
        mainHandler.removeCallbacks(idleNotice);
        CameraAnimation animation = runningAnimation;
        if (animation != null) {
            runningAnimation = null;
            mainHandler.removeCallbacks(animation);
            if (animation.callback != null) {
                animation.callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        mapView.invalidate();
    }

    private void notifyMoveStarted(int reason) {
        moveCount++;
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void notifyIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    private final class CameraAnimation implements Runnable {

        private final CameraPosition from;
        private final CameraPosition to;
        private final double latitudeChange;
        private final double longitudeChange;
        private final long startTime = SystemClock.uptimeMillis();
        private final int durationMs;
        final CancelableCallback callback;

        CameraAnimation(CameraPosition from, CameraPosition to, int durationMs,
                        CancelableCallback callback) {
            this.from = from;
            this.to = to;
            this.durationMs = durationMs;
            this.callback = callback;
            latitudeChange = to.target.latitude - from.target.latitude;
            double change = to.target.longitude - from.target.longitude;
            // The shorter way round the world.
            if (change > 180.0) {
                change -= 360.0;
            } else if (change < -180.0) {
                change += 360.0;
            }
            longitudeChange = change;
        }

        @Override
        public void run() {
            if (runningAnimation != this) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (durationMs == 0 || elapsed >= durationMs) {
                runningAnimation = null;
                setCamera(to);
                int movesBefore = moveCount;
                if (callback != null) {
                    callback.onFinish();
                }
                // The callback may have started another move; the camera is idle only if not.
                if (moveCount == movesBefore) {
                    notifyIdle();
                }
                return;
            }
            float t = (float) elapsed / durationMs;
            float eased = t * t * (3f - 2f * t);
            setCamera(CameraPosition.builder()
                    .target(new LatLng(from.target.latitude + latitudeChange * eased,
                            from.target.longitude + longitudeChange * eased))
                    .zoom(from.zoom + (to.zoom - from.zoom) * eased)
                    .build());
            mainHandler.postDelayed(this, FRAME_MS);
        }
    }

    public interface OnCameraMoveStartedListener {

        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {

        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {

        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
